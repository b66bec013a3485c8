/*
 * Gson target of a predictions response; its games arrive as a list under "game".
 */
package com.norvefen.ratings.network.result;

import com.norvefen.ratings.model.Prediction;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PredictionResult {

    @SerializedName("game")
    private ArrayList<Prediction> game;

    public ArrayList<Prediction> getGame() {
        return game;
    }
}

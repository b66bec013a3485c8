/*
 * Gson target for both conference and division lists; the list arrives under the "rankings" key,
 * and a missing key leaves getRankings() null.
 */
package com.norvefen.ratings.network.result;

import com.norvefen.ratings.model.Conference;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ConferencesResult {

    @SerializedName("lastUpdated")
    private String lastUpdated;

    @SerializedName("rankings")
    private ArrayList<Conference> rankings;

    public String getLastUpdated() {
        return lastUpdated;
    }

    public ArrayList<Conference> getRankings() {
        return rankings;
    }
}

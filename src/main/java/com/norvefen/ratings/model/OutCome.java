/*
 * Carries a predicted point spread, total and win probability as Gson-bound fields with getters
 * and setters.
 */
package com.norvefen.ratings.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * With Serializable and no serialVersionUID, Java derives one from the class shape, so adding or
 * changing fields breaks reading instances serialized before the change.
 */
public class OutCome implements Serializable {

    @SerializedName("pointSpread")
    private float pointSpread;

    @SerializedName("totalPoints")
    private float totalPoints;

    @SerializedName("winProbability")
    private int winProbability;

    public float getPointSpread() {
        return pointSpread;
    }

    public void setPointSpread(float pointSpread) {
        this.pointSpread = pointSpread;
    }

    public float getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(float totalPoints) {
        this.totalPoints = totalPoints;
    }

    public int getWinProbability() {
        return winProbability;
    }

    public void setWinProbability(int winProbability) {
        this.winProbability = winProbability;
    }

}

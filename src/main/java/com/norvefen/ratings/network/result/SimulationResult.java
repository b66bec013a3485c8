/*
 * Holds a parsed simulation response: sport and last-updated strings, the teams involved, a single
 * OutCome object and two numeric ranges. Gson maps each field from its @SerializedName key; the
 * getters and setters only read and write the fields, with no checks or conversion.
 */
package com.norvefen.ratings.network.result;

import com.norvefen.ratings.model.OutCome;
import com.norvefen.ratings.model.Team;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SimulationResult {

    @SerializedName("sport")
    private String sport;

    @SerializedName("lastUpdated")
    private String lastUpdated;

    @SerializedName("team")
    private ArrayList<Team> team;

    @SerializedName("outcome")
    private OutCome outcome;

    /**
     * Being a primitive double, this stays 0.0 when the JSON lacks the key, so a missing range
     * cannot be told apart from a real zero.
     */
    @SerializedName("offensiveRange")
    private double offensiveRange;

    /**
     * Same as offensiveRange: a key absent from the JSON yields 0.0.
     */
    @SerializedName("defensiveRange")
    private double defensiveRange;

    public String getSport() {
        return sport;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public ArrayList<Team> getTeam() {
        return team;
    }

    public void setTeam(ArrayList<Team> team) {
        this.team = team;
    }

    public OutCome getOutcome() {
        return outcome;
    }

    public void setOutcome(OutCome outcome) {
        this.outcome = outcome;
    }

    public double getOffensiveRange() {
        return offensiveRange;
    }

    public void setOffensiveRange(double offensiveRange) {
        this.offensiveRange = offensiveRange;
    }

    public double getDefensiveRange() {
        return defensiveRange;
    }

    public void setDefensiveRange(double defensiveRange) {
        this.defensiveRange = defensiveRange;
    }
}

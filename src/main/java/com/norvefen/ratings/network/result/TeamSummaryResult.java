/*
 * Gson target of a season summary: one team object plus a list under "opponent"; either is null
 * when its key is missing.
 */
package com.norvefen.ratings.network.result;

import com.norvefen.ratings.model.Opponent;
import com.norvefen.ratings.model.Team;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TeamSummaryResult {

    @SerializedName("team")
    private Team team;

    @SerializedName("opponent")
    private ArrayList<Opponent> opponent;

    public Team getTeam() {
        return team;
    }

    public ArrayList<Opponent> getOpponent() {
        return opponent;
    }
}

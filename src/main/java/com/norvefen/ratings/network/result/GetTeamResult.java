/*
 * Carries a parsed team-list response, a sport string and a list of TeamName entries, filled by
 * Gson via the @SerializedName keys; a key missing from the JSON leaves its field null.
 */
package com.norvefen.ratings.network.result;

import com.norvefen.ratings.model.TeamName;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetTeamResult {

    @SerializedName("sport")
    private String sport;

    @SerializedName("team")
    private ArrayList<TeamName> team;

    public String getSport() {
        return sport;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public ArrayList<TeamName> getTeam() {
        return team;
    }

    public void setTeam(ArrayList<TeamName> team) {
        this.team = team;
    }
}

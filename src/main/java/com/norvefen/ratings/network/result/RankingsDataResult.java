/*
 * Holds a parsed rankings response: the sport, a last-updated value and an image path kept as raw
 * strings, plus the list of per-team ranking rows. Gson fills each field by its @SerializedName
 * key and leaves any missing one null.
 */
package com.norvefen.ratings.network.result;

import com.norvefen.ratings.model.TeamRankingData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of this object also writes the team list, so it succeeds only if
 * TeamRankingData is Serializable too.
 */
public class RankingsDataResult implements Serializable {

    @SerializedName("sport")
    private String sport;

    @SerializedName("lastUpdated")
    private String lastUpdated;

    @SerializedName("imagePath")
    private String imagePath;

    @SerializedName("team")
    private ArrayList<TeamRankingData> team;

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

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public ArrayList<TeamRankingData> getTeam() {
        return team;
    }

    public void setTeam(ArrayList<TeamRankingData> team) {
        this.team = team;
    }
}

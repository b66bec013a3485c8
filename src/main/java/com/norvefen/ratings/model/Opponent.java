/*
 * Describes one opponent entry as Gson-bound fields, each read from the JSON key in its
 * @SerializedName annotation and exposed through a getter and setter pair. The class adds no
 * logic: the record, outcome, game date and home-away text stay as the strings received, so any
 * parsing or formatting of them happens in the caller.
 */
package com.norvefen.ratings.model;

import com.google.gson.annotations.SerializedName;

public class Opponent {

    @SerializedName("name")
    private String name;

    @SerializedName("division")
    private String division;

    /**
     * Whole numbers only; an absent key leaves rank at 0, which callers cannot tell apart from a 0
     * that was actually sent.
     */
    @SerializedName("rank")
    private int rank;

    /**
     * Kept as text rather than a date type, so no date format is checked when the JSON is parsed.
     */
    @SerializedName("gameDate")
    private String gameDate;

    @SerializedName("record")
    private String record;

    @SerializedName("outcome")
    private String outcome;

    @SerializedName("homeAwayText")
    private String homeAwayText;

    @SerializedName("venue")
    private String venue;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getGameDate() {
        return gameDate;
    }

    public void setGameDate(String gameDate) {
        this.gameDate = gameDate;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public String getOutcome() {
        return outcome;
    }

    public void setOutcome(String outcome) {
        this.outcome = outcome;
    }

    public String getHomeAwayText() {
        return homeAwayText;
    }

    public void setHomeAwayText(String homeAwayText) {
        this.homeAwayText = homeAwayText;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }


}

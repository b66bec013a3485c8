/*
 * Holds one conference's standing as plain fields that Gson fills from JSON, each bound to the key
 * named in its @SerializedName annotation and exposed through a getter and setter pair. Nothing is
 * computed or checked here: keys absent from the JSON leave the ints at 0, the rating at 0.0 and
 * the strings null, and every setter accepts any value.
 */
package com.norvefen.ratings.model;

import com.google.gson.annotations.SerializedName;

public class Conference {
    /**
     * The annotation fixes the JSON key, so renaming the Java field still reads the same key,
     * while editing the annotation string changes which key is read.
     */
    @SerializedName("conference")
    private String conference;

    @SerializedName("conferenceFullName")
    private String conferenceFullName;

    @SerializedName("division")
    private String division;

    @SerializedName("numberOfTeams")
    private int numberOfTeams;

    @SerializedName("rank")
    private int rank;

    @SerializedName("rankLastWeek")
    private int rankLastWeek;

    /**
     * Stored as received; nothing here derives it from rank and rankLastWeek, so setting either of
     * those leaves this value unchanged.
     */
    @SerializedName("rankChange")
    private int rankChange;

    @SerializedName("divisionalRank")
    private int divisionalRank;

    /**
     * The only fractional field here; the int fields take whole JSON numbers only, as Gson rejects
     * a value such as 12.5 for an int.
     */
    @SerializedName("rating")
    private double rating;

    @SerializedName("wins")
    private int wins;

    @SerializedName("losses")
    private int losses;

    public String getConference() {
        return conference;
    }

    public void setConference(String conference) {
        this.conference = conference;
    }

    public String getConferenceFullName() {
        return conferenceFullName;
    }

    public void setConferenceFullName(String conferenceFullName) {
        this.conferenceFullName = conferenceFullName;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public int getNumberOfTeams() {
        return numberOfTeams;
    }

    public void setNumberOfTeams(int numberOfTeams) {
        this.numberOfTeams = numberOfTeams;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getRankLastWeek() {
        return rankLastWeek;
    }

    public void setRankLastWeek(int rankLastWeek) {
        this.rankLastWeek = rankLastWeek;
    }

    public int getRankChange() {
        return rankChange;
    }

    public void setRankChange(int rankChange) {
        this.rankChange = rankChange;
    }

    public int getDivisionalRank() {
        return divisionalRank;
    }

    public void setDivisionalRank(int divisionalRank) {
        this.divisionalRank = divisionalRank;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public int getWins() {
        return wins;
    }

    public void setWins(int wins) {
        this.wins = wins;
    }

    public int getLosses() {
        return losses;
    }

    public void setLosses(int losses) {
        this.losses = losses;
    }

}

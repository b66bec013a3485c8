/*
 * Holds one game prediction as flat Gson-bound fields: a shared date and venue, then parallel
 * team1 and team2 blocks describing each side, then game-level spread, total, winner and
 * probabilities. Each field reads the JSON key named in its annotation and has a plain getter and
 * setter. Nothing is derived: the spread, total and winner are stored as sent rather than computed
 * from the two predicted scores, so setting a score leaves them unchanged.
 */
package com.norvefen.ratings.model;

import com.google.gson.annotations.SerializedName;

public class Prediction {
    /**
     * A string, not a date type, so Gson checks no format and callers parse it themselves.
     */
    @SerializedName("gameDate")
    private String gameDate;

    @SerializedName("venue")
    private String venue;

    /**
     * The team1 and team2 fields mirror each other key for key; a new per-team key needs adding to
     * both blocks, each with its own annotation, getter and setter.
     */
    @SerializedName("team1")
    private String team1;

    @SerializedName("team1Abbreviation")
    private String team1Abbreviation;

    @SerializedName("team1Rank")
    private int team1Rank;

    @SerializedName("team1Division")
    private String team1Division;

    @SerializedName("team1DivisionalRank")
    private int team1DivisionalRank;

    @SerializedName("team1Wins")
    private int team1Wins;

    @SerializedName("team1Losses")
    private int team1Losses;

    /**
     * Declared here in the team1 block, while its getter and setter sit at the end of the class
     * next to those for team2Ties.
     */
    @SerializedName("team1Ties")
    private int team1Ties;

    /**
     * Separate from the game-level venue above; both are kept as sent and nothing checks that they
     * agree.
     */
    @SerializedName("team1Venue")
    private String team1Venue;

    /**
     * A double, so a JSON value such as 27.5 is kept as is; the win probability below is an int,
     * and Gson rejects a fractional number for it.
     */
    @SerializedName("team1PredictedScore")
    private double team1PredictedScore;

    /**
     * Whole number read as sent; nothing here checks that it and team2WinProbability fall in any
     * range or add up to anything.
     */
    @SerializedName("team1WinProbability")
    private int team1WinProbability;

    @SerializedName("team2")
    private String team2;

    @SerializedName("team2Abbreviation")
    private String team2Abbreviation;

    @SerializedName("team2Rank")
    private int team2Rank;

    @SerializedName("team2Division")
    private String team2Division;

    @SerializedName("team2DivisionalRank")
    private int team2DivisionalRank;

    @SerializedName("team2Wins")
    private int team2Wins;

    @SerializedName("team2Losses")
    private int team2Losses;

    @SerializedName("team2Ties")
    private int team2Ties;

    @SerializedName("team2Venue")
    private String team2Venue;

    @SerializedName("team2PredictedScore")
    private double team2PredictedScore;

    @SerializedName("team2WinProbability")
    private int team2WinProbability;

    /**
     * Stored as sent, not computed: with predicted scores 31.0 and 24.0 this field holds whatever
     * the JSON gave, not necessarily 7.0, and setting a score later does not update it.
     */
    @SerializedName("predictedPointSpread")
    private double predictedPointSpread;

    /**
     * Likewise independent of the scores; 31.0 plus 24.0 gives 55.0 here only if the source sent
     * 55.0.
     */
    @SerializedName("predictedPointTotal")
    private double predictedPointTotal;

    /**
     * A plain string; nothing here ties it to the team1 or team2 name, so matching it to a side is
     * left to callers.
     */
    @SerializedName("predictedWinner")
    private String predictedWinner;

    /**
     * A game-level value held apart from team1WinProbability and team2WinProbability; this class
     * does not fix which side it refers to.
     */
    @SerializedName("winProbability")
    private int winProbability;

    /**
     * If the key is absent it stays 0, the same as a 0 that was sent.
     */
    @SerializedName("drawProbability")
    private int drawProbability;

    public String getGameDate() {
        return gameDate;
    }

    public void setGameDate(String gameDate) {
        this.gameDate = gameDate;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getTeam1() {
        return team1;
    }

    public void setTeam1(String team1) {
        this.team1 = team1;
    }

    public String getTeam1Abbreviation() {
        return team1Abbreviation;
    }

    public void setTeam1Abbreviation(String team1Abbreviation) {
        this.team1Abbreviation = team1Abbreviation;
    }

    public int getTeam1Rank() {
        return team1Rank;
    }

    public void setTeam1Rank(int team1Rank) {
        this.team1Rank = team1Rank;
    }

    public String getTeam1Division() {
        return team1Division;
    }

    public void setTeam1Division(String team1Division) {
        this.team1Division = team1Division;
    }

    public int getTeam1DivisionalRank() {
        return team1DivisionalRank;
    }

    public void setTeam1DivisionalRank(int team1DivisionalRank) {
        this.team1DivisionalRank = team1DivisionalRank;
    }

    public int getTeam1Wins() {
        return team1Wins;
    }

    public void setTeam1Wins(int team1Wins) {
        this.team1Wins = team1Wins;
    }

    public int getTeam1Losses() {
        return team1Losses;
    }

    public void setTeam1Losses(int team1Losses) {
        this.team1Losses = team1Losses;
    }

    public String getTeam1Venue() {
        return team1Venue;
    }

    public void setTeam1Venue(String team1Venue) {
        this.team1Venue = team1Venue;
    }

    public double getTeam1PredictedScore() {
        return team1PredictedScore;
    }

    public void setTeam1PredictedScore(double team1PredictedScore) {
        this.team1PredictedScore = team1PredictedScore;
    }

    public int getTeam1WinProbability() {
        return team1WinProbability;
    }

    public void setTeam1WinProbability(int team1WinProbability) {
        this.team1WinProbability = team1WinProbability;
    }

    public String getTeam2() {
        return team2;
    }

    public void setTeam2(String team2) {
        this.team2 = team2;
    }

    public String getTeam2Abbreviation() {
        return team2Abbreviation;
    }

    public void setTeam2Abbreviation(String team2Abbreviation) {
        this.team2Abbreviation = team2Abbreviation;
    }

    public int getTeam2Rank() {
        return team2Rank;
    }

    public void setTeam2Rank(int team2Rank) {
        this.team2Rank = team2Rank;
    }

    public String getTeam2Division() {
        return team2Division;
    }

    public void setTeam2Division(String team2Division) {
        this.team2Division = team2Division;
    }

    public int getTeam2DivisionalRank() {
        return team2DivisionalRank;
    }

    public void setTeam2DivisionalRank(int team2DivisionalRank) {
        this.team2DivisionalRank = team2DivisionalRank;
    }

    public int getTeam2Wins() {
        return team2Wins;
    }

    public void setTeam2Wins(int team2Wins) {
        this.team2Wins = team2Wins;
    }

    public int getTeam2Losses() {
        return team2Losses;
    }

    public void setTeam2Losses(int team2Losses) {
        this.team2Losses = team2Losses;
    }

    public String getTeam2Venue() {
        return team2Venue;
    }

    public void setTeam2Venue(String team2Venue) {
        this.team2Venue = team2Venue;
    }

    public double getTeam2PredictedScore() {
        return team2PredictedScore;
    }

    public void setTeam2PredictedScore(double team2PredictedScore) {
        this.team2PredictedScore = team2PredictedScore;
    }

    public int getTeam2WinProbability() {
        return team2WinProbability;
    }

    public void setTeam2WinProbability(int team2WinProbability) {
        this.team2WinProbability = team2WinProbability;
    }

    public double getPredictedPointSpread() {
        return predictedPointSpread;
    }

    public void setPredictedPointSpread(double predictedPointSpread) {
        this.predictedPointSpread = predictedPointSpread;
    }

    public double getPredictedPointTotal() {
        return predictedPointTotal;
    }

    public void setPredictedPointTotal(double predictedPointTotal) {
        this.predictedPointTotal = predictedPointTotal;
    }

    public String getPredictedWinner() {
        return predictedWinner;
    }

    public void setPredictedWinner(String predictedWinner) {
        this.predictedWinner = predictedWinner;
    }

    public int getWinProbability() {
        return winProbability;
    }

    public void setWinProbability(int winProbability) {
        this.winProbability = winProbability;
    }

    public int getDrawProbability() {
        return drawProbability;
    }

    public void setDrawProbability(int drawProbability) {
        this.drawProbability = drawProbability;
    }

    /**
     * Accessors for the ties counts, placed after the rest; they read and write the team1Ties and
     * team2Ties fields declared in the team blocks.
     */
    public int getTeam1Ties() {
        return team1Ties;
    }

    public void setTeam1Ties(int team1Ties) {
        this.team1Ties = team1Ties;
    }

    public int getTeam2Ties() {
        return team2Ties;
    }

    public void setTeam2Ties(int team2Ties) {
        this.team2Ties = team2Ties;
    }

}

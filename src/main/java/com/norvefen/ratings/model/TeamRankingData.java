/*
 * Carries one ranking row parsed by Gson, which matches each field to the JSON key in its
 * @SerializedName, so a renamed field still reads the same key. The class has only getters, so
 * callers see the values exactly as parsed. Being Serializable, a row can be passed between
 * screens through Java serialization, for example in a Bundle.
 */
package com.norvefen.ratings.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One team's row in the rankings, as the server sends it. For CFB the divisional ranks are within
 * the chosen division and the others across all divisions.
 */
public class TeamRankingData implements Serializable {

    /**
     * The display strings are null whenever their key is missing from the response.
     */
    @SerializedName("name")
    private String name;

    @SerializedName("alternateName")
    private String alternateName;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("abbreviation")
    private String abbreviation;

    @SerializedName("conference")
    private String conference;

    /**
     * Each numeric field keeps the Java default of 0 when its key is missing, since Gson leaves
     * unset fields alone, so a rank of 0 cannot be told apart from an absent one.
     */
    @SerializedName("prestige")
    private int prestige;

    @SerializedName("overallRank")
    private int overallRank;

    @SerializedName("powerRank")
    private int powerRank;

    @SerializedName("offensiveRank")
    private int offensiveRank;

    @SerializedName("defensiveRank")
    private int defensiveRank;

    @SerializedName("strengthOfScheduleRank")
    private int strengthOfScheduleRank;

    @SerializedName("futureStrengthOfScheduleRank")
    private int futureStrengthOfScheduleRank;

    /**
     * The divisional ranks mirror the overall, power, offensive, defensive and schedule ranks
     * above, each read from its own key with the divisional prefix.
     */
    @SerializedName("divisionalRank")
    private int divisionalRank;

    @SerializedName("divisionalPowerRank")
    private int divisionalPowerRank;

    @SerializedName("divisionalOffensiveRank")
    private int divisionalOffensiveRank;

    @SerializedName("divisionalDefensiveRank")
    private int divisionalDefensiveRank;

    @SerializedName("divisionalStrengthOfScheduleRank")
    private int divisionalStrengthOfScheduleRank;

    @SerializedName("divisionalFutureStrengthOfScheduleRank")
    private int divisionalFutureStrengthOfScheduleRank;

    /**
     * Weekly movement is read straight from the response; this class does not compute rankChange
     * from rankLastWeek and overallRank.
     */
    @SerializedName("rankChange")
    private int rankChange;

    @SerializedName("rankLastWeek")
    private int rankLastWeek;

    /**
     * The record is three separate counts, so a text such as 7-2-1 has to be built by the caller
     * from wins, losses and ties.
     */
    @SerializedName("wins")
    private int wins;

    @SerializedName("losses")
    private int losses;

    @SerializedName("ties")
    private int ties;

    public String getName() {
        return name;
    }

    public String getAlternateName() {
        return alternateName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getConference() {
        return conference;
    }

    public int getPrestige() {
        return prestige;
    }

    public int getOverallRank() {
        return overallRank;
    }

    public int getPowerRank() {
        return powerRank;
    }

    public int getOffensiveRank() {
        return offensiveRank;
    }

    public int getDefensiveRank() {
        return defensiveRank;
    }

    public int getStrengthOfScheduleRank() {
        return strengthOfScheduleRank;
    }

    public int getFutureStrengthOfScheduleRank() {
        return futureStrengthOfScheduleRank;
    }

    public int getDivisionalRank() {
        return divisionalRank;
    }

    public int getDivisionalPowerRank() {
        return divisionalPowerRank;
    }

    public int getDivisionalOffensiveRank() {
        return divisionalOffensiveRank;
    }

    public int getDivisionalDefensiveRank() {
        return divisionalDefensiveRank;
    }

    public int getDivisionalStrengthOfScheduleRank() {
        return divisionalStrengthOfScheduleRank;
    }

    public int getDivisionalFutureStrengthOfScheduleRank() {
        return divisionalFutureStrengthOfScheduleRank;
    }

    public int getRankChange() {
        return rankChange;
    }

    public int getRankLastWeek() {
        return rankLastWeek;
    }

    public int getWins() {
        return wins;
    }

    public int getLosses() {
        return losses;
    }

    public int getTies() {
        return ties;
    }
}

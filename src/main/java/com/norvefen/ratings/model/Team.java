/*
 * Holds one team's ratings snapshot as a flat set of fields that Gson fills from JSON, and writes
 * back to JSON, using the keys named in the @SerializedName values. Gson reads and sets the fields
 * directly by reflection and does not go through the setters, so any logic added to a setter will
 * not run when JSON is parsed. Each accessor only reads or replaces its own field. None validates
 * input, derives one field from another, or keeps related fields in step, such as a record string
 * and its win percentage. There is no locking, so an instance written from several threads needs
 * outside synchronization.
 */
package com.norvefen.ratings.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * With no explicit constructor, the implicit no-argument one lets Gson create an instance before
 * filling it. Any key missing from the JSON leaves its field at the Java default: 0 for int, 0.0f
 * for float and null for String. Because no serialVersionUID is declared, Java serialization
 * computes one from the class shape. Adding, removing or retyping a field changes that id, so
 * bytes written under the earlier shape fail to read back. Every field is a non-static,
 * non-transient instance field, so each takes part in both Gson and Java serialization.
 */
public class Team implements Serializable {

    /**
     * Each annotation string matches its field name, so the annotation pins the JSON key. Renaming
     * the Java field keeps the key the same as long as the string is left alone. Editing the
     * string changes the key that is both read and written.
     */
    @SerializedName("name") private String name;
    @SerializedName("abbreviation") private String abbreviation;
    /**
     * season and lastUpdated are kept as plain text and nothing here parses them. Comparing them
     * as Strings is lexical, so for example "10" sorts before "9".
     */
    @SerializedName("season") private String season;
    @SerializedName("lastUpdated") private String lastUpdated;
    /**
     * score is a float, so a JSON number is narrowed to about seven significant digits. For
     * example, 0.1 is stored as the nearest float, about 0.10000000149, not exactly 0.1.
     */
    @SerializedName("score") private float score;
    /**
     * The three probability fields are ints. JSON holding a fraction such as 33.5 makes Gson throw
     * a JsonSyntaxException while parsing instead of rounding. Nothing here checks that the three
     * add up to any total.
     */
    @SerializedName("winProbability") private int winProbability;
    @SerializedName("lossProbability") private int lossProbability;
    @SerializedName("drawProbability") private int drawProbability;

    /**
     * venue and homeFieldAdvantage are independent fields. Changing the venue leaves the stored
     * advantage exactly as it was.
     */
    @SerializedName("venue") private String venue;
    @SerializedName("homeFieldAdvantage") private float homeFieldAdvantage;

    /**
     * rankChange is stored, not computed. Setting overallRank or rankLastWeek leaves it untouched,
     * so a caller that updates one of these must also set rankChange if the three are meant to
     * agree.
     */
    @SerializedName("conference") private String conference;
    @SerializedName("rankChange") private int rankChange;
    @SerializedName("rankLastWeek") private int rankLastWeek;

    /**
     * Both name variants are null when the JSON lacks them, so code that prints or compares them
     * must handle null.
     */
    @SerializedName("alternateName") private String alternateName;
    @SerializedName("nickname") private String nickname;

    /**
     * overallRank is a whole number and rating is a float. They are set separately and neither is
     * recomputed from the other.
     */
    @SerializedName("overallRank") private int overallRank;
    @SerializedName("rating") private float rating;

    /**
     * Every rank below is a primitive int, so a key missing from the JSON reads back as 0. That
     * cannot be told apart from a real 0 in the data.
     */
    @SerializedName("powerRank") private int powerRank;
    @SerializedName("offensiveRank") private int offensiveRank;
    @SerializedName("offensiveRating") private float offensiveRating;
    @SerializedName("defensiveRank") private int defensiveRank;
    @SerializedName("defensiveRating") private float defensiveRating;
    @SerializedName("prestige") private int prestige;
    @SerializedName("strengthOfScheduleRank") private int strengthOfScheduleRank;
    @SerializedName("futureStrengthOfScheduleRank") private int futureStrengthOfScheduleRank;
    /**
     * division is free text. The divisional ranks that follow are stored apart from the overall
     * ranks above, and no setter copies or adjusts one from the other.
     */
    @SerializedName("division") private String division;
    @SerializedName("divisionalRank") private int divisionalRank;
    @SerializedName("divisionalPowerRank") private int divisionalPowerRank;
    @SerializedName("divisionalOffensiveRank") private int divisionalOffensiveRank;
    @SerializedName("divisionalDefensiveRank") private int divisionalDefensiveRank;
    @SerializedName("divisionalStrengthOfScheduleRank") private int divisionalStrengthOfScheduleRank;
    @SerializedName("divisionalFutureStrengthOfScheduleRank") private int divisionalFutureStrengthOfScheduleRank;

    /**
     * Numeric grades and the letter grades further down are separate fields, with no conversion
     * between them here. A caller that changes a numeric grade must set the matching letter grade
     * itself to keep them consistent.
     */
    @SerializedName("overallNumericGrade") private int overallNumericGrade;
    @SerializedName("powerNumericGrade") private int powerNumericGrade;
    @SerializedName("offensiveNumericGrade") private int offensiveNumericGrade;
    @SerializedName("defensiveNumericGrade") private int defensiveNumericGrade;
    @SerializedName("strengthOfScheduleNumericGrade") private int strengthOfScheduleNumericGrade;
    @SerializedName("strengthOfScheduleFutureNumericGrade") private int strengthOfScheduleFutureNumericGrade;

    /**
     * Letter grades are Strings, so any text is accepted, and they are null when absent from the
     * JSON.
     */
    @SerializedName("overallLetterGrade") private String overallLetterGrade;
    @SerializedName("powerLetterGrade") private String powerLetterGrade;
    @SerializedName("offensiveLetterGrade") private String offensiveLetterGrade;
    @SerializedName("defensiveLetterGrade") private String defensiveLetterGrade;
    @SerializedName("strengthOfScheduleLetterGrade") private String strengthOfScheduleLetterGrade;
    @SerializedName("strengthOfScheduleFutureLetterGrade") private String strengthOfScheduleFutureLetterGrade;

    /**
     * Records are kept as text and are never parsed here, so each one and its paired
     * win-percentage float are set independently. Updating overallRecord leaves winPercentage at
     * its old value.
     */
    @SerializedName("overallRecord") private String overallRecord;
    @SerializedName("winPercentage") private float winPercentage;
    /**
     * topEchelon is an int stored beside its own record string and percentage. None of the three
     * is derived from the others.
     */
    @SerializedName("topEchelon") private int topEchelon;
    @SerializedName("topEchelonRecord") private String topEchelonRecord;
    @SerializedName("topEchelonWinPercentage") private float topEchelonWinPercentage;
    /**
     * lastEchelonGames, lastEchelonRecord and lastEchelonWinPercentage form another independent
     * trio. Changing the count does not alter the record text or the percentage.
     */
    @SerializedName("lastEchelonGames") private int lastEchelonGames;
    @SerializedName("lastEchelonRecord") private String lastEchelonRecord;
    @SerializedName("lastEchelonWinPercentage") private float lastEchelonWinPercentage;
    @SerializedName("above500Record") private String above500Record;
    @SerializedName("above500WinPercentage") private float above500WinPercentage;
    @SerializedName("below500Record") private String below500Record;
    @SerializedName("below500WinPercentage") private float below500WinPercentage;
    /**
     * headToHead follows the same pattern as the records above: text plus a separately stored
     * float percentage.
     */
    @SerializedName("headToHead") private String headToHead;
    @SerializedName("headToHeadWinPercentage") private float headToHeadWinPercentage;
    /**
     * Each opponent is stored as a name string plus an int rank. When both keys are missing, the
     * pair reads back as a null name and a rank of 0.
     */
    @SerializedName("bestWinOpponent") private String bestWinOpponent;
    @SerializedName("bestWinOpponentRank") private int bestWinOpponentRank;
    @SerializedName("worstLossOpponent") private String worstLossOpponent;
    @SerializedName("worstLossOpponentRank") private int worstLossOpponentRank;
    /**
     * The margin fields are ints, so a fractional JSON value fails to parse instead of being
     * rounded. Each opponent name and rank beside a margin is stored independently of it.
     */
    @SerializedName("largestMOV") private int largestMOV;
    @SerializedName("largestMOVOpponent") private String largestMOVOpponent;
    @SerializedName("largestMOVOpponentRank") private int largestMOVOpponentRank;
    @SerializedName("largestMOD") private int largestMOD;
    @SerializedName("largestMODOpponent") private String largestMODOpponent;
    @SerializedName("largestMODOpponentRank") private int largestMODOpponentRank;
    /**
     * pointsPerGame and pointsAgainst are floats set separately. Neither is derived from the
     * records or the margins.
     */
    @SerializedName("pointsPerGame") private float pointsPerGame;
    @SerializedName("pointsAgainst") private float pointsAgainst;
    @SerializedName("opponentRecord") private String opponentRecord;
    /**
     * averageOpponentRank is a float, unlike the int ranks, so it can hold a value such as 12.5.
     */
    @SerializedName("averageOpponentRank") private float averageOpponentRank;
    /**
     * The long streak is split into an int count, a type string and a date string. Each is set on
     * its own, and the date is not parsed.
     */
    @SerializedName("longStreak") private int longStreak;
    @SerializedName("longStreakType") private String longStreakType;
    @SerializedName("longStreakDate") private String longStreakDate;
    /**
     * The current streak is stored apart from the long streak, and nothing here compares or links
     * the two.
     */
    @SerializedName("currentStreak") private int currentStreak;
    @SerializedName("currentStreakType") private String currentStreakType;

    /**
     * Strings are immutable, so returning the field directly gives callers no way to change this
     * object.
     */
    public String getName() {
        return name;
    }

    /**
     * Any value is stored as given, including null or an empty string.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    /**
     * Returns the narrowed float held in the field, not the exact JSON text it came from.
     */
    public float getScore() {
        return score;
    }

    /**
     * Any float is stored, including NaN and infinities. Under Gson's default settings, writing
     * such a value back to JSON throws instead of producing output.
     */
    public void setScore(float score) {
        this.score = score;
    }

    /**
     * Returns 0 both when the JSON had 0 and when the key was missing.
     */
    public int getWinProbability() {
        return winProbability;
    }

    public void setWinProbability(int winProbability) {
        this.winProbability = winProbability;
    }

    public int getLossProbability() {
        return lossProbability;
    }

    public void setLossProbability(int lossProbability) {
        this.lossProbability = lossProbability;
    }

    public int getDrawProbability() {
        return drawProbability;
    }

    public void setDrawProbability(int drawProbability) {
        this.drawProbability = drawProbability;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public float getHomeFieldAdvantage() {
        return homeFieldAdvantage;
    }

    public void setHomeFieldAdvantage(float homeFieldAdvantage) {
        this.homeFieldAdvantage = homeFieldAdvantage;
    }

    public String getConference() {
        return conference;
    }

    public void setConference(String conference) {
        this.conference = conference;
    }

    /**
     * Returns the stored value as is; it is not recalculated from the other two rank fields.
     */
    public int getRankChange() {
        return rankChange;
    }

    public void setRankChange(int rankChange) {
        this.rankChange = rankChange;
    }

    public int getRankLastWeek() {
        return rankLastWeek;
    }

    public void setRankLastWeek(int rankLastWeek) {
        this.rankLastWeek = rankLastWeek;
    }

    /**
     * lastUpdated is returned as the raw text it was parsed from, with no date handling.
     */
    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public String getAlternateName() {
        return alternateName;
    }

    public void setAlternateName(String alternateName) {
        this.alternateName = alternateName;
    }

    /**
     * May return null when the nickname key was absent from the parsed JSON.
     */
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Returns 0 for an instance that was never filled, which callers cannot tell apart from a real
     * 0 rank.
     */
    public int getOverallRank() {
        return overallRank;
    }

    public void setOverallRank(int overallRank) {
        this.overallRank = overallRank;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public int getPowerRank() {
        return powerRank;
    }

    public void setPowerRank(int powerRank) {
        this.powerRank = powerRank;
    }

    public int getOffensiveRank() {
        return offensiveRank;
    }

    public void setOffensiveRank(int offensiveRank) {
        this.offensiveRank = offensiveRank;
    }

    public float getOffensiveRating() {
        return offensiveRating;
    }

    public void setOffensiveRating(float offensiveRating) {
        this.offensiveRating = offensiveRating;
    }

    public int getDefensiveRank() {
        return defensiveRank;
    }

    public void setDefensiveRank(int defensiveRank) {
        this.defensiveRank = defensiveRank;
    }

    public float getDefensiveRating() {
        return defensiveRating;
    }

    public void setDefensiveRating(float defensiveRating) {
        this.defensiveRating = defensiveRating;
    }

    /**
     * prestige is a plain int with no range check on read or write.
     */
    public int getPrestige() {
        return prestige;
    }

    public void setPrestige(int prestige) {
        this.prestige = prestige;
    }

    public int getStrengthOfScheduleRank() {
        return strengthOfScheduleRank;
    }

    public void setStrengthOfScheduleRank(int strengthOfScheduleRank) {
        this.strengthOfScheduleRank = strengthOfScheduleRank;
    }

    public int getFutureStrengthOfScheduleRank() {
        return futureStrengthOfScheduleRank;
    }

    public void setFutureStrengthOfScheduleRank(int futureStrengthOfScheduleRank) {
        this.futureStrengthOfScheduleRank = futureStrengthOfScheduleRank;
    }

    /**
     * May return null if the division key was missing.
     */
    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public int getDivisionalRank() {
        return divisionalRank;
    }

    public void setDivisionalRank(int divisionalRank) {
        this.divisionalRank = divisionalRank;
    }

    public int getDivisionalPowerRank() {
        return divisionalPowerRank;
    }

    public void setDivisionalPowerRank(int divisionalPowerRank) {
        this.divisionalPowerRank = divisionalPowerRank;
    }

    public int getDivisionalOffensiveRank() {
        return divisionalOffensiveRank;
    }

    public void setDivisionalOffensiveRank(int divisionalOffensiveRank) {
        this.divisionalOffensiveRank = divisionalOffensiveRank;
    }

    public int getDivisionalDefensiveRank() {
        return divisionalDefensiveRank;
    }

    public void setDivisionalDefensiveRank(int divisionalDefensiveRank) {
        this.divisionalDefensiveRank = divisionalDefensiveRank;
    }

    public int getDivisionalStrengthOfScheduleRank() {
        return divisionalStrengthOfScheduleRank;
    }

    public void setDivisionalStrengthOfScheduleRank(int divisionalStrengthOfScheduleRank) {
        this.divisionalStrengthOfScheduleRank = divisionalStrengthOfScheduleRank;
    }

    public int getDivisionalFutureStrengthOfScheduleRank() {
        return divisionalFutureStrengthOfScheduleRank;
    }

    public void setDivisionalFutureStrengthOfScheduleRank(int divisionalFutureStrengthOfScheduleRank) {
        this.divisionalFutureStrengthOfScheduleRank = divisionalFutureStrengthOfScheduleRank;
    }

    /**
     * Returns only the numeric grade; the letter grade has its own getter and may disagree with
     * it.
     */
    public int getOverallNumericGrade() {
        return overallNumericGrade;
    }

    public void setOverallNumericGrade(int overallNumericGrade) {
        this.overallNumericGrade = overallNumericGrade;
    }

    public int getPowerNumericGrade() {
        return powerNumericGrade;
    }

    public void setPowerNumericGrade(int powerNumericGrade) {
        this.powerNumericGrade = powerNumericGrade;
    }

    public int getOffensiveNumericGrade() {
        return offensiveNumericGrade;
    }

    public void setOffensiveNumericGrade(int offensiveNumericGrade) {
        this.offensiveNumericGrade = offensiveNumericGrade;
    }

    public int getDefensiveNumericGrade() {
        return defensiveNumericGrade;
    }

    public void setDefensiveNumericGrade(int defensiveNumericGrade) {
        this.defensiveNumericGrade = defensiveNumericGrade;
    }

    public int getStrengthOfScheduleNumericGrade() {
        return strengthOfScheduleNumericGrade;
    }

    public void setStrengthOfScheduleNumericGrade(int strengthOfScheduleNumericGrade) {
        this.strengthOfScheduleNumericGrade = strengthOfScheduleNumericGrade;
    }

    public int getStrengthOfScheduleFutureNumericGrade() {
        return strengthOfScheduleFutureNumericGrade;
    }

    public void setStrengthOfScheduleFutureNumericGrade(int strengthOfScheduleFutureNumericGrade) {
        this.strengthOfScheduleFutureNumericGrade = strengthOfScheduleFutureNumericGrade;
    }

    /**
     * Returns the stored letter text, or null if none was parsed or set.
     */
    public String getOverallLetterGrade() {
        return overallLetterGrade;
    }

    public void setOverallLetterGrade(String overallLetterGrade) {
        this.overallLetterGrade = overallLetterGrade;
    }

    public String getPowerLetterGrade() {
        return powerLetterGrade;
    }

    public void setPowerLetterGrade(String powerLetterGrade) {
        this.powerLetterGrade = powerLetterGrade;
    }

    public String getOffensiveLetterGrade() {
        return offensiveLetterGrade;
    }

    public void setOffensiveLetterGrade(String offensiveLetterGrade) {
        this.offensiveLetterGrade = offensiveLetterGrade;
    }

    public String getDefensiveLetterGrade() {
        return defensiveLetterGrade;
    }

    public void setDefensiveLetterGrade(String defensiveLetterGrade) {
        this.defensiveLetterGrade = defensiveLetterGrade;
    }

    public String getStrengthOfScheduleLetterGrade() {
        return strengthOfScheduleLetterGrade;
    }

    public void setStrengthOfScheduleLetterGrade(String strengthOfScheduleLetterGrade) {
        this.strengthOfScheduleLetterGrade = strengthOfScheduleLetterGrade;
    }

    public String getStrengthOfScheduleFutureLetterGrade() {
        return strengthOfScheduleFutureLetterGrade;
    }

    public void setStrengthOfScheduleFutureLetterGrade(String strengthOfScheduleFutureLetterGrade) {
        this.strengthOfScheduleFutureLetterGrade = strengthOfScheduleFutureLetterGrade;
    }

    public String getOverallRecord() {
        return overallRecord;
    }

    public void setOverallRecord(String overallRecord) {
        this.overallRecord = overallRecord;
    }

    /**
     * Returns the stored percentage rather than computing it from getOverallRecord(), so the two
     * can differ after a setter call.
     */
    public float getWinPercentage() {
        return winPercentage;
    }

    /**
     * Stores the percentage without checking its range or scale, so both 0.75 and 75 are accepted.
     */
    public void setWinPercentage(float winPercentage) {
        this.winPercentage = winPercentage;
    }

    /**
     * Returns the stored int only; the matching record and percentage come from their own getters.
     */
    public int getTopEchelon() {
        return topEchelon;
    }

    public void setTopEchelon(int topEchelon) {
        this.topEchelon = topEchelon;
    }

    public String getTopEchelonRecord() {
        return topEchelonRecord;
    }

    public void setTopEchelonRecord(String topEchelonRecord) {
        this.topEchelonRecord = topEchelonRecord;
    }

    public float getTopEchelonWinPercentage() {
        return topEchelonWinPercentage;
    }

    public void setTopEchelonWinPercentage(float topEchelonWinPercentage) {
        this.topEchelonWinPercentage = topEchelonWinPercentage;
    }

    public int getLastEchelonGames() {
        return lastEchelonGames;
    }

    public void setLastEchelonGames(int lastEchelonGames) {
        this.lastEchelonGames = lastEchelonGames;
    }

    public String getLastEchelonRecord() {
        return lastEchelonRecord;
    }

    public void setLastEchelonRecord(String lastEchelonRecord) {
        this.lastEchelonRecord = lastEchelonRecord;
    }

    public float getLastEchelonWinPercentage() {
        return lastEchelonWinPercentage;
    }

    public void setLastEchelonWinPercentage(float lastEchelonWinPercentage) {
        this.lastEchelonWinPercentage = lastEchelonWinPercentage;
    }

    public String getAbove500Record() {
        return above500Record;
    }

    public void setAbove500Record(String above500Record) {
        this.above500Record = above500Record;
    }

    public float getAbove500WinPercentage() {
        return above500WinPercentage;
    }

    public void setAbove500WinPercentage(float above500WinPercentage) {
        this.above500WinPercentage = above500WinPercentage;
    }

    public String getBelow500Record() {
        return below500Record;
    }

    public void setBelow500Record(String below500Record) {
        this.below500Record = below500Record;
    }

    public float getBelow500WinPercentage() {
        return below500WinPercentage;
    }

    public void setBelow500WinPercentage(float below500WinPercentage) {
        this.below500WinPercentage = below500WinPercentage;
    }

    public String getHeadToHead() {
        return headToHead;
    }

    public void setHeadToHead(String headToHead) {
        this.headToHead = headToHead;
    }

    public float getHeadToHeadWinPercentage() {
        return headToHeadWinPercentage;
    }

    public void setHeadToHeadWinPercentage(float headToHeadWinPercentage) {
        this.headToHeadWinPercentage = headToHeadWinPercentage;
    }

    /**
     * Returns null when no best-win opponent was parsed; the matching rank getter then returns 0.
     */
    public String getBestWinOpponent() {
        return bestWinOpponent;
    }

    public void setBestWinOpponent(String bestWinOpponent) {
        this.bestWinOpponent = bestWinOpponent;
    }

    public int getBestWinOpponentRank() {
        return bestWinOpponentRank;
    }

    public void setBestWinOpponentRank(int bestWinOpponentRank) {
        this.bestWinOpponentRank = bestWinOpponentRank;
    }

    public String getWorstLossOpponent() {
        return worstLossOpponent;
    }

    public void setWorstLossOpponent(String worstLossOpponent) {
        this.worstLossOpponent = worstLossOpponent;
    }

    public int getWorstLossOpponentRank() {
        return worstLossOpponentRank;
    }

    public void setWorstLossOpponentRank(int worstLossOpponentRank) {
        this.worstLossOpponentRank = worstLossOpponentRank;
    }

    /**
     * Returns an int margin; a fractional value could never have been parsed into this field.
     */
    public int getLargestMOV() {
        return largestMOV;
    }

    public void setLargestMOV(int largestMOV) {
        this.largestMOV = largestMOV;
    }

    public String getLargestMOVOpponent() {
        return largestMOVOpponent;
    }

    public void setLargestMOVOpponent(String largestMOVOpponent) {
        this.largestMOVOpponent = largestMOVOpponent;
    }

    public int getLargestMOVOpponentRank() {
        return largestMOVOpponentRank;
    }

    public void setLargestMOVOpponentRank(int largestMOVOpponentRank) {
        this.largestMOVOpponentRank = largestMOVOpponentRank;
    }

    public int getLargestMOD() {
        return largestMOD;
    }

    public void setLargestMOD(int largestMOD) {
        this.largestMOD = largestMOD;
    }

    public String getLargestMODOpponent() {
        return largestMODOpponent;
    }

    public void setLargestMODOpponent(String largestMODOpponent) {
        this.largestMODOpponent = largestMODOpponent;
    }

    public int getLargestMODOpponentRank() {
        return largestMODOpponentRank;
    }

    public void setLargestMODOpponentRank(int largestMODOpponentRank) {
        this.largestMODOpponentRank = largestMODOpponentRank;
    }

    public float getPointsPerGame() {
        return pointsPerGame;
    }

    public void setPointsPerGame(float pointsPerGame) {
        this.pointsPerGame = pointsPerGame;
    }

    public float getPointsAgainst() {
        return pointsAgainst;
    }

    public void setPointsAgainst(float pointsAgainst) {
        this.pointsAgainst = pointsAgainst;
    }

    public String getOpponentRecord() {
        return opponentRecord;
    }

    public void setOpponentRecord(String opponentRecord) {
        this.opponentRecord = opponentRecord;
    }

    /**
     * Returns the fractional average as stored, with no rounding to a whole rank.
     */
    public float getAverageOpponentRank() {
        return averageOpponentRank;
    }

    public void setAverageOpponentRank(float averageOpponentRank) {
        this.averageOpponentRank = averageOpponentRank;
    }

    /**
     * Returns the long streak count alone; the kind of streak is held separately in
     * longStreakType.
     */
    public int getLongStreak() {
        return longStreak;
    }

    public void setLongStreak(int longStreak) {
        this.longStreak = longStreak;
    }

    public String getLongStreakType() {
        return longStreakType;
    }

    public void setLongStreakType(String longStreakType) {
        this.longStreakType = longStreakType;
    }

    public String getLongStreakDate() {
        return longStreakDate;
    }

    public void setLongStreakDate(String longStreakDate) {
        this.longStreakDate = longStreakDate;
    }

    /**
     * Returns 0 when the key was absent, the same value as an explicit zero-length streak.
     */
    public int getCurrentStreak() {
        return currentStreak;
    }

    /**
     * Stores only this count. The current type string and every long-streak field are left as they
     * were.
     */
    public void setCurrentStreak(int currentStreak) {
        this.currentStreak = currentStreak;
    }

    public String getCurrentStreakType() {
        return currentStreakType;
    }

    /**
     * Stores any string, including null, and no fixed set of values is enforced.
     */
    public void setCurrentStreakType(String currentStreakType) {
        this.currentStreakType = currentStreakType;
    }
}

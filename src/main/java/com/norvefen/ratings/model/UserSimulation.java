/*
 * Holds one saved matchup as plain fields with getters and setters and no JSON annotations, unlike
 * the network models, so the code reading the preference set fills it field by field.
 * simulationDate is a String, so its format is whatever the writer stored; nothing here parses it.
 */
package com.norvefen.ratings.model;

/**
 * A matchup the user saved, read back from the "UserSimulation" preference set.
 */
public class UserSimulation {

    private String awayTeam;
    private String homeTeam;
    private String sport;
    /**
     * Both flags are false on a freshly built object.
     */
    private boolean userSaved;
    private boolean neutralVenue;
    private String simulationDate;

    public String getAwayTeam() {
        return awayTeam;
    }

    public void setAwayTeam(String awayTeam) {
        this.awayTeam = awayTeam;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public void setHomeTeam(String homeTeam) {
        this.homeTeam = homeTeam;
    }

    public String getSport() {
        return sport;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public boolean isUserSaved() {
        return userSaved;
    }

    public void setUserSaved(boolean userSaved) {
        this.userSaved = userSaved;
    }

    public boolean isNeutralVenue() {
        return neutralVenue;
    }

    public void setNeutralVenue(boolean neutralVenue) {
        this.neutralVenue = neutralVenue;
    }

    public String getSimulationDate() {
        return simulationDate;
    }

    public void setSimulationDate(String simulationDate) {
        this.simulationDate = simulationDate;
    }
}

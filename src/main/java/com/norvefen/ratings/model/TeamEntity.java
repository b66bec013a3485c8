package com.norvefen.ratings.model;

/**
 * A row of the team picker. The letter bar groups rows by the first letter of toString().
 */
public class TeamEntity {

    private String teamName;

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    @Override
    public String toString() {
        return teamName;
    }
}

/*
 * Holds one team name, read by Gson from the JSON key "name".
 */
package com.norvefen.ratings.model;

import com.google.gson.annotations.SerializedName;

public class TeamName {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}

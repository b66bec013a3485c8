/*
 * Pairs a header string with a simulation, initially empty and null.
 */
package com.norvefen.ratings.model;

public class MatchupData {
    public String header = "";
    public UserSimulation simulation = null;
}

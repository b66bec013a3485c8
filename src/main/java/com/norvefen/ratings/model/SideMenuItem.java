package com.norvefen.ratings.model;

public class SideMenuItem {
    public int type; // Kind of menu entry
    public String title; // Text for display

    /**
     * Stores both values as given, with no validation, so title may be null.
     */
    public SideMenuItem(int type, String title) {
        this.type = type;
        this.title = title;
    }
}

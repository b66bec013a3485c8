/*
 * Location-and-length pair; the no-argument constructor marks both as -1.
 */
package com.norvefen.ratings.utils;

public class NSRange {
    public int   location;
    public int   length;

    public NSRange() {
        this.location = -1;
        this.length = -1;
    }

    public NSRange(int l, int len) {
        this.location = l;
        this.length = len;
    }
}

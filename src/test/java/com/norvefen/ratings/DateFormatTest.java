/*
 * Checks that Utilities.convertDateFormat turns server dates into display text, in a form with an
 * input pattern and a form without one, and returns an empty string for text it cannot parse.
 */
package com.norvefen.ratings;

import static org.junit.Assert.assertEquals;

import com.norvefen.ratings.utils.Utilities;

import org.junit.Test;

/** The date formats of the "Updated" banners and the game list. */
public class DateFormatTest {

    @Test
    public void serverDatesAreReformatted() {
        assertEquals("Saturday, October 24", Utilities.convertDateFormat("2026-10-24", "yyy-MM-dd", "EEEE, MMMM d"));
        assertEquals("December 5, 2026", Utilities.convertDateFormat("2026-12-05", "MMMM d, yyyy"));
        assertEquals("", Utilities.convertDateFormat("not a date", "MMMM d, yyyy"));
    }
}

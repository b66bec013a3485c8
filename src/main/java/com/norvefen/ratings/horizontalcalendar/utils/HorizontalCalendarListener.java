package com.norvefen.ratings.horizontalcalendar.utils;

import java.util.Calendar;

/**
 * Told when the user taps a date of a HorizontalCalendar.
 */
public abstract class HorizontalCalendarListener {

    /**
     * @param date the tapped day, at midnight; a copy the receiver may keep or change
     * @param position the day's index in the range, 0 for its first date
     */
    public abstract void onDateSelected(Calendar date, int position);
}

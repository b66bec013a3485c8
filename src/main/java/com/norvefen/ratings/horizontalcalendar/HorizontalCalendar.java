package com.norvefen.ratings.horizontalcalendar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvefen.ratings.horizontalcalendar.utils.HorizontalCalendarListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Shows a range of days in a HorizontalCalendarView, one tappable cell per day, and keeps one of
 * them selected. Built with {@link Builder}.
 */
public class HorizontalCalendar {

    /** Background of the selected cell: translucent white. */
    private static final int SELECTED_BACKGROUND = 0x33FFFFFF;

    private final HorizontalCalendarView m_view;
    private final ConfigBuilder m_config;
    private final List<Calendar> m_dates = new ArrayList<>();
    private final List<TextView> m_middleTexts = new ArrayList<>();
    private final List<TextView> m_bottomTexts = new ArrayList<>();

    private int m_selectedPosition = -1;
    private HorizontalCalendarListener m_listener;

    private HorizontalCalendar(Builder builder) {
        m_view = builder.m_view;
        m_config = builder.m_config;

        // Every day from the first date to the last, inclusive, each at midnight.
        Calendar day = startOfDay(builder.m_start);
        Calendar last = startOfDay(builder.m_end);
        while (!day.after(last)) {
            m_dates.add((Calendar) day.clone());
            day.add(Calendar.DATE, 1);
        }

        m_view.clearCells();
        m_view.setNumberOnScreen(builder.m_numberOnScreen);
        for (int i = 0; i < m_dates.size(); i++) {
            m_view.addCell(createCell(i));
        }

        Calendar selected = builder.m_defaultSelected != null ? builder.m_defaultSelected : Calendar.getInstance();
        m_selectedPosition = positionOf(selected);
        refresh();
        m_view.scrollToPosition(m_selectedPosition, false);
    }

    /** Sets the listener told when the user taps a date; null removes it. */
    public void setCalendarListener(HorizontalCalendarListener listener) {
        m_listener = listener;
    }

    /** Re-applies the selected and normal looks to every date cell. */
    public void refresh() {
        for (int i = 0; i < m_dates.size(); i++) {
            boolean selected = i == m_selectedPosition;
            View cell = m_view.getCell(i);
            cell.setSelected(selected);
            cell.setBackgroundColor(selected ? SELECTED_BACKGROUND : Color.TRANSPARENT);
            m_middleTexts.get(i).setTextColor(selected ? m_config.getSelectedMiddleColor() : m_config.getMiddleColor());
            TextView bottom = m_bottomTexts.get(i);
            if (bottom != null) {
                bottom.setTextColor(selected ? m_config.m_selectedTextColor : m_config.m_textColor);
            }
        }
    }

    private void onCellClicked(int position) {
        m_selectedPosition = position;
        refresh();
        m_view.scrollToPosition(position, true);
        if (m_listener != null) {
            m_listener.onDateSelected((Calendar) m_dates.get(position).clone(), position);
        }
    }

    private View createCell(final int position) {
        Context context = m_view.getContext();
        Calendar date = m_dates.get(position);

        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        // A background from the start lets refresh() recolour it without a new layout.
        cell.setBackgroundColor(Color.TRANSPARENT);
        // The texts share the cell's listener, so clicking any view of the cell selects the day.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCellClicked(position);
            }
        };
        cell.setOnClickListener(listener);

        TextView middle = createText(context, format(m_config.m_middleFormat, date), 14);
        middle.setOnClickListener(listener);
        cell.addView(middle);
        m_middleTexts.add(middle);

        TextView bottom = null;
        if (m_config.m_showBottomText) {
            bottom = createText(context, format(m_config.m_bottomFormat, date), 12);
            bottom.setOnClickListener(listener);
            cell.addView(bottom);
        }
        m_bottomTexts.add(bottom);
        return cell;
    }

    private static TextView createText(Context context, String text, int sizeSp) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        return textView;
    }

    private static String format(String pattern, Calendar date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date.getTime());
    }

    private int positionOf(Calendar date) {
        for (int i = 0; i < m_dates.size(); i++) {
            Calendar day = m_dates.get(i);
            if (day.get(Calendar.YEAR) == date.get(Calendar.YEAR)
                    && day.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR)) {
                return i;
            }
        }
        return -1;
    }

    private static Calendar startOfDay(Calendar date) {
        Calendar day = (Calendar) date.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    /**
     * Collects the range and options, then fills the HorizontalCalendarView with id calendarViewId
     * under rootView.
     */
    public static class Builder {
        private final HorizontalCalendarView m_view;
        private final ConfigBuilder m_config = new ConfigBuilder(this);
        private Calendar m_start;
        private Calendar m_end;
        private int m_numberOnScreen = 7;
        private Calendar m_defaultSelected;

        public Builder(View rootView, int calendarViewId) {
            m_view = rootView.findViewById(calendarViewId);
        }

        /** The first and last dates shown, both included. */
        public Builder range(Calendar start, Calendar end) {
            m_start = start;
            m_end = end;
            return this;
        }

        /** How many date cells share the strip's width. */
        public Builder datesNumberOnScreen(int numberOnScreen) {
            m_numberOnScreen = numberOnScreen;
            return this;
        }

        /** Starts setting the look of the date cells; end() comes back here. */
        public ConfigBuilder configure() {
            return m_config;
        }

        /** The date selected at first; today when not set. */
        public Builder defaultSelectedDate(Calendar date) {
            m_defaultSelected = date;
            return this;
        }

        /** Fills the view and selects the default date, without telling any listener. */
        public HorizontalCalendar build() {
            return new HorizontalCalendar(this);
        }
    }

    /** The look of the date cells. */
    public static class ConfigBuilder {
        private final Builder m_builder;
        private String m_middleFormat = "EEE";
        private String m_bottomFormat = "MMM dd";
        private boolean m_showBottomText = true;
        private int m_textColor = Color.LTGRAY;
        private int m_selectedTextColor = Color.WHITE;
        private Integer m_middleColor = null;
        private Integer m_selectedMiddleColor = null;

        ConfigBuilder(Builder builder) {
            m_builder = builder;
        }

        /** SimpleDateFormat pattern of the main text of each cell. */
        public ConfigBuilder formatMiddleText(String pattern) {
            m_middleFormat = pattern;
            return this;
        }

        /** SimpleDateFormat pattern of the text under the main one. */
        public ConfigBuilder formatBottomText(String pattern) {
            m_bottomFormat = pattern;
            return this;
        }

        public ConfigBuilder showBottomText(boolean show) {
            m_showBottomText = show;
            return this;
        }

        /** Colours of all texts, for normal and selected cells. */
        public ConfigBuilder textColor(int normalColor, int selectedColor) {
            m_textColor = normalColor;
            m_selectedTextColor = selectedColor;
            return this;
        }

        /** Colours of the middle text, overriding textColor for it. */
        public ConfigBuilder colorTextMiddle(int normalColor, int selectedColor) {
            m_middleColor = normalColor;
            m_selectedMiddleColor = selectedColor;
            return this;
        }

        /** Goes back to the Builder. */
        public Builder end() {
            return m_builder;
        }

        int getMiddleColor() {
            return m_middleColor != null ? m_middleColor : m_textColor;
        }

        int getSelectedMiddleColor() {
            return m_selectedMiddleColor != null ? m_selectedMiddleColor : m_selectedTextColor;
        }
    }
}

package com.norvefen.ratings.utils;

import android.os.SystemClock;
import android.widget.TextView;

/**
 * Counts a TextView up from one number to another over a duration, one animation frame at a
 * time. Post it with postOnAnimation; it reposts itself until the end value is shown.
 */
public class CountingHelper implements Runnable {

    private final float m_from;
    private final float m_to;
    private final int m_duration;
    private final TextView m_textView;
    private long m_startTime = -1;

    public CountingHelper(float from, float to, int duration, TextView textView) {
        m_from = from;
        m_to = to;
        m_duration = duration;
        m_textView = textView;
    }

    @Override
    public void run() {
        long now = SystemClock.uptimeMillis();
        if (m_startTime < 0)
            m_startTime = now;

        float fraction = m_duration <= 0 ? 1f : Math.min(1f, (now - m_startTime) / (float) m_duration);
        if (fraction < 1f) {
            m_textView.setText(String.valueOf(Math.round(m_from + (m_to - m_from) * fraction)));
            m_textView.postOnAnimation(this);
        }
        else {
            m_textView.setText(Utils.float2string(m_to));
        }
    }
}

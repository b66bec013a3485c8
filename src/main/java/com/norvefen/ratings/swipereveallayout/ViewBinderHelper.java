package com.norvefen.ratings.swipereveallayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the open or closed state of swipe rows by id, so a row inflated again in getView comes
 * back as it was, and keeps at most one row open at a time.
 */
public class ViewBinderHelper {

    /** The latest layout bound under each id. */
    private final Map<String, SwipeRevealLayout> m_layouts = new HashMap<>();

    /** The id of the open row, or null when every row is closed. */
    private String m_openId = null;

    /**
     * Remembers the layout under id and gives it the state last seen for that id, without
     * animation. Call it from getView each time the row is bound.
     */
    public void bind(final SwipeRevealLayout layout, final String id) {
        layout.setOnStateChangeListener(null);
        // A layout shows one row only, so drop any older id it was bound under.
        m_layouts.values().remove(layout);
        m_layouts.put(id, layout);

        if (id.equals(m_openId)) {
            layout.open(false);
        }
        else {
            layout.close(false);
        }

        layout.setOnStateChangeListener(new SwipeRevealLayout.OnStateChangeListener() {
            @Override
            public void onStateChanged(SwipeRevealLayout changed, boolean opened) {
                // A layout that has been replaced under its id no longer speaks for the row.
                if (m_layouts.get(id) != changed) {
                    return;
                }
                if (opened) {
                    m_openId = id;
                    for (Map.Entry<String, SwipeRevealLayout> entry : m_layouts.entrySet()) {
                        if (!entry.getKey().equals(id) && entry.getValue().isOpened()) {
                            entry.getValue().close(true);
                        }
                    }
                }
                else if (id.equals(m_openId)) {
                    m_openId = null;
                }
            }
        });
    }

    /** Closes the row bound under id, if any, and forgets that it was open. */
    public void closeLayout(String id) {
        if (id.equals(m_openId)) {
            m_openId = null;
        }
        SwipeRevealLayout layout = m_layouts.get(id);
        if (layout != null) {
            layout.close(true);
        }
    }
}

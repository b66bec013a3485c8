package com.norvefen.ratings.horizontalcalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * The scrolling strip of days filled by HorizontalCalendar. It holds one horizontal LinearLayout
 * with a cell per day, each cell as wide as the strip divided by the number of dates on screen.
 * It must have no children in XML.
 */
public class HorizontalCalendarView extends HorizontalScrollView {

    private static final int FALLBACK_CELL_WIDTH_DP = 56;

    private final LinearLayout m_strip;
    private int m_numberOnScreen = 7;
    private int m_cellWidth;
    private int m_pendingScrollPosition = -1;

    public HorizontalCalendarView(Context context) {
        this(context, null);
    }

    public HorizontalCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        m_cellWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                FALLBACK_CELL_WIDTH_DP, getResources().getDisplayMetrics()));
        m_strip = new LinearLayout(context);
        m_strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(m_strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Removes every day cell. */
    void clearCells() {
        m_strip.removeAllViews();
        m_pendingScrollPosition = -1;
    }

    /** Appends a day cell, sized to the current cell width. */
    void addCell(View cell) {
        m_strip.addView(cell, new LinearLayout.LayoutParams(m_cellWidth, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    int getCellCount() {
        return m_strip.getChildCount();
    }

    View getCell(int position) {
        return m_strip.getChildAt(position);
    }

    void setNumberOnScreen(int numberOnScreen) {
        m_numberOnScreen = Math.max(1, numberOnScreen);
        requestLayout();
    }

    /** Centres the cell at position in the strip, or does it after the next layout. */
    void scrollToPosition(int position, boolean smooth) {
        if (position < 0 || position >= getCellCount()) {
            return;
        }
        if (!isLaidOut() || isLayoutRequested()) {
            m_pendingScrollPosition = position;
        }
        else {
            scrollToCell(position, smooth);
        }
    }

    private void scrollToCell(int position, boolean smooth) {
        View cell = getCell(position);
        int target = cell.getLeft() + cell.getWidth() / 2 - getWidth() / 2;
        if (smooth) {
            smoothScrollTo(target, 0);
        }
        else {
            scrollTo(target, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && available > 0) {
            int cellWidth = available / m_numberOnScreen;
            if (cellWidth > 0 && cellWidth != m_cellWidth) {
                m_cellWidth = cellWidth;
                for (int i = 0; i < getCellCount(); i++) {
                    View cell = getCell(i);
                    cell.getLayoutParams().width = cellWidth;
                    cell.forceLayout();
                }
                m_strip.forceLayout();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Cells have their places only now, so a scroll asked for before can be done.
        if (m_pendingScrollPosition >= 0 && m_pendingScrollPosition < getCellCount()) {
            scrollToCell(m_pendingScrollPosition, false);
        }
        m_pendingScrollPosition = -1;
    }
}

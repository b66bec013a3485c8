// A small stand-in for the ZzLettersSideBar library's ZzLetterSideBar, written for this project.
package me.zhouzhuo.zzletterssidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import me.zhouzhuo.zzletterssidebar.adapter.BaseSortListViewAdapter;
import me.zhouzhuo.zzletterssidebar.interf.OnLetterTouchListener;

/**
 * A vertical bar of the letters A to Z and "#". Touching a letter shows it in an overlay and
 * jumps the list to the first row of that letter.
 */
public class ZzLetterSideBar extends View {

    private static final String[] LETTERS = {
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"
    };

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ListView mListView;
    private BaseSortListViewAdapter<?, ?> mAdapter;
    private TextView mOverlay;
    private OnLetterTouchListener mListener;
    private String mTouchedLetter;

    public ZzLetterSideBar(Context context) {
        this(context, null);
    }

    public ZzLetterSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF6B7F95);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    /**
     * Connects the bar to the list it scrolls, the overlay showing the touched letter and a
     * listener; any of them may be null.
     */
    public void setLetterTouchListener(ListView listView, BaseSortListViewAdapter<?, ?> adapter,
                                       TextView overlay, OnLetterTouchListener listener) {
        mListView = listView;
        mAdapter = adapter;
        mOverlay = overlay;
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics()));
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        int width = (int) Math.ceil(mPaint.measureText("W")) + 2 * padding + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil((metrics.descent - metrics.ascent + padding) * LETTERS.length)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float letterHeight = getLetterHeight();
        if (letterHeight <= 0) {
            return;
        }
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            float centerY = getPaddingTop() + letterHeight * i + letterHeight / 2f;
            canvas.drawText(LETTERS[i], x, centerY + baselineShift, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchedLetter = null;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                touchLetter(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                touchLetter(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchedLetter = null;
                if (mOverlay != null) {
                    mOverlay.setVisibility(View.GONE);
                }
                if (mListener != null) {
                    mListener.onActionUp();
                }
                return true;
            default:
                return true;
        }
    }

    /** Shows and jumps to the letter under y, unless it is the one already touched. */
    private void touchLetter(float y) {
        float letterHeight = getLetterHeight();
        if (letterHeight <= 0) {
            return;
        }
        int index = (int) ((y - getPaddingTop()) / letterHeight);
        String letter = LETTERS[Math.max(0, Math.min(LETTERS.length - 1, index))];
        if (letter.equals(mTouchedLetter)) {
            return;
        }
        mTouchedLetter = letter;

        if (mOverlay != null) {
            mOverlay.setText(letter);
            mOverlay.setVisibility(View.VISIBLE);
        }
        int position = mAdapter != null ? mAdapter.getPositionForLetter(letter) : -1;
        if (position >= 0 && mListView != null) {
            mListView.setSelection(position);
        }
        if (mListener != null) {
            mListener.onLetterTouch(letter, position);
        }
    }

    private float getLetterHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }
}

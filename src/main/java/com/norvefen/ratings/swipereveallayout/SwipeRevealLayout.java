package com.norvefen.ratings.swipereveallayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * A row whose front view slides left to reveal an action view lying underneath at its right edge.
 *
 * It needs exactly two children: child 0 is the action view (its own width), child 1 is the front
 * view (match_parent, with a background, as it covers the action view). The front view moves by
 * translationX, from 0 (closed) to minus the action view's width (open). While the row is fully
 * closed the action view is moved out of the row's bounds, so it is neither drawn nor touched.
 *
 * Only a horizontal drag beyond the touch slop is taken from the children; taps still reach their
 * click listeners, and vertical moves are left to the enclosing list. A tap that no child handles
 * is passed on as an item click of the enclosing AdapterView, if any.
 */
public class SwipeRevealLayout extends FrameLayout {

    /** Told when the row settles on a new state. */
    public interface OnStateChangeListener {
        void onStateChanged(SwipeRevealLayout layout, boolean opened);
    }

    private static final int ANIMATION_DURATION = 200;

    private final int m_touchSlop;
    private final int m_minFlingVelocity;

    private boolean m_opened = false;
    private OnStateChangeListener m_listener;
    private ValueAnimator m_animator;

    private boolean m_dragging = false;
    private float m_downX;
    private float m_downY;
    private float m_startOffset;
    private VelocityTracker m_velocityTracker;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration config = ViewConfiguration.get(context);
        m_touchSlop = config.getScaledTouchSlop();
        m_minFlingVelocity = config.getScaledMinimumFlingVelocity();
    }

    /**
     * Slides the front view left to show the whole action view.
     *
     * @param animation false to jump there at once
     */
    public void open(boolean animation) {
        setState(true);
        moveTo(-getActionWidth(), animation);
    }

    /**
     * Slides the front view back over the action view.
     *
     * @param animation false to jump there at once
     */
    public void close(boolean animation) {
        setState(false);
        moveTo(0, animation);
    }

    /** Whether the row is open, or opening. */
    public boolean isOpened() {
        return m_opened;
    }

    /** Sets the single listener told when the row opens or closes; null removes it. */
    public void setOnStateChangeListener(OnStateChangeListener listener) {
        m_listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View action = getActionView();
        if (action != null) {
            // The action view always sits at the right edge, whatever its gravity.
            int actionRight = getWidth() - getPaddingRight();
            action.layout(actionRight - action.getMeasuredWidth(), action.getTop(), actionRight, action.getBottom());
        }
        // The action width is only known now, so re-apply the resting position of the state.
        if (!m_dragging && (m_animator == null || !m_animator.isStarted())) {
            setOffset(m_opened ? -getActionWidth() : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getFrontView() == null) {
            return false;
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                m_downX = ev.getX();
                m_downY = ev.getY();
                m_dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDragIfNeeded(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getFrontView() == null) {
            return super.onTouchEvent(ev);
        }
        // A down reaching here was not taken by any child; it was already tracked when intercepting.
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            trackVelocity(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Taken so that a drag starting where no child is clickable still reaches us.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!m_dragging) {
                    startDragIfNeeded(ev);
                }
                if (m_dragging) {
                    float offset = m_startOffset + ev.getX() - m_downX;
                    setOffset(Math.max(-getActionWidth(), Math.min(0, offset)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (m_dragging) {
                    settle();
                }
                else {
                    performRowClick();
                }
                endTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (m_dragging) {
                    settle();
                }
                endTouch();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (m_animator != null) {
            m_animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private boolean startDragIfNeeded(MotionEvent ev) {
        float dx = ev.getX() - m_downX;
        float dy = ev.getY() - m_downY;
        if (!m_dragging && Math.abs(dx) > m_touchSlop && Math.abs(dx) > Math.abs(dy)) {
            m_dragging = true;
            if (m_animator != null) {
                m_animator.cancel();
            }
            // The drag starts from here, so the front view does not jump by the slop.
            m_downX = ev.getX();
            m_startOffset = getFrontView().getTranslationX();
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return m_dragging;
    }

    /** Opens when flung left or dragged past half the action width, else closes. */
    private void settle() {
        float velocity = 0;
        if (m_velocityTracker != null) {
            m_velocityTracker.computeCurrentVelocity(1000);
            velocity = m_velocityTracker.getXVelocity();
        }
        boolean open;
        if (velocity < -m_minFlingVelocity) {
            open = true;
        }
        else if (velocity > m_minFlingVelocity) {
            open = false;
        }
        else {
            open = getFrontView().getTranslationX() < -getActionWidth() / 2f;
        }
        if (open) {
            open(true);
        }
        else {
            close(true);
        }
    }

    private void endTouch() {
        m_dragging = false;
        if (m_velocityTracker != null) {
            m_velocityTracker.recycle();
            m_velocityTracker = null;
        }
    }

    private void trackVelocity(MotionEvent ev) {
        if (m_velocityTracker == null) {
            m_velocityTracker = VelocityTracker.obtain();
        }
        m_velocityTracker.addMovement(ev);
    }

    /** Passes a plain tap on the row to the enclosing list, as its item click. */
    private void performRowClick() {
        View row = this;
        ViewParent parent = getParent();
        while (parent instanceof View && !(parent instanceof AdapterView)) {
            row = (View) parent;
            parent = parent.getParent();
        }
        if (parent instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) parent;
            int position = list.getPositionForView(row);
            if (position != AdapterView.INVALID_POSITION) {
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            }
        }
    }

    private void setState(boolean opened) {
        if (m_opened != opened) {
            m_opened = opened;
            if (m_listener != null) {
                m_listener.onStateChanged(this, opened);
            }
        }
    }

    private void moveTo(float target, boolean animation) {
        if (m_animator != null) {
            m_animator.cancel();
            m_animator = null;
        }
        View front = getFrontView();
        if (front == null) {
            return;
        }
        float current = front.getTranslationX();
        if (!animation || current == target) {
            setOffset(target);
            return;
        }
        m_animator = ValueAnimator.ofFloat(current, target);
        m_animator.setDuration(ANIMATION_DURATION);
        m_animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                setOffset((Float) animator.getAnimatedValue());
            }
        });
        m_animator.start();
    }

    private void setOffset(float offset) {
        View front = getFrontView();
        View action = getActionView();
        if (front == null || action == null) {
            return;
        }
        front.setTranslationX(offset);
        // Fully closed, the action view is pushed out of the row so it cannot take taps meant for
        // the front view.
        action.setTranslationX(offset == 0 ? action.getWidth() : 0);
    }

    private int getActionWidth() {
        View action = getActionView();
        return action == null ? 0 : action.getWidth();
    }

    private View getActionView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private View getFrontView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }
}

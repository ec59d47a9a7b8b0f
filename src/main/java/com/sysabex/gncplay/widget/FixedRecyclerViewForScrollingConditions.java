/*
 * Keeps a RecyclerView inside another from taking gestures that belong to the other axis. A scroll
 * listener keeps isScrolling true while the list drags or settles. onInterceptTouchEvent records
 * the down point, then on each move compares the total distance from that point on both axes. It
 * lets the superclass intercept only if the layout manager scrolls along the axis with the larger
 * distance.
 */
package com.sysabex.gncplay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * There is a problem in nested recyclerviews. Scrolling in one
 * has a conflict with the other.
 * This custom view resolves the scrolling problem.
 */
public class FixedRecyclerViewForScrollingConditions extends RecyclerView {

    private float lastTouchX = 0;
    private float lastTouchY = 0;
    /**
     * True in any scroll state but idle; read on the next down event.
     */
    private boolean isScrolling = false;

    public FixedRecyclerViewForScrollingConditions(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedRecyclerViewForScrollingConditions(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final LayoutManager layoutManager = getLayoutManager();

        // Without a layout manager there is no axis to test, so stock handling applies.
        if (layoutManager == null) {
            return super.onInterceptTouchEvent(ev);
        }

        boolean canScroll = true;

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();

                if (isScrolling) {
                    // While the list is still moving, the down reaches the superclass as a copy
                    // relabelled as an up, and its answer is returned; the copy is recycled
                    // because obtain hands out a pooled event.
                    MotionEvent cancelEvent = MotionEvent.obtain(ev);
                    cancelEvent.setAction(MotionEvent.ACTION_UP);
                    boolean result = super.onInterceptTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                    return result;

                }

                break;
            case MotionEvent.ACTION_MOVE:
                /*
                Intercept the movement only if the layout manager can scroll
                along the axis with the larger movement distance
                 */
                float currentTouchX = ev.getX();
                float currentTouchY = ev.getY();
                float diffX = Math.abs(currentTouchX - lastTouchX);
                float diffY = Math.abs(currentTouchY - lastTouchY);
                // Example: a down at (100, 100) and a move to (130, 110) give diffX 30 and diffY
                // 10, so a vertical-only list returns false and does not intercept. Ties go to the
                // horizontal test.
                canScroll = diffY > diffX ? layoutManager.canScrollVertically() : layoutManager.canScrollHorizontally();
                break;
        }

        // Up, cancel and all other actions keep canScroll true and get stock handling.
        if (canScroll) {
            return super.onInterceptTouchEvent(ev);
        }

        return false;
    }
}

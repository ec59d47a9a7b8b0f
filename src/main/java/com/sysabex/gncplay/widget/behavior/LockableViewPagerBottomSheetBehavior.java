/*
 * A bottom sheet behavior that can be locked. While locked it ignores touch and nested scroll
 * events, so the sheet cannot be dragged or flung and its children keep the gestures. While
 * unlocked, every override passes the call to ViewPagerBottomSheetBehavior, and setLocked switches
 * between the two.
 */
package com.sysabex.gncplay.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class LockableViewPagerBottomSheetBehavior<V extends View> extends ViewPagerBottomSheetBehavior<V> {
    /**
     * The sheet starts unlocked and behaves like its parent class.
     */
    private boolean locked = false;

    public LockableViewPagerBottomSheetBehavior() {
    }

    public LockableViewPagerBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // When locked, the super call is skipped and false is returned, so touches are not
        // intercepted and reach the sheet's children.
        return !locked && super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout parent, V child, View dependency) {
        if (!locked)
            super.onStopNestedScroll(parent, child, dependency);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return !locked && super.onTouchEvent(parent, child, event);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, float velocityX, float velocityY) {
        return !locked && super.onNestedPreFling(coordinatorLayout, child, directTargetChild, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout parent, V child, View target, int dx, int dy, int[] consumed) {
        // When locked, the consumed array is left untouched, so the nested scrolling child keeps
        // the whole scroll distance.
        if (!locked)
            super.onNestedPreScroll(parent, child, target, dx, dy, consumed);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int axes) {
        // Returning false when locked turns down the nested scroll, so CoordinatorLayout sends
        // this behavior no later scroll calls for that gesture.
        return !locked && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes);
    }

    /**
     * Takes effect from the next event; a drag or scroll already in progress is not reset.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}

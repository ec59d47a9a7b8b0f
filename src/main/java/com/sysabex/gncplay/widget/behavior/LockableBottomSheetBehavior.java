/*
 * Wraps the bottom sheet behavior with a lock flag. While the flag is set, the sheet does not
 * respond to touches, drags or nested scrolls. Each overridden callback checks mLocked before
 * delegating to the superclass: boolean callbacks return false while locked and void ones do
 * nothing. The sheet therefore keeps the state it had when setLocked(true) was called.
 */
package com.sysabex.gncplay.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class LockableBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    /**
     * False by default. It is changed only through setLocked and read on every touch and
     * nested-scroll callback.
     */
    private boolean mLocked = false;

    public LockableBottomSheetBehavior() {
    }

    public LockableBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout parent, V child, View view) {
        if (!mLocked){
            super.onStopNestedScroll(parent, child, view);
        }
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // The && short-circuits, so while locked the superclass never sees the event and the
        // result is false.
        return !mLocked && super.onTouchEvent(parent, child, event);
    }

    public void setLocked(boolean locked) {
        mLocked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return !mLocked && super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
        return !mLocked && super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed) {
        if (!mLocked) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int axes) {
        // Returning false here while locked means this behavior does not accept the nested scroll.
        // CoordinatorLayout then does not send it that scroll's later nested callbacks.
        return !mLocked && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes);
    }
}

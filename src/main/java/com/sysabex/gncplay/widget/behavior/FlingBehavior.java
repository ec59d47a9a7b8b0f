/*
 * Adjusts how a collapsing app bar reacts to flings from a nested scrolling view.
 * onNestedPreScroll records whether the latest drag moved in the positive y direction.
 * onNestedFling then forces the fling velocity's sign to match that drag. For a RecyclerView
 * target flinging in the negative direction, it also decides whether the fling counts as consumed.
 */
package com.sysabex.gncplay.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public class FlingBehavior extends AppBarLayout.Behavior {
    private static final int TOP_CHILD_FLING_THRESHOLD = 3;
    /**
     * Set by each pre-scroll and read by the next fling, so the drag must arrive before the fling
     * it shapes.
     */
    private boolean isPositive;

    public FlingBehavior() {
    }

    public FlingBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        // Flips the sign whenever it disagrees with the last drag. Example: a fling of 1200 after
        // a drag with dy of -5 becomes -1200.
        if (velocityY > 0 && !isPositive || velocityY < 0 && isPositive) {
            velocityY = velocityY * -1;
        }
        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final int firstChild = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
            // This replaces the caller's consumed flag, so it is true only when the adapter position of the first
            // child exceeds 3.
            consumed = firstChild > TOP_CHILD_FLING_THRESHOLD;
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // A dy of 0 counts as non-positive, so a following positive fling is flipped to negative.
        isPositive = dy > 0;
    }
}

/*
 * A RecyclerView that fills in row and column animation parameters for each child, so a
 * GridLayoutAnimationController can animate the children as a grid. This applies only when an
 * adapter is set and the layout manager is a GridLayoutManager; otherwise the default parameters
 * are used. Positions are counted back from the last child, so the last child always lands in the
 * last row and column.
 */
package com.sysabex.gncplay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridRecyclerView extends RecyclerView {

    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index,
                                                   int count) {
        RecyclerView.LayoutManager layoutManager = this.getLayoutManager();
        Adapter adapter = this.getAdapter();
        if (adapter != null && layoutManager instanceof GridLayoutManager) {

            GridLayoutAnimationController.AnimationParameters animationParams =
                    (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;
            // The parameters object is created once per child's layout params and then reused on
            // later layout passes.
            if (animationParams == null) {
                animationParams = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParams;
            }

            int columns = ((GridLayoutManager) layoutManager).getSpanCount();
            animationParams.count = count;
            animationParams.index = index;
            animationParams.columnsCount = columns;
            // This is ceiling division: 7 children in 3 columns gives (7 + 2) / 3 = 3 rows.
            animationParams.rowsCount = (count + columns - 1) / columns;

            // Counting from the end makes the first row the partial one. With 7 children and 3
            // columns, index 6 is inverted 0, giving column 2, row 2. Index 1 is inverted 5,
            // giving column 0, row 1. Index 0 is inverted 6, giving column 2, row 0, alone at the
            // right of the top row.
            final int invertedIndex = count - 1 - index;
            animationParams.column = columns - 1 - (invertedIndex % columns);
            animationParams.row = animationParams.rowsCount - 1 - (invertedIndex / columns);

        } else {
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }

}

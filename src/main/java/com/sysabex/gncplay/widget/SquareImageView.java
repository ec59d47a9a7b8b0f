/*
 * An image view measured with the width's spec on both axes, so an exact width of 200px also gives
 * a height of 200px.
 */
package com.sysabex.gncplay.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //Snap to width
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);

    }
}

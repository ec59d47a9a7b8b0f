/*
 * Image view whose height always follows its measured width at a 1.7 to 1 ratio, whatever height
 * the parent asked for.
 */
package com.sysabex.gncplay.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class VideoImageView extends AppCompatImageView {

    public VideoImageView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        // For example, a width of 340 gives a height of 200; the cast truncates any fraction.
        setMeasuredDimension(measuredWidth, (int) (measuredWidth / 1.7));
    }
}

/*
 * Keeps a video surface at a fixed width-to-height ratio: setAspectRatio stores the ratio and,
 * only when it changes, requests a new layout, and onMeasure then shrinks one side of the space
 * offered by the parent. A ratio of 0, the initial value, keeps the default measurement.
 */
package com.sysabex.gncplay.exomedia.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

public class VideoTextureView extends TextureView {

    public VideoTextureView(Context context) {
        super(context);
    }

    public VideoTextureView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    private float aspectRatio;
    private Point viewSize = new Point(0, 0);

    public void setAspectRatio(float aspectRatio) {
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
            forceLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (0 == this.aspectRatio) {
            return;
        }

        int viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        int finalWidth;
        int finalHeight;

        // h is the height that fills the offered width and w the width that fills the offered
        // height; for 1080x1920 at 16/9, h is 607, which fits, so the result is 1080x607, while
        // for 1920x1080 at 4/3, h is 1440, which is too tall, so the result is 1440x1080.
        int h = (int) ((viewWidth) * 1 / aspectRatio);
        int w = (int) (viewHeight * aspectRatio);

        if (h > viewHeight) {
            finalWidth = w;
            finalHeight = viewHeight;
        } else {
            finalWidth = viewWidth;
            finalHeight = h;
        }

        setMeasuredDimension(finalWidth, finalHeight);
    }

}

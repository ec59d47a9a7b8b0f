/*
 * A TextureView that, once it has a positive width-to-height ratio, measures itself again to match
 * that ratio in the way resizeMode selects. setAspectRatio and setResizeMode request a new layout
 * only when their value changes. After each measure that gets past the ratio guard, a Runnable is
 * queued with the target ratio, the view's own ratio and whether the size was forced. Repeated
 * queueing before it runs posts it only once, and running it just clears the pending flag, because
 * setAspectRatioListener stores nothing.
 */
package com.sysabex.gncplay.view.fragment.playernew.component.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class AspectRatioTextureView extends TextureView {

    private final AspectRatioUpdater updater;
    private int resizeMode;
    /**
     * Starts at 0, and while it is 0 or less onMeasure keeps the normal measured size.
     */
    private float aspectRatio;

    public AspectRatioTextureView(Context context) {
        this(context, null);
    }

    public AspectRatioTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resizeMode = 0;
        updater = new AspectRatioUpdater();
    }

    @ResizeMode
    public int getResizeMode() {
        return resizeMode;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio <= 0.0F) {
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float viewAspectRatio = (float) width / height;
        // For example, a ratio of 16/9 (about 1.778) in a 1080x1080 view gives a view ratio of 1.0
        // and a deformation of about 0.778. Mode 0 then sets height to (int)(1080/1.778) = 607,
        // and mode 4 sets width to 1920.
        float aspectDeformation = aspectRatio / viewAspectRatio - 1.0F;

        // A mismatch within 1% keeps the measured size and reports it as not cropped.
        if (Math.abs(aspectDeformation) <= 0.01F) {
            updater.schedule(aspectRatio, viewAspectRatio, false);
            return;
        }

        switch (resizeMode) {
            case 0:
                // A positive deformation means the target is wider than the view, so the height
                // shrinks; otherwise the width shrinks. Either way the result fits inside the
                // measured bounds.
                if (aspectDeformation > 0.0F) {
                    height = (int) (width / aspectRatio);
                } else {
                    width = (int) (height * aspectRatio);
                }
                break;
            case 1:
                // Keeps the measured width and derives the height from it.
                height = (int) (width / aspectRatio);
                break;
            case 2:
                // Keeps the measured height and derives the width from it.
                width = (int) (height * aspectRatio);
                break;
            case 3:
                // Keeps both measured sides, but still re-measures with EXACTLY and reports the
                // size as cropped.
                break;
            case 4:
                // The opposite of mode 0: the other side grows, so the content fills the bounds
                // and may exceed them.
                if (aspectDeformation > 0.0F) {
                    width = (int) (height * aspectRatio);
                } else {
                    height = (int) (width / aspectRatio);
                }
        }

        updater.schedule(aspectRatio, viewAspectRatio, true);
        // EXACTLY forces the computed size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * Any value of 0 or less turns the adjustment off at the next measure.
     */
    public void setAspectRatio(float widthHeightRatio) {
        if (aspectRatio != widthHeightRatio) {
            aspectRatio = widthHeightRatio;
            requestLayout();
        }

    }

    public void setAspectRatioListener(AspectRatioTextureView.AspectRatioListener listener) {
    }

    public void setResizeMode(int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }

    /**
     * The annotation has SOURCE retention and no members, so it does not restrict which ints
     * setResizeMode accepts.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ResizeMode {
    }

    public interface AspectRatioListener {
    }

    private final class AspectRatioUpdater implements Runnable {
        private boolean pending;
        private float targetAspectRatio;
        private float naturalAspectRatio;
        private boolean naturalAspectRatioWasCropped;

        private AspectRatioUpdater() {
        }

        /**
         * Each call overwrites the stored values, so only the latest measure is seen when the
         * Runnable runs.
         */
        public void schedule(float targetAspectRatio, float naturalAspectRatio,
                             boolean naturalAspectRatioWasCropped) {
            this.targetAspectRatio = targetAspectRatio;
            this.naturalAspectRatio = naturalAspectRatio;
            this.naturalAspectRatioWasCropped = naturalAspectRatioWasCropped;
            if (!pending) {
                pending = true;
                AspectRatioTextureView.this.post(this);
            }

        }

        @Override
        public void run() {
            // Clearing the flag lets the next schedule call post again.
            pending = false;
            // no listener can be registered, so there is nobody to notify
        }
    }
}

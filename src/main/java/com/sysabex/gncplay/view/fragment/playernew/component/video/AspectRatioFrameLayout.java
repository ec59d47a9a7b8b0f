package com.sysabex.gncplay.view.fragment.playernew.component.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Frame layout that re-measures itself to a requested width/height ratio, allowing 1% of
 * deviation, and reports the outcome to an optional listener.
 */
public final class AspectRatioFrameLayout extends FrameLayout {

    /**
     * Listener for aspect ratio changes that should be applied to sibling views.
     */
    public interface AspectRatioListener {

        /**
         * Called when the aspect ratio enforced by {@link AspectRatioFrameLayout} has been measured.
         *
         * @param targetAspectRatio The aspect ratio to apply to sibling views.
         * @param naturalAspectRatio The aspect ratio of the view as measured before resizing.
         * @param aspectRatioMismatch {@code true} if the view was resized to the target aspect ratio,
         * {@code false} if it was already within tolerance.
         */
        void onAspectRatioChanged(
                float targetAspectRatio, float naturalAspectRatio, boolean aspectRatioMismatch);

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ResizeMode {}

    /**
     * Either the width or height is decreased to obtain the desired aspect ratio.
     */
    private static final int RESIZE_MODE_FIT = 0;
    /**
     * The width is fixed and the height is increased or decreased to obtain the desired aspect ratio.
     */
    private static final int RESIZE_MODE_FIXED_WIDTH = 1;
    /**
     * The height is fixed and the width is increased or decreased to obtain the desired aspect ratio.
     */
    private static final int RESIZE_MODE_FIXED_HEIGHT = 2;
    /**
     * Either the width or height is increased to obtain the desired aspect ratio.
     */
    private static final int RESIZE_MODE_FILL = 4;

    private AspectRatioListener listener;
    private float aspectRatio;
    @ResizeMode private int resizeMode;

    private AspectRatioUpdater aspectRatioUpdater = new AspectRatioUpdater();

    protected AspectRatioFrameLayout() {
        super(null);
    }

    public AspectRatioFrameLayout(Context context) {
        this(context, null);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Set the aspect ratio that this {@link AspectRatioFrameLayout} should enforce. */
    public void setAspectRatio(float widthHeightRatio) {
        if (aspectRatio != widthHeightRatio) {
            aspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    /**
     * Sets the listener to inform when the aspect ratio being enforced is updated.
     *
     * @param listener The listener to inform.
     */
    public void setAspectRatioListener(AspectRatioListener listener) {
        this.listener = listener;
    }

    /** @return The {@link ResizeMode}. */
    @ResizeMode
    public int getResizeMode() {
        return resizeMode;
    }

    /**
     * Sets the resize mode which can be of value {@link #RESIZE_MODE_FIT},
     * {@link #RESIZE_MODE_FIXED_WIDTH}, {@link #RESIZE_MODE_FIXED_HEIGHT}
     * and {@link #RESIZE_MODE_FILL}.
     *
     * @param resizeMode The resize mode.
     */
    public void setResizeMode(@ResizeMode int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // A ratio of zero or below turns enforcement off, so the size from the first measure pass
        // stands and the listener is not notified.
        if (aspectRatio <= 0) {
            // Aspect ratio not set.
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float viewAspectRatio = (float) width / height;
        // Relative gap between the target and the measured ratio. Example: a target of 16/9 (about
        // 1.778) in a 1000x1000 view gives 1.778 / 1.0 - 1 = 0.778. A positive value means the
        // view is too tall for the target.
        float aspectDeformation = aspectRatio / viewAspectRatio - 1;
        // Deviations up to 0.01 (1%) keep the measured size, but the listener is still told, with
        // the mismatch flag false.
        if (Math.abs(aspectDeformation) <= MAX_ASPECT_RATIO_DEFORMATION_FRACTION) {
            // We're within the allowed tolerance.
            aspectRatioUpdater.update(aspectRatio, viewAspectRatio, /* fromLayout= */ false);
            return;
        }

        switch (resizeMode) {
            case RESIZE_MODE_FIXED_WIDTH:
                height = (int) (width / aspectRatio);
                break;
            case RESIZE_MODE_FIXED_HEIGHT:
                width = (int) (height * aspectRatio);
                break;
            case RESIZE_MODE_FIT:
                // FIT shrinks the dimension that is too large. Example: 1000x1000 at 16/9 becomes
                // 1000x562.
                if (aspectDeformation > 0) {
                    height = (int) (width / aspectRatio);
                } else {
                    width = (int) (height * aspectRatio);
                }
                break;
            case RESIZE_MODE_FILL:
                // FILL grows the other dimension instead. Example: 1000x1000 at 16/9 becomes
                // 1777x1000.
                if (aspectDeformation > 0) {
                    width = (int) (height * aspectRatio);
                } else {
                    height = (int) (width / aspectRatio);
                }
                break;
            // Any other mode keeps the measured size but still takes the exact re-measure and
            // reports a mismatch.
            default:
                break;
        }
        aspectRatioUpdater.update(aspectRatio, viewAspectRatio, /* fromLayout= */ true);
        // Second pass with EXACTLY specs so that the children are measured at the adjusted size.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private static final float MAX_ASPECT_RATIO_DEFORMATION_FRACTION = 0.01f;

    /**
     * Coalesces notifications. Several measure passes before the posted run deliver only the
     * latest values, once, from the view's message queue rather than from inside onMeasure.
     */
    private final class AspectRatioUpdater implements Runnable {

        private float aspectRatio;
        private float videoAspectRatio;
        private boolean resized;
        private boolean pendingUpdate;

        public void update(float targetAspectRatio, float naturalAspectRatio, boolean aspectRatioMismatch) {
            aspectRatio = targetAspectRatio;
            videoAspectRatio = naturalAspectRatio;
            resized = aspectRatioMismatch;
            if (!pendingUpdate) {
                pendingUpdate = true;
                post(this);
            }
        }

        @Override
        public void run() {
            // Cleared before the callback, so an update triggered from inside the listener posts a
            // fresh run.
            pendingUpdate = false;
            // With no listener the update is dropped, not kept for later.
            if (listener == null) {
                return;
            }
            listener.onAspectRatioChanged(aspectRatio, videoAspectRatio, resized);
        }

    }

}

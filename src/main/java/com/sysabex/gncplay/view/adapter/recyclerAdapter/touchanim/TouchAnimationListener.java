package com.sysabex.gncplay.view.adapter.recyclerAdapter.touchanim;

import android.view.MotionEvent;
import android.view.View;

/**
 * The press feedback of list rows and cards (BaseRecyclerAdapter with animation type 1, the
 * onboarding pager's touch area): the view shrinks a little while pressed and springs back when
 * the finger lifts or the gesture is cancelled. The touch is not consumed, so the view's click
 * listener still gets the tap.
 */
public class TouchAnimationListener implements View.OnTouchListener {

    private static final float PRESSED_SCALE = 0.95f;
    private static final long DURATION_MILLIS = 100L;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scale(view, PRESSED_SCALE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scale(view, 1f);
                break;
            default:
                break;
        }
        return false;
    }

    private static void scale(View view, float scale) {
        view.animate().scaleX(scale).scaleY(scale).setDuration(DURATION_MILLIS).start();
    }
}

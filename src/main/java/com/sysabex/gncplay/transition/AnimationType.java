/*
 * Maps each transition style to four animation resource ids, or to null when none is wanted; left
 * and right entry use the same horizontal resources with the pairs swapped.
 */
package com.sysabex.gncplay.transition;

import com.sysabex.gncplay.R;

public enum AnimationType {
    ENTER_FROM_LEFT,
    ENTER_FROM_RIGHT,
    ENTER_FROM_BOTTOM,
    NO_ANIM,;

    /**
     * Returns a new array on each call. NO_ANIM and the default branch return null, so callers
     * must check before indexing. A null argument makes the switch throw NullPointerException.
     */
    public static int[] getAnimationResIds(AnimationType animationType) {
        switch (animationType) {
            case ENTER_FROM_LEFT:
                return new int[]{R.anim.anim_horizontal_fragment_in_from_pop, R.anim.anim_horizontal_fragment_out_from_pop,
                        R.anim.anim_horizontal_fragment_in, R.anim.anim_horizontal_fragment_out};
            case ENTER_FROM_RIGHT:
                return new int[]{R.anim.anim_horizontal_fragment_in, R.anim.anim_horizontal_fragment_out,
                        R.anim.anim_horizontal_fragment_in_from_pop, R.anim.anim_horizontal_fragment_out_from_pop};
            case ENTER_FROM_BOTTOM:
                return new int[]{R.anim.anim_vertical_fragment_in, R.anim.anim_vertical_fragment_out,
                        R.anim.anim_vertical_fragment_in_from_pop, R.anim.anim_vertical_fragment_out_from_pop};
            case NO_ANIM:
                return null;
            default:
                return null;
        }
    }


}

package com.sysabex.dssgate.util;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Puts a screen's fragment into its container.
 */
public final class FragmentHelper {

    private FragmentHelper() {
    }

    /**
     * Replaces the container's fragment; with saveBackStack, Back brings the previous one back.
     */
    public static void showFragment(FragmentManager fragmentManager, @IdRes int containerId, Fragment fragment,
                                    String tag, boolean saveBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction().replace(containerId, fragment, tag);
        if (saveBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }
}

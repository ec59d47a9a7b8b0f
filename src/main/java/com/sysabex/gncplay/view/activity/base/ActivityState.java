package com.sysabex.gncplay.view.activity.base;

/**
 * Whether an instance of the app's start or main screen (SplashActivity, MainActivity) lives in
 * this process. A task left in the system's list after the process ended still names them as its
 * base activity, so FizyUtils.isMainOrSplashRunning asks this as well.
 */
public final class ActivityState {

    private static int liveActivities;

    private ActivityState() {
    }

    public static synchronized void onCreated() {
        liveActivities++;
    }

    public static synchronized void onDestroyed() {
        if (liveActivities > 0) {
            liveActivities--;
        }
    }

    public static synchronized boolean isActive() {
        return liveActivities > 0;
    }
}

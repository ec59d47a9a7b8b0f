package com.obsalio

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Follows the app's activities: the app is active while one of them is started, and the last
 * resumed one is where in-app messages are shown. Becoming active offers the stored popup and
 * in-app message again (see [StateManager]).
 */
class NMActivityLifecycleCallbacks(private val context: Context) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        if (NMMainModule.hasContext()) NMSDKModule.getStateManager().onActivityStarted()
    }

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        if (NMMainModule.hasContext()) NMSDKModule.getStateManager().onActivityStopped()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (current?.get() === activity) current = null
    }

    companion object {
        @Volatile
        private var current: WeakReference<Activity>? = null

        /**
         * The last resumed activity that is not destroyed yet, or null.
         */
        val currentActivity: Activity?
            get() = current?.get()
    }
}

/**
 * True while one of the app's activities is started.
 */
internal val isInForeground: Boolean
    get() = NMSDKModule.getStateManager().isAppActive

/*
 * Turns activity lifecycle callbacks into app-level foreground and background events for the
 * delegate, and passes pause and resume on to the helper. A count of started activities marks the
 * edges: the first start means foreground and the last stop means background. Both edges are
 * skipped while an activity is being recreated for a configuration change.
 */
package lifecycle

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle
import com.sysabex.gncplay.analytics.AdjustLifecycleHelper

class LifecycleTracker constructor(
    private val delegate: LifecycleDelegate,
    private val lifecycleHelper: AdjustLifecycleHelper,
) : Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    private var changingConfigurations = false
    private var startedCount = 0

    override fun onConfigurationChanged(newConfig: Configuration) {
    }

    override fun onLowMemory() {
    }

    override fun onTrimMemory(level: Int) {
    }

    override fun onActivityPaused(activity: Activity) {
        changingConfigurations = activity.isChangingConfigurations
        lifecycleHelper.onPause()
    }

    override fun onActivityStarted(activity: Activity) {
        if (++startedCount == 1 && !changingConfigurations) {
            delegate.onForeground()
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
        changingConfigurations = activity.isChangingConfigurations
        // On rotation, this stop takes the count to 0 while the flag is set, and the new instance
        // starts before its resume clears the flag, so neither event fires.
        if(--startedCount == 0 && !changingConfigurations) {
            delegate.onBackground()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
        changingConfigurations = false
        lifecycleHelper.onResume()
    }
}

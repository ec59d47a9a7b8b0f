/*
 * Wraps FirebaseCrashlytics in methods that Java can call statically, and each method fetches the
 * Crashlytics singleton on every call. The recording, logging and user id methods catch any
 * Exception, so a reporting failure does not reach the caller.
 */
package crashReporting

import com.google.firebase.crashlytics.FirebaseCrashlytics

object CrashReporter {
    @JvmStatic
    fun enableCrashlytics() {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    @JvmStatic
    fun ensureCrashlyticsEnabled(enabled: Boolean) {
        // Treats the argument as the current collection state: only false switches collection on,
        // and true changes nothing.
        if (!enabled) {
            enableCrashlytics()
        }
    }

    @JvmStatic
    fun recordException(throwable: Throwable?) {
        try {
            // A null throwable is dropped without touching Crashlytics.
            throwable?.let(FirebaseCrashlytics.getInstance()::recordException)
        } catch (_: Exception) {
            // Prevent Crashlytics from crashing the app
        }
    }

    @JvmStatic
    fun logMessage(message: String?) {
        try {
            message?.let(FirebaseCrashlytics.getInstance()::log)
        } catch (_: Exception) {
            // Prevent Crashlytics from crashing the app
        }
    }

    @JvmStatic
    fun setUserIdentifier(identifier: String) {
        try {
            FirebaseCrashlytics.getInstance().setUserId(identifier)
        } catch (_: Exception) {
        }
    }
}

/*
 * Keeps rating-prompt bookkeeping in a private SharedPreferences file and mirrors it in an
 * AppRaterParameters object. The constructor loads every stored value into state, and it writes
 * the first-install date and the per-version install date the first time either is missing. Each
 * mutator then writes its keys with apply(), which persists asynchronously. It also updates state
 * directly, so readers see the new value at once.
 */
package rater

import android.content.Context
import android.content.SharedPreferences
import app.rater.AppRaterParameters
import java.util.Date

class SharedPrefsAppRater(private val currentVersion: String, context: Context) : AppRater2 {
    override val state: AppRaterParameters

    private val prefs: SharedPreferences = context.getSharedPreferences("fizy.apprater.db", Context.MODE_PRIVATE)

    init {
        state = AppRaterParameters()

        // app version first install date
        val key = "appver_$currentVersion"
        val appVerInstallDate: Long
        if (prefs.contains(key)) {
            appVerInstallDate = prefs.getLong(key, 0L)
        } else {
            appVerInstallDate = Date().time
            prefs.edit().putLong(key, appVerInstallDate).apply()
        }
        state.currentVersionInstallDate = appVerInstallDate

        // for user first install time
        if (prefs.contains(KEY_INITDATE)) {
            state.firstInstallDate = prefs.getLong(KEY_INITDATE, 0L)
        } else {
            state.firstInstallDate = Date().time
            prefs.edit().putLong(KEY_INITDATE, state.firstInstallDate!!).apply()
        }

        if (prefs.contains(KEY_RATE_VERSION)) {
            state.rateVersion = prefs.getString(KEY_RATE_VERSION, null)
        }

        if (prefs.contains(KEY_RATE_COUNT)) {
            state.rateCount = prefs.getInt(KEY_RATE_COUNT, 0)
        }

        // The stored count is raised by one in state only, without writing back, e.g. stored 5
        // gives state 6 while prefs still hold 5.
        if (prefs.contains(KEY_LOGIN_COUNT)) {
            state.loginCount = prefs.getLong(KEY_LOGIN_COUNT, 0)
            state.loginCount = state.loginCount + 1
        }

        if (prefs.contains(KEY_LAST_SHOW_DATE)) {
            state.lastShowDate = prefs.getLong(KEY_LAST_SHOW_DATE, 0L)
        }

        if (prefs.contains(KEY_LISTEN_COUNT)) {
            state.listenCount = prefs.getLong(KEY_LISTEN_COUNT, 0)
        }
    }

    override fun saveRating(rating: Float) {
        // toInt truncates toward zero, so a rating of 4.7 is stored as 4.
        val i = rating.toInt()
        prefs.edit()
                .putInt(KEY_RATE_COUNT, i)
                .putString(KEY_RATE_VERSION, currentVersion).apply()

        state.rateCount = i
        state.rateVersion = currentVersion
    }

    override fun resetInitDate() {
        // The stored date and state.firstInstallDate both take the current time.
        val time = Date().time
        prefs.edit().putLong(KEY_INITDATE, time).apply()
        state.firstInstallDate = time
    }

    override fun incrementLoginCount() {
        // The new stored value comes from prefs, while state adds one to its own count, so any gap
        // left by init persists.
        val count = prefs.getLong(KEY_LOGIN_COUNT, 0L) + 1
        prefs.edit().putLong(KEY_LOGIN_COUNT, count).apply()
        state.loginCount = state.loginCount + 1
    }

    override fun incrementListenCount() {
        val count = prefs.getLong(KEY_LISTEN_COUNT, 0) + 1
        prefs.edit().putLong(KEY_LISTEN_COUNT, count).apply()
        state.listenCount = state.listenCount + 1
    }

    override fun describe(): String {
        return state.toString()
    }

    /**
     * Only the login and listen counts are cleared; the rating and the dates stay.
     */
    override fun resetCounts() {
        prefs.edit()
                .putLong(KEY_LOGIN_COUNT, 0)
                .putLong(KEY_LISTEN_COUNT, 0)
                .apply()

        state.loginCount = 0
        state.listenCount = 0
    }

    override fun recordShown() {
        // Records now as the last show date, in prefs and in state alike.
        val time = Date().time
        prefs.edit().putLong(KEY_LAST_SHOW_DATE, time).apply()
        state.lastShowDate = time
    }

    companion object {
        private const val KEY_INITDATE = "fizy.rater.initdate"
        private const val KEY_RATE_VERSION = "fizy.rater.rateversion"
        private const val KEY_RATE_COUNT = "fizy.rater.ratecount"
        private const val KEY_LOGIN_COUNT = "fizy.rater.logincount"
        private const val KEY_LAST_SHOW_DATE = "fizy.rater.lastshowdate"
        private const val KEY_LISTEN_COUNT = "fizy.rater.listencount"
    }
}

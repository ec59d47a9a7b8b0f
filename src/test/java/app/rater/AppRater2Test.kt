/*
 * Drives AppRater2 over a SharedPrefsAppRater built for version "9.5.1", with the install date and
 * usage counters written straight into the preferences file the test expects it to read. Each test
 * calls updateConditions and then checkConditions, and checks which results reached the callback.
 * The file is wiped before each test, so a test starts with no stored date or counts unless it
 * seeds them.
 */
package app.rater

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.logging.Logger
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rater.SharedPrefsAppRater
import java.util.concurrent.TimeUnit

/** Rating the app: the prompt shows only once every stored condition holds, and not again after rating. */
@RunWith(RobolectricTestRunner::class)
class AppRater2Test {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val prefs = context.getSharedPreferences("fizy.apprater.db", Context.MODE_PRIVATE)
    private val config = AppRaterConfig(currentAppVersion = "9.5.1", isActive = true)
    private val prompts = mutableListOf<Int>()
    private val callback = object : RatingCallback {
        override fun onResult(result: Int) { prompts += result }
    }
    private val logger = object : Logger {
        override fun error(tag: String, log: String) {}
        override fun info(tag: String, log: String) {}
        override fun log(tag: String?, message: String?, throwable: Throwable?) {}
    }

    /**
     * commit() writes synchronously, so the store is already empty when the test builds its rater.
     */
    @Before
    fun clearStore() {
        prefs.edit().clear().commit()
    }

    /**
     * The "appver_" key carries the same version as the config and the rater, so the seeded date
     * counts for this version; for days = 10, then is now minus 864,000,000 ms.
     */
    private fun installedDaysAgo(days: Long, logins: Long, listens: Long) {
        val then = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days)
        prefs.edit()
            .putLong("appver_9.5.1", then)
            .putLong("fizy.rater.initdate", then)
            .putLong("fizy.rater.logincount", logins)
            .putLong("fizy.rater.listencount", listens)
            .commit()
    }

    @Test
    fun freshInstallIsNotAskedYet() {
        val rater = AppRater2(SharedPrefsAppRater("9.5.1", context), logger)
        rater.updateConditions(config, isUserPremium = true)
        rater.checkConditions(callback)
        assertEquals(emptyList<Int>(), prompts)
    }

    @Test
    fun activeUserIsAskedOnceAndNotAgainAfterRatingThisVersion() {
        installedDaysAgo(days = 10, logins = 5, listens = 20)
        val rater = AppRater2(SharedPrefsAppRater("9.5.1", context), logger)
        rater.updateConditions(config, isUserPremium = true)
        rater.checkConditions(callback)
        assertEquals(listOf(0), prompts)

        // After a rating, the same calls must leave the list at one entry.
        rater.setRating(4.9f)
        rater.updateConditions(config, isUserPremium = true)
        rater.checkConditions(callback)
        assertEquals(listOf(0), prompts)
    }
}

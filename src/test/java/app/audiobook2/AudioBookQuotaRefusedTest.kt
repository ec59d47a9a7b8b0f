package app.audiobook2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.user.MemoryUserProvider
import capability.CapabilityManager
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.Online
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.QuietLogger
import core.CoroutineScopeProvider
import feed.FeedSender
import feed2.FeedRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/**
 * The job "audiobook player (... quota)": before a chapter plays, the player asks the audiobook quota
 * (AudioBookQuotaManager, with the arguments MusicService gives it) from the server; the backend stand-in's listener
 * holds no package, so no listening time is left and the chapter is refused (the purchase check stays in force).
 */
@RunWith(RobolectricTestRunner::class)
class AudioBookQuotaRefusedTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Before
    fun start() {
        // App.onCreate's capability manager (the player's quota manager watches it).
        AnalyticsWorld.start(context)
    }

    @After
    fun stop() {
        scope.cancel()
        AnalyticsWorld.clear()
    }

    @Test
    fun listenerWithoutAPackageHasNoQuotaLeft() {
        val users = MemoryUserProvider()
        // The feed sender is only restarted once a quota runs out while playing; nothing here reaches it.
        val unusedFeed = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FeedRepository::class.java)) { _, m, _ ->
            throw UnsupportedOperationException(m.name)
        } as FeedRepository
        val feed = FeedSender(object : CoroutineScopeProvider { override fun getScope(): CoroutineScope = scope }, Online, unusedFeed, users, QuietLogger)
        val quota = AudioBookQuotaManager(scope, null, null, feed, CapabilityManager.instance, users, QuietLogger,
            backend.api.tokenManager)

        var left: Boolean? = null
        scope.launch { left = quota.hasRemainingQuota() }
        assertFalse(ScreensBackend.awaitValue { left })
    }
}

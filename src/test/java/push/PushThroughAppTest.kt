package push

import android.app.Application
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.obsalio.MessagingTestServer
import com.obsalio.MessagingTestSupport.pushBundle
import com.obsalio.MessagingTestSupport.waitFor
import com.obsalio.Obsalio
import com.obsalio.ObsalioActivityPushDoNothing
import com.obsalio.ObsalioConfiguration
import com.obsalio.ObsalioPushBroadcastReceiver
import com.obsalio.nmhms.HmsRegistrationCallback
import com.obsalio.nmhms.NMHMSProviderImpl
import com.obsalio.nmhms.NMHuaweiService
import com.huawei.hms.push.RemoteMessage
import com.sysabex.gncplay.App
import com.sysabex.gncplay.analytics.events.base.AnalyticsDataProvider
import com.sysabex.gncplay.analytics.providers.ObsalioProvider
import com.sysabex.gncplay.receiver.FizyObsalioBroadcastReceiver
import com.sysabex.gncplay.view.activity.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Push messages as the app receives them: the messaging SDK started the way the analytics manager
 * starts it (ObsalioProvider with the app's PushActionCallback and WebWidgetCallback), a tapped
 * notification opening the app at its link, and a push arriving while the app is in front handed
 * to the app's screens by its receiver.
 */
@RunWith(RobolectricTestRunner::class)
class PushThroughAppTest {

    private lateinit var server: MessagingTestServer
    private val app: Application = ApplicationProvider.getApplicationContext()

    // App.onCreate sets App.instance; the app's push callbacks ask it whether the app is in front.
    private val appInstance = App::class.java.getDeclaredField("appInstance").apply { isAccessible = true }
    private val running = App()
    private var appFound: Any? = null

    private val json = """{"pid":"51","pt":1,"act":{"at":1,"dl":"streamapp://album/7"},"st":{"ct":"New album","cx":"Listen now"}}"""

    @Before
    fun setUp() {
        server = MessagingTestServer.start()
        System.setProperty(ObsalioConfiguration.BASE_URL_PROPERTY, server.baseUrl)
        appFound = appInstance.get(null)
        appInstance.set(null, running)
        ObsalioProvider(AnalyticsDataProvider()).initWithContext(app, PushActionCallback(), WebWidgetCallback(app))
        // The device's push service (HMS here: no Play services under Robolectric).
        Obsalio.registerProviderComponent(NMHMSProviderImpl(app), HmsRegistrationCallback())
    }

    private fun notifications() =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    private fun receivePush(json: String) {
        Robolectric.buildService(NMHuaweiService::class.java).create().get().onMessageReceived(RemoteMessage(pushBundle(json)))
        assertTrue(waitFor { notifications().size == 1 })
    }

    @After
    fun tearDown() {
        appInstance.set(null, appFound)
        Obsalio.nmProviderComponent = null
        Obsalio.nmPushActionCallbacks = null
        Obsalio.nmWebWidgetCallbacks = null
        System.clearProperty(ObsalioConfiguration.BASE_URL_PROPERTY)
        server.stop()
    }

    @Test
    fun tappedNotificationOpensTheAppAtItsLink() {
        receivePush(json)
        val shown = notifications().single()

        Robolectric.buildActivity(ObsalioActivityPushDoNothing::class.java, shadowOf(shown.contentIntent).savedIntent).create()

        val started = mutableListOf<Intent>()
        assertTrue(waitFor {
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { started.add(it) }
            started.any { it.component?.className == SplashActivity::class.java.name }
        })
        assertEquals(Uri.parse("streamapp://album/7"), started.single { it.component?.className == SplashActivity::class.java.name }.data)
    }

    @Test
    fun pushArrivingWhileTheAppIsInFrontIsHandedToItsScreens() {
        running.onForeground()
        val handed = mutableListOf<Intent>()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                handed.add(intent)
            }
        }, IntentFilter("action_show_push_messages"))

        // Shown on the app's default notification channel (the app hands pushes of its other channels to no screen).
        receivePush(json.replace(""""st":{""", """"st":{"chid":"com.sysabex.gncplay.default","chn":"default","""))

        // The SDK's broadcast for a received push, delivered to the app's receiver of these actions.
        val receiver = FizyObsalioBroadcastReceiver()
        var delivered = 0
        assertTrue(waitFor {
            val sent = shadowOf(app).broadcastIntents.filter { it.action == ObsalioPushBroadcastReceiver.ACTION_PUSH_RECEIVE }
            sent.drop(delivered).forEach { receiver.onReceive(app, it) }
            delivered = sent.size
            handed.isNotEmpty()
        })
        assertEquals("Listen now", handed.last().getStringExtra("message"))
        assertEquals(Uri.parse("streamapp://album/7"), handed.last().getParcelableExtra<Uri>("deeplink"))
    }
}

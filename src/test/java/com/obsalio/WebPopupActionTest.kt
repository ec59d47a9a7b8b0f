/*
 * Drives the web widget's page interface with JSON event strings, as a page shown in a popup
 * would, and checks where each event ends up. A deep link that the app manages becomes a local
 * broadcast, and a close event reaches the action listener. Broken JSON is reported to the
 * messaging test server as a log request. setUp starts that server and the SDK, installs widget
 * callbacks for the application, then builds the interface with a listener that records each
 * action type into closed.
 */
package com.obsalio

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.obsalio.MessagingTestSupport.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import push.WebWidgetCallback

@RunWith(RobolectricTestRunner::class)
class WebPopupActionTest {

    private lateinit var server: MessagingTestServer
    private lateinit var app: Application
    private lateinit var page: WebAppInterface
    private val closed = mutableListOf<String?>()

    @Before
    fun setUp() {
        server = MessagingTestServer.start()
        app = MessagingTestSupport.startSdk(server)
        // This is a shared static field, so tearDown sets it back to null to keep it out of later
        // tests.
        Obsalio.nmWebWidgetCallbacks = WebWidgetCallback(app)
        page = WebAppInterface(app, NMSDKModule.getRequestSender(), object : WebActionListener {
            override fun onActionTriggered(actionType: String?) {
                closed.add(actionType)
            }
        }, NMSDKModule.getLogger())
    }

    @After
    fun tearDown() {
        Obsalio.nmWebWidgetCallbacks = null
        server.stop()
    }

    @Test
    fun deepLinkHandledByTheAppIsBroadcastToIt() {
        val links = mutableListOf<String?>()
        // The receiver is registered before the event is sent so the broadcast cannot be missed,
        // and it keeps each navigationUrl extra it receives.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                links.add(intent.getStringExtra("navigationUrl"))
            }
        }, IntentFilter("ACTION_OBSALIO_WIDGET_ACTION"))

        // The event names the link and sets app_manage to true, which is the case this test
        // expects to end in a broadcast.
        page.executeNativeByEvent("""{"eventType":"open_deeplink","deeplink":"app://playlist/5","app_manage":true}""")

        // Delivery may come later, so waitFor polls until a link arrives; single() then fails if
        // the link came more than once.
        assertTrue(waitFor { links.isNotEmpty() })
        assertEquals("app://playlist/5", links.single())
    }

    @Test
    fun closeEventClosesThePopup() {
        page.executeNativeByEvent("""{"eventType":"close_webview"}""")

        // The list is checked without waiting, so the listener is expected to run inside
        // executeNativeByEvent and to receive "close".
        assertEquals(listOf<String?>("close"), closed)
    }

    @Test
    fun malformedMessageFromThePageIsReported() {
        // The JSON breaks off mid-object, so parsing fails. The listener must stay uncalled, and a
        // request whose body holds both "n:log" and "webWidget" must reach the server.
        page.executeNativeByEvent("""{"eventType":""")

        assertTrue(closed.isEmpty())
        assertTrue(waitFor { server.hits.any { it.body.contains("n:log") && it.body.contains("webWidget") } })
    }
}

package com.sysabex.gncplay.view.activity

import android.Manifest
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Looper
import android.support.v4.media.session.MediaControllerCompat
import androidx.recyclerview.widget.RecyclerView
import app.audiobook2.PlayerStateReducer
import app.mood2.MoodTypes
import app.prefs.PreferenceStorage
import capability.CapabilityManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sysabex.api.ApiService
import com.sysabex.dssgate.ShadowNullTolerantCookieManager
import com.sysabex.gncplay.R
import com.sysabex.gncplay.moodmeter.view.MoodMeterFragment
import com.sysabex.gncplay.moodmeter.view.mood.MoodView
import com.sysabex.gncplay.player.ShadowLoopbackMediaController
import com.sysabex.gncplay.player.ShadowLoopbackTransportControls
import com.sysabex.gncplay.player.SkipCountManager
import com.sysabex.gncplay.socket.model.ws.SocketState
import com.sysabex.gncplay.view.fragment.dialog.CustomDialogFragment
import com.sysabex.gncplay.view.fragment.discovery.MoodsFragment
import com.sysabex.gncplay.view.fragment.discovery.main.DiscoverComposeFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.gncplay.view.fragment.screens.ViewTexts
import java.time.Duration
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import stubs.socket.PlaybackSocketServer

/**
 * The playback socket and the mood service, as the start command runs the app against their stand-ins
 * (stubs/java/stubs/socket, stubs/java/stubs/mood; the backend's menu turns the socket on): the listener's other phone
 * (the test's own socket client, signed in to the same account) plays while this one is asked to play, and the one that
 * plays second is told which device plays (the concurrent-session pop-up here) and may stop it; skips on the other phone
 * use up the free listener's skips here too; a purchase made on the other phone reaches this one's rights; a photo the
 * mood meter takes is read by the mood service and the mood's playlist opens; a log-out on the other phone signs this
 * one out (last by name). The tests share one app process and run in a JVM of their own (surefire execution
 * playback-socket-mood-meter): App sets the app's singletons for the rest of its JVM.
 */
@RunWith(AndroidStartRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    application = com.sysabex.gncplay.App::class,
    shadows = [ShadowNullTolerantCookieManager::class, ShadowLoopbackMetadataSession::class,
        ShadowLoopbackMediaController::class, ShadowLoopbackTransportControls::class]
)
class PlaybackSocketAndMoodMeterTest : StartedApp() {

    private var otherPhone: OtherPhone? = null

    @After
    fun putTheOtherPhoneAway() {
        otherPhone?.close()
        otherPhone = null
    }

    /** The started app on its home, with the player's session and its playback socket connected. */
    override fun startWith(link: String?): MainActivity {
        val main = super.startWith(link)
        driver.waitUntil("the first screen") { StartApp.screenOf(main) is DiscoverComposeFragment }
        driver.waitUntil("the player's session") { MediaControllerCompat.getMediaController(main) != null }
        driver.waitUntil("the playback socket connected") { PlayerStateReducer.webSocket?.stateChannel?.value is SocketState.Connected }
        return main
    }

    private val thisPhone: String get() = PreferenceStorage.getInstance().mediaCache.getUniqueId()

    /**
     * The listener's other phone: a socket client of its own (OkHttp's), located and connected as the app's
     * FizyWebSocket is, signed in to the listener's account (its access token); it keeps what the socket sends it.
     */
    private inner class OtherPhone(val deviceId: String, val name: String) : WebSocketListener() {
        val received = CopyOnWriteArrayList<JsonObject>()
        private val client = OkHttpClient()
        private val accessToken = ApiService.getInstance().tokenManager.accessToken!!
        private val socketToken: String
        private val partition: Int
        private val socket: WebSocket
        @Volatile private var open = false

        init {
            val located = client.newCall(Request.Builder().url(standIns.socket.locateUrl + deviceId).build()).execute()
            socketToken = located.header("Authentication-C")!!
            val data = JsonParser.parseString(located.body!!.string()).asJsonObject.getAsJsonObject("data")
            partition = data["partition"].asInt
            socket = client.newWebSocket(Request.Builder()
                .url(String.format(Locale.ENGLISH, standIns.socket.socketUrl, data["node"].asString, partition))
                .header("Authentication-B", accessToken).header("deviceId", deviceId).header("DeviceName", name)
                .build(), this)
            driver.waitUntil("the other phone connected") { open }
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            open = true
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            received.add(JsonParser.parseString(text).asJsonObject)
        }

        fun send(cmd: Int, payload: JsonObject = JsonObject()) {
            val envelope = JsonObject().apply {
                addProperty("app", 111)
                addProperty("from", deviceId)
                addProperty("par", partition.toString())
                addProperty("cmd", cmd)
                addProperty("token", socketToken)
                add("pyld", payload)
            }
            socket.send(envelope.toString())
        }

        fun play() = send(101, JsonObject().apply { addProperty("currentTime", 0); addProperty("duration", 180); addProperty("playerMode", 0) })

        /** What it was sent last of that command. */
        fun lastOf(cmd: Int): JsonObject? = received.lastOrNull { it["cmd"].asInt == cmd }

        /** Posts a call to the backend as this phone's app would (the account's access token). */
        fun post(path: String, form: FormBody): Response = client.newCall(Request.Builder().url(standIns.backend.baseUrl + path)
            .header("X-Authorization", "Bearer $accessToken").post(form).build()).execute()

        fun close() {
            socket.close(1000, "done")
        }
    }

    /** Plays the stand-in's playlist p1 from its link (the player tells the socket once it plays). */
    private fun playAPlaylist(main: MainActivity) {
        main.navigateToUrl("https://streamapp.example/en-yeni-listeler/playlist/p1/--/detay", true)
    }

    /**
     * The pop-up shown last of those showing that text (a CustomPopupDialog: its texts are plain views). The clock moves
     * on meanwhile, as the player's loading and playing wait on it (MusicServiceSessionJobsTest's way).
     */
    private fun popupShowing(text: String): Dialog {
        var popup: Dialog? = null
        driver.waitUntil("the pop-up \"$text\"") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
            popup = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && ViewTexts.texts(it.window!!.decorView).any { shown -> text in shown } }
            popup != null
        }
        return popup!!
    }

    @Test
    fun aPlayingHereWhileTheOtherPhonePlaysAsksAndPlayHereStopsTheOtherPhone() {
        val main = startWith(null)
        val other = OtherPhone("other-phone-a", "Living Room TV").also { otherPhone = it }
        other.play()
        driver.waitUntil("the other phone playing") { other.deviceId in standIns.socket.playing() }

        // This phone plays too: the socket tells it which device of the account plays (104), shown as the pop-up.
        playAPlaylist(main)
        val popup = popupShowing("Living Room TV")
        ViewTexts.click(popup.window!!.decorView, main.getString(R.string.concurrent_popup_continue_with_current_device))

        // "Play here" stops the other phone, which is told by which device (107).
        driver.waitUntil("the other phone stopped by this one") { other.lastOf(107)?.getAsJsonObject("pyld")?.get("deviceId")?.asString == thisPhone }
        assertFalse(other.deviceId in standIns.socket.playing())
    }

    @Test
    fun bPlayHereOnTheOtherPhoneStopsThisOne() {
        val main = startWith(null)
        playAPlaylist(main)

        // The other phone plays here ("play here" there names this phone, 105): this one is stopped by it (107), and
        // its pop-up names the other phone.
        val other = OtherPhone("other-phone-b", "Kitchen Speaker").also { otherPhone = it }
        other.send(105, JsonObject().apply { addProperty("deviceId", thisPhone) })
        popupShowing("Kitchen Speaker")
    }

    @Test
    fun cSkipsOnTheOtherPhoneUseUpTheFreeSkipsHereToo() {
        startWith(null)
        assertTrue(SkipCountManager.isSkipAllowed())
        val other = OtherPhone("other-phone-c", "Tablet").also { otherPhone = it }

        // The free listener's skips are counted over the account's devices; the socket tells each device (112).
        repeat(PlaybackSocketServer.FREE_SKIPS) {
            other.send(112, JsonObject().apply { addProperty("currentTime", 30); addProperty("duration", 180) })
        }
        driver.waitUntil("no skip left here") { !SkipCountManager.isSkipAllowed() }
    }

    @Test
    fun dAPurchaseOnTheOtherPhoneGivesItsRightsHere() {
        startWith(null)
        assertFalse(CapabilityManager.instance.isOfflineAvailable())
        val other = OtherPhone("other-phone-d", "Tablet").also { otherPhone = it }

        // The other phone's store purchase of the monthly premium package, validated by the backend (the test's own
        // purchase: no store answers here); the socket tells this phone its packages changed (110).
        val receipt = """{"productId":"501","purchaseToken":"t-501-other","purchaseState":1,"acknowledged":true}"""
        other.post("listeningpackage/validatestorepurchase", FormBody.Builder().add("receipt", receipt).build()).use {
            assertEquals(200, it.code)
        }
        driver.waitUntil("the package's rights here") { CapabilityManager.instance.isOfflineAvailable() }
    }

    @Test
    fun eAPhotoTheMoodMeterTakesOpensItsMoodsPlaylist() {
        val main = startWith(null)
        // The mood meter's camera, the banner's way (the user's approval, the camera permission).
        standIns.backend.approveMoodMeter()
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        main.navigateToUrl("https://streamapp.example/moodmeterCamera", false)
        var meter: MoodMeterFragment? = null
        driver.waitUntil("the mood meter") {
            meter = (main.supportFragmentManager.findFragmentByTag("MoodMeter") as? CustomDialogFragment)
                ?.childFragmentManager?.fragments?.firstOrNull { it is MoodMeterFragment && it.isResumed } as MoodMeterFragment?
            StartApp.screenOf(main) is MoodsFragment && meter != null
        }

        // The camera's photo (no camera frames here: the camera's part): a blue face before a light wall.
        val photo = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888)
        Canvas(photo).apply {
            drawColor(Color.rgb(225, 222, 215))
            drawOval(RectF(110f, 150f, 370f, 490f), Paint().apply { color = Color.rgb(60, 80, 190) })
            val eye = Paint().apply { color = Color.rgb(20, 20, 40) }
            drawCircle(190f, 290f, 14f, eye)
            drawCircle(290f, 290f, 14f, eye)
        }
        meter!!.onPhotoTaken(photo)

        // The mood service reads it as sad; the mood's playlists show once the meter's animation ran its time.
        val moodView = meter!!.requireView().findViewById<MoodView>(R.id.moodView)
        val lists = moodView.findViewById<RecyclerView>(R.id.moodListRView)
        driver.waitUntil("the mood's playlists") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            lists.isShown && lists.childCount > 0
        }
        assertEquals(MoodTypes.getSad(), moodView.mMood!!.moodType)

        // A playlist tapped opens as MoodMeterFragment opens it: one of the catalogue's dark-mood lists.
        lists.getChildAt(0).performClick()
        driver.waitUntil("the mood's playlist") { StartApp.screenOf(main) is NewSongListDetailFragment }
        assertTrue(StartApp.screenOf(main)!!.requireArguments().getString("pid") in listOf("p2", "p4"))
    }

    @Test
    fun fALogOutOnTheOtherPhoneSignsThisOneOut() {
        val main = startWith(null)
        val other = OtherPhone("other-phone-f", "Laptop").also { otherPhone = it }

        // The other phone logs out (103): the socket signs this phone out (106), as its own log-out would.
        other.send(103)
        val signIn = driver.runUntil(PreLoginActivity::class.java.name)
        assertTrue(main.isFinishing)
        assertFalse(main.isSignedIn())
        assertFalse(signIn.isFinishing)
    }
}

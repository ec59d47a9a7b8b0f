/*
 * Runs MoodDetector against a JDK HttpServer on a free loopback port. The server records the img
 * form field and answers with two face predictions, or with an empty response when status is not
 * 200. The detector's private moodUrl is pointed at that server by reflection. detect() idles the
 * main looper until the listener reports a mood or ten seconds pass. Sad is expected because the
 * second face is larger (40x60 against 10x10) and its highest score is sad, while the first face's
 * highest score is happy.
 */
package com.sysabex.gncplay.moodmeter

import android.graphics.Bitmap
import android.os.Looper
import app.logging.Logger
import app.mood.MoodDetector
import app.mood2.MoodTypes
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Mood meter: the photo the screen takes goes to the mood service (a local stand-in on this machine) and the
 * strongest emotion of the largest face found is the mood handed to the screen; a failing service gives no mood.
 */
@RunWith(RobolectricTestRunner::class)
class MoodDetectionTest {

    private lateinit var service: HttpServer
    private var status = 200
    private var sentImage: String? = null

    @Before
    fun startService() {
        // Port 0 lets the system pick a free port, which detect() reads back from service.address.
        service = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        service.createContext("/emotion/predict") { exchange ->
            val form = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            // Keeps the URL-decoded value of the img form field, so a test can check that a photo
            // was sent.
            sentImage = form.split('&').firstOrNull { it.startsWith("img=") }?.let { URLDecoder.decode(it.substring(4), "UTF-8") }
            val body = ("""{"status":"ok","errors":[],"warnings":[],"data":{"isFaceFound":true,"predictions":[""" +
                """{"coords":{"x1":0,"y1":0,"x2":10,"y2":10},"face":{"angry":0,"happy":0.9,"neutral":0,"sad":0.1,"surprised":0}},""" +
                """{"coords":{"x1":10,"y1":20,"x2":50,"y2":80},"face":{"angry":0.1,"happy":0.2,"neutral":0.1,"sad":0.6,"surprised":0}}]}}""")
                .toByteArray()
            // A length of -1 means no response body, which is why the write is skipped for error
            // statuses.
            exchange.sendResponseHeaders(status, if (status == 200) body.size.toLong() else -1)
            if (status == 200) exchange.responseBody.write(body)
            exchange.close()
        }
        service.start()
    }

    @After
    fun stopService() = service.stop(0)

    @Test
    fun thePhotoIsReadAsTheLargestFacesStrongestEmotion() {
        assertEquals(MoodTypes.getSad(), detect())
        assertTrue("the photo is sent", !sentImage.isNullOrBlank())
    }

    @Test
    fun aFailingServiceGivesNoMood() {
        status = 500
        assertEquals(MoodTypes.getNone(), detect())
    }

    /** Detects on a small photo as MoodMeterFragment does (it is the detector's listener) and waits for the result. */
    private fun detect(): Int? {
        var mood: Int? = null
        val detector = MoodDetector(object : MoodDetector.MoodListener {
            override fun moodResult(result: Int) { mood = result }
        }, QuietLogger)
        MoodDetector::class.java.getDeclaredField("moodUrl").apply { isAccessible = true }
            .set(detector, "http://127.0.0.1:${service.address.port}/emotion/predict")
        detector.detect(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        val deadline = System.currentTimeMillis() + 10_000
        while (mood == null && System.currentTimeMillis() < deadline) {
            // Idling the main looper lets a result posted to it reach the listener. After ten
            // seconds the loop gives up and returns null, which fails the mood assertions.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return mood
    }

    private object QuietLogger : Logger {
        override fun error(tag: String, log: String) {}
        override fun info(tag: String, log: String) {}
        override fun log(tag: String?, message: String?, throwable: Throwable?) {}
    }
}

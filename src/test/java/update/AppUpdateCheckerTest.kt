/*
 * Runs AppUpdateChecker against a JDK HttpServer that serves a fixed JSON body at
 * /Android_update.json, and records which listener callback fires. serve starts the server on a
 * free port and returns the URL. check runs the checker and waits up to ten seconds on a latch the
 * first callback releases. The @After hook stops the server.
 */
package update

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Start-up update check: a forced update, no update, and an unreachable update server. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateCheckerTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private var server: HttpServer? = null

    private class Recorder : AppUpdateChecker.UpdateListener {
        val done = CountDownLatch(1)
        var result = ""
        var texts = listOf<String?>()
        /**
         * Keeps only the latest callback's name and values. The latch counts down from 1, so check
         * returns after the first callback.
         */
        private fun record(name: String, vararg values: String?) { result = name; texts = values.toList(); done.countDown() }
        override fun onUpdateRequired(version: String?, appName: String?, appLink: String?, title: String?, message: String?) = record("required", version, appName, appLink, title, message)
        override fun onForceUpdate(version: String?, appName: String?, appLink: String?, title: String?, message: String?) = record("force", version, appName, appLink, title, message)
        /**
         * The optional and notice callbacks record just the version, so only that value could be
         * checked on those paths.
         */
        override fun onOptionalUpdate(version: String?, appName: String?, appLink: String?, title: String?, message: String?, intentOption: Uri?) = record("optional", version)
        override fun onNoUpdate() = record("none")
        override fun onUpdateError(e: Exception?) = record("error")
        override fun onUpdateNotice(version: String?, appName: String?, appLink: String?, title: String?, message: String?) = record("notice", version)
    }

    private fun serve(json: String): String {
        val http = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        http.createContext("/Android_update.json") { exchange ->
            val body = json.toByteArray()
            // The exact byte length goes into the response header before the body is written.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        http.start()
        server = http
        return "http://localhost:${http.address.port}/Android_update.json"
    }

    private fun check(url: String): Recorder {
        val recorder = Recorder()
        AppUpdateChecker(context, url).apply { setCallback(recorder) }.check()
        // Fails the test when no callback arrives within ten seconds, instead of hanging.
        assertTrue(recorder.done.await(10, TimeUnit.SECONDS))
        return recorder
    }

    @After
    fun stop() {
        server?.stop(0)
    }

    @Test
    fun newerVersionThatMustExitIsAForcedUpdate() {
        val url = serve("""{"update":{"targetVersionCode":2000000000,"forceExit":true,
            "descriptions":{"en":{"message":"Please update","positive_button":"Update","negative_button":"Close"}}}}""")
        val recorder = check(url)
        assertEquals("force", recorder.result)
        // Values are recorded in parameter order. So onForceUpdate's version slot carries the
        // message text, appName and appLink are null, and title and message carry the two button
        // labels.
        assertEquals(listOf("Please update", null, null, "Update", "Close"), recorder.texts)
    }

    @Test
    fun noNewerVersionMeansNoUpdate() {
        // A target of 0 gives no update even with forceExit true, so forceExit alone does not
        // force one.
        val recorder = check(serve("""{"update":{"targetVersionCode":0,"forceExit":true}}"""))
        assertEquals("none", recorder.result)
    }

    @Test
    fun unreachableServerReportsAnError() {
        // The server stays up, but no context matches /missing.json, so the JDK server answers
        // 404. The checker reports that as an error.
        val url = serve("{}").replace("Android_update.json", "missing.json")
        assertEquals("error", check(url).result)
    }
}

package com.sysabex.gncplay.view.activity

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import android.os.Parcel
import android.service.media.MediaBrowserService
import android.view.View
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.sysabex.dssgate.LoginSession
import com.sysabex.gncplay.view.fragment.screens.ViewTexts
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.file.Files
import java.nio.file.Paths
import stubs.backend.BackendServer
import stubs.mood.MoodServer
import stubs.signin.SignInServer
import stubs.socket.PlaybackSocketServer
import stubs.stories.StoriesServer

/**
 * Plays Android's part for the start: starts the activities the app asks for, hands
 * results back to the activity that asked for them, and closes the ones that finish. It also plays
 * the user's part on the sign-in screens: the login button of the welcome dialog and the gateway's
 * web login page (the form is sent to the sign-in stand-in, then the page's redirect is handed to
 * the screen's WebView client, as the WebView would). Activities are named by class name only, so
 * this compiles before the start screens are in the build.
 */
class StartDriver(
    private val app: Application,
    private val msisdn: String,
    private val password: String,
) {
    private class Running(
        val intent: Intent,
        val controller: ActivityController<out Activity>,
        val parent: Activity?,
        val requestCode: Int,
    ) {
        val activity: Activity get() = controller.get()
        var started = false
    }

    private val running = ArrayList<Running>()
    private var lastCreated: Activity? = null
    private val clicked = HashSet<Any>()

    /** Class names of the activities started, in order. */
    val walked = ArrayList<String>()

    /** Links the app handed to other apps (outside browser, store), in order. */
    val outside = ArrayList<Intent>()

    val top: Activity? get() = running.lastOrNull()?.activity

    /** The app's media browser service (the player) last created for a connection. */
    var mediaService: Service? = null
        private set

    /** The launcher intent of the app's manifest, or the given link as a browser would send it. */
    fun launchIntent(link: String?): Intent =
        if (link.isNullOrBlank()) {
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
                .setPackage(app.packageName)
        }

    /** Starts the activity the manifest resolves the intent to, as the launcher (or a browser) does. */
    fun launch(intent: Intent): Activity {
        offerMediaBrowserService()
        val target = Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        check(resolve(target)) { "no activity of the app takes $intent" }
        start(target, null, -1)
        return top!!
    }

    /**
     * Android's part when the app connects to its own media browser service (the player): the service
     * is created on the first call through the connection, as Android creates a bound service, and the
     * connection gets the binder its onBind returns.
     */
    private fun offerMediaBrowserService() {
        val bind = Intent(MediaBrowserService.SERVICE_INTERFACE).setPackage(app.packageName)
        val info = app.packageManager.queryIntentServices(bind, 0).firstOrNull()?.serviceInfo ?: return
        val component = ComponentName(info.packageName, info.name)
        bind.component = component
        val binder = object : Binder() {
            val bound: IBinder by lazy {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(info.name) as Class<out Service>
                val service = Robolectric.buildService(type, bind).create().get().also { mediaService = it }
                checkNotNull(service.onBind(bind)) { "${info.name} gives no binder for ${bind.action}" }
            }

            override fun queryLocalInterface(descriptor: String): IInterface? = bound.queryLocalInterface(descriptor)

            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean =
                bound.transact(code, data, reply, flags)
        }
        shadowOf(app).setComponentNameAndServiceForBindService(component, binder)
    }

    /** Runs the app until an activity of that class is on top (and has settled), or fails after the timeout. */
    fun runUntil(className: String, timeoutMillis: Long = 180_000): Activity {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            step()
            val current = top
            if (current != null && current.javaClass.name == className && !current.isFinishing) {
                step()
                return current
            }
            Thread.sleep(20)
        }
        throw AssertionError("$className did not open; activities started: $walked; on top: ${top?.javaClass?.name}")
    }

    /** Waits until the condition holds, driving the app meanwhile. */
    fun waitUntil(what: String, timeoutMillis: Long = 90_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            step()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what; on top: ${top?.javaClass?.name}")
    }

    /** One round: main looper tasks, activities started and finished, the user's part on sign-in screens. */
    fun step() {
        shadowOf(Looper.getMainLooper()).idle()
        startRequested()
        closeFinished()
        top?.let { signInOn(it) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Presses Back on the activity on top, as the system does (its onBackPressed, then its dispatcher). */
    @Suppress("DEPRECATION")
    fun pressBack() {
        top?.onBackPressed()
        step()
    }

    private fun startRequested() {
        // The record of started activities is one for the whole app; any activity's shadow reads it.
        val any = running.lastOrNull()?.activity ?: lastCreated ?: return
        val instrumentationStarts = ArrayList<org.robolectric.shadows.ShadowActivity.IntentForResult>()
        while (true) {
            val next = shadowOf(any).nextStartedActivityForResult ?: break
            instrumentationStarts.add(next)
        }
        // Robolectric hands them back newest first.
        for (request in instrumentationStarts.asReversed()) {
            val intent = request.intent
            if (intent.component == null && !resolve(intent)) {
                outside.add(intent)
                continue
            }
            if (intent.component != null && intent.component!!.packageName != app.packageName
                && !resolve(intent)) {
                outside.add(intent)
                continue
            }
            start(intent, running.lastOrNull { !it.activity.isFinishing }?.activity, request.requestCode)
        }
    }

    private fun resolve(intent: Intent): Boolean {
        if (intent.component != null) {
            return runCatching { Class.forName(intent.component!!.className) }.isSuccess
        }
        // Flags 0, as the launcher resolves its MAIN/LAUNCHER intent (that filter has no DEFAULT category).
        val info = app.packageManager.resolveActivity(intent, 0) ?: return false
        if (info.activityInfo.packageName != app.packageName) return false
        intent.setClassName(app.packageName, info.activityInfo.name)
        return true
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent, parent: Activity?, requestCode: Int) {
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        val controller = Robolectric.buildActivity(type, intent)
        val entry = Running(intent, controller, parent, requestCode)
        running.add(entry)
        walked.add(type.name)
        // As Android does: an activity that finishes in onCreate is destroyed without being started,
        // resumed or shown (its window never draws; a splash screen kept on screen would hold every frame).
        controller.create()
        lastCreated = controller.get()
        if (controller.get().isFinishing) return
        controller.start().postCreate(null).resume().visible()
        entry.started = true
    }

    private fun closeFinished() {
        for (entry in running.toList().asReversed()) {
            val activity = entry.activity
            if (!activity.isFinishing) continue
            running.remove(entry)
            val parent = entry.parent
            if (entry.requestCode >= 0 && parent != null && !parent.isFinishing) {
                val result = shadowOf(activity)
                shadowOf(parent).receiveResult(entry.intent, result.resultCode, result.resultIntent)
            }
            // One that finished in onCreate was never started: Android only destroys it.
            runCatching { if (entry.started) entry.controller.pause().stop().destroy() else entry.controller.destroy() }
        }
    }

    // ---- the user's part on the sign-in screens ----

    private fun signInOn(activity: Activity) {
        when (activity.javaClass.name) {
            WEB_LOGIN -> submitWebLogin(activity)
            else -> if (activity is FragmentActivity) {
                // The welcome dialog of the start (CustomDialogFragment, tag "OnBoarding"): "log in".
                val dialog = activity.supportFragmentManager.findFragmentByTag("OnBoarding")
                if (dialog != null && dialog !in clicked && clickTag(fragmentViews(dialog), "mLoginBtn")) {
                    clicked.add(dialog)
                }
            }
        }
    }

    private fun submitWebLogin(activity: Activity) {
        if (activity in clicked) return
        val page = activity.intent.getStringExtra("bundle.key.item") ?: return
        val web = findView(activity.window.decorView) { it is WebView } as WebView? ?: return
        val client = shadowOf(web).webViewClient ?: return
        clicked.add(activity)
        val connection = URL(page).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        connection.doOutput = true
        connection.setRequestProperty("Cookie", LoginSession.getCookieHeader())
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        val form = "user=" + URLEncoder.encode(msisdn, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8")
        connection.outputStream.use { out: OutputStream -> out.write(form.toByteArray()) }
        val code = connection.responseCode
        val location = connection.getHeaderField("Location")
        check(code == 302 && location != null) { "the web login page did not accept the sign-in ($code)" }
        // The WebView follows the redirect: its client sees the next page start.
        client.onPageStarted(web, URL(URL(page), location).toString(), null)
    }

    private fun fragmentViews(fragment: Fragment): List<View> {
        val views = ArrayList<View>()
        fragment.view?.let { views.add(it) }
        if (fragment.isAdded) {
            for (child in fragment.childFragmentManager.fragments) views.addAll(fragmentViews(child))
        }
        return views
    }

    companion object {
        const val WEB_LOGIN = "com.sysabex.dssgate.flow.weblogin.WebLoginActivity"

        fun findView(root: View, test: (View) -> Boolean): View? = ViewTexts.find(root, test)

        /** Taps the Compose element with that test tag (its click action), in any of the views. */
        fun clickTag(roots: List<View>, tag: String): Boolean {
            for (root in roots) {
                val node = node(root) { it.config.getOrNull(SemanticsProperties.TestTag) == tag } ?: continue
                val click = node.config.getOrNull(SemanticsActions.OnClick)?.action ?: continue
                click.invoke()
                return true
            }
            return false
        }

        /** The first Compose element (of the unmerged tree) in the view that passes the test. */
        fun node(root: View, test: (SemanticsNode) -> Boolean): SemanticsNode? {
            val compose = findView(root) { it is ViewRootForTest } as ViewRootForTest? ?: return null
            return findNode(compose.semanticsOwner.unmergedRootSemanticsNode, test)
        }

        private fun findNode(node: SemanticsNode, test: (SemanticsNode) -> Boolean): SemanticsNode? {
            if (test(node)) return node
            for (child in node.children) findNode(child, test)?.let { return it }
            return null
        }

        /** Draws the activity's window at its display size into a PNG file. */
        fun screenshot(activity: Activity, file: File): File {
            val root = activity.window.decorView
            val metrics = activity.resources.displayMetrics
            root.measure(
                View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY),
            )
            root.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
            val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            file.absoluteFile.parentFile?.mkdirs()
            // Compressed in memory: the native bitmap code cannot reach a FileOutputStream's descriptor on this JVM.
            val png = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png)
            file.writeBytes(png.toByteArray())
            return file
        }
    }
}

/**
 * The stand-ins the start talks to, on localhost: the backend (stubs/java/stubs/backend, with its data
 * in stubs/backend/data and its state in a fresh folder), the sign-in servers
 * (stubs/java/stubs/signin), the stories server (stubs/java/stubs/stories: the home's stories bar, at the
 * system property stubs.stories.url), the playback socket (stubs/java/stubs/socket, joined to the backend, at
 * stubs.socket.locate.url / stubs.socket.ws.url) and the mood service (stubs/java/stubs/mood, at stubs.mood.url).
 * Started before App is created: it reads their addresses.
 */
class StandIns private constructor(val backend: BackendServer, val signIn: SignInServer, val stories: StoriesServer,
                                   val socket: PlaybackSocketServer, val mood: MoodServer) {

    fun stop() {
        mood.stop()
        socket.stop()
        stories.stop()
        signIn.stop()
        backend.stop()
        System.clearProperty("loginsdk.baseUrl")
        System.clearProperty("dssgate.baseUrl")
    }

    companion object {
        /**
         * The sign-in stand-in's account (stubs/java/stubs/signin/SignInServer): the number and password the start signs
         * in with.
         */
        const val USER = "5321234567"
        const val PASSWORD = "secret1"

        fun start(): StandIns {
            val backend = BackendServer.start(0, Paths.get("stubs", "backend", "data"), Files.createTempDirectory("start-backend"))
            val signIn = SignInServer.start()
            System.setProperty("loginsdk.baseUrl", signIn.baseUrl)
            System.setProperty("dssgate.baseUrl", signIn.gateBaseUrl)
            return StandIns(backend, signIn, StoriesServer.start(0), backend.startSocket(0), MoodServer.start(0))
        }

        /**
         * On Android, Retrofit hands answers to the main thread; it decides so from the VM name when
         * its Platform class starts (it needs the main looper), so this runs in the test, before App
         * builds its clients (the application is created lazily).
         */
        fun answerOnTheMainThread(loader: ClassLoader) {
            val vmName = System.getProperty("java.vm.name")
            System.setProperty("java.vm.name", "Dalvik")
            try {
                Class.forName("retrofit2.Platform", true, loader)
            } finally {
                System.setProperty("java.vm.name", vmName)
            }
        }
    }
}

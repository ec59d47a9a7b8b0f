package com.sysabex.gncplay.view.activity

import android.app.Application
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.sysabex.api.ApiService
import com.sysabex.gncplay.view.fragment.screens.ComposeTexts
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass

/**
 * What the classes that run the started app share (the start command's way: App from the manifest, the
 * launcher activity or a browser's link, sign-in against the stand-ins): the stand-ins for the class, a StartDriver a
 * test signed in as [user], the start up to MainActivity, and the Compose nodes of the screen it shows. Each class
 * keeps its own annotations (the runner, LazyApplication and FixMethodOrder, which a subclass does not inherit, and
 * its @Config, whose shadows differ) and its own JVM (a surefire execution): App sets the app's singletons for the
 * rest of its JVM.
 */
abstract class StartedApp(
    private val user: String = StandIns.USER,
    private val password: String = StandIns.PASSWORD,
) {

    companion object {
        // One backend and sign-in server for the class, as for the start command: the app keeps their
        // addresses once it has read them.
        lateinit var standIns: StandIns
            private set

        @BeforeClass
        @JvmStatic
        fun startStandIns() {
            standIns = StandIns.start()
        }

        @AfterClass
        @JvmStatic
        fun stopStandIns() {
            standIns.stop()
        }
    }

    protected lateinit var driver: StartDriver
    protected val app: Application get() = ApplicationProvider.getApplicationContext()

    /**
     * Whether [nodesOf] first runs what the next frame runs (ComposeTexts.laidOut: sections that came after the first
     * layout, views inside the screen resized).
     */
    protected open val nextFrameFirst = false

    @Before
    fun startApp() {
        StandIns.answerOnTheMainThread(javaClass.classLoader!!)
        driver = StartDriver(app, user, password)
    }

    @After
    open fun settle() {
        // Robolectric clears the main looper after a test: an answer Retrofit posted there is lost, and a load that
        // waits for it keeps its lock for the rest of the JVM (CapabilityManager's: seen in MainScreenBroadcastsTest,
        // the purchase's reload then never ran). The app's calls are answered first (a load queued behind that lock
        // goes out once the one before is answered, so the client stays idle a while).
        var idleSince = System.currentTimeMillis()
        driver.waitUntil("the app's calls answered") {
            if (ApiService.getInstance().okClient.dispatcher.runningCallsCount() > 0) idleSince = System.currentTimeMillis()
            System.currentTimeMillis() - idleSince > 500
        }
        // A message bar the app showed last posts its fade-in: it runs now, not in the next test's set-up.
        driver.step()
        // The player service ends with the test, as with the app's process. Left alive, its players are released in a
        // later test, whose app never had their receivers (Robolectric drops them with each test's app): "Receiver not
        // registered" from the audio capabilities receiver the player registered.
        driver.mediaService?.onDestroy()
        driver.step()
    }

    /** Starts the app from its launcher (or the link, as a browser sends it) and runs it until MainActivity is on top. */
    protected open fun startWith(link: String?): MainActivity {
        // The app of the test before may have left Compose's main-thread dispatcher marked busy (ComposeTexts).
        ComposeTexts.wakeUiDispatcher()
        driver.launch(driver.launchIntent(link))
        return driver.runUntil(StartApp.MAIN) as MainActivity
    }

    /** The Compose nodes of the screen shown (unmerged: each text with its own click). */
    protected fun nodesOf(main: MainActivity): List<SemanticsNode> {
        val view = StartApp.screenOf(main)?.view ?: return emptyList()
        if (nextFrameFirst) ComposeTexts.laidOut(view)
        val root = StartDriver.findView(view) { it is ViewRootForTest } as ViewRootForTest? ?: return emptyList()
        val nodes = ArrayList<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            nodes.add(node)
            node.children.forEach { walk(it) }
        }
        walk(root.semanticsOwner.unmergedRootSemanticsNode)
        return nodes
    }

    protected fun textsOf(main: MainActivity): List<String> =
        nodesOf(main).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Scrolls the screen's vertical list a step down (ScrollBy), or to its top (ScrollToIndex 0) when at its end or asked. */
    protected fun scrollHome(main: MainActivity, toTop: Boolean = false) {
        val list = nodesOf(main).firstOrNull { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null } ?: return
        val range = list.config[SemanticsProperties.VerticalScrollAxisRange]
        if (toTop || range.value() >= range.maxValue()) {
            list.config.getOrNull(SemanticsActions.ScrollToIndex)?.action?.invoke(0)
        } else {
            list.config.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(0f, 400f)
        }
    }
}

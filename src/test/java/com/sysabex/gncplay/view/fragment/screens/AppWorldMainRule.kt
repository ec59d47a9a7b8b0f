package com.sysabex.gncplay.view.fragment.screens

import com.sysabex.gncplay.view.activity.MainActivity
import org.junit.rules.TemporaryFolder
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/**
 * For the tests that show screens in MainActivity under the real App, lazily created (`@LazyApplication`), as a JUnit
 * rule (`@get:Rule val world = AppWorldMainRule()`): made with the test, it has Retrofit answer on the main thread, as
 * on Android, before App.onCreate builds its Retrofit (which fixes where answers are handed); around each test, the
 * [backend]'s state folder. The test starts and stops [backend] and destroys MainActivity ([destroyMain]) in its own
 * @Before/@After, in its own order with what else it puts back.
 */
class AppWorldMainRule : TestRule {

    init {
        ScreensBackend.answerOnTheMainThread()
    }

    private val folder = TemporaryFolder()
    val backend = AppWorldBackend(folder)
    private var controller: ActivityController<MainActivity>? = null

    override fun apply(base: Statement, description: Description): Statement = folder.apply(base, description)

    /** MainActivity started and shown (kept for [destroyMain]). */
    fun showMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()

    /** Destroys the MainActivity [showMain] started, if any. */
    fun destroyMain() {
        controller?.pause()?.stop()?.destroy()
    }
}

package com.sysabex.gncplay.view.activity

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.sysabex.dssgate.ShadowNullTolerantCookieManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/**
 * The start command (README): runs the app under Robolectric as Android starts it.
 * Robolectric creates the Application the manifest names (App) and the runner starts the
 * manifest's launcher activity (SplashActivity); the app goes through sign-in against the sign-in
 * stand-in (stubs/java/stubs/signin) - the runner taps "log in" and signs in on the gateway's web
 * page with the stand-in's account - and its backend calls go to the backend stand-in
 * (stubs/java/stubs/backend, on localhost), until MainActivity shows its first screen (its stories bar loads from
 * the stories stand-in, stubs/java/stubs/stories). A deep link
 * given with -Dstart.link=... is sent to the app instead, as a browser sends it; the app opens that
 * screen. The window is then written as a PNG (-Dstart.screenshot, default target/start/screen.png).
 *
 *     mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.link=https://streamapp.example/datasaver]
 *
 * Not a test of the suite (its name matches no test pattern); it runs only when named.
 */
@RunWith(AndroidStartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = com.sysabex.gncplay.App::class, qualifiers = "w411dp-h891dp-port-xhdpi", shadows = [ShadowNullTolerantCookieManager::class])
class StartApp : StartedApp(System.getProperty("start.user", StandIns.USER),
    System.getProperty("start.password", StandIns.PASSWORD)) {

    companion object {
        const val MAIN = "com.sysabex.gncplay.view.activity.MainActivity"
        private const val APP = "com.sysabex.gncplay.App"

        /** The screen MainActivity shows: its newest resumed fragment with a view (dialogs aside). */
        fun screenOf(activity: FragmentActivity): Fragment? =
            activity.supportFragmentManager.fragments.lastOrNull {
                it.isResumed && it.view != null && it !is DialogFragment
            }
    }

    @Test
    fun start() {
        // App is created before this (StartedApp's set-up, lazily), as Android creates it when the launcher starts the app.
        assertEquals("the manifest's application (android:name of <application>)", APP, app.javaClass.name)

        val link = System.getProperty("start.link")
        val main = startWith(link)
        driver.waitUntil("the first screen") { screenOf(main) != null }

        val file = StartDriver.screenshot(main, File(System.getProperty("start.screenshot", "target/start/screen.png")))
        println("start: " + driver.walked.joinToString(" -> ") { it.substringAfterLast('.') })
        println("start: screen " + screenOf(main)!!.javaClass.name + (if (link.isNullOrBlank()) "" else " (link $link)"))
        if (driver.outside.isNotEmpty()) println("start: handed to other apps: " + driver.outside)
        println("start: screenshot " + file.absolutePath)
    }
}

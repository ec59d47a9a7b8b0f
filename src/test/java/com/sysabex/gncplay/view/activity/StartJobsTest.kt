package com.sysabex.gncplay.view.activity

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.sysabex.dssgate.ShadowNullTolerantCookieManager
import com.sysabex.gncplay.view.fragment.discovery.main.DiscoverComposeFragment
import com.sysabex.gncplay.view.fragment.settings.DataSaverFragment
import com.sysabex.model.api.RetrofitAPI
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Issue 13's jobs, as the start command runs the app (App from the manifest, the launcher activity,
 * sign-in against the stand-in): the app starts on its first screen; a deep link opens its screen;
 * Back walks back through the screens opened, and leaves the app at the first one.
 * The tests share one app process, as starts on a phone do: the cold start (first, by name) signs in on
 * the gateway's page; later starts find the user signed in. Runs in a JVM of its own (surefire execution
 * app-start-jobs): App sets the app's singletons for the rest of its JVM.
 */
@RunWith(AndroidStartRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = com.sysabex.gncplay.App::class, shadows = [ShadowNullTolerantCookieManager::class])
class StartJobsTest {

    companion object {
        // One backend and sign-in server for the class, as for the start command: the app keeps their
        // addresses once it has read them.
        private lateinit var standIns: StandIns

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

    private lateinit var driver: StartDriver

    @Before
    fun startApp() {
        StandIns.answerOnTheMainThread(javaClass.classLoader!!)
        driver = StartDriver(ApplicationProvider.getApplicationContext<Application>(), "5321234567", "secret1")
    }

    private fun startWith(link: String?): MainActivity {
        driver.launch(driver.launchIntent(link))
        return driver.runUntil(StartApp.MAIN) as MainActivity
    }

    @Test
    fun aColdStartSignsInAndShowsTheHomeScreen() {
        val main = startWith(null)

        driver.waitUntil("the first screen") { StartApp.screenOf(main) != null }
        assertTrue(StartApp.screenOf(main) is DiscoverComposeFragment)
        assertEquals(SplashActivity::class.java.name, driver.walked.first())
        // Signed in on the gateway's page, then the backend's user is the app's user.
        assertTrue(StartDriver.WEB_LOGIN in driver.walked)
        assertNotNull(RetrofitAPI.getInstance().user)
    }

    @Test
    fun aDeepLinkOpensItsScreen() {
        val main = startWith("https://streamapp.example/datasaver")

        driver.waitUntil("the data saver screen") { StartApp.screenOf(main) is DataSaverFragment }
    }

    @Test
    fun backWalksBackThroughTheScreensOpened() {
        val main = startWith(null)
        driver.waitUntil("the first screen") { StartApp.screenOf(main) is DiscoverComposeFragment }
        main.navigateToUrl("https://streamapp.example/datasaver", false)
        driver.waitUntil("the data saver screen") { StartApp.screenOf(main) is DataSaverFragment }

        driver.pressBack()
        driver.waitUntil("the home screen again") { StartApp.screenOf(main) is DiscoverComposeFragment }

        driver.pressBack()
        assertTrue("Back on the first screen leaves the app", main.isFinishing)
    }
}

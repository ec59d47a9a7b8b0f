/*
 * Checks that a parsed videos link, given to NavigationController with a ScreenLinkHost, gives
 * back its link type and makes the host show exactly one screen, a VideoFragment.
 */
package com.sysabex.gncplay.view.fragment.videos

import android.app.Activity
import app.album.NavigationController
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.gncplay.view.fragment.screens.ScreenLinkHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Opening the video tab: the app's "/videolar" link (DeeplinkParser route 18), as MainActivity.navigateToUrl
 * hands it to NavigationController, shows VideoFragment.
 */
@RunWith(RobolectricTestRunner::class)
class VideoTabLinkTest {

    @Test
    fun videosLinkOpensTheVideoTab() {
        val shown = mutableListOf<BaseScreenFragment>()
        // The host gets the shown list, so after navigation the assertions can read from it each
        // screen the controller displayed.
        val controller = NavigationController(Robolectric.buildActivity(Activity::class.java).get(), ScreenLinkHost(shown))

        val result = controller.navigateParsed("https://streamapp.example/videolar", false, false)

        assertEquals(18, result.deepLinkType)
        assertEquals(1, shown.size)
        assertTrue(shown[0] is VideoFragment)
    }
}

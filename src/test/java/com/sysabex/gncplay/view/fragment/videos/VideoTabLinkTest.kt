package com.sysabex.gncplay.view.fragment.videos

import android.app.Activity
import androidx.fragment.app.DialogFragment
import app.album.ContentAction
import app.album.NavigationController
import app.navigation.FragmentConfig
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.model.Radio
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Issue 11, opening the video tab: the app's "/videolar" link (DeeplinkParser route 18), as MainActivity.navigateToUrl
 * hands it to NavigationController, shows VideoFragment.
 */
@RunWith(RobolectricTestRunner::class)
class VideoTabLinkTest {

    @Test
    fun videosLinkOpensTheVideoTab() {
        val shown = mutableListOf<BaseScreenFragment>()
        val controller = NavigationController(Robolectric.buildActivity(Activity::class.java).get(), Host(shown))

        val result = controller.navigateParsed("https://streamapp.example/videolar", false, false)

        assertEquals(18, result.deepLinkType)
        assertEquals(1, shown.size)
        assertTrue(shown[0] is VideoFragment)
    }

    private class Host(val shown: MutableList<BaseScreenFragment>) : NavigationController.NavigationListener {
        override fun isPlaybackBlocked() = false
        override fun showPlayer(nowPlayingId: String?) {}
        override fun showMessage(message: String?) {}
        override fun onFragmentAttached(fragment: BaseScreenFragment?) {}
        override fun clearBackStack() {}
        override fun playRadio(radio: Radio?, addToQ: List<*>?, title: String?, fragmentTag: String?) {}
        override fun navigateToPackages(action: ContentAction?) {}
        override fun showSheet(sheetOptions: FragmentConfig?, title: String?) {}
        override fun showDialogFragment(fragment: DialogFragment?, tag: String?) {}
        override fun openWebPage(url: String?) {}
        override fun showNowPlaying() {}
        override fun showFragment(fragment: BaseScreenFragment) { shown.add(fragment) }
    }
}

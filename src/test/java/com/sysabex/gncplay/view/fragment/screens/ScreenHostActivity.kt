package com.sysabex.gncplay.view.fragment.screens

import android.content.ComponentName
import android.os.Bundle
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.album.ContentAction
import app.album.NavigationController
import app.navigation.FragmentConfig
import com.sysabex.gncplay.player.MusicService
import com.sysabex.gncplay.view.activity.base.MediaPlaybackActivity
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.model.Radio
import org.robolectric.Shadows.shadowOf

/**
 * Test host for one screen: a MediaPlaybackActivity (a BaseActivity, as the screens' base fragment casts its host
 * to; the media screens, MediaBaseFragment, attach only to a MediaPlaybackActivity, as MainActivity is one) that puts
 * the screen into its content view and records what the screen asks of its host (radio playback, packages,
 * sheets, web pages), as MainActivity would be asked.
 */
class ScreenHostActivity : MediaPlaybackActivity() {

    val playedRadios = mutableListOf<Pair<Radio?, List<*>?>>()
    val openedPages = mutableListOf<String?>()
    var packagesAsked = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        ScreensAppState.setUp(this)
        // No player service here: the media browser gets no connection, as when the service is not up.
        shadowOf(application).declareComponentUnbindable(ComponentName(this, MusicService::class.java))
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = CONTENT_ID })
        // As MainActivity: the root whose insets a change of the back stack applies (BaseActivity.onBackStackChanged).
        setRootLayout(CoordinatorLayout(this))
    }

    fun show(fragment: Fragment): ScreenHostActivity {
        supportFragmentManager.beginTransaction().add(CONTENT_ID, fragment, fragment.javaClass.name).commitNow()
        return this
    }

    override fun updateStatusBarMode(scrollBelowToolbar: Boolean) {}
    override fun clearBackStack() {}
    override fun playRadio(radio: Radio?, addToQ: List<*>?, title: String?, fragmentTag: String?) {
        playedRadios.add(radio to addToQ)
    }
    override fun navigateToPackages(action: ContentAction?) { packagesAsked++ }
    override fun showSheet(sheetOptions: FragmentConfig?, title: String?) {}
    override fun showDialogFragment(fragment: DialogFragment, tag: String?) {
        fragment.show(supportFragmentManager, tag)
    }
    override fun openWebPage(url: String?) { openedPages.add(url) }
    override fun showNowPlaying() {}
    override fun showFragment(fragment: BaseScreenFragment) { show(fragment) }

    companion object {
        /** The container the app's screen configs name (FragmentConfig), so BaseActivity.showFragment adds here too. */
        val CONTENT_ID: Int get() = com.sysabex.gncplay.R.id.do_not_use_constant_container_id

        /** Clears what a host set up for the screens (call from the test's @After). */
        fun clearAppState() = ScreensAppState.clear()
    }
}

/**
 * Test host for links: what NavigationController is given to open screens with (MainActivity in the app); records
 * the screens it is asked to show and the web pages it is asked to open.
 */
class ScreenLinkHost(
    val shown: MutableList<BaseScreenFragment> = mutableListOf(),
    val pages: MutableList<String?> = mutableListOf(),
) : NavigationController.NavigationListener {
    override fun isPlaybackBlocked() = false
    override fun showPlayer(nowPlayingId: String?) {}
    override fun showMessage(message: String?) {}
    override fun onFragmentAttached(fragment: BaseScreenFragment?) {}
    override fun clearBackStack() {}
    override fun playRadio(radio: Radio?, addToQ: List<*>?, title: String?, fragmentTag: String?) {}
    override fun navigateToPackages(action: ContentAction?) {}
    override fun showSheet(sheetOptions: FragmentConfig?, title: String?) {}
    override fun showDialogFragment(fragment: DialogFragment?, tag: String?) {}
    override fun openWebPage(url: String?) { pages.add(url) }
    override fun showNowPlaying() {}
    override fun showFragment(fragment: BaseScreenFragment) { shown.add(fragment) }
}

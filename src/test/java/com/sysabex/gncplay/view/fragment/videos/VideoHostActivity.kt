package com.sysabex.gncplay.view.fragment.videos

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.album.ContentAction
import app.navigation.FragmentConfig
import com.sysabex.gncplay.view.activity.base.MediaPlaybackActivity
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.model.Radio

/**
 * Test host for one media screen: the media screens (MediaBaseFragment) attach only to a MediaPlaybackActivity, as
 * MainActivity is one. It puts the screen into its content view and records the screens it is asked to show.
 */
class VideoHostActivity : MediaPlaybackActivity() {

    val shownScreens = mutableListOf<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = CONTENT_ID })
    }

    fun show(fragment: Fragment): VideoHostActivity {
        shownScreens.add(fragment)
        supportFragmentManager.beginTransaction().add(CONTENT_ID, fragment, fragment.javaClass.name).commitNow()
        return this
    }

    override fun updateStatusBarMode(scrollBelowToolbar: Boolean) {}
    override fun clearBackStack() {}
    override fun playRadio(radio: Radio?, addToQ: List<*>?, title: String?, fragmentTag: String?) {}
    override fun navigateToPackages(action: ContentAction?) {}
    override fun showSheet(sheetOptions: FragmentConfig?, title: String?) {}
    override fun showDialogFragment(fragment: DialogFragment, tag: String?) {}
    override fun openWebPage(url: String?) {}
    override fun showNowPlaying() {}
    override fun showFragment(fragment: BaseScreenFragment) { show(fragment) }

    companion object {
        const val CONTENT_ID = 0x00ff0201
    }
}

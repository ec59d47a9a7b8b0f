package com.sysabex.gncplay.view.fragment.screens

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import com.sysabex.gncplay.App
import com.sysabex.gncplay.R
import com.sysabex.gncplay.player.AppWorldRunner
import com.sysabex.gncplay.view.fragment.discovery.ShowCaseFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.layOut
import databinding.FragmentShowcaseBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The old home's showcase (ShowCaseFragment, in MainActivity as the home and the radio page show it): its
 * pager shows the banners the stand-in serves, one page each; a tapped banner opens its link (the first banner's list).
 */
// The real App (AppWorldRunner keeps its singletons apart), as RecentlyPlayedPagesTest; a sandbox of its own.
@RunWith(AppWorldRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = App::class, instrumentedPackages = ["presenter"])
class ShowCaseBannersTest {

    // Made with the test: Retrofit answers on the main thread from App.onCreate on.
    @get:Rule
    val world = AppWorldMainRule()

    @Before
    fun start() {
        world.backend.start(ApplicationProvider.getApplicationContext<Application>())
    }

    @After
    fun stop() {
        world.destroyMain()
        world.backend.stop()
    }

    @Test
    fun showcaseShowsTheServedBannersAndATappedOneOpensItsLink() {
        val main = world.showMain()
        val showcase = ShowCaseFragment.newInstance()
        main.supportFragmentManager.beginTransaction().add(R.id.do_not_use_constant_container_id, showcase).commitNow()

        val pager = DataBindingUtil.getBinding<FragmentShowcaseBinding>(showcase.requireView())!!.bannerPager
        ScreensBackend.awaitValue { pager.adapter?.takeIf { it.count == 2 } }
        layOut(showcase.requireView())
        val pages = (0 until pager.childCount).map { pager.getChildAt(it) }
        assertEquals(listOf("Morning Boost", "New from Aurora Lane"), pages.map { it.contentDescription.toString() })

        pages.first().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = main.supportFragmentManager.fragments.filterIsInstance<NewSongListDetailFragment>().lastOrNull()
        assertTrue(main.supportFragmentManager.fragments.toString(), list != null)
        assertEquals("p1", list!!.requireArguments().getString("pid"))
    }
}

package com.sysabex.gncplay.view.fragment.screens

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.menu.cache.MemoryMenuStore
import app.user.MemoryUserProvider
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.view.fragment.mymusic.artists.FollowedArtistFragment
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.click
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.layOut
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.texts
import com.sysabex.model.api.RetrofitAPI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ui.order.dialogs.SingleSelectOptionsDialog

/**
 * My Music's followed artists: the screen opens with the artists the user follows on the backend stand-in;
 * its sort button opens the sort sheet (SingleSelectOptionsDialog), and the option tapped there ("by name") is the
 * screen's sort order from then on (kept for the next visit) and closes the sheet.
 */
@RunWith(RobolectricTestRunner::class)
class FollowedArtistsSortTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private var controller: ActivityController<ScreenHostActivity>? = null

    @Before
    fun start() {
        ScreensAppState.setUp(app)
        AnalyticsWorld.start(app)
        val users = MemoryUserProvider()
        users.saveUser(backend.api.service.getUserInfo().execute().body()!!.result)
        RetrofitAPI.init(app, users, MemoryMenuStore(), backend.api, null)
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        ScreensAppState.clearInstances(RetrofitAPI::class.java)
        AnalyticsWorld.clear()
        ScreenHostActivity.clearAppState()
    }

    @Test
    fun followedArtistsAreListedAndTheSortSheetSetsTheOrder() {
        val followed = backend.api.service.getLikedArtists(1, Int.MAX_VALUE).execute().body()!!.result.map { it.name }
        assertTrue(followed.isNotEmpty())

        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
        val screen = FollowedArtistFragment()
        host.show(screen)
        // The rows the list shows (laid out at a phone's size).
        val list = screen.binding.rvMyArtists
        ScreensBackend.awaitValue {
            layOut(list, exactly = false)
            texts(list).takeIf { it.containsAll(followed) }
        }

        screen.binding.ivOrderType.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = screen.childFragmentManager.fragments.filterIsInstance<SingleSelectOptionsDialog>().single()
        val byName = app.getString(R.string.sort_option_name)
        click(sheet.requireView(), byName)

        assertTrue(screen.childFragmentManager.fragments.none { it is SingleSelectOptionsDialog })
        // The sort kept for the next visit (the screen's key), the name option's id.
        assertEquals(1, FizyUtils.getIntValue("my_list_artists"))
    }
}

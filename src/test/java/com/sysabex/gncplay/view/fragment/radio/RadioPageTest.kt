package com.sysabex.gncplay.view.fragment.radio

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Looper
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.sysabex.gncplay.App
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.databinding.FragmentRadioFavBinding
import com.sysabex.gncplay.manager.FavoriteRadioManager
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.util.LocalBroadcaster
import com.sysabex.gncplay.util.ResourceProviderImpl
import com.sysabex.gncplay.view.fragment.discovery.UserSpecialSongRadiosFragment
import com.sysabex.gncplay.view.fragment.discovery.radio.RadioListFragment
import com.sysabex.gncplay.view.fragment.discovery.userspecialartistradios.UserSpecialArtistRadiosFragment
import com.sysabex.gncplay.view.fragment.screens.ScreenHostActivity
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.layOut
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.texts
import com.sysabex.model.api.RetrofitAPI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import user.UserProviderImpl

/**
 * The radio page (RadioFragment): it adds the sections the menu turns on (tabMenu.radios), in the menu's
 * order - the radio channels, the favourite radios, the song radios, the artist radios, the radio lists -
 * and its favourites section lists the radios the user added to favourites from the player.
 */
// A sandbox of its own (instrumentedPackages), so that Retrofit answers on the main thread as on Android.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.sysabex.gncplay.view.fragment.radio.page"])
class RadioPageTest {

    init {
        ScreensBackend.answerOnTheMainThread()
    }

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private var controller: ActivityController<ScreenHostActivity>? = null
    private val appInstance = App::class.java.getDeclaredField("appInstance").apply { isAccessible = true }

    @Before
    fun start() {
        ScreensAppState.setUp(app)
        AnalyticsWorld.start(app)
        val users = backend.signInAsTheApp(app, "radio-page")
        IOManager.init(app, ScreensBackend.QuietLogger, null, users)
        ScreensAppState.setUpPodcastPage(app)
        ScreensAppState.setUpWhereUnset(LocalBroadcaster::class.java) { LocalBroadcaster.initialize(app) }
        ScreensAppState.setUpWhereUnset(ResourceProviderImpl::class.java) { ResourceProviderImpl.init(app) }
        // The favourites are kept in App's preferences (in the app App is always there).
        appInstance.set(null, App().also {
            ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java).apply { isAccessible = true }.invoke(it, app)
        })
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        appInstance.set(null, null)
        UserProviderImpl.getInstance().clearUser()
        ScreensAppState.clearInstances(RetrofitAPI::class.java, IOManager::class.java, UserProviderImpl::class.java,
            FavoriteRadioManager::class.java)
        AnalyticsWorld.clear()
        ScreenHostActivity.clearAppState()
    }

    @Test
    fun radioPageAddsTheMenusSectionsAndListsTheFavouriteRadios() {
        // A radio the user added to favourites while it played (the player's favourite button).
        val radio = backend.api.service.getRadioStations().execute().body()!!.result.radioList[1]
        FavoriteRadioManager.getInstance().addRadio(radio, true)

        // The showcase section plays its banners through MainActivity, which this host is not: the menu turns it off.
        RetrofitAPI.getInstance().menu!!.tabMenu!!.radios.banner.setActive(false)

        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
        host.setRootLayout(CoordinatorLayout(host))
        val page = RadioFragment.newInstance()
        host.show(page)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(RadioListFragment::class.java, RadioFavFragment::class.java,
            UserSpecialSongRadiosFragment::class.java, UserSpecialArtistRadiosFragment::class.java, RadioPlaylistFragment::class.java),
            page.childFragmentManager.fragments.map { it.javaClass })

        val favourites = page.childFragmentManager.fragments.filterIsInstance<RadioFavFragment>().single()
        val list = DataBindingUtil.getBinding<FragmentRadioFavBinding>(favourites.requireView())!!.favRadiosList
        ScreensBackend.awaitValue {
            layOut(list, exactly = false)
            list.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { radio.name in texts(it) }
        }
    }

    @Test
    fun radioPageShownAgainFromTheBackStackKeepsItsSections() {
        RetrofitAPI.getInstance().menu!!.tabMenu!!.radios.banner.setActive(false)
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
        host.setRootLayout(CoordinatorLayout(host))
        val page = RadioFragment.newInstance()
        host.show(page)
        shadowOf(Looper.getMainLooper()).idle()
        val sections = page.childFragmentManager.fragments.toList()
        assertEquals(5, sections.size)

        // Another screen replaces the page on the back stack (its view is destroyed), then back builds the view again.
        host.supportFragmentManager.beginTransaction().replace(ScreenHostActivity.CONTENT_ID, Fragment()).addToBackStack(null).commit()
        shadowOf(Looper.getMainLooper()).idle()
        host.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(sections, page.childFragmentManager.fragments)
    }
}

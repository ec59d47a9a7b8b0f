package com.sysabex.gncplay.view.fragment.screens

import android.Manifest
import android.app.Application
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import app.cache4.CacheManager
import app.databinding.MoodDetailBase
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.util.LocalBroadcaster
import com.sysabex.gncplay.view.fragment.dialog.CustomDialogFragment
import com.sysabex.gncplay.view.fragment.discovery.MoodMeterBannerFragment
import com.sysabex.gncplay.view.fragment.discovery.MoodsFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.layOut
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
import org.robolectric.annotation.Config
import user.UserProviderImpl

/**
 * The moods screen (MoodsFragment, as MainActivityExtKt opens it): it opens with the moods the stand-in
 * serves (one grid row each) and its mood meter banner (MoodMeterBannerFragment) with the first mood meter banner; a
 * tapped mood opens one of that mood's lists (NewSongListDetailFragment, with the mood's name); once the user agreed
 * to the mood meter (and gave the camera), the banner opens the mood meter (CustomDialogFragment, mode 11).
 */
// A sandbox of its own (instrumentedPackages), so that Retrofit answers on the main thread as on Android.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.album.moods"])
class MoodsScreenTest {

    // Before the rule's ApiService builds its Retrofit (which fixes where answers are handed).
    init {
        ScreensBackend.answerOnTheMainThread()
    }

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private var controller: ActivityController<ScreenHostActivity>? = null

    @Before
    fun start() {
        ScreensAppState.setUp(app)
        AnalyticsWorld.start(app)
        // What App.onCreate sets up: the signed-in user, the API with the menu (its moods code), the offline library,
        // the broadcaster the opened list's view model sends with.
        val users = backend.signInAsTheApp(app, "moods")
        IOManager.init(app, ScreensBackend.QuietLogger, null, users)
        ScreensAppState.setUpWhereUnset(LocalBroadcaster::class.java) { LocalBroadcaster.initialize(app) }
    }

    @After
    fun stop() {
        // Destroying the host disposes the screens (their app-wide broadcast receivers go with them).
        controller?.pause()?.stop()?.destroy()
        // The mood repository keeps the approval and the banners in the app's memory cache, per user.
        CacheManager.getInstance().clearCache()
        UserProviderImpl.getInstance().clearUser()
        ScreensAppState.clearInstances(RetrofitAPI::class.java, IOManager::class.java, UserProviderImpl::class.java)
        AnalyticsWorld.clear()
        ScreenHostActivity.clearAppState()
    }

    @Test
    fun moodsScreenShowsTheServedMoodsAndTheTappedMoodOrBannerOpensItsScreen() {
        val service = backend.api.service
        val moods = service.getMoods("moods").execute().body()!!.result.moods!!
        val banner = service.getMoodMeterBanners().execute().body()!!.result.first()
        backend.server.approveMoodMeter()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
        val screen = MoodsFragment.newInstance()
        host.show(screen)

        // The grid gets all moods at once (one answer); then its first row is laid out.
        val list = DataBindingUtil.getBinding<MoodDetailBase>(screen.requireView())!!.recyclerView
        val row = ScreensBackend.awaitValue {
            layOut(list, exactly = false)
            list.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { list.adapter!!.itemCount == moods.size }
        }
        val bannerPage = screen.childFragmentManager.findFragmentById(com.sysabex.gncplay.R.id.moodMeterBannerFragment)
            as MoodMeterBannerFragment
        val shown = ScreensBackend.awaitValue { bannerPage.moodMeterBannerViewModel.bannerPlaylist.value }
        assertEquals(banner.title, shown.title)

        // A mood: one of its lists, picked at random among the ones the server gives for it.
        row.performClick()
        val opened = ScreensBackend.awaitValue {
            host.supportFragmentManager.findFragmentByTag(NewSongListDetailFragment::class.java.name)
        }
        val lists = service.getMoodList(moods[0].holder).execute().body()!!.result.filter { it.songCount > 0 }.map { it.id }
        assertTrue(opened.requireArguments().getString("pid") in lists)
        assertEquals(moods[0].holder, opened.requireArguments().getString("moodName"))

        // The banner: the approval comes from the server on the screen's scope, then the mood meter opens.
        bannerPage.requireView().performClick()
        val meter = ScreensBackend.awaitValue { screen.parentFragmentManager.findFragmentByTag("MoodMeter") }
        assertTrue(meter is CustomDialogFragment)
    }
}

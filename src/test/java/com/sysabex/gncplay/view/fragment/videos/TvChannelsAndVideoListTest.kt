/*
 * Robolectric tests that open the TV channels section and the older video tab inside a
 * ScreenHostActivity, with data served by the backend rule. start signs a user in through the rule
 * and hands that provider to IOManager and PreferenceStorage; stop first destroys the activity
 * that host() recorded, then signs the user out and clears the shared singletons. The channel test
 * reads the expected channels straight from the rule's API, waits for the first row to show the
 * first name, taps it and drives the mobile-data dialog. The tab test only checks which child
 * sections were attached.
 */
package com.sysabex.gncplay.view.fragment.videos

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import app.prefs.PreferenceStorage
import com.google.gson.Gson
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.databinding.TvChannelsFragmentBinding
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.util.ResourceUtils
import com.sysabex.gncplay.view.fragment.screens.ScreenHostActivity
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.layOut
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.texts
import com.sysabex.model.api.RetrofitAPI
import app.menu.cache.MemoryMenuStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowDialog
import user.UserProviderImpl

/**
 * The TV channels section (TVPlusChannelsFragment, as the older video tab adds it: short mode, 10 channels)
 * lists the backend stand-in's channels, and a channel tapped off Wi-Fi first asks about mobile data; "do not ask
 * again" is kept. The older video tab (VideoListFragment) adds its sections: editor's choice, monthly clips, the TV
 * channels the menu turns on, the new videos of the menu, the video list themes.
 */
// A sandbox of its own (instrumentedPackages), so that Retrofit answers on the main thread as on Android.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.sysabex.gncplay.view.fragment.videos.tv"])
class TvChannelsAndVideoListTest {

    /**
     * Kotlin runs init blocks and property initialisers in declaration order, so this call happens
     * before the backend rule below is constructed.
     */
    init {
        ScreensBackend.answerOnTheMainThread()
    }

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Set by host() so that stop can tear the activity down; it stays null when a test opens no
     * host.
     */
    private var controller: ActivityController<ScreenHostActivity>? = null

    @Before
    fun start() {
        ScreensAppState.setUp(app)
        AnalyticsWorld.start(app)
        // The returned provider is the one IOManager and PreferenceStorage are given below, so all
        // three see the same signed-in user.
        val users = backend.signInAsTheApp(app, "tv-channels")
        IOManager.init(app, ScreensBackend.QuietLogger, null, users)
        ScreensAppState.setUpPodcastPage(app)
        ScreensAppState.setUpWhereUnset(PreferenceStorage::class.java) {
            PreferenceStorage.init(app.getSharedPreferences("tv-channels-prefs", Context.MODE_PRIVATE), users, MemoryMenuStore(), Gson())
        }
    }

    @After
    fun stop() {
        // The host is destroyed before the user and singletons are cleared, so its teardown still
        // runs while they are set.
        controller?.pause()?.stop()?.destroy()
        UserProviderImpl.getInstance().clearUser()
        ScreensAppState.clearInstances(RetrofitAPI::class.java, IOManager::class.java, UserProviderImpl::class.java)
        AnalyticsWorld.clear()
        ScreenHostActivity.clearAppState()
    }

    @Test
    fun tvChannelsListTheChannelsAndAChannelOffWifiAsksAboutMobileData() {
        // The expected channels come from the same API the section loads from, so the names on the
        // rows can be compared with them.
        val channels = backend.api.service.getTVChannels().execute().body()!!.result
        assertEquals(listOf("Haber Kanali", "Music Live TV"), channels.map { it.name })

        val section = TVPlusChannelsFragment.newInstance(2, 10)
        host().show(section)
        val list = DataBindingUtil.getBinding<TvChannelsFragmentBinding>(section.requireView())!!.channelsView
        // awaitValue retries until the block gives a non-null value; each pass lays the list out
        // again, because the row only exists after the data has arrived and a layout has run.
        val row = ScreensBackend.awaitValue {
            layOut(list, exactly = false)
            list.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { channels[0].name in texts(it) }
        }

        row.performClick()
        // Runs the work the click posted to the main thread, so that the dialog exists before
        // getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Off Wi-Fi (as here) the channel asks first: continue, continue and do not ask again, or cancel.
        val warning = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(warning.isShowing)
        assertEquals(app.getString(R.string.pop_up_continue_with_option), warning.getButton(DialogInterface.BUTTON_NEGATIVE).text)
        assertFalse(ResourceUtils.isDataWarningDisabled())
        // The neutral button closes the dialog, and the check below shows it leaves the
        // do-not-ask-again flag unset.
        warning.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(warning.isShowing)
        assertFalse(ResourceUtils.isDataWarningDisabled())
    }

    @Test
    fun videoListTabAddsItsSections() {
        val tab = VideoListFragment.newInstance()
        host().show(tab)
        // Lets the tab's child fragment transactions finish before childFragmentManager is read.
        shadowOf(Looper.getMainLooper()).idle()

        val sections: List<Class<*>> = tab.childFragmentManager.fragments.map { it.javaClass }
        for (section in listOf<Class<*>>(EditorChoiceVideosFragment::class.java, VideoClipsMonthlyFragment::class.java,
                TVPlusChannelsFragment::class.java, NewRelasedVideosFragment::class.java, VideoListsThemeFragment::class.java)) {
            assertTrue("$section in $sections", section in sections)
        }
    }

    /**
     * Each call builds a new activity and replaces controller, so stop destroys only the most
     * recent host.
     */
    private fun host(): ScreenHostActivity =
        Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
            .also { it.setRootLayout(CoordinatorLayout(it)) }
}

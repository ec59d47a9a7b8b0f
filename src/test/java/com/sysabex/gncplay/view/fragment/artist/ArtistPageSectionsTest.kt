package com.sysabex.gncplay.view.fragment.artist

import android.content.Context
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.menu.cache.MemoryMenuStore
import app.user.MemoryUserProvider
import com.google.gson.Gson
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.manager.PackageManager
import com.sysabex.gncplay.view.fragment.screens.ScreenHostActivity
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.click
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
import session.PrefsUserSession
import user.UserProviderImpl
import java.time.Duration

/**
 * The job "artist page (songs, albums, videos, related, radios)": ArtistMainFragment opened for an artist adds its
 * sections (no artist-page menu served: the default order) and each section lists what the backend stand-in serves for
 * that artist; tapping a related artist opens that artist's page, whose "appears on" section lists the album of
 * another artist it sings on.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages), so that Retrofit answers on the main thread as on Android.
@Config(instrumentedPackages = ["app.album.artistpage"])
class ArtistPageSectionsTest {

    init {
        ScreensBackend.answerOnTheMainThread()
    }

    @get:Rule
    val backend = ScreensBackendRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private var controller: ActivityController<ScreenHostActivity>? = null

    @Before
    fun start() {
        AnalyticsWorld.start(context)
        val users = MemoryUserProvider()
        RetrofitAPI.init(context, users, MemoryMenuStore(), backend.api, null)
        // The offline library the song and video sections ask about their downloads (its store reads the user provider).
        UserProviderImpl.init(PrefsUserSession(context.getSharedPreferences("artist-page", Context.MODE_PRIVATE), Gson()))
        IOManager.init(context, ScreensBackend.QuietLogger, null, users)
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ScreensAppState.clearInstances(RetrofitAPI::class.java, IOManager::class.java, UserProviderImpl::class.java,
            PackageManager::class.java)
        ScreenHostActivity.clearAppState()
        AnalyticsWorld.clear()
    }

    @Test
    fun eachSectionListsWhatTheServerHasForTheArtist() {
        val page = open(ArtistMainFragment.newInstance("1", "Aurora Lane"))

        assertEquals(listOf("City Lights", "Summer Ferry", "Lantern Song", "Harbour Duet"),
            page.shows<ArtistSongsFragment>("City Lights", "Summer Ferry", "Lantern Song", "Harbour Duet"))
        page.shows<ArtistAlbumFragment>("Paper Lanterns", "Neon Harbour")
        page.shows<ArtistFeaturedFragment>("Paper Lanterns")
        page.shows<ArtistVideoFragment>("City Lights (Video)")
        page.shows<ArtistVideoListFragment>("Fresh Clips")
        page.shows<ArtistSongListFragment>("Morning Boost", "After Dark")
        // Song radios: the editorial lists with the artist's songs, most liked first.
        assertEquals(listOf("Morning Boost", "After Dark"), page.shows<ArtistSongRadiosFragment>("After Dark", "Morning Boost"))
        page.shows<ArtistRelatedFragment>("Deniz Yalin")
    }

    @Test
    fun aRelatedArtistOpensItsOwnPage() {
        val page = open(ArtistMainFragment.newInstance("1", "Aurora Lane"))
        page.shows<ArtistRelatedFragment>("Deniz Yalin")

        click(page.section<ArtistRelatedFragment>().requireView(), "Deniz Yalin")
        val related = controller!!.get().supportFragmentManager.fragments.filterIsInstance<ArtistMainFragment>().last()
        assertEquals("3", related.requireArguments().getString(ArtistMainFragment.ARG_ARTIST_ID))
        related.shows<ArtistAppearsOnFragment>("Paper Lanterns")
    }

    private fun open(page: ArtistMainFragment): ArtistMainFragment {
        Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get().show(page)
        return page
    }

    private inline fun <reified T : Fragment> ArtistMainFragment.section(): T =
        childFragmentManager.fragments.filterIsInstance<T>().single()

    /**
     * Waits until the section [T] of this page shows [names] (laid out at the size its content needs, so a
     * carousel shows all its rows) and returns the texts it shows among [names], in the order shown.
     */
    private inline fun <reified T : Fragment> ArtistMainFragment.shows(vararg names: String): List<String> {
        val view = section<T>().requireView()
        return runCatching {
            ScreensBackend.awaitValue {
                layOut(view, exactly = false)
                texts(view).filter { it in names }.takeIf { it.toSet() == names.toSet() }
            }
        }.getOrElse { throw AssertionError("${T::class.simpleName} shows ${texts(view)}", it) }
    }
}

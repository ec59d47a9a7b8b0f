package com.sysabex.gncplay.view.activity

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.SurfaceTexture
import android.support.v4.media.session.MediaControllerCompat
import android.view.Surface
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import app.media2.VideoByIdUseCase
import app.media2.VideoInfoParams
import app.repository.VideoRepositoryImpl
import app.usecase.Result
import carmode.CarModeDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.sysabex.dssgate.ShadowNullTolerantCookieManager
import com.sysabex.gncplay.R
import com.sysabex.gncplay.player.PlaybackManager
import com.sysabex.gncplay.player.ShadowLoopbackMediaController
import com.sysabex.gncplay.player.ShadowLoopbackTransportControls
import com.sysabex.gncplay.player.shuffle.ShuffleRule
import com.sysabex.gncplay.view.fragment.dialog.CustomDialogFragment
import com.sysabex.gncplay.view.fragment.discovery.main.DiscoverComposeFragment
import com.sysabex.gncplay.view.fragment.player2.PlayerFragment
import com.sysabex.gncplay.view.fragment.playernew.component.video.AspectRatioTextureView
import com.sysabex.gncplay.view.fragment.screens.ComposeTexts
import com.sysabex.gncplay.view.fragment.screens.ViewTexts
import com.sysabex.model.base.BaseMedia
import com.sysabex.model.base.FizyMediaSource
import kotlinx.coroutines.launch
import kotlin.math.abs
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers

/**
 * Issue 32's jobs of the Compose player, as StartJobsTest.theAppsPlayerIsTheComposePlayer reaches the player (the app
 * started from its launcher, signed in against the stand-in, MainActivity's player sheet): a video's picture surface
 * reaches the session and its full-screen button turns the screen; car mode. The tests share one app process, as
 * StartJobsTest's do, and run in a JVM of their own (surefire execution s10-i32).
 */
@RunWith(AndroidStartRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(
    application = com.sysabex.gncplay.App::class,
    shadows = [ShadowNullTolerantCookieManager::class, ShadowLoopbackMetadataSession::class,
        ShadowLoopbackMediaController::class, ShadowLoopbackTransportControls::class]
)
class PlayerScreenJobsTest {

    companion object {
        private lateinit var standIns: StandIns

        @BeforeClass
        @JvmStatic
        fun startStandIns() {
            standIns = StandIns.start()
        }

        @AfterClass
        @JvmStatic
        fun stopStandIns() {
            standIns.stop()
        }
    }

    private lateinit var driver: StartDriver

    @Before
    fun startApp() {
        StandIns.answerOnTheMainThread(javaClass.classLoader!!)
        driver = StartDriver(ApplicationProvider.getApplicationContext<Application>(), "5321234567", "secret1")
    }

    @After
    fun settle() {
        driver.step()
    }

    private fun startWith(link: String?): MainActivity {
        ComposeTexts.wakeUiDispatcher()
        driver.launch(driver.launchIntent(link))
        val main = driver.runUntil(StartApp.MAIN) as MainActivity
        driver.waitUntil("the first screen") { StartApp.screenOf(main) is DiscoverComposeFragment }
        driver.waitUntil("the player's session") { MediaControllerCompat.getMediaController(main) != null }
        return main
    }

    private fun playerOf(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.frMaxiBottomSheet) as PlayerFragment

    private val playbackManager: PlaybackManager
        get() = ReflectionHelpers.getField(driver.mediaService, "playbackManager")

    /** Opens the player sheet in full (the slide reaches the player's screen). */
    private fun openPlayer(main: MainActivity) {
        main.showNowPlaying()
        val sheet = BottomSheetBehavior.from(main.mBinding.rlBottomSheet)
        driver.waitUntil("the player opened") { sheet.state == BottomSheetBehavior.STATE_EXPANDED }
    }

    @Test
    fun aVideosPictureReachesTheSessionAndItsFullScreenButtonTurnsTheScreen() {
        val main = startWith(null)
        val player = playerOf(main)
        // The stand-in's videos carry no stream code, so the player's premium and video checks refuse them to its
        // listener: the test hands video 2001 to the player's queue below those checks, as they hand it once passed.
        var video: BaseMedia? = null
        main.lifecycleScope.launch {
            video = (VideoByIdUseCase(VideoRepositoryImpl()).invoke(VideoInfoParams("2001")) as? Result.Success)?.data
        }
        driver.waitUntil("the video's details") { video != null }
        val source = player.mediaSourceCreator.create(FizyMediaSource.WATCH_VIDEO_FROM_EXTERNAL.source)
        player.playWithQueue("2001", arrayListOf(video!!), source.sourceString, source.fizyMediaSource, ShuffleRule.unset())
        driver.waitUntil("the video in the player") { player.playerViewModel.mediaMetadata.value?.description?.mediaId == "2001" }
        openPlayer(main)

        // The player screen's video view listens with the player's surface listener; Android tells it when the
        // texture is ready, and the surface reaches the session's player (LocalPlayback).
        var texture: AspectRatioTextureView? = null
        driver.waitUntil("the player's video view") {
            texture = ViewTexts.find(player.requireView()) { it is AspectRatioTextureView } as AspectRatioTextureView?
            texture?.surfaceTextureListener != null
        }
        assertSame(player.surfaceListenerHolder.surfaceListener, texture!!.surfaceTextureListener)
        val surfaceTexture = SurfaceTexture(false)
        texture!!.surfaceTextureListener!!.onSurfaceTextureAvailable(surfaceTexture, 1080, 1080)
        val playback = playbackManager.player
        driver.waitUntil("the surface in the session's player") { ReflectionHelpers.getField<Surface?>(playback, "surface") != null }

        // The session's player reports a 2:1 picture (as its video size listener does): the video view keeps that ratio.
        playbackManager.onVolumeChanged(2f)
        driver.waitUntil("the video view at 2:1") {
            // Robolectric draws no frame: the window's layout, Compose's, then the window's again (the video view's own).
            ViewTexts.layOut(main.window.decorView)
            ComposeTexts.laidOut(player.requireView())
            ViewTexts.layOut(main.window.decorView)
            texture!!.height > 0 && abs(texture!!.width.toFloat() / texture!!.height - 2f) < 0.05f
        }

        // The full-screen button turns the screen to landscape.
        assertTrue(StartDriver.clickTag(listOf(player.requireView()), "player.video.maximize.button"))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, main.requestedOrientation)

        // The texture goes: the session's player lets the surface go.
        texture!!.surfaceTextureListener!!.onSurfaceTextureDestroyed(surfaceTexture)
        driver.waitUntil("no surface in the session's player") { ReflectionHelpers.getField<Surface?>(playback, "surface") == null }
    }
}

package com.sysabex.gncplay.view.activity

import android.Manifest
import android.app.Application
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Looper
import android.net.Uri
import android.text.format.DateUtils
import network.ConnectionState
import network.NetworkMonitor
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media3.datasource.ByteArrayDataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheWriter
import app.cache3.CacheManager
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.view.fragment.settings.DataSaverFragment
import com.sysabex.gncplay.viewModel.RadioFavViewModel
import share.FizyShareDialog
import com.sysabex.gncplay.util.ShareHelper
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import android.support.v4.media.session.MediaControllerCompat
import android.view.Surface
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import app.media2.VideoByIdUseCase
import app.media2.VideoInfoParams
import app.prefs.PreferenceStorage
import app.audiobook2.QueueUtils
import app.repository.PlaylistRemoteService
import app.repository.VideoRepositoryImpl
import app.usecase.Result
import carmode.CarModeDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.sysabex.dssgate.ShadowNullTolerantCookieManager
import com.sysabex.gncplay.R
import com.sysabex.gncplay.account.playback.PlaybackSettingsFragment
import com.sysabex.gncplay.player.PlaybackManager
import com.sysabex.gncplay.player.QueueManager
import com.sysabex.gncplay.player.ShadowLoopbackMediaController
import com.sysabex.gncplay.player.ShadowLoopbackTransportControls
import com.sysabex.gncplay.player.shuffle.ShuffleRule
import com.sysabex.gncplay.socket.model.ws.incoming.ActiveSession
import com.sysabex.gncplay.util.CarModeManager
import com.sysabex.gncplay.view.fragment.dialog.CustomDialogFragment
import com.sysabex.gncplay.view.fragment.discovery.main.DiscoverComposeFragment
import com.sysabex.gncplay.view.fragment.player2.PlayerFragment
import com.sysabex.gncplay.view.fragment.player2.PlayerState
import com.sysabex.gncplay.view.fragment.playernew.component.video.AspectRatioTextureView
import com.sysabex.gncplay.view.fragment.screens.ComposeTexts
import com.sysabex.gncplay.view.fragment.screens.ViewTexts
import com.sysabex.model.base.BaseMedia
import com.sysabex.model.base.FizyMediaSource
import kotlinx.coroutines.launch
import kotlin.math.abs
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers

/**
 * The jobs of the Compose player, as StartJobsTest.theAppsPlayerIsTheComposePlayer reaches the player (the app
 * started from its launcher, signed in against the stand-in, MainActivity's player sheet): a video's picture surface
 * reaches the session and its full-screen button turns the screen; with car mode on, a car that connects (the test's
 * own Bluetooth broadcast) turns the player to its car screen; another device playing (the playback socket's error,
 * handed to the player's queue) offers to play here; a hidden song in the queue offers to show it again. Then the
 * player's state and its neighbours: its play/pause button follows the session; the main screen made again leaves the
 * sound playing; a tapped radio opens the player, goes into the favourite radios, and its failed broadcast offers to
 * skip on; chosen lyrics lines are shared as the lyrics card's picture; the data saver's player cache switch deletes the
 * player's cache; the progress bar shows the song's length and its drag moves the session's player; a list
 * started while nothing played shows its songs in the queue panel. The tests share one app process, as
 * StartJobsTest's do, and run in a JVM of their own (surefire execution started-player-screen).
 */
@RunWith(AndroidStartRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(
    application = com.sysabex.gncplay.App::class,
    shadows = [ShadowNullTolerantCookieManager::class, ShadowLoopbackMetadataSession::class,
        ShadowLoopbackMediaController::class, ShadowLoopbackTransportControls::class, ShadowPacedAudioTrack::class]
)
class PlayerScreenJobsTest : StartedApp() {

    @After
    override fun settle() {
        // What the test played stops with it: the next test's start makes a player service of its own, and one left
        // playing would go on under it (moving through its list, its screen's broadcasts reaching the later screens).
        driver.top?.let { MediaControllerCompat.getMediaController(it) }?.transportControls?.stop()
        // A message bar the app showed last starts its fade-in once its view is attached, on a later frame: the frames
        // run now (after the step StartedApp's settle runs for what was posted), not in the next test's set-up.
        super.settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        driver.step()
    }

    /** The started app on its home, with the player's session. */
    override fun startWith(link: String?): MainActivity {
        val main = super.startWith(link)
        driver.waitUntil("the first screen") { StartApp.screenOf(main) is DiscoverComposeFragment }
        driver.waitUntil("the player's session") { MediaControllerCompat.getMediaController(main) != null }
        return main
    }

    private fun playerOf(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.frMaxiBottomSheet) as PlayerFragment

    private val playbackManager: PlaybackManager
        get() = ReflectionHelpers.getField(driver.mediaService, "playbackManager")

    /**
     * Plays the stand-in's playlist p1 from its link and opens the player on it. The service may already hold the queue
     * an earlier test played (restored at the start), so the wait is for the queue the link's play sets.
     */
    private fun playAPlaylist(main: MainActivity) {
        val before = QueueManager.getPlayingQueueOrEmpty().firstOrNull()
        main.navigateToUrl("https://streamapp.example/en-yeni-listeler/playlist/p1/--/detay", true)
        driver.waitUntil("the list's queue in the player") {
            QueueManager.getPlayingQueueOrEmpty().firstOrNull().let { it != null && it !== before } &&
                playerOf(main).playerViewModel.mediaMetadata.value != null
        }
        openPlayer(main)
    }

    /** Opens the player sheet in full (the slide reaches the player's screen). */
    private fun openPlayer(main: MainActivity) {
        main.showNowPlaying()
        val sheet = BottomSheetBehavior.from(main.mBinding.rlBottomSheet)
        driver.waitUntil("the player opened") { sheet.state == BottomSheetBehavior.STATE_EXPANDED }
    }

    /** The user lets the app use Bluetooth (the car-mode listener needs it), and Bluetooth is on. */
    private fun allowBluetooth(): Application {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON)
        return app
    }

    /** The car's Bluetooth kit connects (the stand-in's device look-up names it a car): the player shows its car screen. */
    private fun connectTheCar(app: Application, player: PlayerFragment) {
        val car = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
        shadowOf(car).setName("Car Kit 7")
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, car))
        driver.waitUntil("the car screen") {
            ComposeTexts.laidOut(player.requireView())
            StartDriver.clickTag(listOf(player.requireView()), "player.car.mode.button")
        }
    }

    /** The car's kit disconnects (the later tests' player is no car player). */
    private fun leaveTheCar(app: Application) {
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED))
        driver.waitUntil("car mode off") { !CarModeManager.instance.getCarModeState().value }
    }

    /**
     * Opens the playback settings (as the account settings' row does) and taps their car mode switch (the switch in the
     * row that shows its title).
     */
    private fun switchCarMode(main: MainActivity) {
        main.showFragment(PlaybackSettingsFragment())
        driver.waitUntil("the playback settings") { StartApp.screenOf(main) is PlaybackSettingsFragment }
        tapSwitchBeside(main, main.getString(R.string.car_mode_settings2))
        driver.pressBack()
    }

    /** Taps the switch of the screen's row that shows the title (the first clickable from the title on). */
    private fun tapSwitchBeside(main: MainActivity, title: String) {
        val root = StartDriver.findView(StartApp.screenOf(main)!!.requireView()) { it is ViewRootForTest } as ViewRootForTest
        fun switchBeside(node: SemanticsNode): SemanticsNode? {
            val row = node.children.indexOfFirst { child -> child.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == title } }
            if (row >= 0) return node.children.drop(row).firstOrNull { SemanticsActions.OnClick in it.config }
            return node.children.firstNotNullOfOrNull { switchBeside(it) }
        }
        switchBeside(root.semanticsOwner.unmergedRootSemanticsNode)!!.config[SemanticsActions.OnClick].action!!.invoke()
        driver.step()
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

    @Test
    fun bWithCarModeOnThePlayerTurnsToItsCarScreenWhenTheCarConnects() {
        // Car mode is on by default (the playback setting).
        val app = allowBluetooth()
        val main = startWith(null)
        val player = playerOf(main)
        playAPlaylist(main)
        assertFalse("no car yet", StartDriver.clickTag(listOf(player.requireView()), "player.car.mode.button"))

        connectTheCar(app, player)
        // Its car button asks whether to leave car mode.
        driver.waitUntil("the car mode dialog") {
            player.childFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().singleOrNull()
                ?.childFragmentManager?.fragments?.singleOrNull() is CarModeDialogFragment
        }
        leaveTheCar(app)
    }

    @Test
    fun cCarModeSwitchedOnAfterThePlayerStartedShowsTheCarScreenToo() {
        val app = allowBluetooth()
        // The listener switches car mode off; the player of the next start reads it off.
        switchCarMode(startWith(null))
        assertFalse(PreferenceStorage.getInstance().isCarModeEnabled)
        val main = startWith(null)
        val player = playerOf(main)
        playAPlaylist(main)

        // Switched on again while this player runs (the settings register the car-mode listener), a car that connects
        // turns the player to its car screen.
        switchCarMode(main)
        connectTheCar(app, player)
        leaveTheCar(app)
    }

    /** The pop-up shown last once it shows that text (a CustomPopupDialog: its texts are plain views). */
    private fun popupShowing(text: String): Dialog {
        var popup: Dialog? = null
        driver.waitUntil("the pop-up \"$text\"") {
            popup = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && ViewTexts.texts(it.window!!.decorView).any { shown -> text in shown } }
            popup != null
        }
        return popup!!
    }

    @Test
    fun dAnotherDevicePlayingOffersToPlayHere() {
        val main = startWith(null)
        // The session's side of "play here" (SessionPlaybackBridge.playFromDevice, which tells the playback socket to stop
        // the other device): the test sees what reaches it.
        val manager = playbackManager
        val bridge = ReflectionHelpers.getField<PlaybackManager.ServiceCallback>(manager, "connector")
        var playHere: ActiveSession? = null
        ReflectionHelpers.setField(manager, "connector", object : PlaybackManager.ServiceCallback by bridge {
            override fun playFromDevice(activeSession: ActiveSession?) {
                playHere = activeSession
                bridge.playFromDevice(activeSession)
            }
        })
        try {
            // What the playback socket hands the player's queue when another device of the account plays
            // (error 9, with that device), as StartJobsTest's quota test hands its error.
            val other = ActiveSession("session-2", "device-2", "Living Room TV")
            manager.queueManager.notifyErrorWithExtras(9, Bundle().apply { putParcelable("event.error.extra.device_info", other) })
            val popup = popupShowing("Living Room TV")

            ViewTexts.click(popup.window!!.decorView, main.getString(R.string.concurrent_popup_continue_with_current_device))
            driver.waitUntil("play here in the session") { playHere == other }
        } finally {
            ReflectionHelpers.setField(manager, "connector", bridge)
        }
    }

    @Test
    fun eAHiddenSongInTheQueueOffersToShowItAgain() {
        val main = startWith(null)
        val player = playerOf(main)
        playAPlaylist(main)
        // The listener hides a song of the playing list on the list's page: the page's hide (the backend) and its word
        // to the player (NewSongListDetailFragment.showUpdateHiddenMediaPopUp).
        val lists = PlaylistRemoteService()
        var hidden = false
        main.lifecycleScope.launch { hidden = lists.movePlaylistItem("p1", "1002") }
        driver.waitUntil("the song hidden in its list") { hidden }
        val song = player.playerViewModel.findBaseMedia("1002")!!.apply { isHidden = true }
        player.hideMedia(QueueUtils.withMediaSource(song, player.playerViewModel.findQueueItem("1002")!!))
        driver.waitUntil("the hidden row in the queue") { player.playerViewModel.mediaItems.any { it.mediaId == "1002" && it.isHidden } }

        // In the queue panel the hidden row offers to show the song again; the answer shows it in its list.
        assertTrue(StartDriver.clickTag(listOf(player.requireView()), "player.current.list.button"))
        ComposeTexts.laidOut(player.requireView())
        ComposeTexts.click(player.requireView(), "Summer Ferry")
        val popup = popupShowing(main.getString(R.string.popup_hidden_song_title))
        ViewTexts.click(popup.window!!.decorView, main.getString(R.string.popup_hidden_song_button_name))
        driver.waitUntil("the song shown again in the queue") {
            player.playerViewModel.mediaItems.any { it.mediaId == "1002" && !it.isHidden }
        }
        val shownAgain = main.getString(R.string.msg_show_song)
        driver.waitUntil("the message") {
            shadowOf(main.application).latestPopupWindow?.contentView?.let { shownAgain in ComposeTexts.laidOut(it) } == true
        }
        var hiddenInTheList: List<String>? = null
        main.lifecycleScope.launch { hiddenInTheList = lists.getOfflinePlaylist("p1", false)?.hiddenIds }
        driver.waitUntil("the list's songs") { hiddenInTheList != null }
        assertFalse(hiddenInTheList!!.contains("1002"))
    }

    /**
     * Waits while the app's clock runs on: Robolectric's clock stands still unless moved, and the session's player plays
     * (and a radio's player opens, a moment after the tap) only as time passes. A wait for seconds of the song takes
     * larger [step]s and a longer time-out. (The sound itself plays by the wall clock: [ShadowPacedAudioTrack].)
     */
    private fun waitAsTimePasses(what: String, step: Duration = Duration.ofMillis(5), timeoutMillis: Long = 90_000,
        condition: () -> Boolean) =
        driver.waitUntil(what, timeoutMillis) {
            shadowOf(Looper.getMainLooper()).idleFor(step)
            condition()
        }

    /** What the player's play/pause button offers, as the opened player shows it (its icon's description). */
    private fun playPauseShown(player: PlayerFragment): String? {
        ComposeTexts.laidOut(player.requireView())
        val root = StartDriver.findView(player.requireView()) { it is ViewRootForTest } as ViewRootForTest
        fun button(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.TestTag) == "player.play.pause.button") node
            else node.children.firstNotNullOfOrNull { button(it) }
        return button(root.semanticsOwner.rootSemanticsNode)?.config?.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull()
    }

    @Test
    fun fThePlayPauseButtonOffersPauseWhileTheListPlays() {
        val main = startWith(null)
        val player = playerOf(main)
        playAPlaylist(main)
        val session = MediaControllerCompat.getMediaController(main)
        waitAsTimePasses("the pause button while the list plays") {
            session.playbackState?.state == PlaybackStateCompat.STATE_PLAYING && playPauseShown(player) == main.getString(R.string.content_desc_pause)
        }
    }

    @Test
    fun gTheMainScreenMadeAgainLeavesTheSoundPlaying() {
        val main = startWith(null)
        playAPlaylist(main)
        waitAsTimePasses("the list playing") { playbackManager.player.state == PlaybackStateCompat.STATE_PLAYING }

        // Android makes the main screen again (the screen turned, as the video's full-screen button turns it): its
        // controller connects to the session anew.
        main.recreate()
        driver.waitUntil("the main screen made again") { driver.top !== main }
        val again = driver.top as MainActivity
        driver.waitUntil("the new screen's session") { MediaControllerCompat.getMediaController(again) != null }
        driver.step()
        // The sound goes on: the session's player plays on from where it was, or on to the next song; a restore of the
        // last session ends by releasing the session's player, which then stays where it stopped.
        val at = playbackManager.player.bufferedPosition
        val song = MediaControllerCompat.getMediaController(again).metadata?.description?.mediaId
        waitAsTimePasses("the song playing on", Duration.ofMillis(100), 240_000) {
            playbackManager.player.bufferedPosition > at + 2000 ||
                MediaControllerCompat.getMediaController(again).metadata?.description?.mediaId != song
        }
    }

    @Test
    fun hARadioOpensThePlayerGoesIntoTheFavouritesAndItsBroadcastProblemOffersTheNext() {
        val main = startWith(null)
        val sheet = BottomSheetBehavior.from(main.mBinding.rlBottomSheet)
        assertTrue(sheet.state != BottomSheetBehavior.STATE_EXPANDED)
        // The radio page (its link) lists the stand-in's radios; the listener taps Rock Radio: the player opens on it,
        // and the radio, once it plays, is among the favourite radios (the radio page's row).
        main.navigateToUrl("https://streamapp.example/radyolar", false)
        driver.waitUntil("the radio page") { "Rock Radio" in ComposeTexts.laidOut(StartApp.screenOf(main)!!.requireView()) }
        ComposeTexts.click(StartApp.screenOf(main)!!.requireView(), "Rock Radio")
        waitAsTimePasses("the player opened on the radio") {
            sheet.state == BottomSheetBehavior.STATE_EXPANDED && playerOf(main).playerViewModel.mediaMetadata.value?.description?.mediaId == "902"
        }
        waitAsTimePasses("the radio among the favourites") {
            RadioFavViewModel(main, null).apply { loadFavoriteRadios() }.favoriteRadios.any { it.id == "902" }
        }

        // The connection drops (the app's network monitor reports it, as when its servers cannot be reached); the
        // listener taps Late Jazz: its songs cannot be fetched, its broadcast fails, and the pop-up says so.
        val session = MediaControllerCompat.getMediaController(main)
        NetworkMonitor.Instance.updateState(ConnectionState.STATE_OFFLINE)
        val popup = try {
            ComposeTexts.click(StartApp.screenOf(main)!!.requireView(), "Late Jazz")
            popupShowing(main.getString(R.string.radio_broadcast_problem_popup_title))
        } finally {
            NetworkMonitor.Instance.updateState(ConnectionState.STATE_ONLINE)
        }
        // Online again, the approval skips on: a radio plays again.
        ViewTexts.click(popup.window!!.decorView, main.getString(R.string.approve))
        waitAsTimePasses("a radio playing again") {
            session.playbackState.state == PlaybackStateCompat.STATE_PLAYING && session.metadata.getLong("extra.media.type") == 3L
        }
    }

    @Test
    fun iSharedLyricsLinesGoOutAsTheLyricsCardsPicture() {
        // ShareHelper keeps the context of the first App of its JVM (one App a process on Android, one a test under
        // Robolectric): it is made again for this test's App, whose started activities the test sees.
        ScreensAppState.clearInstances(ShareHelper::class.java)
        ShareHelper.initInstance(app)
        val main = startWith(null)
        val player = playerOf(main)
        // A song's link plays it alone in the queue; the listener opens the player on it.
        main.navigateToUrl("https://streamapp.example/album/--/neon-harbour/101/--/sarkilar/city-lights/1001", true)
        driver.waitUntil("the song in the player") { player.playerViewModel.mediaMetadata.value?.description?.mediaId == "1001" }
        openPlayer(main)
        // The lyrics button shows the song's lyrics; the lyrics panel's continue button hands the chosen lines to the
        // player (PlayerLyricsShare), which opens the share sheet.
        driver.waitUntil("the song's lyrics offered") {
            ComposeTexts.laidOut(player.requireView())
            player.playerViewModel.lyricsState.value is PlayerState.Available
        }
        assertTrue(StartDriver.clickTag(listOf(player.requireView()), "player.lyrics.button"))
        var lyrics: PlayerState.Result? = null
        driver.waitUntil("the song's lyrics") { lyrics = player.playerViewModel.lyricsState.value as? PlayerState.Result; lyrics != null }
        val lines = lyrics!!.lyricsResult.lyrics!!.lrc.map { it.line }
        player.shareLyrics(lines, lyrics!!.media)
        var sheet: FizyShareDialog? = null
        driver.waitUntil("the share sheet") {
            sheet = player.childFragmentManager.fragments.filterIsInstance<FizyShareDialog>().singleOrNull()
            sheet?.view?.let { main.getString(R.string.more_text) in ComposeTexts.laidOut(it) } == true
        }
        // "More" (the icon above that label): the chooser gets the lyrics card, a picture the app's file provider serves.
        val more = main.getString(R.string.more_text)
        val root = StartDriver.findView(sheet!!.requireView()) { it is ViewRootForTest } as ViewRootForTest
        fun iconAbove(node: SemanticsNode): SemanticsNode? {
            val label = node.children.indexOfFirst { child -> child.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == more } }
            if (label >= 0) return node.children.take(label).lastOrNull { SemanticsActions.OnClick in it.config }
            return node.children.firstNotNullOfOrNull { iconAbove(it) }
        }
        iconAbove(root.semanticsOwner.unmergedRootSemanticsNode)!!.config[SemanticsActions.OnClick].action!!.invoke()
        var shared: Intent? = null
        driver.waitUntil("the shared picture") {
            shared = driver.outside.firstOrNull { it.action == Intent.ACTION_CHOOSER }?.getParcelableExtra(Intent.EXTRA_INTENT)
            shared != null
        }
        // (the share's type is what the app's file provider answers for the picture)
        assertEquals("image/png", shared!!.type)
        val picture = shared!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertTrue(File(main.externalCacheDirs[0], picture.lastPathSegment!!).length() > 0)
    }

    @Test
    fun jTurningThePlayerCacheOffInTheDataSaverDeletesTheCache() {
        val main = startWith(null)
        main.navigateToUrl("https://streamapp.example/datasaver", false)
        driver.waitUntil("the data saver screen") { StartApp.screenOf(main) is DataSaverFragment }
        val title = main.getString(R.string.media_cache_settings)
        fun switchCache() {
            driver.waitUntil("the player cache row") { title in ComposeTexts.laidOut(StartApp.screenOf(main)!!.requireView()) }
            tapSwitchBeside(main, title)
        }
        // The listener turns the player cache on; song 1003's stream is in the player's cache (put there as its cache writer
        // puts a stream the player reads).
        switchCache()
        assertTrue(PreferenceStorage.getInstance().isCachePlayerEnabled)
        val cache = (IOManager.getInstance().playerBridge as CacheManager).cache!!
        val key = standIns.backend.baseUrl + "media/song/1003.mp4#1003#"
        CacheWriter(
            CacheDataSource(cache, ByteArrayDataSource(ByteArray(2048) { it.toByte() })),
            DataSpec.Builder().setUri(Uri.parse(standIns.backend.baseUrl + "media/song/1003.mp4")).setKey(key).build(), null, null
        ).cache()
        assertTrue(key in cache.keys)

        // Turned off, the cache is deleted.
        switchCache()
        assertFalse(PreferenceStorage.getInstance().isCachePlayerEnabled)
        driver.waitUntil("the cache deleted") { key !in cache.keys }
    }

    @Test
    fun kTheProgressBarShowsThePositionAndLengthAndADragMovesThePosition() {
        val main = startWith(null)
        val player = playerOf(main)
        playAPlaylist(main)
        // The bar's range is the song's length, shown under it beside the position.
        fun bar() = StartDriver.node(player.requireView()) { SemanticsActions.SetProgress in it.config }
        var shown: ProgressBarRangeInfo? = null
        waitAsTimePasses("the bar with the song's length", Duration.ofMillis(100)) {
            ComposeTexts.laidOut(player.requireView())
            shown = bar()?.config?.getOrNull(SemanticsProperties.ProgressBarRangeInfo)
            (shown?.range?.endInclusive ?: 0f) > 0f
        }
        val length = shown!!.range.endInclusive
        assertTrue(DateUtils.formatElapsedTime(length.toLong() / 1000) in ComposeTexts.of(player.requireView()))
        // Paused, a drag ends in the other half of the bar: the session's player goes there.
        val session = MediaControllerCompat.getMediaController(main)
        session.transportControls.pause()
        waitAsTimePasses("the song paused") { session.playbackState?.state == PlaybackStateCompat.STATE_PAUSED }
        val to = if (playbackManager.player.bufferedPosition < length / 2) length * 3 / 4 else length / 4
        bar()!!.config[SemanticsActions.SetProgress].action!!.invoke(to)
        waitAsTimePasses("the session's player at the drag's end") { abs(playbackManager.player.bufferedPosition - to) < 1000 }
    }

    @Test
    fun aAListStartedWhileNothingPlayedShowsItsSongsInTheQueuePanel() {
        val main = startWith(null)
        val player = playerOf(main)
        val session = MediaControllerCompat.getMediaController(main)
        assertNull("nothing played", session.metadata)
        playAPlaylist(main)
        driver.waitUntil("the list's songs in the player's queue") { player.playerViewModel.mediaItems.size == 6 }

        // A tap on a row of the queue panel plays that song.
        assertTrue(StartDriver.clickTag(listOf(player.requireView()), "player.current.list.button"))
        ComposeTexts.laidOut(player.requireView())
        ComposeTexts.click(player.requireView(), "Low Tide")
        waitAsTimePasses("the tapped song playing") { session.metadata?.description?.mediaId == "1005" }
    }
}

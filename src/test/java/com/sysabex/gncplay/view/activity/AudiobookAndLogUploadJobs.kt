package com.sysabex.gncplay.view.activity

import android.support.v4.media.session.MediaControllerCompat
import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.media3.common.Player
import app.audiobook.ui.PlaybackState
import app.audiobook2.PlayerStateFlows
import com.huawei.hms.push.RemoteMessage
import com.obsalio.Obsalio
import com.obsalio.PushManager
import com.obsalio.nmhms.HmsRegistrationCallback
import com.obsalio.nmhms.NMHMSProviderImpl
import com.obsalio.nmhms.NMHuaweiService
import com.sysabex.dssgate.ShadowNullTolerantCookieManager
import com.sysabex.gncplay.R
import com.sysabex.gncplay.player.ShadowLoopbackMediaController
import com.sysabex.gncplay.player.ShadowLoopbackTransportControls
import com.sysabex.gncplay.view.fragment.audiobook.main.AudioBookDetailViewModel
import com.sysabex.gncplay.view.fragment.audiobook.main.AudiobookDetailFragment
import com.sysabex.gncplay.view.fragment.screens.ComposeTexts
import com.sysabex.model.api.manager.TLoggerManager
import java.net.ServerSocket
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import tlogger.FileLogger
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The audiobook page and the log upload in the started app (App from the manifest, the launcher activity or a link,
 * sign-in against the stand-ins): the audiobook page follows its book in the player (playing, then stopped with
 * "continue" on its play button, whose tap then toggles the player instead of starting the book again); a silent push
 * uploads the app's log and its archive. The tests share one app process and run in a JVM of their own (surefire
 * execution audiobook-and-log-upload-jobs).
 */
@RunWith(AndroidStartRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(
    application = com.sysabex.gncplay.App::class,
    shadows = [ShadowNullTolerantCookieManager::class, ShadowLoopbackMetadataSession::class,
        ShadowLoopbackMediaController::class, ShadowLoopbackTransportControls::class]
)
class AudiobookAndLogUploadJobs : StartedApp() {

    @Test
    fun theBookPageFollowsItsBookInThePlayer() {
        // Audiobooks play within a package's listening time (the test's own purchase: billing answers unpaid).
        standIns.backend.givePackage(1, "501")
        val main = startWith("https://streamapp.example/audiobook/701/--/detay")
        var page: AudiobookDetailFragment? = null
        driver.waitUntil("the audiobook page with its chapters") {
            page = StartApp.screenOf(main) as? AudiobookDetailFragment
            page?.let { ViewModelProvider(it)[AudioBookDetailViewModel::class.java].chapters.isNotEmpty() } == true
        }
        val book = ViewModelProvider(page!!)[AudioBookDetailViewModel::class.java]
        driver.waitUntil("the player's session") { MediaControllerCompat.getMediaController(main) != null }

        // The page's play button hands the book's chapters to the player.
        var play: SemanticsNode? = null
        driver.waitUntil("the page's play button") {
            ComposeTexts.laidOut(page!!.requireView())
            play = nodesOf(main).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "audiobook.detail.play" }
            play != null
        }
        // The page follows the player's item: playing (its pause icon), then, the chapter heard to its end, paused with
        // "continue" (the player's clock runs on meanwhile; a short chapter may end between two looks, so the page's
        // states are kept as it shows them).
        val shown = mutableSetOf<PlaybackState>()
        val watching = page!!.viewLifecycleOwner.lifecycleScope.launch { book.playbackState.collect { shown += it } }
        play!!.config[SemanticsActions.OnClick].action!!.invoke()
        driver.waitUntil("the page showing its book playing") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            PlayerStateFlows.playerState.value?.parentId == "701" && PlaybackState.PLAYING in shown
        }
        watching.cancel()
        val continueText = main.getString(R.string.continue_text)
        driver.waitUntil("the page offering to continue its book") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            PlayerStateFlows.playerState.value?.playbackState == Player.STATE_ENDED &&
                continueText in ComposeTexts.laidOut(page!!.requireView())
        }
    }

    @Test
    fun aSilentPushUploadsTheLogAndItsArchive() {
        startWith(null)
        // The app has logged more than its log file holds (1 MB), so the log has rolled into its archive.
        val line = "a line of the app's log ".repeat(40)
        repeat(1200) { TLoggerManager.log(FileLogger.Level.INFO, "AudiobookAndLogUploadJobs", line, null, 0) }
        driver.waitUntil("the log's archive") { TLoggerManager.getInstance().archiveExists() }

        // The log server (an outside service) is a port on this machine here, which counts the uploads reaching it.
        val uploads = AtomicInteger()
        ServerSocket(0).use { server ->
            thread(isDaemon = true) {
                while (true) (runCatching { server.accept() }.getOrNull() ?: break).close().also { uploads.incrementAndGet() }
            }
            System.setProperty("tlogger.sftp.port", "${server.localPort}")
            try {
                // The device's push service hands the messaging SDK a silent push (type 6), which it hands the app.
                Obsalio.registerProviderComponent(NMHMSProviderImpl(app), HmsRegistrationCallback())
                Robolectric.buildService(NMHuaweiService::class.java).create().get()
                    .onMessageReceived(RemoteMessage(Bundle().apply { putString(PushManager.KEY_PUSH_DATA, """{"pid":"72","pt":6}""") }))
                driver.waitUntil("the log and its archive uploaded") { uploads.get() == 2 }
            } finally {
                System.clearProperty("tlogger.sftp.port")
            }
        }
    }
}

package com.sysabex.gncplay.player

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.TextView
import androidx.media.LoadedChildren
import androidx.media3.datasource.ByteArrayDataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import app.audiobook2.QueueUtils.toQueueItems
import auto.AutoMediaIds
import app.audiobook2.FizyMediaPlayer
import app.cache3.CacheManager
import app.extensions.PlaybackAction
import app.player.PlayableMediaContent
import app.prefs.PreferenceStorage
import app.user.UserSettingsStore
import com.sysabex.api.ApiService
import com.sysabex.gncplay.App
import com.sysabex.gncplay.R
import com.sysabex.gncplay.ServiceLocator
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.view.fragment.screens.AppWorldBackend
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.Companion.awaitValue
import com.sysabex.gncplay.view.homeWidget.PlayerHomeWidget
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sysabex.model.Artist
import com.sysabex.model.Radio
import com.sysabex.model.mimicId3
import com.sysabex.model.Song
import com.sysabex.gncplay.base.user.data.User
import com.sysabex.gncplay.base.user.data.UserSettings
import com.sysabex.model.base.FizyMediaSource
import java.net.URL
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/**
 * The player service's jobs through MusicService as the app joins it (the screens put a queue into
 * QueueManager's shared store and play through the session's transport controls and custom actions): the played
 * list becomes the session's queue and comes back after a restart; rewind and fast-forward; the data saver's
 * "delete cache"; a podcast episode switched to its video; the home-screen widget. The media streams from the
 * backend stand-in; the session is served by the loopback shadows.
 */
@RunWith(AppWorldRunner::class)
@Config(
    application = App::class,
    shadows = [ShadowLoopbackMediaSession::class, ShadowLoopbackMediaController::class, ShadowLoopbackTransportControls::class]
)
class MusicServiceSessionJobsTest {

    @get:Rule
    val folder = TemporaryFolder()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val backend = AppWorldBackend(folder)
    private lateinit var server: BackendServer
    private var service: ServiceController<MusicService>? = null

    @Before
    fun startBackend() {
        // the app's API and menu point at a stand-in of this test's own
        backend.start(context as Application)
        server = backend.server
        // a list saved by another test of this JVM is not restored here
        PreferenceStorage.getInstance().resetPlayback()
    }

    @After
    fun stop() {
        service?.destroy()
        QueueManager.clearQueues()
        PreferenceStorage.getInstance().resetPlayback()
        backend.stop()
    }

    private fun startService(): MediaControllerCompat {
        service = Robolectric.buildService(MusicService::class.java).create()
        return MediaControllerCompat(context, service!!.get().sessionToken!!)
    }

    /** Songs as a screen queues them (QueueUtils.toQueueItems: the model goes with each item). */
    private fun songs(vararg ids: String) = ids.map { id ->
        Song().apply {
            this.id = id
            name = "Song $id"
            artist = Artist().apply { this.id = "1"; name = "Artist One" }
            setStreamCode(1)
            streamingUrl = server.baseUrl + "play/song/" + id
        }
    }.toQueueItems(null, FizyMediaSource.UNKNOWN)

    /** Every state the session publishes from now on. */
    private fun statesOf(controller: MediaControllerCompat) = mutableListOf<PlaybackStateCompat>().also { states ->
        controller.registerCallback(object : MediaControllerCompat.Callback() {
            override fun onPlaybackStateChanged(state: PlaybackStateCompat?) { state?.let { states += it } }
        })
    }

    /**
     * Plays song 1001 (1002 queued after it) and pauses it at once: here a song plays far faster than the clock (it
     * may still reach its end, paused). Answers every state the session published from the play on.
     */
    private fun playSongThenPause(controller: MediaControllerCompat): MutableList<PlaybackStateCompat> {
        val states = statesOf(controller)
        QueueManager.sharedStore.setQueues(songs("1001", "1002"))
        controller.transportControls.playFromMediaId("1001", Bundle())
        awaitValue(Duration.ofMillis(5)) { states.takeIf { s -> s.any { it.state == PlaybackStateCompat.STATE_PLAYING } } }
        controller.transportControls.pause()
        awaitValue { states.takeIf { s -> s.any { it.state == PlaybackStateCompat.STATE_PAUSED } } }
        return states
    }

    private fun play(controller: MediaControllerCompat, mediaId: String) {
        controller.transportControls.playFromMediaId(mediaId, Bundle())
        awaitValue { controller.playbackState?.takeIf { it.state == PlaybackStateCompat.STATE_BUFFERING } }
    }

    @Test
    fun aPlayedListIsTheSessionsQueueAndComesBackAfterARestart() {
        val controller = startService()
        QueueManager.sharedStore.setQueues(songs("1001", "1002", "1003"))
        play(controller, "1002")

        val queue = awaitValue { controller.queue?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("1001", "1002", "1003"), queue.map { it.description.mediaId })

        // the app is started again: the new service finds the list and the song it played
        service!!.destroy()
        QueueManager.clearQueues()
        val again = startService()
        assertEquals("1002", awaitValue { again.metadata?.description?.mediaId })
        assertEquals(listOf("1001", "1002", "1003"), again.queue.map { it.description.mediaId })
    }

    @Test
    fun rewindAndFastForwardMoveFifteenSeconds() {
        val controller = startService()
        val states = statesOf(controller)
        QueueManager.sharedStore.setQueues(songs("1001", "1002"))
        controller.transportControls.playFromMediaId("1002", Bundle())
        // until the player has the stream: the loading player's own BUFFERING follows the one the play request
        // publishes (a seek before the stream's address is known is lost when the stream is set)
        awaitValue { states.takeIf { it.count { s -> s.state == PlaybackStateCompat.STATE_BUFFERING } >= 2 } }
        controller.transportControls.seekTo(18_000)

        // the session publishes where the player is after each move
        controller.transportControls.rewind()
        awaitValue { controller.playbackState.position.takeIf { it == 3_000L } }

        controller.transportControls.fastForward()
        awaitValue { controller.playbackState.position.takeIf { it == 18_000L } }
    }

    @Test
    fun deleteCacheEmptiesThePlayersCache() {
        // (a play clears the cache of all but the item it plays: LocalPlayback.reset before each play)
        val controller = startService()
        // the player's cache (what IOManager asks for offline sources), with the room the menu's player options give
        // it (no menu is loaded here, so MediaCache's limit is 0 and its evictor drops every span at once)
        val cache = (IOManager.getInstance().playerBridge as CacheManager).cache!!
        val evictor = SimpleCache::class.java.getDeclaredField("evictor").apply { isAccessible = true }.get(cache)
        val maxBytes = LeastRecentlyUsedCacheEvictor::class.java.getDeclaredField("maxBytes").apply { isAccessible = true }
        val room = maxBytes.get(evictor)
        maxBytes.set(evictor, 1L shl 20)
        try {
            // 1003, heard earlier
            val key = server.baseUrl + "media/song/1003.mp4#1003#"
            CacheWriter(
                CacheDataSource(cache, ByteArrayDataSource(ByteArray(2048) { it.toByte() })),
                DataSpec.Builder().setUri(Uri.parse(server.baseUrl + "media/song/1003.mp4")).setKey(key).build(), null, null
            ).cache()
            assertTrue(key in cache.keys)

            // the data saver settings' "delete cache" (DataSaverFragment.deleteCache)
            controller.transportControls.sendCustomAction("action.delete.cache", Bundle())
            assertTrue(awaitValue { (key !in cache.keys).takeIf { it } })
        } finally {
            maxBytes.set(evictor, room)
        }
    }

    @Test
    fun anEpisodeSwitchedToItsVideoLoadsTheVideo() {
        val controller = startService()
        val contents = mutableListOf<PlayableMediaContent>()
        controller.registerCallback(object : MediaControllerCompat.Callback() {
            override fun onSessionEvent(event: String?, extras: Bundle?) {
                if (event == "event.playable.media.content.changed") {
                    contents += PlayableMediaContent.values()[extras!!.getInt("session.extra.playable.media.content")]
                }
            }
        })
        // an episode that has a video (EpisodeWrapperMapper's extras)
        QueueManager.sharedStore.setQueues(listOf(MediaSessionCompat.QueueItem(
            MediaDescriptionCompat.Builder().setMediaId("601").setTitle("How City Lights was written")
                .setMediaUri(Uri.parse(server.baseUrl + "play/episode/601"))
                .setExtras(Bundle().apply {
                    putLong("extra.media.type", 5L)
                    putBoolean("extra_media_is_video_podcast_available", true)
                    putString("extra.media.vidoe.podcast.media.uri", server.baseUrl + "play/video/2001")
                }).build(), 0
        )))
        controller.transportControls.playFromMediaId("601", Bundle())
        // sound only unless the user's settings say otherwise
        assertEquals(PlayableMediaContent.AUDIO, awaitValue { contents.firstOrNull() })
        assertFalse("2001" in watched())

        // the player's video button (MediaBaseFragment.changePlayableMediaContent)
        controller.transportControls.sendCustomAction("action.change.playable.media.content",
            Bundle().apply { putInt("extra.playable.media.content", PlayableMediaContent.VIDEO.ordinal) })
        assertTrue(awaitValue { ("2001" in watched()).takeIf { it } })
        assertEquals(PlayableMediaContent.VIDEO, contents.last())
    }

    /** The ids the stand-in has served as watched videos (its play/ route records each stream asked for). */
    private fun watched(): String = URL(server.baseUrl + "user/latestwatched/page/1/withlimit/20").readText()

    @Test
    fun aRadioSaysWhichSongItPlays() {
        val controller = startService()
        val radio = Radio().apply {
            id = "901"
            name = "Pop Radio"
            streamingUrl = server.baseUrl + "play/radio/901"
        }
        QueueManager.sharedStore.setQueues(listOf(radio).toQueueItems(null, FizyMediaSource.UNKNOWN))
        // the radio's songs as the stand-in answers them, in the form the player titles a radio song (artist - song)
        val songs = JsonParser.parseString(URL(server.baseUrl + "radio/songs/id/901").readText()).asJsonObject
            .getAsJsonArray("result").map { Gson().fromJson(it, Song::class.java) }
        controller.transportControls.playFromMediaId("901", Bundle())
        assertEquals("Pop Radio", awaitValue { controller.metadata?.description?.title?.toString() })

        // the radio plays on (the clock moves): the song playing after the first is the session's title
        val title = awaitValue(Duration.ofMillis(100)) {
            controller.metadata?.description?.title?.toString()?.takeIf { it != "Pop Radio" }
        }
        val song = songs.first { it.mimicId3() == title }
        assertEquals(song.id, controller.metadata.getString("session.extra.radio.radioSongId"))
    }

    @Test
    fun withExplicitHiddenARadioPlaysItsNextCleanSong() {
        // a listener who hides explicit content: the radio's songs (none of them explicit) play one after another
        UserSettingsStore.getInstance().setHideExplicitContent(true)
        try {
            val controller = startService()
            QueueManager.sharedStore.setQueues(radio("901", "Pop Radio"))
            val songs = JsonParser.parseString(URL(server.baseUrl + "radio/songs/id/901").readText()).asJsonObject
                .getAsJsonArray("result").map { Gson().fromJson(it, Song::class.java) }
            controller.transportControls.playFromMediaId("901", Bundle())
            assertEquals("Pop Radio", awaitValue { controller.metadata?.description?.title?.toString() })

            // the first song ends: the second, which is not explicit, is the one that plays and the session's title
            val title = awaitValue(Duration.ofMillis(100)) {
                controller.metadata?.description?.title?.toString()?.takeIf { it != "Pop Radio" }
            }
            assertEquals(songs[1].mimicId3(), title)
        } finally {
            UserSettingsStore.getInstance().setHideExplicitContent(false)
        }
    }

    /** A private member of the app's objects (the player's two slots are no part of the session). */
    private fun <T> member(owner: Any, name: String): T =
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner) as T

    @Test
    fun withCrossfadeOnTheNextSongFadesInBeforeTheSongEnds() {
        // a listener who set a 5 s crossfade (the menu offers crossfade: the stand-in's menu)
        val users = ServiceLocator.provideUserProvider()
        users.saveUser(User().apply { setId(42) })
        PreferenceStorage.getInstance().setUserSettings(UserSettings())
        PreferenceStorage.getInstance().setCrossfadeEnabled(true, 42)
        PreferenceStorage.getInstance().setCrossfadeValue(5, 42)
        try {
            val controller = startService()
            // the song plays (the clock moves) and is paused at once
            playSongThenPause(controller)
            // the player's two slots: the first song is on the first
            val manager: PlaybackManager = member(service!!.get(), "playbackManager")
            val crossFade: CrossFadePlayer = member(manager.player, "mediaPlayer")
            val first: FizyMediaPlayer = member(crossFade, "playerOne")
            val second: FizyMediaPlayer = member(crossFade, "playerTwo")

            // the song's clock (its PlaybackTimeTracker counts the seconds left) 20 s before the end: the next song
            // is loaded on the other slot, paused
            first.onSecondElapsed(20)
            awaitValue(Duration.ofMillis(20)) { second.isReady().takeIf { it && second.mediaId == "1002" } }
            assertEquals("1001", controller.metadata.description.mediaId)

            // 5 s before the end the fade starts: the next song plays from its slot with a crossfade request (which
            // leaves the first song to fade out on its own slot)
            first.onSecondElapsed(5)
            assertEquals("1002", awaitValue { controller.metadata?.description?.mediaId?.takeIf { it == "1002" } })
            assertTrue(awaitValue { second.isPlaying().takeIf { it } })
            assertEquals(PlaybackAction.PLAY_CROSSFADE, member<PlaybackAction>(manager, "lastAction"))
            assertEquals("1001", first.mediaId)
        } finally {
            PreferenceStorage.getInstance().setCrossfadeEnabled(false, 42)
            PreferenceStorage.getInstance().setUserSettings(null)
            users.clearUser()
        }
    }

    @Test
    fun aSeekLeavesTheSongsLengthAsThePlayerGaveIt() {
        val controller = startService()
        // the song plays (its stream is 20 s long) and is paused at once, as in the crossfade test
        val states = playSongThenPause(controller)

        // the player's seek bar: the player seeks and is paused there again
        states.clear()
        controller.transportControls.seekTo(5_000)
        awaitValue { states.lastOrNull()?.takeIf { it.state == PlaybackStateCompat.STATE_PAUSED && it.position == 5_000L } }
        // the screens' length of the song (the metadata's duration) is still the song's
        assertEquals(20_000L, controller.metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION))
    }

    /** A radio as a screen queues it; a radio plays its songs over and over. */
    private fun radio(id: String, title: String) = listOf(Radio().apply {
        this.id = id
        name = title
        streamingUrl = server.baseUrl + "play/radio/" + id
    }).toQueueItems(null, FizyMediaSource.UNKNOWN)

    /** Plays radio 901 and answers the player's two slots (crossfade is off): the radio plays on the first. */
    private fun playARadio(controller: MediaControllerCompat): Pair<FizyMediaPlayer, FizyMediaPlayer> {
        QueueManager.sharedStore.setQueues(radio("901", "Pop Radio"))
        controller.transportControls.playFromMediaId("901", Bundle())
        val manager: PlaybackManager = member(service!!.get(), "playbackManager")
        val crossFade = awaitValue { member<CrossFadePlayer?>(manager.player, "mediaPlayer") }
        val first: FizyMediaPlayer = member(crossFade, "playerOne")
        assertTrue(awaitValue(Duration.ofMillis(5)) { first.isPlaying().takeIf { it && first.mediaId == "901" } })
        return first to member(crossFade, "playerTwo")
    }

    @Test
    fun anotherRadioChosenStopsTheOneItReplaces() {
        // (any play but a crossfade switches the player's slots: a radio, which never runs out, shows what the old slot
        // does afterwards; a song here plays far faster than the clock and would end before the check)
        val controller = startService()
        val (first, second) = playARadio(controller)

        // the listener picks another radio: it plays on the other slot, and the first radio stops
        QueueManager.sharedStore.setQueues(radio("902", "Rock Radio"))
        controller.transportControls.playFromMediaId("902", Bundle())
        assertTrue(awaitValue(Duration.ofMillis(5)) { second.isPlaying().takeIf { it && second.mediaId == "902" } })
        assertFalse(member<ExoPlayer>(first, "mExoPlayer").playWhenReady)
    }

    @Test
    fun stopSilencesTheRadio() {
        val controller = startService()
        val states = statesOf(controller)
        val (first, _) = playARadio(controller)

        // the notification's stop: the player is stopped and let go (LocalPlayback drops it)
        controller.transportControls.stop()
        awaitValue { states.lastOrNull()?.takeIf { it.state == PlaybackStateCompat.STATE_STOPPED } }
        assertFalse(member<ExoPlayer>(first, "mExoPlayer").playWhenReady)
    }

    /** A car (Android Auto) browses and plays for a signed-in listener. */
    private fun signedIn(test: () -> Unit) {
        val tokens = ApiService.getInstance().tokenManager
        // Signed in as the app signs in: the backend's answer to authenticate leaves its tokens with the app.
        ApiService.getInstance().service.authenticateV2("true", "car", "true", "true", "false", "false").execute()
        try {
            test()
        } finally {
            tokens.clear()
        }
    }

    /** What MusicService answers a media browser (Android Auto) for a node of its tree. */
    private fun browse(parentId: String): List<MediaBrowserCompat.MediaItem> {
        val result = LoadedChildren(parentId)
        service!!.get().onLoadChildren(parentId, result)
        return awaitValue { result.items }
    }

    @Test
    fun androidAutoBrowsesTheRadiosAndThePodcasts() = signedIn {
        startService()
        val radios = browse(AutoMediaIds.getRadiosId())
        assertEquals(listOf("901", "902", "903", AutoMediaIds.getPopularPodcastsId()), radios.map { it.mediaId })
        assertTrue(radios.take(3).all { it.isPlayable })

        val podcasts = browse(AutoMediaIds.getPopularPodcastsId())
        assertEquals(setOf("Sound Stories", "Tech Minutes"), podcasts.map { it.description.title.toString() }.toSet())
        val soundStories = podcasts.first { it.description.title == "Sound Stories" }
        val episodes = browse(soundStories.mediaId!!)
        assertTrue(episodes.isNotEmpty() && episodes.all { it.isPlayable })
        assertTrue("How City Lights was written" in episodes.map { it.description.title.toString() })
    }

    @Test
    fun aSongBrowsedInTheCarPlaysWithItsList() = signedIn {
        val controller = startService()
        // the car shows a list's songs (Jazz Corner), and the driver picks the second
        assertEquals(listOf("1008", "1009"), browse(AutoMediaIds.PLAYLIST_PREFIX + "p4").map { it.mediaId })
        controller.transportControls.playFromMediaId("1009", Bundle())

        assertEquals("1009", awaitValue { controller.metadata?.description?.mediaId })
        assertEquals(listOf("1008", "1009"), awaitValue { controller.queue }.map { it.description.mediaId })
    }

    @Test
    fun aCarsVoiceSearchPlaysTheArtistsSongs() = signedIn {
        val controller = startService()
        controller.transportControls.playFromSearch("Night Owl Trio", Bundle())

        val queue = awaitValue { controller.queue?.takeIf { it.isNotEmpty() } }
        assertEquals(setOf("1008", "1009"), queue.map { it.description.mediaId }.toSet())
        assertTrue(awaitValue { controller.metadata?.description?.mediaId } in setOf("1008", "1009"))
    }

    @Test
    fun theHomeScreenWidgetShowsWhatPlaysUntilPlaybackStops() {
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        val id = widgets.createWidget(PlayerHomeWidget::class.java, R.layout.widget_player)
        val controller = startService()
        QueueManager.sharedStore.setQueues(songs("1001", "1002"))
        play(controller, "1001")

        controller.transportControls.pause()
        val title = awaitValue { widgets.getViewFor(id).findViewById<TextView>(R.id.mediaTitle).text?.toString()?.ifEmpty { null } }
        assertEquals("Song 1001", title)
        assertEquals("Artist One", widgets.getViewFor(id).findViewById<TextView>(R.id.mediaSubtitle).text.toString())
        assertEquals(context.getString(R.string.content_desc_play),
            widgets.getViewFor(id).findViewById<android.view.View>(R.id.playPauseBtn).contentDescription)

        controller.transportControls.stop()
        assertTrue(awaitValue { (widgets.getViewFor(id).findViewById<android.view.View>(R.id.emptyMediaInfo).visibility ==
            android.view.View.VISIBLE).takeIf { it } })
    }
}

package com.sysabex.gncplay.view.activity

import addtoplaylist.AddMediaToPlayListsBottomSheet
import android.Manifest
import android.app.ActivityManager
import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ShortcutManager
import android.support.v4.media.session.MediaControllerCompat
import android.webkit.WebView
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.moreoptions.MoreOptionsDialog
import com.sysabex.gncplay.view.fragment.album.AlbumDetailFragment
import com.sysabex.gncplay.view.fragment.artist.ArtistMainFragment
import com.sysabex.gncplay.view.fragment.concert.InAppBrowserFragment
import com.sysabex.gncplay.view.fragment.discovery.main.DiscoverViewModel2
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.gncplay.widget.FizyToolbar
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.navigation.NavigationBarItemView
import com.obsalio.mobile.ObsalioIntentService
import com.obsalio.mobile.ObsalioLocalSession
import com.sysabex.dssgate.ShadowNullTolerantCookieManager
import com.sysabex.gncplay.R
import com.sysabex.gncplay.manager.PackageManager
import com.sysabex.gncplay.obsalio.PushActivity
import com.sysabex.gncplay.player.QueueManager
import com.sysabex.gncplay.player.ShadowLoopbackMediaController
import com.sysabex.gncplay.player.ShadowLoopbackTransportControls
import com.sysabex.gncplay.view.fragment.audiobook.category.AudiobookAllCategoriesFragment
import com.sysabex.gncplay.view.fragment.audiobook.main.AudiobookDetailFragment
import com.sysabex.gncplay.view.fragment.audiobook.main.dialog.quota.AudioBookQuotaExtra
import com.sysabex.gncplay.account.AccountSettingsFragment
import com.sysabex.gncplay.account.audio.AudioSettingsFragment
import com.sysabex.gncplay.account.chatbot.ChatBotFragment
import com.sysabex.gncplay.view.fragment.dialog.CustomDialogFragment
import com.sysabex.gncplay.view.fragment.discovery.HomePageAllDetailFragment
import com.sysabex.gncplay.view.fragment.discovery.MoodsFragment
import com.sysabex.gncplay.view.fragment.discovery.NewReleasesFragment
import com.sysabex.gncplay.view.fragment.discovery.ThemesFragment
import com.sysabex.gncplay.view.fragment.discovery.hotalbums.HotAlbumsFragment
import com.sysabex.gncplay.view.fragment.discovery.mostpopular.MostPopularFragment
import com.sysabex.gncplay.view.fragment.discovery.podcasts.PodcastMoreFragment
import com.sysabex.gncplay.view.fragment.mymusic.MyMusicFragment
import com.sysabex.gncplay.view.fragment.mymusic.albums.AlbumsFragment
import com.sysabex.gncplay.view.fragment.mymusic.mylists.song.MyListSongsFragment
import com.sysabex.gncplay.view.fragment.mymusic.mylists.video.MyListVideoFragment
import com.sysabex.gncplay.view.fragment.podcast.category.AllPodcastCategoriesFragment
import com.sysabex.gncplay.view.fragment.podcast.category.PodcastCategoryFragment
import com.sysabex.gncplay.view.fragment.premium.PremiumFragment
import com.sysabex.gncplay.view.fragment.discovery.main.DiscoverComposeFragment
import com.sysabex.gncplay.view.fragment.player2.PlayerFragment
import com.sysabex.gncplay.view.fragment.screens.ComposeTexts
import com.sysabex.gncplay.view.fragment.screens.ViewTexts
import com.sysabex.gncplay.view.fragment.search.main.SearchMainFragment
import com.sysabex.gncplay.view.fragment.settings.DataSaverFragment
import com.sysabex.model.api.RetrofitAPI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers
import view.audiobook.quota.AudioBookQuotaLowFragment

/**
 * The start's jobs, as the start command runs the app (App from the manifest, the launcher activity,
 * sign-in against the stand-in): the app starts on its first screen; a deep link opens its screen (the audiobook
 * page's; an album's with its options, an artist's with its radio); an in-app browser link opens its page in
 * the app, a story link its story on the home's stories bar, a home tab link the home with that category;
 * Back walks back through the screens opened (from a screen the account page opened, to the account page), and
 * leaves the app at the first one; the home shows the
 * sections of the backend menu's Discover groups and the bottom navigation the menu's tabs; the app's player
 * is the Compose player (MainActivity's player sheet holds player2.PlayerFragment). The loopback media-session
 * shadows join the app's controller to MusicService's session, as Android does.
 * The tests share one app process, as starts on a phone do: the cold start (first, by name) signs in on
 * the gateway's page; later starts find the user signed in. Runs in a JVM of its own (surefire execution
 * app-start-jobs): App sets the app's singletons for the rest of its JVM.
 */
@RunWith(AndroidStartRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(
    application = com.sysabex.gncplay.App::class,
    shadows = [ShadowNullTolerantCookieManager::class, ShadowLoopbackMetadataSession::class,
        ShadowLoopbackMediaController::class, ShadowLoopbackTransportControls::class]
)
class StartJobsTest : StartedApp() {

    @Test
    fun aColdStartSignsInAndShowsTheHomeScreen() {
        val main = startWith(null)

        driver.waitUntil("the first screen") { StartApp.screenOf(main) != null }
        assertTrue(StartApp.screenOf(main) is DiscoverComposeFragment)
        assertEquals(SplashActivity::class.java.name, driver.walked.first())
        // Signed in on the gateway's page, then the backend's user is the app's user.
        assertTrue(StartDriver.WEB_LOGIN in driver.walked)
        assertNotNull(RetrofitAPI.getInstance().user)
    }

    @Test
    fun aDeepLinkOpensItsScreen() {
        val main = startWith("https://streamapp.example/datasaver")

        driver.waitUntil("the data saver screen") { StartApp.screenOf(main) is DataSaverFragment }
    }

    @Test
    fun anAudiobookLinkOpensTheBookPage() {
        val main = startWith("https://streamapp.example/audiobook/701/--/detay")

        // The page paints its add-to-library icon with painterResource (a <shape> there ended the app). Its book comes
        // after the first frame: the next frames are run as Compose would (ComposeTexts.laidOut).
        driver.waitUntil("the audiobook page with its book") {
            val page = StartApp.screenOf(main)
            page is AudiobookDetailFragment && "The Lighthouse Keeper" in ComposeTexts.laidOut(page.requireView())
        }
    }

    @Test
    fun aStoryLinkOpensItsStoryOnTheHome() {
        // The home, whose stories bar opens the linked story of the stories stand-in's group once its groups have
        // loaded (the stand-in records the story viewed). The next frames are run as Compose would
        // (ComposeTexts.laidOut).
        val main = startWith("fizy://storyly?g=g-new-releases&s=s-nr-2")
        driver.waitUntil("the linked story") {
            StartApp.screenOf(main)?.view?.let { ComposeTexts.laidOut(it) }
            standIns.stories.events().any { it.get("event").asString == "Viewed" && it.get("story_id").asString == "s-nr-2" }
        }
        assertTrue(StartApp.screenOf(main) is DiscoverComposeFragment)
        DiscoverComposeFragment.peltedorView?.closeStory()
    }

    @Test
    fun aTabLinkOpensTheHomeWithItsCategory() {
        // "/discover/tab/<menu group>": the home lists the sections of menu.json's music group alone.
        val main = startWith("https://streamapp.example/discover/tab/musicContainers")
        driver.waitUntil("the home with the music group's section") {
            val home = StartApp.screenOf(main) as? DiscoverComposeFragment
            home != null && ViewModelProvider(home)[DiscoverViewModel2::class.java].sectionStates.value
                .map { it.sectionKey } == listOf("latest_playlists")
        }
    }

    @Test
    fun anAlbumLinkOpensThePageWithTheAlbumsTitleAndOptions() {
        // The page opened by the album's id (as the home's cards, the "see all" pages and search history open it): once
        // the album has come, the toolbar shows its name, and its "more" button offers the album's options.
        val main = startWith("https://streamapp.example/album/--/neon-harbour/101")
        var toolbar: FizyToolbar? = null
        driver.waitUntil("the album's name and songs") {
            val page = StartApp.screenOf(main) as? AlbumDetailFragment
            toolbar = page?.view?.let { page.binding.toolbar }
            toolbar?.binding?.titleView?.text?.toString() == "Neon Harbour" &&
                "City Lights" in ViewTexts.texts(page!!.requireView())
        }
        toolbar!!.toolbar.menu.performIdentifierAction(R.id.action_three_dot, 0)
        driver.waitUntil("the album's options") {
            (StartApp.screenOf(main) as AlbumDetailFragment).childFragmentManager.fragments.any { it is MoreOptionsDialog }
        }
    }

    @Test
    fun anArtistLinkOpensThePageWhoseRadioButtonOpensTheRadio() {
        // menu.json's artist page offers the artist radio: the button is on for an artist with a radio, and opens it.
        val main = startWith("https://streamapp.example/sanatci/--/aurora-lane/1")
        val radio = main.getString(R.string.artist_radio)
        var button: View? = null
        driver.waitUntil("the artist page's radio button on") {
            button = (StartApp.screenOf(main) as? ArtistMainFragment)?.view
                ?.let { StartDriver.findView(it) { view -> view is TextView && view.text.toString() == radio } }
            button?.isEnabled == true
        }
        button!!.performClick()
        driver.waitUntil("the artist's radio") {
            (StartApp.screenOf(main) as? NewSongListDetailFragment)?.arguments?.getString("pid") == "ar1"
        }
    }

    @Test
    fun anInAppBrowserLinkOpensItsPageInTheApp() {
        val main = startWith("fizy://inappbrowser/https://streamapp.example/campaign")

        driver.waitUntil("the page in the app's in-app browser") {
            (main.supportFragmentManager.findFragmentById(R.id.frWebViewContainer) as? InAppBrowserFragment)?.webView
                ?.let { shadowOf(it).lastLoadedUrl }?.startsWith("https://streamapp.example/campaign") == true
        }
        assertTrue(driver.outside.isEmpty())
    }

    @Test
    fun backWalksBackThroughTheScreensOpened() {
        val main = startWith(null)
        driver.waitUntil("the first screen") { StartApp.screenOf(main) is DiscoverComposeFragment }
        main.navigateToUrl("https://streamapp.example/datasaver", false)
        driver.waitUntil("the data saver screen") { StartApp.screenOf(main) is DataSaverFragment }

        driver.pressBack()
        driver.waitUntil("the home screen again") { StartApp.screenOf(main) is DiscoverComposeFragment }

        driver.pressBack()
        assertTrue("Back on the first screen leaves the app", main.isFinishing)
    }

    @Test
    fun backFromAScreenTheAccountPageOpensReturnsToTheAccountPage() {
        val main = startWith("https://streamapp.example/hesabim")
        driver.waitUntil("the account page") { StartApp.screenOf(main) is AccountSettingsFragment }
        val page = StartApp.screenOf(main)!!.requireView()
        val dataSaver = main.getString(R.string.data_saver_settings)
        driver.waitUntil("the data saver row") { dataSaver in ComposeTexts.laidOut(page) }
        ComposeTexts.click(page, dataSaver)
        driver.waitUntil("the data saver screen") { StartApp.screenOf(main) is DataSaverFragment }

        driver.pressBack()
        assertFalse("Back from the data saver leaves the app", main.isFinishing)
        driver.waitUntil("the account page again") { StartApp.screenOf(main) is AccountSettingsFragment }
    }

    @Test
    fun pageLinksOpenTheirScreens() {
        // App pages named by the link's last segment open the screen the app has for them.
        val main = startWith("https://streamapp.example/ruh-hali")
        driver.waitUntil("the moods screen") { StartApp.screenOf(main) is MoodsFragment }
        val pages = linkedMapOf(
            "premium" to PremiumFragment::class.java,
            "sound-quality" to AudioSettingsFragment::class.java,
            "all-my-playlists" to MyListSongsFragment::class.java,
            "all-my-video-playlists" to MyListVideoFragment::class.java,
            "all-my-albums" to AlbumsFragment::class.java,
            "podcastCategories" to AllPodcastCategoriesFragment::class.java,
            "audioBooks" to AudiobookAllCategoriesFragment::class.java,
            "recentlyPlayed" to MyMusicFragment::class.java,
            // The old home's pages: the lists and albums pages load their items; those its sections hand
            // their first page to are opened with that page, fetched first, and show it.
            "new-releases" to NewReleasesFragment::class.java,
            "playlistsByThemes" to ThemesFragment::class.java,
            "podcasts" to PodcastMoreFragment::class.java,
            "hotNow" to HotAlbumsFragment::class.java,
            "selectedForYou" to MostPopularFragment::class.java,
            "fizyTrending" to HomePageAllDetailFragment::class.java,
        )
        val shows = mapOf("hotNow" to "Daglarin Ardinda", "selectedForYou" to "Morning Boost", "fizyTrending" to "After Dark")
        for ((page, screen) in pages) {
            main.navigateToUrl("https://streamapp.example/$page", false)
            driver.waitUntil("the screen of /$page") {
                val shown = StartApp.screenOf(main)
                screen.isInstance(shown) && shows[page]?.let { it in ViewTexts.texts(shown!!.requireView()) } != false
            }
        }
        // Pages the app shows as its full-screen dialogs: what is playing, the timeline summary.
        main.navigateToUrl("https://streamapp.example/timelineHistory", false)
        driver.waitUntil("the timeline dialog") { main.supportFragmentManager.findFragmentByTag("timelineHistory") is CustomDialogFragment }
        main.navigateToUrl("https://streamapp.example/nebucalan", false)
        driver.waitUntil("the what-is-playing dialog") { main.supportFragmentManager.findFragmentByTag("LansaFen") is CustomDialogFragment }
        // The mood meter's camera: the moods screen, then the banner's way (the user's approval, the camera permission).
        standIns.backend.approveMoodMeter()
        main.navigateToUrl("https://streamapp.example/moodmeterCamera", false)
        driver.waitUntil("the camera asked for") { shadowOf(main).lastRequestedPermission?.requestedPermissions?.contains(Manifest.permission.CAMERA) == true }
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        main.navigateToUrl("https://streamapp.example/moodmeterCamera", false)
        driver.waitUntil("the mood meter") {
            StartApp.screenOf(main) is MoodsFragment && main.supportFragmentManager.findFragmentByTag("MoodMeter") is CustomDialogFragment
        }
        // The assistant: its page fetches the listener's chat token and opens the chat page with it.
        main.navigateToUrl("https://streamapp.example/fizyAsistan", false)
        driver.waitUntil("the chat page") {
            (StartApp.screenOf(main) as? ChatBotFragment)?.view?.findViewById<WebView>(R.id.webView)
                ?.let { shadowOf(it).lastLoadedUrl } != null
        }
        // "/discover" is the home again.
        main.navigateToUrl("https://streamapp.example/discover", false)
        driver.waitUntil("the home") { StartApp.screenOf(main) is DiscoverComposeFragment }
    }

    @Test
    fun homeShowsTheSectionsOfTheMenu() {
        val main = startWith(null)

        // menu.json's allContainers; a section is drawn (with its title) once its container brought items. The home is a
        // lazy list: a section below the fold is composed once the list is scrolled to it (sections come in as they
        // load, so the list is gone through from the top again until both were seen).
        val seen = HashSet<String>()
        driver.waitUntil("the home's sections") {
            seen += textsOf(main)
            if ("Made for you" in seen && "Moods" !in seen) scrollHome(main)
            seen.containsAll(listOf("Made for you", "Moods"))
        }

        // A category chip keeps only the sections of its group: music holds one, its list tagged with
        // the container key (latest_playlists).
        val music = main.getString(R.string.discover_tab_music)
        scrollHome(main, toTop = true)
        driver.waitUntil("the category chips") { music in textsOf(main) }
        nodesOf(main).first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == music } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        driver.waitUntil("the music group's section") {
            nodesOf(main).any { it.config.getOrNull(SemanticsProperties.TestTag) == "latest_playlists" }
        }
        assertFalse("Made for you" in textsOf(main))
    }

    @Test
    fun theLinksOfASongAndOfAVideoPlayThemAsTheirRowsDo() {
        // A song link (in its album's address) plays that song alone, from the start.
        val main = startWith("https://streamapp.example/album/--/neon-harbour/101/--/sarkilar/city-lights/1001")
        val player = main.supportFragmentManager.findFragmentById(R.id.frMaxiBottomSheet) as PlayerFragment
        driver.waitUntil("the linked song in the player") {
            QueueManager.getPlayingQueueOrEmpty().map { it.description.mediaId } == listOf("1001") &&
                player.playerViewModel.mediaMetadata.value?.description?.mediaId == "1001"
        }

        // A video link goes the same way as a tapped video row: the stand-in's free user gets the premium upsell.
        main.navigateToUrl("https://streamapp.example/videolar/aurora-lane/2001/simdi-goster", false)
        val upsell = main.getString(R.string.premium_upsell_video_popup_text)
        driver.waitUntil("the video's premium upsell") { ViewTexts.texts(main.window.decorView).any { upsell in it } }
    }

    @Test
    fun tabsOfTheMenuOpenTheirScreens() {
        val main = startWith(null)
        driver.waitUntil("the first screen") { StartApp.screenOf(main) is DiscoverComposeFragment }

        // menu.json's tabs on the tab bar, in menu order; the main page (discover) is selected.
        val bar = main.mBinding.bottomNavigation
        assertEquals(listOf("Discover", "Search", "My Music", "My account"),
            (0 until bar.menu.size()).map { bar.menu.getItem(it).title.toString() })
        assertEquals("Discover", bar.menu.findItem(bar.selectedItemId).title)

        val search = StartDriver.findView(bar) { it is NavigationBarItemView && it.itemData?.title == "Search" }!!
        search.performClick()
        driver.waitUntil("the search screen") { StartApp.screenOf(main) is SearchMainFragment }
        assertEquals("Search", bar.menu.findItem(bar.selectedItemId).title)

        // Back from a tab returns to the home, with its tab selected again.
        driver.pressBack()
        driver.waitUntil("the home again") { StartApp.screenOf(main) is DiscoverComposeFragment }
        assertEquals("Discover", bar.menu.findItem(bar.selectedItemId).title)
    }

    @Test
    fun theAppsPlayerIsTheComposePlayer() {
        val main = startWith(null)
        driver.waitUntil("the first screen") { StartApp.screenOf(main) is DiscoverComposeFragment }
        val player = main.supportFragmentManager.findFragmentById(R.id.frMaxiBottomSheet) as PlayerFragment
        val sheet = BottomSheetBehavior.from(main.mBinding.rlBottomSheet)
        assertEquals("no media yet: no player", BottomSheetBehavior.STATE_HIDDEN, sheet.state)

        // A playlist link that asks for its tracks plays them (the stand-in's p1); the player shows a song of it, with the
        // sheet down to its mini player (set after the song: the last thing the player does on a metadata update).
        driver.waitUntil("the player's session") { MediaControllerCompat.getMediaController(main) != null }
        main.navigateToUrl("https://streamapp.example/en-yeni-listeler/playlist/p1/--/detay", true)
        driver.waitUntil("the song in the mini player") { sheet.state == BottomSheetBehavior.STATE_COLLAPSED }
        assertTrue(player.playerViewModel.mediaMetadata.value!!.description.mediaId in
            listOf("1001", "1002", "1005", "1007", "1013", "1010"))
        // The mini player ends where the bottom navigation begins: the navigation lies over the rest.
        ViewTexts.layOut(main.window.decorView)
        assertEquals(main.mBinding.bottomNavigation.top,
            main.mBinding.rlBottomSheet.top + main.resources.getDimensionPixelSize(R.dimen.mini_player_height2))

        // The sheet's slide reaches the player: opened, its maxi player shows in full (PlayerScreen's slide offset).
        main.showNowPlaying()
        driver.waitUntil("the player opened") { sheet.state == BottomSheetBehavior.STATE_EXPANDED }
        assertEquals(1f, player.playerViewModel.volume.value)
        // The bottom navigation has slid down out of the opened player's way.
        assertEquals(main.mBinding.bottomNavigation.height.toFloat(), main.mBinding.bottomNavigation.translationY)

        // The favourite button offers the song shown to the user's lists (the add-to-lists sheet).
        val shown = player.playerViewModel.mediaMetadata.value!!.description.mediaId
        player.setFavoriteMedia()
        driver.waitUntil("the add-to-lists sheet") { player.childFragmentManager.fragments.any { it is AddMediaToPlayListsBottomSheet } }
        assertEquals(shown, player.childFragmentManager.fragments.filterIsInstance<AddMediaToPlayListsBottomSheet>().single().media?.id)
    }

    @Test
    fun thePlayersAudiobookQuotaErrorShowsTheQuotaPopUp() {
        val main = startWith(null)
        driver.waitUntil("the player's session") { MediaControllerCompat.getMediaController(main) != null }
        // What the player's quota manager hands its queue when a listener's audiobook quota runs low (error 11): ten
        // minutes left of an hour, renewed in 12 days.
        val queue = ReflectionHelpers.getField<QueueManager>(driver.mediaService, "queueManager")
        queue.notifyErrorWithExtras(11, AudioBookQuotaExtra(false, 600, 3600, 12).toBundle())
        val tenMinutes = main.resources.getQuantityString(R.plurals.minute, 10, 10)
        val info = main.getString(R.string.audio_book_quota_popup_finished_low_info_text, tenMinutes)
        driver.waitUntil("the quota pop-up") {
            main.supportFragmentManager.fragments.filterIsInstance<AudioBookQuotaLowFragment>().singleOrNull()
                ?.view?.let { info in ComposeTexts.of(it) } == true
        }
    }

    @Test
    fun thePodcastCategoriesPageListsTheCategoriesByNameAndOpensOne() {
        // The page's grid shows the backend's podcast categories by their names (multiLangValues); a tapped
        // one opens its page under its name.
        val main = startWith(null)
        driver.waitUntil("the first screen") { StartApp.screenOf(main) is DiscoverComposeFragment }
        main.navigateToUrl("https://streamapp.example/podcastCategories", false)
        driver.waitUntil("the categories' names") {
            (StartApp.screenOf(main) as? AllPodcastCategoriesFragment)?.view
                ?.let { ComposeTexts.laidOut(it).containsAll(listOf("Music", "Technology")) } == true
        }
        ComposeTexts.click(StartApp.screenOf(main)!!.requireView(), "Technology")
        driver.waitUntil("the category's page under its name") {
            (StartApp.screenOf(main) as? PodcastCategoryFragment)?.view?.let { "Technology" in ViewTexts.texts(it) } == true
        }
    }

    @Test
    fun theStartHandsPackageManagerTheListenersPackages() {
        // The sign-in fetches the listener's packages into PackageManager (what the offline right and the rows'
        // downloaded mark read): a holder of a premium package has one for offline listening. Last by name: the package
        // stays with the stand-in's listener.
        standIns.backend.givePackage(1, "501")
        startWith(null)
        driver.waitUntil("the held package in PackageManager") { PackageManager.getInstance().hasOfflinePackage() }
    }

    @Test
    fun theSearchShortcutOpensTheSearch() {
        val main = startWith(null)
        driver.waitUntil("the first screen") { StartApp.screenOf(main) is DiscoverComposeFragment }

        // The menu has search on the tab bar: the start published its launcher shortcut, which opens the search.
        val shortcut = main.getSystemService(ShortcutManager::class.java).dynamicShortcuts.single { it.id == "0" }
        val opened = driver.launch(shortcut.intent!!) as MainActivity
        driver.waitUntil("the search screen") { StartApp.screenOf(opened) is SearchMainFragment }
    }

    /** The notification the messaging SDK (com.obsalio.mobile) posts for a push, opened as the user taps it. */
    private fun notificationIntent(app: Application, pushId: String, type: String = "TEXT"): Intent {
        val message = Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("obsalio_pushId", pushId)
            .putExtra(ObsalioIntentService.EXTRA_PUSH_TYPE, type)
            .putExtra(ObsalioIntentService.EXTRA_INCOMING_MESSAGE_TEXT, "New songs for you")
        Robolectric.buildService(ObsalioIntentService::class.java, message).create().startCommand(0, 1)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        var tapped: Intent? = null
        driver.waitUntil("the push's notification") {
            tapped = notifications.allNotifications.map { shadowOf(it.contentIntent).savedIntent }
                .firstOrNull { it.getStringExtra("obsalio_pushId") == pushId }
            tapped != null
        }
        return tapped!!
    }

    @Test
    fun pushNotificationsOpenTheClosedAppThroughItsStartAndLeaveTheOpenAppAsItIs() {
        // The push activity the app hands the messaging SDK (what Obsalio.init stores).
        val app = ApplicationProvider.getApplicationContext<Application>()
        ObsalioLocalSession.getInstance(app).put("ObsalioPushActivity", "class", PushActivity::class.java.name)
        ComposeTexts.wakeUiDispatcher()

        driver.launch(notificationIntent(app, "901"))
        val main = driver.runUntil(StartApp.MAIN)
        assertEquals(listOf(PushActivity::class.java.name, SplashActivity::class.java.name), driver.walked.take(2))

        // The app is open now: Android lists its task with the main screen at its base.
        val task = ActivityManager.RunningTaskInfo().apply {
            baseActivity = ComponentName(app, MainActivity::class.java)
            topActivity = baseActivity
        }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setTasks(listOf(task))
        val walked = driver.walked.size
        driver.launch(notificationIntent(app, "902"))
        driver.step()
        assertEquals(listOf(PushActivity::class.java.name), driver.walked.drop(walked))
        assertSame(main, driver.top)
    }

    @Test
    fun richPushLeftWithBackOpensTheClosedAppThroughItsStartOnce() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ObsalioLocalSession.getInstance(app).put("ObsalioPushActivity", "class", PushActivity::class.java.name)
        ComposeTexts.wakeUiDispatcher()

        // A rich push keeps the push activity open on its page until the user leaves it.
        driver.launch(notificationIntent(app, "903", "RICH"))
        driver.step()
        assertTrue(driver.top is PushActivity)
        driver.pressBack()
        driver.runUntil(StartApp.MAIN)
        assertEquals(listOf(PushActivity::class.java.name, SplashActivity::class.java.name), driver.walked.take(2))
        assertEquals(1, driver.walked.count { it == SplashActivity::class.java.name })
    }
}

package com.sysabex.gncplay.view.activity

import android.graphics.Color
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import app.moreoptions.MoreOptionsDialog
import com.fentavio.peltedor.PeltedorView
import com.sysabex.dssgate.ShadowNullTolerantCookieManager
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.discovery.main.DiscoverComposeFragment
import com.sysabex.gncplay.view.fragment.discovery.main.DiscoverMoreFragment
import com.sysabex.gncplay.view.fragment.discovery.main.DiscoverViewModel2
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.gncplay.view.fragment.profile.main.ProfileFragmentNew
import com.sysabex.gncplay.view.fragment.screens.ViewTexts
import com.sysabex.gncplay.view.fragment.settings.DataSaverFragment
import discover.models.ExpandState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The parts of the Compose home (DiscoverComposeFragment, DiscoverViewModel2) as the started app shows
 * them, against the stand-ins (StandIns: backend, sign-in, stories): a card opens what it holds, a video card plays
 * its video, the menu's campaign widget opens its link and closes, the profile picture opens the listener's profile,
 * the menu's stories entry puts the stories bar on the home with the stories stand-in's group, the menu's timeline
 * entry its section, the videos section's "see all" its page, whose videos play and whose options icon opens the
 * video's options. The tests share one app process, as StartJobsTest's do, in a JVM of their own (surefire execution
 * started-home, which names this class): App sets the app's singletons for the rest of its JVM. The class name matches
 * no test pattern, so the suite's default execution leaves it to that one.
 */
@RunWith(AndroidStartRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = com.sysabex.gncplay.App::class, shadows = [ShadowNullTolerantCookieManager::class])
class HomePartsJobs : StartedApp() {

    // nodesOf runs the next frame first: sections come after the home's first layout, views inside it are resized.
    override val nextFrameFirst = true

    private fun startHome(): MainActivity {
        val main = startWith(null)
        driver.waitUntil("the home") { StartApp.screenOf(main) is DiscoverComposeFragment }
        return main
    }

    private fun textsUnder(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { textsUnder(it) }

    /** The innermost clickable node of the home that holds the text (a card, with its title under it). */
    private fun clickableWith(main: MainActivity, text: String): SemanticsNode? =
        nodesOf(main).lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && text in textsUnder(it) }

    @Test
    fun aHomeCardOpensWhatItHolds() {
        val main = startHome()

        // menu.json's "Made for you" (fizyForYou): the stand-in's editorial lists; a card opens its list's page.
        driver.waitUntil("the list's card") { clickableWith(main, "Morning Boost") != null }
        clickableWith(main, "Morning Boost")!!.config[SemanticsActions.OnClick].action!!.invoke()
        driver.waitUntil("the list's page") { StartApp.screenOf(main) is NewSongListDetailFragment }
    }

    @Test
    fun aVideoCardPlaysItsVideo() {
        val main = startHome()

        // menu.json's videos section (recent_videos_worldwide), the home's last: the list is scrolled down to it. A card
        // plays its video as a video row does: the stand-in's free listener gets the premium upsell.
        val videos = { nodesOf(main).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "recent_videos_worldwide" } }
        // The card is tapped as the wait saw it: while the home fills, sections whose answers land later push the videos
        // section off the screen (and out of the composition) on the next frame.
        var card: SemanticsNode? = null
        driver.waitUntil("the videos section") {
            card = videos()?.children?.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
            card != null || run { scrollHome(main); false }
        }
        card!!.config[SemanticsActions.OnClick].action!!.invoke()
        val upsell = main.getString(R.string.premium_upsell_video_popup_text)
        driver.waitUntil("the video's premium upsell") { ViewTexts.texts(main.window.decorView).any { upsell in it } }
    }

    @Test
    fun theCampaignWidgetOpensItsLinkAndCloses() {
        val main = startHome()

        // menu.json's campaignWidget, with its icon (a picture of the stand-in, which shows the widget once loaded).
        val home = StartApp.screenOf(main) as DiscoverComposeFragment
        val model = ViewModelProvider(home)[DiscoverViewModel2::class.java]
        driver.waitUntil("the campaign widget with its icon") {
            clickableWith(main, "Spring offer") != null &&
                standIns.backend.served().any { it.endsWith("image/campaign/spring") }
        }
        clickableWith(main, "Spring offer")!!.config[SemanticsActions.OnClick].action!!.invoke()
        driver.waitUntil("the campaign's page") { StartApp.screenOf(main) is DataSaverFragment }

        driver.pressBack()
        driver.waitUntil("the home again") { StartApp.screenOf(main) === home }
        // The close button beside the widget's card hides the widget.
        clickableWith(main, "Spring offer")!!.parent!!.children
            .first { it.config.getOrNull(SemanticsActions.OnClick) != null && textsUnder(it).isEmpty() }
            .config[SemanticsActions.OnClick].action!!.invoke()
        driver.waitUntil("the widget gone") { clickableWith(main, "Spring offer") == null }
        assertEquals(ExpandState.NONE, model.sheetStateFlow.value)
    }

    @Test
    fun theProfilePictureOpensTheListenersProfile() {
        val main = startHome()
        val profile = main.getString(R.string.my_profile)
        val picture = {
            nodesOf(main).lastOrNull { node ->
                node.config.getOrNull(SemanticsActions.OnClick) != null &&
                    node.children.any { profile in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            }
        }
        driver.waitUntil("the toolbar's profile picture") { picture() != null }
        picture()!!.config[SemanticsActions.OnClick].action!!.invoke()
        driver.waitUntil("the profile page") { StartApp.screenOf(main) is ProfileFragmentNew }
    }

    @Test
    fun theStoriesBarShowsTheStandInsGroup() {
        val main = startHome()

        // menu.json's peltedor entry (the stand-in's token); the stand-in serves the listener the groups of no segment.
        var title: TextView? = null
        driver.waitUntil("the stories bar's group") {
            nodesOf(main)
            val bar = StartDriver.findView(main.window.decorView) { it is PeltedorView }
            title = bar?.let { ViewTexts.textViews(it) }?.firstOrNull { it.text.toString() == "New releases" }
            title != null
        }
        // Its title in the theme's text colour (not a transparent one).
        assertNotEquals(0, Color.alpha(title!!.currentTextColor))
    }

    /**
     * menu.json's videos section (the home's last) holds more videos than it shows: its header's arrow ("see all")
     * opens the section's page; returns that page's first video card.
     */
    private fun seeAllVideosCard(main: MainActivity): SemanticsNode {
        var header: SemanticsNode? = null
        driver.waitUntil("the videos section's see all") {
            header = clickableWith(main, "New videos")
            header != null || run { scrollHome(main); false }
        }
        header!!.config[SemanticsActions.OnClick].action!!.invoke()
        driver.waitUntil("the section's page") { StartApp.screenOf(main) is DiscoverMoreFragment }
        var card: SemanticsNode? = null
        driver.waitUntil("a video card of the page") {
            card = nodesOf(main)
                .firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && textsUnder(it).isNotEmpty() }
            card != null
        }
        return card!!
    }

    @Test
    fun theVideosSectionsSeeAllOpensItsVideosWhichPlay() {
        val main = startHome()

        // The page's video cards play as the home's do (the free listener's premium upsell).
        seeAllVideosCard(main).config[SemanticsActions.OnClick].action!!.invoke()
        val upsell = main.getString(R.string.premium_upsell_video_popup_text)
        driver.waitUntil("the video's premium upsell") { ViewTexts.texts(main.window.decorView).any { upsell in it } }
    }

    @Test
    fun theVideosSeeAllCardsOptionsIconOpensTheVideosOptions() {
        val main = startHome()

        // The card's options icon (the clickable under it without text) opens the video's options, as on the home.
        fun under(node: SemanticsNode): List<SemanticsNode> = node.children.flatMap { listOf(it) + under(it) }
        under(seeAllVideosCard(main)).first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        driver.waitUntil("the video's options") {
            (StartApp.screenOf(main) as DiscoverMoreFragment).childFragmentManager.fragments.any { it is MoreOptionsDialog }
        }
    }

    @Test
    fun theTimelineSectionShowsWhenTheMenuListsIt() {
        val main = startHome()

        // menu.json's clienttimelineV2: its launch date is past, so the section shows the timeline's items (the
        // stand-in's timeline container); a playlist card of it opens the list.
        val section = { nodesOf(main).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "clienttimelineV2" } }
        driver.waitUntil("the timeline section with its items") { section()?.let { textsUnder(it).isNotEmpty() } == true }
        val name = textsUnder(section()!!).first()
        section()!!.children.first { name in textsUnder(it) }.let { card ->
            (card.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null }
                ?: card.children.first { it.config.getOrNull(SemanticsActions.OnClick) != null })
                .config[SemanticsActions.OnClick].action!!.invoke()
        }
        driver.waitUntil("the timeline list's page") { StartApp.screenOf(main) is NewSongListDetailFragment }
    }
}

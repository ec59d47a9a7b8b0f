package com.sysabex.gncplay.view.fragment.screens

import android.app.Application
import android.app.Dialog
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.account.AccountHelper
import com.google.gson.Gson
import com.sysabex.gncplay.App
import com.sysabex.gncplay.R
import com.sysabex.gncplay.base.user.data.User
import com.sysabex.gncplay.player.AppWorldRunner
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.gncplay.view.fragment.invitefriend.InviteFriendFragment
import com.sysabex.gncplay.view.fragment.player2.PlayerFragment
import com.sysabex.gncplay.view.fragment.player2.PlayerState
import com.sysabex.gncplay.view.fragment.profile.edit.EditProfileFragment
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.textViews
import com.sysabex.api.ApiService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import share.FizyShareDialog

/**
 * Screens in MainActivity (their base screen reads its mini-player padding) against the backend stand-in's
 * answers for the listener. Deleting the account from the profile editor: the first pop-up's confirm asks the stand-in
 * whether the account may be deleted, and the final confirm follows (not while a deletion asked for earlier is
 * pending: the info pop-up instead). Inviting friends: the invite button shares the menu's invite text with the
 * listener's code and the share link. Lyrics in the player: a snippet for a listener without the lyrics right, the
 * full text with it, timed (SYNC) for a song whose lines have times.
 */
// The real App (AppWorldRunner keeps its singletons apart), as ShowCaseBannersTest; a JVM of its own (execution started-listener-answers).
@RunWith(AppWorldRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = App::class, instrumentedPackages = ["invitefriend"])
class ListenerAnswersInMainTest {

    // Made with the test: Retrofit answers on the main thread from App.onCreate on.
    @get:Rule
    val world = AppWorldMainRule()

    private lateinit var main: MainActivity
    private lateinit var api: ApiService

    @Before
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        api = world.backend.start(app)
        // The signed-in listener, as the app keeps it (with a phone number: the invite page offers the code to those).
        val user = Gson().toJsonTree(api.service.getUserInfo().execute().body()!!.result).asJsonObject
        user.addProperty("msisdn", "5321234567")
        AccountHelper.getUserProvider().saveUser(Gson().fromJson(user, User::class.java))
        main = world.showMain()
    }

    @After
    fun stop() {
        world.destroyMain()
        shadowOf(Looper.getMainLooper()).idle()
        AccountHelper.getUserProvider().clearUser()
        world.backend.stop()
    }

    @Test
    fun deleteAccountReachesTheFinalConfirmUnlessADeletionIsPending() {
        val editor = EditProfileFragment()
        main.supportFragmentManager.beginTransaction().add(R.id.do_not_use_constant_container_id, editor).commitNow()
        val confirm = askToDeleteTheAccount(editor)
        assertEquals(main.getString(R.string.delete_myaccount_info2), title(confirm))
        textViews(confirm.window!!.decorView).first { it.text == main.getString(R.string.delete_myaccount_cancel) }.performClick()

        // The deletion asked for (as the final confirm's approval sends it) is pending: asking again brings the info.
        assertTrue(api.service2.deleteUser().execute().body()!!.result)
        assertEquals(main.getString(R.string.delete_myaccount_info3), title(askToDeleteTheAccount(editor)))
    }

    @Test
    fun inviteSharesTheMenusTextWithTheCodeAndLink() {
        val page = InviteFriendFragment()
        main.supportFragmentManager.beginTransaction().add(R.id.do_not_use_constant_container_id, page).commitNow()
        ScreensBackend.awaitValue { ComposeTexts.laidOut(page.requireView()).takeIf { "INV1" in it } }

        clickTagged(page.requireView(), "invite.friend.invite.button")
        shadowOf(Looper.getMainLooper()).idle()

        val share = main.supportFragmentManager.fragments.filterIsInstance<FizyShareDialog>().single()
        assertEquals("Join me with my invitation code INV1 and get a month of Premium: https://streamapp.example/davet?lang=en",
            share.moreOptionsData!!.shareUrlItem!!.url)
    }

    @Test
    fun lyricsFollowTheSongAndTheListenersRight() {
        val player = main.supportFragmentManager.findFragmentById(R.id.frMaxiBottomSheet) as PlayerFragment
        val model = player.playerViewModel

        val snippet = lyricsOf(model, "1001")
        assertTrue(snippet.isSnippet)
        assertEquals(listOf("City lights are calling me"), snippet.lyricsResult.lyrics!!.lrc.map { it.line })

        world.backend.server.givePackage(1, "501")
        val plain = lyricsOf(model, "1003")
        assertEquals("ASYNC", plain.lyricsResult.type)
        assertEquals(listOf("Paper lanterns burning low" to null, "tell me where the night winds go" to null),
            plain.lyricsResult.lyrics!!.lrc.map { it.line to it.milliseconds })

        val timed = lyricsOf(model, "1001")
        assertEquals("SYNC", timed.lyricsResult.type)
        assertFalse(timed.isSnippet)
        assertEquals(listOf("City lights are calling me" to "2000", "down the harbour road" to "9000"),
            timed.lyricsResult.lyrics!!.lrc.map { it.line to it.milliseconds })
    }

    /**
     * Taps the profile editor's delete-account button and confirms the first pop-up; returns the pop-up the app shows
     * next (once the stand-in answered whether the account may be deleted).
     */
    private fun askToDeleteTheAccount(editor: EditProfileFragment): Dialog {
        val delete = main.getString(R.string.delete_myaccount)
        // The button ends the profile's list, below the rows: the list scrolls to it.
        ScreensBackend.awaitValue {
            node(editor.requireView()) { SemanticsActions.ScrollBy in it.config }?.config?.get(SemanticsActions.ScrollBy)?.action?.invoke(0f, 10_000f)
            ComposeTexts.laidOut(editor.requireView()).takeIf { delete in it }
        }
        ComposeTexts.click(editor.requireView(), delete)
        shadowOf(Looper.getMainLooper()).idle()

        val first = ShadowDialog.getLatestDialog()
        assertEquals(main.getString(R.string.delete_myaccount_info), title(first))
        textViews(first.window!!.decorView).first { it.text == delete }.performClick()
        return ScreensBackend.awaitValue { ShadowDialog.getLatestDialog().takeIf { it !== first && it.isShowing } }
    }

    /** The pop-up's title: its first text. */
    private fun title(dialog: Dialog): String = textViews(dialog.window!!.decorView).first { it.text.isNotEmpty() }.text.toString()

    /** Plays the song (as the player hears of it: its metadata), opens the lyrics and waits for the stand-in's answer. */
    private fun lyricsOf(model: com.sysabex.gncplay.view.fragment.player2.PlayerViewModel, songId: String): PlayerState.Result {
        model.onMetadataChanged(MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, songId)
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Song $songId")
            .putLong("extra.media.type", 2L).build())
        ScreensBackend.awaitValue { (model.lyricsState.value as? PlayerState.Available)?.takeIf { it.media?.id == songId } }
        model.setLyricsVisible(true)
        return ScreensBackend.awaitValue { (model.lyricsState.value as? PlayerState.Result)?.takeIf { it.media?.id == songId } }
    }

    /** Taps the Compose element with the test tag (the invite page's two buttons show the same text). */
    private fun clickTagged(root: View, tag: String) {
        node(root) { it.config.getOrNull(SemanticsProperties.TestTag) == tag }!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The first element of the Compose screen under [root] that [test] accepts. */
    private fun node(root: View, test: (SemanticsNode) -> Boolean): SemanticsNode? {
        val compose = ViewTexts.find(root) { it is ViewRootForTest } as ViewRootForTest
        fun find(node: SemanticsNode): SemanticsNode? = node.takeIf(test) ?: node.children.firstNotNullOfOrNull { find(it) }
        return find(compose.semanticsOwner.rootSemanticsNode)
    }
}

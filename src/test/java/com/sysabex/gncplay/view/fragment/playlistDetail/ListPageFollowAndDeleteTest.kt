package com.sysabex.gncplay.view.fragment.playlistDetail

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.media3.FollowState
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.screens.ComposeTexts
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.Companion.awaitValue
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * A list's page (NewSongListDetailFragment) tells what its follow button and its delete did - the
 * toast "added to your liked lists" on following, "removed from your liked lists" on unfollowing (the view model sent
 * the all-items-hidden and storage-full pop-ups' events), and on deleting the list "the list has been deleted" and the
 * page closes (it showed "removed from your liked lists" and stayed open on the deleted list).
 */
@RunWith(RobolectricTestRunner::class)
class ListPageFollowAndDeleteTest {

    // What App.onCreate sets up before a list page opens (the owner check knows the user: their own list u1 offers
    // delete), and the page's host.
    @get:Rule
    val world = ListPageWorld("list-follow-delete")

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun followButtonSaysTheListWasLikedThenUnliked() {
        // Another listener's list, not followed yet.
        val page = open("p5")
        awaitValue { page.songListDetailViewModel.getFollowState().value?.data?.takeIf { it == FollowState.NEUTRAL } }

        page.binding.followCheckedTView.performClick()
        awaitValue { toast()?.takeIf { it == app.getString(R.string.list_liked) } }

        // The button's debouncer lets the next tap through after its cool-down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        page.binding.followCheckedTView.performClick()
        awaitValue { toast()?.takeIf { it == app.getString(R.string.list_disliked) } }
    }

    @Test
    fun deletedListSaysSoAndItsPageCloses() {
        val page = open("u1")
        // The list's options: "delete" asks first (MoreOptionsClickListener, option 105).
        page.showDeletePlaylistPopup()
        shadowOf(Looper.getMainLooper()).idle()
        ComposeTexts.click(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.delete_media_playlist_action_))

        awaitValue { world.activity.takeIf { it.isFinishing } }
        awaitValue { toast()?.takeIf { it == app.getString(R.string.media_playlist_deleted) } }
        assertFalse(world.backend.api.service.getPlaylist().execute().body()!!.result.any { it.id == "u1" })
    }

    private fun open(id: String): NewSongListDetailFragment {
        val page = NewSongListDetailFragment.getInstance(id)
        world.startHost().show(page)
        awaitValue { page.songListDetailViewModel.getSongList().value }
        return page
    }

    /** The text of the last toast shown over the activity (FizyToast's pop-up window). */
    private fun toast(): String? = shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }
        ?.let { ComposeTexts.laidOut(it.contentView).firstOrNull() }
}

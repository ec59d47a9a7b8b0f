package edit.playlist

import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.playlist7.PlaylistOperation
import app.playlist7.PlaylistType
import com.sysabex.gncplay.AppDb
import com.sysabex.gncplay.view.fragment.mymusic.base.MediaPlaylistData
import com.sysabex.gncplay.view.fragment.screens.ComposeTexts
import com.sysabex.gncplay.view.fragment.screens.ScreenHostActivity
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.Companion.awaitValue
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import kotlinx.coroutines.launch
import org.burnoutcrew.reorderable.ItemPosition
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import uievent.NoChangeEvent
import uievent.SuccessEvent
import uievent.UiEvent

/**
 * The job "edit a playlist's items": the edit sheet's view model (EditMediaPlayListItemsBottomSheet's, as its
 * factory joins it: PlaylistRepositoryImpl) for one of the user's song lists on the backend stand-in. Dragged and
 * removed songs are saved as the list's new content; closing without a change sends nothing. The sheet itself, opened
 * for the list, draws its song rows.
 */
@RunWith(RobolectricTestRunner::class)
class EditPlaylistItemsTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private var controller: ActivityController<ScreenHostActivity>? = null

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        ScreenHostActivity.clearAppState()
        // The sheet's loading path opens the app database, which AppDb keeps for the process: close it (as SearchJobsTest).
        AppDb::class.java.getDeclaredField("instance").apply { isAccessible = true }.let {
            (it.get(null) as AppDb?)?.close()
            it.set(null, null)
        }
    }

    @Test
    fun reorderedAndRemovedSongsAreSavedAsTheListsContent() {
        val (vm, events) = open("7001")
        // Drag the last song to the top, then select and remove the last one.
        vm.moveItem(ItemPosition(2, "1010"), ItemPosition(0, "1003"))
        vm.addOrRemoveSelectedMedia(vm.items.first { it.contentId == "1007" })
        vm.removeSelectedMedias()
        vm.save()

        assertEquals(SuccessEvent, awaitValue { events.firstOrNull() })
        assertEquals(listOf("1010", "1003"), songs("7001"))
    }

    @Test
    fun closingWithoutAChangeSendsNothing() {
        val (vm, events) = open("7001")
        // A song dragged away and back leaves the order as loaded.
        vm.moveItem(ItemPosition(0, "1003"), ItemPosition(1, "1007"))
        vm.moveItem(ItemPosition(1, "1003"), ItemPosition(0, "1007"))
        vm.save()

        assertEquals(NoChangeEvent, awaitValue { events.firstOrNull() })
        assertEquals(listOf("1003", "1007", "1010"), songs("7001"))
    }

    @Test
    fun theSheetDrawsTheListsSongRows() {
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
        val sheet = EditMediaPlayListItemsBottomSheet.create(data("7001"))
        sheet.showIn(host.supportFragmentManager)
        val root = awaitValue { sheet.dialog?.window?.decorView }

        // The rows as the sheet draws them (its lazy list composes them in the layout pass), in the list's order.
        val titles = backend.api.service2.getSongs("playlist", "7001").execute().body()!!.result.map { it.name }
        val rows = awaitValue(Duration.ofMillis(20)) { ComposeTexts.laidOut(root).takeIf { it.containsAll(titles) } }
        assertTrue(rows.toString(), titles.map { rows.indexOf(it) }.zipWithNext().all { (a, b) -> a < b })
    }

    private fun data(id: String): MediaPlaylistData {
        val list = backend.api.service2.getPlaylistInfo(id).execute().body()!!.result
        return MediaPlaylistData(mediaPlayListType = PlaylistType.SONG_PLAYLIST,
            operationType = PlaylistOperation.UPDATE, playlist = list)
    }

    private fun open(id: String): Pair<PlaylistEditViewModel, List<UiEvent>> {
        val vm = PlaylistEditViewModel.factory.create(context, data(id)).create(PlaylistEditViewModel::class.java)
        val events = mutableListOf<UiEvent>()
        vm.viewModelScope.launch { vm.eventFlow.collect { events += it } }
        awaitValue { vm.items.map { it.contentId }.takeIf { it == songs(id) } }
        return vm to events
    }

    private fun songs(id: String) = backend.api.service2.getSongs("playlist", id).execute().body()!!.result.map { it.id }
}

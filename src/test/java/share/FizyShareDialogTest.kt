package share

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.sysabex.gncplay.view.fragment.moreoptions.base.MoreOptionsData
import com.sysabex.model.FilteredShareAppsItem
import com.sysabex.model.Playlist
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Sharing a list: the share sheet opened for a playlist asks the backend stand-in for the list's link and hands
 * the chosen app the list's share text with that link; the sheet closes.
 */
@RunWith(RobolectricTestRunner::class)
class FizyShareDialogTest {

    @get:Rule
    val world = ShareSheetWorld()

    @Test
    fun sharingAListToAnotherAppSendsItsTextAndLink() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = Playlist("My Favourites").apply { id = "u1" }
        val dialog = FizyShareDialog.create(MoreOptionsData(action = FizyShareDialog.SHARE_PLAYLIST, playlist = list))
        dialog.show(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()

        // The sheet's app grid is Compose (no Compose test library here): call the click it wires to each app cell.
        val otherApps = FilteredShareAppsItem().apply { appType = 10 }
        FizyShareDialog::class.java.getDeclaredMethod("shareAppClick", FilteredShareAppsItem::class.java)
            .apply { isAccessible = true }.invoke(dialog, otherApps)

        val chooser = world.waitForStartedActivity()
        val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("Listen to the list My Favourites\n${world.backend.server.baseUrl}share/playlist/u1", sent.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag(FizyShareDialog::class.java.name))
    }
}

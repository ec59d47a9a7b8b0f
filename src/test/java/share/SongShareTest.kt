package share

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.moreoptions.base.MoreOptionsData
import com.sysabex.model.FilteredShareAppsItem
import com.sysabex.model.api.RetrofitAPI
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Sharing a song: the share sheet opened for a song (FizyShareDialog, SHARE_MEDIA) asks the backend stand-in for the
 * song's link and starts the share intent (a chooser around ACTION_SEND) with the song's share text and that link.
 */
@RunWith(RobolectricTestRunner::class)
class SongShareTest {

    @get:Rule
    val world = ShareSheetWorld()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun sharingASongToAnotherAppSendsItsTextAndLink() {
        val song = RetrofitAPI.getInstance().service.getSongs("playlist", "p2").execute().body()!!.result.first { it.id == "1004" }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = FizyShareDialog.create(MoreOptionsData(action = FizyShareDialog.SHARE_MEDIA, media = song))
        dialog.show(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()

        // The sheet's app grid is Compose (no Compose test library here): call the click it wires to each app cell.
        val otherApps = FilteredShareAppsItem().apply { appType = 10 }
        FizyShareDialog::class.java.getDeclaredMethod("shareAppClick", FilteredShareAppsItem::class.java)
            .apply { isAccessible = true }.invoke(dialog, otherApps)

        val chooser = world.waitForStartedActivity()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        val text = context.getString(R.string.song_share_android, "${song.artistName} - ${song.name}")
        assertEquals("$text\n${world.backend.server.baseUrl}share/song/1004", sent.getStringExtra(Intent.EXTRA_TEXT))
    }
}

package media

import android.app.Activity
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.model.base.BaseMedia

/** Media shown on a screen: what the app knows of it there. */
object MediaHelper {
    /** Marks whether the app holds [media] downloaded (1) or not (0), for its row. */
    @JvmStatic
    fun bind(media: BaseMedia, activity: Activity?) {
        if (activity == null || activity.isFinishing) return
        media.setDownloadStatus(if (IOManager.getInstance().isMediaDownloaded(media.id)) 1L else 0L)
    }
}

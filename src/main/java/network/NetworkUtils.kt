package network

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {

    /**
     * The type of the active network (ConnectivityManager.TYPE_WIFI, TYPE_MOBILE ...); -1 when there
     * is no active network or no connectivity service.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getNetworkType(context: Context): Int {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return -1
        return manager.activeNetworkInfo?.type ?: -1
    }
}

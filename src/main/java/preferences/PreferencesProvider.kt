package preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * The media cache's own preferences file ("CachePreferences", as CacheManager's log names it): the HLS
 * url of each cached media id (HlsUrlStore). Kept apart from the app's preferences file, because
 * CacheManager removes every entry of it whose media is no longer in the cache.
 */
object PreferencesProvider {
    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("CachePreferences", Context.MODE_PRIVATE)
}

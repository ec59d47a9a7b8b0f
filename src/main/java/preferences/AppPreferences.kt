package preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's own small settings kept on the device (not the user's account): whether the timeline's video was
 * watched. Made once by [init] (the timeline section's view model does, with the application), read with
 * [getInstance].
 */
class AppPreferences private constructor(private val preferences: SharedPreferences) {

    fun isVideoWatched(): Boolean = preferences.getBoolean(KEY_VIDEO_WATCHED, false)

    fun markVideoWatched() {
        preferences.edit().putBoolean(KEY_VIDEO_WATCHED, true).apply()
    }

    companion object {
        private const val FILE = "app_preferences"
        private const val KEY_VIDEO_WATCHED = "timeline_video_watched"

        @Volatile
        private var instance: AppPreferences? = null

        @JvmStatic
        fun init(context: Context) {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = AppPreferences(context.applicationContext.getSharedPreferences(FILE, Context.MODE_PRIVATE))
                    }
                }
            }
        }

        @JvmStatic
        fun getInstance(): AppPreferences =
            instance ?: throw IllegalStateException("AppPreferences.init was not called")
    }
}

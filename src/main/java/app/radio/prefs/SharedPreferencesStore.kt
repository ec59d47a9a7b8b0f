/*
 * Implements PreferenceStore on one SharedPreferences file, adding the current user's id to most
 * keys so each user keeps separate skip, timeline and message values. The id is read from
 * UserProvider on every call, so switching users changes which keys are used without rebuilding
 * the store. Migration state and the unique id use plain keys shared by all users. Writes use
 * apply(), which returns before the disk write, except for the unique id, which is committed.
 */
package app.radio.prefs

import app.user.UserProvider
import android.content.SharedPreferences
import java.util.UUID

class SharedPreferencesStore(
    private val sharedPreferences : SharedPreferences,
    private val userProvider : UserProvider
) : PreferenceStore {

    /**
     * User-scoped keys join the name and the user id with no separator, so an id of 42 gives
     * "player.skip.count42".
     */
    companion object {
        private const val radio_playlist_migration_version = "v2"
        private const val timeline_cache_api_fetch_time = "timeline.cache.api.fetch.time"
        private const val song_artist_radio_message_shown = "song.artist_radio.message.shown"
        private const val song_radio_message_shown = "song.radio.message.shown"
        private const val player_skip_count = "player.skip.count"
        private const val player_first_skip_time = "player.first.skip.time"
        private const val dailymix_message_info_shown = "dailymix.message.info.shown"
        private const val radio_playlist_migrated = "radio.playlist.migrated"
        private const val pref_unique_id = "PREF_UNIQUE_ID"
    }

    override fun setSkipCount(count: Int) {
        val user_id = userProvider.getUserId()
        sharedPreferences.edit().apply{
            putInt(player_skip_count + user_id, count)
            apply()
        }
    }

    override fun setFirstSkipTime(time: Long) {
        val user_id = userProvider.getUserId()
        sharedPreferences.edit().apply {
            putLong(player_first_skip_time + user_id, time)
            apply()
        }
    }

    /**
     * Returns 0 when nothing was stored for this user, for example a user who has not skipped yet.
     */
    override fun getSkipCount(): Int {
        val user_id = userProvider.getUserId()
        return sharedPreferences.getInt(player_skip_count + user_id, 0)
    }

    override fun getFirstSkipTime(): Long {
        val user_id = userProvider.getUserId()
        return sharedPreferences.getLong(player_first_skip_time + user_id, 0L)
    }

    override fun setTimelineFetchTime(time: Long) {
        val user_id = userProvider.getUserId()
        sharedPreferences.edit().apply {
            putLong(timeline_cache_api_fetch_time + user_id, time)
            apply()
        }
    }

    override fun getTimelineFetchTime(): Long {
        val user_id = userProvider.getUserId()
        return sharedPreferences.getLong(timeline_cache_api_fetch_time + user_id, 0L)
    }

    /**
     * Each flag reads false until its setter runs, and no method here sets it back to false.
     */
    override fun isArtistRadioMessageShown(): Boolean {
        val user_id = userProvider.getUserId()
        return sharedPreferences.getBoolean(song_artist_radio_message_shown + user_id, false)
    }

    override fun setArtistRadioMessageShown() {
        val user_id = userProvider.getUserId()
        sharedPreferences.edit().apply{
            putBoolean(song_artist_radio_message_shown + user_id, true)
            apply()
        }
    }

    override fun setRadioMessageShown() {
        val user_id = userProvider.getUserId()
        sharedPreferences.edit().apply{
            putBoolean(song_radio_message_shown + user_id, true)
            apply()
        }
    }

    override fun isRadioMessageShown(): Boolean {
        val user_id = userProvider.getUserId()
        return sharedPreferences.getBoolean(song_radio_message_shown + user_id, false)
    }

    override fun isDailyMixInfoShown(): Boolean {
        val user_id = userProvider.getUserId()
        return sharedPreferences.getBoolean(dailymix_message_info_shown + user_id, false)
    }

    override fun setDailyMixInfoShown() {
        val user_id = userProvider.getUserId()
        sharedPreferences.edit().apply{
            putBoolean(dailymix_message_info_shown + user_id, true)
            apply()
        }
    }

    // Migration versiyonlama
    override fun isRadioPlaylistMigrated(): Boolean {
        // Not user-scoped: one flag covers every user of this preferences file.
        return sharedPreferences.getBoolean(radio_playlist_migrated, false)
    }

    /**
     * The flag and the version string go through one editor, so they are applied together.
     */
    override fun markRadioPlaylistMigrated() {
        sharedPreferences.edit().apply {
            putBoolean(radio_playlist_migrated, true)
            putString("radio.playlist.migration.version", radio_playlist_migration_version)
            apply()
        }
    }

    // Benzersiz ID yönetimi
    override fun getUniqueId(): String {
        // Generates a new id when the key is missing or holds a null or empty string, so the
        // result is never empty; after that, the stored UUID is returned.
        return if (sharedPreferences.contains(pref_unique_id)) {
            sharedPreferences.getString(pref_unique_id, "")?.takeIf {
                it.isNotEmpty()
            } ?: generateUniqueId()
        } else {
            generateUniqueId()
        }
    }

    /**
     * commit() writes synchronously, so the id is stored before it is returned; its boolean result
     * is ignored.
     */
    private fun generateUniqueId(): String {
        val id = UUID.randomUUID().toString()
        sharedPreferences.edit().apply {
            putString(pref_unique_id, id)
            commit()
        }
        return id
    }
}

/*
 * Groups static checks that decide whether a media item can be played or shown. They combine the
 * item's stream code, type and explicit flag with CapabilityManager feature switches and the
 * user's hide-explicit setting.
 */
package com.sysabex.gncplay.util

import capability.CapabilityManager
import com.sysabex.gncplay.R
import com.sysabex.model.AudioBookChapter
import com.sysabex.model.Playlist
import com.sysabex.model.Video
import com.sysabex.model.base.BaseMedia
import app.extensions.isLikedSongsType
import app.user.UserSettingsStore

object MediaRestrictions {
    @JvmStatic
    fun isAudioBookRestricted(media: BaseMedia?): Boolean =
        media != null && media is AudioBookChapter
                && !CapabilityManager.instance.isAudioBookEnabled
    
    /**
     * A null media gives false even when the hide setting is on.
     */
    @JvmStatic
    fun isExplicitHidden(media: BaseMedia?): Boolean =
        UserSettingsStore.getInstance().isHideExplicitContent()
                && media?.isExplicit == true
    
    @JvmStatic
    fun isVideoRestricted(media: BaseMedia?): Boolean =
        media.isUnstreamableVideo && !CapabilityManager.instance.isVideoEnabled
    
    /**
     * Any non-zero code counts as valid, so 99050 also passes this check.
     */
    @JvmStatic
    fun isValidStreamCode(code: Int): Boolean = code != 0
    
    /**
     * Stream code 99050: the media is not allowed for this listener without a package (IOManager does not cache it,
     * the queue skips it where the provider is restricted).
     */
    @JvmStatic
    fun isPremiumRequired(code: Int): Boolean = code == 99050

    @JvmStatic
    fun isStreamAvailable(media: BaseMedia?): Boolean =
        when {
            // A null item counts as available; otherwise streamCode 0 gives false and 5 gives
            // true.
            media == null -> true
            else -> isValidStreamCode(media.streamCode)
        }
    
    /**
     * A Video is unstreamable when its code is 0 and it is not exclusive, so an exclusive video
     * with code 0 stays streamable. Null media gives false.
     */
    @JvmStatic
    val BaseMedia?.isUnstreamableVideo: Boolean
        get() =
            this is Video
                    && !(isValidStreamCode(this.streamCode) || this.isExclusive)
    fun getSuggestionLayout(playlist: Playlist): Int =
        if (playlist.isLikedSongsType()) R.layout.row_list_song_suggestion_like
        else R.layout.row_list_song_suggestion
}

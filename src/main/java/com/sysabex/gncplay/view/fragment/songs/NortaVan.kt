/*
 * Bundles a title, a media list and optional playlist, album, capabilities and source details into
 * a Parcelable value that Android can pass between components. Getters expose every field except
 * album, and two of them replace null: a missing media source becomes FizyMediaSource.NONE and a
 * missing source string becomes an empty string. equals and hashCode both cover all seven
 * constructor fields.
 */
package com.sysabex.gncplay.view.fragment.songs

import android.os.Parcelable
import com.sysabex.gncplay.view.fragment.playlistDetail.data.PlaylistCapabilities
import com.sysabex.model.Album
import com.sysabex.model.Playlist
import com.sysabex.model.base.BaseMedia
import com.sysabex.model.base.FizyMediaSource
import kotlinx.parcelize.Parcelize

@Parcelize
data class NortaVan(
    private val title: String
    , private val mediaList: List<BaseMedia>
    , private val playList: Playlist? = null
    , private val album: Album? = null
    , private val capabilities: PlaylistCapabilities? = null
    , private val mediaSource: FizyMediaSource? = null
    , private val sourceString: String? = null
) : Parcelable {

    /**
     * Returns title value
     */
    fun getTitle(): String {
        return title
    }

    /**
     * Return playlist
     */
    fun getPlaylist(): Playlist? {
        return playList
    }

    /**
     * Return mediaList
     */
    fun getMediaList(): List<BaseMedia> {
        return mediaList
    }

    /**
     * Return capabilities
     */
    fun getCapabilities(): PlaylistCapabilities? {
        return capabilities
    }

    /**
     * Return mediaSource
     */
    fun getMediaSource(): FizyMediaSource {
        // The stored field stays null, so equals still tells a null source apart from an explicit
        // FizyMediaSource.NONE, although this getter returns the same value for both.
        return mediaSource ?: FizyMediaSource.NONE
    }

    /**
     * Return sourceString
     */
    fun getSourceString(): String {
        // As with the media source, a null sourceString and an empty one read the same here but
        // are not equal under equals.
        return sourceString ?: ""
    }

    /**
     * Folds each field's hash in with the multiplier 31, using 0 for null fields, so two objects
     * that equals accepts produce the same hash.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + mediaList.hashCode()
        result = 31 * result + (playList?.hashCode() ?: 0)
        result = 31 * result + (album?.hashCode() ?: 0)
        result = 31 * result + (capabilities?.hashCode() ?: 0)
        result = 31 * result + (mediaSource?.hashCode() ?: 0)
        result = 31 * result + (sourceString?.hashCode() ?: 0)
        return result
    }

    /**
     * Compares the same seven fields that hashCode uses, including album, which has no getter.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NortaVan) return false

        if (title != other.title) return false
        if (mediaList != other.mediaList) return false
        if (playList != other.playList) return false
        if (album != other.album) return false
        if (capabilities != other.capabilities) return false
        if (mediaSource != other.mediaSource) return false
        if (sourceString != other.sourceString) return false

        return true
    }


    companion object {
        /**
         * getNone hands out this one shared instance, with an empty title and an empty list, on
         * every call.
         */
        private val NONE: NortaVan = NortaVan("", listOf())

        /**
         * Returns none object
         */
        fun getNone(): NortaVan {
            return NONE
        }
    }

}

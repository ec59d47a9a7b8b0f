package com.sysabex.gncplay.analytics

import android.text.TextUtils
import account.AccountHelper
import app.capability.CapabilityListener
import extensions.getPlaylistClusterNames
import com.sysabex.gncplay.analytics.events.base.ExtractedEvent
import com.sysabex.gncplay.analytics.providers.AnalyticsProvider
import com.sysabex.gncplay.base.user.data.User
import com.sysabex.gncplay.view.dialogs.order.SelectOption
import com.sysabex.model.Playlist
import com.sysabex.model.Podcast

// Sends playlist, podcast and popup analytics events to every registered provider.
object AnalyticsManagerV1 : CapabilityListener {

    /**
     * Must be assigned before any send call; every method reads it, and reading it unassigned
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var providers: Array<AnalyticsProvider>

    @JvmStatic
    fun sendPlaylistFollowed(playlist: Playlist?) {
        playlist ?: return

        fun getPlaylistOwnerSelectionType(user: User?): String? {
            if (user != null) {
                return when {
                    // This one effective user id is matched before the current-user check, so it
                    // wins even when that user is the current user.
                    user.getEffectiveUserId() == 3947951L -> "fizyPlaylist"
                    else -> {
                        user.getEffectiveUserId()
                        if (AccountHelper.getInstance().isCurrentUser(user)) "UserList" else "ListByAnotherFizyUser"
                    }
                }
            }
            // A playlist without a user gets null here, which the caller turns into an empty
            // string.
            return null
        }

        // Null fields become empty strings, and a missing name falls back to the description
        // before falling back to empty.
        ExtractedEvent(
            playListId = playlist.getId() ?: "",
            playListName = playlist.getName() ?: playlist.getDescription() ?: "",
            playlistOwnerSelectionType = getPlaylistOwnerSelectionType(playlist.getUser()) ?: "",
            contentTypeName = "Playlist",
            playListType = playlist.getType() ?: "",
            clusterNames = getPlaylistClusterNames(playlist)
        ).let {
            // Each provider receives the same event instance, in array order.
            for (i in providers.indices) {
                providers[i].sendPlaylistFollowed(it)
            }
        }
    }

    @JvmStatic
    fun sendPodcastComplaint(podcast: Podcast?) {
        podcast ?: return

        ExtractedEvent(
            contentId = podcast.getId().toString(),
            contentName = podcast.getName(),
            publisherId = podcast.getPublisher(),
            publisherName = podcast.getPublisher(),
            selectionType = "",
            contentCategoryId = podcast.getCategoryIdList(),
            contentCategoryName = podcast.getCategoryNameList()
        ).let {
            for (i in providers.indices) {
                providers[i].sendPodcastComplaint(it)
            }
        }
    }

    /**
     * The podcast cannot be null here, and each provider gets its own newly built event.
     */
    @JvmStatic
    fun sendPodcastLiked(podcast: Podcast) {
        for (i in providers.indices) {
            providers[i].sendPodcastLiked(ExtractedEvent(
                contentId = podcast.getId().toString(),
                contentName = podcast.getName(),
                publisherId = podcast.getPublisher(),
                publisherName = podcast.getPublisher(),
                selectionType = "",
                contentCategoryId = podcast.getCategoryIdList(),
                contentCategoryName = podcast.getCategoryNameList()
            ))
        }
    }

    @JvmStatic
    fun sendPodcastNotified(podcast: Podcast) {
        for (i in providers.indices) {
            providers[i].sendPodcastNotified(ExtractedEvent(
                contentId = podcast.getId().toString(),
                contentName = podcast.getName(),
                publisherId = podcast.getPublisher(),
                publisherName = podcast.getPublisher(),
                selectionType = "",
                contentCategoryId = podcast.getCategoryIdList(),
                contentCategoryName = podcast.getCategoryNameList()
            ))
        }
    }

    @JvmStatic
    fun sendPodcastPageView(podcast: Podcast?) {
        podcast ?: return

        ExtractedEvent(
            contentId = podcast.getId().toString(),
            contentName = podcast.getName(),
            publisherId = podcast.getPublisher(),
            publisherName = podcast.getPublisher(),
            selectionType = "",
            contentCategoryId = podcast.getCategoryIdList(),
            contentCategoryName = podcast.getCategoryNameList()
        ).let {
            for (i in providers.indices) {
                providers[i].sendPodcastPageView(it)
            }
        }
    }

    @JvmStatic
    fun sendPodcastSortEvent(podcast: Podcast?, filterType: SelectOption) {
        // A filter id of 0 sends nothing, just as a null podcast does.
        if (filterType.id == 0 || podcast == null) return

        ExtractedEvent(
            selectionType = sortIdToText(filterType.id),
            contentId = podcast.getId().toString(),
            contentName = podcast.getName(),
            publisherId = podcast.getPublisher(),
            publisherName = podcast.getPublisher(),
            contentCategoryId = podcast.getCategoryIdList(),
            contentCategoryName = podcast.getCategoryNameList()
        ).let {
            for (i in providers.indices) {
                providers[i].sendPodcastSortEvent(it)
            }
        }
    }

    @JvmStatic
    fun sendPopupActionButtonClick(name: String?, id: Int? = null) {
        // A null or empty name sends nothing; from this entry point the event is always null.
        if (name == null || TextUtils.isEmpty(name)) return

        sendPopupActionButtonClickImpl(name = name, id = id, event = null)
    }

    private fun sendPopupActionButtonClickImpl(
            name: String?,
            id: Int? = null,
            event: ExtractedEvent? = null
    ) {
        // This check repeats the caller's, so calls that come straight to this method are guarded
        // too.
        if (name == null || TextUtils.isEmpty(name)) return

        for (i in providers.indices) {
            providers[i].sendPopupActionButtonClick(name, id, event)
        }
    }

}

/*
 * Works out which actions a song playlist or a video list screen offers, as a parcelable bundle of
 * mode values that all default to their off state. Each factory first builds a base holding only
 * the sort and filter settings. It then picks exactly one branch by list kind and copies the base
 * with that kind's modes. The checks run in a fixed order, so a list that matches several kinds
 * gets the modes of the first match. For song playlists, the global force-shuffle flag from
 * CapabilityManager can turn off song offering, and, together with the playlist's own
 * shouldForceShuffle, filtering and hiding.
 */
package com.sysabex.gncplay.view.fragment.playlistDetail.data

import android.os.Parcelable
import app.extensions.isDailyMix
import app.extensions.isDiscoverWeekly
import app.extensions.isLikedSongsById
import app.extensions.isLikedSongsType
import app.extensions.isLikedVideosById
import app.extensions.isLikedVideosType
import app.extensions.isNebucPlaylist
import app.extensions.isOwnPlaylist
import app.extensions.isOwnVideoList
import app.extensions.isSpecialUser
import app.extensions.isTlPlaylist
import app.media3.DeleteMode
import app.media3.EditMode
import app.media3.FilterMode
import app.media3.FollowMode
import app.media3.HideMode
import app.media3.OfferMode
import app.media3.OfflineState
import app.media3.OrderMode
import app.media3.PublishMode
import app.media3.RenameMode
import app.media3.ShareMode
import app.media3.SortableMode
import app.media3.Visibility
import capability.CapabilityManager
import com.sysabex.model.Playlist
import com.sysabex.model.VideoPlayList
import com.sysabex.model.shouldForceShuffle
import kotlinx.parcelize.Parcelize

/**
 * Playlist özellikleri
 */
@Parcelize
data class PlaylistCapabilities(
    val offlineCapability: OfflineState = OfflineState.NONE,
    val shareCapability: ShareMode = ShareMode.NONE,
    val filterCapability: FilterMode = FilterMode.NONE,
    val sortCapability: SortableMode = SortableMode.NONE,
    val editCapability: EditMode = EditMode.NONE,
    val orderCapability: OrderMode = OrderMode.NONE,
    val followCapability: FollowMode = FollowMode.NONE,
    val renameCapability: RenameMode = RenameMode.NONE,
    val deleteCapability: DeleteMode = DeleteMode.NONE,
    val publicCapability: PublishMode = PublishMode.NONE,
    val hideMediaCapability: HideMode = HideMode.NONE,
    val offerSongCapability: OfferMode = OfferMode.NONE,
    val mediaFlowCapability: Visibility = Visibility.GONE,
): Parcelable {
    companion object {
        /**
         * Builds capabilities for a song playlist. The same isOrdered check also drives
         * songRowLayout, so a numbered playlist is never sortable, while an unnumbered one is
         * always sortable.
         */
        fun Playlist.createForPlaylist(): PlaylistCapabilities {
            val sortCapability = if (isOrdered()) SortableMode.NONE else SortableMode.SORTABLE
            val offerSongCapability = when {
                // The global flag alone removes offering, whatever the playlist. Only the Nebuc
                // and own-playlist branches read this value; both liked-songs branches set
                // OFFERABLE directly.
                CapabilityManager.instance.isForceShuffle -> OfferMode.NONE
                else -> OfferMode.OFFERABLE
            }
            // Both conditions must hold. For example, with the flag on but shouldForceShuffle
            // false, the result is still FILTERABLE.
            val filterCapability = when {
                CapabilityManager.instance.isForceShuffle
                        && shouldForceShuffle() -> FilterMode.NONE
                
                else -> FilterMode.FILTERABLE
            }
            // Uses the same rule as filtering. Only the followable branches apply this value, so
            // liked, Nebuc and own playlists keep the default HideMode.NONE.
            val hideMediaCapability = when {
                CapabilityManager.instance.isForceShuffle
                        && shouldForceShuffle() -> HideMode.NONE
                
                else -> HideMode.HIDEABLE
            }
            
            // This base is shared by every branch, so filter and sort always come from here. No
            // branch sets mediaFlowCapability, so it stays GONE for every playlist.
            val capabilities = PlaylistCapabilities(
                filterCapability = filterCapability,
                sortCapability = sortCapability
            )
            // The first true check wins. Discover Weekly, Daily Mix, TL and the fallback give the
            // same result: fully offline, shareable only if public, followable, with hiding as
            // computed above. Liked and Nebuc playlists are offline in part, not shareable and not
            // followable. Only the own-playlist branch turns on editing, ordering, renaming,
            // deleting and publishing.
            return when {
                
                // Discover Week
                isDiscoverWeekly() ->
                    capabilities.copy(
                        offlineCapability = OfflineState.OFFLINE_ALL,
                        shareCapability = ShareMode.SHAREABLE_IF_PUBLIC,
                        followCapability = FollowMode.FOLLOWABLE,
                        hideMediaCapability = hideMediaCapability
                    )

                // Daily Mix
                isDailyMix() ->
                    capabilities.copy(
                        offlineCapability = OfflineState.OFFLINE_ALL,
                        shareCapability = ShareMode.SHAREABLE_IF_PUBLIC,
                        followCapability = FollowMode.FOLLOWABLE,
                        hideMediaCapability = hideMediaCapability
                    )

                // TLPlaylist
                isTlPlaylist() ->
                    capabilities.copy(
                        offlineCapability = OfflineState.OFFLINE_ALL,
                        shareCapability = ShareMode.SHAREABLE_IF_PUBLIC,
                        followCapability = FollowMode.FOLLOWABLE,
                        hideMediaCapability = hideMediaCapability
                    )

                // Liked Songs ByID ( ~ˆˆ)~*
                isLikedSongsById() -> capabilities.copy(
                    offlineCapability = OfflineState.OFFLINE_PARTIAL,
                    editCapability = EditMode.NONE,
                    offerSongCapability = OfferMode.OFFERABLE
                )

                // Liked Songs ByType ( ü-ü)
                isLikedSongsType() -> capabilities.copy(
                    offlineCapability = OfflineState.OFFLINE_PARTIAL,
                    editCapability = EditMode.NONE,
                    offerSongCapability = OfferMode.OFFERABLE
                )

                // NEBUC
                isNebucPlaylist() -> capabilities.copy(
                    offlineCapability = OfflineState.OFFLINE_PARTIAL,
                    editCapability = EditMode.NONE,
                    offerSongCapability = offerSongCapability
                )


                // Own Playlist
                isOwnPlaylist() ->
                    capabilities.copy(
                        offlineCapability = OfflineState.OFFLINE_PARTIAL,
                        shareCapability = ShareMode.SHAREABLE,
                        editCapability = EditMode.EDITABLE,
                        orderCapability = OrderMode.ORDERABLE,
                        renameCapability = RenameMode.RENAMEABLE,
                        deleteCapability = DeleteMode.DELETEABLE,
                        publicCapability = PublishMode.PUBLICABLE,
                        offerSongCapability = offerSongCapability
                    )

                else ->
                    capabilities.copy(
                        offlineCapability = OfflineState.OFFLINE_ALL,
                        shareCapability = ShareMode.SHAREABLE_IF_PUBLIC,
                        followCapability = FollowMode.FOLLOWABLE,
                        hideMediaCapability = hideMediaCapability
                    )
            }
        }

        /**
         * Builds capabilities for a video list. Unlike song playlists, filtering and sorting are
         * always on, and force shuffle plays no part. No branch sets hiding, so it stays NONE.
         */
        fun VideoPlayList.createForVideoList(): PlaylistCapabilities {
            val capabilities = PlaylistCapabilities(
                filterCapability = FilterMode.FILTERABLE,
                sortCapability = SortableMode.SORTABLE
            )
            // Liked videos, matched by id or by type, are offline in part and always offer songs.
            // Own video lists get full editing and also always offer songs, whereas own song
            // playlists can lose offering under force shuffle. Any other list is fully offline,
            // shareable only if public and followable.
            return when {
                // Liked Videos ByID
                isLikedVideosById() -> capabilities.copy(
                    offlineCapability = OfflineState.OFFLINE_PARTIAL,
                    editCapability = EditMode.NONE,
                    offerSongCapability = OfferMode.OFFERABLE
                )

                // Liked Videos ByType
                isLikedVideosType() -> capabilities.copy(
                    offlineCapability = OfflineState.OFFLINE_PARTIAL,
                    editCapability = EditMode.NONE,
                    offerSongCapability = OfferMode.OFFERABLE
                )

                // Own Playlist
                isOwnVideoList() -> capabilities.copy(
                    offlineCapability = OfflineState.OFFLINE_PARTIAL,
                    shareCapability = ShareMode.SHAREABLE,
                    editCapability = EditMode.EDITABLE,
                    orderCapability = OrderMode.ORDERABLE,
                    renameCapability = RenameMode.RENAMEABLE,
                    deleteCapability = DeleteMode.DELETEABLE,
                    publicCapability = PublishMode.PUBLICABLE,
                    offerSongCapability = OfferMode.OFFERABLE
                )

                else -> {
                    if (user.isSpecialUser()) {
                        capabilities.copy(
                            offlineCapability = OfflineState.OFFLINE_ALL,
                            shareCapability = ShareMode.SHAREABLE_IF_PUBLIC,
                            followCapability = FollowMode.FOLLOWABLE,
                        )
                    } else {
                        capabilities.copy(
                            offlineCapability = OfflineState.OFFLINE_ALL,
                            shareCapability = ShareMode.SHAREABLE_IF_PUBLIC,
                            followCapability = FollowMode.FOLLOWABLE,
                        )
                    }
                }
            }
        }
    }
}

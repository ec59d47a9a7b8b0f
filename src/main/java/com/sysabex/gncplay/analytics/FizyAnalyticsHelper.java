package com.sysabex.gncplay.analytics;

import app.player.PlayableMediaContent;
import android.support.v4.media.session.MediaSessionCompat;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;

import androidx.annotation.NonNull;

import com.sysabex.gncplay.analytics.events.base.AnalyticsDirection;
import com.sysabex.gncplay.viewModel.wrapper.PackageWrapper;
import com.sysabex.model.Album;
import com.sysabex.model.Playlist;
import com.sysabex.model.SearchType;
import com.sysabex.model.Song;
import com.sysabex.model.UserListeningPackageInfo;
import com.sysabex.model.UserPackageInfo;
import com.sysabex.model.Video;
import com.sysabex.model.VideoPlayList;
import com.sysabex.model.base.BaseMedia;
import com.sysabex.model.base.FizyMediaSource;

import java.util.ArrayList;

/**
 * Static facade over AnalyticsManagerV1. Every method forwards directly; only the cached-media and
 * repeat-mode events filter their input first.
 */
public class FizyAnalyticsHelper {

    public static void displayArtistPage(String id, String name) {
        AnalyticsManagerV1.sendArtistPageView(id, name);
    }

    public static void sendAddSongToPlaylist(ArrayList<BaseMedia> audios) {
        AnalyticsManagerV1.sendAddSongToPlaylist(audios);
    }

    public static void sendAddToMyAlbums(Album album) {
        AnalyticsManagerV1.sendAddToMyAlbums(album);
    }

    public static void sendAddVideoToPlaylist(ArrayList<BaseMedia> videos) {
        AnalyticsManagerV1.sendAddVideoToPlaylist(videos);
    }

    public static void sendAlbumPageView(Album album) {
        AnalyticsManagerV1.sendAlbumPageView(album);
    }

    public static void sendCreatePlaylist() {
        AnalyticsManagerV1.sendCreatePlaylist();
    }

    public static void sendCreateVideoPlaylist() {
        AnalyticsManagerV1.sendCreateVideoPlaylist();
    }

    public static void sendHideMedia(BaseMedia item, AnalyticsDirection direction, FizyMediaSource source) {
        AnalyticsManagerV1.sendHideMedia(item, direction, source);
    }

    public static void sendMediaCached(BaseMedia media) {
        // Null media, and media that is neither a Song nor a Video, send nothing. Song is tested
        // first.
        if (media != null) {
            if (media instanceof Song) {
                AnalyticsManagerV1.sendSongCached((Song) media);
            } else if (media instanceof Video) {
                AnalyticsManagerV1.sendVideoCached((Video) media);
            }
        }
    }

    public static void sendPlaylistFollowed(Playlist playlist) {
        AnalyticsManagerV1.sendPlaylistFollowed(playlist);
    }

    public static void sendProfileCreate() {
        AnalyticsManagerV1.sendProfileCreate();
    }

    /**
     * The stream-start event of the media the player shows (MaxiPlayerFragment, once playback of it is under way). The
     * metadata's own bundle holds the media extras the event reads (type, source list, album ...), so the queue item is
     * built with it; a radio stream counts as audio, a video (media type 1) as video.
     */
    public static void sendMediaStreamed(MediaMetadataCompat metadata, boolean isRadio) {
        MediaDescriptionCompat description = metadata.getDescription();
        MediaDescriptionCompat withExtras = new MediaDescriptionCompat.Builder()
                .setMediaId(description.getMediaId())
                .setTitle(description.getTitle())
                .setSubtitle(description.getSubtitle())
                .setMediaUri(description.getMediaUri())
                .setExtras(metadata.getBundle())
                .build();
        PlayableMediaContent content = !isRadio && metadata.getLong("extra.media.type") == 1L
                ? PlayableMediaContent.VIDEO : PlayableMediaContent.AUDIO;
        AnalyticsManagerV1.sendMediaStreamed(new MediaSessionCompat.QueueItem(withExtras, 0L),
                1f, content);
    }

    public static void sendPurchaseEvent(PackageWrapper packageWrapper, boolean isSkuPackage) {
        // V1 reports purchases of offers (premium.data.Offer); a PackageWrapper carries none, so V1 gets no offer and,
        // as for any missing offer, sends nothing. The premium screens hand their Offer to V1 directly.
        AnalyticsManagerV1.sendPurchaseEvent(null, isSkuPackage, "Paketler");
    }

    public static void sendReadyListPageView(String id, String name) {
        AnalyticsManagerV1.sendReadyListPageView(id, name);
    }

    /**
     * This method sends mediaSession description as arguments to analytics event.
     */

    public static void sendRepeatModeEvent(MediaMetadataCompat mediaMetadata) {
        // Null metadata sends nothing.
        if (mediaMetadata != null) {
            AnalyticsManagerV1.sendRepeatModeEvent(mediaMetadata);
        }

    }

    public static void sendSearchEvent(SearchType searchType, String searchTerm) {
        // No fast-search result from this entry point; the search type is sent as the search source.
        AnalyticsManagerV1.sendSearchEvent(searchTerm, null, searchType.name());
    }

    public static void sendSetAsPlaylistPublic() {
        AnalyticsManagerV1.sendSetPlaylistPublic();
    }

    public static void sendShareVideo(BaseMedia media, int shareType) {
        AnalyticsManagerV1.sendVideoShareEvent(media, shareType);
    }

    /**
     * This method sends mediaSession description as arguments to analytics event.
     */
    public static void sendSongLiked(MediaDescriptionCompat description) {
        // Unlike the repeat-mode event, there is no null check here, so a null description is
        // passed straight through.
        AnalyticsManagerV1.sendSongLiked(description);
    }

    public static void sendSongShareEvent(BaseMedia media, int shareType) {
        AnalyticsManagerV1.sendSongShareEvent(media, shareType);
    }

    /**
     * This method sends mediaSession description as arguments to analytics event.
     */
    public static void sendVideoLiked(MediaDescriptionCompat description) {
        // Same as the song variant: the description is forwarded unchecked.
        AnalyticsManagerV1.sendVideoLiked(description);
    }

    public static void sendVideoPlaylistFollowed(VideoPlayList playlist) {
        AnalyticsManagerV1.sendVideoPlaylistFollowed(playlist);
    }

    public static void sendYoutubeSearch(String query) {
        AnalyticsManagerV1.sendSearchOnYoutubeEvent(query);
    }

    /**
     * Every time the user sees a new page, the app should invoke this function.
     * If the user switches to a different view within Activity or Fragment
     * (rather than a full page)
     * the app should also invoke this call.
     *
     * @param screenName Name of the screen to be recorded
     * @param data       Bundle for additional data that can be tagged with the event.
     */
    public static void showPage(@NonNull String screenName, Bundle data) {
        // Only screenName is marked non-null; data is forwarded as given, including null.
        AnalyticsManagerV1.sendScreenName(screenName, data);
    }


    public static void updateUserInfo(UserPackageInfo userPackageInfo, UserListeningPackageInfo userListeningPackageInfo) {
        AnalyticsManagerV1.updateUserInfo(userPackageInfo, userListeningPackageInfo);
    }
}

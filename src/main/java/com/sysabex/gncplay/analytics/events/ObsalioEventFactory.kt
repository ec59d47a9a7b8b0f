/*
 * Builds the analytics events that go to the Obsalio library. Each method takes what the caller
 * passes, usually an ExtractedEvent, and copies selected fields into an event's constructor or
 * setters. Methods keep no state and can be called in any order. The analyticsDataProvider is read
 * only by the audiobook stream method. Null handling differs by method: some turn missing strings
 * into "", others pass nulls through, and a null return means no event is sent.
 */
package com.sysabex.gncplay.analytics.events


import android.annotation.SuppressLint
import android.os.Bundle

import com.obsalio.ObsalioEvent
import com.sysabex.gncplay.analytics.events.base.AnalyticsDataProvider
import com.sysabex.gncplay.analytics.events.base.AnalyticsHelper
import com.sysabex.gncplay.analytics.events.base.ExtractedEvent
import com.sysabex.gncplay.analytics.events.obsalio.AddSongToPlaylist
import com.sysabex.gncplay.analytics.events.obsalio.AddToMyAlbums
import com.sysabex.gncplay.analytics.events.obsalio.AddVideoToPlaylist
import com.sysabex.gncplay.analytics.events.obsalio.AudiobookAddToCatalog
import com.sysabex.gncplay.analytics.events.obsalio.CreateNewPlaylist
import com.sysabex.gncplay.analytics.events.obsalio.CreateVideoPlaylist
import com.sysabex.gncplay.analytics.events.obsalio.DiscoverTabClick
import com.sysabex.gncplay.analytics.events.obsalio.DisplayAlbum
import com.sysabex.gncplay.analytics.events.obsalio.DisplayArtistPage
import com.sysabex.gncplay.analytics.events.obsalio.DisplayPlaylist
import com.sysabex.gncplay.analytics.events.obsalio.DisplayPodcast
import com.sysabex.gncplay.analytics.events.obsalio.EpisodeLike
import com.sysabex.gncplay.analytics.events.obsalio.FollowArtist
import com.sysabex.gncplay.analytics.events.obsalio.LikeSong
import com.sysabex.gncplay.analytics.events.obsalio.LikeVideo
import com.sysabex.gncplay.analytics.events.obsalio.ListenAudioBook
import com.sysabex.gncplay.analytics.events.obsalio.ListenEpisode
import com.sysabex.gncplay.analytics.events.obsalio.ListenRadio
import com.sysabex.gncplay.analytics.events.obsalio.ListenSong
import com.sysabex.gncplay.analytics.events.obsalio.NebucalanAddtofavourites
import com.sysabex.gncplay.analytics.events.obsalio.NebucalanAddtoplaylist
import com.sysabex.gncplay.analytics.events.obsalio.NebucalanFoundinfizy
import com.sysabex.gncplay.analytics.events.obsalio.NebucalanNotFound
import com.sysabex.gncplay.analytics.events.obsalio.NebucalanPlay
import com.sysabex.gncplay.analytics.events.obsalio.NebucalanSooninfizy
import com.sysabex.gncplay.analytics.events.obsalio.NebucalanTapandsearch
import com.sysabex.gncplay.analytics.events.obsalio.PodcastLike
import com.sysabex.gncplay.analytics.events.obsalio.PodcastNotify
import com.sysabex.gncplay.analytics.events.obsalio.RepeatSong
import com.sysabex.gncplay.analytics.events.obsalio.ScreenView
import com.sysabex.gncplay.analytics.events.obsalio.Search
import com.sysabex.gncplay.analytics.events.obsalio.SetPlaylistAsPublic
import com.sysabex.gncplay.analytics.events.obsalio.SharePlaylist
import com.sysabex.gncplay.analytics.events.obsalio.ShareSong
import com.sysabex.gncplay.analytics.events.obsalio.SignUp
import com.sysabex.gncplay.analytics.events.obsalio.TurnOnOffline
import com.sysabex.gncplay.analytics.events.obsalio.UnfollowArtist
import com.sysabex.gncplay.analytics.events.obsalio.UserExplicitSetting
import com.sysabex.gncplay.analytics.events.obsalio.WatchVideo

import java.util.Date

/**
 * Suppresses the Android lint warning for a when over an IntDef value that does not list every
 * constant, as in provideSongStreamStartedEvent, which matches three source codes and sends the
 * rest to else.
 */
@SuppressLint("SwitchIntDef")
class ObsalioEventFactory(private val analyticsDataProvider: AnalyticsDataProvider) :
    AnalyticsEventFactory<ObsalioEvent> {

    override fun provideRegisterEvent(method: String?): ObsalioEvent? {
        // The sign-up time is the device clock at the moment this event is built, not a time from
        // the caller.
        val event = SignUp()
        event.setSignUp(Date())
        return event
    }

    override fun provideEvent(pageName: String, mediaEvent: Bundle?): ObsalioEvent? {
        // Only the page name goes into the screen view.
        return ScreenView(pageName)
    }

    override fun provideAddSongToPlaylist(
        name: String?,
        event: ExtractedEvent
    ): ObsalioEvent? {
        // Missing strings become "" so the constructor always gets non-null values. The six-field
        // order (provider, album name, artist name, media name, media id, album id) is shared by
        // LikeSong, TurnOnOffline, ShareSong, ListenSong and RepeatSong.
        return AddSongToPlaylist(
            event.provider ?: "",
            event.albumName ?: "",
            event.artistName ?: "",
            event.mediaName ?: "",
            event.mediaId ?: "",
            event.albumId ?: ""
        )
    }

    override fun provideRadioStreamStartedEvent(
        name: String?,
        event: ExtractedEvent
    ): ObsalioEvent? {
        // Unlike the song and video stream events, there is no sourceCode check here, and mediaId
        // and bluetoothType are passed through even when null.
        return ListenRadio(
            event.mediaId,
            event.bluetoothType
        )
    }

    private fun getSourceType(event: ExtractedEvent): String? {
        // Shared by the video and song stream builders so both get their source type the same way.
        return AnalyticsHelper.getSourceType(event)
    }

    override fun provideVideoStreamStartedEvent(
        name: String?,
        event: ExtractedEvent
    ): ObsalioEvent? {
        // A sourceCode of -1 yields no event at all; every other value, including unknown ones,
        // builds a WatchVideo.
        if (event.sourceCode == -1) return null
        // The first four arguments are defaulted to "", but artistName is passed as is and may be
        // null.
        return WatchVideo(
            event.artistId.orEmpty(),
            event.mediaId.orEmpty(),
            event.playTypeString.orEmpty(),
            event.mediaName.orEmpty(),
            event.artistName
        ).apply {
            setSourceType(getSourceType(event))
            // Source id and name come straight from the event with no per-source-code choice,
            // unlike the song stream event.
            setSourceID(event.sourceId)
            setSourceName(event.sourceName)
            setBluetoothType(event.bluetoothType)
        }
    }

    override fun provideSearchEvent(name: String?, event: ExtractedEvent): ObsalioEvent {
        // A null query becomes "", so this method always returns an event, which matches its
        // non-null return type.
        return Search(event.searchQuery.orEmpty())
    }

    override fun provideSongLikeEvent(name: String?, event: ExtractedEvent): ObsalioEvent? {
        // Same six fields as AddSongToPlaylist, but nulls are passed through rather than replaced
        // with "".
        return LikeSong(
            event.provider,
            event.albumName,
            event.artistName,
            event.mediaName,
            event.mediaId,
            event.albumId
        )
    }

    override fun provideSongCachedEvent(name: String?, event: ExtractedEvent): ObsalioEvent? {
        // A song cached event is reported as TurnOnOffline, using the shared six-field order with
        // nulls passed through.
        return TurnOnOffline(
            event.provider,
            event.albumName,
            event.artistName,
            event.mediaName,
            event.mediaId,
            event.albumId
        )
    }

    override fun provideSongShareEvent(name: String?, event: ExtractedEvent): ObsalioEvent? {
        return ShareSong(
            event.provider,
            event.albumName,
            event.artistName,
            event.mediaName,
            event.mediaId,
            event.albumId
        )
    }

    override fun provideSongStreamStartedEvent(
        name: String?,
        event: ExtractedEvent
    ): ObsalioEvent? {
        // Same guard as the video stream: -1 means no ListenSong is sent.
        if (event.sourceCode == -1) {
            return null
        }
        // Eight fields, all defaulted to "": the shared six, then play type and artist id.
        return ListenSong(
            event.provider.orEmpty(),
            event.albumName.orEmpty(),
            event.artistName.orEmpty(),
            event.mediaName.orEmpty(),
            event.mediaId.orEmpty(),
            event.albumId.orEmpty(),
            event.playTypeString.orEmpty(),
            event.artistId.orEmpty(),
        ).apply {
            setSourceType(getSourceType(event))

            // Source id and name depend on the kind of source the song was started from
            when (event.sourceCode) {
                // Code 23 takes the source from the artist fields, so artistId "a1" with a null
                // artistName gives source id "a1" and source name "".
                23 -> {
                    setSourceID(event.artistId.orEmpty())
                    setSourceName(event.artistName ?: "")
                }
                // Codes 26 and 39 keep sourceId but name the source with sourceMoodName instead of
                // sourceName.
                26
                , 39 -> {
                    setSourceID(event.sourceId.orEmpty())
                    setSourceName(event.sourceMoodName ?: "")
                }
                else -> {
                    // Any other code, such as 0, uses sourceId and sourceName, each defaulted to
                    // "".
                    setSourceID(event.sourceId.orEmpty())
                    setSourceName(event.sourceName ?: "")
                }
            }

            // Set after the when, so every source code carries the Bluetooth type.
            setBluetoothType(event.bluetoothType)
        }
    }

    override fun provideSetPlaylistAsPublic(name: String?): ObsalioEvent? {
        // Carries no data from the caller.
        return SetPlaylistAsPublic()
    }

    override fun provideLansaFenTapAndSearchEvent(): ObsalioEvent? {
        return NebucalanTapandsearch()
    }

    override fun provideLansaFenNotFoundEvent(): ObsalioEvent? {
        return NebucalanNotFound()
    }

    override fun provideLansaFenPlayEvent(extracted: ExtractedEvent): ObsalioEvent? {
        // The artist comes from mainArtistName, not artistName, and mediaId goes into
        // setSongalbumID while albumId goes into setAlbumID.
        return NebucalanPlay().apply {
            setAlbumName(extracted.albumName)
            setSongalbumID(extracted.mediaId)
            setAlbumID(extracted.albumId)
            setSongName(extracted.mediaName)
            setArtistName(extracted.mainArtistName)
        }
    }

    override fun provideLansaFenFoundEvent(extracted: ExtractedEvent): ObsalioEvent? {
        return NebucalanFoundinfizy().apply {
            setAlbumName(extracted.albumName)
            // Same field mapping as provideLansaFenPlayEvent; keep the two in step.
            setSongalbumID(extracted.mediaId)
            setAlbumID(extracted.albumId)
            setSongName(extracted.mediaName)
            setArtistName(extracted.mainArtistName)
        }
    }

    override fun provideLansaFenAddToList(extracted: ExtractedEvent): ObsalioEvent? {
        // Only the main artist name is sent; no song or album ids.
        return NebucalanAddtoplaylist().apply {
            setArtistName(extracted.mainArtistName)
        }
    }

    override fun provideLansaFenAddFavoriteEvent(extracted: ExtractedEvent): ObsalioEvent? {
        return NebucalanAddtofavourites().apply {
            setArtistName(extracted.mainArtistName)
        }
    }

    override fun provideLansaFenComingSoonFizyEvent(extracted: ExtractedEvent): ObsalioEvent? {
        // Carries the main artist and song name but no ids, unlike the play and found events.
        return NebucalanSooninfizy().apply {
            setArtistName(extracted.mainArtistName)
            setSongName(extracted.mediaName)
        }
    }

    override fun provideVideoCachedEvent(
        name: String?,
        event: ExtractedEvent
    ): ObsalioEvent? {
        // Always returns null, so a cached video never produces an event.
        return null
    }

    override fun provideVideoLikeEvent(name: String?, event: ExtractedEvent): ObsalioEvent? {
        // Argument order here is artist, name, id; AddVideoToPlaylist below takes name, id,
        // artist, so the two must not be swapped.
        return LikeVideo(
            event.artistName,
            event.mediaName,
            event.mediaId
        )
    }

    override fun provideAddVideoToPlaylist(
        name: String?,
        event: ExtractedEvent
    ): ObsalioEvent? {
        // Nullable fields pass through unchanged.
        return AddVideoToPlaylist(
            event.mediaName,
            event.mediaId,
            event.artistName
        )
    }

    override fun provideCreatePlaylist(subject: String?): ObsalioEvent? {
        return CreateNewPlaylist()
    }

    override fun provideCreateVideoPlaylist(subject: String?): ObsalioEvent? {
        return CreateVideoPlaylist()
    }

    override fun provideArtistPageView(name: String?, event: ExtractedEvent): ObsalioEvent? {
        // Both values may be null; FollowArtist and UnfollowArtist take the same pair.
        return DisplayArtistPage(
            event.artistId,
            event.artistName
        )
    }

    override fun providePodcastNotifyEvent(event: ExtractedEvent): ObsalioEvent? {
        return PodcastNotify().apply {
            // The podcast itself is the media here, so its name comes from mediaName.
            setPodcastName(event.mediaName)
        }
    }

    override fun providePodcastLikeEvent(event: ExtractedEvent): ObsalioEvent? {
        return PodcastLike().apply {
            setPodcastName(event.mediaName)
        }
    }

    override fun provideEpisodeLikeEvent(event: ExtractedEvent): ObsalioEvent? {
        return EpisodeLike().apply {
            // The episode is the media and the podcast is its source, so the podcast name comes
            // from sourceName.
            setEpisodeName(event.mediaName)
            setPodcastName(event.sourceName)
        }
    }

    override fun provideAudioBookLikeEvent(event: ExtractedEvent): ObsalioEvent? {
        // An audiobook like is reported as adding it to the catalog, keyed by mediaId.
        return AudiobookAddToCatalog().apply {
            setAudiobookName(event.mediaName)
            setAudiobookId(event.mediaId)
            setAuthor(event.author)
        }
    }

    override fun provideAudioBookStreamStartedEvent(name: String?, event: ExtractedEvent): ObsalioEvent? {
        return ListenAudioBook().apply {
            // The book id is parentId while mediaId is the chapter id, so the media here is a
            // chapter inside the book.
            setAudioBookId(event.parentId)
            setAudioBookName(event.mediaName)
            setChapterId(event.mediaId)
            setAuthorName(event.author)
            setAuthorId(event.authorId)
            setGenreName(event.genreName)
            setTagName(event.tagNames)
            // Package names are read from the provider on every call, so they reflect the user's
            // packages at the time the stream starts.
            setPackageName(analyticsDataProvider.getUserPackageNames())
        }
    }

    override fun provideEpisodeStreamStartedEventGA(event: ExtractedEvent): ObsalioEvent? {
        return ListenEpisode().apply {
            // The podcast id and name come from the source fields, unlike provideEpisodeLikeEvent,
            // which has no podcast id.
            setEpisodeID(event.mediaId)
            setEpisodeName(event.mediaName)
            setPodcastID(event.sourceId)
            setPodcastName(event.sourceName)
            // Calls AnalyticsHelper directly. getSourceType does the same, so the result matches
            // the song and video events.
            setSourceType(AnalyticsHelper.getSourceType(event))
            setCategoryID(event.categoryIdList)
            setCategoryDescription(event.categoryName)
        }
    }

    override fun providePlaylistShared(
        name: String?,
        event: ExtractedEvent
    ): ObsalioEvent? {
        // Both values pass through as they are and may be null.
        return SharePlaylist(
            event.playlistId,
            event.playlistName
        )
    }

    override fun provideSendAddToMyAlbums(name: String?, event: ExtractedEvent): ObsalioEvent? {
        // Album id and name may be null, but artist name and provider become "".
        return AddToMyAlbums(
            event.albumId,
            event.albumName,
            event.artistName.orEmpty(),
            event.provider.orEmpty()
        )
    }

    override fun provideAlbumPageView(name: String?, event: ExtractedEvent): ObsalioEvent? {
        // All four values pass through unchanged and may be null.
        return DisplayAlbum(
            event.albumId,
            event.albumName,
            event.artistId,
            event.artistName
        )
    }

    override fun provideArtistFollowedEvent(name: String?, event: ExtractedEvent): ObsalioEvent? {
        return FollowArtist(
            event.artistId,
            event.artistName
        )
    }

    override fun provideArtistUnFollowedEvent(name: String?, event: ExtractedEvent): ObsalioEvent? {
        return UnfollowArtist(
            event.artistId,
            event.artistName
        )
    }

    override fun providePodcastPageView(name: String?, event: ExtractedEvent): ObsalioEvent? {
        return DisplayPodcast().apply {
            // On a podcast page the podcast is the media, so its id comes from mediaId, whereas
            // the episode stream takes the podcast id from sourceId.
            setPodcastID(event.mediaId)
            setPodcastName(event.mediaName)
            setCategoryID(event.categoryIdList)
            setCategoryDescription(event.categoryName)
        }
    }

    override fun provideReadyListPageView(name: String?, event: ExtractedEvent): ObsalioEvent? {
        // The playlist name is trimmed before sending, so "  Road Trip " becomes "Road Trip"; a
        // null name stays null.
        return DisplayPlaylist(
            event.playlistId,
            event.playlistName?.let { it.trim() }
        )
    }

    override fun provideRepeatMode(name: String?, event: ExtractedEvent): ObsalioEvent? {
        // Same six fields as ListenSong's first six, each defaulted to "".
        return RepeatSong(
            event.provider.orEmpty(),
            event.albumName.orEmpty(),
            event.artistName.orEmpty(),
            event.mediaName.orEmpty(),
            event.mediaId.orEmpty(),
            event.albumId.orEmpty()
        )
    }

    override fun provideExplicitSettingEvent(checked: Boolean): ObsalioEvent? {
        val event = UserExplicitSetting()
        // The toggle's new state is sent as is, true for on and false for off.
        event.setUserExplicitSettingOn(checked)
        return event
    }

    override fun provideHomePageTabEvent(tabName: String): ObsalioEvent? {
        val event = DiscoverTabClick()
        // The tab name is sent as the event label with no change.
        event.setEventLabel(tabName)
        return event
    }

}

/*
 * Converts app model objects (songs, albums, artists, playlists, podcasts, audiobooks, search
 * results, moods and more) into anonymous ContentItem or TimedContentItem objects with a fixed set
 * of display slots. Each single-item mapper returns an object whose properties are mostly getters,
 * so they read the wrapped model again on every access instead of taking values once. A few slots,
 * such as deeplink, are constants set at construction. The plural helpers map a list one-to-one in
 * order, and the indexed helpers also pass each element's zero-based position into a description
 * string. Fast search and history mappers resolve their type string through the private
 * toMediaType before choosing placeholders, secondary text and display types. A ResourceProvider
 * supplies localized text, and where it is nullable, the provider-built text falls back to an
 * empty string.
 */
package app.compose.toolbar

import android.annotation.SuppressLint
import app.language.orZero
import app.media4.MediaType
import app.paging.PageBindingAdapters
import com.sysabex.gncplay.util.ResourceProvider
import com.sysabex.gncplay.R
import app.language.ImageUrlResizer
import com.sysabex.gncplay.view.fragment.search.history.HistoryItem
import com.sysabex.model.EpisodeWrapper
import com.sysabex.model.PlaylistTheme
import com.sysabex.model.api.util.ServerUtils

/**
 * Each list helper like this returns a new list of the same length and order, with one mapped
 * object per element; an empty input gives an empty list.
 */
fun radioItems(list: List<com.sysabex.model.Radio>): List<ContentItem<com.sysabex.model.Radio>> = list.map { radioItem(it) }

fun searchMenuPodcastCategoryItems(list: List<com.sysabex.model.SearchMenuPodcastCategory>): List<ContentItem<com.sysabex.model.SearchMenuPodcastCategory>> = list.map { searchMenuPodcastCategoryItem(it) }

fun searchMenuCategoryItems(list: List<com.sysabex.model.SearchMenuCategory>): List<ContentItem<com.sysabex.model.SearchMenuCategory>> = list.map { searchMenuCategoryItem(it) }

/**
 * mapIndexed passes each song's zero-based position, so the third song gets index 2 and a
 * description ending in "#_index_2".
 */
fun indexedSongItems(list: List<com.sysabex.model.Song>): List<TimedContentItem<com.sysabex.model.Song>> = list.mapIndexed { index, data -> indexedSongItem(data, index) }

fun songItems(list: List<com.sysabex.model.Song>): List<ContentItem<com.sysabex.model.Song>> = list.map { songItem(it) }

/**
 * Slots are filled as the code assigns them: title holds the id as text, subtitle the resized
 * image URL, imageUrl the podcast name and contentId the episode name. startTime and endTime come
 * from duration and listenedDuration.
 */
fun indexedEpisodeWrapperItem(episodeWrapper: EpisodeWrapper, index: Int) = object : TimedContentItem<EpisodeWrapper>() {
    override val title get() = episodeWrapper.id.toString() // episode id
    override val subtitle get() = ImageUrlResizer.resizeUrl(episodeWrapper.imageUrl, 320)
    override val rank get() = R.drawable.placeholder_list_large
    override val imageUrl get() = episodeWrapper.podcastName
    override val deeplink: String = ""
    override val contentId get() = episodeWrapper.name
    override val viewType get() = ItemDisplayType.SQUARE
    override val isEnabled get() = episodeWrapper.isExplicit
    // caption is overridden only by this mapper and holds the episode description.
    override val caption get() = episodeWrapper.description // episode desc
    // Built from title, which here is the id, so id 42 at index 3 gives "42#_index_3"; the same
    // episode placed twice in one list still gets two different descriptions.
    override val description get() = "${title}#_index_$index"
    // Multiplying by the Long literal 1000L does the arithmetic in Long, so a duration of 215
    // yields 215000 without Int overflow for large values.
    override val startTime get() = episodeWrapper.duration * 1000L
    // listenedDuration is passed through unscaled, unlike startTime, which is multiplied by 1000.
    override val endTime get() = episodeWrapper.listenedDuration
    override val item get() = episodeWrapper
}

fun indexedSongItem(song: com.sysabex.model.Song, index: Int) = object : TimedContentItem<com.sysabex.model.Song>() {
    // title carries the song id as a string; this mirrors indexedEpisodeWrapperItem except that
    // imageUrl holds the artist name and there is no caption.
    override val title get() = song.id.toString() //song id
    override val subtitle get() = ImageUrlResizer.resizeUrl(song.imagePath, 320)
    override val rank get() = R.drawable.placeholder_list_large
    override val imageUrl get() = song.artistName
    override val deeplink: String = ""
    override val contentId get() = song.name
    override val viewType get() = ItemDisplayType.SQUARE
    override val isEnabled get() = song.isExplicit
    override val startTime get() = song.duration * 1000L
    override val description get() = "${title}#_index_$index"
    // endTime is a constant 0L set once, so unlike the episode mapper nothing is read from the
    // song for it.
    override val endTime: Long = 0L
    override val item get() = song
}

/**
 * History entries are typed by a free-form string, so imageUrl shows a localized type label from
 * searchTypeTitle; a missing or unknown type still gets a label through the UNKNOWN branch.
 */
fun historyItem(item: HistoryItem, resourceProvider: ResourceProvider) = object : ContentItem<HistoryItem>() {
    override val title get() = item.id
    override val subtitle get() = ImageUrlResizer.resizeUrl(item.imageUrl, 320)
    override val rank get() = R.drawable.placeholder_list_large
    override val imageUrl get() = searchTypeTitle(resourceProvider, item.type)
    override val deeplink: String = ""
    // A null name becomes an empty string rather than propagating null.
    override val contentId get() = item.name ?: ""
    override val viewType get() = ItemDisplayType.NONE
    override val isEnabled get() = item.isExplicit
    override val item get() = item
}

fun albumItem(album: com.sysabex.model.Album) = object : ContentItem<com.sysabex.model.Album>() {
    override val title get() = album.id
    override val subtitle get() = ImageUrlResizer.resizeUrl(album.imagePath, 320)
    override val rank get() = R.drawable.placeholder_album_large
    override val imageUrl get() = album.artistName
    override val deeplink: String = ""
    override val contentId get() = album.name
    override val viewType get() = ItemDisplayType.SQUARE
    override val isEnabled get() = album.isExplicit
    override val item get() = album
}

/**
 * Artists use the CIRCLE display type, have no secondary text and set isEnabled to a constant
 * false instead of reading the model.
 */
fun artistItem(artist: com.sysabex.model.Artist) = object : ContentItem<com.sysabex.model.Artist>() {
    override val title get() = artist.id
    override val subtitle get() = ImageUrlResizer.resizeUrl(artist.imagePath, 320)
    override val rank get() = R.drawable.placeholder_artist_large
    override val imageUrl: String = ""
    override val deeplink: String = ""
    override val contentId get() = artist.name
    override val viewType get() = ItemDisplayType.CIRCLE
    override val isEnabled = false
    override val item get() = artist
}

fun audioBookItem(audioBook: com.sysabex.model.AudioBook, viewType: ItemDisplayType) = object : ContentItem<com.sysabex.model.AudioBook>() {
    override val title get() = audioBook.id.toString()
    override val subtitle get() = ImageUrlResizer.resizeUrl(audioBook.imageUrl, 320)
    override val rank get() = R.drawable.placeholder_list_large
    // The caller's viewType decides the secondary text: SQUARE_WITH_BG_COLOR_LARGE_SUBTITLE shows
    // the description, or an empty string if it is null; any other type shows author names joined
    // by ", ", so authors "A" and "B" give "A, B".
    override val imageUrl get() = when (viewType) {
        ItemDisplayType.SQUARE_WITH_BG_COLOR_LARGE_SUBTITLE -> {
            audioBook.description ?: ""
        }
        else -> {
            audioBook.authors().joinToString(", ") { it.name }
        }
    }
    override val deeplink: String = ""
    override val contentId get() = audioBook.name
    override val viewType get() = viewType
    override val isEnabled = false
    override val item get() = audioBook
}

/**
 * Uses the RECTANGLE_PODCAST_CATEGORY display type and, unlike podcastCategoryInfoItem, passes its
 * image path through resizeUrl.
 */
fun audioBookCategoryInfoItem(info: com.sysabex.model.AudioBookCategoryInfo) = object : ContentItem<com.sysabex.model.AudioBookCategoryInfo>() {
    override val title get() = info.id.toString()
    override val subtitle get() = ImageUrlResizer.resizeUrl(info.imagePath, 320)
    override val rank get() = R.drawable.placeholder_artist_large
    override val imageUrl: String = ""
    override val deeplink: String = ""
    override val contentId get() = info.name
    override val viewType get() = ItemDisplayType.RECTANGLE_PODCAST_CATEGORY
    override val isEnabled = false
    override val item get() = info
}

fun basicPlaylistItem(playlist: com.sysabex.model.BasicPlaylistItem) = object : ContentItem<com.sysabex.model.BasicPlaylistItem>() {
    override val title get() = playlist.id
    override val subtitle get() = ImageUrlResizer.resizeUrl(playlist.mobileImageUrl, 320)
    override val rank get() = R.drawable.placeholder_list_large
    override val imageUrl: String = ""
    override val deeplink: String = ""
    override val contentId get() = playlist.name
    // Type strings match exactly and case-sensitively: both radio types give WAVE, "ARTIST" gives
    // CIRCLE, and any other value gives SQUARE.
    override val viewType
        get() = when (playlist.type) {
            "SONGRADIO" -> ItemDisplayType.WAVE
            "ARTISTRADIO" -> ItemDisplayType.WAVE
            "ARTIST" -> ItemDisplayType.CIRCLE
            else -> ItemDisplayType.SQUARE
        }
    override val isEnabled = false
    override val item get() = playlist
}

fun containerItem(container: com.sysabex.model.ContainerItem) = object : ContentItem<com.sysabex.model.ContainerItem>() {
    override val title get() = container.id
    override val subtitle get() = ImageUrlResizer.resizeUrl(container.imageUrl, 320)
    override val rank get() = R.drawable.placeholder_list_large
    override val imageUrl: String = ""
    override val deeplink: String = ""
    override val contentId get() = container.name
    override val viewType get() = ItemDisplayType.SQUARE
    override val isEnabled get() = container.isExplicit
    override val item get() = container
}

/**
 * viewType comes from the caller and is returned as is, so episodeItems applies one display type
 * to a whole list.
 */
fun episodeItem(episode: com.sysabex.model.Episode, viewType: ItemDisplayType) = object : ContentItem<com.sysabex.model.Episode>() {
    override val title get() = episode.id.toString()
    override val subtitle get() = ImageUrlResizer.resizeUrl(episode.imageUrl, 320)
    override val rank get() = R.drawable.placeholder_list_large
    // A missing podcast or a missing publisher yields an empty string.
    override val imageUrl get() = episode.podcast?.publisher ?: ""
    override val deeplink: String = ""
    override val contentId get() = episode.name
    override val viewType get() = viewType
    // Comparing with true treats a null explicit flag as false.
    override val isEnabled get() = episode.isExplicit == true
    override val item get() = episode
}

/**
 * position carries the like count. The secondary text in imageUrl appears only when a provider is
 * given and episodeCount is positive, and buildOwnerTitle builds it from the user, a formatted
 * episode count and the public flag.
 */
fun sybeTraItem(sybeTra: com.sysabex.model.SybeTra, resourceProvider: ResourceProvider?) = object : ContentItem<com.sysabex.model.SybeTra>() {
    override val title get() = sybeTra.idAsString
    override val subtitle get() = ImageUrlResizer.resizeUrl(sybeTra.imageUrl, 320)
    override val position get() = sybeTra.likeCount
    override val rank get() = R.drawable.ic_playlist_placeholder
    override val imageUrl: String
        get() = if (resourceProvider != null && sybeTra.episodeCount > 0) {
            // The !! asserts that buildOwnerTitle returned non-null, so a null result throws
            // NullPointerException when imageUrl is read.
            PageBindingAdapters.buildOwnerTitle(sybeTra.user, resourceProvider.format(R.string.episode_playlist_episode_count, sybeTra.episodeCount), sybeTra.isPublic)!!
        } else {
            ""
        }
    override val deeplink: String = ""
    // Falls back from name to description to an empty string; for example, a null name with
    // description "Late set" gives "Late set".
    override val contentId get() = sybeTra.name ?: (sybeTra.description ?: "")
    override val viewType get() = ItemDisplayType.SQUARE
    override val isEnabled = false
    override val item get() = sybeTra
}

/**
 * fastSearchItem, fastSearchCardItem and fastSearchRowItem share the id, image, placeholder and
 * label logic but differ in secondary text and display types; each getter parses type again
 * through toMediaType on every read.
 */
fun fastSearchItem(fastSearch: com.sysabex.model.FastSearch, resourceProvider: ResourceProvider) = object : ContentItem<com.sysabex.model.FastSearch>() {
    override val title get() = fastSearch.id
    // Fast search images pass 160 to resizeUrl rather than the 320 the other mappers use.
    override val subtitle get() = ImageUrlResizer.resizeUrl(fastSearch.imagePath, 160)
    override val rank
        get() = when (fastSearch.type.toMediaType()) {
            MediaType.VIDEO -> R.drawable.placeholder_video_large
            else -> R.drawable.placeholder_list_large
        }
    override val imageUrl
        get() = when (fastSearch.type.toMediaType()) {
            MediaType.SONG_LIST -> {
                // Song lists format the owner name with the song count, and video lists use their
                // own string with the video count.
                resourceProvider.format(R.string.search_share_subtitle_song, fastSearch.extra.username, fastSearch.extra.songcount)
            }
            MediaType.VIDEO_LIST -> {
                resourceProvider.format(R.string.search_share_subtitle_video, fastSearch.extra.username, fastSearch.extra.videocount)
            }
            MediaType.AUDIOBOOK -> {
                fastSearch.extra.authors ?: ""
            }
            MediaType.PODCAST -> {
                // Joins the publisher, the count and a plural noun chosen by getQuantityString for
                // that count, so publisher "P" with 3 episodes gives "P - 3 " followed by the
                // plural form for 3.
                fastSearch.extra.publisherName + " - " + fastSearch.extra.episodeCount + " " + resourceProvider.getQuantityString(R.plurals.podcast_episode, fastSearch.extra.episodeCount)
            }
            MediaType.EPISODE -> {
                fastSearch.extra.podcastName + " - " + fastSearch.extra.publisherName
            }
            // Artists show no secondary text; SONG, ALBUM, VIDEO and UNKNOWN fall to the artist
            // name or an empty string.
            MediaType.ARTIST -> ""
            else -> fastSearch.extra.artistname ?: ""
        }
    override val deeplink: String = ""
    override val contentId get() = fastSearch.label
    override val viewType
        get() = when (fastSearch.type.toMediaType()) {
            MediaType.SONG -> ItemDisplayType.SQUARE_HORIZONTAL_OPTION
            MediaType.SONG_LIST -> ItemDisplayType.SQUARE
            MediaType.VIDEO -> ItemDisplayType.RECTANGLE_HORIZONTAL_OPTION
            MediaType.VIDEO_LIST -> ItemDisplayType.SQUARE
            MediaType.ARTIST -> ItemDisplayType.CIRCLE_HORIZONTAL_MORE
            MediaType.ALBUM -> ItemDisplayType.SQUARE_HORIZONTAL_MORE
            MediaType.AUDIOBOOK -> ItemDisplayType.SQUARE_HORIZONTAL_MORE
            MediaType.PODCAST, MediaType.EPISODE -> ItemDisplayType.SQUARE_HORIZONTAL_MORE
            else -> ItemDisplayType.SQUARE_HORIZONTAL_OPTION
        }
    override val isEnabled get() = fastSearch.extra.isExplicit
    override val item get() = fastSearch
}

fun mainTimelineItem(timelineItem: com.sysabex.model.MainTimelineItem, resourceProvider: ResourceProvider?) = object : ContentItem<com.sysabex.model.MainTimelineItem>() {
    // A null id becomes "0", so title is never null.
    override val title get() = timelineItem.id ?: "0"
    // VIDEO entries take the video cover here and the artist name as contentId; other types use
    // imageUrl and name. The image is not passed through resizeUrl.
    override val subtitle get() = if (timelineItem.type == "VIDEO") (timelineItem.videoCoverUrl ?: "") else (timelineItem.imageUrl ?: "")
    override val rank get() = R.drawable.placeholder_list_large
    override val imageUrl: String
        @SuppressLint("DefaultLocale")
        get() = if (resourceProvider != null) formatSongCountSubtitle(timelineItem.userName, resourceProvider, timelineItem.songCount) else ""
    override val deeplink: String = ""
    override val contentId get() = if (timelineItem.type == "VIDEO") (timelineItem.artistName ?: "") else (timelineItem.name ?: "")
    override val viewType
        get() = when (timelineItem.type) {
            "PLAYLIST" -> ItemDisplayType.SQUARE
            "VIDEO" -> ItemDisplayType.RECTANGLE_TIMELINE_VIDEO
            else -> ItemDisplayType.RECTANGLE
        }
    override val isEnabled = false
    override val item get() = timelineItem
}

fun moodItem(mood: com.sysabex.model.Mood) = object : ContentItem<com.sysabex.model.Mood>() {
    // This is the only mapper here that overrides label, using the icon path; subtitle is the raw
    // image path without resizing.
    override val label get() = mood.iconPath
    override val subtitle get() = mood.imagePath
    override val title get() = mood.id
    override val rank get() = R.drawable.placeholder_mood_large
    override val imageUrl: String = ""
    override val deeplink: String = ""
    override val contentId get() = mood.name
    // A type of exactly 1 gives SQUARE_MOOD; any other value gives RECTANGLE_MOOD.
    override val viewType get() = if (mood.type == 1) ItemDisplayType.SQUARE_MOOD else ItemDisplayType.RECTANGLE_MOOD
    override val isEnabled = false
    override val item get() = mood
}

/**
 * As in sybeTraItem, position holds the like count, but the secondary text checks most-listened
 * artists before the owner line.
 */
fun playlistItem(playlist: com.sysabex.model.Playlist, resourceProvider: ResourceProvider?) = object : ContentItem<com.sysabex.model.Playlist>() {
    override val title get() = playlist.id
    override val subtitle get() = ImageUrlResizer.resizeUrl(playlist.mobileImageUrl, 320)
    override val position get() = playlist.likeCount
    override val rank get() = R.drawable.ic_playlist_placeholder
    override val imageUrl: String
        get() {
            val mostListenedArtists = playlist.mostlistenedartists
            // Branch order matters. Listened artists win even when no provider is given, and
            // joinToString with limit 3 truncates longer lists, so five artists A to E give "A, B,
            // C, ...". Only without artists does a provider with a positive song count produce the
            // owner line; otherwise the text is empty.
            return when {
                mostListenedArtists.isNullOrEmpty().not() -> mostListenedArtists.joinToString(separator = ", ", limit = 3, transform = { it.name })
                resourceProvider != null && playlist.songCount > 0 -> PageBindingAdapters.buildOwnerTitle(playlist.user, resourceProvider.format(R.string.latest_listened_list_song_count, playlist.songCount), playlist.isPublic)!!
                else -> ""
            }
        }
    override val deeplink: String = ""
    override val contentId get() = playlist.name ?: (playlist.description ?: "")
    // Unlike basicPlaylistItem, there is no "ARTIST" branch here, so an artist-typed playlist
    // renders as SQUARE.
    override val viewType
        get() = when (playlist.type) {
            "SONGRADIO" -> ItemDisplayType.WAVE
            "ARTISTRADIO" -> ItemDisplayType.WAVE
            else -> ItemDisplayType.SQUARE
        }
    override val isEnabled: Boolean = false
    override val item get() = playlist
}

/**
 * imageViewType picks which image URL feeds subtitle. The when covers both ImageShape values with
 * no else, so the compiler demands a new branch if a shape is added.
 */
fun playlistThemeItem(theme: PlaylistTheme, imageViewType: ImageShape) = object : ContentItem<PlaylistTheme>() {
    override val title get() = theme.id.toString()
    override val subtitle
        get() = when (imageViewType) {
            ImageShape.SQUARE -> ImageUrlResizer.resizeUrl(theme.imageUrl, 320)
            ImageShape.RECTANGLE -> ImageUrlResizer.resizeUrl(theme.rectangleImageUrl, 320)
        }
    override val rank get() = R.drawable.placeholder_genre_large
    override val imageUrl: String = ""
    override val deeplink: String = ""
    override val contentId get() = theme.name
    override val viewType get() = ItemDisplayType.SQUARE
    override val isEnabled = false
    override val item get() = theme
}

/**
 * viewType defaults to SQUARE, and as in audioBookItem, the large-subtitle type swaps the
 * publisher line for the description; both fall back to an empty string.
 */
fun podcastItem(podcast: com.sysabex.model.Podcast, viewType: ItemDisplayType = ItemDisplayType.SQUARE) = object : ContentItem<com.sysabex.model.Podcast>() {
    override val title get() = podcast.id.toString()
    override val subtitle get() = ImageUrlResizer.resizeUrl(podcast.imageUrl, 320)
    override val rank get() = R.drawable.placeholder_list_large
    override val imageUrl: String
    get() = when (viewType) {
        ItemDisplayType.SQUARE_WITH_BG_COLOR_LARGE_SUBTITLE -> {
            podcast.description ?: ""
        }
        else -> {
            podcast.publisher ?: ""
        }
    }
    override val deeplink: String = ""
    override val contentId get() = podcast.name
    override val viewType get() = viewType
    override val isEnabled get() = podcast.isExplicit == true
    override val item get() = podcast
}

fun podcastCategoryInfoItem(info: com.sysabex.model.PodcastCategoryInfo) = object : ContentItem<com.sysabex.model.PodcastCategoryInfo>() {
    override val title get() = info.id.toString()
    // The image path is used as given, not resized, and contentId takes categoryText.
    override val subtitle get() = info.imagePath
    override val rank get() = R.drawable.placeholder_artist_large
    override val imageUrl: String = ""
    override val deeplink: String = ""
    override val contentId get() = info.categoryText
    override val viewType get() = ItemDisplayType.RECTANGLE_PODCAST_CATEGORY
    override val isEnabled = false
    override val item get() = info
}

/**
 * radio.name fills both title and contentId; rank is an initialized property, computed once at
 * construction rather than on each read.
 */
fun radioItem(radio: com.sysabex.model.Radio) = object : ContentItem<com.sysabex.model.Radio>() {
    override val title get() = radio.name
    override val subtitle get() = ImageUrlResizer.resizeUrl(radio.imagePath, 320)
    override val rank = R.drawable.placeholder_list_large
    override val imageUrl: String = ""
    override val deeplink: String = ""
    override val contentId get() = radio.name
    override val viewType get() = ItemDisplayType.SQUARE
    override val isEnabled get() = radio.isExplicit
    override val item get() = radio
}

/**
 * title carries menuKey, and contentId looks up the localized value for the system language each
 * time it is read.
 */
fun searchMenuCategoryItem(category: com.sysabex.model.SearchMenuCategory) = object : ContentItem<com.sysabex.model.SearchMenuCategory>() {
    override val title get() = category.menuKey
    override val subtitle get() = category.imagePath
    override val rank get() = R.drawable.placeholder_genre_large
    override val imageUrl: String = ""
    override val deeplink: String = ""
    override val contentId get() = category.multiLangValues.getLocalizedValue(ServerUtils.getSystemLanguage())
    override val viewType get() = ItemDisplayType.SQUARE
    override val isEnabled = false
    override val item get() = category
}

/**
 * Mirrors searchMenuCategoryItem, with containerKey in title instead of menuKey.
 */
fun searchMenuPodcastCategoryItem(category: com.sysabex.model.SearchMenuPodcastCategory) = object : ContentItem<com.sysabex.model.SearchMenuPodcastCategory>() {
    override val title get() = category.containerKey
    override val subtitle get() = category.imagePath
    override val rank get() = R.drawable.placeholder_genre_large
    override val imageUrl: String = ""
    override val deeplink: String = ""
    override val contentId get() = category.multiLangValues.getLocalizedValue(ServerUtils.getSystemLanguage())
    override val viewType get() = ItemDisplayType.SQUARE
    override val isEnabled = false
    override val item get() = category
}

/**
 * Turns a raw type string into a localized label through toMediaType. The when lists every
 * MediaType case without else, which compiles only if all are covered, so adding a MediaType
 * constant requires a branch here.
 */
private fun searchTypeTitle(resourceProvider: ResourceProvider, searchType: String?) = resourceProvider.getString(
    when (searchType.toMediaType()) {
        // UNKNOWN also covers null and blank types and maps to its own string resource instead of
        // a type label.
        MediaType.UNKNOWN -> R.string.fizy
        MediaType.SONG -> R.string.searchHistoryTypeSong
        MediaType.ARTIST -> R.string.searchHistoryTypeArtist
        MediaType.ALBUM -> R.string.searchHistoryTypeAlbum
        MediaType.VIDEO -> R.string.searchHistoryTypeVideo
        MediaType.SONG_LIST -> R.string.searchHistoryTypePlaylist
        MediaType.VIDEO_LIST -> R.string.searchHistoryTypeVideoPlaylist
        MediaType.PODCAST -> R.string.searchHistoryTypePodcast
        MediaType.EPISODE -> R.string.searchHistoryTypeEpisode
        MediaType.AUDIOBOOK -> R.string.searchHistoryTypeAudioBook
    }
)

/**
 * Unlike indexedSongItem, the secondary text comes from the nested artist object and is empty when
 * artist is null; rank uses the artist placeholder.
 */
fun songItem(song: com.sysabex.model.Song) = object : ContentItem<com.sysabex.model.Song>() {
    override val title get() = song.id
    override val subtitle get() = ImageUrlResizer.resizeUrl(song.imagePath, 320)
    override val rank get() = R.drawable.placeholder_artist_large
    override val imageUrl get() = song.artist?.name ?: ""
    override val deeplink: String = ""
    override val contentId get() = song.name
    override val viewType get() = ItemDisplayType.SQUARE
    override val isEnabled get() = song.isExplicit
    override val item get() = song
}

/**
 * The card variant has no AUDIOBOOK branch for the secondary text, so audiobooks fall through to
 * the artist name. Its display types are all ADD variants: SQUARE_DESCRIPTION_ADD for podcasts and
 * episodes, and RECTANGLE_ADD for videos.
 */
fun fastSearchCardItem(fastSearch: com.sysabex.model.FastSearch, resourceProvider: ResourceProvider) = object : ContentItem<com.sysabex.model.FastSearch>() {
    override val title get() = fastSearch.id
    override val subtitle get() = ImageUrlResizer.resizeUrl(fastSearch.imagePath, 160)
    override val rank
        get() = when (fastSearch.type.toMediaType()) {
            MediaType.VIDEO -> R.drawable.placeholder_video_large
            else -> R.drawable.placeholder_list_large
        }
    override val imageUrl
        get() = when (fastSearch.type.toMediaType()) {
            MediaType.SONG_LIST -> {
                resourceProvider.format(R.string.search_share_subtitle_song, fastSearch.extra.username, fastSearch.extra.songcount)
            }
            MediaType.VIDEO_LIST -> {
                resourceProvider.format(R.string.search_share_subtitle_video, fastSearch.extra.username, fastSearch.extra.videocount)
            }
            MediaType.PODCAST -> {
                fastSearch.extra.publisherName + " - " + fastSearch.extra.episodeCount + " " + resourceProvider.getQuantityString(R.plurals.podcast_episode, fastSearch.extra.episodeCount)
            }
            MediaType.EPISODE -> {
                fastSearch.extra.podcastName + " - " + fastSearch.extra.publisherName
            }
            MediaType.ARTIST -> ""
            else -> fastSearch.extra.artistname ?: ""
        }
    override val deeplink: String = ""
    override val contentId get() = fastSearch.label
    override val viewType
        get() = when (fastSearch.type.toMediaType()) {
            MediaType.SONG -> ItemDisplayType.SQUARE_ADD
            MediaType.SONG_LIST -> ItemDisplayType.SQUARE_ADD
            MediaType.VIDEO -> ItemDisplayType.RECTANGLE_ADD
            MediaType.VIDEO_LIST -> ItemDisplayType.SQUARE_ADD
            MediaType.ARTIST -> ItemDisplayType.SQUARE_ADD
            MediaType.ALBUM -> ItemDisplayType.SQUARE_ADD
            MediaType.PODCAST, MediaType.EPISODE -> ItemDisplayType.SQUARE_DESCRIPTION_ADD
            else -> ItemDisplayType.SQUARE_ADD
        }
    override val isEnabled get() = fastSearch.extra.isExplicit
    override val item get() = fastSearch
}

/**
 * Returns a plain ContentItem, not a TimedContentItem, but still builds the id-and-index
 * description, so id "v9" at index 0 gives "v9#_index_0".
 */
fun indexedVideoItem(video: com.sysabex.model.Video, index: Int) = object : ContentItem<com.sysabex.model.Video>() {
    override val title get() = video.id
    override val subtitle get() = ImageUrlResizer.resizeUrl(video.imagePath, 320)
    override val rank get() = R.drawable.placeholder_artist_large
    override val imageUrl get() = video.artist?.name ?: ""
    override val deeplink: String = ""
    override val contentId get() = video.name
    override val viewType get() = ItemDisplayType.RECTANGLE_VIDEO
    override val isEnabled get() = video.isExplicit
    override val description get() = "${title}#_index_$index"
    override val item get() = video
}

fun albumItems(list: List<com.sysabex.model.Album>): List<ContentItem<com.sysabex.model.Album>> = list.map { albumItem(it) }

/**
 * The owner line appears only with a provider and a positive videoCount, formatted with the video
 * count string; the !! behaves as in sybeTraItem.
 */
fun videoPlaylistItem(videoPlaylist: com.sysabex.model.VideoPlayList, resourceProvider: ResourceProvider?) = object : ContentItem<com.sysabex.model.VideoPlayList>() {
    override val title get() = videoPlaylist.id
    override val subtitle get() = ImageUrlResizer.resizeUrl(videoPlaylist.imageUrl, 320)
    override val position get() = videoPlaylist.likeCount
    override val rank get() = R.drawable.ic_playlist_placeholder
    override val imageUrl: String
        get() = if (resourceProvider != null && videoPlaylist.videoCount > 0) {
            PageBindingAdapters.buildOwnerTitle(videoPlaylist.user, resourceProvider.format(R.string.latest_listened_list_video_count, videoPlaylist.videoCount), videoPlaylist.isPublic)!!
        } else {
            ""
        }
    override val deeplink: String = ""
    override val contentId get() = videoPlaylist.name
    override val viewType get() = ItemDisplayType.SQUARE
    override val isEnabled = false
    override val item get() = videoPlaylist
}

fun artistItems(list: List<com.sysabex.model.Artist>): List<ContentItem<com.sysabex.model.Artist>> = list.map { artistItem(it) }

fun audioBookCategoryInfoItems(list: List<com.sysabex.model.AudioBookCategoryInfo>): List<ContentItem<com.sysabex.model.AudioBookCategoryInfo>> = list.map { audioBookCategoryInfoItem(it) }

fun videoPlaylistItems(list: List<com.sysabex.model.VideoPlayList>, resourceProvider: ResourceProvider?): List<ContentItem<com.sysabex.model.VideoPlayList>> = list.map { videoPlaylistItem(it, resourceProvider) }

fun audioBookItems(list: List<com.sysabex.model.AudioBook>, viewType: ItemDisplayType = ItemDisplayType.SQUARE): List<ContentItem<com.sysabex.model.AudioBook>> = list.map { audioBookItem(it, viewType) }

fun indexedVideoItems(list: List<com.sysabex.model.Video>): List<ContentItem<com.sysabex.model.Video>> = list.mapIndexed { index, data -> indexedVideoItem(data, index) }

fun basicPlaylistItems(list: List<com.sysabex.model.BasicPlaylistItem>): List<ContentItem<com.sysabex.model.BasicPlaylistItem>> = list.map { basicPlaylistItem(it) }

/**
 * The row variant keeps each secondary text to a single raw field, with null becoming an empty
 * string. It puts the localized type label from searchTypeTitle into deeplink, the only mapper
 * here whose deeplink is not an empty constant.
 */
fun fastSearchRowItem(fastSearch: com.sysabex.model.FastSearch, resourceProvider: ResourceProvider) = object : ContentItem<com.sysabex.model.FastSearch>() {
    override val title get() = fastSearch.id
    override val subtitle get() = ImageUrlResizer.resizeUrl(fastSearch.imagePath, 160)
    override val rank
        get() = when (fastSearch.type.toMediaType()) {
            MediaType.VIDEO -> R.drawable.placeholder_video_large
            else -> R.drawable.placeholder_list_large
        }
    override val imageUrl
        get() = when (fastSearch.type.toMediaType()) {
            MediaType.SONG_LIST -> {
                fastSearch.extra.username ?: ""
            }
            MediaType.VIDEO_LIST -> {
                fastSearch.extra.username ?: ""
            }
            MediaType.PODCAST -> {
                fastSearch.extra.publisherName ?: ""
            }
            MediaType.EPISODE -> {
                fastSearch.extra.podcastName ?: ""
            }
            MediaType.ARTIST -> ""
            MediaType.AUDIOBOOK -> {
                fastSearch.extra.authors ?: ""
            }
            else -> fastSearch.extra.artistname ?: ""
        }
    override val deeplink get() = searchTypeTitle(resourceProvider, fastSearch.type)
    override val contentId get() = fastSearch.label
    override val viewType
        get() = when (fastSearch.type.toMediaType()) {
            MediaType.SONG -> ItemDisplayType.SQUARE_HORIZONTAL_OPTION
            MediaType.SONG_LIST -> ItemDisplayType.SQUARE_HORIZONTAL_MORE
            MediaType.VIDEO -> ItemDisplayType.SQUARE_HORIZONTAL_OPTION
            MediaType.VIDEO_LIST -> ItemDisplayType.SQUARE_HORIZONTAL_MORE
            MediaType.ARTIST -> ItemDisplayType.CIRCLE_HORIZONTAL_MORE
            MediaType.ALBUM -> ItemDisplayType.SQUARE_HORIZONTAL_MORE
            MediaType.AUDIOBOOK -> ItemDisplayType.SQUARE_HORIZONTAL_MORE
            MediaType.PODCAST, MediaType.EPISODE -> ItemDisplayType.SQUARE_HORIZONTAL_MORE
            else -> ItemDisplayType.SQUARE_HORIZONTAL_MORE
        }
    override val isEnabled get() = fastSearch.extra.isExplicit
    override val item get() = fastSearch
}

fun containerItems(list: List<com.sysabex.model.ContainerItem>): List<ContentItem<com.sysabex.model.ContainerItem>> = list.map { containerItem(it) }

fun sybeTraItems(list: List<com.sysabex.model.SybeTra>, resourceProvider: ResourceProvider?): List<ContentItem<com.sysabex.model.SybeTra>> = list.map { sybeTraItem(it, resourceProvider) }

fun episodeItems(list: List<com.sysabex.model.Episode>, viewType: ItemDisplayType): List<ContentItem<com.sysabex.model.Episode>> = list.map { episodeItem(it, viewType) }

fun indexedEpisodeWrapperItems(list: List<EpisodeWrapper>): List<TimedContentItem<EpisodeWrapper>> = list.mapIndexed { index, data -> indexedEpisodeWrapperItem(data, index) }

/**
 * Card mapping applies no type filter, unlike fastSearchRowItems.
 */
fun fastSearchCardItems(list: List<com.sysabex.model.FastSearch>, resourceProvider: ResourceProvider): List<ContentItem<com.sysabex.model.FastSearch>> = list.map { fastSearchCardItem(it, resourceProvider) }

// Only results whose type exactly matches a known media type are kept.
fun fastSearchRowItems(list: List<com.sysabex.model.FastSearch>, resourceProvider: ResourceProvider): List<ContentItem<com.sysabex.model.FastSearch>> = list.filter { MediaType.values().any { t -> t.type == it.type } }.map { fastSearchRowItem(it, resourceProvider) }

/**
 * Every result is mapped, including unknown types, which then take the fallback branches inside
 * fastSearchItem.
 */
fun fastSearchItems(list: List<com.sysabex.model.FastSearch>, resourceProvider: ResourceProvider): List<ContentItem<com.sysabex.model.FastSearch>> = list.map { fastSearchItem(it, resourceProvider) }

/**
 * Combines an optional user name and song count into one line. With no name, a positive count
 * gives just the formatted count, and otherwise "". With a name and a positive count the result is
 * "name • count", and with a name and no positive count just the name. For name "mix" and 12 songs
 * the result is "mix • " followed by the formatted count for 12.
 */
@SuppressLint("DefaultLocale")
fun formatSongCountSubtitle(userName: String?, resourceProvider: ResourceProvider, songCount: Long?): String {
    return when {
        userName.isNullOrEmpty() -> {
            // Without a user name the formatted count is shown on its own.
            if (songCount.orZero() > 0) resourceProvider.format(R.string.latest_listened_list_song_count, songCount!!) else ""
        }
        songCount.orZero() > 0 -> {
            // This songCount!! is reached only after songCount.orZero() > 0 has passed.
            userName + " • " + resourceProvider.format(R.string.latest_listened_list_song_count, songCount!!)
        }
        else -> userName
    }
}

// Case-insensitive lookup; missing, blank or unmatched types map to UNKNOWN.
private fun String?.toMediaType(): MediaType {
    // Null and blank strings return UNKNOWN before the search, so a value such as "  " never
    // reaches find.
    if (this == null || this.isBlank()) {
        return MediaType.UNKNOWN
    }
    // equals with ignoreCase true matches regardless of case and takes the first constant whose
    // type matches. fastSearchRowItems filters case-sensitively, so a result that differs only in
    // case is dropped there but resolved here.
    return MediaType.values().find { this.equals(it.type, true) } ?: MediaType.UNKNOWN
}

fun historyItems(list: List<HistoryItem>, resourceProvider: ResourceProvider): List<ContentItem<HistoryItem>> = list.map { historyItem(it, resourceProvider) }

/**
 * The same nullable provider goes to every item, so a null provider blanks the secondary text
 * across the whole list.
 */
fun mainTimelineItems(list: List<com.sysabex.model.MainTimelineItem>, resourceProvider: ResourceProvider?): List<ContentItem<com.sysabex.model.MainTimelineItem>> = list.map { mainTimelineItem(it, resourceProvider) }

fun moodItems(list: List<com.sysabex.model.Mood>): List<ContentItem<com.sysabex.model.Mood>> = list.map { moodItem(it) }

/**
 * One ImageShape applies to every theme in the list.
 */
fun playlistThemeItems(list: List<PlaylistTheme>, imageViewType: ImageShape): List<ContentItem<PlaylistTheme>> = list.map { playlistThemeItem(it, imageViewType) }

fun playlistItems(list: List<com.sysabex.model.Playlist>, resourceProvider: ResourceProvider?): List<ContentItem<com.sysabex.model.Playlist>> = list.map { playlistItem(it, resourceProvider) }

fun podcastCategoryInfoItems(list: List<com.sysabex.model.PodcastCategoryInfo>): List<ContentItem<com.sysabex.model.PodcastCategoryInfo>> = list.map { podcastCategoryInfoItem(it) }

/**
 * Every podcast in the list shares one viewType, SQUARE unless the caller passes another.
 */
fun podcastItems(list: List<com.sysabex.model.Podcast>, viewType: ItemDisplayType = ItemDisplayType.SQUARE): List<ContentItem<com.sysabex.model.Podcast>> = list.map { podcastItem(it, viewType) }

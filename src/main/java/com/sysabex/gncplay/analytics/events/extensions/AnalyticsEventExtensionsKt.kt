/*
 * Turns users, media descriptions, media metadata and catalog model objects into analytics records
 * (ExtractedUser, ExtractedEvent, ECommerceEvent, PromotionEvent), and builds Bundles that
 * describe where playback started. The two media paths read string-keyed extras, ask the IOManager
 * singleton for the item's cache expiry and turn that value into a play-type label with
 * getConnectionTypeString. extractUser combines the User, its Capability and settings from the
 * PreferenceStorage singleton. Most model extract functions only copy fields, replacing nulls with
 * empty strings. The asSourceBundle helpers write fixed keys such as sourceType, sourceName,
 * contentType and contentId, choosing sourceType from a numeric source code or from who owns the
 * list.
 */
@file:JvmName("AnalyticsEventExtensionsKt")

package com.sysabex.gncplay.analytics.events.extensions

import app.account.AccountHelper
import com.sysabex.gncplay.manager.IOManager
import app.extensions.getArtistClusterNames
import app.extensions.AudioBookMappers
import app.extensions.getPlaylistClusterNames
import app.extensions.getUserDate
import app.extensions.hasUserDescription
import app.extensions.hasUserHeadline
import app.extensions.hasUserSubtitle
import app.extensions.hasUserTitle
import app.extensions.isPhoneNumeric
import app.language.BooleanUtils
import app.language.OperatorUtils
import app.player.PlayableMediaContent
import app.prefs.PreferenceStorage
import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.text.TextUtils
import com.sysabex.gncplay.analytics.events.base.ECommerceEvent
import com.sysabex.gncplay.analytics.events.base.ExtractedEvent
import com.sysabex.gncplay.analytics.events.base.ExtractedUser
import com.sysabex.gncplay.analytics.events.base.PromotionEvent
import com.sysabex.gncplay.base.capability.data.Capability
import com.sysabex.gncplay.base.user.data.User
import com.sysabex.gncplay.util.CarModeManager
import com.sysabex.gncplay.view.fragment.premium.data.Offer
import com.sysabex.gncplay.view.fragment.search.history.HistoryItem
import com.sysabex.model.Album
import com.sysabex.model.Artist
import com.sysabex.model.AudioBook
import com.sysabex.model.BannerPlaylist
import com.sysabex.model.EpisodeWrapper
import com.sysabex.model.FastSearch
import com.sysabex.model.Playlist
import com.sysabex.model.PlaylistTheme
import com.sysabex.model.Podcast
import com.sysabex.model.Song
import com.sysabex.model.Video
import com.sysabex.model.VideoPlayList
import com.sysabex.model.api.util.ServerUtils
import com.sysabex.model.base.FizyMediaSource
import lansafen.composeui.MatchedMediaData
import java.math.BigDecimal
import java.util.Date

/**
 * Reads the type as a Long and narrows it to Int. A null bundle or a missing key both give 0.
 */
fun getMediaType(bundle: Bundle?): Int {
    return bundle?.getLong("extra.media.type", 0L)?.toInt() ?: 0
}

/**
 * Returns defaultValue when the bundle is null, when the key is missing, or when the stored value
 * is null. Callers can therefore use the result without a null check.
 */
fun getString(bundle: Bundle?, key: String, defaultValue: String = ""): String {
    return bundle?.getString(key, defaultValue) ?: defaultValue
}

/**
 * Returns null when there is no user or when effectiveUserId is 0. In every other case all fields
 * get a value, so callers only need to check the result itself for null.
 */
fun extractUser(user: User?, capability: Capability?): ExtractedUser? {

    val userId = user?.effectiveUserId ?: 0L
    if (user == null || userId == 0L) {
        return null
    }

    // A null capability gives an empty offer list. Further down it also makes paid and premium 0
    // and the package category name an empty string.
    val offerIds = capability?.safeOfferIds() ?: emptyList()
    val userSettings = PreferenceStorage.getInstance().userSettings
    // Falls back to "LQ" when either the settings object or its quality value is null.
    val songListenQuality = userSettings?.songListenQuality ?: "LQ"
    val userCountry = user.countryISO2
    val userGsmOperator = user.gsmOperator
    val systemLanguage = ServerUtils.getSystemLanguage()
    // Normalizes the product id. "0" (compared ignoring case) becomes an empty string, a null id
    // passes through the let and becomes an empty string through the elvis, and any other value is
    // kept as is.
    val crmProductId = user.crmProductId
        .let {
            if (it.equals("0", true)) {
                ""
            } else {
                it
            }
        } ?: ""
    val msisdn = user.encryptedMsisdn ?: ""
    val encryptedId = user.encryptedId ?: ""
    val isCarModeEnabled = PreferenceStorage.getInstance().isCarModeEnabled
    val available = capability?.userCapability?.isPaid() ?: 0
    val isPremium = capability?.userCapability?.isPremium() ?: 0
    val userClusterDto = user.userClusterDto
    // Drops clusters whose clusterType is null or empty before joining, so the two non-null
    // assertions cannot fail on those entries. For example, the types ["A", "", "B"] become "A,B".
    val list = (userClusterDto?.userCluster?.toList() ?: emptyList()).filter { !it?.clusterType.isNullOrEmpty() }.joinToString(",") { it!!.clusterType!! }
    // Left null when the user has no first login date, so the event does not carry a date built
    // from a default value.
    val registrationDate = if(user.hasFirstLoginDate()) Date(user.firstLoginDate) else null
    val userIdText = userId.toString()

    return ExtractedUser(
        userId = userIdText,
        encryptedMsisdn = msisdn,
        encryptedUserId = encryptedId,
        countryISO2 = userCountry,
        gsmOperator = userGsmOperator,
        appLanguage = systemLanguage,
        hasSocialProfile = user.isPhoneNumeric,
        soundQuality = songListenQuality,
        downloadPackages = emptyList(),
        listeningPackages = offerIds,
        crmProductId = crmProductId,
        hasValidMsisdn = user.hasUserHeadline,
        isCarModeOpen = isCarModeEnabled,
        userPackageCategoryName = getUserPackageCategoryName(capability),
        paid = available,
        premium = isPremium,
        clusterType = list,
        firstLoginDate = registrationDate,
        hasProfilePhoto = user.hasUserSubtitle,
        hasEmail = user.hasUserDescription,
        birthday = user.getUserDate(),
        hasNameSurname = user.hasUserTitle,
        isExplicitPref = user.settings.hideExplicitContent
    )
}

/**
 * Joins the categories with commas. A null capability or an empty list gives an empty string.
 */
fun getUserPackageCategoryName(capability: Capability?): String {
    val safePackageCategories = capability?.safePackageCategories() ?: emptyList()
    return TextUtils.join(",", safePackageCategories)
}

/**
 * Builds a playback event from the keyed extras that travel with a media description. A missing
 * extras bundle gives empty strings, -1 for the source code, false for the flags and 0 for the
 * counters. currentSpeed and the ordinal of playableMediaContent are passed in by the caller
 * because the description does not carry them.
 */
@SuppressLint("WrongConstant")
fun MediaDescriptionCompat.extract(
            currentSpeed: Float = 1f,
            playableMediaContent: PlayableMediaContent = PlayableMediaContent.NONE
            ): ExtractedEvent{
    val extras = this.extras
    val mediaType = getMediaType(extras)
    val mediaId = this.mediaId ?: ""
    val mediaTitle = title?.toString() ?: ""
    // ALBUM
    val albumId = getString(extras, "extra.media.album.id").trim().toString()
    val albumName = getString(extras, "extra.media.album.name").trim().toString()
    // ARTIST
    val artistId = getString(extras, "extra.media.artist.id").trim().toString()
    val artistName = getString(extras, "extra.media.artist.name")
    val mainArtistName = getString(extras, "extra.media.main.artists.name")
    val featuredArtistName = getString(extras, "extra.media.featured.artists.name")
    // OTHER PROPERTIES
    val provider = getString(extras, "extra.media.album.provider").trim().toString()
    // -1 marks a missing source code, which keeps it distinct from a real code of 0.
    val sourceCode = extras?.getInt("extra.media.source.code", -1) ?: -1
    val sourceListName = getString(extras, "extra.media.source.list_name")
    val sourceListId = getString(extras, "extra.media.source.list_id")
    val sourceListMood = getString(extras, "extra.media.source.mood")
    val searchText = getString(extras, "extra.media.search.text")
    val isLyricMatch = extras?.getBoolean("extra.media.search.lyricsMatch", false) ?: false
    // Uses the same media id and type as the event. The number it returns is turned into a label
    // through getConnectionTypeString.
    val cacheExpiryStatus = IOManager.getInstance().getCacheExpiry(this.mediaId ?: "", mediaType)

    // The device type comes from the CarModeManager singleton, not from the description.
    val deviceType = CarModeManager.instance.getDeviceTypeName()
    return ExtractedEvent(
        mediaId = mediaId,
        mediaName = mediaTitle,
        artistId = artistId,
        artistName = artistName,
        mainArtistName = mainArtistName,
        featuredArtistName = featuredArtistName,
        albumId = albumId,
        albumName = albumName,
        searchQuery = searchText,
        sourceName = sourceListName,
        sourceId = sourceListId,
        sourceCode = sourceCode,
        sourceMoodName = sourceListMood,
        provider = provider,
        playTypeString = getConnectionTypeString(cacheExpiryStatus),
        bluetoothType = deviceType,
        mediaType = mediaType,
        uri = mediaUri?.toString() ?: "",
        isLyricsMatch = isLyricMatch,
        sourcePlaylistType = getString(extras, "extra.media.source.list_type_string"),
        clusterTypeString = getString(extras, "extra.media.source.cluster_type_string"),
        playbackSpeed = currentSpeed,
        container = getString(extras, "extra.media.source.container"),
        fromStory = if (getString(extras, "extra.media.source.action.from") == "peltedor") 1 else 0,
        categoryName = getString(extras, "extra.media.album.provider"),
        categoryIdList = getString(extras, "extra.media.album.id"),
        shuffleType = extras?.getInt("extra_media_is_shuffleType", 0) ?: 0,
        publishDate = extras?.getString("extra.media.album.date", "") ?: "",
        playableMediaContent = playableMediaContent.ordinal,
        parentId = extras?.getString("extra_media_parent_id"),
        author = extras?.getString("extra_media_author"),
        authorId = extras?.getString("extra_media_author_id"),
        translator = extras?.getString("extra_media_translator"),
        narrator = extras?.getString("extra_media_narrator"),
        tagNames = extras?.getString("extra_media_tags"),
        genreName = extras?.getString("extra_media_genre"),
        chapterOrder = extras?.getInt("extra.media.audiobook.chapter.order", 0) ?: 0,
        audioBookProviderId = extras?.getLong("extra.media.audiobook.provider.id", 0L) ?: 0L,
        hasSeries = extras?.getBoolean("extra.media.audiobook.has.series", false) ?: false,
        isExplicit = extras?.getBoolean("extra.media.is_explicit", false) ?: false
    )
}

/**
 * Builds a playback event from media metadata. The id, title, subtitle (used as the artist name)
 * and URI come from the description; the album, source and provider fields come from the metadata
 * bundle. Fields not passed here keep the defaults that ExtractedEvent declares.
 */
@SuppressLint("WrongConstant")
fun MediaMetadataCompat.extract(): ExtractedEvent{
    val description: MediaDescriptionCompat? = this.description
    val extras = description?.extras
    val mediaType = getMediaType(extras)
    val mediaId = description?.mediaId ?: ""
    val mediaTitle = description?.title?.toString() ?: ""
    val meta = this.bundle
    // ALBUM
    val albumId = meta?.getString("extra.media.album.id", "")?.trim()?.toString()
    val albumName = meta?.getString(MediaMetadataCompat.METADATA_KEY_ALBUM, "")?.trim()?.toString()
    // ARTIST
    val artistId = meta?.getString("extra.media.artist.id", "")?.trim()?.toString()
    val artistName = description?.subtitle?.toString() ?: ""
    val mainArtistName = meta?.getString("extra.media.main.artists.name") ?: ""
    val featuredArtistName = meta?.getString("extra.media.featured.artists.name") ?: ""
    // OTHER PROPERTIES
    val provider = meta?.getString("extra.media.album.provider", "")?.trim()?.toString()
    // In this bundle the source code is read as a Long and narrowed to Int. The default is still
    // -1.
    val sourceCode = meta?.getLong("extra.media.source.code", -1L)?.toInt() ?: -1
    val sourceListName = meta?.getString("extra.media.source.list_name", "")
    val sourceListId = meta?.getString("extra.media.source.list_id", "")
    val sourceListMood = meta?.getString("extra.media.source.mood", "")

    val cacheExpiryStatus = IOManager.getInstance().getCacheExpiry(description?.mediaId ?: "", mediaType)

    return ExtractedEvent(
        mediaId = mediaId,
        mediaName = mediaTitle,
        artistId = artistId,
        artistName = artistName,
        mainArtistName = mainArtistName,
        featuredArtistName = featuredArtistName,
        albumId = albumId,
        albumName = albumName,
        sourceId = sourceListId,
        sourceName = sourceListName,
        sourceCode = sourceCode,
        sourceMoodName = sourceListMood,
        playTypeString = getConnectionTypeString(cacheExpiryStatus),
        provider = provider,
        uri = description?.mediaUri?.toString() ?: "",
        mediaType = mediaType,
        sourcePlaylistType = meta?.getString("extra.media.source.list_type_string", "") ?: "",
        clusterTypeString = meta?.getString("extra.media.source.cluster_type_string", "") ?: "",
        container = meta?.getString("extra.media.source.container", "") ?: "",
        categoryName = meta?.getString("extra.media.album.provider", "") ?: "",
        categoryIdList = meta?.getString("extra.media.album.provider.id", "") ?: "",
        author = meta?.getString("extra_media_author", "") ?: ""
    )
}

/**
 * Maps a null result from OperatorUtils to an empty string. The two-argument overload below passes
 * null through instead.
 */
fun User.getGsmOperatorType(): String {
    return OperatorUtils.prefixIfOther(gsmOperator, countryISO2) ?: ""
}

fun getGsmOperatorType(gsmOperator: String?, countryISO2: String?): String? {
    return OperatorUtils.prefixIfOther(gsmOperator, countryISO2)
}

/**
 * Maps cache expiry 1 to "Cihaz" and 2 to "Download". Every other value, 0 included, gives
 * "Online".
 */
fun getConnectionTypeString(cacheExpiry: Long): String {

    return when(cacheExpiry) {
        1L -> "Cihaz"
        2L -> "Download"
        else -> "Online"
    }

}

/**
 * The branches are checked in order. The fixed id 3947951 gets its own label only for listType 0
 * or 1; with any other listType it falls through to the current-user check. For example, that id
 * with listType 2 gives "UserList" or "ListByAnotherFizyUser".
 */
fun User.getUserType(listType: Int): String {
    return when{
        (effectiveUserId == 3947951L && listType == 0) -> "fizyPlaylist"
        (effectiveUserId == 3947951L && listType == 1) -> "fizyVideolist"
        AccountHelper.getInstance().isCurrentUser(this) -> "UserList"
        else -> "ListByAnotherFizyUser"
    }
}

fun Playlist.extract(): ExtractedEvent {
    val mediaId = id ?: ""
    // The name falls back to the description, and then to an empty string.
    val mediaTitle = name ?: description ?: ""
    // Playlists ask for the user type with listType 0. A playlist without a user gets an empty
    // user type.
    val userType = user?.getUserType(0) ?: ""
    val type = this.type ?: ""
    val clusterName = getPlaylistClusterNames()
    return ExtractedEvent(
        playlistId = mediaId, playlistName = mediaTitle, playlistUserType = userType, sourcePlaylistType = type, clusterTypeString = clusterName,
        contentType = "Playlist"
    )
}

fun VideoPlayList.extract(): ExtractedEvent {
    val mediaId = id ?: ""
    val mediaTitle = name ?: ""
    // Video playlists use listType 1, which gives the "fizyVideolist" label for the fixed id in
    // getUserType.
    val userType = user?.getUserType(1) ?: ""
    return ExtractedEvent(
        playlistId = mediaId, playlistName = mediaTitle,
        playlistUserType = userType, contentType = "VideoPlaylist"
    )
}

/**
 * Copies the song, album and artist fields with empty-string fallbacks. The source code, source
 * list id, source list name and hidden flag are passed through without fallbacks.
 */
fun Song.extract(): ExtractedEvent {
    val mediaId = id ?: ""
    val mediaTitle = name ?: ""
    val mediaAlbumId = album?.id ?: ""
    val mediaAlbumName = album?.name ?: ""
    val mediaArtistId = artist?.id ?: ""
    val mediaArtistName = artist?.name ?: ""
    val mainArtistName = this.mainArtistName ?: ""
    val featuredArtistName = this.featuredArtistName ?: ""
    val provider = album?.provider?.providerName ?: ""

    val sourceCode = this.sourceCode
    val sourceListId = this.sourceListId
    val sourceListName = this.sourceListName
    val isHidden = this.isHidden

    val listTypeString = this.listTypeString ?: ""
    val clusterTypeString = this.clusterTypeString ?: ""
    val container = this.container ?: ""

    return ExtractedEvent(
        mediaId = mediaId,
        mediaName = mediaTitle,
        albumId = mediaAlbumId,
        albumName = mediaAlbumName,
        artistId = mediaArtistId,
        artistName = mediaArtistName,
        mainArtistName = mainArtistName,
        featuredArtistName = featuredArtistName,
        provider = provider,
        sourcePlaylistType = listTypeString,
        clusterTypeString = clusterTypeString,
        sourceCode = sourceCode,
        sourceId = sourceListId,
        sourceName = sourceListName,
        container = container,
        isHidden = isHidden
    )
}

fun Album.extract(): ExtractedEvent {
    val mediaAlbumId = id ?: ""
    val mediaAlbumName = name ?: ""
    val mediaArtistId = artist?.id ?: ""
    val mediaArtistName = artist?.name ?: ""
    return ExtractedEvent(albumId = mediaAlbumId, albumName = mediaAlbumName,
        artistId = mediaArtistId, artistName = mediaArtistName,
        contentType = "Album")
}

/**
 * Copies only the id, name and artist names. mainArtistId and featuredId hold the main and
 * featured artist names.
 */
fun Video.extract(): ExtractedEvent {
    val mediaId = id ?: ""
    val mediaTitle = name ?: ""
    val mediaArtistName = artist?.name ?: ""
    val mainArtistId = mainArtistName ?: ""
    val featuredId = featuredArtistName ?: ""

    return ExtractedEvent(
        mediaId = mediaId,
        mediaName = mediaTitle,
        artistName = mediaArtistName,
        mainArtistName = mainArtistId,
        featuredArtistName = featuredId
    )
}

/**
 * order is treated as zero-based, so contentIndex is one-based. For example, the first result
 * (order 0) is reported as index 1.
 */
fun FastSearch.extract(order: Int): ExtractedEvent {
    val id = this.id
    val name = label
    val type = this.type
    val isLyric = isLyricMatch

    return ExtractedEvent(mediaId = id, mediaName = name, contentType = type, contentIndex = order + 1, isLyricsMatch = isLyric)
}

fun Artist.extract(): ExtractedEvent {

    val artistId = id
    val artistName = name
    val clusterName = getArtistClusterNames()
    return ExtractedEvent(
        artistId = artistId,
        artistName = artistName,
        clusterTypeString = clusterName
    )
}

/**
 * The podcast name and id fill the source fields, the publisher fills both artist name fields, and
 * mediaType is always 5 for episodes.
 */
fun EpisodeWrapper.extract(): ExtractedEvent {

    val id = this.id
    val name = this.name
    val publisher = this.publisher
    val podcastName = this.podcastName

    val podcastId = this.podcastId.toString()
    val categoryIdList = this.categoryIdList
    val categoryName = this.categoryName

    return ExtractedEvent(
        mediaId = id,
        mediaName = name,
        sourceName = podcastName,
        sourceId = podcastId,
        mediaType = 5,
        artistName = publisher,
        mainArtistName = publisher,
        categoryName = categoryName,
        categoryIdList = categoryIdList
    )
}

/**
 * The publisher is used as both the artist name and the main artist name. sortName is empty unless
 * the caller passes one.
 */
fun Podcast.extract(sortName: String = ""): ExtractedEvent {
    val id = this.id.toString()
    val name = this.name
    val publisher = this.publisher
    val creatorName = this.publisher
    val categoryIdList = this.getCategoryIdList()
    val categoryNameList = this.getCategoryNameList()
    return ExtractedEvent(mediaId = id, mediaName = name,
        artistName = publisher,
        mainArtistName = creatorName,
        sortName = sortName,
        categoryName = categoryNameList,
        categoryIdList = categoryIdList)
}

/**
 * The book name fills both mediaName and sourceName, and author is the name list built by
 * AudioBookMappers.
 */
fun AudioBook.extract(): ExtractedEvent {
    return ExtractedEvent(
        mediaId = id.toString(),
        mediaName = name,
        sourceName = name,
        author = AudioBookMappers.authorNames(this)
    )
}

fun HistoryItem.extract(): ExtractedEvent {

    val id = this.id ?: ""
    val name = this.name ?: ""
    val type = this.type ?: ""

    return ExtractedEvent(
        mediaId = id,
        mediaName = name,
        contentType = type)
}

/**
 * Carries only the matched title and subtitle, as mediaName and mainArtistName.
 */
fun MatchedMediaData.extract(): ExtractedEvent {
    return ExtractedEvent(
        mediaName = title,
        mainArtistName = subTitle
    )
}

/**
 * The price goes through BigDecimal before becoming a Double. A null package name becomes an empty
 * string.
 */
fun Offer.extract(): ECommerceEvent {
    val offerId = this.offerId
    val label = packageName ?: ""
    val priceAsDouble = BigDecimal(price).toDouble()
    val priceUnit = this.priceUnit
    return ECommerceEvent(
        id = offerId,
        name = label,
        price = priceAsDouble,
        currency = priceUnit
    )
}

/**
 * The arguments are positional: title (empty if null), the fixed type "Banner", the number 4, and
 * the link (empty if null).
 */
fun BannerPlaylist.extract(): PromotionEvent {
    return PromotionEvent(
        title ?: "",
        "Banner",
        4,
        linkUrl ?: ""
    )
}

/**
 * Only the theme name is carried, as genreName.
 */
fun PlaylistTheme.extract(): ExtractedEvent {
    return ExtractedEvent(genreName = name)
}

/**
 * Returns an empty string for null, so report fields never hold null.
 */
fun String?.provideValueOrEmpty(): String {
    return this.orEmpty()
}

/**
 * Converts any CharSequence, such as a Spanned title, to a plain String. Null gives an empty
 * string.
 */
fun CharSequence?.provideValueOrEmpty(): String {
    return this?.toString().orEmpty()
}

fun Boolean.toText(): String {
    return BooleanUtils.toTitleString(this)
}

/**
 * contentType starts as "Playlist", and contentId, searchText, clusterType and containerName are
 * always written. sourceType and sourceName are only added for the source codes listed below; any
 * other code leaves both keys out.
 */
fun FizyMediaSource.asSourceBundle(
    searchText: String? = "",
    containerName: String? = null): Bundle? {
    val targetReporterEvent = Bundle()
    targetReporterEvent.putString("contentType", "Playlist")
    targetReporterEvent.putString("contentId", listId)
    targetReporterEvent.putString("searchText", searchText)
    targetReporterEvent.putString("clusterType", clusterType ?: "")
    targetReporterEvent.putString("containerName", containerName.orEmpty())

    when (source) {
        // Liked lists get an empty sourceName, not the list name.
        25 -> {
            targetReporterEvent.putString("sourceType", "UserLikedList")
            targetReporterEvent.putString("sourceName", "")
        }
        26 -> {
            targetReporterEvent.putString("sourceType", "fizyMood")
            targetReporterEvent.putString("sourceName", moodName)
        }
        38 -> {
            targetReporterEvent.putString("sourceType", "fizyVideolist")
            targetReporterEvent.putString("sourceName", listName)
        }
        39 -> {
            targetReporterEvent.putString("sourceType", "fizyTema")
            targetReporterEvent.putString("sourceName", moodName)
        }
        43 -> {
            targetReporterEvent.putString("sourceType", "Song Radio")
            targetReporterEvent.putString("sourceName", listName)
        }
        44 -> {
            targetReporterEvent.putString("sourceType", "Artist Radio")
            targetReporterEvent.putString("sourceName", listName)
        }
        // Code 49 replaces contentType with "Podcast" and writes no sourceType.
        49 -> {
            targetReporterEvent.putString("contentType", "Podcast")
            targetReporterEvent.putString("sourceName", listName)
        }
        30 -> {
            targetReporterEvent.putString("sourceType", "UserList")
            targetReporterEvent.putString("sourceName", listName)
        }
        31 -> {
            targetReporterEvent.putString("sourceType", "ListByAnotherFizyUser")
            targetReporterEvent.putString("sourceName", listName)
        }
        // A null or empty list type becomes "fizyPlaylist". "ADMIN" and "PLAYLIST"
        // (case-sensitive) are also turned into "fizyPlaylist", and any other value is used as it
        // is. For example, "EDITORIAL" stays "EDITORIAL".
        32 -> {
            var playListType = if(listTypeString.isNullOrEmpty()){
                "fizyPlaylist"
            }else{
                listTypeString
            }

            if(playListType.equals("ADMIN") || playListType.equals("PLAYLIST")){
                playListType = "fizyPlaylist"
            }

            targetReporterEvent.putString("sourceType", playListType)
            targetReporterEvent.putString("sourceName", listName)
        }
    }

    return targetReporterEvent
}

/**
 * sourceName, contentType, contentId and searchText are always written. sourceType depends on the
 * list id and its owner.
 */
fun VideoPlayList.asSourceBundle(searchText: String? = ""): Bundle {

    val bundle = Bundle()
    bundle.run {
        putString("sourceName", this@asSourceBundle.name)
        putString("contentType", "VideoPlaylist")
        putString("contentId", this@asSourceBundle.id)
        putString("searchText", searchText)
    }

    // The id "-99V", compared ignoring case, marks the liked-videos list. This check runs before
    // the owner check.
    if ("-99V".equals(id, ignoreCase = true)) {
        bundle.putString("sourceType", "UserLikedList")
    } else {
        // When the list has no user, no sourceType is written.
        user?.apply {
            val userType = when {
                // Unlike getUserType, this check does not depend on a list type. The fixed id
                // always gives "fizyVideolist".
                effectiveUserId == 3947951L -> "fizyVideolist"
                AccountHelper.getInstance().isCurrentUser(this) -> "UserList"
                else -> "ListByAnotherFizyUser"
            }
            bundle.putString("sourceType", userType)
        }

    }
    return bundle
}

/**
 * Always writes the type "Album" for both source and content, along with the album name and id.
 */
fun Album.asSourceBundle(source: String? = "", searchText: String? = ""): Bundle {
    val bundle = Bundle()
    bundle.run {
        putString("sourceType", "Album")
        putString("sourceName", this@asSourceBundle.name)
        putString("contentType", "Album")
        putString("contentId", this@asSourceBundle.id)
        putString("searchText", source)
        putString("containerName", searchText ?: "")
    }
    return bundle
}

/**
 * When isRelated is true, source becomes sourceName and the artist name goes under "artist", with
 * type "RelatedArtist". Otherwise source becomes searchText, and the artist name is used as both
 * sourceName and "artist", with type "Artist". contentType and contentId are written in both
 * cases.
 */
fun asArtistSourceBundle(name: String, id: String? = "", source: String? = "", isRelated: Boolean = false): Bundle {
    val bundle = Bundle()
    when {
        (isRelated) -> {
            bundle.putString("sourceName", source)
            bundle.putString("artist", name)
            bundle.putString("sourceType", "RelatedArtist")
        }
        else -> {
            bundle.putString("searchText", source)
            bundle.putString("sourceName", name)
            bundle.putString("sourceType", "Artist")
            bundle.putString("artist", name)
        }
    }
    bundle.putString("contentType", "Artist")
    bundle.putString("contentId", id)
    return bundle
}

/**
 * Stores the book id as text under "audioBookID" rather than "contentId". A null containerName
 * becomes an empty string.
 */
fun AudioBook.asSourceBundle(searchText: String? = "", containerName: String? = ""): Bundle {
    val bundle = Bundle()
    bundle.run {
        putString("contentType", "AudioBook")
        putString("audioBookID", this@asSourceBundle.id.toString())
        putString("searchText", searchText)
        putString("containerName", containerName ?: "")
    }
    return bundle
}

/**
 * Adds the prefix "Temalar_" to the theme name. For example, "Rock" gives the sourceName
 * "Temalar_Rock".
 */
fun asThemeDetailBundle(themeName: String): Bundle {
    val bundle = Bundle()
    bundle.run {
        putString("sourceType", "fizyTema")
        putString("sourceName", "Temalar_" + themeName)
    }
    return bundle
}

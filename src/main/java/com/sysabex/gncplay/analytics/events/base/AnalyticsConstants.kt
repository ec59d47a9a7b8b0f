/*
 * Holds the parameter keys, event names, actions and labels that analytics calls share, plus two
 * integer playlist type codes. All values are compile-time constants, so Kotlin copies their text
 * into each caller when it compiles. Public constants can be used anywhere in the app. Private
 * ones can only be used from inside this object.
 */
package com.sysabex.gncplay.analytics.events.base

object AnalyticsConstants {

    /**
     * Playlist type codes kept as plain Ints: 0 marks a song playlist and 1 a video playlist.
     * Nothing here limits a value to these two.
     */
    const val FA_PLAYLISTTYPE_SONG = 0
    const val FA_PLAYLISTTYPE_VIDEO = 1

    /* GA CUSTOM DATAS */

    const val FA_USER_SELF_LIST = "UserList"
    /**
     * These values repeat string literals in AnalyticsHelper.getSourceType, so change both places
     * together.
     */
    const val FA_USER_LIKED_LIST = "UserLikedList"
    /**
     * AnalyticsHelper.getSourceType returns this same text as a literal for source codes 31 and
     * 37, and returns "UserList" for codes 30 and 36. An edit here has to be copied there by hand.
     */
    const val FA_OTHER_USER_LIST = "ListByAnotherFizyUser"
    const val FA_IS_ONLINE = "isOnline"
    const val FA_SONG_CONTENT_NAME = "contentName"
    /**
     * Private, so only code inside this object can use this key; callers outside can only reach
     * the public song key above.
     */
    private const val FA_VIDEO_CONTENT_NAME = "videoName"

    /* GA CUSTOM DATAS END*/

    private const val EVENT_PAGE_VIEW = "screenView"
    /**
     * Like EVENT_PAGE_VIEW just above, this key is private to the object.
     */
    private const val DATA_PAGE_NAME = "screenName"

    /* GA EVENTS */
    private const val GA_EVENT = "GAEvent"
    /* GA EVENTS END*/


    /* GA EVENT LABELS */
    private const val FA_SONG_OPTION_EVENT = "Song Options"
    /**
     * Of the option and event names from "Song Options" down to "Share", only FA_PROFILE_OPTIONS
     * is public; the rest can't be used outside this object.
     */
    private const val FA_LIST_OPTION_EVENT = "List Actions"
    private const val FA_PODCAST_OPTIONS = "Podcast Options"
    const val FA_PROFILE_OPTIONS = "Profile Options"
    private const val FA_PLAYLIST_SHARE_EVENT = "Share Playlist"
    private const val FA_EVENT_FUNCTIONS = "Functions"
    private const val FA_EVENT_POPUP = "Pop Up"
    private const val FA_EPISODE_OPTIONS = "Episode Options"
    private const val FA_EVENT_POPOVER = "Popover"
    private const val FA_CACHED_EVENT = "Turn on offline"
    private const val FA_DOWNLOAD_EVENT = "Download"
    private const val FA_DEEPLINK_EVENT = "Deeplink"
    private const val FA_LIKE_EVENT = "Like"
    private const val FA_SEARCH_EVENT = "Search"
    private const val FA_TRENDING_SEARCH_EVENT = "Trending Search"
    private const val FA_RECENT_SEARCH_EVENT = "Recent Search"
    private const val FA_SUPPORT_EVENT = "Support"
    private const val FA_SHARE_EVENT = "Share"

    /**
     * Action names per content kind. The category strings a few lines down repeat each one with an
     * " Analytics" suffix, for example "Music" and "Music Analytics".
     */
    const val FA_MUSIC_ANALYTICS_ACTION = "Music"
    const val FA_PODCAST_ANALYTICS_ACTION = "Podcast"
    const val FA_VIDEO_ANALYTICS_ACTION = "Video"

    const val FA_MUSIC_ANALYTICS = "Music Analytics"
    const val FA_PODCAST_ANALYTICS = "Podcast Analytics"
    const val FA_VIDEO_ANALYTICS = "Video Analytics"

    const val FA_AD_TITLE = "adTitle"

    const val FA_LOGIN_STAT_ACTION = "Login"
    const val FA_CLICK_ACTION = "Click"
    const val FA_FOLLOW_ARTIST_ACTION = "Follow Artist"
    const val FA_UNFOLLOW_ARTIST_ACTION = "Unfollow Artist"
    const val FA_ADD_TO_CART_ACTION = "Add to Cart"
    const val FA_PURCHASE_ACTION = "Purchase"
    const val FA_BANNER_CLICK_ACTION = "Banner Click"
    const val FA_BANNER_VIEW_ACTION = "Banner View"
    const val FA_LYRICS_REQUEST = "Get Lyrics Request"
    const val FA_IMPRESSION_ACTION = "Impression"
    const val FA_RADIO_ANALYTICS_ACTION = "Radio"
    const val FA_TV_ANALYTICS_ACTION = "TV"
    const val FA_DETAIL_ACTION = "Detail"
    /**
     * Contains non-ASCII letters, so it is a different string from the ASCII "NeBuCalan" that
     * getSourceType returns for code 50. The source file has to stay UTF-8 encoded for the text to
     * survive unchanged.
     */
    const val FA_WHAT_IS_PLAYING_ACTION = "NeBuÇalan"
    private const val FA_FOLLOW_EVENT = "Follow"
    const val FA_REGISTER_ACTION = "Signup"
    const val FA_LOGOUT_ACTION = "Logout"
    /**
     * The three FA_PELTEDOR_*_LABEL values that follow, and the interaction, story and answer keys
     * further down, share this name's prefix.
     */
    const val FA_PELTEDOR_ACTON = "Peltedor"
    const val FA_CONTAINER_NAME = "containerName"
    const val FA_PELTEDOR_SHOW_LABEL = "show"
    const val FA_PELTEDOR_CLICK_LABEL = "clickLink"
    const val FA_PELTEDOR_ANSWER_LABEL = "answerStory"
    const val FA_DURATION = "duration"
    /**
     * These tracking labels follow playback order: start, then the first quartile (25%), the
     * midpoint (50%), the third quartile (75%) and completion.
     */
    const val FA_START_TRACKING_LABEL = "start tracking"
    const val FA_FIRSTQUARTILE_TRACKING_LABEL = "firstQuartile tracking"
    const val FA_MIDPOINT_TRACKING_LABEL = "midpoint tracking"
    const val FA_THIRDQUARTILE_TRACKING_LABEL = "thirdQuartile tracking"
    const val FA_COMPLETE_TRACKING_LABEL = "complete tracking"
    const val FA_SKIP_AD = "skip ad"
    const val FA_CATEGORY = "category"

    const val FA_PROMOTION_VIEW_ACTION = "Promotion View"
    const val FA_PROMOTION_CLICK_ACTION = "Promotion Click"

    /**
     * Private keys for an event's category, action and label; code outside this object can't refer
     * to them.
     */
    private const val FA_EVENT_CATEGORY = "eventCategory"
    private const val FA_EVENT_ACTION = "eventAction"
    private const val FA_EVENT_LABEL = "eventLabel"
    const val FA_ECOMMERCE = "Enhanced Ecommerce"
    const val FA_ECOMMERCE_PACKAGES = "Paketler"

    const val FA_LYRICS_FIND_ID = "lyricsFindId"

    const val FA_CLUSTER_TYPE = "clusterType"
    const val FA_PELTEDOR_INTERACTION = "interaction"
    const val FA_PELTEDOR_STORY = "storyName"
    const val FA_PELTEDOR_STORY_GROUP = "daldeLia"

    const val FA_PELTEDOR_ANSWER = "answer"

    /**
     * Only this event name is private; the three FA_ABSEARCH_* keys that follow are public to any
     * caller.
     */
    private const val AB_SEARCH_CLICK_EVENT = "search_click"
    const val FA_ABSEARCH_INDEX = "index"
    const val FA_ABSEARCH_NAME = "name"
    const val FA_ABSEARCH_TYPE = "type"

    const val FA_SEARCH_TEXT_LABEL = "searchText"
    const val FA_SEARCH_LYRICS_MATCH_LABEL = "lyricsMatch"
    const val FA_SEARCH_SCREEN_WHAT_IS_PLAYING_LABEL = "open_nebucalan_click_event"

    // Profile Flow Option Events/Labels

    private const val FA_CREATE_PROFILE_EVENT = "Create Profile"
    private const val FA_CREATE_PUBLIC_LIST_LABEL = "Set Playlist As Public"
    const val FA_DELETE_ACCOUNT_LABEL = "Delete My Account"

    private const val FA_CREATE_LIST_LABEL = "Create List"

    private const val FA_ADD_TO_LIST_LABEL = "Add to List"

    private const val FA_ADD_TO_QUEUE_LABEL = "Add to Queue"

    private const val FA_SUGGEST_EVENT = "Suggest to Friend"

    private const val FA_SONG_RADIO_DIRECTION_LABEL = "Go to Song Radio"

    const val FA_SONG_RADIO_LIST = "Song Radio"
    const val FA_ARTIST_RADIO_LIST = "Artist Radio"

    /**
     * These three values also appear literally in getSourceType, so keep them in step.
     */
    const val FA_FIZY_PLAYLIST = "fizyPlaylist"
    /**
     * getSourceType reports code 38 with the literal "fizyVideoPlaylist", which is a different
     * string from this value.
     */
    const val FA_FIZY_VIDEOLIST = "fizyVideolist"
    /**
     * Matches the literal getSourceType returns for code 39. FA_MOOD below matches its literal for
     * code 26.
     */
    const val FA_FIZY_THEME_OWNER = "fizyTema"
    const val FA_MOOD = "fizyMood"

    const val FA_ALBUM_LABEL = "Album"
    const val FA_ARTIST_LABEL = "Artist"
    const val FA_PLAYLIST_LABEL = "Playlist"
    const val FA_VIDEO_LABEL = "Video"
    const val FA_PODCAST_LABEL = "Podcast"
    const val FA_SONG_LABEL = "Song"
    const val FA_EPISODE_LABEL = "Episode"

    /**
     * The event and the label carry identical text here, and so do the two "Show Song" constants
     * below.
     */
    private const val FA_HIDE_EVENT = "Hide Song"
    private const val FA_HIDE_LABEL = "Hide Song"

    private const val FA_UNHIDE_EVENT = "Show Song"
    private const val FA_UNHIDE_LABEL = "Show Song"

    const val FA_LABEL_START = "Start"
    const val FA_LABEL_COMPLETED = "Completed"

    const val FA_SUCCESS_LABEL = "Success"
    const val FA_FAILURE_LABEL = "Failure"

    private const val FA_OPEN_KARAOKE_LABEL = "Open Karaoke"


    const val FA_FOOTER_SONG_RADIO = "Player Footer"

    private const val FA_ARTIST_DIRECTION_LABEL = "Artist Direction"
    private const val FA_ALBUM_DIRECTION_LABEL = "Album Direction"

    /**
     * Key for the lyrics type; the three short values that follow sit beside it under the same
     * prefix.
     */
    const val FA_LYRICS_TYPE = "LyricsType"
    const val FA_LYRICS_SNIPPET_LABEL = "snippet"
    const val FA_LYRICS_SYNC_LABEL = "sync"
    const val FA_LYRICS_ASYNC_LABEL = "async"

    /**
     * Non-ASCII action text, like the labels further down; keep the file UTF-8 encoded so these
     * strings stay byte-for-byte the same.
     */
    const val FA_PREVIEW_ACTION = "Ön İzleme"
    const val FA_PREVIEW_SHOW_LABEL = "Show"
    const val FA_PREVIEW_PREMIUM_LABEL = "Premium"
    const val FA_PREVIEW_MIXPLAYLIST_LABEL = "MixPlaylist"

    const val FA_THEME = "theme"

    const val FA_WHAT_IS_PLAYING_TAP_AND_SEARCH_LABEL = "nebucalan_tap_and_search"

    /**
     * From here down to FA_WHAT_IS_PLAYING_NOT_FOUND_LABEL the labels contain non-ASCII letters,
     * and one contains an apostrophe. Compare them only as exact strings.
     */
    const val FA_WHAT_IS_PLAYING_SHARE_LABEL = "Paylaş"
    const val FA_WHAT_IS_PLAYING_ADD_TO_FAVORITE_LABEL = "Favoriye ekle"
    const val FA_WHAT_IS_PLAYING_ADD_TO_LIST_LABEL = "Listeye ekle"
    const val FA_WHAT_IS_PLAYING_PLAY_LABEL = "Hemen Çal"
    const val FA_WHAT_IS_PLAYING_FOUND_LABEL = "Bulundu"
    const val FA_WHAT_IS_PLAYING_COMING_SOON_LABEL = "Çok Yakında Fizy'de"
    const val FA_WHAT_IS_PLAYING_NOT_FOUND_LABEL = "Bulunmadı"

    const val FA_PROMOTION_UPSELL = "Upsell"
    const val FA_PROMOTION_BANNER = "Banner"
    const val FA_PROMOTION_AKORDEON = "Akordeon"

    const val FA_LOGIN_WITH_PASSWORD = "Login with Password"

    const val FA_RELATED_ARTIST_LABEL = "RelatedArtist"

    // EVENTS FOR FIREBASE ANALYTICS

    // FOR PROFILE
    const val FA_DATA_SAVER = "Data Saver"
    const val FA_FAST_LOGIN = "Fast Login"
    const val FA_THEME_SELECTION = "Theme Selection"
    const val FA_NEWEST_ALBUM_CLICK = "NewestAlbum"

    // FOR PLAYER
    const val FA_SLEEP_MODE_ON_LABEL = "Sleep Mode"
    /**
     * The on and off states use separate labels with different wording, and the duration goes
     * under its own key.
     */
    const val FA_SLEEP_MODE_OFF_LABEL = "Turn Off Sleep Mode"
    const val FA_SLEEP_MODE_DURATION = "sleepModeInfo"

    const val FA_CLOSE_CAR_MODE_TEMP = "Close car mode temporarily"

    // FOR ADJUST EVENTS
    const val FA_SOURCENAME = "sourceName"
    const val FA_SOURCETYPE = "sourceType"
    const val FA_SHARE_APP_NAME = "shareAppName"

    const val FA_PREJINGLE_ACTION = "Prejingle"


    // FOR GIVE FIVE STARS IN GOOGLE PLAY EVENTS

    const val FA_FIVE_STAR_INFO = "fiveStarInfo"

    const val FA_FIZY = "fizy"

    const val FA_SHUFFLE_TYPE = "shuffleType"

    // Popup Labels
    private const val FA_POP_UP_ACTION = "Action"
    private const val FA_POP_UP_CANCEL = "Cancel"

    private const val FA_SUPPORT_MESSAGE_SEND_LABEL = "Support message sent"

    /**
     * A plain number; no code in this object truncates a string or checks one against it.
     */
    const val FA_EVENT_MAX_LENGTH = 98

    // Custom Datas
    const val FA_ARTIST = "artist"
    const val FA_ALBUM = "album"
    const val FA_FEATURED_ARTIST = "featuredArtist"
    const val FA_GENRE_NAME = "genreName"
    const val FA_PROVIDER = "provider"
    const val FA_SOUND_QUALITY = "soundQuality"
    const val FA_VIDEO_PLAYLIST_LABEL = "VideoPlaylist"
    const val FA_RADIO_NAME = "radioName"
    const val FA_PLAYER_SPEED = "playerSpeed"
    const val FA_TV_NAME = "tvChannel"
    const val FA_CONTENT_TYPE = "contentType"
    /**
     * The content type and content id keys stand side by side, so an event can carry both.
     */
    const val FA_CONTENT_ID = "contentId"
    const val FA_DEEPLINK_TYPE = "deeplinkType"
}

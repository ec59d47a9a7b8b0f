/*
 * Extension helpers for a media app that classify playlists, radios and users by their type
 * strings, ids and fields, wrap models as carousel or media items, adjust dialog windows and
 * bottom navigation, and order artist-page menu keys. The ids set by the liked-songs and
 * liked-videos builders are the prefixes that the id checks look for. Menu and capability state
 * come from the `RetrofitAPI` and `CapabilityManager` singletons at call time. Several user
 * properties are built on one another: `hasValidUserDate` decides whether `getUserDate` returns a
 * date, and `isPhoneNumeric` decides whether `userNumericPhone` returns the msisdn.
 */
@file:JvmName("AppExtensionsKt")

package app.extensions

import app.account.AccountHelper
import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.TypedValue
import android.view.WindowManager
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.transition.AutoTransition
import androidx.transition.TransitionSet
import app.paging.PageBindingAdapters
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import capability.CapabilityManager
import app.carousel.BaseCarouselItem
import com.sysabex.model.base.MediaItem
import app.theme.AppColors
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sysabex.gncplay.R
import com.sysabex.gncplay.base.menu.data.BaseMenuItem
import com.sysabex.gncplay.base.menu.data.ContainerMenuBaseDetail
import com.sysabex.gncplay.base.menu.data.MenuBaseDetail
import com.sysabex.gncplay.base.menu.data.MultiLangValues
import com.sysabex.gncplay.base.user.data.User
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.gncplay.view.fragment.search.history.HistoryItem
import com.sysabex.model.Album
import com.sysabex.model.Artist
import com.sysabex.model.EpisodeWrapper
import com.sysabex.model.SybeTra
import com.sysabex.model.Playlist
import com.sysabex.model.Podcast
import com.sysabex.model.Radio
import com.sysabex.model.VideoPlayList
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.model.api.util.ServerUtils
import com.sysabex.model.base.BaseMedia
import androidx.compose.ui.graphics.toArgb
import com.sysabex.gncplay.util.ResourceProvider
import theme.FizyThemes
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * True only while the fragment has a context, is added and is not detached; any one failing gives
 * false.
 */
fun Fragment.isFragmentAttached(): Boolean = context != null && isAdded && !isDetached

/**
 * Matches the type exactly and case-sensitively, unlike the `contains` checks below; a null type
 * gives false.
 */
fun Playlist.isArtistRadio(): Boolean = type?.equals("ARTISTRADIO") ?: false

/**
 * Reads the menu held by the `RetrofitAPI` singleton; a null at any step of the chain gives false.
 */
fun hasActiveMenuItem(): Boolean = RetrofitAPI.getInstance().menu?.artistPage?.artistRadiobutton?.isActive ?: false


fun Playlist.isDailyMix(): Boolean = type?.contains("DAILYMIX") ?: false

fun Playlist.isDiscoverWeekly(): Boolean = type?.contains("DISCOVERWEEK") ?: false

/**
 * Album and podcast entries always give false; every other type, including a null one, returns the
 * item's `isExplicit` flag.
 */
fun HistoryItem.isHistoryItemEnabled(): Boolean {
    val itemType = type
    return if (itemType != "album" && itemType != "podcast") isExplicit else false
}

fun Playlist.isFakePlaylist(): Boolean = id == "fake"

fun Radio.isFakeRadio(): Boolean = id == "fake"

fun User.isSpecialUser(): Boolean = effectiveUserId == 3947951L

/**
 * The nullable receiver lets callers skip a null check, since a null track or a null type gives
 * false.
 */
fun SybeTra?.isLikedEpisodes(): Boolean = this?.type?.contains("LIKEDEPISODES") ?: false

/**
 * The prefix match ignores case, so "-99s..." also matches; `createLikedSongsPlaylist` sets the id
 * to exactly "-99S".
 */
fun Playlist?.isLikedSongsById(): Boolean = this?.id?.startsWith("-99S", true) ?: false

/**
 * The prefix match ignores case; `createLikedVideosPlaylist` sets the id to "-99V", which this
 * check recognises.
 */
fun VideoPlayList?.isLikedVideosById(): Boolean = this?.id?.startsWith("-99V", true) ?: false

fun Playlist?.isLikedSongsType(): Boolean = this?.type?.contains("LIKEDSONGS") ?: false

fun VideoPlayList?.isLikedVideosType(): Boolean = this?.type?.contains("LIKEDVIDEOS") ?: false

/**
 * Passes the playlist's owner to the user-list checker from `AccountHelper` to compare it with the
 * signed-in user.
 */
fun Playlist.isOwnPlaylist(): Boolean = AccountHelper.getUserListChecker().isCurrentUser(user)

fun VideoPlayList.isOwnVideoList(): Boolean = AccountHelper.getUserListChecker().isCurrentUser(user)

/**
 * Only a status of exactly 1 counts; every other value, 0 included, gives false.
 */
fun User.isMsisdnVerified(): Boolean = msisdnStatus == 1

fun Playlist?.isNebucPlaylist(): Boolean = this?.type?.contains("NEBUC") ?: false

fun Playlist.isNostalgiaPlaylist(): Boolean = type?.equals("NOSTALGIA") ?: false

fun isOreoDevice(): Boolean {
    val sdkInt = Build.VERSION.SDK_INT
    // True only on API 26 and 27; newer and older releases both give false.
    return sdkInt == Build.VERSION_CODES.O || sdkInt == Build.VERSION_CODES.O_MR1
}

fun Playlist.isSongRadioPlaylist(): Boolean = type?.equals("SONGRADIO") ?: false

/**
 * Any type containing "TL" passes the first test, so a "LIMTL" type is matched there too.
 */
fun Playlist.isTlPlaylist(): Boolean =
    (type?.contains("TL") ?: false) || (type?.contains("LIMTL") ?: false)

/**
 * Adds a length test on top of the TL check: a TL type of nine or more characters counts as long,
 * and one of eight characters does not.
 */
fun Playlist.isLongTlPlaylist(): Boolean = isTlPlaylist() && type.length >= 9

/**
 * Joins the ids in list order, so ids "a" and "b" with "-" give "a-b"; an empty list gives "".
 */
private fun ArrayList<BaseMedia>.joinMediaIds(separator: String): String = joinToString(separator) { it.id }

/**
 * Takes the palette's base color through HSL, so only its lightness changes; a value of 0.1 means
 * 10% lightness.
 */
fun getDarkPlaceholderColor(): Int {
    val colorValue = AppColors.getPalette().getBaseColor()
    val hsl = FloatArray(3)
    ColorUtils.colorToHSL(colorValue.toArgb(), hsl)
    // Keep hue and saturation, force a dark lightness
    hsl[2] = 0.1f
    return ColorUtils.HSLToColor(hsl)
}

/**
 * Null items and inactive items are dropped, so the list built from it holds only active entries.
 */
fun MutableList<BaseMenuItem>.addIfActive(item: BaseMenuItem?) {
    if (item != null && item.isActive) {
        add(item)
    }
}

/**
 * Navigation happens only when the activity is a live `MainActivity`; in every other case the call
 * does nothing.
 */
fun openHtmlInMainActivity(activity: Activity?, htmlUrl: String) {
    if (activity != null && !activity.isFinishing && !activity.isDestroyed && activity is MainActivity) {
        activity.navigateToUrl(htmlUrl, false)
    }
}

/**
 * OR-ing sets the immutable bit and keeps every other flag, so applying it to flags that already
 * carry the bit changes nothing.
 */
fun withImmutableFlag(flags: Int): Int = flags or PendingIntent.FLAG_IMMUTABLE

/**
 * Falls back to "" when the telephony service is missing, the operator name is null, or the lookup
 * throws.
 */
fun Activity.getNetworkOperatorName(): String {
    var mobileOperatorName = ""
    try {
        val tm = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val operatorName = tm?.networkOperatorName
        if (operatorName != null) {
            mobileOperatorName = operatorName
        }
    } catch (e: Exception) {
    }
    return mobileOperatorName
}

/**
 * The builder encodes the key and value; if parsing or building throws, the original URL comes
 * back unchanged.
 */
fun appendQueryParam(url: String, key: String, value: String): String = try {
    Uri.parse(url).buildUpon()
        .appendQueryParameter(key, value)
        .build()
        .toString()
} catch (e: Exception) {
    url
}

/**
 * Only the first character changes, using the default locale's title case, so "xyz" becomes "Xyz";
 * a null user or an empty first name gives "".
 */
internal fun capitalizeUserName(user: User?): String {
    var result = user?.firstName ?: ""
    if (result.length > 0) {
        val firstLetter = result[0]
        val capitalized = if (Character.isLowerCase(firstLetter)) {
            firstLetter.titlecase(Locale.getDefault())
        } else {
            firstLetter.toString()
        }
        result = capitalized + result.substring(1)
    }
    return result
}

/**
 * The birth date is read as epoch milliseconds; 0 and -1 are treated as unset, and either one
 * gives null.
 */
fun User.getUserDate(): Date? = if (hasValidUserDate) Date(birthDate) else null

/**
 * Works only with receivers registered through `LocalBroadcastManager`; a null context skips the
 * call, and any exception it throws is swallowed.
 */
internal fun unregisterReceiverSafely(context: Context?, receiver: BroadcastReceiver) {
    if (context != null) {
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
        } catch (e: Exception) {
        }
    }
}

/**
 * Fills the dialog's status bar with the color resolved from a theme attribute, then passes the
 * window, which may be null, to the shared status-bar style helper. Returns early when the
 * fragment is not attached.
 */
fun DialogFragment.applyDialogStatusBarColor() {
    if (context == null || !isAdded || isDetached) return
    val window = dialog?.window
    // The status bar color set below is drawn only while this flag is on.
    window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    if (window != null) {
        // The attachment guard above has already confirmed that the context is non-null, so the
        // `!!` is only reached when it holds.
        val dialogContext = context!!
        val attrId = R.attr.fizySecondaryBgColor
        val typedValue = TypedValue()
        dialogContext.theme.resolveAttribute(attrId, typedValue, true)
        val secondaryBgColor = typedValue.data
        window.statusBarColor = secondaryBgColor
    }
    FizyUtils.applyWindowStatusBarStyle(window, FizyThemes.isDynamicColorSupported())
}



/**
 * Skips null entries and those with a null or empty cluster type, so "pop", null, "" and "rock"
 * give "pop,rock"; a missing cluster DTO gives "".
 */
fun Artist.getArtistClusterNames(): String = this.artistClusterDto?.clusterList
    ?.filter { !it?.clusterType.isNullOrEmpty() }
    ?.map { it!!.clusterType }
    ?.joinToString(",")
    ?: ""

/**
 * Falls back from name to description to "", so a null name never reaches the UI.
 */
fun Playlist.getPlaylistDisplayName(): String {
    return this.name ?: this.description ?: ""
}

/**
 * Applies the same filtering and joining as the artist version to the playlist's cluster list.
 */
fun Playlist.getPlaylistClusterNames(): String = this.playlistClusterDto?.playlistCluster
    ?.filter { !it?.clusterType.isNullOrEmpty() }
    ?.map { it!!.clusterType }
    ?.joinToString(",")
    ?: ""

/**
 * Artist items request their image with size argument 320 and have an empty description and
 * subtitle, no icon (0) and no highlight.
 */
fun Artist.toArtistItem(): MediaItem<Artist> = object : MediaItem<Artist>(this) {
    override fun getPlaceholderResId(): Int {
        return R.drawable.placeholder_artist_large
    }

    override fun getDescription(): String = ""

    override fun getImageUrl(): String? = FizyUtils.getCodedValue(getData().imagePath, 320)

    override fun getSubtitle(): String = ""

    override fun getTitle(): String? = getData().name

    override fun getItemId(): String? = getData().id

    override fun isHighlighted(): Boolean = false

    override fun getIconResId(): Int = 0
}

/**
 * Because `SupervisorJob(job)` is a child of `job`, cancelling `job` cancels this scope, while a
 * failing child coroutine does not cancel its siblings.
 */
fun createMainCoroutineScope(job: Job): CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob(job))

/**
 * Podcast-style track rows request their image with size 160 and use the track's string id.
 */
fun SybeTra.toEpisodeListItem(context: Context): BaseCarouselItem<SybeTra> = object : BaseCarouselItem<SybeTra>(this) {
    override fun getPlaceholderResId(): Int {
        return R.drawable.placeholder_list_large
    }

    override fun getImageUrl(): String? = FizyUtils.getCodedValue(getData().imageUrl, 160)

    // Puts the raw count before the plural form chosen for that count, so 3 gives "3 " followed by
    // the resource's form for 3.
    override fun getSubtitle(): String? = "${getData().episodeCount} ${
    context.resources.getQuantityString(
        R.plurals.podcast_episode, getData().episodeCount)}"

    override fun getTitle(): String? = getData().name

    override fun getItemId(): String = getData().idAsString
}

/** A saved episode's row in My Music's episodes (EpisodeListAdapter): the episode's name over its podcast's. */
fun EpisodeWrapper.toEpisodeListItem(context: Context): BaseCarouselItem<EpisodeWrapper> = object : BaseCarouselItem<EpisodeWrapper>(this) {
    override fun getPlaceholderResId(): Int = R.drawable.placeholder_list_large

    override fun getImageUrl(): String? = FizyUtils.getCodedValue(getData().imageUrl, 160)

    override fun getSubtitle(): String? = getData().podcastName

    override fun getTitle(): String? = getData().name

    override fun getItemId(): String? = getData().id
}

/**
 * The "-99S" id is what `isLikedSongsById` looks for, and the count is assigned through
 * `this@apply` so that it reaches the playlist property rather than the parameter.
 */
fun createLikedSongsPlaylist(resourceProvider: ResourceProvider, songCount: Int): Playlist = Playlist().apply {
    id = "-99S"
    name = resourceProvider.getString(R.string.title_liked_songs)
    mobileImageUrl = resourceProvider.getDrawableUri(R.drawable.ic_placeholder_liked)
    this@apply.songCount = songCount
}

fun Podcast.toPodcastItem(context: Context?): BaseCarouselItem<Podcast> = object : BaseCarouselItem<Podcast>(this) {
    override fun getPlaceholderResId(): Int {
        return R.drawable.placeholder_list_large
    }

    override fun getImageUrl(): String? = FizyUtils.getCodedValue(getData().imageUrl, 160)

    override fun getSubtitle(): String? = getData().publisher

    override fun getTitle(): String? = getData().name

    // The numeric id is converted to a string to fill the item's string id.
    override fun getItemId(): String = getData().id.toString()
}

/**
 * The "-99V" id matches the prefix used by `isLikedVideosById`.
 */
fun createLikedVideosPlaylist(resourceProvider: ResourceProvider, videoCount: Int): VideoPlayList = VideoPlayList().apply {
    id = "-99V"
    name = resourceProvider.getString(R.string.title_liked_videos)
    imageUrl = resourceProvider.getDrawableUri(R.drawable.ic_placeholder_begendigim_large)
    this@apply.videoCount = videoCount
}

fun Album.toAlbumItem(): BaseCarouselItem<Album> = object : BaseCarouselItem<Album>(this) {
    override fun getPlaceholderResId(): Int {
        return R.drawable.placeholder_album_large
    }

    override fun getImageUrl(): String? = FizyUtils.getCodedValue(getData().imagePath, 320)

    override fun getSubtitle(): String? = getData().artistName

    override fun getTitle(): String? = getData().name

    override fun getItemId(): String = getData().id
}

/**
 * Uses reflection to reach the menu view's private transition set through its "set" field and
 * strip its transitions, so item selection changes without animating. If the first child is not a
 * menu view, or the field is missing or of another type, the exception is swallowed and nothing
 * changes.
 */
@SuppressLint("RestrictedApi")
fun BottomNavigationView.disableBottomNavAnimations() {
    try {
        val menuView = this.getChildAt(0) as BottomNavigationMenuView
        val field = menuView::class.java.getDeclaredField("set")
        field.isAccessible = true
        val mImpl: TransitionSet = field.get(menuView) as AutoTransition
        // Walks from the end so that each removal leaves the indices still to be visited
        // unshifted.
        for (i in mImpl.transitionCount downTo 0) {
            val transition = mImpl.getTransitionAt(i)
            if (transition is androidx.transition.Transition) {
                mImpl.removeTransition(transition)
            }
        }
        field.set(menuView, mImpl)
    } catch (e: Exception) {
    }
}

fun Playlist.toPlaylistItem(context: Context): BaseCarouselItem<Playlist> = object : BaseCarouselItem<Playlist>(this) {
    override fun getPlaceholderResId(): Int {
        return R.drawable.placeholder_list_large
    }

    override fun getImageUrl(): String? = FizyUtils.getCodedValue(getData().mobileImageUrl, 160)

    override fun getTitle(): String? = getData().name

    // The subtitle combines the owner, the formatted song count and the public flag;
    // `PageBindingAdapters.buildOwnerTitle` decides how they are laid out.
    override fun getSubtitle(): String? = PageBindingAdapters.buildOwnerTitle(
        getData().user,
        context.getString(R.string.latest_listened_list_song_count, getData().songCount),
        getData().isPublic
    )

    override fun getItemId(): String = getData().id
}

/**
 * A null list gives null rather than "", so callers can tell a missing list apart from an empty
 * one.
 */
fun ArrayList<BaseMedia>?.joinMediaIdsWithDash(): String? = this?.joinMediaIds("-")

fun VideoPlayList.toVideoListItem(context: Context): BaseCarouselItem<VideoPlayList> = object : BaseCarouselItem<VideoPlayList>(this) {
    override fun getPlaceholderResId(): Int {
        return R.drawable.placeholder_list_large
    }

    override fun getImageUrl(): String? = FizyUtils.getCodedValue(getData().imageUrl, 160)

    override fun getTitle(): String? = getData().name

    // Follows the same owner-title pattern as playlist rows, using the video count string.
    override fun getSubtitle(): String? = PageBindingAdapters.buildOwnerTitle(
        getData().user,
        context.getString(R.string.latest_listened_list_video_count, getData().videoCount),
        getData().isPublic
    )

    override fun getItemId(): String = getData().id
}

fun ArrayList<BaseMedia>?.joinMediaIdsWithComma(): String? = this?.joinMediaIds(",")

fun DialogFragment.clearDialogStatusBarColor() {
    // Skips the work when the fragment is no longer attached, since its dialog window may then be
    // unusable.
    if (context == null || !isAdded || isDetached) return
    val window = dialog?.window
    if (window != null) {
        // With decorFitsSystemWindows false the dialog content is laid out behind the system bars.
        window.statusBarColor = Color.TRANSPARENT
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }
}

/**
 * Returns the resolved `data` of the attribute after following references, for attributes that
 * hold a color.
 */
@ColorInt
fun resolveThemeColor(context: Context, @AttrRes attrId: Int): Int {
    val typedValue = TypedValue()
    context.theme.resolveAttribute(attrId, typedValue, true)
    return typedValue.data
}

/**
 * Returns the msisdn only when it is all digits, and "" otherwise; an empty msisdn also gives "".
 */
val User.userNumericPhone: String
    get() = if (isPhoneNumeric) {
        msisdn ?: ""
    } else {
        ""
    }

/**
 * Only container details carry a key; every other detail type gives "".
 */
internal val MenuBaseDetail.containerKey: String
    get() = if (this is ContainerMenuBaseDetail) this.containerKey else ""

/**
 * The action runs at most once and synchronously, and only while the activity is neither finishing
 * nor destroyed.
 */
fun runIfActivityAlive(activity: Activity?, action: () -> Unit) {
    if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
        action()
    }
}

/**
 * Its "fake" id is the one that `isFakePlaylist` checks for.
 */
fun createFakePlaylist(): Playlist = Playlist().apply {
    id = "fake"
}

/**
 * Picks the value for the server's system language, and gives "" when there are no values or none
 * is found.
 */
internal val MenuBaseDetail.localizedTitle: String
    get() = multiLangValues?.getLocalizedValue(ServerUtils.getSystemLanguage()) ?: ""

/**
 * Looks up the platform's own dimension; an identifier of 0 means it is absent, and 0 is returned.
 */
fun Context.getNavigationBarHeight(): Int {
    val identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
}

/**
 * The fallback order, used when no artist-page menu has been loaded.
 */
private val defaultMenuKeys = listOf(
    "featuredAlbum",
    "songs",
    "popularList",
    "videos",
    "albums",
    "appearsOn",
    "relatedArtist",
    "playlist",
    "videoList"
)

/**
 * Keeps only the active items, sorts them by `menuOrder` with a stable sort, then returns their
 * keys. For example, songs with order 3 and albums with order 1 give "albums" then "songs".
 */
val artistPageMenuKeysInOrder: List<String>
    get() {
        val artistPage = RetrofitAPI.getInstance().menu?.artistPage ?: return defaultMenuKeys
        val items = mutableListOf<BaseMenuItem>().apply {
            addIfActive(artistPage.songs)
            addIfActive(artistPage.popularList)
            addIfActive(artistPage.videos)
            addIfActive(artistPage.albums)
            addIfActive(artistPage.appearsOn)
            addIfActive(artistPage.relatedArtist)
            addIfActive(artistPage.playlist)
            addIfActive(artistPage.videoList)
            addIfActive(artistPage.featuredAlbum)
        }.sortedBy { it.menuOrder }.toMutableList()
        val capabilityManager = CapabilityManager.instance
        // When shuffle is forced, an active songs item goes first whatever its menuOrder.
        if (capabilityManager.isForceShuffle && items.remove(artistPage.songs)) {
            items.add(0, artistPage.songs)
        }
        return items.map { it.menuKey }
    }

fun getLocalizedValue(values: MultiLangValues?): String =
    values?.getLocalizedValue(ServerUtils.getSystemLanguage()) ?: ""

/**
 * Both 0 and -1 count as unset birth dates, which makes `getUserDate` return null.
 */
val User.hasValidUserDate: Boolean
    get() = birthDate != 0L && birthDate != -1L

val User.hasUserDescription: Boolean
    get() = !email.isNullOrEmpty()

val User.hasUserTitle: Boolean
    get() = !name.isNullOrEmpty()

val User.hasUserSubtitle: Boolean
    get() = !username.isNullOrEmpty()

val User.hasUserHeadline: Boolean
    get() = !profileImage.isNullOrEmpty()

internal val User.isPhoneNumeric: Boolean
    get() {
        // A null msisdn gives false, while an empty one passes, since `isDigitsOnly` accepts an
        // empty string.
        return msisdn?.let { TextUtils.isDigitsOnly(it) } ?: false
    }

/*
 * Turns the menu held by the RetrofitAPI singleton into the lists, flags, strings and timestamps
 * the UI reads. Each accessor follows a nullable chain from getMenu2() or
 * RetrofitAPI.getInstance().menu. When any link in that chain is missing, it returns an empty
 * list, an empty string, false, null or Long.MAX_VALUE. The list builders keep only entries whose
 * isActive is true, using the private add helpers at the end, and then sort them ascending by
 * menuOrder. Nothing is cached here, so every call reads whatever menu the singleton holds at that
 * moment.
 */
@file:JvmName("MenuUtilsKt")

package app.extensions

import app.language.LanguageUtils
import app.playbacksettings.ExplicitSettingsTexts
import com.sysabex.gncplay.base.menu.data.BaseMenuItem
import com.sysabex.gncplay.base.menu.data.CustomBottomSheet
import com.sysabex.gncplay.base.menu.data.ExplicitSettings
import com.sysabex.gncplay.base.menu.data.Menu
import com.sysabex.gncplay.base.menu.data.MenuBaseDetail
import com.sysabex.gncplay.base.menu.data.MyAccount
import com.sysabex.gncplay.base.menu.data.PlayerOptions
import com.sysabex.gncplay.base.menu.data.Settings
import com.sysabex.gncplay.view.fragment.subscriptions.ButtonSegment
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.model.api.util.ServerUtils

/**
 * Returns an empty list when discover or allContainers is absent. Otherwise it collects only the
 * active containers, so the number of entries varies from 0 up to the 21 fields checked.
 */
fun getAllContainerDetails(): ArrayList<MenuBaseDetail> {
    val items = arrayListOf<MenuBaseDetail>()
    RetrofitAPI.getInstance().menu?.discover?.allContainers?.let {
        items.addActiveDetail(it.fizyForYouMix)
        items.addActiveDetail(it.popularPlaylists)
        items.addActiveDetail(it.fizyForYou)
        items.addActiveDetail(it.algorithmicLists)
        items.addActiveDetail(it.latestListened)
        items.addActiveDetail(it.fizyMoods)
        items.addActiveDetail(it.radioPlaylist)
        items.addActiveDetail(it.hotNow)
        items.addActiveDetail(it.popularPodcasts)
        items.addActiveDetail(it.trendingArtist)
        items.addActiveDetail(it.topiaPlaylists)
        items.addActiveDetail(it.topiaPlaylists1)
        items.addActiveDetail(it.topiaPlaylists2)
        items.addActiveDetail(it.topiaPlaylists3)
        items.addActiveDetail(it.clienttimelineV2)
        items.addActiveDetail(it.discoverPageVideos)
        items.addActiveDetail(it.topia_radio_v2)
        items.addActiveDetail(it.universityCompetition)
        items.addActiveDetail(it.videoPodcastLatest)
        items.addActiveDetail(it.audioBook)
        items.addActiveDetail(it.videoPodcastDaily)



    }
    // The comparator yields negative, zero or positive, so for example menuOrder 3 against 1 gives
    // 2 and the item with 1 comes first. sortWith on a MutableList is a stable sort, so items with
    // equal menuOrder keep the order of the addActiveDetail calls above.
    items.sortWith { o1, o2 -> (o1.menuOrder - o2.menuOrder) }
    return items
}

/**
 * Same pattern as getAllContainerDetails, applied to the musicContainers group. run makes each
 * field a receiver member, so no it prefix is needed.
 */
fun getMusicContainerItems(): ArrayList<MenuBaseDetail> {
    val items = arrayListOf<MenuBaseDetail>()
    RetrofitAPI.getInstance().menu?.discover?.musicContainers?.run {
        items.addActiveDetail(suggestionForYou)
        items.addActiveDetail(yourLikes)
        items.addActiveDetail(albumReleaseradar)
        items.addActiveDetail(latestSongRadios)
        items.addActiveDetail(nostalgia)
        items.addActiveDetail(artistRadios)
        items.addActiveDetail(topiaPlaylists1)
        items.addActiveDetail(topiaPlaylists2)
        items.addActiveDetail(topiaPlaylists3)
        items.addActiveDetail(topiaMusic1)
        items.addActiveDetail(topiaMusic2)
    }

    items.sortWith { o1, o2 -> (o1.menuOrder - o2.menuOrder) }
    return items
}

fun getPodcastItems(): ArrayList<MenuBaseDetail> {
    val items = arrayListOf<MenuBaseDetail>()
    RetrofitAPI.getInstance().menu?.discover?.podcastContainers?.run {
        items.addActiveDetail(podcastLastUploaded)
        items.addActiveDetail(podcastEpisodePopularDaily)
        items.addActiveDetail(podcastLastListened)
        items.addActiveDetail(podcastPopularThisWeek)
        items.addActiveDetail(podcastCategories)
    }

    items.sortWith { o1, o2 -> (o1.menuOrder - o2.menuOrder) }
    return items
}

fun getAudioBookDetails(): ArrayList<MenuBaseDetail> {
    val items = arrayListOf<MenuBaseDetail>()
    RetrofitAPI.getInstance().menu?.discover?.audiobookContainers?.let {
        items.addActiveDetail(it.audioBookLastListened)
        items.addActiveDetail(it.audiobookTop50)
        items.addActiveDetail(it.audiobookPopularWeekly)
        items.addActiveDetail(it.audioBookCategories)
        items.addActiveDetail(it.topiaBook1)
        items.addActiveDetail(it.topiaBook2)
        items.addActiveDetail(it.topiaBook3)
    }
    items.sortWith { o1, o2 -> (o1.menuOrder - o2.menuOrder) }
    return items
}

/**
 * Filter entries come from the audiobook section of the myMusic tab rather than from discover.
 * Inactive or null filters are dropped before the menuOrder sort.
 */
fun getAudioBookFilterItems(): ArrayList<BaseMenuItem> {
    val items = arrayListOf<BaseMenuItem>()
    RetrofitAPI.getInstance().menu?.tabMenu?.myMusic?.audiobook?.audioBookFilters?.let {
        items.addActiveFilterItem(it.notStartedFilters)
        items.addActiveFilterItem(it.continueFilters)
        items.addActiveFilterItem(it.completedFilters)
        items.addActiveFilterItem(it.markedFilters)
    }
    items.sortWith { o1, o2 -> (o1.menuOrder - o2.menuOrder) }
    return items
}

fun getSearchSuggestions(): List<String> {
    val ret = getMenu2()?.tabMenu?.search?.order
    return ret ?: emptyList()
}

fun getMyAccounts(): MyAccount? {
    return getMenu2()?.myAccount
}

fun getAccountHtmlUrl(): String {
    return getMyAccounts()?.htmlUrl ?: ""
}

fun getMyAccountItems(): List<BaseMenuItem> {
    val ret = getMenu2()?.myAccount?.extraMenu
    return ret ?: emptyList()
}

/**
 * Segment names are matched against ButtonSegment.id. For example, ["music","x"] gives [music],
 * ["music","audioBook"] gives [music, audioBook], and ["x"] matches nothing, so it falls back to
 * [audioBook]. A name repeated in segmentList appears twice in the result.
 */
fun getSubscriptionOptions(): List<ButtonSegment> {
    val fullList: List<ButtonSegment> = listOf(ButtonSegment.audioBook,ButtonSegment.music)
    val reducedList: List<ButtonSegment> = listOf(ButtonSegment.audioBook)
    val segmentNames = getMenu2()?.myAccount?.mySubscriptions?.upgradablePlans?.segmentList?: emptyList()

    if(segmentNames.isEmpty()){
        return reducedList
    }
    else{
        // keeps the order of the segment names sent by the menu
        val filteredList = segmentNames.mapNotNull { name -> fullList.firstOrNull { it.id == name } }
        return if (filteredList.isEmpty()) reducedList else filteredList
    }
}
fun getSleepTimerValues(): List<Int> {
    val ret = getMenu2()?.sleepMod?.timerInfo
    return ret ?: emptyList()
}

fun getPlayerOptions(): PlayerOptions? {
    return getMenu2()?.player
}

fun getSettings(): Settings? {
    return getMyAccounts()?.settings
}
fun getHistoryDeeplink(): String {
    // Empty when the menu has no history entry or it has no deeplink.
    val ret = getMenu2()?.tabMenu?.myMusic?.clientTimelineHistoryV2
    return ret?.deeplinkURL?:""
}
fun getHistoryImagePath(): String {
    val ret = getMenu2()?.tabMenu?.myMusic?.clientTimelineHistoryV2
    return ret?.imagePath?:""
}
/**
 * Reads the URL from the gracePeriod section of the menu, which is the same section
 * isSecondaryItemActive checks.
 */
fun getSecondaryHtmlUrl(): String {
    return getMenu2()?.gracePeriod?.htmlUrl?:""
}

/**
 * Returns the singleton's menu, which may be null. Every accessor here treats null as "no menu"
 * and falls back to its default.
 */
fun getMenu2(): Menu? {
    return RetrofitAPI.getInstance().menu
}

/**
 * Returns false when settings, playerSettings or carMode is missing, so a missing entry reads the
 * same as an option switched off.
 */
fun isPlayerOptionOneActive(): Boolean {

    return getSettings()?.playerSettings?.carMode?.isActive?:false
}

/**
 * lansmanDate is a string that is parsed as a Long. For example, "42" gives 42. A null value or a
 * missing container leaves Long.MAX_VALUE, which is larger than any other value this function can
 * return.
 */
fun getComingTimelineTime(): Long {
    val ret = getMenu2()?.discover?.allContainers?.clienttimelineV2?.comingtimeline?.lansmanDate
    var time = Long.MAX_VALUE
    if (ret != null) {
        try {
            time = ret.toLong()
        } catch (e: Exception) {
            // not a number: the time stays Long.MAX_VALUE
        }
    }
    return time
}

fun getDiscoverTitle(): String {
    // The language is taken from ServerUtils.getSystemLanguage(). getExplicitSettingsTexts uses
    // LanguageUtils.getSupportedLanguage() instead.
    return getMenu2()?.discover?.allContainers?.fizyMoods?.multiLangValues?.getLocalizedValue(ServerUtils.getSystemLanguage())?:""
}

fun isPlayerOptionTwoActive(): Boolean {

    return getSettings()?.playerSettings?.crossFade?.isActive?:false
}

fun isMenuItemActive(): Boolean {

    return getMenu2()?.custombottomsheet?.isActive?:false
}

fun getCustomBottomSheet(): CustomBottomSheet? {

    return getMenu2()?.custombottomsheet
}

fun getMenuKey(): String {
    return getMenu2()?.custombottomsheet?.menuKey?:""
}

/**
 * Parses the bottom sheet's lansmanDate the same way getComingTimelineTime parses the timeline
 * date. A missing sheet or date gives Long.MAX_VALUE.
 */
fun getBottomSheetTime(): Long {
    val ret = getCustomBottomSheet()?.lansmanDate
    var time = Long.MAX_VALUE
    if (ret != null) {
        try {
            time = ret.toLong()
        } catch (e: Exception) {
            // not a number: the time stays Long.MAX_VALUE
        }
    }
    return time
}

fun isPlayerOptionFourActive(): Boolean {
    return getSettings()?.playerSettings?.explicit?.isActive?:false
}
/**
 * When no explicit entry exists, a newly constructed ExplicitSettings is used, so the three
 * lookups run on its default fields. Any text that is null, or that has no value for the language,
 * becomes "".
 */
fun getExplicitSettingsTexts(): ExplicitSettingsTexts {

    val explicitSettings = getSettings()?.playerSettings?.explicit?:ExplicitSettings()

    val title = explicitSettings.title?.getLocalizedValue(LanguageUtils.getSupportedLanguage())?:""
    val subTitle1 = explicitSettings.subTitle1?.getLocalizedValue(LanguageUtils.getSupportedLanguage())?:""
    val subTitle2 = explicitSettings.subTitle2?.getLocalizedValue(LanguageUtils.getSupportedLanguage())?:""

    return ExplicitSettingsTexts(title, subTitle1, subTitle2)
}


 fun getInviteFriendPageUrl(): String {
    return getMenu2()?.inviteFriendPage?.htmlUrl?:""
}

fun getInviteFriendShareUrl(): String {
    // Prefers inviteFriendShareUrl. If the invite page or that field is null, it uses
    // myAccount.aboutApp.suggest.htmlUrl, and if that is also missing it returns "".
    return getMenu2()?.inviteFriendPage?.inviteFriendShareUrl?:getMenu2()?.myAccount?.aboutApp?.suggest?.htmlUrl?:""
}

/**
 * Replaces every "#kod#" with code and then every "#link#" with url. For example, "Use #kod# at
 * #link#" with code "AB12" and url "u" gives "Use AB12 at u". Because the code is inserted first,
 * a code that contains "#link#" is also rewritten by the second replace.
 */
fun buildInviteMessage(code: String, url: String): String {
    val inviteFriendPage = getMenu2()?.inviteFriendPage
    val shareText = getLocalizedValue(inviteFriendPage?.shareText)
    return shareText.replace("#kod#", code).replace("#link#", url)
}

fun isAppInfoEnabled(): Boolean {
    return getMenu2()?.app?.isFbSdkEnabled?:false
}

/**
 * The three discover groups are treated here as menu items in their own right. Each is added only
 * if active, and the result is ordered by its own menuOrder.
 */
fun getDiscoverMenuItems(): ArrayList<BaseMenuItem> {
    val items = arrayListOf<BaseMenuItem>()
    RetrofitAPI.getInstance().menu?.discover?.let {
        items.addActiveDiscoverItem(it.musicContainers)
        items.addActiveDiscoverItem(it.podcastContainers)
        items.addActiveDiscoverItem(it.audiobookContainers)
    }
    items.sortWith { o1, o2 -> (o1.menuOrder - o2.menuOrder) }
    return items
}

fun isSecondaryItemActive(): Boolean {
    return getMenu2()?.gracePeriod?.isActive?:false
}

fun getSettingsHtmlUrl(): String {
    return getSettings()?.deviceSettings?.htmlUrl?:""
}

fun isPlayerOptionFiveActive(): Boolean {
    return getSettings()?.playerSettings?.playerCache?.isActive?:false
}

/**
 * Collects the active settings groups (player, audio, data, device) in menuOrder. An empty list
 * means the settings section or every group is absent or inactive.
 */
fun getSettingsItems(): ArrayList<BaseMenuItem> {
    val items = arrayListOf<BaseMenuItem>()
    getSettings()?.let {
        items.addActiveSettingsItem(it.playerSettings)
        items.addActiveSettingsItem(it.audioSettings)
        items.addActiveSettingsItem(it.dataSettings)
        items.addActiveSettingsItem(it.deviceSettings)
    }
    items.sortWith { o1, o2 -> (o1.menuOrder - o2.menuOrder) }
    return items
}

fun isMyMusicItemActive(): Boolean {

    return getMenu2()?.tabMenu?.myMusic?.clientTimelineHistoryV2?.isActive?:false
}



/**
 * detail?.isActive is nullable, so comparing with true skips both a null detail and one whose flag
 * is false.
 */
private fun ArrayList<MenuBaseDetail>.addActiveDetail(detail: MenuBaseDetail?){
    if(detail?.isActive == true){
        this.add(detail)
    }

}

/**
 * Same rule as addActiveDetail, but for BaseMenuItem lists. The settings, discover and filter
 * helpers have identical bodies and differ only by name.
 */
private fun ArrayList<BaseMenuItem>.addActiveSettingsItem(detail: BaseMenuItem?){
    if(detail?.isActive == true){
        this.add(detail)
    }

}

private fun ArrayList<BaseMenuItem>.addActiveDiscoverItem(detail: BaseMenuItem?){
    if(detail?.isActive == true){
        this.add(detail)
    }

}


/**
 * Adds a filter only when it is non-null and marked active. getAudioBookFilterItems sorts the
 * result afterwards.
 */
private fun ArrayList<BaseMenuItem>.addActiveFilterItem(detail: BaseMenuItem?){
    if(detail?.isActive == true){
        this.add(detail)
    }

}

package com.sysabex.gncplay.view.fragment.discovery.main

import android.content.Context
import android.view.ContextThemeWrapper
import api.params.GetMoodPlayListParams
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.user.UserProvider
import app.compose.toolbar.CardStyle
import app.compose.toolbar.ItemDisplayType
import app.compose.toolbar.Section
import app.compose.toolbar.SectionUiStateData
import app.discovery.bottomsheet.TimeCounterData
import app.discovery.bottomsheet.TimeLineUiData
import app.language.LanguageUtils
import app.media2.ArtistListUseCase
import app.media2.AudioBookCategoriesUseCase
import app.media2.AudioBookFlowUseCase
import app.media2.CachedArtistsUseCase
import app.media2.CachedMoodsUseCase
import app.media2.CachedPlaylistsUseCase
import app.media2.ContainerCacheUseCase
import app.media2.ContainerPlaylistUseCase
import app.media2.ContainerUseCase
import app.media2.ContainerVideosUseCase
import app.media2.GetAlbumList
import app.media2.MoodAvailabilityUseCase
import app.media2.PageParams
import app.media2.PlaylistItemsUseCase
import app.media2.PlaylistListUseCase
import app.media2.PodcastCategoriesUseCase
import app.media2.PodcastDetailUseCase
import app.media2.SongListPlaylistUseCase
import app.menu.cache.MenuStore
import app.playlist6.GetSongListUseCase
import app.playlist6.RandomPlaylistUseCase
import app.podcast.EpisodeListUseCase
import app.podcast.PodcastPageUseCase
import app.prefs.PreferenceStorage
import app.time3.DeviceTimeSource
import com.sysabex.api.getData
import com.sysabex.gncplay.auto.mediasource.MediaDataSourceFactory
import com.sysabex.gncplay.base.menu.data.BaseMenuItem
import com.sysabex.gncplay.base.menu.data.ContainerMenuBaseDetail
import com.sysabex.gncplay.base.menu.data.Discover
import com.sysabex.gncplay.base.menu.data.MainTimeline
import com.sysabex.gncplay.base.menu.data.MenuBaseDetail
import com.sysabex.gncplay.base.menu.data.Peltedor
import com.sysabex.gncplay.base.menu.data.UniversityCompetition
import com.sysabex.gncplay.util.PermissionRequester
import com.sysabex.gncplay.util.ResourceProvider
import com.sysabex.gncplay.R
import com.sysabex.model.Mood
import com.sysabex.model.Playlist
import com.sysabex.model.api.ContainerConstants
import container.fetch.AlbumContainerSource
import container.fetch.PlaylistContainerSource
import container.fetch.RadioContainerSource
import discover.models.CampaignWidgetUiData
import discover.models.CategoryType
import discover.models.DiscoverCategory
import discover.models.DiscoverLoadState
import discover.models.DiscoverState
import discover.models.DiscoverUserInfo
import discover.models.ExpandState
import discover.models.toUiData
import discover.ui.DiscoverCategoryTabData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import network.NetworkMonitor
import playlistmenu.PeltedorHelper
import user.search.UserRecentSearches

/**
 * The Compose home screen's state. It reads the Discover container groups of the menu
 * ([com.sysabex.gncplay.base.menu.data.Menu.discover]: all / music / podcast / audiobook
 * containers), turns each container the menu lists into a [Section] with its own
 * [SectionUiStateData], and loads each section through the loader its container needs (the
 * helpers of this package). A loader that brings nothing calls [emitContainerState].
 */
class DiscoverViewModel2(
    val context: Context,
    val preferenceStorage: PreferenceStorage,
    val userProvider: UserProvider,
    val menuStore: MenuStore,
    val resourceProvider: ResourceProvider,
    val permissionRequester: PermissionRequester,
    val systemTimeProvider: DeviceTimeSource,
    val playlistContainerSource: PlaylistContainerSource,
    val playlistItemsUseCase: PlaylistItemsUseCase,
    val containerPlaylistUseCase: ContainerPlaylistUseCase,
    val containerUseCase: ContainerUseCase,
    val cachedPlaylistsUseCase: CachedPlaylistsUseCase,
    val albumContainerSource: AlbumContainerSource,
    val getAlbumList: GetAlbumList,
    val playlistListUseCase: PlaylistListUseCase,
    val podcastPageUseCase: PodcastPageUseCase,
    val cachedArtistsUseCase: CachedArtistsUseCase,
    val artistListUseCase: ArtistListUseCase,
    val cachedMoodsUseCase: CachedMoodsUseCase,
    val randomPlaylistUseCase: RandomPlaylistUseCase,
    val moodAvailabilityUseCase: MoodAvailabilityUseCase,
    val podcastDetailUseCase: PodcastDetailUseCase,
    val episodeListUseCase: EpisodeListUseCase,
    val podcastCategoriesUseCase: PodcastCategoriesUseCase,
    val containerCacheUseCase: ContainerCacheUseCase,
    val containerVideosUseCase: ContainerVideosUseCase,
    val radioContainerSource: RadioContainerSource,
    val networkMonitor: NetworkMonitor?,
    val getSongListUseCase: GetSongListUseCase,
    val songListPlaylistUseCase: SongListPlaylistUseCase,
    val mediaDataSourceFactory: MediaDataSourceFactory,
    val audioBookFlowUseCase: AudioBookFlowUseCase,
    val audioBookCategoriesUseCase: AudioBookCategoriesUseCase,
    val userSegmentationUseCase: UserRecentSearches
) : ViewModel() {

    /** One-off screen events (category chosen, pull-to-refresh dismissed). */
    val mutableEvents = MutableSharedFlow<DiscoverState>()
    val events: SharedFlow<DiscoverState> = mutableEvents.asSharedFlow()

    /** true while the device is offline (OnlineStateCollector). */
    val loadingState = MutableStateFlow(false)

    private val greetingState = MutableStateFlow(DiscoverUserInfo())

    private val refreshingState = MutableStateFlow(false)
    val refreshing: StateFlow<Boolean> = refreshingState.asStateFlow()

    /** The category chips (music / podcast / audiobook) the menu offers; ALL is the unfiltered state. */
    var containerList: List<DiscoverCategory> = emptyList()
        private set
    var selectedType: CategoryType = CategoryType.ALL
    val tabState = MutableStateFlow(DiscoverCategoryTabData(CategoryType.ALL, emptyList()))

    private val sectionStatesFlow = MutableStateFlow<List<SectionUiStateData>>(emptyList())
    /** The sections of the selected category, in menu order; each carries its own load state. */
    val sectionStates: StateFlow<List<SectionUiStateData>> = sectionStatesFlow.asStateFlow()

    private val containerStates = LinkedHashMap<String, SectionUiStateData>()
    private val sectionJobs = ArrayList<Job>()

    val campaignStateFlow = MutableStateFlow(CampaignWidgetUiData())
    val sheetStateFlow = MutableStateFlow(ExpandState.NONE)

    /** The main timeline and the university competition sections, when the menu lists them. */
    var mainTimelineContainer: Section = Section.TimeLineSection(
        key = TIMELINE_KEY,
        isTimeLineStarted = false,
        comingTimeLineUiData = TimeLineUiData(),
        timeLineUiData = TimeLineUiData(),
        timeCounterData = TimeCounterData(),
        list = emptyList()
    )
        private set
    var competitionContainer: Section = Section.UniversityCompetitionSection(
        key = COMPETITION_KEY,
        timeCounterData = TimeCounterData(),
        playListId = "",
        playList = null,
        list = emptyList()
    )
        private set
    val competitionState: Section.UniversityCompetitionSection
        get() = competitionContainer as Section.UniversityCompetitionSection

    /** Countdown jobs of the timeline and the competition. */
    var timelineJob: Job? = null
    var loadJob: Job? = null

    /** The key the mood list is cached and requested under. */
    val discoverTitle: String = "discover"

    init {
        networkMonitor?.let { monitor ->
            viewModelScope.launch {
                val collector = OnlineStateCollector(this@DiscoverViewModel2)
                monitor.stateFlow.collect { collector(it) }
            }
        }
        loadMenu()
    }

    /** The toolbar's greeting: the signed-in user's first name and profile image. */
    fun getGreetingFlow(): StateFlow<DiscoverUserInfo> = greetingState

    /** The toolbar's offline banner follows this. */
    fun getLoadingFlow(): StateFlow<Boolean> = loadingState

    /** Pull-to-refresh: loads every section again. */
    fun refresh() {
        refreshingState.value = true
        loadMenu()
        refreshingState.value = false
        RefreshLauncher(this).invoke()
    }

    /** A category tab was clicked (again: back to ALL). */
    fun onCategorySelected(category: CategoryType) {
        viewModelScope.launch { FilterApplier(category, this@DiscoverViewModel2).invoke(this) }
    }

    private fun loadMenu() {
        userProvider.getUser()?.let { user ->
            greetingState.value = DiscoverUserInfo(
                greetingName = user.firstName ?: user.name ?: "",
                userImageUrl = user.profileImage ?: ""
            )
        }
        val discover = menuStore.getMenu()?.discover
        containerList = categoriesOf(discover)
        tabState.value = DiscoverCategoryTabData(selectedType, containerList)
        menuStore.getMenu()?.campaignWidget?.let {
            campaignStateFlow.value = it.toUiData()
            sheetStateFlow.value = ExpandState.EXPANDED
        }
        refreshMenuContainers()
    }

    /** Rebuilds the sections of [selectedType] from the menu and starts their loads. */
    fun refreshMenuContainers() {
        sectionJobs.forEach { it.cancel() }
        sectionJobs.clear()
        containerStates.clear()
        val discover = menuStore.getMenu()?.discover
        val states = ArrayList<SectionUiStateData>()
        for (entry in withPeltedor(containersOf(discover, selectedType))) {
            val state = getContainerState(entry.section)
            state.emitUiState(DiscoverLoadState.LoadingState(entry.section.sectionKey))
            states.add(state)
            sectionJobs.add(viewModelScope.launch { entry.load(this, state) })
        }
        sectionStatesFlow.value = states
    }

    /** The load state holder of a section (made on first use, one per section key). */
    fun getContainerState(section: Section): SectionUiStateData =
        containerStates.getOrPut(section.sectionKey) { SectionUiStateData(section.sectionKey) }

    /**
     * A loader got nothing for [section]: a section that already shows items keeps them (an
     * earlier or cached answer), any other one is hidden.
     */
    fun emitContainerState(uiState: SectionUiStateData, section: Section) {
        if (uiState.uiState.value is DiscoverLoadState.ResultState<*>) return
        uiState.emitUiState(DiscoverLoadState.EmptyState(section.sectionKey))
    }

    /** The competition's remaining time, shown as days / hours / minutes. */
    fun updateCompetitionState(remainingMs: Long) {
        val holder = getContainerState(competitionContainer)
        val current = (holder.uiState.value as? DiscoverLoadState.ResultState<*>)?.data
            as? Section.UniversityCompetitionSection ?: return
        val updated = current.copy(timeCounterData = counterOf(remainingMs))
        competitionContainer = updated
        holder.emitUiState(DiscoverLoadState.ResultState(updated.key, updated))
    }

    /** The coming timeline's remaining time, shown as days / hours / minutes. */
    fun setCompetitionTimer(remainingMs: Long) {
        val holder = getContainerState(mainTimelineContainer)
        val current = (holder.uiState.value as? DiscoverLoadState.ResultState<*>)?.data
            as? Section.TimeLineSection ?: return
        val updated = current.copy(timeCounterData = counterOf(remainingMs))
        holder.emitUiState(DiscoverLoadState.ResultState(updated.key, updated))
    }

    private fun counterOf(remainingMs: Long): TimeCounterData {
        val minutes = remainingMs / 60_000L
        return TimeCounterData(
            day = (minutes / (24 * 60)).toInt(),
            hour = ((minutes / 60) % 24).toInt(),
            minute = (minutes % 60).toInt()
        )
    }

    private class Entry(val section: Section, val load: suspend (CoroutineScope, SectionUiStateData) -> Unit)

    private fun categoriesOf(discover: Discover?): List<DiscoverCategory> {
        if (discover == null) return emptyList()
        val list = ArrayList<DiscoverCategory>()
        if (discover.musicContainers != null) list.add(DiscoverCategory(R.string.discover_tab_music, CategoryType.MUSIC))
        if (discover.podcastContainers != null) list.add(DiscoverCategory(R.string.discover_tab_podcast, CategoryType.PODCAST))
        if (discover.audiobookContainers != null) list.add(DiscoverCategory(R.string.audio_book, CategoryType.AUDIOBOOK))
        return list
    }

    private fun titleOf(item: BaseMenuItem): String =
        item.getKeyValue(LanguageUtils.getSupportedLanguage()) ?: ""

    private fun keyOf(item: MenuBaseDetail): String =
        (item as? ContainerMenuBaseDetail)?.containerKey?.takeIf { it.isNotEmpty() } ?: item.menuKey ?: ""

    private fun container(
        item: MenuBaseDetail,
        style: CardStyle,
        viewType: ItemDisplayType = ItemDisplayType.SQUARE
    ): Section.ContainerSection = Section.ContainerSection(
        key = keyOf(item),
        title = titleOf(item),
        titleResId = 0,
        sectionType = style,
        list = emptyList(),
        limit = SHOWN_ITEMS,
        testTagForList = keyOf(item),
        viewType = viewType
    )

    /**
     * The containers of one category, in menu order, each with its loader. Inactive or missing
     * containers are left out.
     */
    private fun containersOf(discover: Discover?, type: CategoryType): List<Entry> {
        if (discover == null) return emptyList()
        val entries = ArrayList<Entry>()
        fun add(item: MenuBaseDetail?, style: CardStyle, viewType: ItemDisplayType = ItemDisplayType.SQUARE,
                load: suspend DiscoverViewModel2.(CoroutineScope, SectionUiStateData, Section.ContainerSection) -> Unit) {
            if (item == null || !item.isActive) return
            val section = container(item, style, viewType)
            if (section.key.isEmpty()) return
            entries.add(Entry(section) { scope, state -> load(scope, state, section) })
        }
        val playlists: suspend DiscoverViewModel2.(CoroutineScope, SectionUiStateData, Section.ContainerSection) -> Unit =
            { _, state, s -> loadPlaylistContainer(this, state, s, s.title, s.key, "") }
        val audioBooks: suspend DiscoverViewModel2.(CoroutineScope, SectionUiStateData, Section.ContainerSection) -> Unit =
            { _, state, s -> loadAudioBookContainer(this, state, s, s.title, s.key, "") }

        val all = discover.allContainers
        if (type == CategoryType.ALL && all != null) {
            all.clienttimelineV2?.let { timeline ->
                if (timeline.isActive) {
                    val section = timelineSectionOf(timeline)
                    mainTimelineContainer = section
                    entries.add(Entry(section) { _, state ->
                        // The section shows the coming timeline (its countdown runs) until the timeline's items come.
                        state.emitUiState(DiscoverLoadState.ResultState(section.key, section))
                        startTimelineCountdown(timeline)
                        containerCacheUseCase(PageParams(cacheKey = TIMELINE_KEY, key = ContainerConstants.MAIN_TIMELINE.key, page = 1, limit = 50))
                            .collect { DiscoverTimelineCollector(this, state).invoke(it) }
                    })
                }
            }
            add(all.fizyForYouMix, CardStyle.LARGE_CARD) { scope, state, s -> PlaylistListLoader(s, this, state).invoke(scope) }
            add(all.latestListened, CardStyle.SMALL_CARD) { _, state, s -> LoadContentCoroutine(state, s) }
            add(all.fizyForYou, CardStyle.LARGE_CARD) { _, state, s -> loadPlaylists(s, state) }
            add(all.popularPlaylists, CardStyle.SMALL_CARD) { scope, state, s -> PagedPlaylistsLoader(s, this, state).invoke(scope) }
            add(all.fizyMoods, CardStyle.SMALL_RECTANGLE_CARD, ItemDisplayType.RECTANGLE_MOOD) { _, state, s -> LoadMoodsCoroutine(state, s) }
            add(all.radioPlaylist, CardStyle.SMALL_CARD) { scope, state, s -> RadiosLoader(s, this, state, s.title).invoke(scope) }
            add(all.algorithmicLists, CardStyle.SMALL_CARD, load = playlists)
            add(all.hotNow, CardStyle.SMALL_CARD) { _, state, s -> loadAlbumList(state, s) }
            add(all.trendingArtist, CardStyle.SMALL_CARD, ItemDisplayType.CIRCLE) { scope, state, s -> ArtistsLoader(s, this, state).invoke(scope) }
            add(all.popularPodcasts, CardStyle.SMALL_CARD) { _, state, s -> loadPodcastList(this, state, s) }
            add(all.topiaPlaylists, CardStyle.SMALL_CARD, load = playlists)
            add(all.topiaPlaylists1, CardStyle.SMALL_CARD, load = playlists)
            add(all.topiaPlaylists2, CardStyle.SMALL_CARD, load = playlists)
            add(all.topiaPlaylists3, CardStyle.SMALL_CARD, load = playlists)
            add(all.topia_radio_v2, CardStyle.SMALL_CARD) { _, state, s -> loadContainerItems(state, s) }
            add(all.discoverPageVideos, CardStyle.VIDEO_CARD, ItemDisplayType.RECTANGLE) { _, state, s -> loadVideoList(s.key, s.title, s, state) }
            add(all.videoPodcastLatest, CardStyle.SMALL_CARD) { _, state, s -> loadPodcasts(s.key, s.title, s, state) }
            add(all.videoPodcastDaily, CardStyle.SMALL_CARD, ItemDisplayType.RECTANGLE) { _, state, s -> loadContainerEpisodes(state, s, s.key, s.title) }
            add(all.audioBook, CardStyle.SMALL_CARD, load = audioBooks)
            all.universityCompetition?.let { competition -> addCompetition(entries, competition) }
        }
        if (type == CategoryType.ALL || type == CategoryType.MUSIC) {
            discover.musicContainers?.let { music ->
                add(music.yourLikes, CardStyle.SMALL_CARD, ItemDisplayType.CIRCLE) { _, state, s -> LoadArtistsCoroutine(state, s) }
                add(music.suggestionForYou, CardStyle.SMALL_CARD, load = playlists)
                add(music.albumReleaseradar, CardStyle.SMALL_CARD) { _, state, s -> loadCategoryPage(this, state, s) }
                add(music.latestSongRadios, CardStyle.SMALL_CARD) { _, state, s -> loadPlaylists(s, state) }
                add(music.nostalgia, CardStyle.SMALL_CARD, load = playlists)
                add(music.artistRadios, CardStyle.SMALL_CARD) { scope, state, s -> PlaylistListLoader(s, this, state).invoke(scope) }
                add(music.topiaPlaylists1, CardStyle.SMALL_CARD, load = playlists)
                add(music.topiaPlaylists2, CardStyle.SMALL_CARD, load = playlists)
                add(music.topiaPlaylists3, CardStyle.SMALL_CARD, load = playlists)
                add(music.topiaMusic1, CardStyle.SMALL_CARD, load = playlists)
                add(music.topiaMusic2, CardStyle.SMALL_CARD, load = playlists)
            }
        }
        if (type == CategoryType.ALL || type == CategoryType.PODCAST) {
            discover.podcastContainers?.let { podcast ->
                add(podcast.podcastLastListened, CardStyle.SMALL_CARD, ItemDisplayType.RECTANGLE) { _, state, s -> loadEpisodeList(state, s) }
                add(podcast.podcastLastUploaded, CardStyle.SMALL_CARD) { _, state, s -> LoadPodcastsCoroutine(state, s) }
                add(podcast.podcastEpisodePopularDaily, CardStyle.SMALL_CARD, ItemDisplayType.RECTANGLE) { _, state, s -> loadEpisodeList(state, s) }
                add(podcast.podcastPopularThisWeek, CardStyle.SMALL_CARD) { _, state, s -> loadPodcastList(this, state, s) }
                add(podcast.podcastCategories, CardStyle.SMALL_RECTANGLE_CARD) { _, state, s -> LoadPodcastCategoriesCoroutine(state, s) }
            }
        }
        if (type == CategoryType.ALL || type == CategoryType.AUDIOBOOK) {
            discover.audiobookContainers?.let { books ->
                add(books.audioBookLastListened, CardStyle.SMALL_CARD, load = audioBooks)
                add(books.audiobookPopularWeekly, CardStyle.SMALL_CARD, load = audioBooks)
                add(books.audiobookTop50, CardStyle.SMALL_CARD, load = audioBooks)
                add(books.audioBookCategories, CardStyle.SMALL_RECTANGLE_CARD) { _, state, s -> loadAudioBookCategories(this, state, s) }
                add(books.topiaBook1, CardStyle.SMALL_CARD, load = audioBooks)
                add(books.topiaBook2, CardStyle.SMALL_CARD, load = audioBooks)
                add(books.topiaBook3, CardStyle.SMALL_CARD, load = audioBooks)
            }
        }
        return entries
    }

    /**
     * The main timeline's section from the menu: the coming timeline (shown with its countdown while the timeline has
     * no items; without a launch date there is nothing to count down to, so it counts as started) and the timeline's
     * title. Filled as the timeline's views read them: the counter's picture from title, the header's title from htmlUrl.
     */
    private fun timelineSectionOf(timeline: MainTimeline): Section.TimeLineSection {
        val lang = LanguageUtils.getSupportedLanguage()
        val coming = timeline.comingtimeline
        return Section.TimeLineSection(
            key = TIMELINE_KEY,
            isTimeLineStarted = coming?.lansmanDate?.toLongOrNull() == null,
            comingTimeLineUiData = TimeLineUiData(
                iconPath = coming?.iconPath.orEmpty(),
                title = coming?.imagePath.orEmpty(),
                subTitle = coming?.subTitle?.getLocalizedValue(lang).orEmpty(),
                htmlUrl = coming?.title?.getLocalizedValue(lang).orEmpty(),
                footerTitle = coming?.footerTitle?.getLocalizedValue(lang).orEmpty()
            ),
            timeLineUiData = TimeLineUiData(
                iconPath = timeline.timeline?.iconPath.orEmpty(),
                title = timeline.timeline?.title?.getLocalizedValue(lang).orEmpty(),
                subTitle = timeline.timeline?.subTitle?.getLocalizedValue(lang).orEmpty()
            ),
            timeCounterData = TimeCounterData(),
            list = emptyList()
        )
    }

    /** Counts down to the coming timeline's launch date (ms), once a minute, until it has started. */
    private fun startTimelineCountdown(timeline: MainTimeline) {
        val launch = timeline.comingtimeline?.lansmanDate?.toLongOrNull() ?: return
        timelineJob?.cancel()
        timelineJob = viewModelScope.launch {
            val tick = CountdownAction(launch, this@DiscoverViewModel2)
            while (isActive) {
                tick()
                delay(60_000L)
            }
        }
    }

    /**
     * The stories bar, when the menu's entry is active: put at the entry's menu order (1 = the first section), with
     * the entry's token and test mode, the listener's encrypted id and segment labels.
     */
    private fun withPeltedor(entries: List<Entry>): List<Entry> {
        val peltedor: Peltedor = menuStore.getMenu()?.peltedor ?: return entries
        if (selectedType != CategoryType.ALL || !peltedor.isActive) return entries
        val section = Section.PeltedorSection()
        val entry = Entry(section) { _, state ->
            val labels = userSegmentationUseCase(Unit).getData().orEmpty().toSet()
            // The helper reads the bar's colours from the app's theme (this context is the application's, which has none).
            val init = PeltedorHelper.createPeltedorInit(
                ContextThemeWrapper(context, R.style.AppTheme), peltedor.token.orEmpty(),
                userProvider.getUser()?.encryptedId.orEmpty(), peltedor.testMode == true, labels
            )
            val shown = section.copy(peltedorInit = init, forceToUpdate = true)
            state.emitUiState(DiscoverLoadState.ResultState(shown.key, shown))
        }
        return entries.toMutableList().apply { add((peltedor.menuOrder - 1).coerceIn(0, size), entry) }
    }

    /** A story link's address ("fizy://storyly?g=..&s=.."), for the stories bar once it has loaded its groups. */
    var storyLink = ""

    /** The stories bar loaded its groups: a story link waiting for them goes to the bar (its openDeeplinkUrl). */
    fun onPeltedorLoaded() {
        val holder = containerStates[Section.PeltedorSection().sectionKey] ?: return
        val current = (holder.uiState.value as? DiscoverLoadState.ResultState<*>)?.data as? Section.PeltedorSection ?: return
        if (storyLink.isEmpty()) return
        holder.emitUiState(DiscoverLoadState.ResultState(current.key, current.copy(openDeeplinkUrl = storyLink)))
        storyLink = ""
    }

    /** The stories bar took its init: later drawings of the section keep it (no new load). */
    fun onPeltedorUpdated() {
        val holder = containerStates[Section.PeltedorSection().sectionKey] ?: return
        val current = (holder.uiState.value as? DiscoverLoadState.ResultState<*>)?.data as? Section.PeltedorSection ?: return
        if (current.forceToUpdate) {
            val kept = current.copy(forceToUpdate = false)
            holder.emitUiState(DiscoverLoadState.ResultState(kept.key, kept))
        }
    }

    /**
     * A mood card: a mood of lists (type 2) opens one of its lists, at random, when it has songs; the mood meter's
     * card (type 1) opens the meter when the server offers it to the listener (as the moods section does).
     */
    fun openMood(mood: Mood, onPlaylist: (Playlist) -> Unit, onMoodMeter: () -> Unit) {
        viewModelScope.launch {
            when (mood.type) {
                1 -> if (moodAvailabilityUseCase(Unit).getData() == true) onMoodMeter()
                2 -> randomPlaylistUseCase(GetMoodPlayListParams(mood.holder)).getData()?.first
                    ?.takeIf { it.songCount > 0 }?.let(onPlaylist)
            }
        }
    }

    /**
     * The university competition: its playlist and songs, with a countdown to its end time
     * (the section empties once the time is over).
     */
    private fun addCompetition(entries: MutableList<Entry>, competition: UniversityCompetition) {
        if (!competition.isActive || competition.playlistId.isEmpty()) return
        val lang = LanguageUtils.getSupportedLanguage()
        val section = Section.UniversityCompetitionSection(
            key = COMPETITION_KEY,
            title = competition.title?.getLocalizedValue(lang) ?: "",
            subTitle1 = competition.subTitle1?.getLocalizedValue(lang) ?: "",
            subTitle2 = competition.subTitle2?.getLocalizedValue(lang) ?: "",
            timeCounterData = TimeCounterData(),
            playListId = competition.playlistId,
            playList = null,
            list = emptyList()
        )
        competitionContainer = section
        entries.add(Entry(section) { scope, state ->
            PlaylistDetailLoader(section, this, state).invoke(scope)
            loadJob?.cancel()
            loadJob = viewModelScope.launch {
                val remaining = kotlin.jvm.internal.Ref.LongRef()
                val tick = ClockCountdownAction(remaining, competition.endTime, this@DiscoverViewModel2)
                do {
                    tick()
                    delay(60_000L)
                } while (isActive && remaining.element > 0)
            }
        })
    }

    override fun onCleared() {
        timelineJob?.cancel()
        loadJob?.cancel()
        super.onCleared()
    }

    companion object {
        const val TIMELINE_KEY = "clienttimelineV2"
        const val COMPETITION_KEY = "universityCompetition"

        /** The cards a large or video card section shows; with more, its header's arrow opens them all ("see all"). */
        const val SHOWN_ITEMS = 5
    }
}

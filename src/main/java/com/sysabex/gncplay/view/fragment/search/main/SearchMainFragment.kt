/*
 * Hosts a Compose search landing screen inside a fragment and turns its clicks into navigation.
 * onCreateView sends screen analytics, asks the shared TimelineSearchViewModel to refresh, then
 * renders SearchMainScreen with one CombinedSearchMainClicks bundle. Section clicks are dispatched
 * by the item's runtime type and key. Depending on the item, they add a fragment through
 * showFragment, add a CustomDialogFragment to the parent fragment manager, or hand a URL to the
 * host activity. The host activity is cast to MainActivity at each use.
 */
package com.sysabex.gncplay.view.fragment.search.main


import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.theme.ComposeTheme
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import discovery.compose.FizySectionItem
import app.compose.toolbar.ItemDisplayType
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.gncplay.view.fragment.dialog.CustomDialogFragment
import com.sysabex.gncplay.view.fragment.discovery.main.DiscoverMoreFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.gncplay.view.fragment.search.primary.SearchFragment
import com.sysabex.model.MainTimelineItem
import com.sysabex.model.PlaylistTheme
import com.sysabex.model.SearchMenuCategory
import com.sysabex.model.api.ContainerConstants
import app.navigation.FragmentConfig.FragmentTransactionBuilder
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import search.timeline.TimelineSearchViewModel
import search.timeline.TimelineSearchViewModelFactory
import app.search.header.CombinedSearchMainClicks
import app.search.header.SearchMainScreen
import feed.ui.ClickData

class SearchMainFragment : BaseScreenFragment() {

    override fun getAnalyticsTitle(): String = FizyUtils.getTurkishString(R.string.firebase_screen_name_search_new)

    /**
     * The toolbar shows the search tab title with both the back and search buttons visible.
     */
    override fun getToolbarOptions(): ToolbarOptions {
            return ToolbarOptions.Builder()
                .setTitle(getString(R.string.tabmenu_search))
                .setBackVisible(true)
                .setSearchVisible(true)
                .build()
        }

    /**
     * The view model is scoped to this fragment and created lazily by the factory on first access.
     * Here that first access is the refresh call in onCreateView.
     */
    private val searchMainViewModel: TimelineSearchViewModel by viewModels {
        TimelineSearchViewModelFactory()
    }

    /**
     * A scroll-to-top request opens the search page with false, as if the search direction had
     * been clicked.
     */
    public override fun smoothScrollTop() {
        searchDirectionClick.invoke(false)
    }

    /**
     * This is kept as a lambda property so it can be passed straight into
     * CombinedSearchMainClicks. It adds SearchFragment on top of this one with a back stack entry,
     * so back returns here.
     */
    private val searchDirectionClick: (Boolean) -> Unit = {
        showFragment(FragmentTransactionBuilder(context)
            .setFragment(SearchFragment.newInstance(it))
            .setAddToBackStack(true)
            .setTransactionType(TransactionType.ADD)
            .build())
    }

    private fun audioBookClick() {
        AnalyticsManagerV1.sendCustomSearchEvent(ClickData(sectionName = "customSearch_audioBooks"))
        (mActivity as MainActivity).navigateToUrl("fizy.com/audioBookCategories", false)
    }

    private fun fizySectionItemClick(data: FizySectionItem<*>) {
        // Items titled exactly "fake" are ignored before any dispatch.
        if (data.title == "fake") return
        // None of these when blocks has an else branch. An item of another type, or an unknown
        // type or menuKey string, does nothing.
        when (val item = data.item) {
            is MainTimelineItem -> {
                when (item.type) {
                    "PLAYLIST" -> showPlaylist(item)
                    "TIMELINE" -> showTimeline()
                }
            }
            is SearchMenuCategory -> {
                when (item.menuKey) {
                    "podcasts" -> podcastClick()
                    "videos" -> videoClick()
                    "audiobook" -> audioBookClick()
                }
            }
            is PlaylistTheme -> {
                themeClick(item)
            }
        }
    }

    private fun podcastClick() {
        AnalyticsManagerV1.sendCustomSearchEvent(ClickData(sectionName = "customSearch_podcasts"))
        (mActivity as MainActivity).navigateToUrl("fizy.com/podcastCategories", false)
    }

   /**
    * A null or empty id opens nothing, and the !! below relies on that check. Unlike the search
    * page, the playlist detail is added without a back stack flag.
    */
   private  fun showPlaylist(item: MainTimelineItem) {
        if (!item.id.isNullOrEmpty()){
           showFragment(
                FragmentTransactionBuilder(context)
                    .setFragment(NewSongListDetailFragment.createForPlaylistInContainer(item.id!!, "searchtimeline"))
                    .setTransactionType(TransactionType.ADD)
                    .build())
        }

    }

    /**
     * Adds a mode-16 dialog under the tag "timelineHistory" to the parent fragment manager. commit
     * only schedules the transaction, so the analytics event is sent before the dialog is actually
     * attached.
     */
    private fun showTimeline() {
        CustomDialogFragment.Builder()
            .setMode(16)
            .setContainerName("timelinesearch")
            .build().apply {
            this@SearchMainFragment.parentFragmentManager.beginTransaction().add(
                this,
                "timelineHistory"
            ).commit()
            AnalyticsManagerV1.sendTimeLineHistoryEvent("timelinesearch")
        }
    }

    /**
     * The genre analytics event is sent before the theme detail fragment is built. The theme's
     * name is passed both as the title and as the last argument, with an empty item list.
     */
    private fun themeClick(theme: PlaylistTheme) {
        AnalyticsManagerV1.sendCustomSearchEvent(ClickData(any = theme, sectionName = "customSearch_genres"))
        val fragment = DiscoverMoreFragment.createWithTheme(
            ContainerConstants.THEME_DETAIL.key,
            theme.getName(),
            arrayListOf<Any>(),
            FizyUtils.getTurkishString(R.string.firebase_screen_name_theme_detail),
            -1,
            ItemDisplayType.SQUARE,
            theme.getId().toString(),
            theme.getName()
        )

        showFragment(FragmentTransactionBuilder(context)
            .setFragment(fragment)
            .setTransactionType(TransactionType.ADD)
            .build())
    }

    private fun videoClick() {
        AnalyticsManagerV1.sendCustomSearchEvent(ClickData(sectionName = "customSearch_videos"))
        (mActivity as MainActivity).navigateToUrl("fizy.com/videolar", false)
    }

    /**
     * While the activity reports the ad as not idle, the bottom sheet is expanded and no dialog or
     * analytics event is produced. Otherwise a mode-14 dialog tagged "LansaFen" is added and its
     * event sent.
     */
    private fun lansaFenClick() {
        if ((mActivity as MainActivity).isAdIdle.not()) {
            (mActivity as MainActivity).requestExpandBottomSheet(true)
        }else {
            CustomDialogFragment.Builder()
                .setMode(14)
                .build()
                .apply {
                    this@SearchMainFragment.parentFragmentManager.beginTransaction().add(
                        this,
                        "LansaFen"
                    ).commit()
                    AnalyticsManagerV1.sendSearchScreenLansaFenEvent()
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // These two calls run on every view creation, not once per fragment instance.
        sendAnalytics()
        searchMainViewModel.refresh()
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the destruction of the view tree lifecycle
            // rather than to the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeTheme {
                    SearchMainScreen(
                        searchMainViewModel = searchMainViewModel,
                        combinedSearchMainClicks = remember {
                            CombinedSearchMainClicks(
                                onSearchDirectionClick = searchDirectionClick,
                                onLansaFenClick = ::lansaFenClick ,
                                onFizySectionItemClick = ::fizySectionItemClick
                            )
                        }
                    )
                }
            }
        }
    }

    override fun sendAnalytics() {
        // The same screen title goes to both the Firebase screen view and AnalyticsManagerV1.
        analyticsTitle.let { title ->
            sendFirebaseScreenView(title)
            AnalyticsManagerV1.sendScreenName(title, null)
        }
    }

    companion object {
        /**
         * Takes no arguments, so every instance starts identical and loads its content through the
         * view model.
         */
        fun create(): SearchMainFragment {
            return SearchMainFragment()
        }
    }
}

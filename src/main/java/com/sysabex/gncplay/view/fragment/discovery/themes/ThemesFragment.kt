/*
 * Shows the playlist themes list as a Compose screen inside a fragment and opens a theme detail
 * screen when a theme is tapped. onCreateView builds a ComposeView whose ThemesScreen reads
 * ThemesViewModel and the mini-player padding. Taps come back through onClickSectionItem, which
 * passes PlaylistTheme items to themeClick. themeClick then shows a DiscoverMoreFragment through
 * showFragment. Analytics use the title from getAnalyticsTitle and are sent once the view exists.
 */
package com.sysabex.gncplay.view.fragment.discovery.themes


import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import discovery.compose.FizySectionItem
import app.compose.toolbar.ItemDisplayType
import app.discovery.themes.ThemesScreen
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.gncplay.view.fragment.discovery.main.DiscoverMoreFragment
import com.sysabex.model.PlaylistTheme
import com.sysabex.model.api.ContainerConstants
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import app.theme.ComposeTheme

class ThemesFragment : BaseScreenFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): ThemesFragment {
            return ThemesFragment()
        }
    }


    override fun getAnalyticsTitle(): String =
        FizyUtils.getTurkishString(R.string.firebase_screen_name_all_themes)

    /**
     * The view model is scoped to this fragment through the factory, so its init load runs once
     * per fragment instance and not again each time the view is rebuilt.
     */
    val viewModel: ThemesViewModel by viewModels<ThemesViewModel>(
        factoryProducer = { ThemesViewModel.factory() }
    )

    override fun getToolbarOptions(): ToolbarOptions =
        ToolbarOptions.getDefaultOptions()

    fun onClickSectionItem(item: FizySectionItem<*>) {
        // Placeholder items shown while loading are not clickable
        if (item.title == "fake") {
            return
        }
        // Items whose payload is not a PlaylistTheme match no branch and are ignored.
        when (val data = item.item) {
            is PlaylistTheme -> themeClick(data)
        }
    }


    private fun themeClick(item: PlaylistTheme) {


        // The theme name is passed twice, once as the title and once as the last argument, and the
        // numeric id is turned into a string. An empty list and -1 are passed as they stand.
        showFragment(
            FragmentConfig.Builder(context)
                .setFragment(
                    DiscoverMoreFragment.createWithTheme(
                        ContainerConstants.THEME_DETAIL.key,
                        item.name,
                        mutableListOf(),
                        FizyUtils.getTurkishString(R.string.firebase_screen_name_theme_detail),
                        -1,
                        ItemDisplayType.SQUARE,
                        item.id.toString(),
                        item.name
                    )
                )
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed when the fragment's view lifecycle is destroyed, not the
        // fragment's own lifecycle, so it is torn down and rebuilt along with the view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // collectAsState turns the padding flow into Compose state, so ThemesScreen recomposes
            // whenever the count changes.
            val miniPlayerPadding by miniPlayerPaddingController.getCount().collectAsState()
            ComposeTheme {
                ThemesScreen(
                    viewModel = viewModel,
                    onItemClick = { onClickSectionItem(it) },
                    onBackClick = { back() },
                    miniPlayerPadding = miniPlayerPadding
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A screen view is reported each time a view is created for this fragment.
        sendAnalytics()
    }

    /**
     * Both analytics calls report the same title from getAnalyticsTitle.
     */
    override fun sendAnalytics() {
        sendFirebaseScreenView(getAnalyticsTitle())
        AnalyticsManagerV1.sendScreenName(getAnalyticsTitle())
    }
}

/*
 * Shows a Compose list of playlist themes inside a fragment and turns the list's clicks into
 * fragment navigation. onCreateView hosts ThemesList, which gets a ThemesViewModel and the two
 * click lambdas defined at the top. A tap on one item opens ThemesDetailFragment for that theme,
 * while "show all" gathers the section's themes and opens ThemesFragment with them.
 */
package com.sysabex.gncplay.view.fragment.discovery.themes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.viewmodel.compose.viewModel

import theme.AppTheme

import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.TransactionType
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.gncplay.view.fragment.discovery.ThemesDetailFragment
import com.sysabex.gncplay.view.fragment.discovery.ThemesFragment
import com.sysabex.model.PlaylistTheme

import discovery.compose.FizySectionItem
import themes.ThemesList

class DiscoveryThemesFragment : BaseFragment() {

    /**
     * Only items holding a PlaylistTheme open the detail screen; any other item type is ignored.
     */
    private val onClickSectionItem: (FizySectionItem<*>) -> Unit = { sectionItem ->
        when (val item = sectionItem.item) {
            is PlaylistTheme -> {
                showFragment(
                    FragmentConfig.Builder(context)
                        .setFragment(ThemesDetailFragment.newInstance(item))
                        .setTransactionType(TransactionType.ADD)
                        .build(),
                )
            }

            else -> {
                /* No-op */
            }
        }
    }

    private val onClickSectionShowAll: (List<FizySectionItem<*>>) -> Unit = { themes ->
        val themeList = ArrayList<PlaylistTheme>(themes.size)
        for (theme in themes) {
            // Every item in the section must hold a PlaylistTheme, otherwise this cast throws
            // ClassCastException and no screen opens.
            themeList.add(theme.item as PlaylistTheme)
        }
        showFragment(
            FragmentConfig.Builder(context)
                .setFragment(ThemesFragment.newInstance(1, -1, themeList))
                .setAddToBackStack(true)
                .setTransactionType(TransactionType.ADD)
                .build(),
        )
    }

    override fun getToolbarOptions(): ToolbarOptions {
        return ToolbarOptions.Builder().build()
    }

    override fun sendAnalytics() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view is built in code as a ComposeView, so no layout inflation is involved.
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it is released
            // when the view is destroyed, even if the fragment itself lives on.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // viewModel() returns the instance kept by the current owner, so recomposition
                    // reuses it instead of building a new one.
                    val viewModel: ThemesViewModel = viewModel(
                        factory = ThemesViewModel.factory()
                    )
                    ThemesList(
                        viewModel = viewModel,
                        onClickSectionItem = onClickSectionItem,
                        onClickSectionShowAll = onClickSectionShowAll,
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Gives Java callers a static factory method.
         */
        @JvmStatic
        fun newInstance(): DiscoveryThemesFragment = DiscoveryThemesFragment()
    }
}

package com.sysabex.gncplay.view.fragment.discovery.main

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.compose.toolbar.ContentItem
import app.compose.toolbar.Section
import app.theme.ComposeTheme
import com.fentavio.peltedor.PeltedorListener
import com.fentavio.peltedor.PeltedorView
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.PermissionRequester
import com.sysabex.gncplay.util.ResourceProviderImpl
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import discover.models.StableValue
import discover.ui.CombinedDiscoverClicks
import discover.ui.discoverScreen
import java.lang.ref.WeakReference

/**
 * The Compose home screen (NavigationController's home route): the Discover sections of the menu
 * that [DiscoverViewModel2] loads, drawn by [discoverScreen]. A card opens its deep link through
 * the main activity; "see all" opens the section's list in [DiscoverMoreFragment].
 */
class DiscoverComposeFragment : BaseScreenFragment() {

    /**
     * Registered in onCreate (an activity result launcher must be registered before the fragment
     * starts); the home screen asks for the notification permission through it.
     */
    private lateinit var permissionRequester: PermissionRequester

    private val viewModel: DiscoverViewModel2 by viewModels {
        DiscoverViewModelFactory(requireContext().applicationContext, permissionRequester)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionRequester = PermissionRequester(this, requireActivity(), Manifest.permission.POST_NOTIFICATIONS)
    }

    private val peltedorListener: StableValue<PeltedorListener> = StableValue(object : PeltedorListener {})

    private fun openItem(item: ContentItem<*>) {
        val link = item.deeplink
        if (link.isNotEmpty()) {
            (mActivity as? MainActivity)?.navigateToUrl(link, false)
        }
    }

    private fun openAll(section: Section) {
        val container = section as? Section.ContainerSection ?: return
        showFragment(
            DiscoverMoreFragment.getInstance(
                containerKey = container.key,
                topiaContainerKey = container.topiaKey,
                title = container.title,
                itemList = container.list.map { it.item },
                screenName = container.screenName,
                numOfPages = container.numOfPages,
                viewType = container.viewType
            )
        )
    }

    private val clicks by lazy {
        CombinedDiscoverClicks(
            onItemClick = { card, _ -> openItem(card) },
            onAllItemsClick = { section -> openAll(section) },
            onDiscoverCategoryClick = { type -> viewModel.onCategorySelected(type) },
            onVideoItemPlayClick = { item, _, _ -> openItem(item) },
            onVideoActionClick = { item, _ -> openItem(item) }
        )
    }

    private fun showFragment(fragment: BaseScreenFragment) {
        (mActivity as? MainActivity)?.showFragment(fragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeTheme {
                    discoverScreen(viewModel, clicks, peltedorListener)
                }
            }
        }
    }

    override fun sendAnalytics() {
        sendFirebaseScreenView(analyticsTitle)
    }

    override fun getAnalyticsTitle(): String =
        ResourceProviderImpl.getInstance().getString(R.string.firebase_screen_name_main_page)

    override fun getToolbarOptions(): ToolbarOptions =
        ToolbarOptions.Builder().setBackVisible(false).setMenuVisible(false).setSearchVisible(false).build()

    companion object {
        /** The stories bar's view, kept across recompositions of the home screen (weakly). */
        var peltedorViewReference: WeakReference<PeltedorView>? = null

        var peltedorView: PeltedorView?
            get() = peltedorViewReference?.get()
            set(value) {
                peltedorViewReference = value?.let { WeakReference(it) }
            }

        @JvmStatic
        fun newInstance(): DiscoverComposeFragment = DiscoverComposeFragment()
    }
}

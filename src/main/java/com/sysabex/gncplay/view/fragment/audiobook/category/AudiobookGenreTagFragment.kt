/*
 * Shows the audiobooks for one genre or tag in a Compose screen hosted by a fragment. newInstance
 * stores the genre tag key, the id, the display name and the analytics screen name in the
 * arguments. Lazy properties read them back, defaulting to -1 or an empty string. onCreateView
 * sends screen analytics, then builds a ComposeView whose view model is created from the key and
 * id. The screen also gets the name, a back action and a click handler that adds an audiobook
 * detail fragment for the clicked item's content id.
 */
package com.sysabex.gncplay.view.fragment.audiobook.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.ComposeTheme
import app.compose.toolbar.ContentItem
import audiobook.category.ui2.AudiobookGenreTagScreen
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.view.fragment.audiobook.main.AudiobookDetailFragment
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType

class AudiobookGenreTagFragment : BaseScreenFragment() {
    companion object {

        fun newInstance(
            genreTagKey: String,
            genreTagId: Long,
            name: String,
            screenName: String
        ) = AudiobookGenreTagFragment().apply {
            // These keys must match the ones the lazy getters below read.
            arguments = bundleOf(
                "genreTagId" to genreTagId,
                "genreTagKey" to genreTagKey,
                "name" to name,
                "screenName" to screenName
            )
        }
    }

    /**
     * Falls back to -1 when arguments are missing or do not hold the id.
     */
    private val genreTagId: Long by lazy {
        arguments?.getLong(
            "genreTagId",
            -1
        ) ?: -1
    }
    private val genreTagKey: String by lazy {
        arguments?.getString(
            "genreTagKey",
            ""
        ) ?: ""
    }
    private val name: String by lazy {
        arguments?.getString(
            "name",
            ""
        ) ?: ""
    }
    private val screenName: String by lazy {
        arguments?.getString(
            "screenName",
            ""
        ) ?: ""
    }

    /**
     * Opens the detail fragment for the clicked item's content id using an ADD transaction.
     */
    private val audiobookGenreTagClick: (ContentItem<*>) -> Unit = { fizySectionItem ->
        showFragment(
            FragmentConfig.FragmentTransactionBuilder(requireContext())
                .setFragment(
                    AudiobookDetailFragment.getInstance(
                        fizySectionItem.contentId.toLong()
                    )
                )
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    /**
     * The screen name given at creation also serves as the analytics title sent below.
     */
    override fun getAnalyticsTitle() = screenName

    /**
     * The host toolbar and its back button are hidden, so back navigation comes only from the
     * Compose screen's onBackClick.
     */
    override fun getToolbarOptions(): ToolbarOptions {
        return ToolbarOptions.Builder()
            .setVisible(false)
            .setBackVisible(false)
            .build()
    }

    override fun sendAnalytics() {
        sendFirebaseScreenView(analyticsTitle)
        AnalyticsManagerV1.sendScreenName(analyticsTitle, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Analytics go out on each view creation, before any content is composed.
        sendAnalytics()
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the view merely detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeTheme {
                    // viewModel returns the same instance for this owner across recompositions, so
                    // the factory's key and id only take effect when the model is first created.
                    val viewModel: AudiobookCategoryViewModel3 = viewModel(
                        factory = AudiobookCategoryViewModel3.createFactory(
                            genreTagKey,
                            genreTagId
                        )
                    )

                    AudiobookGenreTagScreen(
                        audiobookGenreTagViewModel = viewModel,
                        name = name,
                        audiobookClick = audiobookGenreTagClick,
                        onBackClick = { back() }
                    )
                }
            }
        }
    }
}

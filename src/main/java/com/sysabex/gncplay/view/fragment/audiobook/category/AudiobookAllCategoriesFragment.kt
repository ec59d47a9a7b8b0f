/*
 * Shows the full list of audiobook categories in a Compose screen and opens an audiobook detail
 * screen when an item is tapped. The tapped item's title is read as a numeric id and handed to
 * AudiobookDetailFragment, which is added on top of this fragment. Screen-view analytics go to
 * both Firebase and AnalyticsManagerV1 each time the view is created, and the screen's back action
 * calls back().
 */
package com.sysabex.gncplay.view.fragment.audiobook.category

import app.theme.ComposeTheme
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose.toolbar.ContentItem
import audiobook.category.ui2.AudiobookCategoriesScreen
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.view.fragment.audiobook.main.AudiobookDetailFragment
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType

class AudiobookAllCategoriesFragment : BaseScreenFragment() {

  /**
   * The title must hold a decimal number: "42" becomes getInstance(42L), while a non-numeric title
   * makes toLong throw NumberFormatException. No back-stack flag is set here, so the builder's
   * default decides whether back returns to this list.
   */
  private val audiobookCategoryClick: (ContentItem<*>) -> Unit =
    { audiobookCategoryContentItem ->
      val fragmentConfig = FragmentConfig.FragmentTransactionBuilder(requireContext())
        .setFragment(AudiobookDetailFragment.getInstance(audiobookCategoryContentItem.title.toLong()))
        .setTransactionType(TransactionType.ADD)
        .build()
      showFragment(fragmentConfig)
    }

  override fun getAnalyticsTitle(): String = getString(R.string.firebase_screen_audio_book_see_all)

  override fun getToolbarOptions(): ToolbarOptions {
    val toolbarOptions = ToolbarOptions.Builder()
      .setTitle(getString(R.string.search_title_category))
      .setSearchVisible(false)
      .setMenuVisible(false)
      .build()
    return toolbarOptions
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Runs on every view creation, so recreating the view logs another screen view.
    sendAnalytics()

    return ComposeView(requireContext()).apply {
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

      setContent {
        ComposeTheme {
          // The view model is built through provideFactory, and recomposition reuses the existing
          // instance instead of creating another.
          val viewModel: AudiobookAllCategoriesViewModel =
            viewModel(factory = AudiobookAllCategoriesViewModel.provideFactory())
          AudiobookCategoriesScreen(viewModel, audiobookCategoryClick) {
            back()
          }
        }
      }
    }
  }

  override fun sendAnalytics() {
    sendFirebaseScreenView(analyticsTitle)
    AnalyticsManagerV1.sendScreenName(analyticsTitle, null)
  }

  companion object {
    fun newInstance(): AudiobookAllCategoriesFragment {
      return AudiobookAllCategoriesFragment()
    }
  }
}

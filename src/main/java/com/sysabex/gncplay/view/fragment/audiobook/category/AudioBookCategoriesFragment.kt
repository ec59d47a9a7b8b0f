/*
 * Lists audiobook categories in a Compose screen and routes the user from it either into a
 * category's book list or into typed or voice search. Each route builds a FragmentConfig that adds
 * the new fragment on top of this one and puts it on the back stack, so back() on the new screen
 * returns here. Screen-view analytics go to both Firebase and AnalyticsManagerV1 each time the
 * view is created, and a category tap also sends its own event before navigating.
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
import app.filter.FilterType
import audiobook.category.ui.AudioBookCategoriesScreen
import com.sysabex.gncplay.App
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.gncplay.view.fragment.search.primary.SearchTypedFragment
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType

class AudioBookCategoriesFragment : BaseScreenFragment() {
  /**
   * contentId (the category's name) serves both as the string lookup key and as the analytics
   * payload, and the resolved string is the header name. The title holds the category id, queried
   * with the CATEGORY filter.
   */
  private val audioBookCategoryClick: (ContentItem<*>) -> Unit = { contentItem ->
    val code = App.instance.getStringByIdentifier(contentItem.contentId)
    AnalyticsManagerV1.sendAudioBookCategoryEvent(contentItem.contentId)
    val fragmentConfig = FragmentConfig.FragmentTransactionBuilder(context)
      .setFragment(
        AudiobookCategoryBooksFragment.newInstance(
          contentItem.title,
          code,
          FilterType.CATEGORY.value
        )
      )
      .setAddToBackStack(true)
      .setTransactionType(TransactionType.ADD)
      .build()
    showFragment(fragmentConfig)
  }


  /**
   * The Boolean from the screen is passed straight to SearchTypedFragment as its voice flag, so
   * one callback serves both the typed and the voice search entry points.
   */
  private val searchDirectionClick: (Boolean) -> Unit = { isVoice ->
    val fragmentConfig = FragmentConfig.FragmentTransactionBuilder(context)
      .setFragment(SearchTypedFragment.newInstance(isVoice))
      .setAddToBackStack(true)
      .setTransactionType(TransactionType.ADD)
      .build()
    showFragment(fragmentConfig)
  }

  /**
   * This title is both the Firebase screen name and the AnalyticsManagerV1 screen name in
   * sendAnalytics.
   */
  override fun getAnalyticsTitle(): String = getString(R.string.firebase_screen_audio_book_category)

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
  ): View? {
    // Calling this from onCreateView logs a screen view every time the view is built, not just
    // once for each fragment instance.
    sendAnalytics()

    return ComposeView(requireContext()).apply {
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

      setContent {
        ComposeTheme {
          // The view model comes from newFactory, and the viewModel call returns the same instance
          // on recomposition instead of building a new one.
          val viewModel: AudiobookCategoryViewModel =
            viewModel(factory = AudiobookCategoryViewModel.newFactory())
          // The trailing lambda is the screen's back action, which pops this fragment via back().
          AudioBookCategoriesScreen(viewModel, audioBookCategoryClick, searchDirectionClick) {
            back()
          }
        }
      }
    }
  }

  /**
   * Both analytics systems receive the same title, and the V1 call is given no extra parameters.
   */
  override fun sendAnalytics() {
    sendFirebaseScreenView(analyticsTitle)
    AnalyticsManagerV1.sendScreenName(analyticsTitle, null)
  }

  companion object {
    fun newInstance(): AudioBookCategoriesFragment {
      return AudioBookCategoriesFragment()
    }
  }
}

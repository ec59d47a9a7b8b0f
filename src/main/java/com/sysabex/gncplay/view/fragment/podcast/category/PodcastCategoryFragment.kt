/*
 * Shows the podcasts of one category in a paged grid and opens a podcast's detail screen when one
 * is picked. Arguments stored by newInstance are read lazily as the category id, algorithmic flag
 * and name. onCreate creates the view model. onViewCreated then builds the list holder, starts
 * collectors for the title and podcast flows on the view lifecycle, and only afterwards asks the
 * view model to load the category. Scrolling near the end requests the next page, and each emitted
 * page is appended to the adapter.
 */
package com.sysabex.gncplay.view.fragment.podcast.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.PodcastCategoryFragmentBinding
import app.podcast.category.PodcastCategoryViewModel
import app.podcast.category.PodcastCategoryViewModelFactory
import app.podcast.category.PodcastListView
import app.podcast.ui.PodcastListAdapter
import com.sysabex.gncplay.App
import com.sysabex.gncplay.view.fragment.base.UiControllerBaseFragment
import com.sysabex.gncplay.view.fragment.podcast.PodcastDetailFragment
import com.sysabex.model.Podcast
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import kotlinx.coroutines.launch
import pagination.PaginationScrollListener

class PodcastCategoryFragment : UiControllerBaseFragment(), PodcastListAdapter.PodcastItemListener {
  /**
   * Falls back to an empty string when there are no arguments or the key is absent.
   */
  private val categoryId: String by lazy {
    arguments?.getString(CATEGORY_ID) ?: ""
  }

  val isAlgorithmic: Boolean by lazy {
    arguments?.getBoolean(IS_ALGORITHMIC) ?: false
  }

  private val categoryName: String? by lazy {
    arguments?.getString(CATEGORY_NAME)
  }

  private var _binding: PodcastCategoryFragmentBinding? = null
  /**
   * Throws if read before onCreateView has set _binding.
   */
  private val binding get() = _binding!!

  var viewModel: PodcastCategoryViewModel? = null
  var adapterHolder: PodcastListView? = null

  /**
   * Re-applies the toolbar on each non-null title, because getToolbarOptions reads the title's
   * current value.
   */
  private fun setCategoryTitle() {
    viewLifecycleOwner.lifecycleScope.launch {
      (viewModel?.title ?: return@launch).collect() {
        if (it != null) refreshToolbar()
      }
    }
  }

  private fun setPodCastCategoryList() {
    adapterHolder?.initAdapter(this)
    binding.podcastCategoryRView.apply {
      adapter = adapterHolder?.adapter
      layoutManager = adapterHolder?.createGridLayoutManager(requireContext())
      addItemDecoration(adapterHolder!!.createItemDecoration(requireContext()))
      // The layout manager must be a LinearLayoutManager or a subclass such as GridLayoutManager,
      // or this cast throws ClassCastException.
      addOnScrollListener(object : PaginationScrollListener(layoutManager as LinearLayoutManager) {
        override fun onLoadMore() {
          // Each further page request carries the same isAlgorithmic flag that loadCategory
          // receives.
          viewModel?.loadNextPage(isAlgorithmic)
        }
      })
    }
    // Null emissions are skipped, and every non-null list is appended rather than replacing
    // earlier items.
    viewLifecycleOwner.lifecycleScope.launch {
      (viewModel?.podcasts ?: return@launch).collect {
        if (it != null) {
          adapterHolder?.appendPodcasts(requireContext(), it)
        }
      }
    }
  }

  override fun getToolbarOptions(): ToolbarOptions {
      // The title value is used as a string-resource name and translated through
      // App.instance.getStringByIdentifier.
      val titleKey = viewModel?.title?.value ?: ""
      val translatedTitle = App.instance.getStringByIdentifier(titleKey)

      return ToolbarOptions.Builder()
        .setTitle(translatedTitle)
        .build()
    }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // This fragment is the owner, so the same view model, with its loaded pages, outlives view
    // recreation.
    viewModel = ViewModelProvider(
      this,
      PodcastCategoryViewModelFactory()
    )[PodcastCategoryViewModel::class.java]
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    _binding = PodcastCategoryFragmentBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onItemSelected(podcast: Podcast) {
    showFragment(
      FragmentConfig.FragmentTransactionBuilder(requireContext())
        .setFragment(PodcastDetailFragment.getInstance(podcast.id))
        .setTransactionType(TransactionType.ADD)
        .build()
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    adapterHolder = PodcastListView()
    setCategoryTitle()
    setPodCastCategoryList()
    refreshToolbar()
    // Runs last, so the collectors and scroll listener are already in place when loading is
    // requested.
    viewModel?.loadCategory(categoryId, isAlgorithmic, categoryName)
  }

  /**
   * Called once on view creation and again on each non-null title update.
   */
  fun refreshToolbar() = super.setToolbar(binding.fizyToolbar)

  override fun sendAnalytics() {
  }
  companion object {
    private const val CATEGORY_ID = "categoryId"
    private const val IS_ALGORITHMIC = "isAlgorithmic"
    private const val CATEGORY_NAME = "categoryName"

    @JvmStatic
    fun newInstance(
      categoryId: String,
      isAlgorithmic: Boolean,
      categoryName: String?
    ) = PodcastCategoryFragment().apply {
      // Keys match the lazy readers above, so a null categoryName is stored and read back as null.
      arguments = bundleOf(
        CATEGORY_ID to categoryId,
        IS_ALGORITHMIC to isAlgorithmic,
        CATEGORY_NAME to categoryName
      )
    }
  }
}

/*
 * Shows other podcasts from the first category passed in, leaving out the podcast whose id was
 * passed, and opens a detail page when one is tapped. Arguments from newInstance are read lazily.
 * onCreate makes the view model, onCreateView inflates the binding, and onViewCreated attaches an
 * empty MorePodcastAdapter before getAdapterData starts loading. Pages arrive through
 * PodcastListCollector, which appends them to the adapter, and EndlessScrollListener asks the view
 * model for more while scrolling, so the adapter must exist before collection starts.
 */
package com.sysabex.gncplay.view.fragment.podcast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.podcast.category.PodcastCategoryViewModel
import app.podcast.category.PodcastCategoryViewModelFactory
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.model.Category
import com.sysabex.model.Podcast
import app.databinding.FragmentPodcastMoreBinding
import kotlinx.coroutines.launch
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import app.podcast.ui.MorePodcastAdapter
import app.podcast.ui.PodcastSelectListener

class PodcastDetailMoreFragment : BaseScreenFragment(), PodcastSelectListener {
    private var _binding: FragmentPodcastMoreBinding? = null

    /**
     * Throws if used before onCreateView has set _binding.
     */
    private val binding: FragmentPodcastMoreBinding
        get() = _binding!!

    private val categoryList: List<Category> by lazy {
        // Missing or null arguments give an empty list, which makes getAdapterData do nothing.
        arguments?.getParcelableArrayList<Category>("category") ?: ArrayList()
    }

    internal val podcastId: Long by lazy {
        // getLong returns 0 for a missing key; the !! throws only when the fragment has no
        // arguments at all.
        arguments?.getLong("podcastId")!!
    }

    private val dominantColor: Int by lazy {
        // As with podcastId, a missing key gives 0 and only absent arguments throw.
        arguments?.getInt("color")!!
    }

    var podcastDetailMoreAdapter: MorePodcastAdapter? = null
        private set
    /**
     * Scoped to this fragment; EndlessScrollListener reads it to load further pages.
     */
    var viewModel: PodcastCategoryViewModel? = null

    override fun getToolbarOptions(): ToolbarOptions {
        TODO("Not yet implemented")
    }

    override fun sendAnalytics() {
        TODO("Not yet implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(
            this,
            PodcastCategoryViewModelFactory()
        )[PodcastCategoryViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPodcastMoreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts empty; PodcastListCollector fills it as pages arrive.
        podcastDetailMoreAdapter = MorePodcastAdapter(emptyList(), dominantColor, this)
        binding.moreList.adapter = podcastDetailMoreAdapter
        getAdapterData(categoryList)
    }

    /**
     * Each call with a non-empty list issues a new load, launches another collector and adds
     * another scroll listener. Only the first category's id is used; for example, categories with
     * ids 7 and 9 load category "7".
     */
    fun getAdapterData(categoryList: List<Category>?) {
        if (!categoryList.isNullOrEmpty()) {
            viewModel?.loadCategory(
                categoryList[0].categoryId.toString(),
                fromContainer = false,
                title = null
            )
            lifecycleScope.launch {
                // Nothing is collected if the view model or its podcasts flow is null.
                viewModel?.podcasts?.collect(PodcastListCollector(this@PodcastDetailMoreFragment))
            }
            binding.moreList.addOnScrollListener(
                EndlessScrollListener(
                    this@PodcastDetailMoreFragment,
                    binding.moreList.layoutManager
                )
            )
        }
    }

    override fun onItemSelected(podcast: Podcast) {
        // The selected podcast's detail page is added on top, so this screen stays beneath it.
        val fragmentTransactionBuilder =
            FragmentConfig.FragmentTransactionBuilder(requireContext())
                .setFragment(PodcastDetailFragment.newInstance(podcast.id))
                .setTransactionType(TransactionType.ADD)

        showFragment(fragmentTransactionBuilder.build())
    }

    companion object {
        @JvmStatic
        fun newInstance(
            categoryList: List<Category>?,
            podcastId: Long,
            color: Int
        ): PodcastDetailMoreFragment {
            val fragment = PodcastDetailMoreFragment()
            // The argument keys must match those read by the lazy properties above. The categories
            // go in as an ArrayList, the only list getParcelableArrayList gives back.
            fragment.arguments = bundleOf(
                "category" to categoryList?.let { ArrayList(it) },
                "podcastId" to podcastId,
                "color" to color
            )
            return fragment
        }
    }
}

/*
 * Shows a discovery section of podcasts: onCreateView inflates the binding, and onViewCreated
 * attaches a PodcastListViewModel that uses this fragment as its PodcastItemListener and loads a
 * getDiscoveryPodcasts call into it. Taps come back through onItemClick and onShowAllClick. Each
 * of these pushes a new fragment through showFragment with an ADD transaction. The lateinit
 * binding links the two lifecycle steps, so onCreateView has to run first.
 */
package com.sysabex.gncplay.view.fragment.discovery

import com.sysabex.gncplay.util.FizyUtils


import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.sysabex.gncplay.R
import com.sysabex.gncplay.databinding.FragmentDiscoveryPodcastsBinding
import com.sysabex.gncplay.content.ContentFilter
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.TransactionType
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.gncplay.view.fragment.discovery.podcasts.PodcastAdapter
import com.sysabex.gncplay.view.fragment.discovery.podcasts.PodcastListViewModel
import com.sysabex.gncplay.view.fragment.discovery.podcasts.PodcastMoreFragment
import com.sysabex.gncplay.view.fragment.podcast.PodcastDetailFragment
import com.sysabex.model.Podcast
import com.sysabex.model.api.RetrofitAPI

class DiscoveryPodcastsFragment : BaseFragment(), PodcastAdapter.PodcastItemListener {
    private lateinit var mBinding: FragmentDiscoveryPodcastsBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_discovery_podcasts,
            container,
            false
        )
        return mBinding.root
    }

    override fun sendAnalytics() {

    }

    override fun onItemClick(podcast: Podcast) {
        // Podcasts that ContentFilter flags are dropped without a message: the tap returns before
        // any navigation, so nothing opens.
        if (ContentFilter.isFiltered(podcast)) {
            return
        }
        // requireContext throws IllegalStateException if the fragment is no longer attached, while
        // the other builders in this fragment take the nullable context.
        val builder = FragmentConfig.Builder(requireContext())
        builder.setFragment(PodcastDetailFragment.create(podcast.id))
        builder.setTransactionType(TransactionType.ADD)
        showFragment(builder.build())
    }

    override fun onShowAllClick(podcasts: ArrayList<Podcast>) {
        // The tapped list is not passed on. PodcastMoreFragment receives the popular-podcasts
        // title once from getString and once through FizyUtils.getTurkishString, along with -1 and
        // null.
        val fragment = PodcastMoreFragment.create(
            getString(R.string.title_popularPodcasts),
            FizyUtils.getTurkishString(R.string.title_popularPodcasts),
            -1,
            null
        )
        val builder = FragmentConfig.Builder(context)
        builder.setFragment(fragment)
        builder.setTransactionType(TransactionType.ADD)
        showFragment(builder.build())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is created here, after the view exists, because it is stored in the
        // binding that onCreateView produced.
        mBinding.viewModel = PodcastListViewModel(context, this, 10)
        val call = RetrofitAPI.getInstance().service
            .getDiscoveryPodcasts(1, 10)
        mBinding.viewModel!!.load(call)
    }

    override fun getToolbarOptions(): ToolbarOptions? {
        return null
    }

    companion object {
        @JvmStatic
        fun newInstance(): DiscoveryPodcastsFragment {
            return DiscoveryPodcastsFragment()
        }
    }
}

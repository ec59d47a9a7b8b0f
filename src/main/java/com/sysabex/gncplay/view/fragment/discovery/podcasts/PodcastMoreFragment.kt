package com.sysabex.gncplay.view.fragment.discovery.podcasts

import com.sysabex.gncplay.transition.TransactionType

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import bm.g_2

import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.gncplay.view.fragment.podcast.PodcastDetailFragment
import com.sysabex.model.Playlist
import com.sysabex.model.Podcast

import gl.o3_2

import sn.f_2

@StabilityInferred(parameters = 0)
class PodcastMoreFragment : BaseFragment(),
    f_2.a_2,
    a_2.a_3 {

    companion object {

        @JvmStatic
        fun newInstance(title: String, screenName: String, numOfPages: Int, list: ArrayList<Podcast>?): PodcastMoreFragment {
            val fragment = PodcastMoreFragment()
            val bundle = Bundle()
            // These keys must match the ones read back in getToolbarOptions, analyticsTitle and
            // the view model.
            bundle.putString("title.arg", title)
            bundle.putString("firebase.screen.name", screenName)
            bundle.putInt("num.of.pages", numOfPages)
            // The list may be null; the bundle stores it as a null entry.
            bundle.putParcelableArrayList("all.playlist.arg", list)
            fragment.arguments = bundle
            return fragment
        }
    }

    val viewModel: lo.b_2 by viewModels {
        lo.c_2(requireContext())
    }

    private var _binding: o3_2? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding: o3_2 get() = _binding!!

    /**
     * Throws if the screen-name argument is absent; newInstance always sets it.
     */
    val analyticsTitle: String
        get() = arguments?.getString("firebase.screen.name")!!

    override fun getToolbarOptions(): ToolbarOptions =
            ToolbarOptions.Builder().setTitle(arguments?.getString("title.arg"))
                    .build()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = o3_2.r1(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to release the destroyed
        // view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setMiniPlayerPadding(binding.z)
        setToolbar(binding.A)

        val adapter = com.sysabex.gncplay.view.fragment.discovery.podcasts.a_2(ArrayList(), this, R.layout.row_playlist_linear_large)

        val spanCount = ir.b_2.k1(context)
        // The same span count feeds the decoration so spacing lines up with the grid's columns.
        val layoutManager = GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false)

        val decoration = un.a_2(context, spanCount)

        binding.z.let {
            it.adapter = adapter
            it.layoutManager = layoutManager
            it.g(decoration)
        }

        // Bound to viewLifecycleOwner so each recreated view gets a fresh observer.
        viewModel.u().j(viewLifecycleOwner) {
            adapter.f(it)
            adapter.notifyDataSetChanged()
        }

        binding.z.k(object : nr.b_2(layoutManager) {
            override fun c() {
                viewModel.w()
            }
        })

        viewModel.v(arguments)
        sendAnalytics()
    }

    override fun onItemClick(playlist: Playlist) {
        TODO("Not yet implemented")
    }

    override fun onItemClick(podcast: Podcast) {
        // Returns without navigating when g_2.H reports true for this podcast.
        if (g_2.H(podcast))
            return

        showFragment(
            app.navigation.FragmentConfig.Builder(requireContext())
                .setFragment(PodcastDetailFragment.b(podcast.id))
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    override fun onShowAllClick(podcasts: ArrayList<Podcast>) {
    }

    override fun sendAnalytics() {
        sendFirebaseScreenView(analyticsTitle)
        AnalyticsManagerV1.sendScreenName(analyticsTitle, null)
    }
}

/*
 * Shows a playlist banner whose content comes from a fragment-scoped MoodMeterBannerViewModel. The
 * ViewModel is created in onCreate, the binding is inflated in onCreateView, and onViewCreated
 * starts observing the playlist and wires up the tap handler, so the ViewModel exists before
 * anything reads it. A null playlist hides the banner, and a non-null one is bound through a
 * BannerPlaylistViewModel. A tap goes to a listener if the host has set one; otherwise it adds a
 * MoodsFragment.
 */
package com.sysabex.gncplay.view.fragment.discovery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import app.databinding.MoodMeterItemBinding
import moodmeter.MoodMeterBannerViewModel
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import app.album.BannerPlaylistViewModel

class MoodMeterBannerFragment : BaseScreenFragment() {
    /**
     * Null until onCreateView inflates it, and every access uses ?., so calls made before that do
     * nothing.
     */
    private var moodMeterItemBinding: MoodMeterItemBinding? = null
    /**
     * Decides what a tap does: a set listener takes the tap, and null makes the banner open
     * MoodsFragment itself.
     */
    private var moodMeterBannerClickListener: OnBannerClickListener? = null
    /**
     * Assigned in onCreate and first read in setMoodMeterBanner from onViewCreated; reading it
     * earlier throws.
     */
    lateinit var moodMeterBannerViewModel: MoodMeterBannerViewModel

    interface OnBannerClickListener {
        fun onBannerClick()
    }

    fun setMoodMeterBannerClickListener(listener: OnBannerClickListener) {
        moodMeterBannerClickListener = listener
    }

    private fun setMoodMeterBanner() {
        // Tied to viewLifecycleOwner, so the observer is removed with the view and registered
        // again on each new view.
        moodMeterBannerViewModel.bannerPlaylist.observe(viewLifecycleOwner) { playlist ->
            if (playlist == null) {
                moodMeterItemBinding?.container?.visibility = View.GONE
            } else {
                moodMeterItemBinding?.viewModel = BannerPlaylistViewModel(playlist)
            }
        }
    }

    /**
     * The banner supplies no toolbar options of its own.
     */
    override fun getToolbarOptions(): ToolbarOptions? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the same instance is returned while the fragment lives.
        moodMeterBannerViewModel =
            ViewModelProvider(this).get(MoodMeterBannerViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the returned root is attached by the fragment machinery.
        moodMeterItemBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_moodmeter_banner,
            container,
            false
        )
        return moodMeterItemBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setMoodMeterBanner()
        moodMeterItemBinding?.container?.setOnClickListener {
            if (moodMeterBannerClickListener == null) {
                // Only reached with no listener set; MoodsFragment is added on top with an ADD
                // transaction.
                showFragment(
                    FragmentConfig.FragmentTransactionBuilder(context)
                        .setFragment(MoodsFragment.newInstance())
                        .setTransactionType(TransactionType.ADD)
                        .build()
                )
            } else moodMeterBannerClickListener?.onBannerClick()
        }
    }

    /**
     * The banner sends no analytics of its own.
     */
    override fun sendAnalytics() {}

    companion object {
    }
}

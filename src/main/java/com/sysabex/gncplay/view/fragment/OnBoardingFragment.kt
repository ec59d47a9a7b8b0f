/*
 * Shows the onboarding screen: a looping muted intro video, an auto-scrolling pager of three title
 * and description slides with an indicator, and login and guest buttons. Clicks arrive through the
 * OnBoardingListener callbacks of the view model, which is built with this fragment. The fragment
 * checks the host activity and passes each click on to it, so the activity must also implement
 * OnBoardingListener. Pager auto-scroll runs only between onResume and onPause, and a screen-view
 * event is sent once the view exists.
 */
package com.sysabex.gncplay.view.fragment

import com.sysabex.gncplay.util.FizyUtils


import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sysabex.gncplay.BuildConfig
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.DebounceClickHelper
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.pager.adapter.PagerItemAdapter
import com.sysabex.gncplay.databinding.OnBoardingBinding
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.view.adapter.recyclerAdapter.touchanim.TouchAnimationListener
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.gncplay.onboarding.OnBoardingViewModel

class OnBoardingFragment : BaseFragment(), OnBoardingListener {
    lateinit var mBinding: OnBoardingBinding
    private val debounceClickHelper = DebounceClickHelper()

    /**
     * Is false when no activity is attached or when it is finishing or destroyed, so the click
     * handlers stop before reaching a dead host.
     */
    private fun checkActivityConditions(): Boolean =
        lifecycleActivity?.run {
            !isFinishing && !isDestroyed
        } ?: false

    override fun getAnalyticsTitle(): String = FizyUtils.getTurkishString(R.string.firebase_screen_name_welcome_page)


    override fun getToolbarOptions(): ToolbarOptions = ToolbarOptions.getDefaultOptions()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = OnBoardingBinding.inflate(inflater, container, false)

        val viewModel = OnBoardingViewModel(this)
        mBinding.viewModel = viewModel

        // Missing arguments or a missing key both give false, and INVISIBLE keeps the button's
        // space in the layout.
        val isGuestOpen = arguments?.getBoolean("isGuestOpen", false) ?: false
        mBinding.guestButton.visibility = if (isGuestOpen) View.VISIBLE else View.INVISIBLE

        startVideo()
        mBinding.touchArea.setOnTouchListener(TouchAnimationListener())

        return mBinding.root
    }

    /**
     * Stops paging and video playback while the screen is hidden.
     */
    override fun onPause() {
        super.onPause()
        mBinding.pager.stopAutoScroll()
        mBinding.videoView.apply {
            stopPlayback()
            removeCallbacks(null)
        }
    }

    override fun onResume() {
        super.onResume()
        mBinding.pager.startAutoScroll()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The slide count comes from pagerItems, and each page is built by
        // viewPagerItemViewProvider.
        mBinding.pager.adapter = PagerItemAdapter(
                pagerItems, this::viewPagerItemViewProvider
        )

        // Runs after the adapter is set, so the indicator sees the pages.
        mBinding.indicator.setViewPager(mBinding.pager)

        sendAnalytics()
    }

    /**
     * The same title goes to both analytics calls.
     */
    override fun sendAnalytics() {
        val title = analyticsTitle
        sendFirebaseScreenView(title)
        AnalyticsManagerV1.sendScreenName(title, null)
    }

    /**
     * Unlike onClickLogin, this handler has no debounce, so repeated taps each reach the activity
     * and send an event.
     */
    override fun onClickGuestLogin(view: View) {
        if (!checkActivityConditions()) return
        (lifecycleActivity as OnBoardingListener).onClickGuestLogin(view)
        AnalyticsManagerV1.sendLoginAttemptEvent("Guest Login")
    }

    override fun onClickLogin(view: View) {
        if (!checkActivityConditions()) return
        // Drops the tap when the helper reports it as debounced, so the login flow and its event
        // are not fired twice.
        if (debounceClickHelper.checkIfDebounced()) return

        (lifecycleActivity as OnBoardingListener).onClickLogin(view)
        AnalyticsManagerV1.sendLoginAttemptEvent("Fast Login")
    }

    private fun startVideo() {
        // Builds an android.resource URI from the package id and the raw resource id of the intro
        // video.
        val resourceUri = "android.resource://${BuildConfig.APPLICATION_ID}/${R.raw.gp_intro_video}"
        val videoUri = Uri.parse(resourceUri)
        with(mBinding.videoView) {
            // setAudioFocusRequest needs API 26. AUDIOFOCUS_NONE keeps the video from taking audio
            // focus from other playback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE)
            }
            setVideoURI(videoUri)
            // Loops and starts only after the media is prepared.
            setOnPreparedListener { it.isLooping = true; it.start() }
        }
    }

    /**
     * Inflates without attaching and then adds the view to the container by hand. The position
     * indexes pagerItems, so it must be 0 to 2.
     */
    private fun viewPagerItemViewProvider(container: ViewGroup, position: Int): View {
        val context = container.context
        val itemView = LayoutInflater.from(context).inflate(R.layout.pager_onboarding_item, container, false)
        itemView.findViewById<TextView>(R.id.header).text = getString(pagerItems[position].first)
        itemView.findViewById<TextView>(R.id.info).text = getString(pagerItems[position].second)
        container.addView(itemView)
        return itemView
    }

    // FRAGMENT FACTORY
    companion object {
        @JvmStatic
        fun getInstance(isGuestOpen: Boolean?): OnBoardingFragment {
            return OnBoardingFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isGuestOpen", isGuestOpen ?: false)
                }
            }
        }

        /**
         * Each pair holds a title and a description string resource, and the three pairs make
         * three pages.
         */
        private val pagerItems: List<Pair<Int, Int>> = listOf(
                Pair(R.string.wp_slider1_title, R.string.wp_slider1_description),
                Pair(R.string.wp_slider2_title, R.string.wp_slider2_description),
                Pair(R.string.wp_slider3_title, R.string.wp_slider3_description)
        )
    }
}

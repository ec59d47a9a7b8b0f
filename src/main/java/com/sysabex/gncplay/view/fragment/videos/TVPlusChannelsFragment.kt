/*
 * Shows a list of TV channels through a TVChannelsViewModel and starts playback when a channel is
 * tapped. The binding is inflated in onCreateView and the view model is attached in onViewCreated,
 * so the later click, metadata and destroy callbacks depend on that order. A tap runs onItemClick,
 * then usually checkWifiAndDoAction, which may show the data warning dialog, and ends in
 * watchTVChannel. watchTVChannel hands the whole channel list to playWithQueue as the playback
 * queue. newInstance stores the mode and the item limit in the arguments, and onViewCreated reads
 * the limit back.
 */
package com.sysabex.gncplay.view.fragment.videos


import com.sysabex.gncplay.util.FizyUtils
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.sysabex.gncplay.R
import com.sysabex.gncplay.base.config.AppConfig
import com.sysabex.gncplay.databinding.TvChannelsFragmentBinding
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import com.sysabex.gncplay.util.ResourceUtils
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter
import com.sysabex.gncplay.view.fragment.base.ShortLongModeFragment
import com.sysabex.gncplay.viewModel.TVChannelsViewModel
import app.album.ViewStateModel
import com.sysabex.model.TVChannel
import com.sysabex.model.base.FizyMediaSource

class TVPlusChannelsFragment : ShortLongModeFragment(), LinearRecyclerAdapter.ItemClickListener<TVChannel?> {
    lateinit var binding: TvChannelsFragmentBinding

    /**
     * On Wi-Fi the channel plays at once; on any other connection the data warning path decides.
     */
    private fun checkWifiAndDoAction(tvChannel: TVChannel?) {
        if (FizyUtils.isWifiConnected(context)) {
            watchTVChannel(tvChannel)
        } else {
            showDataWarningMessage(tvChannel)
        }
    }

    private fun showDataWarningMessage(tvChannel: TVChannel?) {
        val activity = activity
        // If the activity is gone or finishing, or the fragment is not attached, the tap is
        // dropped and nothing plays.
        if (activity != null && !activity.isFinishing && isAdded && !isDetached) {
            // The stored flag is set by the second dialog button, so once it is set, later taps
            // play without asking.
            if (!ResourceUtils.isDataWarningDisabled()) {
                val alertDialogBuilder = AlertDialog.Builder(activity, R.style.FocDialogStyle)
                alertDialogBuilder.setTitle(R.string.tvChannels_popup_title)
                alertDialogBuilder.setMessage(R.string.tvChannels_data_alert_message)
                // The first button plays only this time; the second also saves the flag and then
                // plays.
                alertDialogBuilder.setPositiveButton(R.string.message_continue) { dialog, which -> watchTVChannel(tvChannel) }
                        .setNegativeButton(R.string.pop_up_continue_with_option) { _, _ ->
                            ResourceUtils.setDataWarningDisabled(true)
                            watchTVChannel(tvChannel)
                        }
                        .setNeutralButton(R.string.cancel) { dialog, which -> }
                // Attachment is checked again right before the dialog is shown.
                if (isAdded && !isDetached) {
                    alertDialogBuilder.show()
                }
            } else {
                watchTVChannel(tvChannel)
            }
        }
    }

    private fun watchTVChannel(tvChannel: TVChannel?) {
        // This is null until onViewCreated assigns the view model, and in that case the tap does
        // nothing.
        val items = binding.viewModel?.channels
        if (items != null) {
            // The loop variable shadows the parameter, so every queued channel gets the source
            // label plus ":" plus its name; after the loop, tvChannel is the tapped channel again.
            for (tvChannel in items) {
                tvChannel.setSourceString(getString(R.string.media_source_tvChannels) + ":" + tvChannel.name)
            }
            playWithQueue(tvChannel, items, null, mediaSource)
        }
    }

    override fun getMediaSource(): FizyMediaSource = FizyMediaSource(29)

    override fun getToolbarOptions(): ToolbarOptions {
        val builder = ToolbarOptions.Builder()
        builder.setTitle(getString(R.string.vl_TVChannels))
        builder.setTransparent(false)
        builder.setScrollBelowToolbar(false)
        return builder.build()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Everything else in the fragment reads this lateinit binding.
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_tvchannels, container, false)
        return binding.root
    }

    override fun sendAnalytics() {}

    override fun onDestroy() {
        val viewModel = binding.viewModel
        if (viewModel != null) {
            // The view model is released and the adapter detached only when a view model was
            // attached.
            viewModel.release()
            binding.channelsView.adapter = null
        }
        super.onDestroy()
    }

    override fun onMediaDataUpdated(metadata: MediaMetadataCompat, isPlaying: Boolean,
                                    playTimeElapsed: Int) {
        // Nothing is forwarded until the adapter exists; the view model gets the new metadata
        // together with the adapter's current items.
        val adapter = binding.viewModel?.adapter
        if (adapter != null) {
            binding.viewModel?.updateMediaData(metadata, adapter.items)
        }
    }

    override fun onRightOperationClick(position: Int, item: TVChannel?) {}
    /**
     * The passed items are ignored. A new instance with mode 1 and NO_LIMIT is added on top of
     * this one and kept on the back stack.
     */
    override fun onShowAllClick(items: ArrayList<TVChannel?>?) {
        val builder = FragmentConfig.Builder(context)
        builder.setAddToBackStack(true)
        builder.setTransactionType(TransactionType.ADD)
        builder.setFragment(newInstance(1, BaseRecyclerAdapter.NO_LIMIT))
        showFragment(builder.build())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.fragmentModeVM = fragmentModeVM
        // The cast expects the mode model to be a ViewStateModel, and it is disabled here.
        val vmFragmentMode = binding.fragmentModeVM as ViewStateModel
        vmFragmentMode.setEnabled(false)
        // The limit defaults to 10 when the key is absent, but the arguments must be set, as
        // newInstance does, or the !! throws.
        val itemLimit = arguments!!.getInt("arg.item.limit", 10)
        binding.viewModel = TVChannelsViewModel(
                itemLimit,
                context!!,
                this,
                binding.fragmentModeVM?.mode == 1
        )
    }

    override fun onItemClick(position: Int, item: TVChannel?) {
        item?.let {
            // An exclusive channel skips the Wi-Fi check when the config asks for no warning; a
            // non-exclusive channel always goes through it.
            if (it.isExclusive) {
                if (AppConfig.Companion.getInstance().shouldWarnForExclusiveContent()) {
                    checkWifiAndDoAction(item)
                } else {
                    watchTVChannel(item)
                }
            } else {
                checkWifiAndDoAction(item)
            }
        }

    }

    companion object {
        /**
         * onViewCreated reads "arg.item.limit"; "arg.mode" is not read in this class.
         */
        fun newInstance(@ShortLongModeFragment.FragmentMode mode: Int, itemLimit: Int): TVPlusChannelsFragment {
            val args = Bundle()
            args.putInt("arg.mode", mode)
            args.putInt("arg.item.limit", itemLimit)
            val fragment = TVPlusChannelsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

/*
 * Shows the data-saver settings screen: a data-binding layout whose list is driven by
 * DataSaverItemsAdapter, plus a toolbar built from getToolbarOptions. The adapter gets deleteCache
 * as a callback, and deleteCache asks the activity's media session to clear its cache through a
 * custom transport action. The toolbar title and the analytics screen name come from the same
 * string resource.
 */
package com.sysabex.gncplay.account.settings

import android.os.Bundle
import com.sysabex.gncplay.util.FizyUtils
import android.support.v4.media.session.MediaControllerCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.SimpleItemAnimator
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import databinding.DataSaverBinding
import appsettings.DataSaverItemsAdapter
import com.sysabex.gncplay.transition.ToolbarOptions

class DataSaverFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataSaverBinding.inflate(inflater, container, false)

        // The adapter gets deleteCache as a function reference, so a row in the list can start
        // cache deletion without knowing about media sessions.
        val adapter = DataSaverItemsAdapter(requireContext(), ::deleteCache)
        // Change animations are turned off on the next line, so a row that rebinds redraws in
        // place instead of crossfading.
        binding.adapter = adapter
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        setToolbar(binding.toolbar)

        return binding.root

    }

    override fun sendAnalytics() {
        sendFirebaseScreenView(analyticsTitle)
        AnalyticsManagerV1.sendScreenName(analyticsTitle, null)
    }

    private fun deleteCache() {
        // The cache is cleared by the media session behind the activity's controller, and the
        // action name must match the one that session handles.
        MediaControllerCompat.getMediaController(requireActivity()).transportControls.sendCustomAction("action.delete.cache", Bundle())
    }

    override fun getToolbarOptions(): ToolbarOptions {
        return ToolbarOptions.Builder()
            .setTitle(requireContext().getString(R.string.data_saver_settings))
            .setSearchVisible(false)
            .setMenuVisible(false)
            .build()
    }

    /**
     * Resolved again on each read; sendAnalytics passes it to both screen-view reports.
     */
    val analyticsTitle: String
        get() = FizyUtils.getTurkishString(R.string.data_saver_settings)
}

/*
 * Shows the available themes in a two-column grid and applies the one the user taps. Taps reach
 * onThemeSelected because this fragment is the adapter's listener. A tap passes only if the
 * debouncer allows it and it picks a theme other than the selected one; then a ThemeApplyRunnable
 * is posted on the fragment's Handler with a 50 ms delay. onDestroyView clears that Handler, so a
 * pending theme change never runs after the view is gone.
 */
package com.sysabex.gncplay.account.settings

import android.os.Bundle
import com.sysabex.gncplay.util.FizyUtils
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.ClickDebouncer
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.gncplay.widget.FizyToolbar
import theme.FizyTheme
import com.sysabex.gncplay.transition.ToolbarOptions

class ThemeSettingsFragment : BaseFragment(), ThemeChoicesAdapter.ThemeSelectionListener {

    /**
     * One debouncer for all taps on this screen; a tap is ignored when shouldDropClick returns
     * true.
     */
    private val debounceClickHelper = ClickDebouncer(500)
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment.
     */
    private val handler = Handler()

    companion object {
        @JvmStatic
        fun getInstance() = ThemeSettingsFragment()
    }

    override fun getAnalyticsTitle(): String =
        FizyUtils.getTurkishString(R.string.firebase_screen_name_theme_settings)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_theme_settings, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A null token removes every pending callback and message, including a queued
        // ThemeApplyRunnable.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sendAnalytics()
        val themeRecyclerView: RecyclerView = view.findViewById(R.id.themeChoicesRView)
        themeRecyclerView.adapter = ThemeChoicesAdapter(ThemeRepository.getInstance().getThemes(), this)
        // Span count 2 lays the theme cards out two per row.
        themeRecyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        setToolbar(view.findViewById<FizyToolbar>(R.id.fizyToolbar))
    }

    override fun sendAnalytics() {
        val title = getAnalyticsTitle()
        sendFirebaseScreenView(title)
        AnalyticsManagerV1.sendScreenName(title, null)
    }

    override fun onThemeSelected(view: View, fizyTheme: FizyTheme) {
        if (debounceClickHelper.shouldDropClick())
            return
        // Tapping the theme that is already selected does nothing.
        if (ThemeRepository.getInstance().getSelectedTheme() == fizyTheme) {
            return
        }
        // The tapped view goes to the runnable so the theme animation starts from that item's
        // center.
        handler.postDelayed(ThemeApplyRunnable(fizyTheme, view, this), 50)
    }

    override fun getToolbarOptions(): ToolbarOptions {
        return ToolbarOptions.Builder()
            .setTitle(getString(R.string.apptheme_settings))
            .setSearchVisible(false)
            .setMenuVisible(false)
            .build()
    }
}

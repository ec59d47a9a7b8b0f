/*
 * Hosts the OTP screen as Compose content inside a fragment, passing an EventViewModel to
 * OtpContent. OtpContent's callback closes the parent dialog, and a back press sends an Idle event
 * to the view model.
 */
package com.sysabex.gncplay.otp

import app.theme.ComposeTheme

import app.otp.OtpContent

import uievent.EventViewModel
import uievent.UiEvent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.viewmodel.compose.viewModel

import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment

import com.sysabex.gncplay.transition.ToolbarOptions

class OtpFragment : BaseScreenFragment() {

    /**
     * Set only during composition in onCreateView, so it stays null before then and onBackPressed
     * does nothing.
     */
    var viewModel: EventViewModel? = null

    // Closes the hosting dialog, if this screen is shown inside one.
    fun dismissFragment() {
        try {
            parentFragment?.let {
                // Dismissal allowing state loss still works after state is saved, and any
                // exception here is swallowed.
                if (it is DialogFragment) it.dismissAllowingStateLoss()
            }
        } catch (ignored: Exception) {}
    }

    fun onBackPressed() {
        viewModel?.sendEvent(UiEvent.Idle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getToolbarOptions(): ToolbarOptions {
        return ToolbarOptions.getDefaultOptions()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, so it does
            // not outlive the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeTheme {
                    // viewModel() returns the same scoped instance on every recomposition.
                    viewModel = viewModel<EventViewModel>()
                    OtpContent(viewModel!!) {
                        dismissFragment()
                    }
                }
            }
        }
    }

    override fun sendAnalytics() {}

}

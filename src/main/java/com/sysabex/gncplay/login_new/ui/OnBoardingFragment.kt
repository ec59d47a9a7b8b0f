/*
 * Shows the login onboarding screen as Compose content and passes its two button clicks to the
 * host activity. The screen calls mobileLoginClick and googleLoginClick, which route into
 * onClickLogin and onClickGoogleLogin. Each handler checks that the activity is still alive and
 * asks the shared debouncer whether to drop the click. It then calls the host's LoginActions and
 * logs a login attempt. onViewCreated sends the screen analytics and, after a 100 ms delay, shows
 * the logout popup.
 */
package com.sysabex.gncplay.login_new.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.lifecycleScope
import app.login.ui.LoginActions
import app.login.ui.LoginOnBoardingScreen
import app.services.PlayServicesManager
import app.theme.ComposeTheme
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.ClickDebouncer
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.util.PopupDialogs
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

/**
 * The host activity must implement LoginActions, because the click handlers cast the
 * activity to it and the cast throws otherwise.
 */
class OnBoardingFragment : BaseScreenFragment(), LoginActions {
    /**
     * A single instance serves both login handlers, so they share its drop decisions.
     */
    private val debounceClickHelper = ClickDebouncer()

    companion object {
        // Each read of instance builds a new fragment with an empty arguments bundle.
        @JvmStatic
        val instance: OnBoardingFragment
            get() {
                val fragment = OnBoardingFragment()
                fragment.arguments = Bundle()
                return fragment
            }
    }

    private fun checkActivityConditions(): Boolean {
        val currentActivity = activity
        // Returns false when there is no activity or it is finishing or destroyed, and the click
        // handlers then do nothing.
        return currentActivity != null && !currentActivity.isFinishing && !currentActivity.isDestroyed
    }

    override fun getAnalyticsTitle(): String {
        return FizyUtils.getTurkishString(R.string.firebase_screen_name_welcome_page)
    }

    override fun getToolbarOptions(): ToolbarOptions {
        return ToolbarOptions.getDefaultOptions()
    }

    override fun onClickGoogleLogin() {
        if (checkActivityConditions()) {
            // A dropped click fires neither the host callback nor the analytics event.
            if (debounceClickHelper.shouldDropClick()) {
                return
            }
            (activity as LoginActions).onClickGoogleLogin()
            // The event is sent only after the host has been called, with a fixed label for each
            // button.
            AnalyticsManagerV1.sendLoginAttemptEvent("Google Login")
        }
    }

    override fun onClickLogin() {
        if (checkActivityConditions()) {
            if (debounceClickHelper.shouldDropClick()) {
                return
            }
            (activity as LoginActions).onClickLogin()
            AnalyticsManagerV1.sendLoginAttemptEvent("Fast Login")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, so it
            // follows the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeTheme {
                    // showOr depends on whether Google Play services are available, and this is
                    // checked during composition.
                    LoginOnBoardingScreen(
                        onClickLogin = mobileLoginClick,
                        onClickGoogleLogin = googleLoginClick,
                        showOr = PlayServicesManager.instance.isGmsAvailable(requireContext())
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendAnalytics()

        // The popup waits 100 ms on the main dispatcher, and lifecycleScope cancels it if the
        // fragment is destroyed first.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(100)
            PopupDialogs.showLogoutPopup(requireContext())
        }
    }

    override fun sendAnalytics() {
        // The same title goes to the Firebase screen view and to AnalyticsManagerV1, with null as
        // the second argument.
        val analyticsTitle: String = getAnalyticsTitle()
        sendFirebaseScreenView(analyticsTitle)
        AnalyticsManagerV1.sendScreenName(analyticsTitle, null)
    }

    /**
     * These lambdas call this fragment's own handlers, so clicks from Compose pass the same
     * activity checks and debouncing.
     */
    private val mobileLoginClick: () -> Unit = { onClickLogin() }
    private val googleLoginClick: () -> Unit = { onClickGoogleLogin() }

}

/*
 * Shows the account "about" screen as Compose UI inside a fragment and turns its privacy-policy
 * and user-agreement taps into transactions that show a WebViewStaticContentFragment. A
 * screen-view event goes to two analytics calls each time the fragment's view is created.
 */
package com.sysabex.gncplay.account.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.sysabex.gncplay.AppResources
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.view.fragment.account.WebViewStaticContentFragment
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import account.about.AboutAppScreen
import app.theme.ComposeTheme

class AboutAppFragment : BaseScreenFragment() {

    override fun getToolbarOptions(): ToolbarOptions =
        ToolbarOptions.getDefaultOptions()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view's lifecycle, not the fragment's, so it
            // is torn down when the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeTheme {
                    AboutAppScreen(
                        onPrivacyPolicyClick = ::onPrivacyPolicyClick,
                        onEulaClick = ::onEulaClick,
                        onBackClick = ::back,
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once per view creation, so a view recreated from the back stack sends another
        // screen view.
        sendAnalytics()
    }

    override fun sendAnalytics() {
        // Reads the title once so both analytics calls get the same string.
        val analyticsTitle = analyticsTitle
        sendFirebaseScreenView(analyticsTitle)
        AnalyticsManagerV1.sendScreenName(analyticsTitle, null)
    }

    fun onPrivacyPolicyClick() {
        // Ignores taps that arrive once the fragment is no longer attached, since getString would
        // then throw.
        if (isAdded && !isDetached && context != null) {
            // Differs from onEulaClick only in the title resource and the integer passed to
            // newInstance: 1 here, 0 there.
            val fragment = FragmentConfig.FragmentTransactionBuilder(context)
                .setFragment(WebViewStaticContentFragment.newInstance(getString(AppResources.string.privacy), 1))
                .setTransactionType(TransactionType.ADD)
                .build()
            showFragment(fragment)
        }
    }

    fun onEulaClick() {
        if (isAdded && !isDetached && context != null) {
            val fragment = FragmentConfig.FragmentTransactionBuilder(context)
                .setFragment(WebViewStaticContentFragment.newInstance(getString(AppResources.string.user_agreement), 0))
                .setTransactionType(TransactionType.ADD)
                .build()
            showFragment(fragment)
        }
    }

    override fun getAnalyticsTitle(): String =
        FizyUtils.getTurkishString(AppResources.string.firebase_screen_name_account_about)


    companion object {
        // A factory with no arguments, matching the no-argument constructor Android uses to
        // recreate fragments.
        fun create(): AboutAppFragment = AboutAppFragment()
    }
}

/*
 * Hosts the phone-number and SMS-code flow as a Compose bottom sheet that cannot be dragged away.
 * The sheet shares a fragment-scoped view model with the Compose UI. When the UI reports success,
 * the fragment sends a local broadcast and then dismisses itself.
 */
package app.subscription.otp

import app.account.AccountHelper
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.theme.ComposeTheme
import popup.TransparentBottomSheetDialog

class OtpBottomSheetFragment : TransparentBottomSheetDialog() {

    /**
     * The view model is scoped to this fragment, and its factory is given the AccountHelper
     * singleton.
     */
    private val viewModel: OtpViewModel by viewModels { OtpViewModel.createFactory(AccountHelper.getInstance()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDraggable(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not merely
            // when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeTheme {
                    UserMissingPropertySheet(
                        viewModel = viewModel,
                        onSuccess = ::onOtpSucceed
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Repeats the drag lock now that the view exists, and turns off closing the sheet when the
        // user touches outside it.
        setDraggable(false)
        setCancelableOutside(false)
    }

    private fun onOtpSucceed() {
        try {
            // Sent before the dismiss, while the context is still available; if requireContext
            // throws because the fragment is detached, the exception is swallowed.
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(Intent("ACTION_SERVICE_MSISDN_ADDED"))
            dismissSafely()
        } catch (e: Exception) {
        }
    }
}

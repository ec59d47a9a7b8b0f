/*
 * A bottom sheet dialog that shows a low-quota notice with Compose, fed by remaining quota, total
 * quota and days to renewal from its argument bundle. The companion factories write that bundle,
 * and the lazy properties read it once the view is composed. The screen's close callback sends the
 * host activity to the listening packages and then dismisses the sheet.
 */
package view.audiobook.quota

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.album.ContentAction
import com.sysabex.gncplay.view.activity.base.BaseActivity
import com.sysabex.gncplay.view.fragment.audiobook.main.dialog.quota.AudioBookQuotaLowScreen
import popup.TransparentBottomSheetDialog
import app.theme.ComposeTheme

class AudioBookQuotaLowFragment : TransparentBottomSheetDialog() {
    /**
     * Lazy, so the bundle is read on first use during composition; requireArguments throws if no
     * bundle was set, which the factories prevent.
     */
    private val remainingQuota: Long by lazy { requireArguments().getLong(ARG_REMAINING_QUOTA) }
    private val totalQuota: Long by lazy { requireArguments().getLong(ARG_TOTAL_QUOTA) }
    /**
     * The -1 fallback applies only if the key is absent; both factories always write it.
     */
    private val daysToRenewal: Int by lazy { requireArguments().getInt(ARG_DAYS_TO_RENEWAL, -1) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when that
            // view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeTheme {
                    AudioBookQuotaLowScreen(
                        remaining = remainingQuota,
                        total = totalQuota,
                        daysToRenewal = daysToRenewal,
                        onClose = ::onShowAllPackagesClick
                    )
                }
            }
        }
    }

    private fun onShowAllPackagesClick() {
        // Only navigate while the fragment is attached to a live activity
        if (context != null && isAdded && !isDetached) {
            val activity = activity
            // A finishing or destroyed activity gets no navigation, and the host must be a
            // BaseActivity for the cast that follows.
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                (this.activity as BaseActivity).navigateToPackages(ContentAction.LISTENING)
            }
        }
        // Runs whether or not navigation happened; allowing state loss avoids an exception if
        // state was already saved.
        dismissAllowingStateLoss()
    }

    companion object {
        private const val ARG_REMAINING_QUOTA = "remainingQuota"
        private const val ARG_TOTAL_QUOTA = "totalQuota"
        private const val ARG_DAYS_TO_RENEWAL = "daysToRenewal"

        @JvmStatic
        fun newInstance(daysToRenewal: Int): AudioBookQuotaLowFragment {
            // For example, newInstance(3) yields remaining 0, total 0 and daysToRenewal 3.
            return create(0L, 0L, daysToRenewal)
        }

        @JvmStatic
        fun newInstanceWithQuota(
            remainingQuota: Long,
            totalQuota: Long,
            daysToRenewal: Int
        ): AudioBookQuotaLowFragment {
            return create(remainingQuota, totalQuota, daysToRenewal)
        }

        private fun create(
            remainingQuota: Long,
            totalQuota: Long,
            daysToRenewal: Int
        ): AudioBookQuotaLowFragment {
            return AudioBookQuotaLowFragment().apply {
                // All three keys are always present, so the readers' defaults are never used.
                arguments = Bundle().apply {
                    putLong(ARG_REMAINING_QUOTA, remainingQuota)
                    putLong(ARG_TOTAL_QUOTA, totalQuota)
                    putInt(ARG_DAYS_TO_RENEWAL, daysToRenewal)
                }
            }
        }
    }
}

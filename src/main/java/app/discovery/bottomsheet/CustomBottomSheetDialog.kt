/*
 * Shows a Compose bottom sheet whose title, subtitle, button text, image and video come from a
 * CustomBottomSheet passed in through newInstance arguments. onCreateView reports a screen name
 * and renders CustomBottomSheetScreen. The sheet's dismiss callback, onStartClick, reports an
 * event, navigates to the sheet's deeplink and closes the dialog.
 */
package app.discovery.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import app.discovery.timeline.CustomBottomSheetScreen
import com.sysabex.gncplay.AppResources
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.base.menu.data.CustomBottomSheet
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.model.api.util.ServerUtils
import app.theme.ComposeTheme
import popup.TransparentBottomSheetDialog

class CustomBottomSheetDialog : TransparentBottomSheetDialog() {

    /**
     * Read once from arguments; it is null if the dialog was not made through newInstance, and
     * every field below then falls back.
     */
    private val bottomSheet by lazy {
        arguments?.getParcelable<CustomBottomSheet>(BOTTOM_SHEET)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment view's lifecycle, so it is torn
            // down with the view rather than the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // For menuKey "promo" the screen name becomes "customBottomSheet_promo"; with no key
            // it is plain "customBottomSheet". It is sent each time the view is created.
            val sheetLabel = bottomSheet?.menuKey?.let { "_$it" } ?: ""
            AnalyticsManagerV1.sendScreenName("customBottomSheet$sheetLabel")
            setContent {
                ComposeTheme {
                    // Title and subtitle fall back to empty text, while the button falls back to
                    // the app's own string resource.
                    CustomBottomSheetScreen(
                        title = bottomSheet?.title?.getLocalizedValue(ServerUtils.getSystemLanguage()).orEmpty(),
                        subtitle = bottomSheet?.subTitle?.getLocalizedValue(ServerUtils.getSystemLanguage()).orEmpty(),
                        dismissText = bottomSheet?.buttonText?.getLocalizedValue(ServerUtils.getSystemLanguage()) ?: stringResource(id = AppResources.string.discover_now_text),
                        imagePath = FizyUtils.getCodedValue(bottomSheet?.imagePath, 160),
                        mediaPath = bottomSheet?.videoPath.orEmpty(),
                        onDismiss = ::onStartClick
                    )
                }
            }
        }
    }

    private fun onStartClick() {
        // Falls back to a fixed event name when the sheet or its menu key is missing.
        AnalyticsManagerV1.sendCustomBottomSheetEvent(bottomSheet?.menuKey ?: "customBottomSheet")

        (activity as MainActivity?)?.navigateToUrl(bottomSheet?.deeplinkUrl, false)

        // Allows the dismiss even after the activity state is saved, where a plain dismiss would
        // throw.
        dismissAllowingStateLoss()
    }

    companion object {
        /**
         * Shared key: newInstance stores the parcelable under it and bottomSheet reads it back.
         */
        const val BOTTOM_SHEET = "bottom.sheet"

        @JvmStatic
        fun newInstance(bottomSheet: CustomBottomSheet): CustomBottomSheetDialog = CustomBottomSheetDialog().apply {
            arguments = Bundle().apply {
                putParcelable(BOTTOM_SHEET, bottomSheet)
            }
        }
    }
}

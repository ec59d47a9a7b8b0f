/*
 * Shows a bottom sheet whose Compose content is chosen by an integer sheet type passed through the
 * fragment arguments. `create` stores the type under "type", and `sheetType` reads it back lazily.
 * `onCreateView` asks the text provider singleton for that type's items and hosts
 * `InfoBottomSheetScreen` in a `ComposeView`. Both button callbacks close the sheet, and the
 * contact callback first asks the host activity to navigate.
 */
package app.subscriptions.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.theme.FizyAppTheme
import com.sysabex.gncplay.view.activity.MainActivity
import popup.TransparentBottomSheetDialog
import app.subscriptions.info.SubscriptionTextsManager as InfoSheetItemsProvider

class InfoBottomSheet : TransparentBottomSheetDialog() {

    /**
     * The three type values are passed unchanged to `getInfoSheetItems`, which decides what each
     * one shows.
     */
    companion object {
        const val INFO_SHEET = 0
        const val DUO_SHEET = 1
        const val FAMILY_SHEET = 2

        /**
         * Use this factory so that the "type" argument exists. An instance built directly has null
         * arguments, so `sheetType` falls back to `INFO_SHEET`.
         */
        fun create(type: Int): InfoBottomSheet {
            return InfoBottomSheet().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                }
            }
        }
    }

    /**
     * This is read once on first access. A bundle without the key also yields 0 from `getInt`,
     * which is the same as `INFO_SHEET`.
     */
    private val sheetType by lazy {
        arguments?.getInt("type") ?: INFO_SHEET
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Items are resolved once per view creation, before composition, so the screen renders
        // that snapshot.
        val contents =
            InfoSheetItemsProvider.getInstance().getInfoSheetItems(sheetType)
        return ComposeView(requireContext()).apply {
            // This ties disposal of the composition to the fragment's view lifecycle, so it does
            // not outlive the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                FizyAppTheme {
                    InfoBottomSheetScreen(
                        items = contents,
                        onUnderstandClick = ::onUnderStandClick,
                        onContactUsClick = ::onContactUsClick,
                    )
                }
            }
        }
    }

    private fun onContactUsClick() {
        val currentActivity = activity
        // Navigation runs only while the activity is attached and alive. The sheet is dismissed in
        // every case.
        if (currentActivity != null && !currentActivity.isFinishing && !currentActivity.isDestroyed) {
            (activity as MainActivity).navigateToUrl("music.example/assistant", false)
        }
        dismissAllowingStateLoss()
    }

    private fun onUnderStandClick() {
        dismissAllowingStateLoss()
    }
}

/*
 * Shows a bottom sheet whose title and header image depend on an integer type, and draws its
 * content with Compose inside a ComposeView. newInstance stores the type in the fragment arguments
 * under "type", and sheetType reads it back the first time the view is composed. The composable
 * gets resolved strings, a drawable id and onStartClick, and onStartClick only closes the sheet.
 */
package app.belrerex.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import app.theme.ComposeTheme
import com.sysabex.gncplay.R
import popup.TransparentBottomSheetDialog

class BelreRexSheet : TransparentBottomSheetDialog() {
    /**
     * This is read lazily, so the arguments must be set before the first read. Missing arguments
     * give 0, which falls into the else branches below and shows the family package.
     */
    private val sheetType by lazy {
        arguments?.getInt("type") ?: 0
    }

    companion object {
        /**
         * Use this factory rather than the constructor. The type then lives in the arguments
         * Bundle, which the framework restores when it recreates the fragment.
         */
        fun newInstance(type: Int): BelreRexSheet {
            return BelreRexSheet().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                }
            }
        }
    }

    /**
     * Allowing state loss lets the sheet close even after its state has been saved, where a plain
     * dismiss would throw.
     */
    private fun onStartClick() {
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // This disposes the composition when the view tree's lifecycle is destroyed, tying it
            // to the fragment's view rather than to the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeTheme {
                    // Type 1 is the duo package; every other type shows the family package.
                    val title = remember() {
                        when (sheetType) {
                            2 -> R.string.family_welcome_sheet_family_package_title
                            1 -> R.string.family_welcome_sheet_duo_package_title
                            else -> R.string.family_welcome_sheet_family_package_title
                        }
                    }
                    // Every type uses the same subtitle.
                    val subtitle = R.string.family_complete_sheet_subtitle
                    val image = remember() {
                        when (sheetType) {
                            2 -> R.drawable.share_premium_header
                            1 -> R.drawable.duo_welcome
                            else -> R.drawable.share_premium_header
                        }
                    }

                    // The resource ids are resolved to strings here, during composition, so the
                    // dialog composable only ever sees text.
                    BelreRexSheetDialog(stringResource(title), stringResource(subtitle), image, ::onStartClick)
                }
            }
        }
    }
}

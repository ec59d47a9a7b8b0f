/*
 * Shows a playback-speed picker as a bottom sheet whose content is drawn with Compose. The view
 * model is seeded with the speed from moreOptionsData, or NORMAL, and is passed to
 * PlayerSpeedScreen along with the click handler. A tap records the choice in the view model, then
 * forwards it to the parent PlayerFragment if the parent is one.
 */
package playerspeed

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sysabex.gncplay.player.PlayerSpeed
import com.sysabex.gncplay.view.fragment.moreoptions.base.MoreOptionsData
import com.sysabex.gncplay.view.fragment.player2.PlayerFragment
import app.ui.moreoptions.MoreOptionsBottomSheet
import app.theme.ComposeTheme

class PlayerSpeedDialog : MoreOptionsBottomSheet() {

    /**
     * Built on first access, so the factory reads moreOptionsData only then; a null
     * moreOptionsData or a null speed yields NORMAL.
     */
    val viewModel: PlayerSpeedViewModel by viewModels(
        factoryProducer = {
            PlayerSpeedViewModel.speedViewModelFactory(moreOptionsData?.playerSpeed ?: PlayerSpeeds.NORMAL)
        }
    )

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // Opens fully expanded instead of at the peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            setOnShowListener {
                try {
                    val bottomSheet = findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
                    if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        behavior.skipCollapsed = true
                        // In landscape the sheet takes 63% of the screen width and has no
                        // collapsed stop; a 2000 px wide screen gives 1260 px.
                        bottomSheet.layoutParams.width = (context.resources.displayMetrics.widthPixels * 0.63).toInt()
                    }
                } catch (e: Exception) {
                    // Layout adjustment is best-effort; failures are ignored
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so Compose
            // state does not outlive the fragment's view.
            setViewCompositionStrategy(
                ViewCompositionStrategy
                    .DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                ComposeTheme {
                    Box(
                        modifier = Modifier.wrapContentSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        PlayerSpeedScreen(viewModel, ::onPlayerSpeedClick)
                    }
                }
            }
        }
    }

    /**
     * Updates the view model before the player; if the parent is not a PlayerFragment, only the
     * shown selection changes.
     */
    private fun onPlayerSpeedClick(speed: PlayerSpeed) {
        viewModel.selectSpeed(speed)
        (parentFragment as? PlayerFragment)?.changePlaybackSpeed(speed)
    }

    companion object {
        fun newInstance(moreOptionsData: MoreOptionsData): PlayerSpeedDialog =
            PlayerSpeedDialog().apply {
                arguments = createArguments(moreOptionsData)
            }
    }
}

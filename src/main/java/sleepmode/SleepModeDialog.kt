/*
 * Shows sleep timer choices as a Compose screen inside a Material bottom sheet dialog. The dialog
 * asks for the expanded state, and when shown in landscape it skips the collapsed state and
 * narrows the sheet to 63% of the screen width. SleepModeScreen reports each choice through
 * selectSleepOption, which passes it to SleepTimerViewModel and toasts inside the dialog only when
 * sleep mode is turned off. On dismiss, the option last held by the view model decides which
 * confirmation toast appears in the activity.
 */
package sleepmode

import app.theme.ComposeTheme

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.R
import com.sysabex.gncplay.R as AppResources
import com.sysabex.gncplay.player.SleepModeState as SleepOption
import com.sysabex.gncplay.view.fragment.moreoptions.base.MoreOptionsData

import app.toast.AppToast
import app.ui.moreoptions.MoreOptionsBottomSheet

class SleepModeDialog : MoreOptionsBottomSheet() {

    /**
     * Built on first access through the viewModels delegate, so requireContext needs the fragment
     * attached by then.
     */
    val viewModel: SleepTimerViewModel by viewModels {
        SleepTimerViewModel.createFactory(
            requireContext(),
            data = moreOptionsData
        )
    }

    companion object {
        private fun configureSheetOnShow(dialog: BottomSheetDialog, dialogInterface: DialogInterface) {
            try {
                // The cast throws if the view is missing or not a FrameLayout; the empty catch
                // then leaves the sheet unchanged.
                val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
                if (dialog.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    dialog.behavior.skipCollapsed = true
                    // Example: a 2000-pixel-wide display gives 2000 × 0.63 = 1260 pixels.
                    bottomSheet.layoutParams.width =
                        (dialog.context.resources.displayMetrics.widthPixels * 0.63).toInt()
                }
            } catch (e: Exception) {

            }
        }

        fun newInstance(moreOptionsData: MoreOptionsData) =
            SleepModeDialog().apply {
                arguments = createArguments(moreOptionsData)
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
            .apply {
                // Requested when the dialog is built, so the sheet opens expanded instead of half
                // collapsed.
                BottomSheetBehavior.STATE_EXPANDED.also { behavior.state = it }
                setOnShowListener { configureSheetOnShow(this, it) }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the view tree lifecycle is destroyed, tying the Compose
        // content to the fragment's view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            ComposeTheme {
                val rootModifier = Modifier
                    .fillMaxSize()

                Box(rootModifier, contentAlignment = Alignment.Center) {
                    SleepModeScreen(viewModel = viewModel, ::selectSleepOption)
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // No selection means no toast; a timer option shows the remaining time, an end-of-episode
        // option a fixed message, and any other option an empty message that is skipped.
        viewModel.selectedOption.value?.let { selectedOption ->
            val message = when (selectedOption) {
                is SleepOption.SleepModeOnTimer -> {
                    getString(
                        AppResources.string.podcast_sleep_timer_active_time,
                        viewModel.sleepTimer.remainingTimeText
                    )
                }
                is SleepOption.SleepModeOnSongs -> {
                    getString(AppResources.string.Podcast_Sleeptimer_Active_Endofepisode)
                }
                else -> ""
            }

            if (message.isNotEmpty()) {
                AppToast.Builder()
                    .setMessage(message)
                    .build()
                    .showInActivity(requireActivity())
            }
        }
    }

    private fun selectSleepOption(option: SleepOption) {
        viewModel.selectOption(option)
        if (option is SleepOption.SleepModeOff) {
            // Turning sleep off is confirmed inside the dialog at once, while the other options
            // get their toast only from onDismiss.
            AppToast.Builder()
                .setMessage(option.getToastMessage())
                .build()
                .showInDialog(dialog)
        }
    }
}

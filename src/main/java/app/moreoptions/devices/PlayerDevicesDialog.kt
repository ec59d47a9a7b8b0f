/*
 * A bottom sheet showing output devices and a volume control in Compose. Its view model comes from
 * PlayerDevicesViewModel's factory, which also creates the device manager. Choosing Bluetooth
 * opens the system Bluetooth settings and closes the sheet. Volume changes go straight to the view
 * model.
 */
package app.moreoptions.devices

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.ui.moreoptions.MoreOptionsBottomSheet
import app.theme.ComposeTheme
import com.sysabex.gncplay.view.fragment.moreoptions.base.MoreOptionsData
import logging2.LoggerHolder

class PlayerDevicesDialog : MoreOptionsBottomSheet() {

    private val viewModel: PlayerDevicesViewModel by viewModels {
        PlayerDevicesViewModel.create(requireContext())
    }

    private fun showBluetoothSettings() {
        try {
            startActivity(Intent().setAction(Settings.ACTION_BLUETOOTH_SETTINGS))
        } catch (e: Exception) {
            // A missing settings activity is logged and swallowed rather than crashing the sheet.
            LoggerHolder.logger.log("PlayerDeviceDialog", "", e)
        }
        // Runs whether or not the settings screen opened. The state-loss variant does not throw if
        // the fragment state was already saved.
        dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, which
            // ties it to the fragment's view lifetime.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeTheme {
                    PlayerDevicesScreen(
                        viewModel,
                        onBluetoothClick = ::showBluetoothSettings,
                        onVolumeChange = viewModel::setStreamVolume,
                    )
                }

            }
        }

    }

    companion object {
        fun newInstance(moreOptionsData: MoreOptionsData) =
            PlayerDevicesDialog().apply {
                arguments =
                    createArguments(
                        moreOptionsData
                    )
            }
    }
}

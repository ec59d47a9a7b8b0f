/*
 * Renders a bottom sheet that lists playback output devices, followed by a row that opens
 * Bluetooth settings and a volume slider. PlayerDevicesScreen collects the view model's device
 * list and volume as Compose state, so each new emission recomposes the sheet. Device rows only
 * display data. Taps on the Bluetooth row and slider changes are handed out through callbacks and
 * are not handled here. Every row shares one layout: a 25dp icon box followed by text or the
 * slider.
 */
package app.moreoptions.devices

import androidx.annotation.RequiresApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import player.ui.FizySlider
import app.moreoptions.ui.FizyBottomSheet as fizyBottomSheetDefault
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.theme.AppColors
import app.theme.AppTypography

/**
 * Row that forwards a tap to onClick. It holds no state of its own.
 */
@Composable
internal fun PlayerBluetoothSettings(
    onClick: () -> Unit
) {
    Row (
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // The clickable modifier sits after fillMaxWidth and before padding, so the full
                // row width, padding included, responds to taps.
                onClick()
            }
            .padding(start = 6.dp, end = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(25.dp),
            contentAlignment = Alignment.Center
        ) {
            Icon(painter = painterResource(R.drawable.ic_bluetooth),
                contentDescription = "",
                tint = AppColors.muted
            )
        }
        Text(
            text = stringResource(R.string.go_to_bluetooth_settings),
            modifier = Modifier.padding(6.dp),
            color = AppColors.text,
            fontSize = 14.sp,
            fontFamily = AppTypography.regularFont
        )


    }
}

/**
 * Row for one device. It has no click handling, so choosing a device is not possible from this
 * row.
 */
@Composable
internal fun PlayerDeviceItem(
    playerDeviceInfo: PlayerDeviceInfo
) {
    Row (
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 6.dp, end = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(25.dp),
            contentAlignment = Alignment.Center
        ) {
            // Only the BLUETOOTH type gets the Bluetooth icon. Every other type falls back to the
            // phone icon.
            Icon(painter = painterResource(
                if(playerDeviceInfo.type == PlayerDeviceType.BLUETOOTH) R.drawable.ic_bluetooth
                else R.drawable.ic_phone_device),
                contentDescription = "",
                tint =  if(playerDeviceInfo.isActive) AppColors.accent
                else AppColors.muted
            )
        }
        Column(modifier = Modifier.padding(6.dp)) {
            // The "active device" label appears only above the active entry. That entry's name is
            // also drawn in the accent color, so it is marked twice.
            if(playerDeviceInfo.isActive) Text(
                text = stringResource(R.string.active_device),
                color = AppColors.text,
                fontSize = 16.sp,
                fontFamily = AppTypography.boldFont,
                style = AppTypography.labelStyle
            )
            Text(
                text = playerDeviceInfo.name,
                color =  if(playerDeviceInfo.isActive) AppColors.accent
                else AppColors.text,
                fontSize = 14.sp,
                fontFamily = AppTypography.regularFont,
                style = AppTypography.labelStyle
            )
        }
    }
}

@RequiresApi
@Composable
internal fun PlayerDevicesScreen(viewModel: PlayerDevicesViewModel, onBluetoothClick: () -> Unit,
                                 onVolumeChange: (Int) -> Unit){
    // Both flows are collected as state, so a new device list or volume value recomposes the sheet
    // without any manual refresh.
    val devices by viewModel.devices.collectAsState()
    val volume by viewModel.volumeFlow.collectAsState()
    // Read directly rather than from a flow, so it is fetched again on every recomposition of this
    // screen.
    val maxVolume = viewModel.getMaxVolume()
    fizyBottomSheetDefault(stringResource(R.string.devices)) {
        LazyColumn (
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ){
            // Copying the delegated state into a local value makes the size and the index lookups
            // below read the same list.
            val devicesValue = devices
             // No key is given, so items are identified by position. An empty list renders no
             // device rows.
             items(devicesValue.size){ index ->
                val playerDeviceInfo =  devicesValue[index]
                PlayerDeviceItem(playerDeviceInfo)
            }
            // The Bluetooth and volume rows are always appended after the devices, even when the
            // device list is empty.
            item {
                PlayerBluetoothSettings(onBluetoothClick)
            }
            item {
                PlayerVolume(volume, maxVolume, onVolumeChange)
            }
        }
    }
}

/**
 * Volume row. It receives the current and maximum volume as integers.
 */
@Composable
internal fun PlayerVolume(volume: Int, maxVolume: Int, onVolumeChange: (Int) -> Unit) {
    Row (
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 6.dp, end = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(25.dp),
            contentAlignment = Alignment.Center
        ) {
            // A volume of exactly 0 shows the muted icon. Any other value shows the regular volume
            // icon.
            Image(
                painter = if(volume == 0)
                    painterResource(R.drawable.ic_volume_off)
                else
                    painterResource(R.drawable.ic_volume),
                contentDescription = "",
                modifier = Modifier
                    .size(20.dp),
                contentScale = ContentScale.Fit
            )
        }
        // Volume and maximum are passed as floats. The forwarding lambda truncates the slider
        // value with toInt, so 7.8 is reported as 7. The other two lambdas do nothing.
        FizySlider (
            volume.toFloat(),
            maxVolume.toFloat(),
            true,
            {},
            { onVolumeChange(it.toInt()) },
            {},
        )
    }
}

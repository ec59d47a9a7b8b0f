/*
 * Renders two clickable warning rows for the player screen, each showing a caller-supplied message
 * and a trailing arrow icon. The caller decides what a tap does through the callback, and colours
 * and fonts come from the app theme.
 */
package player.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.AppResources
import app.theme.AppColors
import app.theme.AppTypography

@Composable
fun PlayerPremiumWarning(onPremiumWarningClicked: () -> Unit, warningMsg: String) {
    // Clickable comes before padding, so taps anywhere in the padded 12dp area count, not just on
    // the content.
    Row(modifier = Modifier
        .clickable(onClick = onPremiumWarningClicked)
        .padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        // Stacks the bold caller message above a fixed localized subtitle.
        Column {
            Text(warningMsg, color = AppColors.primaryText(), fontSize = 12.sp,
                fontFamily = AppTypography.boldFont())
            Text(stringResource(AppResources.string.tooltip_PremiumSubtitle), color = AppColors.primaryText(), fontSize = 14.sp,
                fontFamily = AppTypography.regularFont())
        }
        // A fixed 40dp gap separates the text column from the arrow; unlike the videocast row,
        // nothing pushes the arrow to the row's far end.
        Spacer(modifier = Modifier.width(40.dp))
        Icon(painter = painterResource(AppResources.drawable.icon_list_arrow), contentDescription = "", tint = AppColors.primaryText())
    }
}

@Composable
fun PlayerVideocastSettingsWarning(onSettingsWarningClicked: () -> Unit, warningMsg: String) {
    Row(modifier = Modifier
        .clickable(onClick = onSettingsWarningClicked)
        .padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // Weight 1f gives the message all width left after the settings label, spacer and
            // icon, pushing those to the row's end.
            Text(warningMsg, modifier = Modifier.weight(1f), color = AppColors.primaryText(), fontSize = 12.sp,
                fontFamily = AppTypography.boldFont())
            Text(stringResource(AppResources.string.settings), color = AppColors.primaryText(), fontSize = 12.sp,
                fontFamily = AppTypography.regularFont())
            Spacer(modifier = Modifier.width(4.dp))
            Icon(painter = painterResource(AppResources.drawable.icon_list_arrow), contentDescription = "", tint = AppColors.primaryText())
    }
}

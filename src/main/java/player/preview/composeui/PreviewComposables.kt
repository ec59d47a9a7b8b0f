/*
 * Provides a Compose extension on RowScope that draws a fixed drawable icon and a localized label
 * side by side, for placing inside a caller's Row such as a button content slot. Because it is a
 * RowScope extension, it can only be called from within a Row-like scope. The label's colour and
 * font family are read from the app theme helpers each time it composes.
 */
package player.preview.composeui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import app.theme.AppColors
import app.theme.AppTypography

object PreviewComposables {

    // Content of the song radio button: icon followed by its label.
    @Composable
    fun RowScope.buttonContent() {
        // The nested Row keeps the icon and the label left-aligned and vertically centred,
        // whatever arrangement the outer scope uses.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With an empty contentDescription, accessibility services get no label for the icon
            // itself.
            Icon(
                painter = painterResource(id = R.drawable.icon_player_artist_radio),
                contentDescription = "",
                modifier = Modifier.size(23.dp)
            )
            // A fixed 7 dp gap separates the 23 dp icon from the label.
            Spacer(Modifier.width(7.dp))
            // Letter spacing is set to 0 sp, so it does not take the default from the typography.
            Text(
                text = stringResource(id = R.string.open_songradio),
                color = AppColors.textColor(),
                fontSize = 12.sp,
                fontFamily = AppTypography.fontFamily(),
                letterSpacing = 0.sp
            )
        }
    }
}

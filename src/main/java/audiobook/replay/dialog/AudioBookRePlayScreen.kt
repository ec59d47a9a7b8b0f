/*
 * Draws the replay question sheet: an image, an info text and two full-width buttons stacked in a
 * centered column inside a rounded bottom sheet. It holds no state. The two callbacks from the
 * dialog pass straight to the buttons. AudioBookReplayScreenButton draws both buttons, and only
 * the title, colors and handler differ.
 */
package audiobook.replay.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import app.moreoptions.ui.FizyRoundedBottomSheet as fizyRoundedBottomSheet
import app.theme.AppColors
import app.theme.AppTypography

@Composable
fun AudioBookRePlayScreen(
    onClickRePlay: () -> Unit,
    onClickCancel: () -> Unit
) {
    // The sheet adds no space above the content and 30dp below it.
    fizyRoundedBottomSheet(
        topSpacing = 0.dp,
        bottomSpacing = 30.dp
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(14.dp))
            Image(
                painter = painterResource(R.drawable.ic_fizy_dancing),
                contentDescription = "",
                modifier = Modifier.height(100.dp)
            )
            Spacer(modifier = Modifier.height(24.dp))
            // An explicit fontSize takes precedence over the size in bodyStyle.
            Text(
                text = stringResource(R.string.audiobook_replayoptionsbottomsheet_info),
                color = AppColors.dialogText(),
                fontSize = 16.sp,
                fontFamily = AppTypography.bodyFont(),
                textAlign = TextAlign.Center,
                style = AppTypography.bodyStyle()
            )
            Spacer(modifier = Modifier.height(24.dp))
            AudioBookReplayScreenButton(
                title = stringResource(R.string.audiobook_replay),
                textColor = AppColors.buttonText(),
                textFont = AppTypography.buttonFont(),
                backgroundColor = AppColors.buttonBackground(),
                onClick = onClickRePlay
            )
            Spacer(modifier = Modifier.height(16.dp))
            AudioBookReplayScreenButton(
                title = stringResource(R.string.cancel),
                textColor = AppColors.dialogText(),
                textFont = AppTypography.buttonFont(),
                backgroundColor = AppColors.buttonBackground().copy(alpha = 0.07f),
                onClick = onClickCancel
            )
        }
    }
}

@Composable
fun AudioBookReplayScreenButton(
    title: String,
    textColor: Color,
    textFont: FontFamily,
    backgroundColor: Color,
    onClick: () -> Unit
) {
    // Modifier order sets the layout. The 20dp outer padding comes before clip and background, so
    // the colored rounded box is inset from the edges. Clipping before background and clickable
    // keeps both the color and the ripple inside the 10dp corners, and the margins do not respond
    // to taps. The inner 24/12dp padding comes after clickable, so it is part of the tap area. On
    // a 360dp-wide sheet the box is 320dp wide, with 272dp left for the text.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(backgroundColor)
            .clickable { onClick() }
            .padding(PaddingValues(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 12.dp)),
        contentAlignment = Alignment.Center
    ) {
        // The Box centers this text, and the explicit 16sp size overrides the size in bodyStyle.
        Text(
            text = title,
            color = textColor,
            fontSize = 16.sp,
            fontFamily = textFont,
            style = AppTypography.bodyStyle()
        )
    }
}

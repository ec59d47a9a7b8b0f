/*
 * Draws a family welcome bottom sheet whose content all comes from a WelcomeSheetData: a hero
 * image in the header, then a centred title, info text, a primary button and, if enabled, a later
 * button. The sheet keeps no state of its own. Taps go to the primaryAction and laterAction
 * callbacks the caller passes in. Every parameter has a default, so @Preview can render the sheet
 * using createDefault and no-op actions.
 */
package com.sysabex.gncplay.account.subscriptions.family.welcome

import family.welcome.sheet.WelcomeSheetLambdas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.moreoptions.ui.FizyBottomSheet
import subscription.detail.ui.DialogButton
import app.theme.AppColors
import app.theme.AppTypography

@Preview
@Composable
fun FamilyWelcomeSheetDialog(
    data: WelcomeSheetData = WelcomeSheetData.createDefault(),
    primaryAction: () -> Unit = {},
    laterAction: () -> Unit = {}
) {
    // An empty title is passed here; the visible heading is drawn in the content slot from
    // data.titleResId.
    FizyBottomSheet(title = "", header = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // With fillMaxWidth and ContentScale.Crop, the image is scaled to fill the whole width
            // and anything that overflows is clipped. The minimum height keeps the header at least
            // 120dp tall.
            Image(
                painter = painterResource(data.heroImageId),
                contentDescription = "", modifier = Modifier
                    .fillMaxWidth(1f)
                    .defaultMinSize(minHeight = 120.dp)
                    .align(Alignment.CenterHorizontally),
                contentScale = ContentScale.Crop
            )
        }
    }, content = {
        Column(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The column aligns its children to Start, but both texts fill the width and use
            // TextAlign.Center, so they still appear centred. The title uses the title font at
            // 20sp; the info text below uses the body font at 16sp.
            Text(
                text = stringResource(id = data.titleResId),
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.text(),
                fontSize = 20.sp,
                fontFamily = AppTypography.titleFont(),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(14.dp))
            Text(
                text = stringResource(id = data.infoTextResId),
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.text(),
                fontSize = 16.sp,
                fontFamily = AppTypography.bodyFont(),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(24.dp))
            // This is the only button that is always shown. It has a white container, takes its
            // content colour from AppColors.buttonText, and calls primaryAction when tapped.
            DialogButton(
                text = stringResource(id = data.buttonTextResId),
                onClick = primaryAction,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.White,
                    contentColor = AppColors.buttonText()
                )
            )

            // The 14dp spacer sits inside this branch, so no extra gap is left when the later
            // button is hidden. createDefault sets hasLaterButton to false, so the preview omits
            // the button.
            if (data.hasLaterButton) {
                Spacer(modifier = Modifier.height(14.dp))
                // The align modifier centres just this button inside the Start-aligned column. Its
                // label comes from WelcomeSheetLambdas.instance.content rather than from data.
                TextButton(
                    onClick = laterAction,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    content = WelcomeSheetLambdas.instance.content
                )
            }
        }
    })
}

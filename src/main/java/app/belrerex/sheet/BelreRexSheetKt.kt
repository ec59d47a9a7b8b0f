/*
 * Lays out the welcome sheet as an image header above a centred title, a subtitle and one action
 * button, all inside AppBottomSheet. Callers pass already resolved strings and a drawable id.
 * Every parameter has a default, so the preview renders with empty texts, the duo image and a
 * button that does nothing. The button label comes from a fixed resource, and its click goes
 * straight to onStartClick.
 */
package app.belrerex.sheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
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
import app.moreoptions.ui.FizyBottomSheet as AppBottomSheet
import app.theme.AppColors
import app.theme.AppTypography
import com.sysabex.gncplay.R
import subscription.detail.ui.DialogButton

/**
 * No state is kept here: what appears depends only on the arguments, and every interaction is left
 * to the caller's callback.
 */
@Composable
@Preview
fun BelreRexSheetDialog(title: String = "", subtitle: String = "", icon: Int = R.drawable.duo_welcome, onStartClick: () -> Unit = {}) {
    AppBottomSheet(
        "",
        header = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                verticalArrangement = Arrangement.Top,
            ) {
                // FillHeight scales the image to the available height, which is capped at 120dp,
                // and keeps its aspect ratio. A wide image can therefore be clipped at the sides
                // instead of shrinking.
                Image(
                    painter = painterResource(icon),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = 120.dp)
                        .align(Alignment.CenterHorizontally),
                    contentScale = ContentScale.FillHeight,
                )
            }
        },
        content = {
            Column(
                modifier = Modifier.padding(start = 20.dp, end = 20.dp),
                verticalArrangement = Arrangement.Top,
            ) {
                // The title uses 20sp in the title font and the subtitle uses 16sp in the body
                // font. Both fill the width so that centred alignment applies across the whole
                // sheet.
                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = AppColors.primaryText(),
                    fontSize = 20.sp,
                    fontFamily = AppTypography.titleFontFamily(),
                    textAlign = TextAlign.Center,
                )
                // The 14dp gap separates title from subtitle.
                Spacer(modifier = Modifier.height(14.dp))
                Text(
                    text = subtitle,
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = AppColors.primaryText(),
                    fontSize = 16.sp,
                    fontFamily = AppTypography.bodyFontFamily(),
                    textAlign = TextAlign.Center,
                )
                // The larger 24dp gap sets the action button apart from the text block above it.
                Spacer(modifier = Modifier.height(24.dp))
                // The button has a fixed white container with the theme's onPrimary colour for its
                // label.
                DialogButton(
                    text = stringResource(R.string.family_complete_sheet_action_button),
                    onClick = onStartClick,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xffffffff),
                        contentColor = AppColors.onPrimary(),
                    ),
                )
            }
        },
    )

}

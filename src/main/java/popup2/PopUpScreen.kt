/*
 * Draws the body of a pop-up dialog as a rounded card with centered content: an optional icon, a
 * one-line title, a wrapping subtitle, a filled primary button and an optional text-style
 * secondary action. The function holds no state. Each tap is passed straight to the caller's
 * callback, so the caller decides whether to close the dialog.
 */
package popup2

import app.theme.AppColors
import app.theme.AppTypography
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * icon is a drawable resource id, and 0 means no icon. A null or empty negativeButtonTitle hides
 * the secondary action, but onClickNegativeButton must still be supplied.
 */
@Composable
fun PopUpScreen(
    title: String,
    subTitle: String,
    positiveButtonTitle: String,
    negativeButtonTitle: String? = null,
    onClickPositiveButton: () -> Unit,
    onClickNegativeButton: () -> Unit,
    icon: Int
) {
    // The top padding is 32dp against 20dp on the other sides, which leaves extra room above
    // whichever element comes first.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(color = AppColors.cardBackground)
            .padding(start = 20.dp, top = 32.dp, bottom = 20.dp, end = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With icon == 0 both the image and its 24dp spacer are skipped, so the title sits
        // directly under the 32dp top padding.
        if (icon != 0) {
            // A null contentDescription makes accessibility services treat the icon as decorative.
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier
            )
            Spacer(modifier = Modifier.height(24.dp))
        }
        // maxLines = 1 cuts a long title off at one line, while the subtitle below has no limit
        // and wraps.
        Text(
            text = title,
            color = AppColors.primaryText,
            fontSize = 16.sp,
            fontFamily = AppTypography.titleFont,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = AppTypography.textStyle
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = subTitle,
            color = AppColors.secondaryText,
            fontSize = 14.sp,
            fontFamily = AppTypography.subtitleFont,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = AppTypography.textStyle
        )
        Spacer(modifier = Modifier.height(28.dp))
        // The button wraps its content, so the column's horizontal alignment centers it instead of
        // stretching it.
        Button(
            onClick = onClickPositiveButton,
            shape = RoundedCornerShape(15.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = AppColors.buttonContainer,
                contentColor = AppColors.buttonContent
            )
        ) {
            Text(
                text = positiveButtonTitle,
                color = AppColors.buttonContent,
                fontSize = 16.sp,
                fontFamily = AppTypography.buttonFont,
                textAlign = TextAlign.Center,
                style = AppTypography.textStyle,
                modifier = Modifier.padding(start = 12.dp, top = 6.dp, end = 12.dp, bottom = 6.dp)
            )
        }
        // This spacer is outside the if, so the 16dp gap remains even when the secondary action is
        // hidden and adds to the 20dp bottom padding.
        Spacer(modifier = Modifier.height(16.dp))
        if (!negativeButtonTitle.isNullOrEmpty()) {
            // negativeButtonTitle is smart-cast to String by the isNullOrEmpty check. Because
            // padding follows clickable, the padded area is part of the touch target.
            Text(
                text = negativeButtonTitle,
                color = AppColors.primaryText,
                fontSize = 16.sp,
                fontFamily = AppTypography.titleFont,
                modifier = Modifier
                    .clickable {
                        onClickNegativeButton()
                    }
                    .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 10.dp),
                textAlign = TextAlign.Center,
                style = AppTypography.textStyle
            )
        }
    }
}

/*
 * Lays out the info sheet inside `purchaseBottomSheet`, titled with `items.title`. It shows one
 * property row per text, an optional assistant button and an always-present confirm button.
 * `InfoBottomSheetButton` is the shared full-width button for both actions. Callbacks are passed
 * straight through from the caller. The defaults let both functions render with empty data.
 */
package app.subscriptions.info

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTypography
import app.moreoptions.ui.PurchaseBottomSheet as purchaseBottomSheet
import com.sysabex.gncplay.R
import com.sysabex.gncplay.account.subscriptions.info.InfoBottomSheetItems
import subscription.detail.ui.SubscriptionPropertiesItem

@Composable
fun InfoBottomSheetScreen(
    items: InfoBottomSheetItems = InfoBottomSheetItems(),
    onUnderstandClick: () -> Unit = {},
    onContactUsClick: () -> Unit = {},
) {
    purchaseBottomSheet(items.title) {
        Column(
            modifier = Modifier.padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each string becomes one row. A 14dp spacer follows every row, including the last, so
            // with the next 4dp spacer the gap before the buttons is 18dp.
            items.items.value.forEach {
                SubscriptionPropertiesItem(
                    text = it,
                    color = Color(0xFF2DD4BF),
                    alignment = Alignment.Top
                )
                Spacer(modifier = Modifier.size(14.dp))
            }
            Spacer(modifier = Modifier.size(4.dp))
            // The assistant button appears only when the data flag is set. It is 70dp tall, is
            // followed by an 18dp gap and invokes `onContactUsClick`.
            if (items.assistantButton) {
                InfoBottomSheetButton(
                    modifier = Modifier.height(70.dp),
                    text = stringResource(id = R.string.chatbot),
                    icon = R.drawable.fizy_assistan_icon,
                    onClick = onContactUsClick
                )

                Spacer(modifier = Modifier.size(18.dp))
            }
            // The confirm button is always shown at 48dp and invokes `onUnderstandClick`.
            InfoBottomSheetButton(
                modifier = Modifier.height(48.dp),
                text = stringResource(id = R.string.info_bottom_sheet_understand),
                onClick = onUnderstandClick
            )
            Spacer(modifier = Modifier.size(30.dp))
        }
    }
}


@Composable
@Preview()
fun InfoBottomSheetButton(
    modifier: Modifier = Modifier,
    text: String = "",
    icon: Int = 0,
    onClick: () -> Unit = {}
) {
    // The width always fills the parent whatever modifier is passed in. The container is white at
    // alpha 0x0D, roughly 5% opacity.
    Button(
        modifier = modifier.fillMaxWidth(),
        onClick = onClick,
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color(0x0DFFFFFF)
        )
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An icon value of 0 means no icon, so only a non-zero resource id reaches
            // `painterResource`. The 10dp spacer appears only alongside an icon.
            if (icon != 0) {
                Icon(
                    painterResource(id = icon),
                    contentDescription = ""
                )
                Spacer(modifier = Modifier.size(10.dp))
            }
            Text(
                text = text,
                color = Color(0xFFFFFFFF),
                fontSize = 16.sp,
                fontFamily = AppTypography.lightFont,
                letterSpacing = 0.sp,
                style = AppTypography.defaultTextStyle
            )
        }
    }
}

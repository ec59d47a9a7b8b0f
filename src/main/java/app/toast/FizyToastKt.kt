/*
 * Renders a toast card in Compose. The builder overload copies a FizyToast.Builder's settings into
 * the parameter overload and wraps its action so that the popup, when one is given, is dismissed
 * afterwards. The parameter overload lays out an optional icon, an optional title, the message and
 * an optional tappable action text in a rounded row raised above the navigation bar.
 * actionToastTextStyle picks the action text's style from the dismiss-on-tap flag.
 */
package app.toast

import app.moreoptions.gradientBorder
import com.sysabex.gncplay.R
import player.ui.isLandscape
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppTypography
import app.extensions.getNavigationBarHeight

@Composable
fun ToastMessage(
    builder: FizyToast.Builder,
    toastPopup: ToastPopup?
) {
    // The popup is dismissed only after builder.action() returns, and a null toastPopup just runs
    // the action. The wrapped action fires only from the action text, which appears only when
    // actionTitle is non-empty.
    ToastMessage(
        builder.title,
        builder.message,
        builder.actionTitle,
        builder.cornerRadius.dp,
        builder.isDismissOnTap,
        builder.showGradientBorder,
        builder.iconRes,
        builder.showIcon,
        action = { builder.action(); toastPopup?.dismiss() })
}

@Composable
fun ToastMessage(
    title: String? = "",
    msg: String,
    actionTitle: String,
    cornerRadius: Dp = 25.dp,
    dismissOnTap: Boolean = false,
    showGradientBorder: Boolean = false,
    iconRes: Int = R.drawable.ic_green_toast_action,
    showIcon: Boolean = true,
    action: () -> Unit
) {
    val density = LocalDensity.current
    val context = LocalContext.current

    val navigationBarHeightPx = context.getNavigationBarHeight()
    // The navigation bar height, read in pixels, is turned into dp with the current density so it
    // can be used as bottom padding.
    val navigationBarHeightDp = with(density) { navigationBarHeightPx.toDp() }
    // In landscape, the row and its texts only wrap their content. In portrait they span the full
    // width, which lets the message column take the leftover space through weight.
    val rootFill =
        if (isLandscape()) Modifier.wrapContentWidth()
        else Modifier.fillMaxWidth()
    // A null title counts as empty, which hides the title text below.
    val titleDisplay = title ?: ""
    // The outer box fills the width and centres the row, so a narrower landscape row sits in the
    // middle.
    Box(modifier = Modifier.fillMaxWidth().wrapContentSize(Alignment.Center)) {
        // Modifier order matters here. The outer paddings keep the card clear of the navigation
        // bar and the screen edges, and the bottom gap grows with cornerRadius: the default 25.dp
        // radius adds 25.dp. Clip and border then shape the card before the background fills it,
        // and the 10.dp inner padding spaces the content.
        Row(
            modifier = rootFill
                .padding(bottom = navigationBarHeightDp)
                .padding(start = 14.dp, end = 14.dp, bottom = cornerRadius)
                .clip(RoundedCornerShape(cornerRadius))
                .gradientBorder(showGradientBorder, cornerRadius)
                .background(AppColors.toastBackground())
                .padding(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (showIcon) {
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = "",
                    modifier = Modifier.size(32.dp).padding(5.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
            }
            // Only in portrait is the column weighted, which pushes the action text to the row's
            // end.
            Column(modifier = if (isLandscape()) rootFill else rootFill.weight(1f)) {
                if (titleDisplay.isNotEmpty()) {
                    Text(
                        titleDisplay,
                        modifier = rootFill,
                        color = AppColors.white(),
                        fontSize = 14.sp,
                        fontFamily = AppTypography.title(),
                        style = AppTypography.labelStrong(),
                    )
                }
                Text(
                    msg,
                    modifier = rootFill,
                    color = AppColors.white(),
                    fontSize = 12.sp,
                    fontFamily = AppTypography.body(),
                    style = AppTypography.labelStrong(),
                )
            }
            if (actionTitle.isNotEmpty()) {
                Text(
                    text = actionTitle,
                    modifier = Modifier
                        .clickable { action.invoke() }
                        .padding(start = 8.dp, top = 6.dp, end = 2.dp, bottom = 6.dp),
                    color = AppColors.actionText(),
                    fontSize = 12.sp,
                    fontFamily = AppTypography.action(),
                    style = actionToastTextStyle(dismissOnTap),
                )
            }
        }
    }
}

@Composable
fun actionToastTextStyle(dismissOnTap: Boolean): TextStyle {
    // Within ToastMessage the dismiss-on-tap flag reaches only this style choice. True gives a
    // four-colour gradient brush without font padding, and false gives the shared strong label
    // style.
    return if (dismissOnTap) {
        // Gradient-colored action text
        TextStyle(
            brush = Brush.linearGradient(
                colors = listOf(
                    Color(0xFF4EC8E3),
                    Color(0xFFAC67E2),
                    Color(0xFFA85252),
                    Color(0xFFE5A933)
                )
            ),
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
    } else {
        AppTypography.labelStrong()
    }
}

/*
 * Builds Jetpack Compose bottom sheet containers. Each one is a full-width column with the theme's
 * sheet background and 20dp rounded top corners. Inside, it stacks a drag handle, an optional
 * header or title, the caller's content and fixed spacers. MoreOptionSmallIcon and
 * MoreOptionsTitle are the shared pieces, and every sheet places the handle first. Colors, fonts
 * and the title style come from theme functions, so the sheets follow the current theme.
 */
package app.moreoptions.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import theme.defaultFontFamily
import theme.secondaryFontFamily
import theme.sheetBackgroundColor
import theme.titleTextColor
import theme.titleTextStyle

@Composable
fun FizyBottomSheet(
    title: String,
    header: @Composable (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    // clip comes before background, so child content is cut to the rounded corners too; the other
    // sheets only paint a rounded background and leave children unclipped.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            .background(sheetBackgroundColor()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MoreOptionSmallIcon()
        // The header renders above the title, and a null header adds nothing.
        header?.invoke()
        // An empty title skips the title row, but the 30dp spacer below still applies, so content
        // starts 30dp under the handle.
        if (title.isNotEmpty()) {
            MoreOptionsTitle(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                title = title
            )
        }

        Spacer(modifier = Modifier.height(30.dp))
        content()

        Spacer(modifier = Modifier.height(30.dp))
    }
}

@Composable
fun FizyBottomSheet(
    title: String,
    content: @Composable () -> Unit
) {
    // With both overloads present, a call passing only title and content resolves here, because
    // Kotlin prefers the candidate needing no default arguments.
    FizyBottomSheet(title = title, header = null, content = content)
}

@Composable
fun FizyRoundedBottomSheet(
    topSpacing: Dp = 20.dp,
    bottomSpacing: Dp = 20.dp,
    content: @Composable () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                sheetBackgroundColor(),
                RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MoreOptionSmallIcon()
        Spacer(modifier = Modifier.height(topSpacing))
        content()
        Spacer(modifier = Modifier.height(bottomSpacing))
    }
}

// Small drag handle centered at the top of a sheet.
@Composable
fun MoreOptionSmallIcon() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // Padding comes before width and height, so the bar is 50 by 4dp and takes 39dp of height
        // in total; because the background is applied after the padding, only the 4dp bar is
        // colored.
        Box(
            modifier = Modifier
                .padding(top = 20.dp, bottom = 15.dp)
                .width(50.dp)
                .height(4.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(Color(0x33D9D9D9))
                .align(Alignment.Center)
        )
    }
}

/**
 * Explicit fontSize and fontFamily override whatever titleTextStyle sets; passing null for
 * fontFamily leaves the style's family in effect.
 */
@Composable
fun MoreOptionsTitle(
    modifier: Modifier,
    title: String,
    fontSize: TextUnit = 18.sp,
    fontFamily: FontFamily? = defaultFontFamily()
) {
    Text(
        text = title,
        modifier = modifier,
        color = titleTextColor(),
        fontSize = fontSize,
        fontFamily = fontFamily,
        style = titleTextStyle()
    )
}

@Composable
fun OfferBottomSheet(
    topSpacing: Dp = 30.dp,
    header: @Composable (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                sheetBackgroundColor(),
                RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MoreOptionSmallIcon()
        header?.invoke()
        // topSpacing is measured from below the header, and the bottom gap stays fixed at 30dp
        // whatever topSpacing is.
        Spacer(modifier = Modifier.height(topSpacing))
        content()
        Spacer(modifier = Modifier.height(30.dp))
    }
}

@Composable
fun PurchaseBottomSheet(title: String, content: @Composable () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                sheetBackgroundColor(),
                RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MoreOptionSmallIcon()
        // The title is drawn even when it is empty, unlike in FizyBottomSheet. It uses 20dp side
        // padding and 16sp with the secondary font.
        MoreOptionsTitle(
            modifier = Modifier.padding(start = 20.dp, end = 20.dp),
            title = title,
            fontSize = 16.sp,
            fontFamily = secondaryFontFamily()
        )
        Spacer(modifier = Modifier.height(20.dp))

        content()

        Spacer(modifier = Modifier.height(20.dp))
    }
}

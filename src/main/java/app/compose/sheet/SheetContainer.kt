package app.compose.sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppColors

/**
 * The body of a bottom sheet drawn in Compose (the sheets on TransparentBottomSheetDialog, whose
 * window is transparent): rounded top corners on the screen background, a drag handle, then
 * [content] [topPadding] below the handle.
 */
@Composable
fun SheetContainer(topPadding: Dp, content: @Composable () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(AppColors.background)
    ) {
        Box(
            modifier = Modifier
                .padding(top = 8.dp, bottom = 12.dp)
                .width(36.dp)
                .height(4.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(AppColors.textSecondary)
                .align(Alignment.CenterHorizontally)
        )
        Box(modifier = Modifier.fillMaxWidth().padding(top = topPadding)) {
            content()
        }
    }
}

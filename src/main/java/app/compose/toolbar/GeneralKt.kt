/*
 * Shared full-screen placeholders for Compose screens: an empty-content message and a loading
 * spinner. FullScreenLoadingIndicator centers ScreenLoadingIndicator in a full-size box, so both
 * show the same spinner. ContentNotFound stacks an image and a message in the middle of all
 * available space. Colors and fonts come from the app theme objects.
 */
package app.compose.toolbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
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

@Composable
fun ContentNotFound(modifier: Modifier = Modifier) {
    // The caller's modifier is applied before fillMaxSize, so padding passed in shrinks the area
    // the content is centered in.
    Column(
        modifier = modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With contentDescription null, accessibility services skip the image and read only the
        // text below.
        Image(
            painter = painterResource(R.drawable.ic_icon_emptystate_hata),
            contentDescription = null,
            modifier = Modifier
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.no_discovery_list_data),
            modifier = Modifier,
            color = AppColors.textSecondary(),
            fontSize = 14.sp,
            fontFamily = AppTypography.displayFontFamily()
        )
    }
}

@Composable
fun FullScreenLoadingIndicator(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxSize()
    ) {
        // The caller's modifier goes to the Box, and the spinner gets only the center alignment.
        ScreenLoadingIndicator(
            modifier = Modifier.align(Alignment.Center)
        )
    }
}

@Composable
fun ScreenLoadingIndicator(modifier: Modifier = Modifier) {
    // With no progress value the indicator spins indefinitely, and its size and stroke are fixed
    // here for every caller.
    CircularProgressIndicator(
        modifier = modifier.size(36.dp),
        color = AppColors.primary(),
        strokeWidth = 4.dp
    )
}

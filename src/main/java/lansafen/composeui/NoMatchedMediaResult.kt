/*
 * Shows a full-screen result for when no media match was found. A centred column holds an icon, a
 * title and a message, and a retry prompt sits at the bottom. Neither callback is called here:
 * dismiss goes to CloseButton and reTry to RepeatListening, so the caller decides what closing and
 * retrying do.
 */
package lansafen.composeui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sysabex.gncplay.R

import theme.primaryTextColor
import theme.robotoMedium
import theme.robotoRegular

@Composable
fun NoMatchedMediaResult(
    dismiss: () -> Unit,
    reTry: () -> Unit
) {
    // Box draws its children in the order they are declared, so the centred Column and the bottom
    // prompt are drawn over CloseButton wherever they overlap.
    Box(modifier = Modifier.fillMaxSize()) {
        CloseButton(dismiss = dismiss)
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.icons_unhappy),
                contentDescription = "",
                modifier = Modifier.size(118.dp)
            )
            Text(
                modifier = Modifier.padding(top = 30.dp, bottom = 15.dp),
                text = stringResource(id = R.string.nebucalan_not_found_title),
                color = primaryTextColor(),
                fontSize = 22.sp,
                fontFamily = robotoMedium
            )
            Text(
                text = stringResource(id = R.string.nebucalan_not_found_music),
                color = primaryTextColor(),
                fontSize = 16.sp,
                fontFamily = robotoRegular
            )
        }
        // Aligned to BottomCenter and raised 36dp by padding, this stays clear of the centred
        // Column on typical screen heights.
        RepeatListening(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 36.dp),
            textRes = R.string.nebucalan_recording_not_enough,
            reTry = reTry
        )
    }
}

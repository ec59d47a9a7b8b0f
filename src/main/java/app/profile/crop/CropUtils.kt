/*
 * Draws the crop screen's control strip and supplies the rotation arithmetic behind it.
 * CropControls changes only the CropState it is given. Each rotate button swaps the state's
 * transform for a copy turned by 90 degrees through rotateLeft or rotateRight, and the bottom
 * button sets cropRequested. The rotate helpers keep rotation in the range (-180, 180] by passing
 * every sum through normalizeAngle.
 */
package app.profile.crop

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import com.mr0xf00.easycrop.CropState
import app.theme.AppTypography

/**
 * While isLoading is true, the confirm button shows a spinner in place of its label. The button
 * has no enabled flag here, so it can still be clicked and set cropRequested during loading.
 */
@Composable
internal fun CropControls(
    state: CropState,
    isLoading: Boolean = false
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 28.dp, bottom = 18.dp)
    ) {
        Row(
            modifier = Modifier.align(Alignment.TopCenter),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both rotate buttons use the same 36dp rounded square with a translucent white fill;
            // only the click handler and the icon lambda differ.
            IconButton(
                onClick = { state.rotateLeft() },
                modifier = Modifier
                    .size(36.dp)
                    .clip(RoundedCornerShape(7.dp))
                    .background(Color(0x1AFFFFFF)),
                content = CropComposables.rotateLeftIconLambda,
            )
            Spacer(modifier = Modifier.width(26.dp))
            IconButton(
                onClick = { state.rotateRight() },
                modifier = Modifier
                    .size(36.dp)
                    .clip(RoundedCornerShape(7.dp))
                    .background(Color(0x1AFFFFFF)),
                content = CropComposables.rotateRightIconLambda,
            )
        }

        // The click does no cropping itself; it only sets cropRequested to true on the shared
        // CropState.
        TextButton(
            onClick = {
                state.cropRequested = true
            },
            modifier = Modifier.align(Alignment.BottomCenter),
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.White,
                contentColor = Color.Black
            ),
            contentPadding = PaddingValues(start = 48.dp, top = 12.dp, end = 48.dp, bottom = 12.dp)
        ) {
            if (!isLoading) {
                Text(
                    text = stringResource(R.string.complete_subscription_button),
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontFamily = AppTypography.fontFamily(),
                    letterSpacing = 0.sp
                )
            } else {
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .size(24.dp),
                    color = Color.Black,
                    strokeWidth = 2.dp
                )
            }

        }
    }
}

// Maps any angle into the range (-180, 180].
fun normalizeAngle(angle: Int): Int {
    // Kotlin's % keeps the sign of the dividend, so -450 % 360 is -90. Adding 360 and taking % 360
    // again gives 270, which the next line turns into -90.
    val normalized = ((angle % 360) + 360) % 360
    // Exactly 180 stays 180, while 181 through 359 become negative, so an input of -180 comes back
    // as 180.
    return if (normalized > 180) normalized - 360 else normalized
}

/**
 * Adding before normalizing keeps the result in range: 180 + 90 = 270, which normalizes to -90.
 */
fun rotateClockwise(currentRotation: Int): Int =
    normalizeAngle(currentRotation + 90)

fun rotateCounterClockwise(currentRotation: Int): Int =
    normalizeAngle(currentRotation - 90)

// Helper functions to update CropState
fun CropState.rotateLeft() {
    // Replaces the whole transform with a copy in which only rotation changes; for example 0
    // becomes -90, and 180 becomes 90.
    transform = transform.copy(rotation = rotateCounterClockwise(transform.rotation))
}

fun CropState.rotateRight() {
    transform = transform.copy(rotation = rotateClockwise(transform.rotation))
}

/**
 * Unlike the two rotate helpers, this stores the given value without normalizing it, so 270 stays
 * 270.
 */
fun CropState.setRotation(rotation: Int) {
    transform = transform.copy(rotation = rotation)
}

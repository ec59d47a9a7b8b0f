/*
 * Holds a composable that draws the app's restore drawable as an Icon loaded through
 * painterResource, with no content description.
 */
package crop.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.sysabex.gncplay.R

internal
val ImageCropperLambda5: @Composable () -> Unit =
    {
        Icon(
            painter = painterResource(R.drawable.restore),
            contentDescription = null
        )
    }

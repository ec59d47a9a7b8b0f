/*
 * Supplies the previous, next and close icons as composable lambdas, each drawing one drawable
 * resource.
 */
package app.timeline2

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.sysabex.gncplay.R

/**
 * Keeping the icons as values lets them go straight into any parameter that expects a composable
 * lambda with no arguments.
 */
object TimeLineProgressIndicatorComposables {
    val prevIcon: @Composable () -> Unit = {

        Image(painter = painterResource(id = R.drawable.ic_timeline_prev), contentDescription = "")
    }
    val nextIcon: @Composable () -> Unit = {

        Image(painter = painterResource(id = R.drawable.ic_timeline_next), contentDescription = "")
    }
    val closeIcon: @Composable () -> Unit = {

        Image(painter = painterResource(id = R.drawable.ic_timeline_close), contentDescription = "")
    }
}

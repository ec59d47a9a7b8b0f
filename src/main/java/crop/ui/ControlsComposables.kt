/*
 * Defines reusable composable lambdas that each draw a single Icon for the crop controls, so
 * callers can pass them wherever a slot takes an icon. Five of them paint a drawable resource; the
 * last draws an ImageVector instead. Every icon has a null contentDescription, so accessibility
 * services treat it as decorative.
 */
package crop.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.sysabex.gncplay.R

val rotateLeftIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.rot_left),
        contentDescription = null
    )
}

val rotateRightIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.rot_right),
        contentDescription = null
    )
}

val flipHorizontalIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.flip_hor),
        contentDescription = null
    )
}

val flipVerticalIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.flip_ver),
        contentDescription = null
    )
}

val resizeIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.resize),
        contentDescription = null
    )
}

/**
 * Unlike the others, this icon takes an ImageVector rather than a painter loaded from a drawable
 * resource.
 */
val controlIcon: @Composable () -> Unit = {
    Icon(
        imageVector = L.f_2.a(Icons.Default),
        contentDescription = null
    )
}

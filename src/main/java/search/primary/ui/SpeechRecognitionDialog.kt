package search.primary.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.theme.AppColors
import com.sysabex.gncplay.R

/**
 * Top-level composable that draws the 16 dp cross icon, tinted with the theme accent color.
 */
val composable: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_cross),
        contentDescription = "",
        modifier = Modifier
            .size(16.dp),
        tint = AppColors.accentColor()
    )
}

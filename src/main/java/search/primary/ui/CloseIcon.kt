package search.primary.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sysabex.gncplay.R

/**
 * The 16 dp cross of the speech dialog's close button, tinted with [colorName] (a colour name or
 * #RRGGBB value as android.graphics.Color.parseColor reads it, e.g. "white").
 */
@Composable
fun CloseIcon(colorName: String) {
    val tint = remember(colorName) { Color(android.graphics.Color.parseColor(colorName)) }
    Icon(
        painter = painterResource(R.drawable.ic_cross),
        contentDescription = "",
        modifier = Modifier.size(16.dp),
        tint = tint
    )
}

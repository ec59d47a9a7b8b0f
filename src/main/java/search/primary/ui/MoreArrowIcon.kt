package search.primary.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import com.sysabex.gncplay.R

/**
 * The "more" arrow at the end of a result row that opens the item (the section arrow the premium
 * offer cards use too).
 */
@Composable
fun moreArrowIcon(modifier: Modifier = Modifier) {
    Icon(
        painter = painterResource(R.drawable.icon_section_arrow),
        contentDescription = "",
        modifier = modifier.size(18.dp),
        tint = AppColors.icon
    )
}

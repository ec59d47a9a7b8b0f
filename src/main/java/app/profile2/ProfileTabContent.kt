/*
 * Draws a tab icon from a drawable resource id inside a column scope.
 */
package app.profile2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

private class ProfileTabContent(private val iconRes: Int) {
    @Composable
    fun ColumnScope.Content() {
        // Size is applied before padding, so the icon fills the 28dp area left inside the 36dp box
        // after 4dp of padding on each side.
        val modifier = Modifier
            .size(36.dp)
            .padding(4.dp)
        Icon(
            painter = painterResource(iconRes),
            contentDescription = "",
            modifier = modifier,
        )
    }
}

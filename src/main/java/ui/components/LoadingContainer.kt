/*
 * Shows a centred 32 dp progress spinner while loading and the given content otherwise, with the
 * caller's modifier sizing the box in both states.
 */
package ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors

@Composable
fun LoadingContainer(
    modifier: Modifier,
    isLoading: Boolean,
    content: @Composable () -> Unit
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // While loading, the content is not composed at all.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(32.dp),
                color = AppColors.primary,
            )
        } else {
            content()
        }
    }
}

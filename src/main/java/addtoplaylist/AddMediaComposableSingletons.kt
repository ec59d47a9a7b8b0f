/*
 * Keeps two composable lambdas as properties of a single object, so the add-media sheet reuses the
 * same instances as slot content. One is for a lazy list item and one is for a button row.
 */
package addtoplaylist

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import app.theme.AppColors
import app.theme.AppTypography

/**
 * Composable lambdas shared by the add-media-to-playlist bottom sheet.
 */
object AddMediaComposableSingletons {

    /**
     * Item content for a LazyColumn slot that only renders MediaNotExistListHeader, with no
     * per-item data.
     */
    val lambdaItemContent: @Composable (LazyItemScope.() -> Unit) = {
        MediaNotExistListHeader()
    }

    /**
     * The label fills the row and centers the localized completion text, and Material3 Text lets
     * the explicit fontSize and letterSpacing override the matching values in style.
     */
    val lambdaButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.add_song_to_mylist_complete),
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.secondaryButtonTextColor,
            fontSize = 16.sp,
            fontFamily = AppTypography.fontFamily,
            letterSpacing = 0.sp,
            textAlign = TextAlign.Center,
            style = AppTypography.signButtonText,
        )
    }
}

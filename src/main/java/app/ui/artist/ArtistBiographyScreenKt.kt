/*
 * Shows an artist's biography as a full-screen page: a toolbar titled with the artist name and a
 * back action sits above a side-padded, vertically scrolling text column. The biography HTML is
 * parsed into styled text inside remember and drawn in the app's text color and font.
 */
package app.ui.artist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppTypography
import app.compose.toolbar.FizyToolbar2
import app.compose.toolbar.ToolbarOptionsCompose

@Composable
fun ArtistBiographyScreen(artistName: String, artistBiography: String, onBackClick: () -> Unit) {
    // The scroll state is remembered, so the column keeps its scroll offset across recompositions.
    val scroll = rememberScrollState()
    // The biography text is HTML.
    val biography = remember { AnnotatedString.fromHtml(artistBiography) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.backgroundColor()),
    ) {
        FizyToolbar2.render(
            options = ToolbarOptionsCompose(artistName),
            showBackIcon = true,
            onBackClick = onBackClick,
        )

        // Side padding comes before verticalScroll, so it stays fixed outside the scrolling
        // content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp)
                .verticalScroll(scroll),
        ) {
            Text(
                text = biography,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 80.dp),
                color = AppColors.textColor(),
                fontSize = 14.sp,
                fontFamily = AppTypography.fontFamily(),
            )
        }
    }
}

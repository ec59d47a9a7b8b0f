/*
 * Draws a horizontal filter bar for audiobook categories. It has a scrollable row of pill-shaped
 * tabs, with a cross button in front that shows only while a filter other than All is selected.
 * showAudioBooksCategoryTab reads the selected type and the item list from
 * AudioBooksCategoryTabData, and measures its own row to size the cancel button. Every tab click
 * and the cancel click go through the one onAudioBooksCategoryClick callback. The selection itself
 * is held by the caller, so these functions only report clicks and redraw from the data they are
 * given.
 */
package app.audiobooks2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.audiobooks.AudioBooksCategory
import app.audiobooks.AudioBooksFilterType
import app.compose.extensions.leftFadingEdge
import app.compose.extensions.rightFadingEdge
import app.theme.AppColors
import app.theme.AppTypography
import com.sysabex.gncplay.R

@Composable
fun showAudioBooksCategoryTab(
    combinedAudioBookClicks: CombinedAudioBooksClicks,
    audioBooksTabData: AudioBooksCategoryTabData
) {
    val selectedType = audioBooksTabData.selectedType
    // Keyed on selectedType, so this is recomputed only when the selection changes. The All filter
    // counts as having no filter, so it hides the cancel button.
    val shouldShowCancel = remember(selectedType) { selectedType != AudioBooksFilterType.All }
    // Starts at 0.dp, so the cancel button has no width until the row is measured. Writing the
    // measured height back here triggers a recomposition at the real size. For example, a content
    // height of 80px at density 2 gives 40.dp.
    var cancelSize by remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current
    // This state is shared by the LazyRow and both fading edges. canScrollForward and
    // canScrollBackward decide which edge fades.
    val scrollState = rememberLazyListState()

    // onGloballyPositioned comes after padding in the chain, so the measured height leaves out the
    // 14.dp top and bottom padding.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(start = 14.dp, top = 14.dp, bottom = 14.dp)
            // the cancel button is made as wide as the tab row is high
            .onGloballyPositioned { layoutCoordinates ->
                cancelSize = with(density) { layoutCoordinates.size.height.toDp() }
            },
        horizontalArrangement = Arrangement.Start
    ) {
        AnimatedVisibility(visible = shouldShowCancel) {
            showCancelButton(cancelSize) {
                // Cancel sends All through the same callback. Once the caller updates
                // selectedType, this button animates out.
                combinedAudioBookClicks.onAudioBooksCategoryClick(AudioBooksFilterType.All)
            }
        }

        // Each edge shows a 40.dp fade only on a side that has more content to scroll to. The fade
        // animates over 300ms.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .rightFadingEdge(
                    AppColors.backgroundFadeColor(),
                    scrollState.canScrollForward,
                    40.dp,
                    tween(300)
                )
                .leftFadingEdge(
                    AppColors.backgroundFadeColor(),
                    scrollState.canScrollBackward,
                    40.dp,
                    tween(300)
                ),
            state = scrollState,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Items have no keys, and selection is matched by type equality. If two items share a
            // type, both appear selected.
            items(audioBooksTabData.items) {
                showCategoryTabItem(selectedType == it.type, it, onClick = combinedAudioBookClicks.onAudioBooksCategoryClick)
            }
        }
    }
}

@Composable
fun showCategoryTabItem(
    selected: Boolean,
    audioBooksCategory: AudioBooksCategory,
    onClick: (AudioBooksFilterType) -> Unit
) {
    // Unselected colors are the defaults, and all three are replaced together when selected is
    // true.
    var bg = AppColors.unselectedBackground()
    var border = AppColors.unselectedBorder()
    var text = AppColors.unselectedText()
    if (selected) {
        bg = AppColors.selectedBackground()
        border = AppColors.selectedBorder()
        text = AppColors.selectedText()
    }

    // Padding comes last in the chain, so it lies inside the border and background. This makes the
    // pill 14.dp wider on each side and 8.dp taller above and below the text.
    Text(
        text = audioBooksCategory.title,
        modifier = Modifier
            .clickable {
                onClick(audioBooksCategory.type)
            }
            .border(1.dp, border, shape = RoundedCornerShape(8.dp))
            .background(bg, RoundedCornerShape(8.dp))
            .padding(start = 14.dp, end = 14.dp, top = 8.dp, bottom = 8.dp),
        color = text,
        fontSize = 14.sp,
        fontFamily = AppTypography.fontFamily(),
        textAlign = TextAlign.Center,
        style = AppTypography.style()
    )
}

@Composable
fun showCancelButton(cancelSize: Dp, onClick: () -> Unit) {
    // Width is fixed to the measured size, while height follows the content.
    Box(
        modifier = Modifier
            .padding(end = 8.dp)
            .width(cancelSize)
            .clickable {
                onClick()
            }
            .border(1.dp, AppColors.unselectedBorder(), RoundedCornerShape(8.dp))
            .background(
                color = AppColors.unselectedBackground(), shape = RoundedCornerShape(8.dp)
            ),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_cross),
            contentDescription = "",
            modifier = Modifier.size(12.dp)
        )
    }
}

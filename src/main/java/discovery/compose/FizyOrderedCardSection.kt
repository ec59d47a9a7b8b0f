/*
 * Draws a rounded card on a horizontal purple gradient. The card holds a header, a countdown of
 * days, hours and minutes next to two subtitle lines, and a horizontal row of item buttons.
 * FizyOrderedCardSection reads the title, subtitles, time counter data and item list from the
 * section it is given. It passes them to UniversityCompetitionTimeCounter and
 * FizyOrderedCardSectionBody. Item taps reach onClick with the tapped item, and header taps go to
 * headerAction.
 */
package discovery.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.toolbar.ContentItem
import app.compose.toolbar.ItemDisplayType
import app.compose.toolbar.Section.UniversityCompetitionSection
import com.sysabex.gncplay.R
import app.theme.AppColors
import app.theme.AppTypography

/**
 * The testTag parameter is applied to the scrolling item row, not to the card itself, so tests
 * that find the list by this tag still match when the card is restyled.
 */
@Composable
fun FizyOrderedCardSection(
    universityCompetitionSection: UniversityCompetitionSection,
    onClick: (ContentItem<*>) -> Unit,
    headerAction: (() -> Unit)? = null,
    testTag: String = "rvUserSpecialRadios"
) {
    val list = universityCompetitionSection.list
    // Nothing is drawn for a section without items
    if (list.isEmpty()) return

    // Padding comes before clip and background, so the 16 dp margin stays outside the rounded
    // gradient. Moving padding after background would paint the gradient under the margin.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(
                Brush.horizontalGradient(
                    colors = listOf(
                        Color(0xFF2B128D),
                        Color(0xFF693CE0),
                    ),
                ),
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // showArrow is fixed to true here, and headerAction is passed on unchanged, including when
        // it is null.
        FizySectionHeader(
            title = universityCompetitionSection.title,
            showArrow = true,
            onClick = headerAction,
            padding = PaddingValues(
                start = 10.dp,
                top = 10.dp,
                end = 8.dp,
                bottom = 20.dp,
            ),
        )

        // The countdown sits between header and items; its own 19 dp bottom padding is what
        // separates it from the row below.
        UniversityCompetitionTimeCounter(universityCompetitionSection)

        // By this point the list is known to be non-empty, because of the early return above.
        FizyOrderedCardSectionBody(
            items = list,
            onClick = onClick,
            testTagForList = testTag,
        )
    }
}

@Composable
fun FizyOrderedCardSectionBody(
    items: List<ContentItem<*>>,
    onClick: (ContentItem<*>) -> Unit,
    testTagForList: String,
) {
    // contentPadding keeps the first card 10 dp from the left and the last 6 dp from the right at
    // rest, while items still scroll to the card edges. spacedBy adds 10 dp only between items.
    LazyRow(
        modifier = Modifier
            .testTag(testTagForList),
        contentPadding = PaddingValues(
            start = 10.dp,
            top = 0.dp,
            end = 6.dp,
            bottom = 10.dp,
        ),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // contentType groups items by viewType so compositions are reused only between items of
        // the same type. index is the position in the full list, skipped items included, so a
        // SQUARE item at position 3 receives 3 even if position 2 drew nothing.
        itemsIndexed(
            items = items,
            contentType = { _, item -> item.viewType },
            itemContent = { index, item ->
                when (item.viewType) {
                    // Only SQUARE items are drawn, each at a fixed 160 dp width.
                    ItemDisplayType.SQUARE -> FizySectionItemButton(
                        modifier = Modifier.width(160.dp),
                        item = item,
                        onClick = onClick,
                        index = index,
                    )
                    else -> {
                        // Other display types are not rendered
                    }
                }
            },
        )
    }
}

/**
 * Draws one counter tile: a 28 dp square holding the number above a 28 by 17 dp label. The top box
 * rounds only its upper corners and the bottom box only its lower ones, so the two stack into one
 * rounded tile with two background shades.
 */
@Composable
fun UniComTimeCounter(
    value: Int,
    type: String,
) {
    Column {
        Box(
            modifier = Modifier
                .size(28.dp)
                .clip(
                    RoundedCornerShape(
                        topStart = 4.dp,
                        topEnd = 4.dp,
                    )
                )
                .background(Color(0x12FFFFFF)),
        ) {
            // %02d pads to two digits, so 5 shows as 05 and 12 as 12, while 120 prints all three
            // digits. textAlign centers the text horizontally only; the 5 dp offset moves it down
            // inside the box.
            Text(
                text = "%02d".format(value),
                color = AppColors.text,
                fontSize = 14.sp,
                fontFamily = AppTypography.bold,
                textAlign = TextAlign.Center,
                style = AppTypography.textStyle,
                modifier = Modifier
                    .fillMaxSize()
                    .offset(y = 5.dp)
            )
        }
        Box(
            modifier = Modifier
                .size(width = 28.dp, height = 17.dp)
                .clip(
                    RoundedCornerShape(
                        bottomEnd = 4.dp,
                        bottomStart = 4.dp,
                    )
                )
                .background(Color(0x33FFFFFF)),
        ) {
            // The unit label is nudged 1 dp down inside its 17 dp box, the same way the number is
            // nudged in the box above.
            Text(
                text = type,
                color = AppColors.text,
                fontSize = 10.sp,
                fontFamily = AppTypography.regular,
                textAlign = TextAlign.Center,
                style = AppTypography.textStyle,
                modifier = Modifier
                    .fillMaxSize()
                    .offset(y = 1.dp)
            )
        }
    }
}

/**
 * A bold colon with 2 dp padding on every side, placed between tiles.
 */
@Composable
fun UniComTimeCounterSeparator() {
    Text(
        text = ":",
        color = AppColors.text,
        fontSize = 16.sp,
        fontFamily = AppTypography.bold,
        textAlign = TextAlign.Center,
        style = AppTypography.textStyle,
        modifier = Modifier
            .padding(2.dp)
    )
}

/**
 * No timer runs here. The tiles show whatever day, hour and minute timeCounterData holds when this
 * is composed.
 */
@Composable
fun UniversityCompetitionTimeCounter(
    universityCompetitionSection: UniversityCompetitionSection,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 10.dp,
                end = 0.dp,
                bottom = 19.dp,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val timeCounterData = universityCompetitionSection.timeCounterData
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each tile's short unit label comes from string resources, so it follows the app's
            // locale.
            UniComTimeCounter(value = timeCounterData.day, type = stringResource(R.string.counter_day_short))
            UniComTimeCounterSeparator()
            UniComTimeCounter(value = timeCounterData.hour, type = stringResource(R.string.counter_hour_short))
            UniComTimeCounterSeparator()
            UniComTimeCounter(value = timeCounterData.minute, type = stringResource(R.string.counter_minute_short))
        }

        // A fixed 14 dp gap between the last tile and the subtitle column.
        Spacer(modifier = Modifier.width(14.dp))

        // The Row measures this column after the tiles and spacer, so fillMaxWidth takes only the
        // width left over. The 2 dp offset lowers the text slightly against the tiles.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .offset(y = 2.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // subTitle1 is the smaller regular line, and subTitle2 below it is larger and bold.
            Text(
                text = universityCompetitionSection.subTitle1,
                color = AppColors.text,
                fontSize = 12.sp,
                fontFamily = AppTypography.regular,
                style = AppTypography.textStyle,
                modifier = Modifier
                    .fillMaxWidth()
            )

            Text(
                text = universityCompetitionSection.subTitle2,
                color = AppColors.text,
                fontSize = 16.sp,
                fontFamily = AppTypography.bold,
                style = AppTypography.textStyle,
                modifier = Modifier
                    .fillMaxWidth()
            )
        }
    }
}

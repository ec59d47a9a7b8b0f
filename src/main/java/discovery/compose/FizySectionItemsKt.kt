/*
 * Composables that draw one section entry each, in square, ranked-square, mood, search, rectangle,
 * tappable and progress layouts, plus small headers, labels, badges and backgrounds. Most layouts
 * wrap the caller's modifier in a clickable that hands the same ContentItem back to the caller's
 * callback, and several first apply explicitVisibility to that modifier. Per-item state lives in
 * remembered state holders read and written through small private helpers. Writes made from a
 * layout callback, a LaunchedEffect or an image colour callback recompose the readers. Examples
 * are the progress fill width, the remaining-minute count and the tappable item's caption
 * background.
 */
package discovery.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.toolbar.ContentItem
import app.ui.explicit.explicitVisibility
import app.theme.AppColors
import app.theme.AppTypography
import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.graphics.Brush
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.sysabex.gncplay.R
import com.sysabex.model.AudioBook
import com.sysabex.model.Episode
import com.sysabex.gncplay.util.UpsellType
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextStyle
import app.ui.explicit.ExplicitComposition
import androidx.compose.ui.graphics.toArgb

/**
 * Section items for different shapes and layouts.
 */

@Composable
fun squareSmallItem(
    modifier: Modifier,
    fizySectionItem: ContentItem<*>,
    onClickSectionItem: (ContentItem<*>) -> Unit
) {
    // The click handler is added after explicitVisibility, so the clickable area is the modifier
    // that explicitVisibility returns.
    val visibleModifier = modifier.explicitVisibility(fizySectionItem)
    val itemModifierClick = visibleModifier.clickable { onClickSectionItem(fizySectionItem) }

    Column(modifier = itemModifierClick) {
        fizySectionSquareItemImage(fizySectionItem)
        Spacer(Modifier.height(10.dp))
        // ExplicitContentRow gets the item's isEnabled flag, and the contentId text inside it
        // wraps to at most two lines.
        ExplicitContentRow(Modifier, fizySectionItem.isEnabled) {
            FizySectionItemText(fizySectionItem.contentId, maxLines = 2)
        }
    }
}

@Composable
fun squareSmallTopItem(
    modifier: Modifier,
    fizySectionItem: ContentItem<*>,
    position: Int,
    onClickSectionItem: (ContentItem<*>) -> Unit
) {
    val visibleModifier = modifier.explicitVisibility(fizySectionItem)
    val itemModifierClick = visibleModifier.clickable { onClickSectionItem(fizySectionItem) }

    Column(modifier = itemModifierClick) {
        // position is passed through unchanged here, unlike FizySectionOrderedSquareItem, which
        // adds one before drawing its number.
        squareItemImageWithNumber(fizySectionItem, position)

        Spacer(Modifier.height(10.dp))
        ExplicitContentRow(Modifier, fizySectionItem.isEnabled) {
            FizySectionItemText(
                fizySectionItem.contentId,
                color = Color(0xB3FFFFFF),
                maxLines = 2,
                style = TextStyle(fontFamily = AppTypography.secondaryFontFamily())
            )
        }
    }
}

@Composable
fun squareMoodItem(
    modifier: Modifier,
    fizySectionItem: ContentItem<*>,
    onClickSectionItem: (ContentItem<*>) -> Unit
) {
    // Clipping comes before background and clickable, so both the fill and the click indication
    // are bounded by the 10dp rounded shape.
    val backgroundModifier = modifier
        .clip(RoundedCornerShape(10.dp))
        .background(AppColors.itemBackground())
    val itemModifierClick = backgroundModifier.clickable { onClickSectionItem(fizySectionItem) }

    Box(
        modifier = itemModifierClick,
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The item's label is handed to RemoteImage and drawn in a 24dp square above the
            // centred caption.
            RemoteImage(
                Modifier.size(24.dp),
                fizySectionItem.label
            )
            Spacer(Modifier.size(5.dp))
            Text(
                text = fizySectionItem.contentId,
                color = AppColors.primaryText().copy(alpha = 0.5f),
                fontSize = 10.sp,
                fontFamily = AppTypography.defaultFontFamily(),
                textAlign = TextAlign.Center,
                style = AppTypography.defaultTextStyle()
            )
        }
    }
}

@Composable
fun squareSearchItem(
    modifier: Modifier,
    fizySectionItem: ContentItem<*>,
    onClickSectionItem: (ContentItem<*>) -> Unit
) {
    // No explicitVisibility is applied here; the caller's modifier only gains the click handler.
    val itemModifierClick = modifier.clickable { onClickSectionItem(fizySectionItem) }

    Column(modifier = itemModifierClick) {
        // weight(1f) gives the image all height left after the spacer and the one-line caption, so
        // the caller's modifier must give the column a bounded height.
        FizySectionItemImage(
            Modifier
                .fillMaxWidth()
                .weight(1f)
                .clip(shape = RoundedCornerShape(10.dp)),
            false,
            fizySectionItem
        )

        Spacer(Modifier.height(10.dp))

        // One line with ellipsis keeps the caption height fixed, so the weighted image above keeps
        // a steady share.
        Text(
            text = fizySectionItem.contentId,
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.primaryText(),
            fontSize = 12.sp,
            fontFamily = AppTypography.defaultFontFamily(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = AppTypography.defaultTextStyle()
        )
    }
}

@Composable
fun HorizontalRoundedCornerProgress(
    modifier: Modifier,
    progress: Int,
    max: Int
) {
    // A zero max would divide by zero in the width calculation below, so nothing is drawn at all
    // in that case.
    if (max == 0) {
        return
    }
    // The fill width starts at 0.dp, so the first frame shows only the track. The layout callback
    // then writes the measured width, and that write recomposes the inner box.
    val circleSize = remember { mutableStateOf(0.dp) }
    val localDensity = LocalDensity.current
    // Int arithmetic multiplies before dividing. With a 300 px track, progress 40 and max 100, the
    // fill is 300*40/100 = 120 px, which is 60dp at density 2.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(Color(AppColors.primaryColor().value).copy(alpha = 0.2f))
            .onGloballyPositioned {
                // Width of the filled part, proportional to progress / max
                setCircleSize(
                    circleSize,
                    with(localDensity) {
                        (it.size.width * progress / max).toDp().value
                    }
                )
            }
    ) {
        // The fill spans the track's full height and is clipped to a circle shape as well, so both
        // ends are rounded.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(getCircleSize(circleSize))
                .clip(CircleShape)
                .background(Color(AppColors.primaryColor().value))
        )
    }
}

@Composable
fun ImageCoverContentTypeIcon(
    modifier: Modifier = Modifier,
    @DrawableRes res: Int = 0
) {
    Box(
        modifier = modifier
    ) {
        // The shadow is drawn first and shifted 1dp up and left, so the icon drawn next sits on
        // top of it.
        Image(
            painter = painterResource(id = R.drawable.image_cover_shadow_image),
            contentDescription = "",
            modifier = Modifier.offset((-1).dp, (-1).dp)
        )
        // res defaults to 0, so callers are expected to pass a drawable id; the icon is inset 10dp
        // from the top and start.
        Image(
            painter = painterResource(id = res),
            contentDescription = "",
            modifier = Modifier.padding(PaddingValues(start = 10.dp, top = 10.dp))
        )
    }
}

@Composable
fun RemainTime(
    fizySectionItem: ContentItem<*>
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The clock icon and a 5dp gap come before the text, which sits in an ExplicitContentRow
        // centred vertically.
        Icon(painterResource(R.drawable.ic_clock), "", tint = Color(AppColors.primaryColor().value))
        Spacer(
            modifier = Modifier.width(5.dp)
        )
        ExplicitContentRow(Modifier, fizySectionItem.isEnabled, Alignment.CenterVertically) {
            RemainTimeText(fizySectionItem)
        }
    }
}

@Composable
fun RemainTimeText(
    fizySectionItem: ContentItem<*>
) {
    // The count starts at 0, which renders as empty text until the effect below has run.
    val countState = remember { mutableIntStateOf(0) }
    // The effect is keyed on the item, so the count is recomputed whenever a different item is
    // passed. Its writes to countState recompose the text.
    LaunchedEffect(fizySectionItem) {
        val valueForModel =
            fizySectionItem.item
        // For item types other than Episode or AudioBook, neither branch runs, the count is not
        // written and second stays 0.
        var second = 0

        when (valueForModel) {
            is Episode -> {
                // Whole minutes left, truncated: duration 600 and lastListeningSecond 125 leave
                // 475, which gives 7 minutes and 55 seconds.
                setCountState(countState, (valueForModel.duration - valueForModel.lastListeningSecond) / 60);
                second =
                    (valueForModel.duration - valueForModel.lastListeningSecond) % 60;
            }


            is AudioBook -> {
                // Same split for audiobooks, measured against the current chapter's total duration
                // instead of an episode duration.
                setCountState(countState, (valueForModel.chapterTotalDuration - valueForModel.lastListeningSecond) / 60);
                second =
                    (valueForModel.chapterTotalDuration - valueForModel.lastListeningSecond) % 60;

            }
        }

        // Show at least one minute while only seconds remain
        if (getIndex(countState) == 0 && second > 0) {
            // For example, 45 remaining gives count 0 and second 45, so the count is raised to 1.
            setCountState(countState, 1)
        }
    }



    val txt: String
    // A zero count yields an empty string rather than a formatted "0" minute text. Any other count
    // is formatted into R.string.minute_remain.
    if (getIndex(countState) == 0) {
        txt = ""
    } else {
        txt = stringResource(
            R.string.minute_remain,
            getIndex(countState)
        )
    }
    Text(
        txt,
        color = Color(AppColors.secondaryColor().value).copy(alpha = 0.5f),
        fontSize = 12.sp,
        fontFamily = AppTypography.fontFamily,
        textAlign = TextAlign.Center,
        style = AppTypography.textStyle
    )
}

/**
 * Reading state.value inside the width modifier subscribes the fill box to later width writes.
 */
private fun getCircleSize(state: MutableState<Dp>): Dp {
    return state.value
}

/**
 * The incoming float is already in dp units, because the caller converts pixels with toDp().value
 * first.
 */
private fun setCircleSize(state: MutableState<Dp>, value: Float) {
    state.value = Dp(value)
}

private fun getFlagStateValue(state: MutableState<Boolean>): Boolean {
    return state.value!!
}

/**
 * Reads the remaining-minute count; a read during composition makes the text recompose when the
 * effect writes it.
 */
private fun getIndex(state: MutableIntState): Int {
    return state.intValue
}

private fun setCountState(state: MutableIntState, value: Int) {
    state.intValue = value
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FizySectionItemCompact(
    modifier: Modifier,
    item: ContentItem<*>,
    onClick: Function1<ContentItem<*>, Unit>
) {
    // The whole row is clickable and returns the item, while the only content is its label in the
    // primary colour.
    Row(modifier = modifier.clickable {
        onClick(item)
    }) {
        Text(item.label, color = Color(AppColors.primaryColor().value))
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
@SuppressLint("StateFlowValueCalledInComposition")
fun BoxScope.FizySectionBackground(
    modifier: Modifier,
    color1: Long,
    color2: Long
) {
    // matchParentSize takes the parent Box's size after the parent is measured and does not change
    // that size. The gradient runs left to right from color1 to color2, each read by Color(Long)
    // as a packed ARGB value.
    Box(
        modifier = modifier
            .matchParentSize()
            .background(
                brush = Brush.horizontalGradient(
                    listOf(
                        Color(color1),
                        Color(color2)
                    )
                )
            )
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FizySectionPlaceholder(modifier: Modifier, height: Int) {
    // The Int height is read as dp, so 24 gives a 24dp empty gap.
    Spacer(modifier = modifier.height(height.dp))
}

@Composable
fun FizySectionHeader(
    title: String?,
    @StringRes titleRes: Int,
    hasSubtitle: Boolean,
    onClick: Function0<Unit>?,
    subtitle: UpsellType?
) {

    Row(verticalAlignment = Alignment.CenterVertically) {
        // A non-null title wins; only when title is null is the string resource looked up.
        Text(text = title ?: stringResource(id = titleRes!!), color = Color(AppColors.primaryColor().value))
        // The second Text appears only when hasSubtitle is true and uses the secondary colour.
        if (hasSubtitle) {
            Text("", color = Color(AppColors.secondaryColor().value))
        }

    }
}

@Composable
fun FizySectionTitle(
    modifier: Modifier,
    title: String,
    @StringRes titleRes: Int
) {
    Text(
        text = title,
        modifier = modifier,
        color = Color(AppColors.primaryColor().value)
    )
}

@Composable
fun FizySectionLabel(
    modifier: Modifier?,
    label: String?,
    labelRes: Int
) {
    // A null label shows as empty text, and a null modifier falls back to the plain Modifier.
    Text(
        text = label ?:"",
        modifier = modifier ?:Modifier,
        color = Color(AppColors.secondaryColor().value)
    )
}

@Composable
fun fizySectionItemImage(
    modifier: Modifier,
    hasShadow: Boolean,
    item: ContentItem<*>,
    listener: Any?,
    onClick: Function1<ContentItem<*>, Unit>,
    onLoaded: Any?
) {
    // Coil loads item.imageUrl, crops it to fill the given bounds and clips it to 8dp rounded
    // corners, with no content description.
    AsyncImage(
        model = item.imageUrl,
        contentDescription = null,
        modifier = modifier.clip(shape = RoundedCornerShape(8.dp)),
        contentScale = ContentScale.Crop
    )
}

@Composable
fun FizySectionItemText(
    text: String,
    color: Color = Color.Unspecified,
    maxLines: Int = 1,
    style: TextStyle? = null
) {

    // A null style falls back to TextStyle.Default. An Unspecified colour lets the style's own
    // colour apply, which is why the top item's passed style keeps its explicit colour.
    Text(
        text = text,
        color = color,
        maxLines = maxLines,
        textAlign = TextAlign.Center,
        style = style ?: TextStyle.Default
    )
}

@Composable
fun FizySectionCircleContent(item: ContentItem<*>) {
    Text(text = item.title, color = Color(AppColors.primaryColor().value))

}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FizySectionItemButton(
    modifier: Modifier,
    item: ContentItem<*>,
    onClick: Function1<ContentItem<*>, Unit>,
    index: Int
) {
    // The box has no content, so its size comes only from the caller's modifier; a tap reports the
    // item.
    Box(
        modifier = modifier.clickable {
            onClick(item)
        }
    ) {}
}

@Composable
fun FizySectionItemBadge(
    item: ContentItem<*>,
    @StringRes text: Int
) {
    // The badge shows item.label in the primary colour.
    Text(text = item.label, color = Color(AppColors.primaryColor().value))
}

@Composable
fun FizySectionItemIcon(item: ContentItem<*>) {

    // The same clock icon and primary tint as RemainTime, without the spacing or the minute text.
    Icon(painterResource(R.drawable.ic_clock), "", tint = Color(AppColors.primaryColor().value))
}

@Composable
fun FizySectionItemDecor(
    item: ContentItem<*>,
    @StringRes text: Int
) {


    // Only a fixed 4dp horizontal gap is emitted.
    Spacer(modifier = Modifier.width(4.dp))
}

@Composable
public fun FizySectionOrderedSquareItem(
  modifier: Modifier,
  fizySectionItem: ContentItem<*>,
  onClickSectionItem: (ContentItem<*>) -> Unit,
  position: Int,
) {
  Column(
      modifier = modifier.clickable {
        onClickSectionItem.invoke(fizySectionItem)
      },
  ) {
    // position is shifted by one, so a zero-based position 0 shows as "01" and position 9 shows as
    // "10".
    FizySectionOrderedSquareItemImage(fizySectionItem, position + 1)
    Spacer(modifier = Modifier.height(10.dp))
    FizySectionCircleContent(fizySectionItem)
    FizySectionItemText(
        fizySectionItem.imageUrl,
        maxLines = 1,
    )
  }
}

@SuppressLint("DefaultLocale")
@Composable
public fun FizySectionOrderedSquareItemImage(fizySectionItem: ContentItem<*>, number: Int) {
  val density = LocalDensity.current
  // The 1.2dp outline width is converted to pixels once and remembered, because Stroke takes
  // pixels.
  val sizePx = remember { with(density) { 1.2.dp.toPx() } }
  Box(
      modifier = Modifier.fillMaxWidth().aspectRatio(1f).clip(RoundedCornerShape(10.dp)),
  ) {
    // The image fills the square box's height at a 1:1 ratio, and the box is clipped to the same
    // 10dp corners.
    FizySectionItemImage(
        modifier = Modifier.fillMaxHeight().aspectRatio(1f).clip(RoundedCornerShape(10.dp)),
        fizySectionItem = fizySectionItem,
    )
    // The number is drawn twice: a translucent fill, then an outline on top of it.
    Text(
        text = "${String.format("%02d", number)}",
        modifier = Modifier.padding(start = 8.dp).offset(y = 22.dp).align(Alignment.BottomStart),
        style = TextStyle(
            color = AppColors.numberFillColor().copy(alpha = .5f),
            fontSize = 56.sp,
            fontFamily = AppTypography.numberFontFamily(),
        ),
    )
    // This call has the same padding, offset, size and font as the fill, so the outline lines up
    // exactly. The 22dp downward offset pushes the digits past the bottom edge, where the box's
    // clip cuts them.
    Text(
        text = "${String.format("%02d", number)}",
        modifier = Modifier.padding(start = 8.dp).offset(y = 22.dp).align(Alignment.BottomStart),
        style = TextStyle(
            color = AppColors.numberStrokeColor(),
            fontSize = 56.sp,
            fontFamily = AppTypography.numberFontFamily(),
            drawStyle = Stroke(width = sizePx),
        ),
    )
  }
}

@Composable
public fun FizySectionRectangleItem(
  modifier: Modifier,
  fizySectionItem: ContentItem<*>,
  onClickSectionItem: (ContentItem<*>) -> Unit,
) {
  // explicitVisibility applies to the whole row, which is also made clickable.
  val updateModifier = modifier.explicitVisibility(fizySectionItem)
  Row(
      modifier = updateModifier.clickable {
        onClickSectionItem.invoke(fizySectionItem)
      },
      verticalAlignment = Alignment.CenterVertically,
  ) {
    FizySectionItemImage(
        modifier = Modifier.size(60.dp).clip(RoundedCornerShape(5.dp)),
        fizySectionItem = fizySectionItem,
    )
    // The text column carries its own clickable, so taps over it are handled there and taps over
    // the image go to the row. Both report the same item.
    Column(
        modifier = Modifier.height(60.dp).clickable {
          onClickSectionItem.invoke(fizySectionItem)
        }.fillMaxWidth(),
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
      // Inside the fixed 60dp height, the weighted label box takes whatever the progress row
      // leaves. SpaceBetween keeps the progress row at the bottom.
      Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
        Text(
            text = fizySectionItem.label,
            modifier = Modifier.fillMaxWidth().align(Alignment.CenterStart).padding(start = 10.dp),
            color = AppColors.itemTextColor(),
            fontSize = 12.sp,
            fontFamily = AppTypography.titleFontFamily(),
            textAlign = TextAlign.Start,
            maxLines = 2,
            style = AppTypography.titleTextStyle(),
        )
      }
      ExplicitContentRow(
          Modifier.padding(start = 10.dp),
          fizySectionItem.isEnabled,
          Alignment.CenterVertically,
      ) {
        // The extra 10dp start inset is applied only when the item is not enabled. It adds to the
        // 10dp already on the row.
        ContainerProgressBar(
            Modifier.padding(start = if (!fizySectionItem.isEnabled) 10.dp else 0.dp),
            fizySectionItem,
        )
      }
    }
  }
}

@Composable
fun FizySectionItemTappable(
    modifier: Modifier,
    fizySectionItem: ContentItem<*>,
    onClickSectionItem: (ContentItem<*>) -> Unit,
) {
    // The caption background starts at a fixed colour and is replaced once the image callback
    // below delivers a colour.
    val bgColor = remember { mutableStateOf(Color(0x19FFFFFF)) }

    Column(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .clickable { onClickSectionItem(fizySectionItem) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The callback turns the received colour into an ARGB int and passes it to
        // withSaturationAndLightness with 0.5 and 0.3. It stores the result in bgColor, which
        // recomposes the caption column.
        FizySectionItemImage(
            modifier = Modifier.fillMaxWidth().aspectRatio(1f),
            fizySectionItem = fizySectionItem,
            clickListener = { color ->
                // Derive a muted background colour from the image colour
                val hslColor = color.toArgb()
                val newColor = Color(withSaturationAndLightness(hslColor, 0.5f, 0.3f))
                bgColor.setBackgroundColor(newColor)
            }
        )
        // Reading bgColor here makes only this caption column depend on the colour computed from
        // the image.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(bgColor.getBgColor())
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            FizySectionCircleContent(item = fizySectionItem)
            Spacer(modifier = Modifier.height(2.dp))
            // The inlined subtitle gets imageUrl as its text source, the subtitle colour and font,
            // the number 3 and the item's isEnabled flag.
            FizySectionItemSubTitleInlined(
                fizySectionItem.imageUrl,
                AppColors.subtitleColor(),
                3,
                AppTypography.subtitleFont(),
                fizySectionItem.isEnabled,
            )
        }
    }
}

/**
 * These extension helpers wrap reads and writes of the caption colour state used by
 * FizySectionItemTappable.
 */
private fun MutableState<Color>.getBgColor(): Color = this.value

private fun MutableState<Color>.setBackgroundColor(newColor: Color) {
    this.value = newColor
}

@Composable
fun squareItemWithProgressbar(
    modifier: Modifier,
    fizySectionItem: ContentItem<*>,
    onClickSectionItem: (ContentItem<*>) -> Unit,
) {
    // explicitVisibility is applied before the clickable, in the same way as in squareSmallItem.
    val combined = modifier.explicitVisibility(fizySectionItem)

    Column(
        modifier = combined.clickable { onClickSectionItem(fizySectionItem) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The square image is followed by the remaining-time row and then the progress bar, each
        // preceded by a 6dp gap.
        FizySectionItemImage(
            Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(10.dp)),
            fizySectionItem = fizySectionItem,
        )
        Spacer(modifier = Modifier.height(6.dp))
        RemainTime(fizySectionItem)
        Spacer(modifier = Modifier.height(6.dp))
        SquareContainerProgressBar(fizySectionItem)
    }
}

@Composable
fun squareItemWithoutTitle(
    modifier: Modifier,
    fizySectionItem: ContentItem<*>,
    onClickSectionItem: (ContentItem<*>) -> Unit,
) {
    // The column is clickable but holds only the clock icon; neither image nor title is drawn.
    Column(
        modifier = modifier.clickable { onClickSectionItem(fizySectionItem) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        FizySectionItemIcon(fizySectionItem)
    }
}

package discovery.compose

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Brush
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.sysabex.gncplay.R
import com.sysabex.model.AudioBook
import com.sysabex.model.Episode
import app.compose.theme.AppColors
import app.compose.theme.AppTypography
import app.compose.toolbar.ContentItem
import premium.offer.UpsellType

@Composable
fun HorizontalRoundedCornerProgress(
    modifier: Modifier,
    progress: Int,
    max: Int
) {
    // Returning early avoids dividing by zero in the fill width below, so with max of 0 neither
    // the track nor the fill is drawn.
    if (max == 0) {
        return
    }
    // Holds the fill width, measured after layout. It starts at 0.dp, so the first frame shows an
    // empty track until onGloballyPositioned reports a size.
    val circleSize = remember { mutableStateOf(0.dp) }
    val localDensity = LocalDensity.current
    // The track is drawn at 20% alpha of the primary color. The fill width is computed in pixels
    // with Int math, multiplying before dividing so small ratios don't truncate to zero. For
    // example, 300 px * 1 / 3 = 100 px, which is then converted to dp.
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
        // Only the width follows progress. The height fills the track and the circle clip rounds
        // both ends.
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
        // The shadow is drawn first and nudged 1dp up and left so the icon drawn next sits on top
        // of it.
        Image(
            painter = painterResource(id = R.drawable.image_cover_shadow_image),
            contentDescription = "",
            modifier = Modifier.offset((-1).dp, (-1).dp)
        )
        // The 10dp start and top padding places the icon inside the shadow image.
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
        Icon(painterResource(R.drawable.ic_clock), "", tint = Color(AppColors.primaryColor().value))
        Spacer(
            modifier = Modifier.width(5.dp)
        )
        StatusRow(Modifier, fizySectionItem.status, Alignment.CenterVertically) {
            RemainTimeText(fizySectionItem)
        }
    }
}

@Composable
fun RemainTimeText(
    fizySectionItem: ContentItem<*>
) {
    val countState = remember { mutableIntStateOf(0) }
    // Keyed on the item, so the remaining time is recomputed only when a different item is shown.
    LaunchedEffect(fizySectionItem) {
        val valueForModel =
            fizySectionItem.item
        // Stays 0 for item types other than Episode and AudioBook. The minute count then stays 0
        // and the text is empty.
        var second = 0

        when (valueForModel) {
            is Episode -> {
                // Remaining seconds are split into whole minutes and leftover seconds. For
                // example, duration 125 and lastListeningSecond 30 give 95, which is 1 minute and
                // 35 seconds.
                setCountState(countState, (valueForModel.duration - valueForModel.lastListeningSecond) / 60);
                second =
                    (valueForModel.duration - valueForModel.lastListeningSecond) % 60;
            }


            is AudioBook -> {
                setCountState(countState, (valueForModel.chapterTotalDuration - valueForModel.lastListeningSecond) / 60);
                second =
                    (valueForModel.chapterTotalDuration - valueForModel.lastListeningSecond) % 60;

            }
        }

        // Show at least one minute while only seconds remain
        if (getIndex(countState) == 0 && second > 0) {
            setCountState(countState, 1)
        }
    }



    val txt: String
    // Zero minutes shows an empty string rather than a "0 minute" label. The rounding-up step
    // above ensures this happens only when nothing is left.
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


private fun getCircleSize(state: MutableState<Dp>): Dp {
    return state.value
}

/**
 * The value is already in dp units and is only wrapped as Dp, not converted again.
 */
private fun setCircleSize(state: MutableState<Dp>, value: Float) {
    state.value = Dp(value)
}

private fun getFlagStateValue(state: MutableState<Boolean>): Boolean {
    return state.value!!
}

private fun getIndex(state: MutableIntState): Int {
    return state.intValue
}


private fun setCountState(state: MutableIntState, value: Int) {
    state.intValue = value
}



@OptIn(ExperimentalFoundationApi::class)
@Composable
fun squareSmallTopItem(
    modifier: Modifier,
    item: ContentItem<*>,
    index: Int,
    onClick: Function1<ContentItem<*>, Unit>
) {
    // The whole box is the tap target, and the tapped item is passed back to the caller.
    Box(modifier = modifier.clickable {
        onClick(item)
    }) {
        Text(text = item.title, color = Color(AppColors.primaryColor().value))
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FizySectionItemCompact(
    modifier: Modifier,
    item: ContentItem<*>,
    onClick: Function1<ContentItem<*>, Unit>
) {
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
    // matchParentSize sizes the gradient to the enclosing Box without changing that Box's own
    // measurement. That is why this is an extension on BoxScope.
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
fun ContainerProgressBar(
    modifier: Modifier,
    item: ContentItem<*>
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(4.dp)
            .background(color = Color(AppColors.primaryColor().value))
    ) {
        Text(
            text = item.title, color = Color(AppColors.primaryColor().value)
        )

    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun squareItemWithProgressbar(
    modifier: Modifier,
    item: ContentItem<*>,
    onClick: Function1<ContentItem<*>, Unit>
) {
    Box(modifier = modifier.clickable {
        onClick(item)
    }) {
        SquareContainerProgressBar(item)
    }
}


@Composable
fun SquareContainerProgressBar(
    item: ContentItem<*>
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(4.dp)
    ) {
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FizySectionPlaceholder(modifier: Modifier, height: Int) {
    // The Int height is treated as dp.
    Spacer(modifier = modifier.height(height.dp))
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FizySectionCircleItem(
    modifier: Modifier,
    item: ContentItem<*>,
    onClick: Function1<ContentItem<*>, Unit>
) {
    Column(modifier.clickable {
        onClick(item)
    }) {
        FizySectionCircleItemImage(item)
    }
}


@Composable
fun FizySectionCircleItemImage(
    item: ContentItem<*>
) {
    // The image is cropped to fill the 64dp square before the circle clip, so it is never
    // letterboxed inside the circle.
    AsyncImage(
        model = item.imageUrl,
        contentDescription = null,
        modifier = Modifier.size(64.dp).clip(CircleShape),
        contentScale = ContentScale.Crop
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FizySectionCircleSmallItem(
    modifier: Modifier,
    item: ContentItem<*>,
    onClick: Function1<ContentItem<*>, Unit>
) {

    Column(modifier = modifier.clickable {
        onClick(item)
    }) {
        FizySectionCircleItemImage(item)

    }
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
        // A non-null title takes precedence. The string resource is looked up only when title is
        // null.
        Text(text = title ?: stringResource(id = titleRes!!), color = Color(AppColors.primaryColor().value))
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
    // A null label shows as empty text, and a null modifier falls back to a plain Modifier.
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
    // The image is cropped to fill the bounds and then clipped to 8dp rounded corners.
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
    color: Long,
    textAlign: Int,
    style: Any?
) {

    Text(
        text = text,
        color = Color(color),
        textAlign = TextAlign.Center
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
    Text(text = item.label, color = Color(AppColors.primaryColor().value))
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FizySectionRectangleItem(
    modifier: Modifier,
    item: ContentItem<*>,
    onClick: Function1<ContentItem<*>, Unit>
) {

    Box(
        Modifier

            .clickable {
                onClick(item)
            }

    ) {


        FizySectionItemIcon(item)
    }
}


@Composable
fun FizySectionItemIcon(item: ContentItem<*>) {

    Icon(painterResource(R.drawable.ic_clock), "", tint = Color(AppColors.primaryColor().value))
}

@Composable
fun FizySectionItemDecor(
    item: ContentItem<*>,
    @StringRes text: Int
) {


    Spacer(modifier = Modifier.width(4.dp))
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FizySectionItemTappable(
    modifier: Modifier,
    item: ContentItem<*>,
    onClick: Function1<ContentItem<*>, Unit>
) {
    Box(modifier.clickable {
        onClick(item)
    }) {
    }


}

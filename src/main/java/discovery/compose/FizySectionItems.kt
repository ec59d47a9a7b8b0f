package discovery.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import com.sysabex.gncplay.R
import com.sysabex.model.Playlist
import app.compose.toolbar.ContentItem
import app.ui.explicit.explicitVisibility
import app.theme.AppColors
import theme.AppFonts
import android.text.format.DateUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import com.sysabex.model.Album
import com.sysabex.model.Episode
import com.sysabex.model.Podcast
import com.sysabex.model.Radio
import playback.observePlaying
import app.theme.appFontFamily
import theme.iconTint
import theme.overlayTextColor
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import com.sysabex.model.AudioBook
import com.sysabex.model.ContainerItem
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext
import androidx.core.graphics.drawable.toBitmap
import androidx.palette.graphics.Palette
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import androidx.annotation.StringRes
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.toArgb
import com.sysabex.gncplay.util.ColorUtil
import theme.fizyColorDefault
import B0.j_2
import C.p_2
import C.q_2
import G0.i_2
import J.R0_2
import K0.A_2
import K0.B_2
import K0.d_2
import P0.m_2
import Y0.y_2
import androidx.annotation.ColorInt
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.platform.testTag
import androidx.core.graphics.ColorUtils
import com.sysabex.model.MainTimelineItem
import l0.B0_2
import app.theme.AppTypography
import B.h_2
import Gg.p_2
import K0.W_2
import S.G1_2
import S.Q0_2
import S.n_2
import S.q_2
import androidx.compose.foundation.layout.s_2
import androidx.compose.runtime.ComposableTarget
import androidx.compose.ui.platform.o0_2
import kotlin.jvm.internal.u_2
import modifiers.ItemModifiers
import discovery.compose.FizySectionItem
import sg.M_2
import v.e0_2

@Composable
fun verticalRectangleItem(
    modifier: Modifier,
    fizySectionItem: ContentItem<*>,
    onClickSectionItem: (ContentItem<*>) -> Unit
) {
    Column(
        modifier = modifier.clickable {
            onClickSectionItem(
                fizySectionItem
            )
        },
        verticalArrangement = Arrangement.Top
    ) {
        fizySectionItemImage(
            modifier = Modifier
                .fillMaxWidth()
                .height(160.dp)
                .clip(RoundedCornerShape(10.dp)),
            fizySectionItem = fizySectionItem
        )

        Spacer(modifier = Modifier.height(10.dp))

        FizySectionCircleContent(fizySectionItem)
        FizySectionItemText(fizySectionItem.imageUrl)
    }
}

@Composable
fun verticalRectangleVideoItem(
    modifier: Modifier,
    videoTitle: String,
    isGreyBorder:Boolean,
    fizySectionItem: ContentItem<*>,
    onClickSectionItem: (ContentItem<*>) -> Unit
) {
    Column(
        modifier = modifier.clickable {
            onClickSectionItem(
                fizySectionItem
            )
        },
        verticalArrangement = Arrangement.Top
    ) {
        // Box draws its children in order, so the border image paints over the thumbnail and the
        // play icon paints over both.
        Box {
            FizySectionVideoItemImage(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(160.dp)
                    .clip(
                        RoundedCornerShape(
                            topStart = 10.dp,
                            topEnd = 10.dp,
                            bottomEnd = 10.dp,
                            bottomStart = 10.dp
                        )
                    ),
                fizySectionItem = fizySectionItem
            )
            // The border drawable is 160dp tall like the thumbnail, so it frames the image.
            // isGreyBorder picks the grey or the coloured frame.
            Image(
                painter = painterResource(if(isGreyBorder)R.drawable.artist_video_border_grey else R.drawable.artist_video_border_colored),
                contentDescription = "",
                modifier = modifier.height(160.dp).fillMaxHeight(),
            )
            // Pinned top-start with a 12dp inset so the play icon stays in the thumbnail's corner
            // inside the border.
            Image(
                painter = painterResource(R.drawable.icon_player_play),
                contentDescription = "",
                modifier = modifier
                    .padding(start = 12.dp, top = 12.dp)
                    .height(13.dp),
                alignment = Alignment.TopStart
            )
        }

        Spacer(modifier = Modifier.height(10.dp))

        Text(
            text = videoTitle,
            modifier = Modifier,
            color = AppColors.titleTextColor(),
            fontSize = 14.sp,
            fontFamily = AppFonts.fontFamily(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = TextStyle(
                platformStyle = PlatformTextStyle(includeFontPadding = false),
            ),
        )
    }
}

@Composable
fun videoItem(
    modifier: Modifier,
    items: List<ContentItem<*>>,
    fizySectionItem: ContentItem<*>,
    onClickSectionItem: (ContentItem<*>, List<ContentItem<*>>) -> Unit,
    onClickThreeDots: (ContentItem<*>) -> Unit
) {
    // Playlists show their text on two lines, every other item on one.
    val maxLines = remember(fizySectionItem) {
        if (fizySectionItem.data is Playlist) 2 else 1
    }
    Column(
        modifier = modifier.explicitVisibility(fizySectionItem).clickable {
            // The whole list goes to the handler with the tapped item, not just the single item.
            onClickSectionItem(
                fizySectionItem, items
            )
        },
        verticalArrangement = Arrangement.Top
    ) {
        // The image height follows the width at 3:2, so a 300dp-wide item gets a 200dp-tall image.
        fizySectionItemImage(
            modifier = Modifier
                .aspectRatio(1.5f)
                .fillMaxWidth()
                .clip(RoundedCornerShape(5.dp)),
            fizySectionItem = fizySectionItem
        )
        Spacer(modifier = Modifier.height(10.dp))
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Weight makes the text column take the width left after the spacer and icon, so long
            // text can't push the options icon out of the row.
            Column(modifier = Modifier.weight(1f)) {
                FizySectionCircleContent(fizySectionItem)
                explicitContentRow(Modifier, fizySectionItem.isExplicit) {
                    FizySectionItemText(fizySectionItem.imageUrl, maxLines = maxLines)
                }
            }

            Spacer(modifier = Modifier.width(10.dp))
            // The icon has its own clickable, so a tap on it goes to onClickThreeDots and not to
            // the item's click handler.
            Icon(
                painter = painterResource(R.drawable.ic_player_options),
                contentDescription = "",
                modifier = Modifier.clickable {
                    onClickThreeDots(fizySectionItem)
                },
                tint = AppColors.iconTint()
            )
        }
    }
}

@Composable
fun FizySectionVideoItemImage(
    modifier: Modifier,
    fizySectionItem: ContentItem<*>,
    coverImageProperties: CoverImageProperties = CoverImageProperties(),
    onImageLoaded: ((Color) -> Unit)? = null,
    imageDefaults: ContentScale = ContentScale.c()
) {
    // 0 means no content-type icon. That happens when the flag is off or the item is none of the
    // listed types. Episodes reuse the podcast icon.
    val iconData = if (coverImageProperties.showContentTypeIcon) {
        when (fizySectionItem.item) {
            is Radio -> R.drawable.icon_cover_radio
            is Album -> R.drawable.icon_cover_album
            is Playlist -> R.drawable.icon_cover_playlist
            is Podcast -> R.drawable.icon_cover_podcast
            is Episode -> R.drawable.icon_cover_podcast
            else -> 0
        }
    } else {
        0
    }

    fizyImage(
        modifier = modifier,
        url = fizySectionItem.subtitle,
        rank = fizySectionItem.rank,
        positionInSection = fizySectionItem.rank,
        iconData = iconData,
        coverImageOrientation = Orientation.NONE,
        onImageLoaded = onImageLoaded,
        imageDefaults = imageDefaults
    )
}

@Composable
fun FizySectionVideoWithDurationItem(
    modifier: Modifier,
    items: List<ContentItem<*>>,
    fizySectionItem: ContentItem<*>,
    onClickSectionItem: (ContentItem<*>) -> Unit,
    onClickPlay: (ContentItem<*>, List<ContentItem<*>>) -> Unit
) {
    // Keyed on the item so the line limit is recomputed when the card is reused for another item.
    // Playlists get two title lines, everything else one.
    val maxLines = remember(fizySectionItem) { if (fizySectionItem.item is Playlist) 2 else 1 }

    //#Region Playing state-STARTS
    var isPlaying by remember { mutableStateOf(false) }

    // Remembered without keys so observePlaying gets the same callback instance on every
    // recomposition. The callback only flips the local flag that picks the play or pause icon.
    val onPlayingChange = remember { { playing: Boolean -> isPlaying = playing } }
    observePlaying(fizySectionItem, onPlayingChange)
    //#Region Playing state-ENDS

    val card = modifier.explicitVisibility(fizySectionItem).clickable(
        onClick = remember(onClickSectionItem, fizySectionItem) { { onClickSectionItem(fizySectionItem) } }
    )
    Column(card) {
        // The 2:1 ratio makes the cover area half as tall as it is wide, so a 300dp-wide card gets
        // a 150dp-tall area.
        Box(Modifier.fillMaxWidth().aspectRatio(2f)) {
            // Blurred, enlarged cover drawn faintly behind the item image
            fizyImage(
                modifier = Modifier
                    .aspectRatio(2f)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .alpha(0.25f)
                    .blur(9.dp)
                    .graphicsLayer(scaleX = 3f, scaleY = 3f)
                    .clipToBounds(),
                url = fizySectionItem.subtitle
            )

            // The foreground cover takes 76% of the width so the blurred backdrop stays visible
            // around it.
            fizySectionItemImage(
                modifier = Modifier.fillMaxWidth(0.76f).aspectRatio(1f),
                item = fizySectionItem,
                coverImageProperties = CoverImageProperties(false, false)
            )

            // Duration badge
            Row(
                modifier = Modifier
                    .padding(8.dp)
                    .align(Alignment.c())
                    .clip(RoundedCornerShape(5.dp))
                    .background(Color.a().copy(alpha = 0.5f))
                    .padding(horizontal = 4.dp),
                verticalAlignment = Alignment.i()
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_video_podcast),
                    contentDescription = "",
                    modifier = Modifier.padding(end = 4.dp).size(20.dp)
                )
                // Only episodes carry a duration, so other items show the badge icon with empty
                // text. The value is in seconds: 3725 is formatted as "1:02:05".
                Text(
                    text = (fizySectionItem.item as? Episode)?.let {
                        DateUtils.formatElapsedTime(it.duration)
                    }
                        ?: "",
                    modifier = Modifier,
                    color = overlayTextColor(),
                    fontSize = 10.sp,
                    fontFamily = appFontFamily,
                    style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
                )
            }
        }

        Spacer(Modifier.height(10.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.i()
        ) {
            // Weight lets the text column take whatever width is left after the 10dp spacer and
            // the 36dp play icon.
            Column(Modifier.weight(1f)) {
                FizySectionCircleContent(fizySectionItem)
                explicitContentRow(Modifier, fizySectionItem.isExplicit) {
                    FizySectionItemText(fizySectionItem.title, maxLines = maxLines)
                }
            }

            Spacer(Modifier.width(10.dp))

            // This icon has its own click handler, so tapping it calls onClickPlay with the whole
            // list instead of the card's onClickSectionItem.
            Icon(
                painter = painterResource(id = if (isPlaying) R.drawable.ic_player_pause else R.drawable.ic_player_play),
                contentDescription = "",
                modifier = Modifier.size(36.dp).clickable { onClickPlay(fizySectionItem, items) },
                tint = iconTint()
            )
        }
    }
}

@Composable
fun FizySectionWaveItem(
    modifier: Modifier,
    fizySectionItem: ContentItem<*>,
    onClickSectionItem: (ContentItem<*>) -> Unit
) {

    // Keyed on the item, so the size is recomputed only when a different item is passed. Playlist
    // items get 2, all others 1.
    val fontSize = remember(fizySectionItem) {
        if (fizySectionItem.item is Playlist) 2 else 1
    }

    val itemModifier = modifier
        .explicitVisibility(payload = fizySectionItem)
        .clickable(onClick = {  onClickSectionItem(fizySectionItem) })

    Column(
        modifier = itemModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FizySectionWaveItemBg(fizySectionItem = fizySectionItem)

        Spacer(modifier = Modifier.height(10.dp))

        FizySectionCircleContent(fizySectionItem = fizySectionItem)

        explicitContentRow(Modifier, enabled = fizySectionItem.isEnabled) {
            FizySectionItemText(
                text = fizySectionItem.getImageUrl(),
                fontSize = fontSize
            )
        }
    }

}

@Composable
fun FizySectionWaveItemBg(fizySectionItem: ContentItem<*>) {

    // Tint of the rings, taken from the colour reported by the image.
    var color: Color by remember { mutableStateOf(Color.Transparent) }

    // The aspect ratio keeps the backdrop square at whatever width the caller gives.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .background(color.copy(0.2f), RoundedCornerShape(10.dp)),
        contentAlignment = Alignment.Center
    ) {

        // The rings and the image are square boxes centred by the parent, at 0.88, 0.75 and 0.62
        // of the width, so they form concentric circles. Where the rings overlap, their 0.1 alphas
        // stack.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.88f)
                .aspectRatio(1f)
                .background(color.copy(0.1f), CircleShape)
        ) {}

        Box(
            modifier = Modifier
                .fillMaxWidth(0.75f)
                .aspectRatio(1f)
                .background(color.copy(0.1f), CircleShape)
        ) {}

        // The image is drawn last so it sits on top of both rings. Its reported colour sets the
        // ring tint, which stays transparent until the first report.
        fizySectionItemImage(
            modifier = Modifier
                .fillMaxWidth(0.62f)
                .aspectRatio(1f)
                .clip(CircleShape),
            fizySectionItem = fizySectionItem,
            shadowState = ShadowState(false, false),
            onColorChanged = { color = it }
        )

    }
}

/**
 * Same wave background and click handling as FizySectionWaveItem, but without the circle content
 * and with a fixed font size of 2.
 */
@Composable
fun FizySectionWaveSmallItem(
    modifier: Modifier,
    fizySectionItem: ContentItem<*>,
    onClickSectionItem: (ContentItem<*>) -> Unit
) {

    val itemModifier = modifier
        .explicitVisibility(payload = fizySectionItem)
        .clickable(onClick = {  onClickSectionItem(fizySectionItem) })

    Column(
        modifier = itemModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FizySectionWaveItemBg(fizySectionItem = fizySectionItem)

        Spacer(modifier = Modifier.height(10.dp))

        explicitContentRow(Modifier, enabled = fizySectionItem.isEnabled) {
            FizySectionItemText(
                text = fizySectionItem.getContentId(),
                fontSize = 2
            )
        }
    }
}

// Two rounded layers under the bottom edge of the parent, shifted down to look like a stack.
@Composable
fun BoxScope.ShadowHorizontal(
    color1: Color = Color.f(),
    color2: Color = Color.f()
) {
    Box(
        modifier = Modifier.align(Alignment.BottomCenter)
    ) {
        // Drawn first, so this layer sits behind the next one. It is narrower (94% of the width)
        // and pushed 8dp down, so its lower 8dp shows below the parent's bottom edge.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth(0.94f)
                .height(16.dp)
                .offset(x = 0.dp, y = 8.dp)
                .clip(RoundedCornerShape(18.dp))
                .background(color2)
        ) {}

        // On top, wider (97%) and shifted 4dp down, so it covers all but the bottom 4dp of the
        // layer behind.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth(0.97f)
                .height(16.dp)
                .offset(x = 0.dp, y = 4.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(color1)
        ) {}
    }
}

// Two rounded layers at the end edge of the parent, shifted outwards to look like a stack.
@Composable
fun BoxScope.ShadowVertical(
    color1: Color = Color.f(),
    color2: Color = Color.f()
) {
    // matchParentSize takes the parent's measured size without changing it, so the height
    // fractions below are of the parent's height.
    Box(
        modifier = Modifier.matchParentSize()
    ) {
        // Behind the next layer. The 6dp offset makes it reach 6dp past the end edge; the front
        // layer reaches 3dp.
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .fillMaxHeight(0.94f)
                .width(16.dp)
                .offset(x = 6.dp, y = 0.dp)
                .clip(RoundedCornerShape(18.dp))
                .background(color2)
        ) {}

        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .fillMaxHeight(0.97f)
                .width(16.dp)
                .offset(x = 3.dp, y = 0.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(color1)
        ) {}
    }
}

@Composable
fun ContainerProgressBar(
    modifier: Modifier,
    fizySectionItem: ContentItem<*>
) {
    // Items that are not a ContainerItem draw nothing.
    val containerItem = fizySectionItem.item as? ContainerItem ?: return

    // Keyed on the item, so the type check is recomputed only when a different item is passed.
    val isEpisode = remember(fizySectionItem) {
        containerItem.type == "EPISODE"
    }

    if (!isEpisode) return

    Box(
        modifier = modifier
    ) {
        FizySectionSpacer(
            Modifier
                .height(4.dp)
                .fillMaxWidth(),
            containerItem.lastListeningSecond,
            containerItem.duration
        )
    }
}

@Composable
fun SquareContainerProgressBar(
    fizySectionItem: ContentItem<*>
) {
    // Item types other than Episode and AudioBook draw no bar.
    when (fizySectionItem.item) {
        is Episode -> {
            val episodeItem = remember {
                fizySectionItem.item as Episode
            }

            FizySectionSpacer(
                Modifier
                    .height(4.dp)
                    .fillMaxWidth(),
                episodeItem.lastListeningSecond,
                episodeItem.duration
            )
        }
        is AudioBook -> {
            val audiobookItem = remember {
                fizySectionItem.item as AudioBook
            }

            // Audiobooks measure progress against chapterTotalDuration, not duration.
            FizySectionSpacer(
                Modifier
                    .height(4.dp)
                    .fillMaxWidth(),
                audiobookItem.lastListeningSecond,
                audiobookItem.chapterTotalDuration
            )
        }
        else -> Unit
    }
}

/**
 * Wraps [content] with an explicit icon if [showExplicit] is true.
 */
@Composable
fun ExplicitContentRow(
    modifier: Modifier,
    showExplicit: Boolean = false,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    content: @Composable () -> Unit
) {
    // Without the icon, content is emitted bare, so modifier and verticalAlignment have no effect.
    if (showExplicit) {
        Row(modifier = modifier, verticalAlignment = verticalAlignment) {
            ExplicitIcon(Modifier)
            Spacer(modifier = Modifier.size(4.dp))
            content()
        }
    } else {
        content()
    }
}

@Composable
fun ExplicitIcon(modifier: Modifier) {
    Icon(
        painter = painterResource(R.drawable.icon_explicit),
        contentDescription = "",
        modifier = modifier
            .size(16.dp)
            .padding(1.dp),
        tint = Color(0xB3FFFFFF)
    )
}

@Composable
fun FizyImage(
    modifier: Modifier,
    imagePath: String,
    placeholderResId: Int? = null,
    errorResId: Int? = null,
    count: Int = 0,
    shadowType: ShadowType = ShadowType.NONE,
    onImageLoaded: (() -> Unit)? = null,
    onDominantColor: ((Color) -> Unit)? = null,
    contentScale: ContentScale = ContentScale.Crop,
    contentDescription: String? = ""
) {
    Box {
        // Colors stay Unspecified until a palette result arrives; writing this state recomposes
        // the shadow with the new colors.
        val shadowColors = remember { mutableStateOf(Pair(Color.Unspecified, Color.Unspecified)) }

        // Emitted before the image, so the Box draws the shadow beneath it.
        when (shadowType) {
            ShadowType.NONE -> {}
            ShadowType.VERTICAL -> VerticalShadow(shadowColors.value.first, shadowColors.value.second)
            ShadowType.HORIZONTAL -> HorizontalShadow(shadowColors.value.first, shadowColors.value.second)
            else -> {}
        }

        val context = LocalContext.current
        // Hardware bitmaps can't be read back, so the palette needs a software bitmap
        val request = ImageRequest.Builder(context)
            .data(imagePath)
            .crossfade(true)
            .allowHardware(false)
            .build()

        val placeholder = placeholderResId?.let { painterResource(it) }
        val errorPainter = errorResId?.let { painterResource(it) }

        // Keyed on the shadow type and both callbacks, so a changed callback rebuilds the listener
        // instead of calling the old one.
        val requestListener = remember(shadowType, onImageLoaded, onDominantColor) {
            { state: AsyncImagePainter.State.Success ->
                onImageLoaded?.invoke()
                // Palette extraction runs only when a shadow will be drawn or a caller wants the
                // dominant color, so plain images skip the bitmap conversion.
                if (shadowType != ShadowType.NONE || onDominantColor != null) {
                    Palette.Builder(state.result.drawable.toBitmap()).b()
                        .a(pc.e_2.a())
                        .d { palette -> applyShadowColors(onDominantColor, shadowColors, palette) }
                }
            }
        }

        AsyncImage(
            model = request,
            contentDescription = contentDescription,
            modifier = modifier,
            placeholder = placeholder,
            error = errorPainter,
            onSuccess = requestListener,
            contentScale = contentScale
        )

        // A count of zero shows no content-type icon.
        if (count != 0) {
            ImageCoverContentTypeIcon(Modifier, count)
        }
    }
}

private fun applyShadowColors(
    onLoaded: ((Color) -> Unit)?,
    shadowColors: MutableState<Pair<Color, Color>>,
    palette: Palette?
) {
    // A null palette leaves the shadow colors and the callback untouched.
    palette?.let {
        // Falls back to a near-black color when the palette has no usable swatch
        var rgb = android.graphics.Color.parseColor("#FF0A0A0A")
        // The checks run in a fixed priority order and the first non-null result sets the color;
        // if none match, the fallback stays.
        if (it.i() != null) {
            rgb = it.h(rgb)
        } else if (it.o() != null) {
            rgb = it.o()!!.e()
        } else if (it.m() != null) {
            rgb = it.m()!!.e()
        } else if (it.g() != null) {
            rgb = it.g()!!.e()
        } else if (it.f() != null) {
            rgb = it.f()!!.e()
        } else if (it.j() != null) {
            rgb = it.j()!!.e()
        } else if (it.k() != null) {
            rgb = it.k()!!.e()
        }
        val dominant = Color(rgb)
        onLoaded?.invoke(dominant)
        val start = Color(rgb).applyAlphaToColor(0.8f)
        val end = dominant.applyAlphaToColor()
        shadowColors.value = Pair(start, end)
    }
}

@Composable
internal fun FizySectionCircleItem(
    modifier: Modifier, fizySectionItem: ContentItem<*>,
    onClickSectionItem: (item: ContentItem<*>) -> Unit
) {

    Column(
        modifier = explicitVisibility(modifier, fizySectionItem)
            .clickable {
                onClickSectionItem(fizySectionItem)
            },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        FizySectionCircleItemImage(fizySectionItem)
        Spacer(Modifier.height(10.dp))
        // Unlike the small variant, the badge here wraps the item decor rather than the title.
        FizySectionBadge(Modifier, fizySectionItem.getItem()) {
            FizySectionItemDecor(fizySectionItem)
        }
    }
}

@Composable
internal fun FizySectionCircleItemImage(fizySectionItem: ContentItem<*>) {
    // The border starts at a fixed colour and is replaced once the image reports its dominant
    // colour; remember keeps that update across recompositions.
    val borderColor = remember { mutableStateOf(Color(0x19FFFFFF)) }
    // Order matters: the 5dp border is drawn first, then 5dp padding moves the clipped image
    // inside the ring, so the image never overlaps the border.
    val circleModifier = Modifier
        .fillMaxWidth()
        .aspectRatio(1f)
        .border(5.dp, borderColor.value, CircleShape)
        .padding(5.dp)
        .clip(CircleShape)
    FizySectionItemImageContent(
        modifier = circleModifier,
        item = fizySectionItem,
        onDominantColor = { color: Color ->
            // The border follows the image colour at a quarter of its opacity
            borderColor.value = color.copy(alpha = 0.25f)
        }
    )
}

@Composable
internal fun FizySectionCircleSmallItem(
    modifier: Modifier, fizySectionItem: ContentItem<*>,
    onClickSectionItem: (item: ContentItem<*>) -> Unit
) {
    Column(
        modifier = explicitVisibility(modifier, fizySectionItem)
            .clickable {
                onClickSectionItem(fizySectionItem)
            },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        FizySectionCircleItemImage(fizySectionItem)
        Spacer(Modifier.height(10.dp))
        FizySectionBadge(Modifier, fizySectionItem.getItem()) {
            // The title is capped at two lines.
            FizySectionItemText(fizySectionItem.getTitle(), maxLines = 2)
        }
    }
}

@Composable
internal fun FizySectionHeader(
    title: String? = "",
    @StringRes subtitle: Int = 0,
    showArrow: Boolean = false,
    onClick: (() -> Unit)? = null,
    padding: PaddingValues = PaddingValues(16.dp, 14.dp, 8.dp, 14.dp)
) {
    // The row is clickable only when the arrow is shown; with a null onClick, a tap does nothing.
    val rowModifier = Modifier
        .fillMaxWidth()
        .then(if (showArrow) Modifier.clickable { onClick?.invoke() } else Modifier)

    Row(
        modifier = rowModifier.padding(padding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title takes all remaining width, which keeps the arrow pinned to the end of the row.
        FizySectionTitle(Modifier.weight(1f), title, subtitle)
        if (showArrow) {
            Icon(
                painter = painterResource(id = com.sysabex.gncplay.R.drawable.icon_section_arrow),
                contentDescription = "",
                tint = fizyColorDefault()
            )
        }
    }
}

/**
 * Round-trips through an ARGB int because ColorUtil.adjust works on ints.
 */
fun Color.adjusted(factor: Float): Color {
    val argb = toArgb()
    return Color(ColorUtil.adjust(argb, factor))
}

// Section header and section item composables, plus a colour helper.
@Composable
fun FizySectionHeaderSubtitle(modifier : Modifier, subTitle : String = "", stringId : Int) {
    // Falls back to the string resource when no subtitle text is given
    val title = if (subTitle.isEmpty()) {
         // Unlike the title, there is no zero-id guard here, so callers that leave subTitle empty
         // must pass a usable stringId.
         i_2.c(stringId)
    } else subTitle

    R0_2.b(text = title,
        modifier = modifier,
        color = AppColors.headerSubtitleColor(),
        fontSize = y_2.i(12),
        fontFamily = AppTypography.subtitleFontFamily(),
        style = AppTypography.textStyle()
    )
}

@Composable
fun FizySectionHeaderTitle(modifier : Modifier = Modifier, titleText : String = "", stringId : Int) {
    // A zero resource id means there is no fallback text
    val title = if (titleText.isEmpty()) {
        if (stringId != 0) i_2.c(stringId) else ""
    } else titleText

    R0_2.b(text =  title,
        modifier = modifier,
        color = AppColors.headerTitleColor(),
        fontSize = y_2.i(18),
        maxLines = 1,
        fontFamily = AppTypography.titleFontFamily(),
        style = AppTypography.textStyle()
    )
}

// Returns the colour with its HSL saturation and lightness replaced
@ColorInt
fun withSaturationAndLightness(@ColorInt color: Int, saturation: Float, lightness: Float): Int {
    // The array holds HSL, not HSV: colorToHSL fills index 0 with hue (0..360), 1 with saturation
    // and 2 with lightness (both 0..1). So only the hue survives from the input. For example,
    // saturation 0.5f and lightness 0.3f give a mid-dark shade of the same hue. HSLToColor takes
    // no alpha, so the input colour's alpha is not carried over.
    val hsv = FloatArray(3)
    ColorUtils.colorToHSL(color, hsv)
    hsv[1] = saturation
    hsv[2] = lightness
    return ColorUtils.HSLToColor(hsv)
}

@Composable
fun FizySectionItemImage(
    modifier: Modifier,
    showMainTimelineType: Boolean = true,
    fizySectionItem: ContentItem<*>,
    coverProperties: CoverImageProperties = CoverImageProperties(),
    clickListener: ((B0_2) -> Unit)? = null,
    imageDefaults: j_2 = j_2.a.c()
) {
    val showImageParams = coverProperties

        // 0 stands for "no icon". Episodes share the podcast icon, and unlisted item types get
        // none.
        val contentTypeIcon = if (showImageParams.showContentTypeIcon) {
            when (fizySectionItem.item) {
                is Radio -> R.drawable.icon_cover_radio
                is Album -> R.drawable.icon_cover_album
                is Playlist -> R.drawable.icon_cover_playlist
                is Podcast -> R.drawable.icon_cover_podcast
                is Episode -> R.drawable.icon_cover_podcast
                is AudioBook -> R.drawable.icon_cover_audiobook
                else -> { 0 }
            }
        } else 0

        // A MainTimelineItem gets horizontal padding only when showMainTimelineType is set and its
        // type is exactly "PLAYLIST". Every other case, including Radio, gets none.
        val shadowPadding = if (showImageParams.showCoverShadow) {
            when (fizySectionItem.item) {
                is Playlist -> ShadowPadding.HORIZONTAL
                is Album -> ShadowPadding.VERTICAL
                is Radio -> {
                    ShadowPadding.NONE
                }
                is MainTimelineItem -> {
                    if (showMainTimelineType) {
                        if ((fizySectionItem.item as MainTimelineItem).type == "PLAYLIST") {
                            ShadowPadding.HORIZONTAL
                        } else ShadowPadding.NONE
                    }else ShadowPadding.NONE
                }
                else -> {
                    ShadowPadding.NONE
                }
            }
        } else ShadowPadding.NONE

        fizyImage(
            modifier,
            fizySectionItem.subtitle,
            fizySectionItem.rank,
            fizySectionItem.rank,
            contentTypeIcon,
            shadowPadding,
            clickListener = clickListener,
            imageDefaults = imageDefaults
        )
}

@Composable
fun FizySectionItemSubTitle(
    subTitle: String,
    color: Long = AppColors.subtitleColor(),
    lines: Int = 1,
    fontFamily: m_2 = AppTypography.subtitleFontFamily(),
) {

    // An empty subtitle emits no Text at all, so it takes no space in the layout.
    if (subTitle.isNotEmpty()) {
        R0_2.b(text = subTitle,
            modifier = Modifier.testTag("tvSearchSubtitle"),
            color = color,
            fontSize = y_2.i(12),
            overflow = V0.u_2.a.b(),
            maxLines = lines,
            fontFamily = fontFamily,
            style = AppTypography.textStyle()
        )

    }
}

@Composable
fun FizySectionItemSubTitleInlined(
    subTitle: String,
    color: Long = AppColors.subtitleColor(),
    lines: Int = 1,
    fontFamily: m_2 = AppTypography.subtitleFontFamily(),
    showExplicitIcon : Boolean
) {
    val annotatedStringBuilder = d_2.a_2()
    if (showExplicitIcon) {
        // Placeholder that the "explicitIcon" inline content below is drawn into
        val inlineContentId = "explicitIcon"
        q_2.a(
            annotatedStringBuilder,
            inlineContentId,
            "[S]"
        )
        annotatedStringBuilder.j(" ")
    }
    annotatedStringBuilder.j(subTitle)
    val annotatedString = annotatedStringBuilder.p()

    // This key must stay identical to inlineContentId above; if they differ, the "[S]" placeholder
    // has no content and the icon is not drawn.
    val inlineContentMap = mapOf(
        Pair(
            "explicitIcon",
            p_2(
                A_2(
                    y_2.d(1.2),
                    y_2.d(1.2),
                    B_2.a.c()
                )
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_missing_rights),
                    contentDescription = "parental guides",
                    modifier = Modifier
                        .fillMaxSize())

            }
        )
    )
    // The string is built regardless, but an empty subtitle renders nothing, so the explicit icon
    // is then hidden too.
    if (subTitle.isNotEmpty()) {
        R0_2.c(text = annotatedString,
            modifier = Modifier.testTag("tvSearchSubtitle"),
            color = color,
            fontSize = y_2.i(12),
            overflow = V0.u_2.a.b(),
            inlineContent = inlineContentMap,
            maxLines = lines,
            fontFamily = fontFamily,
            style = AppTypography.textStyle()
        )

    }
}

@Composable
fun FizySectionItemTitle(fizySectionItem: ContentItem<*>) {
    R0_2.b(text = fizySectionItem.contentId,
        modifier = Modifier.testTag("tvSearchTitle"),
        color = AppColors.headerTitleColor(),
        fontSize = y_2.i(14),
        overflow = V0.u_2.a.b(),
        maxLines = 1,
        fontFamily = AppTypography.titleFontFamily(),
        style = AppTypography.textStyle()
    )
}

object FizySectionItems {

    @Suppress("UNCHECKED_CAST")
    @Composable
    @ComposableTarget
    @JvmStatic
    fun fizySectionRectangleMoodItem(
        modifier: Modifier,
        fizySectionItem: FizySectionItem<*>,
        onClickSectionItem: Gg.l_2<in FizySectionItem<*>, M_2>,
        composer: n_2?,
        changed: Int
    ) {
        var dirty = changed
        // A null composer throws NullPointerException here, so callers must always pass one.
        val restartComposer = composer!!.l(40408071)
        // Each parameter has its own 3-bit slot in changed: bits 1-3 for modifier, bits 4-6 for
        // the item and bits 7-9 for the callback. A slot is filled in here only when the caller
        // left it at 0.
        if ((changed and 14) == 0) {
            dirty = (if (restartComposer.X(modifier)) 4 else 2) or changed
        }
        if ((changed and 112) == 0) {
            dirty = dirty or if (restartComposer.X(fizySectionItem)) 32 else 16
        }
        if ((changed and 896) == 0) {
            dirty = dirty or if (restartComposer.F(onClickSectionItem)) 256 else 128
        }
        // 731 keeps bit 0 and bits 1, 3, 4, 6, 7 and 9. 146 is 2 + 16 + 128, so the body is
        // skipped only when every slot holds its low value and bit 0 is clear.
        if ((dirty and 731) == 146 && restartComposer.n()) {
            restartComposer.O()
        } else {
            if (q_2.J()) {
                q_2.S(40408071, dirty, -1, "com.sysabex.gncplay.view.fragment.discovery.compose.FizySectionRectangleMoodItem (FizySectionItems.kt:1198)")
            }
            val clippedModifier = i0.g_2.a(modifier, h_2.c(Y0.i_2.g(10f)))
            restartComposer.Y(-854176565)
            // The click action captures only the item and the callback, so it is rebuilt when
            // either slot reads 256 or 32. A new modifier alone reuses the stored action.
            val clickInvalid = ((dirty and 896) == 256) or ((dirty and 112) == 32)
            var clickAction = restartComposer.D()
            // The stored value is also replaced when the comparison with n_2.a.a() holds, as it
            // does for an empty slot on first composition.
            if (clickInvalid || clickAction == n_2.a.a()) {
                clickAction = object : u_2<M_2>(0), Gg.a_2<M_2> {
                    override fun invoke(): M_2 {
                        onClickSectionItem.invoke(fizySectionItem)
                        return M_2.a
                    }
                }
                restartComposer.v(clickAction)
            }
            // The slot holds Any, so the cast restores the function type. Whatever was stored must
            // be a Gg.a_2.
            val onClick = clickAction as Gg.a_2<M_2>
            restartComposer.R()
            val clickableModifier = androidx.compose.foundation.e_2.d(clippedModifier, false, null, null, onClick, 7, null)

            // Box holding the image with the icon and title column on top
            val alignment = e0.c_2.a
            val boxPolicy = androidx.compose.foundation.layout.f_2.h(alignment.e(), false)
            val compositeKeyHash = S.k_2.a(restartComposer, 0)
            val localMap = restartComposer.t()
            val materializedModifier = androidx.compose.ui.c_2.e(restartComposer, clickableModifier)
            val uiNode = D0.g_2.i0
            val nodeConstructor = uiNode.a()
            if (restartComposer.o() !is S.g_2) {
                S.k_2.c()
            }
            restartComposer.J()
            if (restartComposer.i()) {
                restartComposer.N(nodeConstructor)
            } else {
                restartComposer.u()
            }
            val updater = G1_2.a(restartComposer)
            G1_2.c(updater, boxPolicy, uiNode.e())
            G1_2.c(updater, localMap, uiNode.g())
            val setCompositeKeyHash = uiNode.b()
            if (updater.i() || updater.D() != compositeKeyHash) {
                updater.v(compositeKeyHash)
                updater.L(compositeKeyHash, setCompositeKeyHash)
            }
            G1_2.c(updater, materializedModifier, uiNode.f())
            // (dirty shl 3) and 896 moves the item slot from bits 4-6 into bits 7-9, because the
            // item is the third argument here. For example, 32 shl 3 = 256.
            sectionItemImage(s_2.f(Modifier, 0.0f, 1, null), false, fizySectionItem, null, null, null, restartComposer, ((dirty shl 3) and 896) or 6, 58)

            val horizontalAlignment = alignment.g()
            val columnPolicy = v.i_2.a(v.b_2.a.g(), horizontalAlignment, restartComposer, 48)
            val columnKeyHash = S.k_2.a(restartComposer, 0)
            val columnLocalMap = restartComposer.t()
            val columnModifier = androidx.compose.ui.c_2.e(restartComposer, Modifier)
            val columnConstructor = uiNode.a()
            if (restartComposer.o() !is S.g_2) {
                S.k_2.c()
            }
            restartComposer.J()
            if (restartComposer.i()) {
                restartComposer.N(columnConstructor)
            } else {
                restartComposer.u()
            }
            val columnUpdater = G1_2.a(restartComposer)
            G1_2.c(columnUpdater, columnPolicy, uiNode.e())
            G1_2.c(columnUpdater, columnLocalMap, uiNode.g())
            val setColumnKeyHash = uiNode.b()
            if (columnUpdater.i() || columnUpdater.D() != columnKeyHash) {
                columnUpdater.v(columnKeyHash)
                columnUpdater.L(columnKeyHash, setColumnKeyHash)
            }
            G1_2.c(columnUpdater, columnModifier, uiNode.f())
            remoteImage(s_2.i(Modifier, Y0.i_2.g(34f)), fizySectionItem.iconUrl, null, null, 0, null, null, null, null, null, restartComposer, 6, 1020)
            e0_2.a(s_2.t(Modifier, Y0.i_2.g(5f)), restartComposer, 6)
            R0_2.b(fizySectionItem.title, null, AppColors.textColor(restartComposer, 0), y_2.i(18), null, null, AppTypography.titleFontFamily(), 0L, null, V0.j_2.h(V0.j_2.b.a()),
                0L, 0, false, 0, 0, null, AppTypography.titleTextStyle(), restartComposer, 1575936, 1572864, 64946)
            // These two calls pair with the two J() calls above: the inner column closes first,
            // then the box. Adding or removing a node means keeping these pairs in step.
            restartComposer.x()
            restartComposer.x()
            if (q_2.J()) {
                q_2.R()
            }
        }
        // This reruns with the caller's original changed, not dirty, with bit 0 set. Since 146 has
        // bit 0 clear, a dirty value with bit 0 set always takes the full path.
        val updateScope = restartComposer.p()
        if (updateScope != null) {
            updateScope.a(object : u_2<M_2>(2), p_2<n_2, Int, M_2> {
                override fun invoke(recomposer: n_2, force: Int): M_2 {
                    fizySectionRectangleMoodItem(modifier, fizySectionItem, onClickSectionItem, recomposer, Q0_2.a(changed or 1))
                    return M_2.a
                }
            })
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    @ComposableTarget
    @JvmStatic
    fun fizySectionSquareItem(
        modifier: Modifier,
        fizySectionItem: FizySectionItem<*>,
        onClickSectionItem: Gg.l_2<in FizySectionItem<*>, M_2>,
        composer: n_2?,
        changed: Int
    ) {
        var dirty = changed
        // This uses the same slot layout as the mood item: modifier in bits 1-3, item in 4-6,
        // callback in 7-9.
        val restartComposer = composer!!.l(279866984)
        if ((changed and 14) == 0) {
            dirty = (if (restartComposer.X(modifier)) 4 else 2) or changed
        }
        if ((changed and 112) == 0) {
            dirty = dirty or if (restartComposer.X(fizySectionItem)) 32 else 16
        }
        if ((changed and 896) == 0) {
            dirty = dirty or if (restartComposer.F(onClickSectionItem)) 256 else 128
        }
        if ((dirty and 731) == 146 && restartComposer.n()) {
            restartComposer.O()
        } else {
            if (q_2.J()) {
                q_2.S(279866984, dirty, -1, "com.sysabex.gncplay.view.fragment.discovery.compose.FizySectionSquareItem (FizySectionItems.kt:584)")
            }
            restartComposer.Y(-196871549)
            val itemDirty = dirty and 112
            var maxLinesValue = restartComposer.D()
            // Only the item slot reading 32 forces a fresh maxLines. A new modifier or callback
            // keeps the cached count.
            if (itemDirty == 32 || maxLinesValue == n_2.a.a()) {
                // Playlists may show two lines of text, other items one
                maxLinesValue = if (fizySectionItem.data is Playlist) 2 else 1
                restartComposer.v(maxLinesValue)
            }
            // The slot holds Any, so the cached Int is read back through Number.
            val maxLines = (maxLinesValue as Number).toInt()
            restartComposer.R()
            // (dirty and 14) or itemDirty keeps the modifier and item slots in place. This matches
            // the parameter order of itemModifier.
            val itemModifier = ItemModifiers.itemModifier(modifier, fizySectionItem, restartComposer, (dirty and 14) or itemDirty)
            restartComposer.Y(-196863804)
            // The item slot is tested as 32 and the callback slot as 256. Either one changing
            // rebuilds the click action.
            val clickInvalid = (itemDirty == 32) or ((dirty and 896) == 256)
            var clickAction = restartComposer.D()
            if (clickInvalid || clickAction == n_2.a.a()) {
                clickAction = object : u_2<M_2>(0), Gg.a_2<M_2> {
                    override fun invoke(): M_2 {
                        onClickSectionItem.invoke(fizySectionItem)
                        return M_2.a
                    }
                }
                restartComposer.v(clickAction)
            }
            val onClick = clickAction as Gg.a_2<M_2>
            restartComposer.R()
            val clickableModifier = androidx.compose.foundation.e_2.d(itemModifier, false, null, null, onClick, 7, null)

            // Column with the square image, the title and the text below
            val columnPolicy = v.i_2.a(v.b_2.a.g(), e0.c_2.a.k(), restartComposer, 0)
            val compositeKeyHash = S.k_2.a(restartComposer, 0)
            val localMap = restartComposer.t()
            val materializedModifier = androidx.compose.ui.c_2.e(restartComposer, clickableModifier)
            val uiNode = D0.g_2.i0
            val nodeConstructor = uiNode.a()
            if (restartComposer.o() !is S.g_2) {
                S.k_2.c()
            }
            restartComposer.J()
            if (restartComposer.i()) {
                restartComposer.N(nodeConstructor)
            } else {
                restartComposer.u()
            }
            val updater = G1_2.a(restartComposer)
            G1_2.c(updater, columnPolicy, uiNode.e())
            G1_2.c(updater, localMap, uiNode.g())
            val setCompositeKeyHash = uiNode.b()
            if (updater.i() || updater.D() != compositeKeyHash) {
                updater.v(compositeKeyHash)
                updater.L(compositeKeyHash, setCompositeKeyHash)
            }
            G1_2.c(updater, materializedModifier, uiNode.f())
            // This moves the item slot down to bits 1-3 for callees whose first parameter is the
            // item. For example, 32 shr 3 = 4.
            val itemChanged = (dirty shr 3) and 14
            fizySectionSquareItemImage(fizySectionItem, restartComposer, itemChanged)
            e0_2.a(s_2.i(Modifier, Y0.i_2.g(10f)), restartComposer, 6)
            sectionItemTitle(fizySectionItem, restartComposer, itemChanged)
            val textContent = object : u_2<M_2>(2), p_2<n_2, Int, M_2> {
                @Composable
                @ComposableTarget
                override fun invoke(contentComposer: n_2, contentChanged: Int): M_2 {
                    // 11 keeps bits 0, 1 and 3, so the content is skipped only when the result is
                    // exactly 2.
                    if ((contentChanged and 11) == 2 && contentComposer.n()) {
                        contentComposer.O()
                    } else {
                        if (q_2.J()) {
                            q_2.S(-1091241245, contentChanged, -1, "com.sysabex.gncplay.view.fragment.discovery.compose.FizySectionSquareItem.<anonymous>.<anonymous> (FizySectionItems.kt:608)")
                        }
                        // maxLines is read from the outer scope, so a Playlist subtitle gets up to
                        // two lines.
                        sectionItemText(fizySectionItem.subtitle, 0L, maxLines, null, contentComposer, 0, 10)
                        if (q_2.J()) {
                            q_2.R()
                        }
                    }
                    return M_2.a
                }
            }
            sectionItemInfo(Modifier, fizySectionItem.label, null, a0.c_2.e(-1091241245, true, textContent, restartComposer, 54) as p_2<n_2, Int, M_2>, restartComposer, 3078, 4)
            restartComposer.x()
            if (q_2.J()) {
                q_2.R()
            }
        }
        val updateScope = restartComposer.p()
        if (updateScope != null) {
            updateScope.a(object : u_2<M_2>(2), p_2<n_2, Int, M_2> {
                override fun invoke(recomposer: n_2, force: Int): M_2 {
                    fizySectionSquareItem(modifier, fizySectionItem, onClickSectionItem, recomposer, Q0_2.a(changed or 1))
                    return M_2.a
                }
            })
        }
    }

    @Composable
    @ComposableTarget
    @JvmStatic
    fun fizySectionSquareItemImage(
        fizySectionItem: FizySectionItem<*>,
        composer: n_2?,
        changed: Int
    ) {
        val restartComposer = composer!!.l(-364221323)
        // There is a single item slot in bits 1-3. When the caller already set it, changed is used
        // unchanged.
        val dirty = if ((changed and 14) == 0) {
            (if (restartComposer.X(fizySectionItem)) 4 else 2) or changed
        } else {
            changed
        }
        // The value is 2 only when bit 1 is set and bits 0 and 3 are clear.
        if ((dirty and 11) == 2 && restartComposer.n()) {
            restartComposer.O()
        } else {
            if (q_2.J()) {
                q_2.S(-364221323, dirty, -1, "com.sysabex.gncplay.view.fragment.discovery.compose.FizySectionSquareItemImage (FizySectionItems.kt:710)")
            }
            // (dirty shl 6) and 896 moves the item slot from bits 1-3 to bits 7-9, the third
            // argument of sectionItemImage. For example, 4 shl 6 = 256.
            sectionItemImage(i0.g_2.a(androidx.compose.foundation.layout.c_2.b(s_2.h(Modifier, 0.0f, 1, null), 1.0f,
                false, 2, null), h_2.c(Y0.i_2.g(10f))), false, fizySectionItem, null, null, null, restartComposer, (dirty shl 6) and 896, 58)
            if (q_2.J()) {
                q_2.R()
            }
        }
        val updateScope = restartComposer.p()
        if (updateScope != null) {
            updateScope.a(object : u_2<M_2>(2), p_2<n_2, Int, M_2> {
                override fun invoke(recomposer: n_2, force: Int): M_2 {
                    fizySectionSquareItemImage(fizySectionItem, recomposer, Q0_2.a(changed or 1))
                    return M_2.a
                }
            })
        }
    }

    @Composable
    @ComposableTarget
    @JvmStatic
    fun squareItemImageWithNumber(
        fizySectionItem: FizySectionItem<*>,
        index: Int,
        composer: n_2?,
        changed: Int
    ) {
        var dirty = changed
        val restartComposer = composer!!.l(-956663997)
        if ((changed and 14) == 0) {
            dirty = (if (restartComposer.X(fizySectionItem)) 4 else 2) or changed
        }
        if ((changed and 112) == 0) {
            // The index gets the second slot, bits 4-6, with 32 or 16 as for the item elsewhere.
            dirty = dirty or if (restartComposer.f(index)) 32 else 16
        }
        // 91 keeps bits 0, 1, 3, 4 and 6. 18 is 2 + 16, the low value in both slots.
        if ((dirty and 91) == 18 && restartComposer.n()) {
            restartComposer.O()
        } else {
            if (q_2.J()) {
                q_2.S(-956663997, dirty, -1, "com.sysabex.gncplay.view.fragment.discovery.compose.FizySectionSquareItemImageWithNumber (FizySectionItems.kt:776)")
            }
            val density: Y0.e_2 = restartComposer.I(o0_2.e())
            restartComposer.Y(953843484)
            var strokeWidthValue = restartComposer.D()
            // Unlike the other cached values, this one has no dirty-bit test. It is computed only
            // when the slot is empty and is then reused.
            if (strokeWidthValue == n_2.a.a()) {
                // Width of the number outline: 1dp in pixels
                strokeWidthValue = density.j1(Y0.i_2.g(1f))
                restartComposer.v(strokeWidthValue)
            }
            val strokeWidth = (strokeWidthValue as Number).toFloat()
            restartComposer.R()
            val squareModifier = androidx.compose.foundation.layout.c_2.b(s_2.h(Modifier, 0.0f, 1, null), 1.0f,
                false, 2, null)
            // The outer box and the image share this radius so their clipped corners line up.
            val cornerRadius = 10f
            val clippedModifier = i0.g_2.a(squareModifier, h_2.c(Y0.i_2.g(cornerRadius)))
            val alignment = e0.c_2.a
            val boxPolicy = androidx.compose.foundation.layout.f_2.h(alignment.o(), false)
            val compositeKeyHash = S.k_2.a(restartComposer, 0)
            val localMap = restartComposer.t()
            val materializedModifier = androidx.compose.ui.c_2.e(restartComposer, clippedModifier)
            val uiNode = D0.g_2.i0
            val nodeConstructor = uiNode.a()
            if (restartComposer.o() !is S.g_2) {
                S.k_2.c()
            }
            restartComposer.J()
            if (restartComposer.i()) {
                restartComposer.N(nodeConstructor)
            } else {
                restartComposer.u()
            }
            val updater = G1_2.a(restartComposer)
            G1_2.c(updater, boxPolicy, uiNode.e())
            G1_2.c(updater, localMap, uiNode.g())
            val setCompositeKeyHash = uiNode.b()
            if (updater.i() || updater.D() != compositeKeyHash) {
                updater.v(compositeKeyHash)
                updater.L(compositeKeyHash, setCompositeKeyHash)
            }
            G1_2.c(updater, materializedModifier, uiNode.f())
            val boxScope = androidx.compose.foundation.layout.h_2.a
            sectionItemImage(i0.g_2.a(androidx.compose.foundation.layout.c_2.b(s_2.h(Modifier, 0.0f, 1, null), 1.0f, false, 2, null),
                h_2.c(Y0.i_2.g(cornerRadius))), false, fizySectionItem, SectionImageOptions(false, false), null, null, restartComposer, (dirty shl 6) and 896, 50)
            val numberStartPadding = 8f
            val paddedModifier = androidx.compose.foundation.layout.p_2.m(Modifier, Y0.i_2.g(numberStartPadding), 0.0f, 0.0f, 0.0f,
                14, null)
            // The filled and outlined copies use the same padding, offset and alignment so the
            // outline sits exactly over the fill. Changing one requires changing the other.
            val numberOffsetY = 20f
            val filledNumberModifier = boxScope.a(androidx.compose.foundation.layout.m_2.c(paddedModifier, 0.0f, Y0.i_2.g(numberOffsetY), 1,
                null), alignment.d())
            // The displayed number is one-based: index 0 shows "01", index 9 shows "10". %02d only
            // pads, so index 99 shows "100" and index -2 shows "-1".
            val number = index + 1
            // The number is drawn twice: filled at half alpha, then outlined on top
            val filledNumber = String.format("%02d", number)
            R0_2.b(filledNumber, filledNumberModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                W_2(B0_2.n(AppColors.numberFillColor(), 0.5f, 0.0f, 0.0f, 0.0f, 14, null), y_2.i(42), null, null, null,
                    AppTypography.numberFontFamily(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0,
                    null, 16777180, null), restartComposer, 0, 1572864, 65532)
            val outlinedNumberModifier = boxScope.a(androidx.compose.foundation.layout.m_2.c(androidx.compose.foundation.layout.p_2.m(Modifier,
                Y0.i_2.g(numberStartPadding), 0.0f, 0.0f, 0.0f, 14, null), 0.0f, Y0.i_2.g(numberOffsetY), 1, null), alignment.d())
            val outlinedNumber = String.format("%02d", number)
            // This is composed after the filled copy so the stroke lies above it inside the box.
            R0_2.b(outlinedNumber, outlinedNumberModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                W_2(AppColors.numberOutlineColor(), y_2.i(42), null, null, null, AppTypography.numberFontFamily(), null, 0L, null, null, null, 0L, null,
                    null, n0.m_2(strokeWidth, 0.0f, 0, 0, null, 30, null), 0, 0, 0L, null, null, null, 0, 0, null,
                    16760796, null), restartComposer, 0, 0, 65532)
            restartComposer.x()
            if (q_2.J()) {
                q_2.R()
            }
        }
        val updateScope = restartComposer.p()
        if (updateScope != null) {
            updateScope.a(object : u_2<M_2>(2), p_2<n_2, Int, M_2> {
                override fun invoke(recomposer: n_2, force: Int): M_2 {
                    // The index is captured here so that a rerun draws the same number.
                    squareItemImageWithNumber(fizySectionItem, index, recomposer, Q0_2.a(changed or 1))
                    return M_2.a
                }
            })
        }
    }

}

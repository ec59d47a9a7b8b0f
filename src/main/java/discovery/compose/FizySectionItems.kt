/*
 * Builds the Compose cards, headers and small text and progress pieces that show discovery section
 * items. Each card takes a ContentItem or FizySectionItem, wraps its layout in a clickable that
 * hands the item back, and draws its cover through FizySectionItemImage. FizySectionItemImage
 * picks a content-type icon and a shadow orientation from the item's class and passes them to
 * FizyImage. FizyImage loads the image with Coil and, on success, may run a Palette over the
 * bitmap; applyShadowColors turns the result into the shadow layer colours and into a colour
 * callback. The wave and circle cards keep that colour in local state to tint their backdrops and
 * borders, so they recompose once it arrives.
 */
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.em
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.graphics.drawscope.Stroke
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
import app.compose.extensions.isPlayingNow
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
import bitmap.palette.PaletteFilters
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import androidx.annotation.StringRes
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.toArgb
import com.sysabex.gncplay.util.ColorUtil
import theme.fizyColorDefault
import androidx.annotation.ColorInt
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.platform.testTag
import androidx.core.graphics.ColorUtils
import com.sysabex.model.MainTimelineItem
import app.theme.AppTypography
import discovery.compose.FizySectionItem

/**
 * Vertical card: a 160dp-high cover clipped to 10dp corners, a 10dp gap, then the circle content
 * and the text row. The whole column is one click target that hands the item back to
 * onClickSectionItem.
 */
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
        FizySectionItemImage(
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

/**
 * Video card with a frame and a play glyph over a 160dp cover, and the title below. Box stacks its
 * children in order, so the cover is drawn first, the frame over it and the play icon last, on
 * top.
 */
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
            // isGreyBorder picks which frame drawable overlays the cover. The frame is given the
            // same 160dp height as the cover so the two line up.
            Image(
                painter = painterResource(if(isGreyBorder)R.drawable.artist_video_border_grey else R.drawable.artist_video_border_colored),
                contentDescription = "",
                modifier = Modifier.height(160.dp).fillMaxHeight(),
            )
            // Anchored at the top start with a 12dp inset and a height of 13dp, so it sits inside
            // the frame's corner.
            Image(
                painter = painterResource(R.drawable.icon_player_play),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 12.dp, top = 12.dp)
                    .height(13.dp),
                alignment = Alignment.TopStart
            )
        }

        Spacer(modifier = Modifier.height(10.dp))

        // Shows up to two lines and ellipsizes the rest. includeFontPadding false drops the
        // platform's extra font padding, so the gap under the cover stays at the 10dp of the
        // spacer.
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

/**
 * Video-list card whose click passes the whole items list along with the item, so the handler can
 * act on the item among its neighbours. The options icon has its own clickable, which takes the
 * tap before the card's click, so tapping it calls only onClickThreeDots.
 */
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
        if (fizySectionItem.item is Playlist) 2 else 1
    }
    Column(
        modifier = modifier.explicitVisibility(fizySectionItem).clickable {
            onClickSectionItem(
                fizySectionItem, items
            )
        },
        verticalArrangement = Arrangement.Top
    ) {
        // Cover at 1.5 to 1 width to height, so a 150dp-wide card gets a 100dp-high cover, with
        // 5dp corners.
        FizySectionItemImage(
            modifier = Modifier
                .aspectRatio(1.5f)
                .fillMaxWidth()
                .clip(RoundedCornerShape(5.dp)),
            fizySectionItem = fizySectionItem
        )
        Spacer(modifier = Modifier.height(10.dp))
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the text column all the width left after the 10dp spacer and the
            // icon, so long text is cut instead of pushing the icon out of the row.
            Column(modifier = Modifier.weight(1f)) {
                FizySectionCircleContent(fizySectionItem)
                ExplicitContentRow(Modifier, fizySectionItem.isEnabled) {
                    FizySectionItemText(fizySectionItem.imageUrl, maxLines = maxLines)
                }
            }

            Spacer(modifier = Modifier.width(10.dp))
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

/**
 * Same type-icon choice as FizySectionItemImage, but with no shadow because shadowType is fixed to
 * NONE, and AudioBook falls to 0 here. A zero icon id makes FizyImage skip the icon overlay.
 * onImageLoaded goes to FizyImage as onDominantColor, so it receives the cover's palette colour,
 * and a non-null value is what makes the palette step run.
 */
@Composable
fun FizySectionVideoItemImage(
    modifier: Modifier,
    fizySectionItem: ContentItem<*>,
    coverImageProperties: CoverImageProperties = CoverImageProperties(),
    onImageLoaded: ((Color) -> Unit)? = null,
    imageDefaults: ContentScale = ContentScale.FillHeight
) {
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

    FizyImage(
        modifier = modifier,
        imagePath = fizySectionItem.subtitle,
        placeholderResId = fizySectionItem.rank,
        errorResId = fizySectionItem.rank,
        count = iconData,
        shadowType = Orientation.NONE,
        onDominantColor = onImageLoaded,
        contentScale = imageDefaults
    )
}

/**
 * Episode-style card: a blurred backdrop, the cover, a duration badge, then the text and a play or
 * pause icon. Tapping the card calls onClickSectionItem with the item only. Tapping the icon calls
 * onClickPlay with the item and the whole list.
 */
@Composable
fun FizySectionVideoWithDurationItem(
    modifier: Modifier,
    items: List<ContentItem<*>>,
    fizySectionItem: ContentItem<*>,
    onClickSectionItem: (ContentItem<*>) -> Unit,
    onClickPlay: (ContentItem<*>, List<ContentItem<*>>) -> Unit
) {
    val maxLines = remember(fizySectionItem) { if (fizySectionItem.item is Playlist) 2 else 1 }

    //#Region Playing state-STARTS
    var isPlaying by remember { mutableStateOf(false) }

    // Remembered without keys so isPlayingNow gets the same callback instance on every
    // recomposition. The callback only flips the local flag that picks the play or pause icon.
    val onPlayingChange = remember { { playing: Boolean -> isPlaying = playing } }
    fizySectionItem.isPlayingNow(onPlayingChange)
    //#Region Playing state-ENDS

    val card = modifier.explicitVisibility(fizySectionItem).clickable(
        onClick = remember(onClickSectionItem, fizySectionItem) { { onClickSectionItem(fizySectionItem) } }
    )
    // The card's click lambda is remembered per callback and item, so clickable gets the same
    // instance until either changes.
    Column(card) {
        // The Box is twice as wide as high, so a 300dp-wide card is 150dp tall. Children stack in
        // order, so the faint, enlarged copy of the cover is drawn first and sits behind the rest.
        // The outer rounded clip keeps that copy inside the card.
        Box(Modifier.fillMaxWidth().aspectRatio(2f)) {
            // Blurred, enlarged cover drawn faintly behind the item image
            FizyImage(
                modifier = Modifier
                    .aspectRatio(2f)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .alpha(0.25f)
                    .blur(9.dp)
                    .graphicsLayer(scaleX = 3f, scaleY = 3f)
                    .clipToBounds(),
                imagePath = fizySectionItem.subtitle
            )

            // The cover takes 76% of the width as a square and has both CoverImageProperties flags
            // set to false. It is given no alignment, so it sits at the Box's top start.
            FizySectionItemImage(
                modifier = Modifier.fillMaxWidth(0.76f).aspectRatio(1f),
                fizySectionItem = fizySectionItem,
                coverProperties = CoverImageProperties(false, false)
            )

            // Duration badge
            Row(
                modifier = Modifier
                    .padding(8.dp)
                    .align(Alignment.BottomEnd)
                    .clip(RoundedCornerShape(5.dp))
                    .background(Color.Black.copy(alpha = 0.5f))
                    .padding(horizontal = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A 20dp video icon with a 4dp gap before the duration text.
                Image(
                    painter = painterResource(id = R.drawable.ic_video_podcast),
                    contentDescription = "",
                    modifier = Modifier.padding(end = 4.dp).size(20.dp)
                )
                // Only Episode items have a duration here. formatElapsedTime reads the value as
                // seconds, so 3725 shows "1:02:05" and 95 shows "01:35". Any other item type
                // leaves the text empty, while the badge and its icon still show.
                Text(
                    text = (fizySectionItem.item as? Episode)?.let {
                        DateUtils.formatElapsedTime(it.duration.toLong())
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
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(Modifier.weight(1f)) {
                FizySectionCircleContent(fizySectionItem)
                ExplicitContentRow(Modifier, fizySectionItem.isEnabled) {
                    FizySectionItemText(fizySectionItem.title, maxLines = maxLines)
                }
            }

            Spacer(Modifier.width(10.dp))

            // The icon follows isPlaying, which changes only through the callback given to
            // isPlayingNow. It is 36dp and has its own click.
            Icon(
                painter = painterResource(id = if (isPlaying) R.drawable.ic_player_pause else R.drawable.ic_player_play),
                contentDescription = "",
                modifier = Modifier.size(36.dp).clickable { onClickPlay(fizySectionItem, items) },
                tint = iconTint()
            )
        }
    }
}

/**
 * Wave card: the tinted ring backdrop from FizySectionWaveItemBg, then the circle content and the
 * text, with the explicit mark when isEnabled is set.
 */
@Composable
fun FizySectionWaveItem(
    modifier: Modifier,
    fizySectionItem: ContentItem<*>,
    onClickSectionItem: (ContentItem<*>) -> Unit
) {

    // Despite its name, fontSize holds a line count: 2 for playlists and 1 otherwise. It is passed
    // below as maxLines.
    val fontSize = remember(fizySectionItem) {
        if (fizySectionItem.item is Playlist) 2 else 1
    }

    val itemModifier = modifier
        .explicitVisibility(fizySectionItem)
        .clickable(onClick = {  onClickSectionItem(fizySectionItem) })

    Column(
        modifier = itemModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FizySectionWaveItemBg(fizySectionItem = fizySectionItem)

        Spacer(modifier = Modifier.height(10.dp))

        FizySectionCircleContent(item = fizySectionItem)

        ExplicitContentRow(Modifier, showExplicit = fizySectionItem.isEnabled) {
            FizySectionItemText(
                text = fizySectionItem.imageUrl,
                maxLines = fontSize
            )
        }
    }

}

/**
 * Square backdrop with two discs and a round cover, all tinted by the colour the cover's palette
 * reports. The centred Box stacks the 20%-alpha rounded square, a disc at 88% of the width, a disc
 * at 75% of the width, then the cover at 62%. Both discs are 10% alpha and the smaller lies over
 * the larger, so the middle is tinted twice and the edges read as rings. The tint starts
 * transparent, so the backdrop is invisible until the palette answers. The state is remembered
 * without a key, so a new item in the same slot keeps the old tint until its own colour arrives.
 */
@Composable
fun FizySectionWaveItemBg(fizySectionItem: ContentItem<*>) {

    // Tint of the rings, taken from the colour reported by the image.
    var color: Color by remember { mutableStateOf(Color.Transparent) }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .background(color.copy(0.2f), RoundedCornerShape(10.dp)),
        contentAlignment = Alignment.Center
    ) {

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

        // clickListener receives the palette colour, not a click: FizySectionItemImage passes it
        // to FizyImage as onDominantColor. Because it is non-null, FizyImage runs the palette even
        // though this cover draws no shadow.
        FizySectionItemImage(
            modifier = Modifier
                .fillMaxWidth(0.62f)
                .aspectRatio(1f)
                .clip(CircleShape),
            fizySectionItem = fizySectionItem,
            coverProperties = CoverImageProperties(false, false),
            clickListener = { color = it }
        )

    }
}

/**
 * Smaller wave card: the same backdrop, but no circle content. The text is contentId, on up to two
 * lines.
 */
@Composable
fun FizySectionWaveSmallItem(
    modifier: Modifier,
    fizySectionItem: ContentItem<*>,
    onClickSectionItem: (ContentItem<*>) -> Unit
) {

    val itemModifier = modifier
        .explicitVisibility(fizySectionItem)
        .clickable(onClick = {  onClickSectionItem(fizySectionItem) })

    Column(
        modifier = itemModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FizySectionWaveItemBg(fizySectionItem = fizySectionItem)

        Spacer(modifier = Modifier.height(10.dp))

        ExplicitContentRow(Modifier, showExplicit = fizySectionItem.isEnabled) {
            FizySectionItemText(
                text = fizySectionItem.contentId,
                maxLines = 2
            )
        }
    }
}

// Two rounded layers under the bottom edge of the parent, shifted down to look like a stack.
@Composable
fun BoxScope.ShadowHorizontal(
    color1: Color = Color.Green,
    color2: Color = Color.Green
) {
    Box(
        modifier = Modifier.align(Alignment.BottomCenter)
    ) {
        // Drawn first, so it lies behind: the back layer is 94% wide, pushed 8dp down and filled
        // with color2. Each layer is 16dp tall and aligned to the bottom, so the part pushed past
        // the image's bottom edge shows below it.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth(0.94f)
                .height(16.dp)
                .offset(x = 0.dp, y = 8.dp)
                .clip(RoundedCornerShape(18.dp))
                .background(color2)
        ) {}

        // The front layer is 97% wide, pushed 4dp down and filled with color1. FizyImage passes
        // its 0.8-alpha colour as color1 and its 0.5-alpha colour as color2, so the nearer layer
        // is the more opaque one.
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
    color1: Color = Color.Green,
    color2: Color = Color.Green
) {
    // matchParentSize sizes this layer to the surrounding Box without changing that Box's own
    // size.
    Box(
        modifier = Modifier.matchParentSize()
    ) {
        // The back layer is 94% of the height, shifted 6dp past the end edge and filled with
        // color2.
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .fillMaxHeight(0.94f)
                .width(16.dp)
                .offset(x = 6.dp, y = 0.dp)
                .clip(RoundedCornerShape(18.dp))
                .background(color2)
        ) {}

        // The front layer is 97% of the height, shifted 3dp and filled with color1. It is drawn
        // second, so it lies on top.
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

/**
 * Draws a 4dp progress bar only for ContainerItem items whose type is exactly "EPISODE"; anything
 * else emits nothing. Progress compares lastListeningSecond with duration.
 */
@Composable
fun ContainerProgressBar(
    modifier: Modifier,
    fizySectionItem: ContentItem<*>
) {
    // The as? cast yields null for any other type, and the elvis return leaves before anything is
    // drawn.
    val containerItem = fizySectionItem.item as? ContainerItem ?: return

    val isEpisode = remember(fizySectionItem) {
        // The match is exact and case-sensitive, and it is remembered per item so it is not
        // repeated on each recomposition.
        containerItem.type == "EPISODE"
    }

    if (!isEpisode) return

    Box(
        modifier = modifier
    ) {
        HorizontalRoundedCornerProgress(
            Modifier
                .height(4.dp)
                .fillMaxWidth(),
            containerItem.lastListeningSecond,
            containerItem.duration
        )
    }
}

/**
 * Progress bar for square cards. Episode compares lastListeningSecond with duration, and AudioBook
 * compares it with chapterTotalDuration; every other type draws nothing.
 */
@Composable
fun SquareContainerProgressBar(
    fizySectionItem: ContentItem<*>
) {
    when (fizySectionItem.item) {
        is Episode -> {
            val episodeItem = remember(fizySectionItem) {
                // The cast matches the branch just taken, and remember keys it on the item.
                fizySectionItem.item as Episode
            }

            HorizontalRoundedCornerProgress(
                Modifier
                    .height(4.dp)
                    .fillMaxWidth(),
                episodeItem.lastListeningSecond,
                episodeItem.duration
            )
        }
        is AudioBook -> {
            // Same as the Episode branch above, but the total comes from chapterTotalDuration.
            val audiobookItem = remember(fizySectionItem) {
                fizySectionItem.item as AudioBook
            }

            HorizontalRoundedCornerProgress(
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
    if (showExplicit) {
        Row(modifier = modifier, verticalAlignment = verticalAlignment) {
            ExplicitIcon(Modifier)
            // A 4dp gap separates the mark from the content.
            Spacer(modifier = Modifier.size(4.dp))
            content()
        }
    } else {
        // Without the mark the content is emitted bare, with no Row, so modifier and
        // verticalAlignment have no effect in this case.
        content()
    }
}

/**
 * A 16dp explicit icon with 1dp padding, so the glyph fills 14dp. It is tinted a partly
 * transparent white.
 */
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

/**
 * Loads imagePath with Coil inside a Box, with optional stacked shadow layers behind it and a type
 * icon over it. On a successful load it calls onImageLoaded. Then, when a shadow is wanted or
 * onDominantColor is set, it runs a Palette over the bitmap and hands the result to
 * applyShadowColors. That fills shadowColors, which recomposes the shadow layers in the picked
 * colour, and reports the colour to onDominantColor. Callers pass a drawable id as count, and 0
 * means no icon.
 */
@Composable
fun FizyImage(
    modifier: Modifier,
    imagePath: String,
    placeholderResId: Int? = null,
    errorResId: Int? = null,
    count: Int = 0,
    shadowType: Orientation = Orientation.NONE,
    onImageLoaded: (() -> Unit)? = null,
    onDominantColor: ((Color) -> Unit)? = null,
    contentScale: ContentScale = ContentScale.Crop,
    contentDescription: String? = ""
) {
    Box {
        // Remembered without keys, so the pair outlives changes of imagePath. It starts
        // Unspecified and changes only when a palette result arrives.
        val shadowColors = remember { mutableStateOf(Pair(Color.Unspecified, Color.Unspecified)) }

        // The shadow is emitted before AsyncImage, so the Box draws it under the image.
        when (shadowType) {
            Orientation.NONE -> {}
            Orientation.VERTICAL -> ShadowVertical(shadowColors.value.first, shadowColors.value.second)
            Orientation.HORIZONTAL -> ShadowHorizontal(shadowColors.value.first, shadowColors.value.second)
            else -> {}
        }

        val context = LocalContext.current
        // Hardware bitmaps can't be read back, so the palette needs a software bitmap
        val request = ImageRequest.Builder(context)
            .data(imagePath)
            .crossfade(true)
            .allowHardware(false)
            .build()

        // A resource is looked up only when an id is given. A null id leaves Coil with no
        // placeholder or error painter.
        val placeholder = placeholderResId?.let { painterResource(it) }
        val errorPainter = errorResId?.let { painterResource(it) }

        // Remembered per shadowType and callbacks, so AsyncImage gets the same onSuccess instance
        // across recompositions.
        val requestListener = remember(shadowType, onImageLoaded, onDominantColor) {
            { state: AsyncImagePainter.State.Success ->
                onImageLoaded?.invoke()
                // Skips the palette work when neither a shadow nor a caller would use its colour.
                if (shadowType != Orientation.NONE || onDominantColor != null) {
                    // toBitmap needs readable pixels, which the allowHardware(false) request
                    // ensures. generate with a listener works asynchronously, so the colours land
                    // after the image is already on screen. clearFilters drops the default filters
                    // before PaletteFilters adds its own.
                    Palette.Builder(state.result.drawable.toBitmap()).clearFilters()
                        .addFilter(PaletteFilters.getFilter())
                        .generate { palette -> applyShadowColors(onDominantColor, shadowColors, palette) }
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

        // A zero id skips the type-icon overlay.
        if (count != 0) {
            ImageCoverContentTypeIcon(Modifier, count)
        }
    }
}

/**
 * Picks one colour from a palette and spreads it. The colour is the first non-null swatch in the
 * order dominant, vibrant, muted, dark vibrant, dark muted, light muted, light vibrant, or else
 * the default. A null palette changes nothing and calls nothing.
 */
private fun applyShadowColors(
    onLoaded: ((Color) -> Unit)?,
    shadowColors: MutableState<Pair<Color, Color>>,
    palette: Palette?
) {
    palette?.let {
        // Falls back to a near-black color when the palette has no usable swatch
        var rgb = android.graphics.Color.parseColor("#FF0A0A0A")
        if (it.dominantSwatch != null) {
            // getDominantColor returns its default only when there is no dominant swatch, which
            // the check above already rules out.
            rgb = it.getDominantColor(rgb)
        } else if (it.vibrantSwatch != null) {
            rgb = it.vibrantSwatch!!.rgb
        } else if (it.mutedSwatch != null) {
            rgb = it.mutedSwatch!!.rgb
        } else if (it.darkVibrantSwatch != null) {
            rgb = it.darkVibrantSwatch!!.rgb
        } else if (it.darkMutedSwatch != null) {
            rgb = it.darkMutedSwatch!!.rgb
        } else if (it.lightMutedSwatch != null) {
            rgb = it.lightMutedSwatch!!.rgb
        } else if (it.lightVibrantSwatch != null) {
            rgb = it.lightVibrantSwatch!!.rgb
        }
        val dominant = Color(rgb)
        // The caller gets the picked colour as is. The shadow layers get copies of it at alpha 0.8
        // and at the default 0.5.
        onLoaded?.invoke(dominant)
        val start = Color(rgb).applyAlphaToColor(0.8f)
        val end = dominant.applyAlphaToColor()
        // Writing this state recomposes the shadow layers in FizyImage with the new pair.
        shadowColors.value = Pair(start, end)
    }
}

/**
 * Circle card: a ringed round cover, a 10dp gap, then the item decor, behind the explicit mark
 * when isEnabled is set. One click target reports the item.
 */
@Composable
internal fun FizySectionCircleItem(
    modifier: Modifier, fizySectionItem: ContentItem<*>,
    onClickSectionItem: (item: ContentItem<*>) -> Unit
) {

    Column(
        modifier = modifier.explicitVisibility(fizySectionItem)
            .clickable {
                onClickSectionItem(fizySectionItem)
            },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        FizySectionCircleItemImage(fizySectionItem)
        Spacer(Modifier.height(10.dp))
        ExplicitContentRow(Modifier, fizySectionItem.isEnabled) {
            FizySectionItemDecor(fizySectionItem, 0)
        }
    }
}

/**
 * Round cover with a 5dp border. The border comes first, then padding of the same width, then the
 * circle clip, so the image sits just inside the ring. The border starts as a faint white and
 * switches to the palette colour once it arrives; it is remembered without a key.
 */
@Composable
internal fun FizySectionCircleItemImage(fizySectionItem: ContentItem<*>) {
    val borderColor = remember { mutableStateOf(Color(0x19FFFFFF)) }
    val circleModifier = Modifier
        .fillMaxWidth()
        .aspectRatio(1f)
        .border(5.dp, borderColor.value, CircleShape)
        .padding(5.dp)
        .clip(CircleShape)
    FizySectionItemImage(
        modifier = circleModifier,
        fizySectionItem = fizySectionItem,
        clickListener = { color: Color ->
            // The border follows the image colour at a quarter of its opacity
            borderColor.value = color.copy(alpha = 0.25f)
        }
    )
}

/**
 * Same layout as FizySectionCircleItem, but the text under the cover is the title, on up to two
 * lines.
 */
@Composable
internal fun FizySectionCircleSmallItem(
    modifier: Modifier, fizySectionItem: ContentItem<*>,
    onClickSectionItem: (item: ContentItem<*>) -> Unit
) {
    Column(
        modifier = modifier.explicitVisibility(fizySectionItem)
            .clickable {
                onClickSectionItem(fizySectionItem)
            },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        FizySectionCircleItemImage(fizySectionItem)
        Spacer(Modifier.height(10.dp))
        ExplicitContentRow(Modifier, fizySectionItem.isEnabled) {
            FizySectionItemText(fizySectionItem.title, maxLines = 2)
        }
    }
}

/**
 * Section header row: the title and the subtitle resource on the left, and an optional arrow on
 * the right.
 */
@Composable
internal fun FizySectionHeader(
    title: String? = "",
    @StringRes subtitle: Int = 0,
    showArrow: Boolean = false,
    onClick: (() -> Unit)? = null,
    padding: PaddingValues = PaddingValues(16.dp, 14.dp, 8.dp, 14.dp)
) {
    // The row is clickable only when showArrow is set. With a null onClick the tap does nothing.
    val rowModifier = Modifier
        .fillMaxWidth()
        .then(if (showArrow) Modifier.clickable { onClick?.invoke() } else Modifier)

    Row(
        modifier = rowModifier.padding(padding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) keeps the arrow at the end however long the title is. A null title becomes an
        // empty string.
        FizySectionTitle(Modifier.weight(1f), title.orEmpty(), subtitle)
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
 * Converts the colour to an ARGB int, lets ColorUtil.adjust work on it with factor, and wraps the
 * result back into a Color.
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
         // Unlike the title below, there is no zero check here. When subTitle is empty, stringId
         // must name a real string resource, because stringResource cannot resolve id 0.
         stringResource(stringId)
    } else subTitle

    Text(text = title,
        modifier = modifier,
        color = AppColors.headerSubtitleColor(),
        fontSize = 12.sp,
        fontFamily = AppTypography.subtitleFontFamily(),
        style = AppTypography.textStyle()
    )
}

@Composable
fun FizySectionHeaderTitle(modifier : Modifier = Modifier, titleText : String = "", stringId : Int) {
    // A zero resource id means there is no fallback text
    val title = if (titleText.isEmpty()) {
        if (stringId != 0) stringResource(stringId) else ""
    } else titleText

    // Shows one line at 18sp. A longer title is clipped at the line end by the default overflow.
    Text(text =  title,
        modifier = modifier,
        color = AppColors.headerTitleColor(),
        fontSize = 18.sp,
        maxLines = 1,
        fontFamily = AppTypography.titleFontFamily(),
        style = AppTypography.textStyle()
    )
}

/**
 * The colour at the given opacity (the cover shadow's gradient: its start at 0.8, its end at the
 * default half opacity).
 */
fun Color.applyAlphaToColor(alpha: Float = 0.5f): Color = copy(alpha = alpha)

// Returns the colour with its HSL saturation and lightness replaced
@ColorInt
fun withSaturationAndLightness(@ColorInt color: Int, saturation: Float, lightness: Float): Int {
    // colorToHSL fills index 0 with hue (0..360), 1 with saturation and 2 with lightness (both
    // 0..1). So only the hue survives from the input. For example, saturation 0.5f and lightness
    // 0.3f give a mid-dark shade of the same hue. HSLToColor takes no alpha, so the input colour's
    // alpha is not carried over.
    val hsl = FloatArray(3)
    ColorUtils.colorToHSL(color, hsl)
    hsl[1] = saturation
    hsl[2] = lightness
    return ColorUtils.HSLToColor(hsl)
}

/**
 * Cover for any section item. When the cover properties allow it, it picks a type icon from the
 * item's class and a shadow orientation: playlists stack horizontally, albums vertically, and all
 * other types get none unless the MainTimelineItem rule below applies. clickListener is passed to
 * FizyImage as onDominantColor, so it receives the cover's palette colour rather than a click.
 */
@Composable
fun FizySectionItemImage(
    modifier: Modifier,
    showMainTimelineType: Boolean = true,
    fizySectionItem: ContentItem<*>,
    coverProperties: CoverImageProperties = CoverImageProperties(),
    clickListener: ((Color) -> Unit)? = null,
    imageDefaults: ContentScale = ContentScale.FillHeight
) {
    val showImageParams = coverProperties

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

        val shadowPadding = if (showImageParams.showCoverShadow) {
            when (fizySectionItem.item) {
                is Playlist -> Orientation.HORIZONTAL
                is Album -> Orientation.VERTICAL
                is Radio -> {
                    Orientation.NONE
                }
                is MainTimelineItem -> {
                    if (showMainTimelineType) {
                        // The is-check above makes this cast match. The type test is exact and
                        // case-sensitive. For example, a MainTimelineItem of type "PLAYLIST" with
                        // showMainTimelineType true gets the horizontal stack; with
                        // showMainTimelineType false, or with type "ALBUM", it gets none.
                        if ((fizySectionItem.item as MainTimelineItem).type == "PLAYLIST") {
                            Orientation.HORIZONTAL
                        } else Orientation.NONE
                    }else Orientation.NONE
                }
                else -> {
                    Orientation.NONE
                }
            }
        } else Orientation.NONE

        // The arguments follow FizyImage's parameter order: image path, placeholder and error ids,
        // type icon id, then shadow orientation.
        FizyImage(
            modifier,
            fizySectionItem.subtitle,
            fizySectionItem.rank,
            fizySectionItem.rank,
            contentTypeIcon,
            shadowPadding,
            onDominantColor = clickListener,
            contentScale = imageDefaults
        )
}

/**
 * Subtitle text. An empty string draws nothing at all, so no blank line takes up space. The test
 * tag is shared with the inlined variant below.
 */
@Composable
fun FizySectionItemSubTitle(
    subTitle: String,
    color: Color = AppColors.subtitleColor(),
    lines: Int = 1,
    fontFamily: FontFamily = AppTypography.subtitleFontFamily(),
) {

    if (subTitle.isNotEmpty()) {
        Text(text = subTitle,
            modifier = Modifier.testTag("tvSearchSubtitle"),
            color = color,
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = lines,
            fontFamily = fontFamily,
            style = AppTypography.textStyle()
        )

    }
}

/**
 * Subtitle with an optional inline explicit image before the text.
 */
@Composable
fun FizySectionItemSubTitleInlined(
    subTitle: String,
    color: Color = AppColors.subtitleColor(),
    lines: Int = 1,
    fontFamily: FontFamily = AppTypography.subtitleFontFamily(),
    showExplicitIcon : Boolean
) {
    val annotatedStringBuilder = AnnotatedString.Builder()
    if (showExplicitIcon) {
        // Placeholder that the "explicitIcon" inline content below is drawn into
        val inlineContentId = "explicitIcon"
        // "[S]" is the alternate text the inline slot replaces. It is shown if the map lacks the
        // id, and accessibility services read it. The space appended next separates the image from
        // the text.
        annotatedStringBuilder.appendInlineContent(
            inlineContentId,
            "[S]"
        )
        annotatedStringBuilder.append(" ")
    }
    annotatedStringBuilder.append(subTitle)
    val annotatedString = annotatedStringBuilder.toAnnotatedString()

    // The key must match the id used in appendInlineContent. The placeholder is a 1.2em square
    // centred on the line, so it scales with the 12sp font.
    val inlineContentMap = mapOf(
        Pair(
            "explicitIcon",
            InlineTextContent(
                Placeholder(
                    1.2.em,
                    1.2.em,
                    PlaceholderVerticalAlign.Center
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
    // An empty subtitle draws nothing, even when the explicit icon is requested.
    if (subTitle.isNotEmpty()) {
        Text(text = annotatedString,
            modifier = Modifier.testTag("tvSearchSubtitle"),
            color = color,
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            inlineContent = inlineContentMap,
            maxLines = lines,
            fontFamily = fontFamily,
            style = AppTypography.textStyle()
        )

    }
}

/**
 * Single-line title taken from contentId, ellipsized, with a test tag for UI tests.
 */
@Composable
fun FizySectionItemTitle(fizySectionItem: ContentItem<*>) {
    Text(text = fizySectionItem.contentId,
        modifier = Modifier.testTag("tvSearchTitle"),
        color = AppColors.headerTitleColor(),
        fontSize = 14.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        fontFamily = AppTypography.titleFontFamily(),
        style = AppTypography.textStyle()
    )
}

/*
 * The four items below were decompiled Compose-compiler output (an object holding the file's
 * functions with composer parameters); written back as Compose source with the same layout.
 */

/**
 * A mood card: the mood's image fills the rounded card, with its icon and name centred on top.
 */
@Composable
fun fizySectionRectangleMoodItem(
    modifier: Modifier,
    fizySectionItem: FizySectionItem<*>,
    onClickSectionItem: (FizySectionItem<*>) -> Unit
) {
    // The clip comes before clickable, so the press ripple also stays inside the rounded corners.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .clickable { onClickSectionItem(fizySectionItem) },
        contentAlignment = Alignment.Center
    ) {
        // The false is showMainTimelineType, so main-timeline items get no shadow on this card.
        FizySectionItemImage(Modifier.fillMaxSize(), false, fizySectionItem)
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The mood items carry the icon path in the label slot and the name in contentId.
            RemoteImage(Modifier.height(34.dp), fizySectionItem.label)
            Spacer(Modifier.size(5.dp))
            Text(
                text = fizySectionItem.contentId,
                color = AppColors.textColor(),
                fontSize = 18.sp,
                fontFamily = AppTypography.titleFontFamily(),
                textAlign = TextAlign.Center,
                style = AppTypography.titleTextStyle()
            )
        }
    }
}

/**
 * A square card: the cover, then the title and, under it, the subtitle (two lines for
 * playlists, one for other items) with the explicit mark.
 */
@Composable
fun fizySectionSquareItem(
    modifier: Modifier,
    fizySectionItem: FizySectionItem<*>,
    onClickSectionItem: (FizySectionItem<*>) -> Unit
) {
    // Playlists may show two lines of text, other items one
    val maxLines = remember(fizySectionItem) { if (fizySectionItem.item is Playlist) 2 else 1 }
    Column(
        modifier = modifier
            .explicitVisibility(fizySectionItem)
            .clickable { onClickSectionItem(fizySectionItem) },
        horizontalAlignment = Alignment.Start
    ) {
        fizySectionSquareItemImage(fizySectionItem)
        Spacer(Modifier.height(10.dp))
        // Shows the item's contentId as a single-line title above the subtitle.
        FizySectionItemTitle(fizySectionItem)
        ExplicitContentRow(Modifier, fizySectionItem.isEnabled) {
            FizySectionItemText(fizySectionItem.subtitle, maxLines = maxLines)
        }
    }
}

/** The square cover with 10dp rounded corners. */
@Composable
fun fizySectionSquareItemImage(fizySectionItem: FizySectionItem<*>) {
    // The false turns off the main-timeline playlist shadow. Otherwise the default cover
    // properties apply.
    FizySectionItemImage(
        Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(RoundedCornerShape(10.dp)),
        false,
        fizySectionItem
    )
}

/**
 * The square cover with the item's one-based rank drawn over its lower start corner, filled at
 * half alpha and outlined on top.
 */
@Composable
fun squareItemImageWithNumber(
    fizySectionItem: FizySectionItem<*>,
    index: Int
) {
    // Width of the number outline: 1dp in pixels
    val strokeWidth = with(LocalDensity.current) { 1.dp.toPx() }
    // The outer Box and the cover use one radius so their corners match. The Box clip also cuts
    // the number where the 20dp offset pushes it past the bottom edge.
    val cornerRadius = 10.dp
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(RoundedCornerShape(cornerRadius))
    ) {
        // Drawn without a type icon or shadow, so only the number decorates the cover. The %02d
        // format pads to at least two digits, so index 99 shows "100".
        FizySectionItemImage(
            Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(cornerRadius)),
            false,
            fizySectionItem,
            CoverImageProperties(false, false)
        )
        // The displayed number is one-based: index 0 shows "01", index 9 shows "10".
        val number = String.format("%02d", index + 1)
        // The filled and outlined copies use the same padding, offset and alignment so the
        // outline sits exactly over the fill.
        Text(
            text = number,
            modifier = Modifier
                .padding(start = 8.dp)
                .offset(y = 20.dp)
                .align(Alignment.BottomStart),
            style = TextStyle(
                color = AppColors.numberFillColor().copy(alpha = 0.5f),
                fontSize = 42.sp,
                fontFamily = AppTypography.numberFontFamily()
            )
        )
        // Drawn second, so the outline lies over the fill. Stroke draws only the glyph edges, at
        // the 1dp width computed above.
        Text(
            text = number,
            modifier = Modifier
                .padding(start = 8.dp)
                .offset(y = 20.dp)
                .align(Alignment.BottomStart),
            style = TextStyle(
                color = AppColors.numberOutlineColor(),
                fontSize = 42.sp,
                fontFamily = AppTypography.numberFontFamily(),
                drawStyle = Stroke(width = strokeWidth)
            )
        )
    }
}

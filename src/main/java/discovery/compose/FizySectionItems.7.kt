package discovery.compose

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
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.core.graphics.ColorUtils
import com.sysabex.gncplay.R
import com.sysabex.model.Album
import com.sysabex.model.AudioBook
import com.sysabex.model.Episode
import com.sysabex.model.MainTimelineItem
import com.sysabex.model.Playlist
import com.sysabex.model.Podcast
import com.sysabex.model.Radio
import l0.B0_2
import app.compose.toolbar.ContentItem
import theme.AppColors
import theme.AppTypography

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

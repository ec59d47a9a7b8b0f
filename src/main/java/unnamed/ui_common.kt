/*
 * Builds the premium screen's banner carousel, a horizontal pager of cropped images with a row of
 * dots beneath it, plus a centered title. The pager and the indicator read one caller-owned
 * PagerState, so swiping moves the dots in step. pageOffset and pageScale turn that state into a
 * 0..1 weight per page, which sets each dot's size and color. pageCount only sets how many dots
 * are drawn; the pager takes its own page count from pagerState.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.sysabex.model.PremiumBanner
import app.theme.appFontFamily
import theme.primaryTextColor
import theme.titleTextStyle

/**
 * ARGB hex, so the 0x11 alpha gives a faint translucent white.
 */
val pageBackgroundColor: Color = Color(0x11FFFFFF)

private val bannerWidth = 220.dp
private val activeDotColor = Color.White
/**
 * Same white as the active dot at a lower alpha, so lerping between the two mostly changes
 * opacity.
 */
private val inactiveDotColor = Color(0x4CFFFFFF)

@Composable
internal fun PremiumBannerItem(
    modifier: Modifier = Modifier,
    banner: PremiumBanner,
) {
    // The required size ignores the pager's constraints, so every banner is 220x62dp whatever
    // width its page slot has. Clipping comes after sizing so the corners round those final
    // bounds.
    AsyncImage(
        model = banner.imagePath,
        contentDescription = "",
        modifier = modifier
            .testTag("premium.screen.pager.item")
            .requiredHeight(62.dp)
            .requiredWidth(bannerWidth)
            .clip(RoundedCornerShape(10.dp)),
        contentScale = ContentScale.Crop,
    )
}

@Composable
internal fun PremiumInfoPager(
    modifier: Modifier = Modifier,
    banners: List<PremiumBanner>,
    pagerState: PagerState,
    pageCount: Int,
) {
    val pageWidth = 220.dp
    // The end padding is computed from the screen width. On a 360dp screen it is 360 - 264 = 96dp,
    // leaving each page slot 264dp wide.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // Leaves room on the end so the next page peeks in
    val bannerPadding = PaddingValues(
        start = 0.dp,
        end = screenWidth - pageWidth * 1.2f,
    )
    Column(
        modifier = modifier
            .height(136.dp)
            .padding(PaddingValues(vertical = 24.dp)),
    ) {
        // Composing one page beyond the viewport on each side lets the neighbouring image start
        // loading before it scrolls into view.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.testTag("premium.screen.pager"),
            contentPadding = bannerPadding,
            beyondViewportPageCount = 1,
        ) { page ->
            PremiumBannerItem(banner = banners[page])
        }
        Spacer(modifier = Modifier.size(15.dp))
        PremiumPagerIndicator(
            pageCount = pageCount,
            pagerState = pagerState,
        )
    }
}

@Composable
internal fun PremiumPagerIndicator(
    modifier: Modifier = Modifier,
    pageCount: Int,
    pagerState: PagerState,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(12.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        repeat(pageCount) { page ->
            val scale = pagerState.pageScale(page)
            // The fixed 9dp wrapper keeps the row height steady while the inner dot grows from 7dp
            // to 9dp.
            Box(
                modifier = Modifier.height(9.dp),
                contentAlignment = Alignment.Center,
            ) {
                // With scale 0.5 the dot is 8dp wide and its color is halfway between the inactive
                // and active colors.
                Box(
                    modifier = Modifier
                        .size(lerp(7.dp, 9.dp, scale))
                        .background(
                            color = lerp(
                                inactiveDotColor,
                                activeDotColor,
                                scale,
                            ),
                            shape = CircleShape,
                        ),
                )
            }
        }
    }
}

@Composable
internal fun PremiumScreenHeroTitle(
    modifier: Modifier = Modifier,
    text: String,
) {
    // The explicit color, size and font family take precedence over the matching values in
    // titleTextStyle.
    Text(
        text = text,
        modifier = modifier.testTag("premium.screen.title"),
        color = primaryTextColor(),
        fontSize = 14.sp,
        fontFamily = appFontFamily,
        textAlign = TextAlign.Center,
        style = titleTextStyle,
    )
}

// 1 for the settled page, falling to 0 one page away
internal fun PagerState.pageScale(page: Int): Float {
    // With currentPage 2 and a fraction of 0.3, page 2 gets offset 0.3 and scale 0.7, while page 3
    // gets offset -0.7 and scale 0.3.
    val pageOffset = pageOffset(page)
    return 1f - Math.abs(pageOffset.coerceIn(-1f, 1f))
}

/**
 * Positive when the pager's position is past the given page and negative when it is before it.
 */
internal fun PagerState.pageOffset(page: Int): Float {
    return currentPage - page + currentPageOffsetFraction
}

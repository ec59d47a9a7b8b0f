/*
 * Shows a tappable banner in the search header, built from a static background image, a looping
 * Lottie animation laid over it and two centred lines of text. LansaFenSearchItem decides once
 * whether to show the banner at all, using AppConditions.hasMenuTitle(). LansaFenItem stacks the
 * layers in a Box, so each later child draws over the earlier ones. Whether the animation plays
 * depends on AppConditions.isOreoOrLater(), which is read once and remembered.
 */
package app.search.header

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.sysabex.gncplay.R
import app.extensions.AppConditions
import app.theme.AppColors
import theme.AppShapes
import app.theme.AppTypography

@Composable
fun LansaFenItem(onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, end = 0.dp, top = 4.dp, bottom = 0.dp)
            .clickable(onClick = { onClick() })
    ) {
        // The image and the animation share the full width, the banner clip shape and a 4.17
        // width-to-height ratio, so the animation lines up exactly over the image; for example, a
        // width of 417 px gives a height of 100 px.
        Image(
            painter = painterResource(R.drawable.wip_banner_bg),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .clip(AppShapes.bannerShape())
                .aspectRatio(4.17f),
        )
        // This is placed after the image in the Box, so it draws on top of the image, and the text
        // Column below draws on top of both.
        LansaFenLottieBg()
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.nebucalan_button_slogan_new),
                color = AppColors.bannerText().copy(alpha = 0.8f),
                fontSize = 14.sp,
                fontFamily = AppTypography.secondaryFontFamily()
            )
            Text(
                text = stringResource(R.string.nebucalan_button_slogan_2),
                color = AppColors.bannerText().copy(alpha = 0.8f),
                fontSize = 16.sp,
                fontFamily = AppTypography.primaryFontFamily()
            )
        }
    }
}

@Composable
fun LansaFenLottieBg() {
    // Because of remember, the check runs once while this stays in composition. When it is false
    // the composition still loads but stays on its first frame instead of playing.
    val isAnimationEnabled = remember { AppConditions.isOreoOrLater() }
    // The delegated value is null until the asset has finished loading, and nothing is drawn until
    // then.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("nebucalan_search_banner_anim.json"))

    LottieAnimation(
        composition = composition,
        modifier = Modifier
            .fillMaxWidth()
            .clip(AppShapes.bannerShape())
            .aspectRatio(4.17f),
        isPlaying = isAnimationEnabled,
        iterations = LottieConstants.IterateForever
    )
}

@Composable
fun LansaFenSearchItem(onClick: () -> Unit) {
    // Because of remember, the condition is read only when this enters composition, so a later
    // change has no effect until it leaves and re-enters.
    val showWipItem = remember { AppConditions.hasMenuTitle() }
    // When this is false nothing is emitted, so there is no tap target and onClick can never be
    // called.
    if (showWipItem) {
        LansaFenItem(onClick)
    }
}

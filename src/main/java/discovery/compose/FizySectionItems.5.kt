package discovery.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import androidx.palette.graphics.Palette
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import com.sysabex.gncplay.R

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

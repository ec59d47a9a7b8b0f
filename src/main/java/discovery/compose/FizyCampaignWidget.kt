/*
 * Draws a dismissible campaign pill from two view-model state flows. One flow supplies the colors,
 * image, title and subtitle. The other decides whether anything shows at all and whether the text
 * panel is open. The body stays invisible until its remote image loads, then fades in, while a
 * close button sits over the pill's top-left corner.
 */
package discovery.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.discovery.main.DiscoverViewModel2
import discover.ui.CombinedDiscoverClicks
import discover.models.ExpandState
import discover.models.CampaignWidgetUiData
import app.theme.AppColors
import app.theme.AppTypography

@Composable
fun FizyCampaignWidget(
    modifier: Modifier = Modifier,
    discoverViewModel: DiscoverViewModel2,
    combinedDiscoverClicks: CombinedDiscoverClicks
) {
    val widgetData by discoverViewModel.campaignStateFlow.collectAsState()
    val expandState by discoverViewModel.sheetStateFlow.collectAsState()

    // NONE composes nothing, so the body leaves composition and its remembered fade flag is lost;
    // if the widget comes back, it starts hidden until the image succeeds again.
    if (expandState == ExpandState.NONE) return

    // Arguments after data bind by position: the image tap gets onFizyCampaignWidgetClick, the
    // pill tap gets the deep-link callback, and the close button gets the close callback.
    CampaignWidgetBody(
        modifier = modifier,
        data = widgetData,
        expandState,
        combinedDiscoverClicks.onFizyCampaignWidgetClick,
        combinedDiscoverClicks.onFizyCampaignWidgetDeepLinkClick,
        combinedDiscoverClicks.onFizyCampaignWidgetCloseClick
    )


}

/**
 * Callers must supply data whose bgColors holds at least one entry, because the pill background
 * reads index 0.
 */
@Composable
private fun CampaignWidgetBody(
    modifier: Modifier = Modifier,
    data: CampaignWidgetUiData,
    expandState: ExpandState,
    onActionClick: () -> Unit,
    onCardClick: () -> Unit,
    onCloseClick: () -> Unit
) {
    // The widget stays transparent until the image reports back
    var isExpanded by remember { mutableStateOf(false) }
    // Once onSuccess flips isExpanded, alpha climbs linearly from 0 to 1 over 300 ms, reaching 0.5
    // at 150 ms; nothing here sets it back to false.
    val alpha by animateFloatAsState(
        targetValue = if (isExpanded) 1f else 0f,
        animationSpec = tween(durationMillis = 300, easing = LinearEasing),
        label = "alpha"
    )
    // Box stacks children from the top-start, so the close button drawn last lies over the row;
    // the row's 24dp start and top padding leaves the 40dp button overlapping the pill by 16dp.
    // The graphicsLayer fades both children together.
    Box(
        modifier = modifier
            .graphicsLayer(alpha = alpha)
            .offset(x = 1.dp)
    ) {
        // Only the start corners are rounded, leaving the right edge square; background and border
        // share that shape.
        Row(
            modifier = Modifier
                .padding(start = 24.dp, top = 24.dp)
                .height(66.dp)
                .background(
                    data.bgColors[0],
                    RoundedCornerShape(topStart = 58.dp, bottomStart = 58.dp)
                )
                .border(
                    1.dp,
                    Brush.verticalGradient(
                        colors = data.borderColors
                    ),
                    shape = RoundedCornerShape(topStart = 58.dp, bottomStart = 58.dp)
                )
                .clickable { onCardClick() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 80x60dp image has its own click handler, which takes taps on it instead of the
            // row's; its success callback starts the fade-in.
            RemoteImage(
                Modifier
                    .height(60.dp)
                    .width(80.dp)
                    .clickable { onActionClick() },
                data.imagePath,
                onSuccess = { isExpanded = true }
            )
            // Only EXPANDED shows the text column and arrow; any other non-NONE state leaves just
            // the image, and a change animates the panel in or out.
            AnimatedVisibility(visible = expandState == ExpandState.EXPANDED) {
                Row(
                    modifier = Modifier
                        .fillMaxHeight()
                        .background(Brush.verticalGradient(colors = data.bgColors))
                        .padding(
                            start = 2.dp,
                            end = 4.dp
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column {
                        Text(
                            text = data.title,
                            color = AppColors.textPrimary(),
                            fontSize = 14.sp,
                            fontFamily = AppTypography.titleBold(),
                            maxLines = 2
                        )

                        Text(
                            text = data.subTitle,
                            color = AppColors.textPrimary(),
                            fontSize = 12.sp,
                            fontFamily = AppTypography.body(),
                            maxLines = 2
                        )
                    }

                    Spacer(modifier = Modifier.width(6.dp))

                    Icon(
                        painter = painterResource(id = R.drawable.icon_section_arrow),
                        contentDescription = "",
                        tint = AppColors.textSecondary()
                    )
                }
            }
        }
        // Modifier order matters: with size, then clickable, then padding, the whole 40dp square
        // is tappable while the drawable is inset 8dp per side, drawing at 24dp.
        Image(
            painter = painterResource(R.drawable.fizy_campaing_widget_close_btn),
            contentDescription = "",
            modifier = Modifier
                .size(40.dp)
                .clickable { onCloseClick() }
                .padding(8.dp)
        )
    }

}

/*
 * A Compose toolbar: a full-width column drawn above its siblings, with an optional spacer for the
 * status bar, then a flat TopAppBar. The title is centered and fades as the inset value grows. A
 * back button appears only on request, and a right-hand action is chosen by the mode. Every click
 * goes to a callback from the caller, and the only value kept across recompositions is the spacer
 * height, remembered per options.
 */
package app.compose.toolbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.FizyUtils
import app.theme.AppColors
import app.theme.AppTypography

object FizyToolbar2 {

    /**
     * JvmStatic lets Java callers call render on FizyToolbar2 directly instead of through its
     * INSTANCE field.
     */
    @JvmStatic
    @Composable
    fun render(
        options: ToolbarOptionsCompose = ToolbarOptionsCompose(),
        inset: Float = 0f,
        startPadding: Dp = (-24).dp,
        backgroundColor: Color = AppColors.toolbarBackground(),
        showBackIcon: Boolean = false,
        onBackClick: () -> Unit = {},
        mode: ToolbarMode = ToolbarMode.NONE,
        onActionClick: () -> Unit = {},
    ) {
        // Pixels per dp for the current screen, used below to turn the status bar height into dp.
        val density = LocalDensity.current.density
        // Keyed on options, so the height is worked out again only when a different options value
        // arrives. A change in density alone does not recompute it.
        val statusBarHeight = remember(options) {
            // Only when content scrolls under the toolbar is room reserved for the status bar. The
            // division treats the height as pixels, so 72 px at density 3 gives 24 dp. Otherwise
            // the spacer has zero height.
            if (options.isScrollBelowToolbar) {
                (FizyUtils.getStatusBarHeight() / density).dp
            } else 0.dp
        }

        // zIndex(1f) draws this column above siblings in the same parent that have a lower zIndex,
        // keeping the bar over content that scrolls beneath it.
        Column(
            modifier = Modifier.fillMaxWidth().zIndex(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Pushes the TopAppBar down by the reserved status bar height, which is 0 dp when no
            // room is reserved.
            Spacer(modifier = Modifier.height(statusBarHeight))
            // The title fills the width and is shifted by startPadding, -24 dp by default, before
            // centering. Its alpha is 1 - 2 * inset: inset 0 gives 1, 0.25 gives 0.5, and 0.5
            // gives 0. With showBackIcon false, navigationIcon is null. With mode NONE,
            // scaffoldContent fills the actions slot instead of a mode action.
            TopAppBar(
                backgroundColor = backgroundColor,
                contentColor = AppColors.toolbarContentColor(),
                elevation = 0.dp,
                title = {
                    Text(
                        text = options.title,
                        modifier = Modifier.fillMaxWidth().offset(x = startPadding).alpha(1 - 2 * inset),
                        style = AppTypography.textStyle(),
                        fontSize = 18.sp,
                        fontFamily = AppTypography.titleFont(),
                        textAlign = TextAlign.Center,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                },
                navigationIcon = if (showBackIcon) {
                    { IconButton(onClick = onBackClick, content = ToolbarComposables.backIconContent) }
                } else null,
                actions = if (mode != ToolbarMode.NONE) {
                    {
                        // NONE never reaches here because of the outer check. The else branch
                        // draws nothing for any mode not listed.
                        when (mode) {
                            // The EDIT, FINISH and SAVE branches differ only in their string
                            // resource. Each is a single-line text that calls onActionClick when
                            // tapped.
                            ToolbarMode.EDIT -> {
                                Text(
                                    text = stringResource(R.string.list_view_edit),
                                    modifier = Modifier.clickable { onActionClick() },
                                    style = AppTypography.textStyle(),
                                    color = AppColors.actionColor(),
                                    fontSize = 14.sp,
                                    fontFamily = AppTypography.regularFont(),
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                )
                            }
                            ToolbarMode.FINISH -> {
                                Text(
                                    text = stringResource(R.string.action_finish),
                                    modifier = Modifier.clickable { onActionClick() },
                                    style = AppTypography.textStyle(),
                                    color = AppColors.actionColor(),
                                    fontSize = 14.sp,
                                    fontFamily = AppTypography.regularFont(),
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                )
                            }
                            ToolbarMode.SAVE -> {
                                Text(
                                    text = stringResource(R.string.toolbar_save),
                                    modifier = Modifier.clickable { onActionClick() },
                                    style = AppTypography.textStyle(),
                                    color = AppColors.actionColor(),
                                    fontSize = 14.sp,
                                    fontFamily = AppTypography.regularFont(),
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                )
                            }
                            // OPTIONS is the only mode that draws an icon rather than text, inside
                            // a fixed 40 dp button that calls the same onActionClick.
                            ToolbarMode.OPTIONS -> {
                                IconButton(
                                    onClick = onActionClick,
                                    modifier = Modifier.size(40.dp),
                                    content = ToolbarComposables.optionsIconContent,
                                )
                            }
                            else -> {}
                        }
                    }
                } else ToolbarComposables.scaffoldContent,
            )
        }
    }
}

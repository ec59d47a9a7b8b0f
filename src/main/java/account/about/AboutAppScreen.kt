/*
 * Builds an About screen in Jetpack Compose: a full-screen column with a toolbar on top and a lazy
 * list below it holding a version row and two tappable rows. The screen keeps no state and does no
 * navigation itself. The three lambdas passed to AboutAppScreen go unchanged to the toolbar's back
 * button and to the two rows. AboutAppItem is the shared layout for a tappable row.
 * AboutAppVersion uses the same text styling but has no click handler and ends in fixed version
 * text instead of an arrow.
 */
package account.about

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.toolbar.FizyToolbar2
import app.compose.toolbar.ToolbarOptionsCompose
import com.sysabex.gncplay.R
import app.theme.AppColors
import app.theme.AppTypography

@Composable
fun AboutAppScreen(
    onBackClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onEulaClick: () -> Unit
) {
    // Children are stacked in call order, so the toolbar always sits above the list. Because the
    // background is applied after fillMaxSize, it covers the whole screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.backgroundColor()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        FizyToolbar2.render(
            options = ToolbarOptionsCompose(
                title = stringResource(R.string.about_app),
            ),
            showBackIcon = true,
            onBackClick = onBackClick
        )

        // spacedBy(20.dp) puts 20 dp only between adjacent items, not before the first item or
        // after the last one.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {

            // The version row comes first and has no click handler.
            item { AboutAppVersion() }

            item {
                // onEulaClick is passed by position, so it becomes AboutAppItem's onClick
                // parameter.
                AboutAppItem(title = stringResource(R.string.user_agreement), onEulaClick)
            }

            item {
                AboutAppItem(title = stringResource(R.string.privacy), onPrivacyPolicyClick)
            }
        }
    }

}

@Composable
fun AboutAppVersion() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp, bottom = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The row measures unweighted children first, so weight(1f) gives this label all the width
        // the version text leaves over. That pushes the version to the right edge.
        Text(
            text = stringResource(R.string.app_version),
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            color = AppColors.textColor(),
            fontSize = 16.sp,
            fontFamily = AppTypography.fontFamily(),
            textAlign = TextAlign.Start
        )

        // The version is a fixed literal, drawn at half the alpha of the normal text color.
        Text(
            text = "9.5.1",
            color = AppColors.textColor().copy(alpha = 0.5f),
            fontSize = 12.sp,
            fontFamily = AppTypography.fontFamily(),
            textAlign = TextAlign.Start
        )
    }
}

@Composable
fun AboutAppItem(
    title: String,
    onClick: () -> Unit
) {
    // clickable comes before padding in the chain, so the 8 dp bottom padding is part of the
    // tappable area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            color = AppColors.textColor(),
            fontSize = 16.sp,
            fontFamily = AppTypography.fontFamily(),
            textAlign = TextAlign.Start
        )

        // The arrow is fixed at 24 dp and sits after the weighted title, so it stays at the right
        // edge whatever the title's length.
        Icon(
            painter = painterResource(R.drawable.icon_section_arrow),
            contentDescription = "Arrow Icon",
            modifier = Modifier.size(24.dp),
            tint = AppColors.iconTint()
        )
    }
}

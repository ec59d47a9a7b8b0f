/*
 * Sends screen-view analytics using the resolved title and an optional screen name.
 */
package ui.components

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import com.sysabex.gncplay.analytics.AnalyticsHelper
import com.sysabex.gncplay.analytics.DefaultAnalyticsHelper

@Composable
fun TrackScreenView(
    @StringRes titleRes: Int,
    screenName: String? = "",
    bindersHelper: AnalyticsHelper = DefaultAnalyticsHelper(),
) {
    val title = stringResource(id = titleRes)
    // Keyed on Unit, so it runs once on entering composition and not on recomposition.
    LaunchedEffect(key1 = Unit) {
        bindersHelper.sendRealScreenName(title, screenName)
        bindersHelper.sendScreenName(title)
    }
}

package app.search.header

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.sysabex.gncplay.R
import discovery.compose.FizySectionHeaderTitle

/**
 * Holds composable lambdas used by the search main screen.
 */
internal object SearchMainComposables {
    /**
     * Lambda for rendering Discover section title.
     */
    val discoverTitleLambda: @Composable LazyItemScope.() -> Unit = {
        FizySectionHeaderTitle(titleText = stringResource(R.string.search_title_discover), stringId = 0)
    }
}

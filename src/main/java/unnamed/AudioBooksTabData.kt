package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sysabex.gncplay.R

/**
 * The fixed rows of PremiumScreenV1's list, which the first commit only names (the compiler's
 * singleton lambdas of that file; their bodies are not in the tree). The header is the screen's hero
 * title, the composable of this package made for it ("premium.screen.title"); the other rows are the
 * gaps around the banner pager, the segment buttons and the bottom text.
 */
object AudioBooksTabData {

    @Composable
    fun headerContent() {
        PremiumScreenHeroTitle(text = stringResource(R.string.fizy_premium_title))
    }

    @Composable
    fun carouselContent() {
        Spacer(modifier = Modifier.size(8.dp))
    }

    @Composable
    fun segmentSpacer() {
        Spacer(modifier = Modifier.size(20.dp))
    }

    @Composable
    fun footerContent() {
        Spacer(modifier = Modifier.size(20.dp))
    }
}

package foryou

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.sysabex.gncplay.view.fragment.discovery.foryoumix.ForYouMixViewModel
import discovery.compose.FizyLargeCardSection
import discovery.compose.FizySectionItem

/** The for-you mix section of the old home: the mix's name over a row of its lists and episodes. */
@Composable
fun ForYouMixContent(
    viewModel: ForYouMixViewModel,
    onClickSectionItem: (FizySectionItem<*>) -> Unit
) {
    val title by viewModel.title.collectAsState()
    val items by viewModel.items.collectAsState()
    FizyLargeCardSection(
        title = title,
        items = items,
        onClick = onClickSectionItem,
        testTag = "forYouMix"
    )
}

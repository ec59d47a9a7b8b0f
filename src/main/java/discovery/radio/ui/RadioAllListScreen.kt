/*
 * Shows every radio from RadioListViewModel as a two-column grid of square tiles under a toolbar
 * with a back arrow. The view model's radios flow is collected as Compose state, so each new list
 * it emits redraws the grid. Tile clicks go to onClickSectionItem and the back arrow goes to
 * onBack.
 */
package discovery.radio.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.toolbar.ContentItem
import app.compose.toolbar.FizyToolbar2
import app.compose.toolbar.ToolbarOptionsCompose
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.discovery.radio.RadioListViewModel
import com.sysabex.model.Radio
import discovery.compose.fizySectionSquareItem
import app.theme.AppColors

@Composable
fun RadioAllListScreen(
    viewModel: RadioListViewModel,
    onClickSectionItem: (ContentItem<*>) -> Unit,
    onBack: () -> Unit = {},
    bottomPadding: Int
) {
    // collectAsState starts from the flow's current value and follows later emissions while this
    // screen is in composition.
    val radios = viewModel.radios.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FizyToolbar2.render(
            options = ToolbarOptionsCompose(
                title = stringResource(R.string.all_radios)
            ),
            showBackIcon = true,
            onBackClick = onBack,
        )

        // Reading the state's value during composition is what makes this screen recompose when
        // the list changes.
        val items = radios.getRadioList()

        // The bottomPadding argument is read as dp and added to the base 16 dp, so 56 gives 72 dp
        // of bottom content padding.
        LazyVerticalGrid(

            GridCells.Fixed(2),
            contentPadding = PaddingValues(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp,
                bottom = 16.dp + bottomPadding.dp
            ),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Tiles are built by index, one per radio in list order, and an empty list draws none.
            items(items.size) {
                fizySectionSquareItem(
                    Modifier.fillMaxWidth(),
                    items[it],
                    onClickSectionItem
                )
            }
        }
    }
}

/**
 * Unwraps the collected state into the current list of radio content items.
 */
private fun State<List<ContentItem<Radio>>>.getRadioList() = value

/*
 * Renders the family properties screen as a header chosen by the properties type, followed by a
 * body chosen by the view model's current step index. A launched effect collects the view model's
 * event flow and forwards each recognised event to the matching caller callback, so leaving,
 * editing, sharing and refreshing are all handled by the caller. The view model holds the step
 * state and decides whether a back press steps back or exits.
 */
package app.family.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.AppColors
import app.compose.toolbar.FizyToolbar2
import app.compose.toolbar.ToolbarOptionsCompose
import com.sysabex.gncplay.R
import com.sysabex.gncplay.account.subscriptions.family.properties.FamilyPropertiesType
import com.sysabex.gncplay.account.subscriptions.family.properties.FamilyPropertiesViewModel
import kotlinx.coroutines.flow.collectLatest
import uievent.Close
import uievent.Edit
import uievent.FamilyJoined
import uievent.Refresh
import uievent.ShareInvitation

@Composable
fun FamilyPropertiesScreen(
    type: FamilyPropertiesType,
    viewModel: FamilyPropertiesViewModel,
    onShare: (String) -> Unit = {},
    onEdit: () -> Unit = {},
    onClose: () -> Unit = {},
    onRefresh: () -> Unit = {},
    onNext: () -> Unit = {},
    onFamilyJoined: () -> Unit = {}
) {
    // Keyed on Unit, the collector starts once when the screen enters composition and survives
    // recompositions, so events are not collected twice.
    LaunchedEffect(Unit) {
        // Events other than the five handled here fall through to the empty branch and are
        // dropped.
        viewModel.eventFlow.collectLatest { event ->
            when (event) {
                Close -> onClose()
                Edit -> onEdit()
                is ShareInvitation -> onShare(event.invitationUrl)
                Refresh -> onRefresh()
                FamilyJoined -> onFamilyJoined()
                else -> {}
            }
        }
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = AppColors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        when (type) {
            FamilyPropertiesType.FAMILY, FamilyPropertiesType.DUO, FamilyPropertiesType.FAMILY_SUB, FamilyPropertiesType.DUO_SUB -> {
                // The back button steps back inside the view model. Only on the first step does it
                // hand control to the caller through onNext.
                PropertiesStepView(viewModel.stepProperties.value) {
                    if (viewModel.isFirstStep())
                        onNext()
                    else
                        viewModel.goBack()
                }
            }
            // Address change types show a plain toolbar whose back arrow goes straight to onNext,
            // without stepping back through the view model.
            FamilyPropertiesType.ADDRESS_CHANGE, FamilyPropertiesType.ADDRESS_CHANGE_SUB -> {
                FizyToolbar2.render(
                    options = ToolbarOptionsCompose(
                        title = stringResource(R.string.my_subscriptions_change_address_title)
                    ),
                    showBackIcon = true,
                    onBackClick = onNext
                )
            }
            else -> {}
        }
        // Index 0 shows the user data form and index 1 shows the address form. For example,
        // current = 1 renders UserAddressStep under the header. Any other index renders the header
        // with no body.
        when (viewModel.stepProperties.value.current) {
            0 -> {
                UserDataStep(viewModel)
            }

            1 -> {
                UserAddressStep(viewModel)
            }

            else -> {}
        }
    }
}

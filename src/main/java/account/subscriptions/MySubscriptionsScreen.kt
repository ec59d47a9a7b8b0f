/*
 * Builds the account subscriptions page: a toolbar, then either a full-screen loader or a lazy
 * list whose sections follow the order of keys the view model emits. Some view model values are
 * read directly during composition, while others are flows collected as Compose state, so a new
 * selected segment, segment list, filtered card list or key order recomposes the page. Clicks
 * leave through the callbacks, except segment clicks, which go straight to the view model's
 * selectSegment.
 */
package account.subscriptions

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.toolbar.FizyToolbar2
import app.compose.toolbar.FullScreenLoadingIndicator
import app.compose.toolbar.ToolbarOptionsCompose
import com.sysabex.gncplay.R
import subscription.detail.ui.SubscriptionInfoButton
import app.theme.AppColors
import theme.AppShapes
import unnamed.pageBackgroundColor
import com.sysabex.gncplay.account.subscriptions.SubscriptionViewModel as MySubscriptionsViewModel
import app.theme.AppTypography
import com.sysabex.gncplay.view.fragment.subscriptions.SubscriptionCard
import com.sysabex.gncplay.view.fragment.subscriptions.SubscriptionSegmentButtonGroup

/**
 * Every callback defaults to a no-op, so callers pass only the ones they handle; the Int callbacks
 * receive whatever value SubscriptionCard passes to its onClick.
 */
@Composable
fun MySubscriptionsScreen(viewModel: MySubscriptionsViewModel, onMyPlanClick: (Int) -> Unit = {},
                          onUpgradablePlanClick: (Int) -> Unit = {}, onManageSubscriptionsClick: () -> Unit = {},
                          onPKodClick: () -> Unit = {}, onBackClick: () -> Unit = {})
{
    val scrollState = rememberLazyListState()
    // Read during composition rather than collected, so this list only changes on screen when
    // something else causes a recomposition.
    val subscriptions = viewModel.mySubscriptions
    val isUpgradable = viewModel.hasOffers
    // The no-argument collectAsState overload needs a StateFlow, so these two always have a
    // current value.
    val selectedSegment by viewModel.selectedSegment.collectAsState()
    val subscriptionItems by viewModel.segments.collectAsState()
    // These start as empty lists, so the first frame shows no sections until the flows emit.
    val subscriptionList by viewModel.filteredSubscriptionCards.collectAsState(emptyList())
    val subscriptionSectionOrder by viewModel.menuKeys.collectAsState(emptyList())

    Column(modifier = Modifier
        .fillMaxSize()
        .background(color = AppColors.background)) {

        FizyToolbar2.render(options = ToolbarOptionsCompose(title = stringResource(R.string.account_susbscription)), showBackIcon = true, onBackClick = onBackClick)

        // The loader shows until the packages have loaded; a user with no plans then sees the
        // other sections.
        if (viewModel.isLoading.value) {
            FullScreenLoadingIndicator()
        } else {
            // The 14dp content padding surrounds the whole list, not each section.
            LazyColumn(state = scrollState, contentPadding = PaddingValues(14.dp)) {

                // Sections are laid out in the order given by the view model
                subscriptionSectionOrder.forEachIndexed { orderIndex, s ->

                    when (s) {
                        "myPlans" -> {
                            itemsIndexed(subscriptions) { index, item ->
                                if (orderIndex != 0) {
                                    Spacer(modifier = Modifier.height(18.dp))
                                }
                                SubscriptionCard(data = item.subscriptionCardData, onClick = onMyPlanClick)
                                // No spacer follows the last card; an empty list adds no items at
                                // all.
                                if (index != (subscriptions.size - 1)) {
                                    Spacer(modifier = Modifier.height(18.dp))
                                }
                            }
                        }
                        "upgradablePlans" -> {
                            // The whole upgradable block is left out unless hasOffers is true.
                            if (isUpgradable.value) {
                                item {
                                    Spacer(modifier = Modifier.height(18.dp))
                                    // animateContentSize smooths height changes when the filtered
                                    // card list grows or shrinks.
                                    Column(
                                        modifier = Modifier
                                            .animateContentSize()
                                            .background(
                                                color = pageBackgroundColor,
                                                shape = AppShapes.card
                                            )
                                            .fillMaxWidth()
                                            .padding(PaddingValues(start = 16.dp, end = 16.dp))
                                    ) {
                                        Spacer(modifier = Modifier.height(14.dp))
                                        Text(stringResource(R.string.my_subscriptions_upgradable_packages_title),
                                            color = AppColors.title, fontSize = 16.sp,
                                            fontFamily = AppTypography.fontFamily(), style = AppTypography.style())
                                        // The segment selector is shown only when there are two or
                                        // more segments.
                                        if (subscriptionItems.size > 1) {
                                            Spacer(modifier = Modifier.height(14.dp))
                                            SubscriptionSegmentButtonGroup(selectedSegmentId = selectedSegment.id, segments = subscriptionItems, onSegmentClick = viewModel::selectSegment)
                                        }
                                        Spacer(modifier = Modifier.height(14.dp))
                                        // Each card is followed by a 14dp spacer, so the last one
                                        // also gives the box its bottom padding.
                                        subscriptionList.forEach {
                                            SubscriptionCard(data = it, onClick = onUpgradablePlanClick)
                                            Spacer(modifier = Modifier.height(14.dp))
                                        }
                                    }
                                }
                            }
                        }
                        "pKod" -> {
                            // Only the pKod button is conditional; the manage-subscriptions button
                            // under this key is always added.
                            if (viewModel.isPKodVisible) {
                                item {
                                    Spacer(modifier = Modifier.height(18.dp))
                                    SubscriptionInfoButton(text = viewModel.pKodText, onClick = onPKodClick)
                                }
                            }
                            item {
                                Spacer(modifier = Modifier.height(18.dp))
                                SubscriptionInfoButton(text = stringResource(R.string.my_subscriptions_manage_subscriptions_text), onClick = onManageSubscriptionsClick)
                            }
                            if (viewModel.isHeaderVisible) {
                                // The header content is added after the manage button, with zero
                                // padding.
                                headerContent(PaddingValues(0.dp))
                            }
                        }

                    }

                }

            }
        }
    }
}

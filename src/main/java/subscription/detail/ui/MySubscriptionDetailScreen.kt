/*
 * Renders a subscription detail screen from three observable states on the view model:
 * subscription detail, multi-plan detail and audio book detail. A one-time effect collects the
 * view model's event flow and forwards only BackEvent to the caller. Under a fixed toolbar, a lazy
 * list builds one item per card. Each card appears only when its load state is SUCCESS, a field is
 * non-empty or a flag is set. The card order follows the order of the item calls, and every click
 * is handed straight to a caller-supplied lambda.
 */
package subscription.detail.ui

import app.compose.toolbar.FizyToolbar2
import app.compose.toolbar.ToolbarOptionsCompose
import premium.offer.isPremium
import app.theme.backgroundColor
import uievent.BackEvent
import com.sysabex.gncplay.R
import com.sysabex.gncplay.account.subscriptions.detail.SubscriptionDetailViewModel
import kotlinx.coroutines.flow.collectLatest
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * Every callback defaults to an empty lambda, so a caller can omit any action and the matching
 * card still renders but does nothing on click.
 */
@Composable
fun MySubscriptionDetailScreen(
    viewModel: SubscriptionDetailViewModel,
    onUpsellClick: () -> Unit = {},
    onPlanChange: (Int) -> Unit = {},
    onMultiPlanClick: () -> Unit = {},
    onAddressClick: () -> Unit = {},
    onPaymentClick: () -> Unit = {},
    onAudioBookProgressClick: (Long) -> Unit = {},
    onLeavePlanClick: () -> Unit = {},
    onBackEvent: () -> Unit = {},
    onNavigationClick: () -> Unit = {},
) {
    // Keyed on Unit, the collector starts once when the screen enters composition and is not
    // restarted by recompositions. It is cancelled when the screen leaves composition.
    LaunchedEffect(Unit) {
        // collectLatest cancels handling of an earlier event if a newer one arrives before it
        // finishes.
        viewModel.eventFlow.collectLatest {
            // Only BackEvent leads to an action; every other event type is silently dropped here.
            when (it) {
                BackEvent -> {
                    onBackEvent()
                }

                else -> Unit
            }
        }
    }

    // Remembered so the scroll position survives recompositions triggered by the state reads
    // below.
    val lazyListState = rememberLazyListState()
    // Reading through the State delegate subscribes this composable, so any new value from the
    // view model recomposes the screen.
    val subscriptionInfo by viewModel.subscriptionDetail
    val multiPlanDetail by viewModel.multiPlanDetail
    val audioBookDetail by viewModel.audioBookDetail

    // The background is set on the full-size Column, so it also covers the empty area while no
    // list is shown.
    Column(modifier = Modifier.fillMaxSize().background(backgroundColor())) {
        // The toolbar's back icon calls onNavigationClick, which is separate from onBackEvent, the
        // callback driven by the view model's events.
        FizyToolbar2.render(
            options = ToolbarOptionsCompose(
                title = stringResource(R.string.account_subscription_detail),
            ),
            showBackIcon = true,
            onBackClick = onNavigationClick
        )

        // While the subscription info is fake, only the toolbar is drawn, with no list and no
        // placeholder.
        if (!subscriptionInfo.isFake) {
            LazyColumn(
                state = lazyListState,
                contentPadding = PaddingValues(14.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                item {
                    SubscriptionCardInfo(
                        color = subscriptionInfo.packageColor,
                        title = subscriptionInfo.infoTitle,
                        subtitle = subscriptionInfo.infoSubtitle,
                    )
                    // The spacer sits in the same item as its card, so the 18dp gap is added and
                    // removed together with that card and scrolls with it.
                    Spacer(modifier = Modifier.height(18.dp))
                }

                // The multi-plan card is shown only after a successful load; any other load state
                // adds no item.
                when (multiPlanDetail.state) {
                    LoadState.SUCCESS -> {
                        item {
                            SubscriptionMultiPlanDetail(
                                modifier = Modifier,
                                color = subscriptionInfo.packageColor,
                                title = multiPlanDetail.title,
                                disclaimer = multiPlanDetail.infoText,
                                member = multiPlanDetail.master,
                                members = multiPlanDetail.subMembers,
                                invite = multiPlanDetail.multiPlanInvite,
                                remainingMemberCount = multiPlanDetail.infoType,
                                onLeave = onPlanChange,
                                onInvite = onMultiPlanClick,
                                onRemove = onAudioBookProgressClick,
                            )

                            Spacer(modifier = Modifier.height(18.dp))
                        }
                    }

                    else -> {
                    }
                }
                when {
                    // The address card depends only on non-empty address text, not on the
                    // multi-plan load state, so it can appear without the multi-plan card.
                    multiPlanDetail.multiPlanAddress.addressText.isNotEmpty() -> {
                        item {
                            SubscriptionCardAddress(
                                title = stringResource(R.string.my_subscriptions_plan_detail_address_title),
                                multiPlanAddress = multiPlanDetail.multiPlanAddress,
                                onClick = onAddressClick,
                            )
                            Spacer(modifier = Modifier.height(18.dp))
                        }
                    }
                }

                when {
                    // The payment card is added only when the payment type string is non-empty.
                    subscriptionInfo.planPayment.type.isNotEmpty() -> {
                        item {
                            SubscriptionCardPayment(
                                title = stringResource(R.string.payment),
                                payment = subscriptionInfo.planPayment,
                                onClick = onPaymentClick,
                            )
                            Spacer(modifier = Modifier.height(18.dp))
                        }
                    }
                }

                // Any audio book state other than SUCCESS adds no item.
                when (audioBookDetail.state) {
                    LoadState.SUCCESS -> {
                        item {
                            when {
                                // An unlimited plan shows only the used duration. A limited plan
                                // shows quota values, a progress value, the progress colour and
                                // the days left until renewal.
                                audioBookDetail.unlimited -> SubscriptionCardAudioBookUnlimited(
                                    amount = audioBookDetail.usedDuration,
                                )

                                else -> SubscriptionCardAudioBookLimited(
                                    usedTime = audioBookDetail.packageQuota,
                                    remainingTime = audioBookDetail.remainingQuota,
                                    progress = audioBookDetail.usedQuota,
                                    total = audioBookDetail.totalQuota,
                                    color = audioBookDetail.progressColor,
                                    remainingDaysToRenewal = audioBookDetail.daysToRenewal,
                                )
                            }
                            Spacer(modifier = Modifier.height(18.dp))
                        }
                    }
                    else -> Unit
                }

                when {
                    // The upsell button is shown only to segments that are not premium.
                    subscriptionInfo.segmentType.isPremium().not() -> {
                        item {
                            SubscriptionCardUpdateButton(
                                text = stringResource(R.string.premium_upsell_positive),
                                onClick = onUpsellClick,
                            )

                            Spacer(modifier = Modifier.height(18.dp))
                        }
                    }

                    else -> Unit
                }

                item {
                    when {
                        // Premium segments get a properties card with a see-all-plans link wired
                        // to onUpsellClick. Other segments get the same card without a link,
                        // because their upsell button is already shown above.
                        subscriptionInfo.segmentType.isPremium() -> {
                            SubscriptionPropertiesCard(
                                title = subscriptionInfo.infoCardTitle,
                                color = subscriptionInfo.packageColor,
                                content = subscriptionInfo.infoCardItems,
                                onClick = onUpsellClick,
                                updatePackageText = stringResource(R.string.my_subscriptions_plan_detail_see_all_plans),
                            )
                            Spacer(modifier = Modifier.height(18.dp))
                        }

                        else -> {
                            SubscriptionPropertiesCard(
                                title = subscriptionInfo.infoCardTitle,
                                color = subscriptionInfo.packageColor,
                                content = subscriptionInfo.infoCardItems,
                            )
                            Spacer(modifier = Modifier.height(18.dp))
                        }
                    }
                }

                // The leave-plan button is added only when the multi-plan detail allows leaving;
                // it is always the last item when present.
                if (multiPlanDetail.canLeavePlan) {
                    item {
                        // Aligned through the enclosing Column's scope
                        LeavePlanButton(
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            onClick = onLeavePlanClick,
                        )

                        Spacer(modifier = Modifier.height(18.dp))
                    }
                }
            }
        }
    }
}

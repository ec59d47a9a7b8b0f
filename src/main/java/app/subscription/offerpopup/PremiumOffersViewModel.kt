/*
 * Loads the offered packages, keeps only the plan types asked for, and turns each remaining offer
 * group into a subscription card for the UI. Loading starts as soon as the view model is built. A
 * success hands the filtered groups to the billing listener and then replaces both observable
 * lists. It then calls afterLoad shortly afterwards. The companion factory builds every dependency
 * itself from a Context.
 */
package app.subscription.offerpopup

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.sysabex.gncplay.analytics.AnalyticsHelper
import com.sysabex.gncplay.analytics.DefaultAnalyticsHelper
import app.billing.BillingClientManager
import app.billing.OffersListener
import com.sysabex.gncplay.view.fragment.premium.data.OfferGroup
import com.sysabex.gncplay.view.fragment.subscriptions.SubscriptionCardData
import app.family.api.FamilyPlanRepository
import app.family.api.OfferedPackageUseCase
import app.family.api.getLocalizedDiscountText
import app.family.api.parseColor
import app.playlists.StringResolver
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.usecase.Result
import com.sysabex.gncplay.util.ResourceProvider
import premium.offer.PlanType
import premium.offer.toOfferGroups
import uievent.EventViewModel

class PremiumOffersViewModel(
    private val offeredPackagesUseCase: OfferedPackageUseCase,
    private val resourceProvider: ResourceProvider,
    private val offerPackageFilter: List<PlanType>,
    private val analyticsHelper: AnalyticsHelper,
    private val billingManager: OffersListener,
    private val afterLoad : () -> Unit,
) : EventViewModel() {

    /**
     * Filled from the same filtered list as subscriptionCards, in the same order, so
     * findOfferGroupById can resolve a card's offerGroupId back to its full group.
     */
    private val _offerGroups = mutableStateListOf<OfferGroup>()

    val subscriptionCards: SnapshotStateList<SubscriptionCardData> = SnapshotStateList()

    init {
        // Because loading starts here, afterLoad can fire without the caller ever calling
        // loadOffers.
        loadOffers()
    }

    /**
     * Can be called again to reload, and each success replaces the previous contents of both
     * lists.
     */
    fun loadOffers() {
        viewModelScope.launch {
            val result = offeredPackagesUseCase(Unit)
            when (result) {
                is Result.Success -> {
                    val groups = result.data.offeredPackages.toOfferGroups()
                    // A group survives only if its packageSegmentType is in offerPackageFilter, so
                    // an empty filter yields no cards.
                    val filtered = groups.filter { it.packageSegmentType in offerPackageFilter }

                    // The billing listener gets the filtered groups before any card is built.
                    billingManager.onOffersLoaded(filtered)

                    val mappedCards = filtered.map { offerGroup ->
                        val discountText = offerGroup.getLocalizedDiscountText(
                            resourceProvider = resourceProvider,
                            selectedOfferId = offerGroup.firstOfferId
                        )
                        // The card shows the first offer's price text, and first() throws if a
                        // group has no offers.
                        val priceTitle = offerGroup.offers.first().priceText
                        SubscriptionCardData(
                            offerGroupId = offerGroup.groupId,
                            offerId = offerGroup.firstOfferId,
                            cardColor = offerGroup.groupColor.parseColor(),
                            title = offerGroup.groupName,
                            subTitle = offerGroup.groupOfferText,
                            priceText = priceTitle,
                            discountText = discountText,
                            packageSegmentType = offerGroup.packageSegmentType
                        )
                    }

                    // Clearing before adding keeps a reload from duplicating entries.
                    // viewModelScope runs on the main dispatcher, so these snapshot lists change
                    // on the UI thread.
                    _offerGroups.clear()
                    subscriptionCards.clear()
                    _offerGroups.addAll(filtered)
                    subscriptionCards.addAll(mappedCards)
                    // afterLoad runs about 100 ms after the lists are filled, in a child
                    // coroutine, and it is cancelled if the view model is cleared first.
                    async {
                        delay(100)
                        afterLoad()
                    }
                }

                is Result.Failure -> {
                }
            }
        }
    }

    fun findOfferGroupById(groupId: Int): OfferGroup? {
        // Returns the first group with that id, or null if no loaded group matches.
        return _offerGroups.find { it.groupId == groupId }
    }

    companion object {
        fun createFactory(
            context: Context,
            offerPackageFilter: List<PlanType>,
            afterLoad: () -> Unit,
        ): ViewModelProvider.Factory {
            // Each call to create builds a new repository, use case, string resolver and analytics
            // helper.
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val familyPlanRepository = FamilyPlanRepository()
                    val offeredPackagesUseCase = OfferedPackageUseCase(
                        packageRepository = familyPlanRepository
                    )
                    val resourceProvider = StringResolver(context)
                    val analyticsHelper = DefaultAnalyticsHelper()
                    // Reuses the existing billing client instance rather than creating one.
                    val billingManager = BillingClientManager.getInstanceOrNull() as BillingClientManager

                    return PremiumOffersViewModel(
                        offeredPackagesUseCase = offeredPackagesUseCase,
                        resourceProvider = resourceProvider,
                        analyticsHelper = analyticsHelper,
                        offerPackageFilter = offerPackageFilter,
                        billingManager = billingManager,
                        afterLoad = afterLoad,
                    ) as T
                }
            }
        }
    }
}

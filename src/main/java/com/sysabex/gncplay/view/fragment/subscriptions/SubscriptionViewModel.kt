/*
 * Loads the offered packages once when the view model is created and turns them into Compose state
 * for the subscription screen. A successful load converts the packages into offer groups and hands
 * them to the billing manager. It then builds one card per group, replaces both state lists,
 * clears the loading flag and sends an impression event. A failed load only clears the loading
 * flag. The companion factory builds every dependency itself when a view model is requested.
 */
package com.sysabex.gncplay.view.fragment.subscriptions

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.family.api.FamilyPlanRepository
import app.family.api.getLocalizedDiscountText
import app.family.api.parseColor
import app.family.api.OfferedPackageUseCase
import app.playlists.StringResolver
import com.sysabex.gncplay.analytics.AnalyticsHelper
import com.sysabex.gncplay.analytics.DefaultAnalyticsHelper
import app.billing.BillingClientManager
import com.sysabex.gncplay.view.fragment.premium.data.OfferGroup
import com.sysabex.gncplay.util.ResourceProvider
import app.usecase.Result
import kotlinx.coroutines.launch
import premium.offer.flattenOffers
import premium.offer.toOfferGroups
import uievent.EventViewModel

/**
 * Loads the offered packages and exposes them as subscription cards.
 */
class SubscriptionViewModel(
    private val offeredPackagesUseCase: OfferedPackageUseCase,
    private val resourceProvider: ResourceProvider,
    private val analyticsHelper: AnalyticsHelper,
    private val billingManager: BillingClientManager,
) : EventViewModel() {

    /**
     * Kept in step with subscriptionCards: each card stores the groupId of the group it was built
     * from, so findOfferGroup can map a card back to its full group.
     */
    private val offerGroups = mutableStateListOf<OfferGroup>()
    val subscriptionCards = mutableStateListOf<SubscriptionCardData>()
    // True until the first load ends, whether it brings offers, none, or fails.
    val isLoading = mutableStateOf(true)

    init {
        loadOfferedPackages()
    }


    /**
     * Finds the offer group with the given id.
     */
    fun findOfferGroup(groupId: Int): OfferGroup? {
        // Returns null before a successful load or when no group has that id; with duplicate ids
        // the first group in load order wins.
        return offerGroups.find { it.groupId == groupId }
    }

    fun loadOfferedPackages() {
        viewModelScope.launch {
            when (val result = offeredPackagesUseCase.invoke(Unit)) {
                is Result.Success -> {
                    val offerGroupList = result.data.offeredPackages.toOfferGroups()

                    // Hand the loaded offers to the billing manager
                    billingManager.onOffersLoaded(offerGroupList)

                    // Cards follow the order of offerGroupList, one per group. The price comes
                    // from the group's first offer, so each group must hold at least one offer, or
                    // first() throws NoSuchElementException.
                    val cardItems = offerGroupList.map { offerGroup ->
                        val localizedDiscountText = offerGroup.getLocalizedDiscountText(
                            resourceProvider,
                            offerGroup.firstOfferId
                        )

                        SubscriptionCardData(
                            offerGroupId = offerGroup.groupId,
                            offerId = offerGroup.firstOfferId,
                            cardColor = offerGroup.groupColor.parseColor(),
                            title = offerGroup.groupName,
                            subTitle = offerGroup.displayText,
                            priceText = offerGroup.offers.first().priceText,
                            discountText = localizedDiscountText,
                            packageSegmentType = offerGroup.packageSegmentType
                        )
                    }

                    // Update UI using Compose state
                    offerGroups.clear()
                    // Clearing before adding makes a repeated load replace the lists instead of
                    // appending. viewModelScope runs on the main dispatcher, so Compose sees these
                    // changes on the main thread.
                    subscriptionCards.clear()
                    offerGroups.addAll(offerGroupList)
                    subscriptionCards.addAll(cardItems)
                    isLoading.value = false

                    // Send the impression event for all offers
                    val productList = offerGroups.flattenOffers()
                    // Runs after the lists are replaced, so the event covers exactly the groups of
                    // this load, flattened into individual offers, under the fixed label passed
                    // here.
                    analyticsHelper.sendImpressionEvent(
                        productList,
                        "Paketler"
                    )
                }

                is Result.Failure -> {
                    // Errors are not shown; the loader ends and the lists keep what they held.
                    isLoading.value = false
                }
            }
        }
    }

    companion object {
        /**
         * Creates a factory that builds the view model with its dependencies.
         */
        fun createViewModelFactory(context: Context): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // Each create call builds a new repository, use case, string resolver and
                    // analytics helper; only the billing manager is shared.
                    val familyPlanRepository: FamilyPlanRepository = FamilyPlanRepository()
                    val offeredPackageUseCase = OfferedPackageUseCase(familyPlanRepository)
                    val resourceProvider = StringResolver(context)
                    val analyticsHelper = DefaultAnalyticsHelper()
                    // Throws if the shared billing instance has not been created yet (App
                    // creates it at start).
                    val billingManager = BillingClientManager.getInstanceOrNull() as BillingClientManager

                    // modelClass is not checked, so a request for another class still gets a
                    // SubscriptionViewModel, and the caller fails when it uses it as that type.
                    return SubscriptionViewModel(
                        offeredPackagesUseCase = offeredPackageUseCase,
                        resourceProvider = resourceProvider,
                        analyticsHelper = analyticsHelper,
                        billingManager = billingManager,
                    ) as T
                }
            }
    }
}

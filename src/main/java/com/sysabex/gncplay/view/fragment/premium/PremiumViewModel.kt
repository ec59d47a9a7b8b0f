/*
 * Drives the premium offers screen by loading offered packages and premium banners and exposing
 * them as Compose state and flows. loadData first sets the segment options and the selected
 * segment, then starts two coroutines, one per loader. Fetched offer groups go to the billing
 * listener, then into the Compose list and into the private flow that combinedOffers filters by
 * the selected segment, and impressions go to analytics. The companion factory builds both use
 * cases on one repository and takes the banner key from the cached menu.
 */
package com.sysabex.gncplay.view.fragment.premium

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import app.billing.BillingClientManager
import app.billing.OffersListener
import app.extensions.getSubscriptionOptions
import app.family.api.OfferedPackageUseCase
import app.family.api.FamilyPlanRepository

import app.menu.cache.MenuCache

import com.sysabex.gncplay.analytics.DefaultAnalyticsHelper
import com.sysabex.gncplay.view.fragment.premium.data.OfferGroup
import com.sysabex.gncplay.view.fragment.subscriptions.ButtonSegment
import com.sysabex.model.PremiumBanner
import com.sysabex.model.api.util.ServerUtils

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

import app.usecase.Result

import premium.offer.flattenOffers
import premium.offer.toOfferGroups

import uievent.EventViewModel

class PremiumViewModel(
    private val bannerKey: String,
    private val offeredPackagesUseCase: OfferedPackageUseCase,
    private val premiumBannerUseCase: PremiumBannersLoader,
    private val analyticsHelper: DefaultAnalyticsHelper,
    private val billingManager: OffersListener
) : EventViewModel() {

    /**
     * Compose snapshot list the UI reads directly; items are only ever appended, in
     * loadOfferedPackages.
     */
    val offerGroups = mutableStateListOf<OfferGroup>()
    val premiumBanners = mutableStateListOf<PremiumBanner>()
    val bannerText = MutableStateFlow("")

    val segments = MutableStateFlow<List<ButtonSegment>>(emptyList())
    /**
     * Feeds combinedOffers and is set to the same list that offerGroups holds.
     */
    private val offerGroupsState = MutableStateFlow<List<OfferGroup>>(emptyList())
    /**
     * Stays audioBook until loadData replaces it.
     */
    val selectedSegment = MutableStateFlow(ButtonSegment.audioBook)

    // Keeps only the offer groups whose segment type belongs to the selected segment
    val combinedOffers = combine(offerGroupsState, selectedSegment) { pack, segment ->
        pack.filter { segment.types.contains(it.packageSegmentType) }
    }

    fun findOfferGroup(groupId: Int, packageId: String) = offerGroups.firstOrNull {
        it.groupId == groupId
    }

    /**
     * Segments are set before loading so the filter has a selection when offers arrive. With
     * options [A, B] A becomes selected, and with none it falls back to audioBook.
     */
    fun loadData() {
        val segmentOptions = getSubscriptionOptions()
        segments.value = segmentOptions
        selectedSegment.value = segmentOptions.firstOrNull() ?: ButtonSegment.audioBook

        loadOfferedPackages()
        loadPremiumBanners()
    }

    private fun loadPremiumBanners() {
        // The guard checks only for existing data, so a second call made before the first result
        // lands starts another request.
        if (premiumBanners.isNotEmpty()) return

        viewModelScope.launch {
            val result =
                premiumBannerUseCase(PremiumBannersLoader.Params(bannerKey))

            when (result) {
                is Result.Success -> {
                    premiumBanners.addAll(result.data.sliders)
                }

                is Result.Failure -> {

                }
            }
        }
    }

    private fun loadOfferedPackages() {
        if (offerGroups.isNotEmpty()) return

        viewModelScope.launch {
            val result = offeredPackagesUseCase(Unit)

            when (result) {
                is Result.Success -> {
                    // A null text becomes the empty string, the same as the flow's starting value.
                    bannerText.value = result.data.text ?: ""

                    val newOfferGroups = result.data.offeredPackages.toOfferGroups()
                    // The billing listener gets the groups before the UI list is filled.
                    billingManager.onOffersLoaded(newOfferGroups)
                    offerGroups.addAll(newOfferGroups)
                    // The flow stores a reference to offerGroups itself rather than a copy.
                    offerGroupsState.tryEmit(offerGroups)
                    val offers = offerGroups.flattenOffers()
                    analyticsHelper.sendImpressionEvent(offers, "Premium")
                }

                is Result.Failure -> {

                }
            }
        }
    }

    fun selectSegment(segment: ButtonSegment) {
        // StateFlow drops a value equal to its current one, so reselecting the same segment does
        // not re-run the combinedOffers filter.
        selectedSegment.tryEmit(segment)
    }

    companion object {
        fun createFactory(): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The banner key is the premium tab's value for the system language, and it
                    // falls back to "premiumSlider_tr" when any link in that chain is null.
                    val menu = MenuCache.getInstance().getMenu()
                    val key = menu?.tabMenu?.premium?.multiLangValues?.getLocalizedValue(
                        ServerUtils.getSystemLanguage()
                    ) ?: "premiumSlider_tr"

                    // Both use cases share one repository instance
                    val repository = FamilyPlanRepository()
                    // The cast to T assumes the caller asked for a PremiumViewModel.
                    return PremiumViewModel(
                        bannerKey = key,
                        offeredPackagesUseCase = OfferedPackageUseCase(repository),
                        premiumBannerUseCase = PremiumBannersLoader(repository),
                        analyticsHelper = DefaultAnalyticsHelper(),
                        billingManager = BillingClientManager.getInstanceOrNull() as BillingClientManager
                    ) as T
                }
            }
        }
    }
}

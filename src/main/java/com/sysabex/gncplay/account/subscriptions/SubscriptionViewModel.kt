/*
 * Drives the subscriptions screen. On creation it reads menu keys and segment options, selects the
 * first segment, and starts loading the user's packages and offered packages through the use case.
 * Owned packages become entries in Compose state lists. Offered packages are grouped, passed to
 * the billing listener, and turned into cards held in a StateFlow, which is combined with the
 * selected segment to produce the visible cards. The lookups by group id read these lists, so they
 * return nothing until a successful load has filled them.
 */
package com.sysabex.gncplay.account.subscriptions

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.billing.BillingClientManager
import androidx.compose.ui.graphics.Color
import app.billing.OffersListener
import com.sysabex.gncplay.util.ResourceProvider
import app.usecase.Result
import app.extensions.getSubscriptionOptions
import app.family.api.FamilyPlanRepository
import app.family.api.OfferedPackageUseCase
import app.family.api.PackageColorAssigner
import app.family.api.getLocalizedDiscountText
import app.family.api.parseColor
import app.language.LanguageUtils
import app.menu.cache.MenuCache
import app.menu.cache.MenuStore
import account.subscriptions.SubscriptionMenuKeys
import app.playlists.StringResolver
import com.sysabex.gncplay.view.fragment.premium.data.OfferGroup
import com.sysabex.gncplay.view.fragment.subscriptions.ButtonSegment
import com.sysabex.gncplay.view.fragment.subscriptions.SubscriptionCardData
import com.sysabex.model.ListeningPackageCompact
import com.sysabex.model.UserPackageInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import premium.offer.PlanType
import premium.offer.toOfferGroups
import premium.offer.toPlan
import uievent.EventViewModel

class SubscriptionViewModel(
    private val packageInfoUseCase: OfferedPackageUseCase,
    private val resourceProvider: ResourceProvider,
    private val billingManager: OffersListener,
    private val menuProvider: MenuStore,
) : EventViewModel() {

    companion object {

        fun factory(context: Context): ViewModelProvider.Factory = SubscriptionDetailViewModelFactory(context)

        private class SubscriptionDetailViewModelFactory(private val context: Context) :
            ViewModelProvider.Factory {
            // Needs BillingClientManager to hold an instance already, since the non-null cast
            // fails when getInstanceOrNull returns null.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return SubscriptionViewModel(
                    OfferedPackageUseCase(
                        FamilyPlanRepository()
                    ),
                    StringResolver(context),
                    BillingClientManager.getInstanceOrNull() as BillingClientManager,
                    MenuCache.getInstance()
                ) as T
            }
        }
    }

    private val subscriptionMenuKeys = SubscriptionMenuKeys(menuProvider)

    val mySubscriptions = mutableStateListOf<MySubscriptionData>()
    private val userPackages = mutableStateListOf<UserPackageInfo>()
    private val offerGroups = mutableStateListOf<OfferGroup>()
    /**
     * Holds the unfiltered offer cards; screens read filteredSubscriptionCards instead.
     */
    private val subscriptionCards = MutableStateFlow<List<SubscriptionCardData>>(emptyList())
    val selectedSegment = MutableStateFlow(ButtonSegment.audioBook)

    /**
     * Recomputed whenever either the cards or the selected segment changes, keeping only cards
     * whose segment type is among the selected segment's types.
     */
    val filteredSubscriptionCards: Flow<List<SubscriptionCardData>> =
        combine(subscriptionCards, selectedSegment) { cards, segment ->
            cards.filter {
                segment.types.contains(it.packageSegmentType)
            }
        }
    val segments = MutableStateFlow<List<ButtonSegment>>(emptyList())


    val hasOffers = mutableStateOf(false)
    // True until the first load ends, which may bring no subscriptions at all, or fail.
    val isLoading = mutableStateOf(true)
    val menuKeys = MutableStateFlow<List<String>>(emptyList())

    /**
     * Segments are set before the selection so that the selection can fall back to audioBook when
     * there are no segment options.
     */
    init {
        updateMenuKeys()
        segments.value = getSubscriptionOptions()
        selectedSegment.value = segments.value.firstOrNull() ?: ButtonSegment.audioBook
        loadPackages()
    }

    private fun updateMenuKeys() {
        menuKeys.value = subscriptionMenuKeys.getMenuKeys()
    }

    private fun updateSubscriptions(list: List<UserPackageInfo?>?) {
        // Null entries and entries without a listening package are dropped, which makes the later
        // non-null assertion hold.
        val packages = list?.toList()?.filterNotNull()?.filter { it.listeningPackage != null }.orEmpty()
        val subscriptions = packages.mapIndexed { i, pkg ->

            pkg.listeningPackage!!.let {
                val offerId = it.offerId.orEmpty()
                // The card id is the segment's hash times the list index, so the entry at index 0
                // always gets id 0 whatever its segment.
                val segmentHash = it.packageSegment.orEmpty().hashCode() * i

                // The segment colour is parsed only when it is present and not empty. Otherwise,
                // or when parsing yields null, the colour assigned to the offer id is used.
                val colorInt = if (!it.packageSegmentColor.isNullOrEmpty()) {
                    it.packageSegmentColor?.let { color -> color.parseColor() }
                        ?: Color(PackageColorAssigner.colorFor(offerId).toULong())
                } else {
                    Color(PackageColorAssigner.colorFor(offerId).toULong())
                }
                // A package with no plan is named and typed as STANDARD here, but its card's
                // packageSegmentType below falls back to INDIVIDUAL, so the two can differ.
                val packageType = it.toPlan() ?: PlanType.STANDARD
                val name = if (packageType == PlanType.STANDARD)
                    it.packageSegment.orEmpty()
                else
                    it.packageName.orEmpty()
                MySubscriptionData(
                    SubscriptionCardData(
                        offerGroupId = segmentHash,
                        offerId = offerId,
                        cardColor = colorInt,
                        title = name,
                        subTitle = it.packageSegmentDesc.orEmpty(),
                        priceText = "",
                        discountText = "",
                        packageSegmentType = it.toPlan() ?: PlanType.INDIVIDUAL
                    ), pkg.status, pkg.cancelReqSent, packageType
                )
            }
        }

        // Both lists are replaced rather than appended to, so userPackages and mySubscriptions
        // keep the same filtered packages after each load.
        userPackages.clear()
        userPackages.addAll(packages)
        mySubscriptions.clear()
        mySubscriptions.addAll(
            subscriptions
        )
    }

    private fun updateOfferGroups(list: List<ListeningPackageCompact?>?) {
        val groups = list?.toList().toOfferGroups()
        // The billing listener receives the groups before any cards are built.
        billingManager.onOffersLoaded(groups)

        val cards = groups.map {
            val discountInfoText = it.getLocalizedDiscountText(resourceProvider, it.firstOfferId)
            SubscriptionCardData(
                offerGroupId = it.groupId,
                offerId = it.firstOfferId,
                cardColor = if (it.groupColor.isEmpty()) {
                    Color(PackageColorAssigner.colorFor(it.firstOfferId).toULong())
                } else {
                    it.groupColor.parseColor()
                },
                title = it.groupName,
                subTitle = it.displayText,
                priceText = it.offers.last().priceText,
                discountText = discountInfoText,
                packageSegmentType = it.packageSegmentType
            )
        }

        offerGroups.clear()
        offerGroups.addAll(groups)
        hasOffers.value = offerGroups.isNotEmpty()

        // tryEmit on a MutableStateFlow always succeeds, so the new cards replace the old ones at
        // once.
        subscriptionCards.tryEmit(cards)
    }

    /**
     * Resolves the group id to a subscription card, then matches a stored package by that card's
     * offer id. When no card has the id, the comparison is made against null, so the first stored
     * package with a null offer id is returned, if there is one.
     */
    fun findUserPackage(offerGroupId: Int): UserPackageInfo? {
        val subscription = mySubscriptions.firstOrNull { it.subscriptionCardData.offerGroupId == offerGroupId }
        return userPackages.firstOrNull {
            it.listeningPackage?.offerId == subscription?.subscriptionCardData?.offerId
        }
    }

    /**
     * Returns null before offers have loaded or when they were skipped.
     */
    fun findOfferGroup(groupId: Int): OfferGroup? {
        return offerGroups.firstOrNull { it.groupId == groupId }
    }

    /**
     * Returns an empty string when the menu has no multi-language values or none for the current
     * supported language.
     */
    fun getLocalizedSubscriptionName(): String {
        return menuProvider.getSubscriptionMultiLangValues()?.getLocalizedValue(
            LanguageUtils.getSupportedLanguage()
        ) ?: ""
    }

    fun isSubscriptionActive() = menuProvider.isSubscriptionActive()

    // True when any subscription lies outside the standard segment.
    fun hasStandardSegment() = mySubscriptions.any {
        it.segmentType != PlanType.STANDARD
    }

    // Read by MySubscriptionsScreen's "pKod" section: the P-kod button shows while that menu item
    // is active, titled with its localized name; the manage-subscriptions info text shows when
    // a subscription lies outside the standard segment.
    val isPKodVisible: Boolean
        get() = isSubscriptionActive()

    val pKodText: String
        get() = getLocalizedSubscriptionName()

    val isHeaderVisible: Boolean
        get() = hasStandardSegment()

    /**
     * Updating selectedSegment refreshes filteredSubscriptionCards through the combine.
     */
    fun selectSegment(buttonSegment: ButtonSegment) {
        selectedSegment.tryEmit(buttonSegment)
    }


    /**
     * Launched in viewModelScope, so the work is cancelled when the view model is cleared. On
     * failure only the loading flag changes, and the lists keep their previous contents.
     */
    fun loadPackages() {
        viewModelScope.launch {
            when (val result = packageInfoUseCase(Unit)) {
                is Result.Success -> {
                    updateSubscriptions(result.data.userListeningPackages)
                    // Offers load only when the my-subscription menu item is active. Otherwise
                    // hasOffers keeps its previous value and the cards stay as they were.
                    if (menuProvider.isMySubscriptionActive()) {
                        updateOfferGroups(result.data.offeredPackages)
                    }
                    isLoading.value = false
                }

                is Result.Failure -> isLoading.value = false
            }
        }
    }

}

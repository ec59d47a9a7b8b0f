/*
 * Builds the subscription cards for one offer group and runs the purchase flow for the offer the
 * user selects. At construction, init makes either a single card from the group itself or one card
 * per offer with an assigned color. It then collects billing SKU details so that matching cards
 * get the store's price text. The UI reads selection, agreement and card state as Compose state.
 * purchase() checks the agreement, the user and existing capabilities in that order before calling
 * the availability use case, and reports each outcome through sendEvent.
 */
package app.purchase.ui

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.billing.BillingClientManager
import app.extensions.isPhoneNumeric
import app.family.api.ColorAssigner
import app.family.api.FamilyPlanRepository
import app.family.api.getLocalizedDiscountText
import app.family.api.getPeriodText
import app.family.api.parseColor
import app.family.api.toDiscount
import app.family.api.toDisplayText
import app.family.api.PackageAvailabilityUseCase
import app.family.api.PackageColorAssigner
import app.playlists.StringResolver
import app.account.AccountHelper
import app.user.UserProvider
import capability.CapabilityManager
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsHelper
import com.sysabex.gncplay.analytics.DefaultAnalyticsHelper
import com.sysabex.gncplay.util.ApiCallback
import com.sysabex.gncplay.view.fragment.premium.data.Offer
import com.sysabex.gncplay.view.fragment.premium.data.OfferGroup
import com.sysabex.gncplay.view.fragment.subscriptions.SubscriptionCardData
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.sysabex.gncplay.util.ResourceProvider
import app.usecase.Result
import uievent.EventViewModel
import uievent.Exit
import uievent.Home
import uievent.Notify
import uievent.ShowDialog

/**
 * Premium ekranı ViewModel'i.
 * Card listesi burada hazırlanır.
 */
class PremiumViewModel(
    private val availabilityUseCase: PackageAvailabilityUseCase,
    private val userProvider: UserProvider,
    private val resourceProvider: ResourceProvider,
    private val packageColorGenerator: ColorAssigner,
    private val offerGroup: OfferGroup,
    private val source: String,
    private val initialSelection: String,
    private val analyticsHelper: AnalyticsHelper,
    private val capabilityManager: CapabilityManager
) : EventViewModel() {

    /**
     * Cards are added only in init; afterwards entries are only replaced by price-updated copies,
     * so count and order stay fixed (offer order in the multi-offer case).
     */
    val subscriptionCards = mutableStateListOf<SubscriptionCardData>()
    /**
     * Starts as initialSelection, which may be empty until init or the UI calls selectOffer.
     */
    val selectedOfferId = mutableStateOf(initialSelection)
    /**
     * purchase() stops with a warning dialog while this is false.
     */
    val agreementChecked = mutableStateOf(false)

    init {
        // A single-offer group yields exactly one card, titled with the group name and colored
        // from the group's color string, and its first offer is selected even if initialSelection
        // named something else.
        if (offerGroup.isSingleOffer) {
            selectOffer(offerGroup.firstOfferId)
            val badgeText = offerGroup.getLocalizedDiscountText(resourceProvider, offerGroup.firstOfferId)
            // This is only the initial price; the billing collection below may replace it.
            val offerPriceText = offerGroup.offers.first().priceText

            val offerDisplayText = offerGroup.displayText

            subscriptionCards.add(
                SubscriptionCardData(
                    offerGroupId = offerGroup.groupId,
                    offerId = offerGroup.firstOfferId,
                    cardColor = offerGroup.groupColor.parseColor(),
                    title = offerGroup.groupName,
                    subTitle = offerDisplayText,
                    priceText = offerPriceText,
                    discountText = badgeText,
                    packageSegmentType = offerGroup.packageSegmentType
                )
            )
        } else {

            // A non-empty initialSelection is kept as given, even if no offer has that id; only an
            // empty one falls back to the first offer, which also fires impression events.
            if (initialSelection.isEmpty()) {
                selectOffer(offerGroup.firstOfferId)
            }

            offerGroup.offers.forEach { offer ->
                val period = offer.getPeriodText(resourceProvider)
                val discount = offer.toDiscount()
                val displayText = discount.toDisplayText(resourceProvider)
                val badgeText = offerGroup.getLocalizedDiscountText(resourceProvider, offer.offerId)
                val offerPriceText = offer.priceText

                subscriptionCards.add(
                    SubscriptionCardData(
                        offerGroupId = offerGroup.groupId,
                        offerId = offer.offerId,
                        cardColor = Color(packageColorGenerator.colorFor(offer.offerId).toULong()),
                        title = period,
                        subTitle = displayText,
                        priceText = offerPriceText,
                        discountText = badgeText,
                        discount = discount,
                        packageSegmentType = offerGroup.packageSegmentType
                    )
                )
            }
        }
        // Runs for the ViewModel's lifetime; if no billing client instance exists at this moment
        // the safe-call chain ends and nothing is ever collected.
        viewModelScope.launch {

            BillingClientManager.getInstanceOrNull()?.skuDetailsLiveData?.asFlow()
                ?.collectLatest { skuDetailsMap ->

                    // Bu map'in içindeki ID'lerden hangileri bizim listemizde var?
                    val idsInThisResponse = offerGroup.offers.map { it.offerId }
                        .filter { skuDetailsMap.containsKey(it) }

                    if (idsInThisResponse.isNotEmpty()) {

                        // Each offer id present in the map replaces its card with a copy whose
                        // priceText is the SKU price, so the state list registers a change. For
                        // example, if the map holds prices for two of three offers, two cards are
                        // updated and the third keeps its text.
                        idsInThisResponse.forEach { skuId ->
                            skuDetailsMap[skuId]?.let { sku ->
                                val index = subscriptionCards.indexOfFirst { it.offerId == skuId }
                                // Matches by offerId; with duplicate ids only the first card is
                                // updated.
                                if (index != -1) {
                                    // Kartı güncel fiyatlı kopyasıyla değiştiriyoruz
                                    subscriptionCards[index] = subscriptionCards[index].copy(priceText = sku.price)
                                }
                            }
                        }
                    }
                }
        }

    }
    /**
     * Sends nothing when the selected id matches no offer.
     */
    private fun trackAddToCart() {
        val offer = findOffer(selectedOfferId.value)
        offer?.let {
            analyticsHelper.sendAddToCartEvent(it, source)
        }
    }

    /**
     * Called only from the Failure branch of purchase, passing the lookup result as-is along with
     * false.
     */
    private fun trackPurchase() {
        val offer = findOffer(selectedOfferId.value)
        analyticsHelper.sendPurchaseEvent(offer, false, source)
    }

    fun setAgreementChecked(checked: Boolean) {
        agreementChecked.value = checked
    }

    /**
     * The selection changes even for an unknown id; click and detail impressions are sent only
     * when an offer matches.
     */
    fun selectOffer(offerId: String) {
        selectedOfferId.value = offerId
        val offer = findOffer(offerId)
        offer?.let {
            val offerList = listOf(it)
            analyticsHelper.sendImpressionClickEvent(offerList, source)
            analyticsHelper.sendImpressionDetailEvent(offerList, source)
        }
    }

    /**
     * Returns the first offer with this id, or null.
     */
    fun findOffer(offerId: String): Offer? {
        return offerGroup.offers.firstOrNull { it.offerId == offerId }
    }

    fun purchase() {
        // The guards run in a fixed order, and each one sends a single event and returns.
        // Agreement is checked first, then the user, then existing capability.
        if (!agreementChecked.value) {
            sendEvent(ShowDialog(resourceProvider.getString(R.string.popup_title_warning), resourceProvider.getString(R.string.agreement_alert)))
            return
        }
        val currentUser = userProvider.getCurrentUser()
        // A missing user, or one whose phone check fails, leaves the screen via Exit.
        if (currentUser == null || !currentUser.isPhoneNumeric) {
            sendEvent(Exit)
            return
        }
        // An offer id the capability manager already contains triggers Notify instead of an
        // availability request.
        if (capabilityManager.containsOfferId(selectedOfferId.value)) {
            sendEvent(Notify)
            return
        }
        trackAddToCart()
        viewModelScope.launch {
            // On success, true navigates Home and false shows the default dialog.
            when (val result = availabilityUseCase.invoke(selectedOfferId.value)) {
                is Result.Success -> {
                    if (result.data) {
                        sendEvent(Home)
                    } else {
                        sendEvent(ShowDialog())
                    }
                }
                is Result.Failure -> {
                    // Only ApiErrorException causes show a dialog, using the message or an empty
                    // string; other failures show nothing, but purchase tracking runs for every
                    // failure.
                    val cause = result.error.cause
                    when (cause) {
                        is ApiCallback.ApiErrorException -> {
                            sendEvent(ShowDialog(error = cause.message ?: ""))
                        }
                    }
                    trackPurchase()
                }
            }
        }
    }


    companion object{
        /**
         * Wraps the screen arguments in a factory; the remaining dependencies are resolved when
         * create is called.
         */
        fun provideFactory(context: Context,offerGroup: OfferGroup, source: String, initialSelection: String): ViewModelProvider.Factory = PremiumViewModelFactory(context,offerGroup,source, initialSelection)

        class PremiumViewModelFactory(
            private val context: Context,
            private val offerGroup: OfferGroup,
            private val source: String,
            private val initialSelection: String,
        ) : ViewModelProvider.Factory {

            // Each call builds a new repository and use case and returns a PremiumViewModel cast
            // to T. Strings are resolved through the application context rather than the context
            // that was passed in.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {

                val repository: FamilyPlanRepository = FamilyPlanRepository()

                return PremiumViewModel(
                    availabilityUseCase = PackageAvailabilityUseCase(repository),
                    userProvider = AccountHelper.getUserProvider(),
                    resourceProvider = StringResolver(context.applicationContext),
                    packageColorGenerator = PackageColorAssigner,
                    offerGroup = offerGroup,
                    source = source,
                    initialSelection = initialSelection,
                    analyticsHelper = DefaultAnalyticsHelper(),
                    capabilityManager = CapabilityManager.instance,
                ) as T
            }
        }
    }
}

/*
 * Connects to Google Play Billing, keeps the connection alive with growing retry delays, and
 * exposes subscription purchases and their SKU details as LiveData. Construction starts the
 * connection. A successful setup queries owned subscriptions, while disconnects and most setup
 * errors schedule another startConnection on the injected scope. Offer IDs from onOffersLoaded or
 * querySkuDetails fill skuDetailsCache through onSkuDetailsResponse, and launchPurchaseFlow can
 * only start a purchase for a SKU already in that cache. Purchases from both queryPurchases and
 * onPurchasesUpdated are posted to observers, and any unacknowledged ones are acknowledged.
 */
package app.billing

import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.extensions.DeviceDispatchers
import app.logging.Logger
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.view.fragment.premium.data.OfferGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging2.LoggerHolder

/**
 * The class implements the billing listeners itself, so every connection, purchase and SKU
 * callback lands in this one object.
 */
class BillingClientManager private constructor(private val application: Application,
                                               val logger: Logger = LoggerHolder.logger,
                                               private val scope: CoroutineScope) :
        PurchasesUpdatedListener, BillingClientStateListener, SkuDetailsResponseListener, OffersListener {

    /**
     * Counts reconnect attempts since the last successful setup; each retry coroutine increments
     * it, and BillingResponseCode.OK resets it to 0.
     */
    var retryCount = 0
    /**
     * Set when startConnection throws inside a retry and never cleared afterwards.
     */
    var skipRetry = false

    /**
     * The Boolean is true when the list came from onPurchasesUpdated, false when queryPurchases
     * found purchases, and emptyFlag when queryPurchases found none.
     */
    val purchaseResults = SingleLiveEvent<Pair<List<Purchase>?, Boolean>>()
    /**
     * queryPurchases posts null rather than an empty list when nothing is owned.
     */
    val purchasesLiveData = MutableLiveData<List<Purchase>>()
    val skuDetailsLiveData = MutableLiveData<Map<String, SkuDetails>>()

    /**
     * Maps SKU to details and is filled only by onSkuDetailsResponse; entries are overwritten per
     * SKU and never removed.
     */
    private val skuDetailsCache = HashMap<String, SkuDetails>()

    /**
     * Only retryCount is reset on a successful setup; this delay keeps its grown value.
     */
    private var retryDelayMs = 1000L

    /**
     * With this object as the purchases listener, purchase-flow results arrive in
     * onPurchasesUpdated.
     */
    val billingClient: BillingClient = BillingClient.newBuilder(application.applicationContext)
            .setListener(this)
            .enablePendingPurchases()
            .build()

    init {
        initialize()
    }


    private fun initialize() {
        // When the client is already connected, no connection is started; otherwise the result
        // arrives later in onBillingSetupFinished.
        if (!billingClient.isReady) {
            logger.info(TAG, "BillingClient: Start Connection...")
            billingClient.startConnection(this)
        }
    }

    private fun acknowledgePurchase(purchaseToken: String) {
        val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()
        // The outcome is only logged and a failed acknowledgement is not retried here; a later
        // queryPurchases reaches the purchase again through acknowledgeUnackedPurchases.
        billingClient.acknowledgePurchase(params) { billingResult ->
            val responseCode = billingResult.responseCode
            val debugMessage = billingResult.debugMessage
            logger.info(TAG, "acknowledgePurchase -> $responseCode $debugMessage")
        }
    }

    private fun acknowledgeUnackedPurchases(purchaseList: List<Purchase>?) {
        purchaseList?.forEach { purchase ->
            // Acknowledge every purchase that isn't acknowledged yet
            if (!purchase.isAcknowledged) {
                acknowledgePurchase(purchaseToken = purchase.purchaseToken)
            }
        }
    }

    private fun launchBillingFlow2(activity: Activity, skuDetails: SkuDetails) {
        val billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build()


        //now we can start the billing flow
        val responseCode = billingClient.launchBillingFlow(activity, billingFlowParams)
        val billingLib = responseCode.responseCode
        val debugMsg = responseCode.debugMessage
        logger.info(TAG, "launchBillingFlow: $billingLib $debugMsg")
    }

    private fun retryConnectionWithBackoff() {
        // Retries stop only when all three hold: a previous retry threw, isAndroid10 is true and
        // more than 5 attempts were made. Otherwise a new attempt is always scheduled.
        if (skipRetry && DeviceDispatchers.isAndroid10() && retryCount > 5) {
            return
        }

        // The counter is incremented before startConnection, so an attempt that throws still
        // counts toward the limit of 5.
        scope.launch {
            delay(retryDelayMs)
            try {
                retryCount += 1
                billingClient.startConnection(this@BillingClientManager)
            } catch (ex: Exception) {
                logger.info(TAG, "crashed when retry")
                skipRetry = true
                // Exceptions that isSecurityPermissionError does not accept are rethrown from the
                // coroutine after skipRetry is set; the others are swallowed.
                if (!DeviceDispatchers.isSecurityPermissionError(ex)) {
                    throw ex
                }
            }

            logger.info(TAG, "retryBillingServiceConnectionWithExponentialBackoff $retryDelayMs ,tryCount:$retryCount")
        }
        retryDelayMs =
                (retryDelayMs * 2).coerceAtMost(// Double the waiting time (2s, 4s, 8s, etc)
                        15 * 60 * 1000L // 15 minutes
                )
    }


    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        logger.info(TAG, "onBillingSetupFinished : $responseCode $debugMessage $retryCount")

        // OK loads owned subscriptions. BILLING_UNAVAILABLE and DEVELOPER_ERROR end the connection
        // attempts, and every other code schedules a retry.
        when (responseCode) {
            BillingResponseCode.OK -> {
                retryCount = 0
                queryPurchases()
            }
            BillingResponseCode.BILLING_UNAVAILABLE, BillingResponseCode.DEVELOPER_ERROR -> {
                // Billing can't be used here, so no retry
            }
            else -> retryConnectionWithBackoff()
        }
    }

    override fun onBillingServiceDisconnected() {
        logger.info(TAG, "onBillingServiceDisconnected()")
        // Each disconnect schedules one more delayed startConnection.
        retryConnectionWithBackoff()
    }


    override fun onOffersLoaded(offers: List<OfferGroup>) {
        // Collects the offerIds of subscription-type offers across all groups into one flat list.
        // Example: groups [A(type 2), B(type 1)] and [C(type 2)] give [A, C]; an empty result
        // sends no query.
        offers
                .map { it.offers }
                .map { it.filter { it.packageType == SUBSCRIPTION } }
                .map { it.map { it.offerId } }
                .fold(emptyList<String>()) { acc, list -> acc.plus(list) }
                .let {
                    if (it.isNotEmpty()) {
                        querySkuDetails(it)
                    }
                }
    }

    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        logger.info(TAG, "onSkuDetailsResponse: $responseCode $debugMessage")
        when (responseCode) {
            BillingResponseCode.OK -> {
                // Non-OK responses and a null list leave the cache and LiveData unchanged. The
                // whole cache is posted, so SKUs from earlier responses stay visible.
                if (skuDetailsList != null) {
                    skuDetailsList.forEach { skuDetails ->
                        skuDetailsCache.put(skuDetails.sku, skuDetails)
                    }
                    skuDetailsLiveData.postValue(skuDetailsCache)
                }
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchaseList: List<Purchase>?) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        logger.info(TAG, "onPurchasesUpdated: $responseCode $debugMessage")
        when (responseCode) {
            BillingResponseCode.OK -> {
                // Observers receive the purchases before the acknowledge calls have finished.
                purchasesLiveData.postValue(purchaseList)
                purchaseResults.postValue(purchaseList to true)
                acknowledgeUnackedPurchases(purchaseList = purchaseList)

                for (purchase in purchaseList.orEmpty()) {
                    // Only the first SKU of each purchase is tracked, and only when its details
                    // are already cached; a missing orderId is sent as an empty string.
                    val sku = purchase.skus.first()

                    skuDetailsCache[sku]?.let { skuDetails ->
                        AnalyticsManagerV1.trackPlayStoreSubscription(
                            skuDetails.priceAmountMicros,
                            skuDetails.priceCurrencyCode,
                            sku,
                            purchase.orderId ?: "",
                            purchase.signature,
                            purchase.purchaseToken,
                            purchase.purchaseTime
                        )
                    }

                }
            }
            // Cancel, already-owned and developer-error results are only logged, so
            // purchaseResults observers get no event; other codes are ignored.
            BillingResponseCode.USER_CANCELED -> {
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchase")
            }
            BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Log.i(TAG, "onPurchasesUpdated: Already owned")
            }
            BillingResponseCode.DEVELOPER_ERROR -> {
                Log.i(TAG, "onPurchasesUpdated: Developer error")
            }
        }
    }

    /**
     * The response code is ignored and only the list is inspected; emptyFlag reaches
     * purchaseResults only when the list is empty.
     */
    fun queryPurchases(emptyFlag: Boolean = false) {
        billingClient.isReady
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { _, purchaseList ->

            if (purchaseList.isEmpty()) {
                purchasesLiveData.postValue(null)
                purchaseResults.postValue(null to emptyFlag)
            } else {
                purchasesLiveData.postValue(purchaseList)
                purchaseResults.postValue(purchaseList to false)
                acknowledgeUnackedPurchases(purchaseList = purchaseList)
            }
        }
    }

    fun launchPurchaseFlow(activity: Activity, sku: String) {
        billingClient.isReady
        // When the SKU's details are not cached, nothing is launched and nothing is reported, so
        // querySkuDetails must have returned this SKU first.
        val skuDetails = skuDetailsCache[sku]

        skuDetails?.let {
            launchBillingFlow2(activity, it)
        }
    }

    /**
     * Always asks for subscription SKUs; results are merged into the cache by
     * onSkuDetailsResponse.
     */
    fun querySkuDetails(skuIDList: List<String>) {
        val params = SkuDetailsParams.newBuilder()
                .setType(BillingClient.SkuType.SUBS)
                .setSkusList(skuIDList)
                .build()
        logger.info(TAG, "querySkuDetailsAsync")
        billingClient.querySkuDetailsAsync(params, this)
    }

    companion object {
        private const val TAG = "BillingClientManager"

        // Package type of the offers that are sold as subscriptions
        private const val SUBSCRIPTION = 2

        // For Singleton instantiation
        @Volatile
        private var instance: BillingClientManager? = null

        /**
         * Uses double-checked locking on the volatile instance. Only the first call creates the
         * manager, and later calls ignore their application and scope.
         */
        fun getOrCreate(application: Application, coroutineScope: CoroutineScope): BillingClientManager {
            return instance ?: synchronized(this) {
                instance ?: BillingClientManager(application, scope = coroutineScope).also {
                    instance = it
                }
            }
        }

        /**
         * Returns null until getOrCreate has run and never starts a connection.
         */
        fun getInstanceOrNull(): BillingClientManager? = instance
    }
}

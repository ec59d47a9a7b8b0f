/*
 * Opens the purchase flow for a given offer inside a coroutine launched in the holder's scope. It
 * first checks the subscription status. Then it loads offered packages through
 * OfferedPackageUseCase, which is backed by FamilyPlanRepository, reports the groups to the
 * listener and picks a screen. Every navigation call is switched to the main thread through
 * runOnMainThread from ScopedContextHolder.
 */
package app.discover

import android.content.Context
import app.album.ContentAction
import app.album.NavigationController
import app.album.SubscriptionStatus
import app.billing.OffersListener
import app.family.api.FamilyPlanRepository
import app.family.api.OfferedPackageUseCase
import app.family.api.PackageRepository
import app.purchase.ui.PurchaseFragment
import premium.offer.toOfferGroups
import com.sysabex.gncplay.view.fragment.subscriptions.SubscriptionsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.TransactionType
import app.usecase.Result

class OfferNavigator(
    scope: CoroutineScope,
    context: Context?,
    private val navigationHelper: SubscriptionStatus,
    private val listener: OffersListener?
) : ScopedContextHolder(scope, context) {

    /**
     * Created on first use and kept for the navigator's lifetime. The helper below reuses this
     * same instance.
     */
    private val service: PackageRepository by lazy { FamilyPlanRepository() }
    private val helper: OfferedPackageUseCase by lazy { OfferedPackageUseCase(service) }

    fun showOffer(
        offerId: String?,
        sourceTag: String?,
        navigationListener: NavigationController.NavigationListener?
    ) {
        scope.launch {
            // In-app subscribers go straight to the packages screen and skip the offer lookup,
            // even when no offerId is given.
            if (navigationHelper.isInAppSubscription()) {
                runOnMainThread {
                    navigationListener?.navigateToPackages(ContentAction.LISTENING)
                }
                return@launch
            }

            // A null or empty id stops here, before packages are loaded, so the listener gets no
            // callback.
            if (offerId.isNullOrEmpty()) return@launch

            // The use case is called as a function with Unit. A failure ends silently, with no
            // listener call and no navigation.
            when (val response = helper(Unit)) {
                is Result.Success -> {
                    val offers = response.data.offeredPackages.toOfferGroups()
                    listener?.onOffersLoaded(offers)
                    // Picks the first group that holds an offer whose id equals offerId. For
                    // example, if the id sits in the second of three groups, that whole second
                    // group is passed on.
                    val matchedOffer = offers.firstOrNull { group ->
                        group.offers.firstOrNull { offer -> offer.offerId.contentEquals(offerId) } != null
                    }
                    runOnMainThread {
                        if (matchedOffer != null) {
                            navigationListener?.showDialogFragment(
                                PurchaseFragment.newInstance(matchedOffer, "Paketler", offerId), sourceTag
                            )
                        } else {
                            // When no group matches, the general subscriptions screen is added as
                            // a sheet and placed on the back stack.
                            navigationListener?.run {
                                showSheet(
                                    FragmentConfig.FragmentTransactionBuilder(context)
                                        .setFragment(SubscriptionsFragment())
                                        .setTransactionType(TransactionType.ADD)
                                        .setAddToBackStack(true)
                                        .build(), sourceTag
                                )
                            }
                        }
                    }
                }
                is Result.Failure -> Unit
            }
        }
    }
}

/*
 * Loads referral info through the loader and turns a successful result into InviteFriendData, held
 * in Compose state for the UI to read. Loading runs once when the view model is constructed. It
 * runs again each time the premium capability flow emits a changed value equal to AVAILABLE. A
 * failed load leaves the previous state as it was. The companion factory builds the view model
 * with its default dependencies.
 */
package com.sysabex.gncplay.view.fragment.invitefriend

import discover.models.StableValue
import app.account.AccountHelper
import app.user.UserProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.extensions.isPhoneNumeric
import capability.CapabilityManager
import com.sysabex.gncplay.base.capability.data.FeatureCapability
import invitefriend.ReferralInfoLoader
import invitefriend.ReferralRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import app.usecase.Result
import premium.offer.parsePeriod
import uievent.EventViewModel

class InviteFriendViewModel(
    private val getReferralInfoUseCase: ReferralInfoLoader,
    private val userProvider: UserProvider,
    private val capabilityManager: CapabilityManager
) : EventViewModel() {

    /**
     * Null until the first successful load, and each success replaces the whole value.
     */
    val inviteFriendData: MutableState<InviteFriendData?> = mutableStateOf(null)
    /**
     * The pattern gives the day, the full month name and the four-digit year, localized with the
     * device default locale taken at construction.
     */
    private val dateFormat = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())

    init {
        loadInviteData()
        viewModelScope.launch {
            // Reload whenever the capability becomes available
            capabilityManager.getPremiumFlow().distinctUntilChanged().collectLatest { capability ->
                if (capability == FeatureCapability.AVAILABLE) {
                    loadInviteData()
                }
            }
        }
    }

    /**
     * Returns an empty string for the -1 marker or if formatting throws; otherwise renders the
     * epoch-millisecond time with dateFormat.
     */
    private fun formatDate(time: Long): String {
        if (time == -1L) return ""
        return try {
            val date = Date(time)
            dateFormat.format(date)
        } catch (e: Exception) {
            ""
        }
    }

    fun loadInviteData() {
        viewModelScope.launch {
            // The loader takes Unit as its only parameter. Each call launches a new coroutine, so
            // overlapping loads can finish in any order, and the last one to succeed sets the
            // state.
            getReferralInfoUseCase(Unit).let {
                when (it) {
                    is Result.Success -> {
                        val data = it.data
                        val cardData = InviteFriendCodeCardData(
                            userHasMsisdn = userProvider.getUser()?.isPhoneNumeric == true,
                            friendCount = data.giftStaticInfo?.activationNumber ?: 0,
                            pricePeriod = data.giftStaticInfo?.periodCount ?: 0,
                            period = data.giftStaticInfo?.period.parsePeriod(),
                            code = data?.referralCode.orEmpty()
                        )
                        // The total is derived from the two counts, e.g. 2 still needed plus 3
                        // earned gives 5.
                        val statusCardData = EarningsCardData(
                            userGiftStatus = data.userGiftStatus,
                            totalInviteCount = data.activationsNeeded + data.activationsEarned,
                            remainingFriendCount = data.activationsNeeded,
                            completedFriendCount = data.activationsEarned,
                            premiumEndDate = formatDate(data.endDate),
                            remainingPremiumCount = data.remainingWinnableGifts
                        )
                        // The campaign rules become a new list, wrapped in StableValue before
                        // being published.
                        inviteFriendData.value = InviteFriendData(
                            codeCardData = cardData,
                            earningsCardData = statusCardData,
                            campaignConditions = StableValue(data.campaignRules.toList())
                        )
                    }

                    is Result.Failure -> {
                    }
                }
            }
        }
    }

    companion object {
        fun createFactory() = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The result is cast to T without checking modelClass.
                return InviteFriendViewModel(
                    ReferralInfoLoader(ReferralRepository()),
                    AccountHelper.getUserProvider(),
                    CapabilityManager.instance
                ) as T
            }
        }
    }
}

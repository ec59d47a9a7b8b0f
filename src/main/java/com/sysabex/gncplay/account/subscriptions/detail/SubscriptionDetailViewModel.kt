/*
 * Builds the screen state for the user's current subscription from UserPackageInfo and exposes it
 * through three Compose state holders that the UI reads. loadSubscriptionDetail first fills
 * subscriptionDetail synchronously with the title, color, feature list, payment text and
 * cancellation mode. For family-type and premium plans it then launches coroutines that fetch the
 * member list and the audiobook quota, and each one moves its holder from LOADING to SUCCESS or
 * ERROR. The load runs once at construction and again after a sub-member is removed, in that case
 * without the loading state. A nested factory builds the use cases on a single repository and
 * supplies them to the constructor.
 */
package com.sysabex.gncplay.account.subscriptions.detail

import app.account.UserListChecker
import app.user.UserProvider
import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.sysabex.gncplay.R.plurals
import com.sysabex.gncplay.R.string
import com.sysabex.model.AudioBookQuotaDetail
import com.sysabex.model.SubscriptionMember
import com.sysabex.model.UserPackageInfo
import com.sysabex.gncplay.util.ResourceProvider
import app.usecase.Result
import app.family.api.AudioBookQuotaUseCase
import app.family.api.ColorAssigner
import app.family.api.FamilyPlanRepository
import app.family.api.InviteLinkUseCase
import app.family.api.MultiPlanDetailUseCase
import app.family.api.parseColor
import app.family.api.PackageColorAssigner
import app.family.api.PackageTypeUseCase
import app.family.api.SubMemberCheckUseCase
import app.subscriptions.info.PackageSegmentTextMapper
import app.subscriptions.info.SubscriptionTextsManager
import kotlin.math.ceil
import kotlin.math.min
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import app.menu.cache.MenuCache
import app.menu.cache.MenuStore
import premium.offer.PlanType
import premium.offer.isFamilyPlan
import premium.offer.isPremium
import premium.offer.toOffer
import app.playlists.StringResolver
import subscription.detail.ui.CancellationMode
import subscription.detail.ui.LoadState
import subscription.detail.ui.ValueHolder
import subscription.detail.ui.limitedColor
import subscription.detail.ui.listenProgressColor
import subscription.detail.ui.warningColor
import uievent.EventViewModel
import uievent.BackEvent

/**
 * Extends EventViewModel, whose sendEvent delivers BackEvent to the screen after the user leaves a
 * shared plan.
 */
class SubscriptionDetailViewModel(
    val planDetailUseCase: MultiPlanDetailUseCase,
    private val generateInvitationUrl: InviteLinkUseCase,
    val kickSubMemberUseCase: SubMemberCheckUseCase,
    val cancelBySubMemberUseCase: PackageTypeUseCase,
    private val userPackageInfo: UserPackageInfo,
    private val packageColorGenerator: ColorAssigner,
    val resourceProvider: ResourceProvider,
    private val dataProvider: PackageSegmentTextMapper,
    val userProvider: UserProvider,
    private val menuProvider: MenuStore,
    val audioBookQuotaDetailUseCase: AudioBookQuotaUseCase,
) : EventViewModel() {

    /**
     * Holds a placeholder flagged isFake until the first load replaces it; if there is no
     * listening package, loadSubscriptionDetail returns early and the placeholder stays.
     */
    val subscriptionDetail = mutableStateOf(SubscriptionDetailInfo(isFake = true))

    /**
     * Stays NONE unless the plan type starts the member load, so it keeps NONE for plans that are
     * not family-type.
     */
    val multiPlanDetail = mutableStateOf(MultiPlanDetail(LoadState.NONE))

    /**
     * Stays NONE unless the plan type is premium, because only that branch starts the quota
     * request.
     */
    val audioBookDetail = mutableStateOf(AudioBookDetail(LoadState.NONE))

    /**
     * Written only when the current user is the plan master and the invite use case succeeds; a
     * failure keeps the old value, which starts empty.
     */
    var invitationUrl: String = ""
        private set

    /**
     * Returns the package segment name stored in infoName, not the card heading stored in
     * infoCardTitle.
     */
    val infoName: String
        get() = subscriptionDetail.value.infoName

    /**
     * Reads the last multi-plan result, so it stays at PlanAddress's default until a FAMILY load
     * succeeds.
     */
    val shouldChangeAddress: Boolean
        get() = multiPlanDetail.value.multiPlanAddress.shouldChangeAddress

    val addressText: String
        get() = multiPlanDetail.value.multiPlanAddress.addressText

    /**
     * Starting the load here means the state holders begin updating as soon as the factory creates
     * the instance.
     */
    init {
        loadSubscriptionDetail()
    }

    /**
     * Divides the input by 60 and rounds up before making the plural string, so 61 gives 2, 60
     * gives 1 and 0 gives an empty string; callers rely on that empty result to detect an
     * exhausted quota.
     */
    private fun formatMinute(minutes: Long): String {
        val mins = ceil(minutes / 60.0).toLong().toInt()
        val result = StringBuilder()
        if (mins > 0) result.append(resourceProvider.getQuantityString(plurals.minute, mins, mins))

        return result.toString()
    }

    /**
     * A failure is ignored and leaves invitationUrl as it was, so the screen may keep an older
     * link or none.
     */
    private suspend fun loadInvitationUrl(packageType: PlanType) {
        when (val result = generateInvitationUrl(InviteLinkUseCase.Params(packageType))) {
            is Result.Success -> invitationUrl = result.value
            is Result.Failure -> Unit
        }
    }

    /**
     * The current user always gets the localized "you" label; otherwise the name is used, or the
     * msisdn when the name is null or empty, or an empty string when both are missing.
     */
    private fun memberName(user: SubscriptionMember) = when {
        userProvider.isCurrentUser(user.userId) -> resourceProvider.getString(string.my_subscriptions_plan_detail_you)
        user.name.isNullOrEmpty() -> user.msisdn ?: ""
        else -> user.name ?: ""
    }

    /**
     * Searches only the sub-member list from the last successful load; the master is not in it,
     * and before any load it returns null.
     */
    fun findSubMember(userId: Long): PlanMember? {
        return multiPlanDetail.value.subMembers.value.firstOrNull { it.userId == userId }
    }

    /**
     * Sends the member's record id (not the userId) with the segment name, and reloads without the
     * loading state only when the use case returns true; false or failure leaves the screen
     * unchanged.
     */
    fun kickSubMember(member: PlanMember) {
        viewModelScope.launch {
            val packageSegment = subscriptionDetail.value.segmentType
            when (val result = kickSubMemberUseCase.invoke(SubMemberCheckUseCase.Params(member.id, packageSegment.name))) {
                is Result.Success -> if (result.value) loadSubscriptionDetail(false)
                is Result.Failure -> Unit
            }
        }
    }

    /**
     * Only FAMILY and DUO plans can be left this way; other types return silently, and a true
     * result closes the screen with BackEvent.
     */
    fun cancelBySubMember() {
        viewModelScope.launch {
            val segmentType = subscriptionDetail.value.segmentType
            if (segmentType != PlanType.FAMILY && segmentType != PlanType.DUO) return@launch
            when (val result = cancelBySubMemberUseCase.invoke(PackageTypeUseCase.Params(segmentType.name))) {
                is Result.Success -> if (result.value) sendEvent(BackEvent)
                is Result.Failure -> Unit
            }
        }
    }

    fun loadSubscriptionDetail(showLoading: Boolean = true) {
        // With no listening package nothing is written, so every holder keeps its current value.
        val subscription = userPackageInfo.listeningPackage ?: return
        val offer = subscription.toOffer()
        // A non-empty group color string from the offer wins; otherwise a color is generated from
        // the offerId and its Long value is taken as Compose's packed ULong color.
        val color = if (offer.groupColor.isNotEmpty()) {
            offer.groupColor.parseColor()
        } else {
            Color(packageColorGenerator.colorFor(offer.offerId).toULong())
        }
        val segmentType = offer.packageSegmentType

        // The standard plan types wrap the segment name in a placeholder string, while premium
        // types use the audiobook placeholder; any type not listed gets an empty title.
        val title = when (segmentType) {
            PlanType.INDIVIDUAL,
            PlanType.DUO,
            PlanType.STUDENT,
            PlanType.FAMILY -> {
                resourceProvider.format(
                    string.my_subscriptions_plan_detail_info_title_placeholder,
                    subscription.packageSegment ?: ""
                )
            }

            // These two types show the raw segment name with no surrounding text.
            PlanType.PREMIUM_PLUS,
            PlanType.STANDARD -> {
                subscription.packageSegment ?: ""
            }

            PlanType.PREMIUM -> {
                resourceProvider.format(
                    string.my_subscriptions_plan_detail_info_title_placeholder_audiobook,
                    subscription.packageSegment ?: ""
                )
            }

            // The bundle title uses a fixed resource name instead of the subscription's segment
            // name.
            PlanType.BUNDLE_AUDIO_BOOK -> {
                resourceProvider.format(
                    string.my_subscriptions_plan_detail_info_title_placeholder_audiobook,
                    resourceProvider.getString(string.bundle_premium_title)
                )
            }

            else -> ""
        }

        // Yields the card heading and its feature texts as a pair; only STANDARD gets the
        // advantages heading, and unlisted types get an empty heading and no features.
        val (infoName, features) = when(segmentType) {
            PlanType.INDIVIDUAL,
            PlanType.DUO,
            PlanType.STUDENT,
            PlanType.FAMILY,
            PlanType.PREMIUM,
            PlanType.PREMIUM_PLUS,
            PlanType.BUNDLE_AUDIO_BOOK -> resourceProvider.getString(string.account_subscription_detail) to
                dataProvider.mapToPackageSegmentText(segmentType).texts

            PlanType.STANDARD -> {
                resourceProvider.getString(string.my_subscriptions_plan_detail_premium_advantages) to
                    dataProvider.mapToPackageSegmentText(segmentType).texts
            }

            else -> "" to emptyList()
        }

        // offer.packageType is matched against enum ordinals, so reordering PackagePaymentType
        // constants would silently change which text each payment type shows.
        val paymentType = when (offer.packageType) {
            PackagePaymentType.DAILY.ordinal,
            PackagePaymentType.SDP.ordinal -> ""

            PackagePaymentType.GOOGLEPLAY.ordinal,
            PackagePaymentType.APPLESTORE.ordinal -> resourceProvider.getString(string.my_subscriptions_plan_detail_payment_type_store_purchase)

            PackagePaymentType.PAYCELLPAYMENT.ordinal ->
                resourceProvider.getString(string.my_subscriptions_plan_detail_payment_type_paycell)

            PackagePaymentType.CREDITCARD.ordinal ->
                resourceProvider.getString(string.my_subscriptions_plan_detail_payment_type_credit_card)

            PackagePaymentType.MOBILEPAYMENT.ordinal ->
                resourceProvider.getString(string.my_subscriptions_plan_detail_payment_type_mobile)

            PackagePaymentType.FAMILYPLANSUB.ordinal -> ""

            else -> ""
        }

        // The status must equal "SUSPEND" exactly, with case counting. Suspended with a cancel
        // request gives SUSPEND_CANCEL, suspended alone gives SUSPEND, a cancel request alone
        // gives CANCEL, and anything else gives NONE.
        val cancellationMode = when {
            "SUSPEND".equals(userPackageInfo.status) -> {
                if (userPackageInfo.cancelReqSent) CancellationMode.SUSPEND_CANCEL
                else CancellationMode.SUSPEND
            }

            userPackageInfo.cancelReqSent -> {
                CancellationMode.CANCEL
            }

            else -> CancellationMode.NONE
        }

        // A missing or invalid renewal date becomes an empty string; a valid one shows only day
        // and month joined by a slash, with no year.
        val nextRenewal = userPackageInfo.nextRenewalDate?.takeIf { it.isValid() }
            ?.let { "${it.day}/${it.month}" } ?: ""
        val payment = PlanPayment(
            type = paymentType,
            nextRenewalDate = nextRenewal,
            planPaymentError = cancellationMode
        )

        // Replaces the whole state object in one assignment so observers never see a half-updated
        // mix; note infoName here is the segment name, while the local infoName goes to
        // infoCardTitle.
        subscriptionDetail.value = SubscriptionDetailInfo(
            offerId = subscription.offerId ?: "",
            packageColor = color,
            infoName = subscription.packageSegment ?: "",
            infoTitle = title,
            infoSubtitle = subscription.packageSegmentDesc ?: "",
            segmentType = segmentType,
            infoCardTitle = infoName,
            planPayment = payment,
            infoCardItems = ValueHolder(features)
        )

        if (segmentType.isFamilyPlan()) {
            // Runs after subscriptionDetail is already set, so the basic card shows while the
            // members are still loading.
            viewModelScope.launch {
                // When showLoading is false the previous member list stays visible until the new
                // result arrives.
                if (showLoading) multiPlanDetail.value = MultiPlanDetail(LoadState.LOADING)
                when (val result = planDetailUseCase.invoke(MultiPlanDetailUseCase.Params(segmentType.name))) {
                    is Result.Success -> {
                        val plan = result.value
                        // A familyPlanId of 0 in a successful response means there is no plan, and
                        // it is shown as an error.
                        if (plan.familyPlanId != 0L) {
                            val master = plan.masterMember
                            val isCurrentUserMaster = userProvider.isCurrentUser(master.userId)
                            // Fetches the invite link in a child coroutine that is never awaited,
                            // so the member state below is published without waiting for the link.
                            if (isCurrentUserMaster) async { supervisorScope { loadInvitationUrl(segmentType) } }

                            val masterMember = PlanMember(
                                id = master.id,
                                userId = master.userId,
                                title = memberName(master),
                                subtitle = resourceProvider.getString(string.my_subscriptions_plan_detail_master),
                                profileImage = master.profileImage ?: "",
                                status = PlanMemberStatus.MASTER
                            )

                            // A master viewer can remove every sub-member; otherwise the viewer's
                            // own row is SELF and all others are not removable.
                            val subMembers = plan.subMembers.map { member ->
                                val isCurrentUserMember = userProvider.isCurrentUser(member.userId)
                                val status = when {
                                    isCurrentUserMaster -> PlanMemberStatus.REMOVE_ABLE
                                    isCurrentUserMember -> PlanMemberStatus.SELF
                                    else -> PlanMemberStatus.NON_REMOVE_ABLE
                                }

                                PlanMember(
                                    id = member.id,
                                    userId = member.userId,
                                    title = memberName(member),
                                    subtitle = resourceProvider.getString(string.my_subscriptions_plan_detail_sub_member),
                                    profileImage = member.profileImage ?: "",
                                    status = status,
                                )
                            }

                            val isFamilyPlan = segmentType == PlanType.FAMILY

                            val title = if (isFamilyPlan) {
                                resourceProvider.getString(string.family_members)
                            } else {
                                resourceProvider.getString(string.duo_members)
                            }

                            val description = if (isFamilyPlan) {
                                resourceProvider.getString(string.what_family)
                            } else {
                                resourceProvider.getString(string.what_duo)
                            }

                            // infoType is 2 for FAMILY and 1 for any other family-type plan.
                            val hintText = if (isFamilyPlan) 2 else 1

                            // Subtracts the sub-members and one for the master: a maxQuota of 6
                            // with 3 sub-members leaves 2 invites. Inviting is offered only when
                            // this is positive and the viewer is the master.
                            val multiPlanInvite = plan.maxQuota.let { maxQuota ->
                                val remainingInviteCount = maxQuota - subMembers.size - 1
                                val showFamilyLink = remainingInviteCount > 0
                                val showMemberInvite = showFamilyLink && isCurrentUserMaster

                                when (segmentType) {
                                    PlanType.FAMILY ->
                                        MultiPlanInvite(
                                            maximumMember = maxQuota,
                                            remainingMembers = remainingInviteCount,
                                            canAddMember = showMemberInvite,
                                            invitationUrl = "https://subscribe.example/family-plan-info"
                                        )

                                    else ->
                                        MultiPlanInvite(
                                            maximumMember = maxQuota,
                                            remainingMembers = remainingInviteCount,
                                            canAddMember = showMemberInvite,
                                            invitationUrl = "https://subscribe.example/duo-plan-info"
                                        )
                                }
                            }

                            // Only FAMILY carries an address. The master sees their own address
                            // and can change it, while a sub-member sees their own entry read-only
                            // with the update flag and remaining days. If the viewer is not found
                            // among the sub-members, these fall back to empty, false and 0.
                            val multiPlanAddress = when (segmentType) {
                                PlanType.FAMILY -> {
                                    if (isCurrentUserMaster) {
                                        PlanAddress(master.address ?: "", true)
                                    } else {
                                        val currentUserSubMember = plan.subMembers.firstOrNull {
                                            userProvider.isCurrentUser(it.userId)
                                        }
                                        PlanAddress(
                                            addressText = currentUserSubMember?.address ?: "",
                                            canChangeAddress = false,
                                            shouldChangeAddress = currentUserSubMember?.familyPlanAdressUpdate ?: false,
                                            addressChangeRemainingDays = currentUserSubMember?.remainingDayForAdressUpdate ?: 0
                                        )
                                    }
                                }

                                else -> PlanAddress()
                            }

                            multiPlanDetail.value = MultiPlanDetail(
                                state = LoadState.SUCCESS,
                                title = title,
                                infoText = description,
                                infoType = hintText,
                                canLeavePlan = !isCurrentUserMaster,
                                master = masterMember,
                                multiPlanInvite = multiPlanInvite,
                                multiPlanAddress = multiPlanAddress,
                                subMembers = ValueHolder(subMembers)
                            )

                        } else {
                            multiPlanDetail.value = MultiPlanDetail(LoadState.ERROR)
                        }
                    }

                    is Result.Failure -> {
                        multiPlanDetail.value = MultiPlanDetail(LoadState.ERROR)
                    }
                }
            }
        }

        // Independent of the family branch, so a plan type that matches both starts two concurrent
        // requests writing separate holders.
        if (segmentType.isPremium()) {
            viewModelScope.launch {
                if (showLoading) audioBookDetail.value = AudioBookDetail(LoadState.LOADING)

                // The quota is requested for the offer's id, not the subscription's segment.
                when (val result = audioBookQuotaDetailUseCase.invoke(
                    AudioBookQuotaUseCase.Params(offer.offerId)
                )) {
                    is Result.Success -> {
                        // A result equal to the default sentinel is treated like a failure and
                        // shown as an error.
                        if (result.value != AudioBookQuotaDetail.default) {
                            audioBookDetail.value = AudioBookQuotaDetail(
                                result.value.packageQuota,
                                result.value.usedQuota,
                                result.value.isUnlimited,
                                result.value.daysToRenewal
                            ).let { detail ->
                                val packageQuota = detail.packageQuota
                                // Clamping keeps the remaining amount from going negative: with a
                                // package of 600 and 900 used, used becomes 600, remaining becomes
                                // 0, formatMinute returns an empty string and the "finished" text
                                // is shown.
                                val usedQuota = min(detail.usedQuota, packageQuota)
                                val usedQuotaText = formatMinute(usedQuota)
                                val remainingQuotaText = formatMinute(packageQuota - usedQuota)
                                val packageQuotaText = formatMinute(packageQuota)
                                val remainingQuota = if (remainingQuotaText.isEmpty()) {
                                    resourceProvider.getString(string.my_subscriptions_audiobook_remaining_amount_finished)
                                } else {
                                    resourceProvider.format(string.my_subscriptions_audiobook_remaining_amount_text, remainingQuotaText)
                                }
                                AudioBookDetail(
                                    state = LoadState.SUCCESS,
                                    unlimited = detail.isUnlimited,
                                    usedDuration = usedQuotaText,
                                    packageQuota = packageQuotaText,
                                    remainingQuota = remainingQuota,
                                    usedQuota = usedQuota.toFloat(),
                                    totalQuota = packageQuota.toFloat(),
                                    progressColor = progressColor(usedQuota, packageQuota),
                                    daysToRenewal = detail.daysToRenewal
                                )
                            }
                        } else {
                            audioBookDetail.value = AudioBookDetail(LoadState.ERROR)
                        }
                    }

                    is Result.Failure -> {
                        audioBookDetail.value = AudioBookDetail(LoadState.ERROR)
                    }
                }
            }
        }
    }

    /**
     * Picks the bar color from the integer percentage of the package used, truncated toward zero.
     */
    private fun progressColor(quota: Long, packageQuota: Long): Color {
        // A zero or negative package would give a meaningless ratio, so it uses the normal color.
        if (packageQuota <= 0L) return listenProgressColor

        // The percentage is truncated, so 239 of 600 is 39.8 and gives 39, which stays in the
        // normal band; 300 of 600 gives 50, the warning band; 80 and above gives the limited
        // color.
        val progress = (quota.toDouble() / packageQuota * 100).toInt()
        return when {
            progress < 40 -> listenProgressColor
            progress in 40..79 -> warningColor
            else -> limitedColor
        }
    }

    companion object {
        /**
         * Callers pass the context for string resolution and the package info the screen displays;
         * both are kept by the returned factory.
         */
        fun factory(context: Context, userPackageInfo: UserPackageInfo): ViewModelProvider.Factory =
            SubscriptionDetailViewModelFactory(context, userPackageInfo)
    }

    private class SubscriptionDetailViewModelFactory(
        private val context: Context,
        private val userPackageInfo: UserPackageInfo,
    ) : ViewModelProvider.Factory {

        /**
         * Builds this view model whatever modelClass is asked for, taking the singletons through
         * getInstance and PackageColorAssigner as the color assigner.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // all use cases share one repository
            val repository = FamilyPlanRepository()
            // Arguments are positional and follow the constructor order, so StringResolver becomes
            // resourceProvider, UserListChecker becomes userProvider and MenuCache becomes
            // menuProvider.
            return SubscriptionDetailViewModel(
                MultiPlanDetailUseCase(repository),
                InviteLinkUseCase(repository),
                SubMemberCheckUseCase(repository),
                PackageTypeUseCase(repository),
                userPackageInfo,
                PackageColorAssigner,
                StringResolver(context),
                SubscriptionTextsManager.getInstance(),
                UserListChecker.getInstance(),
                MenuCache.getInstance(),
                AudioBookQuotaUseCase(repository),
            ) as T
        }
    }
}

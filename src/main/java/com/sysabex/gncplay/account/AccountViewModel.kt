/*
 * Holds the account screen's state as four StateFlows (user, subscription, settings items,
 * family/duo membership) and a Compose set of active menu keys, all filled by loads that start at
 * construction. The init block fills each of them from menu configuration, the badge manager and
 * use cases, and start reloads the user, packages and invitation badge. The secondary constructor
 * serves the older screen: it merges the package, membership and settings flows into a flat row
 * list held in an ObservableField, and a click listener receives the rows' clicks. The companion
 * factory builds the view model for the newer screen, with both family use cases sharing one
 * repository.
 */
package com.sysabex.gncplay.account

import app.account.AccountHelper
import app.user.UserProvider
import com.sysabex.gncplay.account.model.AccountSettingsMenuItem
import com.sysabex.gncplay.account.model.FamilyType
import com.sysabex.gncplay.account.model.SubscriptionState
import com.sysabex.gncplay.account.model.UserInfoState
import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.compose.runtime.mutableStateSetOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.toArgb
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.extensions.getLocalizedValue
import app.extensions.getMenu2
import app.extensions.getMyAccounts
import app.extensions.getMyAccountItems
import app.extensions.getSettingsItems
import app.family.api.FamilyPlanRepository
import app.family.api.MultiPlanDetailUseCase
import app.family.api.parseColor
import app.family.api.OfferedPackageUseCase
import app.family.api.PackageColorAssigner
import app.playlists.StringResolver
import capability.CapabilityManager
import com.sysabex.gncplay.R
import com.sysabex.gncplay.base.menu.data.BaseMenuItem
import com.sysabex.gncplay.base.user.data.User
import com.sysabex.gncplay.util.ApiCallback
import com.sysabex.model.UserPackageInfo
import com.sysabex.gncplay.util.ResourceProvider
import app.usecase.Result
import invitefriend.ReferralBadgeManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import login.usecase.GetUserInfo
import premium.offer.PlanType
import uievent.EventViewModel
import user.repository.UserLookupMode
import user.repository.UserRepository

/**
 * The use cases and providers come in from outside, so either the factory or the secondary
 * constructor can wire the same state to different screens.
 */
class AccountViewModel(
    private val resourceProvider: ResourceProvider,
    val userInfoUseCase: GetUserInfo,
    val offeredPackagesUseCase: OfferedPackageUseCase,
    val planDetailUseCase: MultiPlanDetailUseCase,
    val capabilityManager: CapabilityManager,
    val userProvider: UserProvider,
) : EventViewModel() {

    /**
     * Starts from the initial state and is replaced first by the locally held user, then by the
     * use case's result if that succeeds.
     */
    private val _userInfoState = MutableStateFlow(UserInfoState.initial())
    val userInfoFlow = _userInfoState.asStateFlow()

    /**
     * Stays at its initial value when the package call fails or returns no package list.
     */
    private val _packageState = MutableStateFlow(SubscriptionState.initial())
    val packageFlow = _packageState.asStateFlow()

    /**
     * Emitted once, synchronously, from the init block; start does not rebuild it.
     */
    private val _menuItemsState = MutableStateFlow<List<AccountSettingsMenuItem>>(emptyList())
    val menuItemsFlow = _menuItemsState.asStateFlow()

    /**
     * Stays NONE unless the plan detail call fails with an API error for a family or duo package.
     */
    private val _membershipState = MutableStateFlow<FamilyType>(FamilyType.NONE)
    val membershipFlow = _membershipState.asStateFlow()

    /**
     * A Compose snapshot set, so composition reading it recomposes when keys are added or removed.
     * The rows of the older screen read it too, but they are rebuilt only when one of the three
     * combined flows emits.
     */
    val activeMenuKeys = mutableStateSetOf<String>()

    /**
     * The rows of the older account screen (AccountFragmentNew, which builds this view model with the secondary
     * constructor); each row's id is the tag the screen tells its clicks apart by.
     */
    val rows = ObservableField<List<AccountMenuItem>>(emptyList())

    /** Where the rows' clicks go: the older account screen. */
    var rowClickListener: View.OnClickListener? = null
        private set

    /**
     * Used for rows without their own colour; stays gray when the theme lacks the attribute.
     */
    private var secondaryTextColor = android.graphics.Color.GRAY

    /**
     * The user and package loads launch coroutines and finish later, while the invite, settings
     * and account-menu steps run to completion here. The primary init runs before the secondary
     * constructor's body, so the theme colour and listener are not yet set at this point.
     */
    init {
        loadUserInfo()
        loadOfferedPackages()
        updateInviteFriend()
        loadSettingsItems()
        loadAccountMenu()
    }

    /**
     * The older account screen's view model: the same states as the newer screen's, shown as [rows] whose clicks go
     * to [rowClickListener].
     */
    constructor(context: Context, rowClickListener: View.OnClickListener) : this(
        resourceProvider = StringResolver(context),
        userInfoUseCase = GetUserInfo(UserRepository(AccountHelper.getUserProvider())),
        offeredPackagesUseCase = OfferedPackageUseCase(FamilyPlanRepository()),
        planDetailUseCase = MultiPlanDetailUseCase(FamilyPlanRepository()),
        capabilityManager = CapabilityManager.instance,
        userProvider = AccountHelper.getUserProvider(),
    ) {
        // Set after the primary init, so no row is built before the listener and colour exist.
        this.rowClickListener = rowClickListener
        val value = TypedValue()
        // With resolveRefs true, a reference is followed to its final value; if resolution fails,
        // the gray default is kept.
        if (context.theme.resolveAttribute(R.attr.fizySecondaryTextColor, value, true)) secondaryTextColor = value.data
        // StateFlows always hold a value, so combine emits at once with the current three values
        // and again on every change. Each emission replaces the whole row list.
        viewModelScope.launch {
            combine(packageFlow, membershipFlow, menuItemsFlow, ::accountRows).collect { rows.set(it) }
        }
    }

    /**
     * The older screen's rows in the newer screen's order: the family/duo warning, the subscription (the package
     * label in its colour), all packages, the invitation, the settings the older screen opens (data saver, player
     * settings) and the menu's extra rows, help, about, log out.
     */
    private fun accountRows(
        subscription: SubscriptionState,
        membership: FamilyType,
        settings: List<AccountSettingsMenuItem>,
    ): List<AccountMenuItem> {
        // Rows are collected in screen order; every row gets the same fixed fourth argument and,
        // unless given, the theme's secondary colour.
        val rows = mutableListOf<AccountMenuItem>()
        fun row(id: String, title: String, subTitle: String = "", color: Int = secondaryTextColor) {
            rows.add(AccountMenuItem(id, title, subTitle, 1, color))
        }
        // Only FAMILY or DUO reach here; DUO selects the duo message and every other type the
        // family one.
        if (membership != FamilyType.NONE) {
            row("familyErrorId", resourceProvider.getString(
                if (membership == FamilyType.DUO) R.string.account_duo_plan_error else R.string.account_family_plan_error))
        }
        // The subtitle is the package label, for example "Gold, +2". Its colour is used only when
        // specified; otherwise the theme colour applies.
        row("mySubscriptions", resourceProvider.getString(R.string.account_susbscription), subscription.packageLabel,
            if (subscription.color.isSpecified) subscription.color.toArgb() else secondaryTextColor)
        // Shown only while the menu configuration marks allPackagePlans active.
        if ("allPackagePlans" in activeMenuKeys) {
            row("myOfferablePackages", resourceProvider.getString(R.string.account_all_package_for_buy),
                resourceProvider.getString(R.string.account_all_package_for_buy_footer))
        }
        // The id tells the screen whether to open the invite page or fall back to sharing.
        row(if (isInviteFriendEnabled()) "inviteFriendId" else "suggest", resourceProvider.getString(R.string.suggest_friends))
        // Settings map to rows by group; audio and device settings make no row here, and extra
        // items without a menuKey are skipped.
        settings.forEach { item ->
            when (item.menuGroup) {
                "dataSettings" -> row("dataSaver", item.title)
                "playerSettings" -> row("otherSettings", resourceProvider.getString(R.string.player_settings),
                    resourceProvider.getString(R.string.player_settings_footer))
                "account_settings_extra_menu" -> item.menuKey?.let { row(it, item.title) }
            }
        }
        if ("help" in activeMenuKeys) {
            row("help", resourceProvider.getString(R.string.help), resourceProvider.getString(R.string.help_footer))
        }
        if ("aboutApp" in activeMenuKeys) {
            row("aboutApp", resourceProvider.getString(R.string.about_app), resourceProvider.getString(R.string.about_app_footer))
        }
        // Log out is always the last row.
        row("changeUser", resourceProvider.getString(R.string.logout_user))
        return rows
    }

    /** Reloads the user, the packages and the invitation badge (the older screen's refresh). */
    fun refresh() = start()

    /** Ends the older screen's loading and lets go of the screen and its context. */
    fun release() {
        // Dropping the listener and cancelling the scope lets the screen go. Coroutines launched
        // after this, including those of refresh, are cancelled before they run.
        rowClickListener = null
        viewModelScope.cancel()
        resourceProvider.release()
    }

    /** Whether the menu has the invite-friend page, which the invitation opens; otherwise the app is shared. */
    fun isInviteFriendEnabled(): Boolean = getMenu2()?.inviteFriendPage?.isActive == true

    /**
     * A snapshot of the latest membership value, not a subscription to it.
     */
    fun currentFamilyType(): FamilyType = membershipFlow.value

    private fun loadAccountMenu() {
        // When the account menu is absent, the existing keys are left unchanged.
        getMyAccounts()?.let { accountMenu ->
            accountMenu.discoverCampaignPage.updateMenuKey("discoverCampaignPage")
            accountMenu.allPackagePlans.updateMenuKey("allPackagePlans")
            accountMenu.help.updateMenuKey("help")
            accountMenu.aboutApp.updateMenuKey("aboutApp")
        }
    }

    /**
     * Tracks whether the badge manager reports new referral information, keeping the key in step
     * with it in both directions.
     */
    private fun updateInviteFriend() {
        if (ReferralBadgeManager.getInstance().hasNewReferralInfo()) {
            activeMenuKeys.add("inviteFriend")
        } else {
            activeMenuKeys.remove("inviteFriend")
        }
    }

    /**
     * Only the known keys produce items, in the order the settings list gives them;
     * notificationSettings and unknown keys add nothing. The extra account items are appended
     * after them.
     */
    private fun loadSettingsItems() {
        val settingsItems = getSettingsItems()
        val menuItems = mutableListOf<AccountSettingsMenuItem>()

        settingsItems.forEach { item ->
            when (item.menuKey) {
                 "dataSettings" -> {
                    menuItems.add(
                        AccountSettingsMenuItem(
                            menuGroup = "dataSettings",
                            title = resourceProvider.getString(R.string.data_saver_settings),
                            iconRes = R.drawable.ic_account_settings_data
                        )
                    )
                }
                "audioSettings" -> {
                    menuItems.add(
                        AccountSettingsMenuItem(
                            menuGroup = "audioSettings",
                            title = resourceProvider.getString(R.string.settings_sound_quality),
                            iconRes = R.drawable.ic_account_settings_audio
                        )
                    )
                }
                "notificationSettings" -> {
                    // No menu item is added for this key
                }
                "deviceSettings" -> {
                    menuItems.add(
                        AccountSettingsMenuItem(
                            menuGroup = "deviceSettings",
                            title = resourceProvider.getString(R.string.devices),
                            iconRes = R.drawable.ic_account_settings_device
                        )
                    )
                }
                "playerSettings" ->
                    menuItems.add(
                        AccountSettingsMenuItem(
                            menuGroup = "playerSettings",
                            title = resourceProvider.getString(R.string.settings_player),
                            iconRes = R.drawable.ic_accoun_settings_player
                        )
                    )
            }
        }

        addExtraMenuItems(menuItems)
        // tryEmit on a MutableStateFlow always succeeds and replaces the value.
        _menuItemsState.tryEmit(menuItems)
    }

    /**
     * Only active account items are added, each titled by its localized value and carrying its own
     * menuKey so its row can use it as an id.
     */
    private fun addExtraMenuItems(menuItems: MutableList<AccountSettingsMenuItem>) {
        val accountMenuItems = getMyAccountItems()
        accountMenuItems.filter { it.isActive }.forEach { item ->
            menuItems.add(
                AccountSettingsMenuItem(
                    menuGroup = "account_settings_extra_menu",
                    menuKey = item.menuKey,
                    title = getLocalizedValue(item.multiLangValues),
                    iconRes = -1
                )
            )
        }
    }

    /**
     * A missing or inactive item removes its key, so a page switched off in configuration
     * disappears on the next load.
     */
    private fun BaseMenuItem?.updateMenuKey(menuKey: String) {
        if (this != null && isActive) {
            activeMenuKeys.add(menuKey)
        } else {
            activeMenuKeys.remove(menuKey)
        }
    }

    /**
     * A failed call leaves both the subscription and membership states as they were.
     */
    private fun loadOfferedPackages() {
        viewModelScope.launch {
            val result = offeredPackagesUseCase(Unit)
            if (result is Result.Success) {
                result.data.also {
                    // A null list skips the subscription update but still passes null to the
                    // family check, which then sets NONE.
                    val packages = it.userListeningPackages?.toMutableList()
                    if (packages != null) {
                        if (packages.isNotEmpty()) {
                            // The last package names the subscription, and the rest are counted.
                            // Three packages with the last named "Gold" give "Gold, +2".
                            val packageLabel = packages.last()?.listeningPackage?.packageName ?: ""
                            val packageText = buildString {
                                append(packageLabel)
                                if (packages.size > 1) {
                                    append(", +${packages.size - 1}")
                                }
                            }

                            // isSubscribed comes from the capability flags, not from the package
                            // list. The colour is the package's parsed segment colour, or else one
                            // assigned from its offerId.
                            _packageState.tryEmit(
                                SubscriptionState(
                                    isSubscribed = capabilityManager.isPremium || capabilityManager.isAudioBookUnlimited,
                                    packageLabelKey = packages.last()?.listeningPackage?.offerId ?: "",
                                    packageLabel = packageText,
                                    color = packages.last()?.listeningPackage?.packageSegmentColor?.let { color ->
                                        color.parseColor()
                                    } ?: Color(PackageColorAssigner.colorFor(
                                        packages.last()?.listeningPackage?.offerId ?: ""
                                    ).toULong())
                                )
                            )
                        } else {
                            // An empty list means not subscribed, shown in a fixed colour with the
                            // other fields at their defaults.
                            _packageState.tryEmit(
                                SubscriptionState(
                                    isSubscribed = false,
                                    color = Color(0xFFFC4E1B),
                                )
                            )
                        }
                    }

                    // Runs on every successful result, whatever the list held.
                    updateFamilyDuoState(it.userListeningPackages)
                }
            }
        }
    }

    /**
     * When both kinds are present, FAMILY wins because it is checked first.
     */
    private fun updateFamilyDuoState(listeningPackage: List<UserPackageInfo?>?) {
        val familyPackage =
            listeningPackage?.firstOrNull { it?.listeningPackage?.family == "FAMILY" }
        val duoPackage =
            listeningPackage?.firstOrNull { it?.listeningPackage?.family == "DUO" }

        val detected = when {
            familyPackage != null -> PlanType.FAMILY
            duoPackage != null -> PlanType.DUO
            else -> PlanType.STANDARD
        }

        if (detected == PlanType.FAMILY || detected == PlanType.DUO) {
            // Runs in its own coroutine, so membership may update after the subscription state.
            viewModelScope.launch {
                val detailResult = planDetailUseCase(
                    MultiPlanDetailUseCase.Params(
                        detected.name
                    )
                )

                when (detailResult) {
                    is Result.Success -> {
                        // A successful detail lookup clears the warning.
                        _membershipState.tryEmit(FamilyType.NONE)
                    }

                    is Result.Failure -> {
                        // Only an API error as the cause sets the warning; any other failure
                        // leaves the membership value unchanged.
                        if (detailResult.exception.cause is ApiCallback.ApiErrorException) {

                            when (detected) {
                                PlanType.FAMILY -> _membershipState.tryEmit(FamilyType.FAMILY)
                                PlanType.DUO -> _membershipState.tryEmit(FamilyType.DUO)
                                else -> _membershipState.tryEmit(FamilyType.NONE)
                            }
                        }
                    }
                }
            }
        } else {
            _membershipState.tryEmit(FamilyType.NONE)
        }
    }

    private fun loadUserInfo() {
        viewModelScope.launch {
            // Emits the locally held user first so the screen fills before the lookup returns.
            userProvider.getUser()?.let {
                _userInfoState.tryEmit(
                    UserInfoState(
                        userId = it.effectiveUserId,
                        profileImageUrl = it.profileImage ?: "",
                        userName = it.name,
                        msisdn = it.msisdn,
                        isProfileIncomplete = isProfileIncomplete(it),
                    )
                )
            }

            // If the lookup fails or returns no data, the locally held state stays.
            val result = userInfoUseCase(GetUserInfo.Params(UserLookupMode.CacheOnError))
            if (result is Result.Success) {
                result.data?.also {
                    _userInfoState.tryEmit(
                        UserInfoState(
                            userId = it.effectiveUserId,
                            profileImageUrl = it.profileImage ?: "",
                            userName = it.name,
                            msisdn = it.msisdn,
                            isProfileIncomplete = isProfileIncomplete(it),
                        )
                    )

                }
            }
        }
    }

    /**
     * Incomplete when either the username or the msisdn is null or empty.
     */
    private fun isProfileIncomplete(user: User): Boolean {
        return user.username.isNullOrEmpty() || user.msisdn.isNullOrEmpty()
    }

    /**
     * Capabilities are reloaded before the loads are started. The loads launch their own
     * coroutines and are not awaited. Settings items and the account menu are not reloaded here.
     */
    fun start() {
        viewModelScope.launch {
            CapabilityManager.instance.reload()
            loadUserInfo()
            loadOfferedPackages()

            // The badge key is updated only when the manager's refresh calls back.
            ReferralBadgeManager.getInstance().refresh {
                updateInviteFriend()
            }
        }
    }

    companion object {

        /**
         * Gives the newer screen a factory bound to the context.
         */
        fun createFactory(context: Context): ViewModelProvider.Factory {
            return AccountViewModelFactory(context)
        }

        private class AccountViewModelFactory(
            private val context: Context,
        ) : ViewModelProvider.Factory {

            /**
             * Builds an AccountViewModel whatever modelClass is requested, and casts it to the
             * requested type.
             */
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val resourceProvider = StringResolver(context)
                val userProvider = AccountHelper.getUserProvider()
                val userRepository = UserRepository(userProvider)

                val userInfoUseCase = GetUserInfo(userRepository)
                // One repository instance is shared by the offered-package and plan-detail use
                // cases.
                val familyPlanRepo = FamilyPlanRepository()
                val offeredPackagesUseCase = OfferedPackageUseCase(familyPlanRepo)
                val planDetailUseCase = MultiPlanDetailUseCase(familyPlanRepo)

                val capabilityManager = CapabilityManager.instance

                @Suppress("UNCHECKED_CAST")
                return AccountViewModel(
                    resourceProvider = resourceProvider,
                    userInfoUseCase = userInfoUseCase,
                    offeredPackagesUseCase = offeredPackagesUseCase,
                    planDetailUseCase = planDetailUseCase,
                    capabilityManager = capabilityManager,
                    userProvider = AccountHelper.getUserProvider()
                ) as T
            }
        }
    }

}

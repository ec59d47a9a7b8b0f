/*
 * Bundles the account settings screen's click callbacks into one value. Only
 * accountSettingsMenuItemClick receives an argument: the menu item that was clicked.
 */
package app.account.settings

import androidx.compose.runtime.Stable
import com.sysabex.gncplay.account.model.AccountSettingsMenuItem

/**
 * Data-class equality compares these lambdas by identity, so equal bundles let Compose skip
 * recomposition.
 */
@Stable
data class CombinedAccountSettingsClicks(
    val onBackClick: () -> Unit,
    val familyDuoWarningClick: () -> Unit,
    val profileClick: () -> Unit,
    val campaignsClick: () -> Unit,
    val currentSubsClick: () -> Unit,
    val allPremiumPlansClick: () -> Unit,
    val inviteFriendClick: () -> Unit,
    val accountSettingsMenuItemClick: (AccountSettingsMenuItem) -> Unit,
    val helpClick: () -> Unit,
    val userAgreementClick: () -> Unit,
    val logOutClick: () -> Unit
)

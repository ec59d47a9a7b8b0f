/*
 * Builds the account screen in Compose from four state flows of AccountViewModel and its set of
 * active menu keys, turning them into the rows of one lazy list. The screen function collects the
 * flows, decides which rows appear and in what order, and hands each row's click to the matching
 * callback of CombinedAccountSettingsClicks. The three private composables only draw a row and
 * call back: AccountRow serves every plain row, while the user row and the plan warning have
 * layouts of their own. Nothing here navigates or changes the view model's state.
 */
package app.account.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.toolbar.FizyToolbar2
import app.compose.toolbar.ToolbarOptionsCompose
import app.theme.AppColors
import app.theme.AppTypography
import com.sysabex.gncplay.R
import com.sysabex.gncplay.account.AccountViewModel
import com.sysabex.gncplay.account.model.FamilyType
import com.sysabex.gncplay.account.model.isLoading
import discovery.compose.RemoteImage

/**
 * The account screen (AccountSettingsFragment's content): the user (opens the profile), a family
 * or duo plan warning, the current package, the server-enabled entries (all plans, campaigns,
 * help, about), invite a friend, the settings menu of [AccountViewModel.menuItemsFlow] and log
 * out. Every row only reports its click through [clicks]; the fragment navigates.
 */
@Composable
fun AccountSettingsScreen(
    combinedViewModel: AccountViewModel,
    clicks: CombinedAccountSettingsClicks,
) {
    // Each collectAsState recomposes the screen when its flow emits, and the delegated properties
    // give every use below the latest value.
    val userInfo by combinedViewModel.userInfoFlow.collectAsState()
    val packageState by combinedViewModel.packageFlow.collectAsState()
    val menuItems by combinedViewModel.menuItemsFlow.collectAsState()
    val membership by combinedViewModel.membershipFlow.collectAsState()
    // Read directly rather than collected like the flows above. The string keys checked below
    // decide which optional rows exist.
    val activeMenuKeys = combinedViewModel.activeMenuKeys

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background())
    ) {
        // The back arrow is shown and reports through onBackClick. The title is the my-account
        // string.
        FizyToolbar2.render(
            options = ToolbarOptionsCompose(title = stringResource(R.string.tabmenu_myAccount)),
            showBackIcon = true,
            onBackClick = clicks.onBackClick
        )

        // Rows come in this order: user, plan warning, package, all plans, campaigns, invite, the
        // menu items, help, about and log out. An absent optional row is skipped, and the next one
        // moves up.
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item {
                // A null name or phone number becomes an empty string, so AccountUserRow never
                // gets null.
                AccountUserRow(
                    imageUrl = userInfo.profileImageUrl,
                    name = userInfo.userName.orEmpty(),
                    msisdn = userInfo.msisdn.orEmpty(),
                    onClick = clicks.profileClick
                )
            }

            // A family or duo plan that the user's membership does not match.
            if (membership != FamilyType.NONE) {
                item {
                    // DUO picks the duo text. Any other value that is not NONE picks the family
                    // text.
                    FamilyPlanWarning(
                        text = stringResource(
                            if (membership == FamilyType.DUO) R.string.account_duo_plan_error
                            else R.string.account_family_plan_error
                        ),
                        onClick = clicks.familyDuoWarningClick
                    )
                }
            }

            item {
                // While the package state is loading, the row shows a small progress in place of
                // the label. Afterwards the label takes the state's colour.
                AccountRow(
                    title = stringResource(R.string.account_susbscription),
                    subTitle = packageState.packageLabel,
                    subTitleColor = packageState.color,
                    loading = packageState.isLoading(),
                    onClick = clicks.currentSubsClick
                )
            }
            if ("allPackagePlans" in activeMenuKeys) {
                item {
                    AccountRow(title = stringResource(R.string.account_all_package_for_buy), onClick = clicks.allPremiumPlansClick)
                }
            }
            if ("discoverCampaignPage" in activeMenuKeys) {
                item {
                    AccountRow(title = stringResource(R.string.settings_campaigns), onClick = clicks.campaignsClick)
                }
            }
            // The invite row is always present. Its key only adds the badge dot, so without
            // "inviteFriend" the row shows with no dot.
            item {
                AccountRow(
                    title = stringResource(R.string.suggest_friends),
                    badge = "inviteFriend" in activeMenuKeys,
                    onClick = clicks.inviteFriendClick
                )
            }

            // One row is drawn per menu item, in the list's order, between the invite row and
            // help. An iconRes of -1 means no icon, so takeIf passes null and AccountRow leaves
            // out both the icon and its 12 dp gap. The item itself is handed back on click.
            items(menuItems) { item ->
                AccountRow(
                    title = item.title,
                    iconRes = item.iconRes.takeIf { it != -1 },
                    onClick = { clicks.accountSettingsMenuItemClick(item) }
                )
            }

            if ("help" in activeMenuKeys) {
                item {
                    AccountRow(title = stringResource(R.string.help), onClick = clicks.helpClick)
                }
            }
            // The about row reports its click through userAgreementClick.
            if ("aboutApp" in activeMenuKeys) {
                item {
                    AccountRow(title = stringResource(R.string.about_app), onClick = clicks.userAgreementClick)
                }
            }
            // Log out is always the last row, whatever keys are active.
            item {
                AccountRow(title = stringResource(R.string.logout_user), onClick = clicks.logOutClick)
            }
        }
    }
}

/** The signed-in user: picture, name and phone number; opens the profile. */
@Composable
private fun AccountUserRow(imageUrl: String, name: String, msisdn: String, onClick: () -> Unit) {
    // Padding comes after clickable, so the touch area includes the padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // An empty URL is passed as null rather than as an empty string. The placeholder and the
        // error image are both the empty avatar, clipped to a 56 dp circle.
        RemoteImage(
            modifier = Modifier
                .size(56.dp)
                .clip(CircleShape),
            imageUrl = imageUrl.ifEmpty { null },
            placeholder = R.drawable.ic_profile_empty_avatar,
            error = R.drawable.ic_profile_empty_avatar
        )
        Spacer(modifier = Modifier.width(16.dp))
        // Weight 1f lets the text column take the width left after the avatar, spacer and arrow,
        // which keeps the arrow at the right edge. A long name is cut to one line with an
        // ellipsis.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = name,
                fontSize = 18.sp,
                fontFamily = AppTypography.boldFont,
                color = AppColors.primary(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // The second line is hidden when the number is empty, including a null number that
            // orEmpty turned empty.
            if (msisdn.isNotEmpty()) {
                Text(
                    text = msisdn,
                    fontSize = 14.sp,
                    fontFamily = AppTypography.regularFont,
                    color = AppColors.textSecondary()
                )
            }
        }
        Icon(
            painter = painterResource(id = R.drawable.ic_settings_arrow),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = AppColors.iconTint()
        )
    }
}

/** The family/duo plan warning with its button. */
@Composable
private fun FamilyPlanWarning(text: String, onClick: () -> Unit) {
    // Modifier order matters here. The first padding is the outer margin, then the clip and
    // background draw the rounded card, and the second padding insets the content by 16 dp inside
    // it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(AppColors.cardBackground())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            text = text,
            fontSize = 14.sp,
            fontFamily = AppTypography.regularFont,
            color = AppColors.primary()
        )
        // The button's content comes from a shared lambda in AccountSettingsComposableSingletons.
        // Its click goes to the warning's onClick.
        Button(
            onClick = onClick,
            shape = RoundedCornerShape(20.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.buttonBackground()),
            content = AccountSettingsComposableSingletons.errorButtonLambda
        )
    }
}

/**
 * One row of the account screen: optional icon, title, optional sub title (in its own colour, or
 * a small progress while [loading]), a dot when [badge] is set, and an arrow.
 */
@Composable
private fun AccountRow(
    title: String,
    subTitle: String = "",
    subTitleColor: Color = Color.Unspecified,
    iconRes: Int? = null,
    loading: Boolean = false,
    badge: Boolean = false,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Without an icon the spacer is skipped too, so the title starts at the row's own 20 dp
        // padding.
        if (iconRes != null) {
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = AppColors.iconTint()
            )
            Spacer(modifier = Modifier.width(12.dp))
        }
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                fontSize = 16.sp,
                fontFamily = AppTypography.regularFont,
                color = AppColors.primary()
            )
            // Loading takes priority: the progress replaces the subtitle even when subTitle has
            // text. The subtitle returns once loading is false.
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .size(14.dp),
                    color = AppColors.accent(),
                    strokeWidth = 2.dp
                )
            } else if (subTitle.isNotEmpty()) {
                // Color.Unspecified, the default, falls back to the theme's secondary text colour.
                // The package row passes its state's colour instead.
                Text(
                    text = subTitle,
                    fontSize = 12.sp,
                    fontFamily = AppTypography.regularFont,
                    color = if (subTitleColor == Color.Unspecified) AppColors.textSecondary() else subTitleColor
                )
            }
        }
        // An 8 dp accent dot sits before the arrow, with 8 dp of space between them.
        if (badge) {
            Box(
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(AppColors.accent())
            )
        }
        Icon(
            painter = painterResource(id = R.drawable.ic_settings_arrow),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = AppColors.iconTint()
        )
    }
}

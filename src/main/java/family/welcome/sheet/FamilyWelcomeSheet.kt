/*
 * Shows a Compose bottom sheet welcoming the user to a family or duo plan, with the variant chosen
 * by a FamilyWelcomeType argument. create() stores the type and an invite token in the arguments,
 * and lazy properties read them back. onCreateView picks the texts and image for that type and
 * gives the dialog the start and later handlers. On start, a user for whom isPhoneNumeric holds is
 * sent to FamilyPropertiesFragment; any other case hands a FamilyInviteProperties to MainActivity
 * through setFamilyInvite. Both handlers then close the sheet, allowing state loss.
 */
package family.welcome.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.extensions.isPhoneNumeric
import com.sysabex.gncplay.R
import com.sysabex.gncplay.account.subscriptions.family.properties.FamilyPropertiesFragment
import com.sysabex.gncplay.account.subscriptions.family.properties.FamilyPropertiesType
import com.sysabex.gncplay.account.subscriptions.family.welcome.FamilyInviteProperties
import com.sysabex.gncplay.account.subscriptions.family.welcome.FamilyWelcomeSheetDialog
import com.sysabex.gncplay.account.subscriptions.family.welcome.WelcomeSheetData
import com.sysabex.gncplay.view.activity.MainActivity
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.TransactionType
import popup.TransparentBottomSheetDialog
import app.theme.ComposeTheme
import app.account.AccountHelper
import app.extensions.isPhoneNumeric

class FamilyWelcomeSheet : TransparentBottomSheetDialog() {

    /**
     * Falls back to FAMILY_MASTER when there are no arguments or the stored value is not a
     * FamilyWelcomeType. Because it is lazy, the value is first read during composition or a
     * click, after create() has set the arguments.
     */
    private val type: FamilyWelcomeType by lazy {
        (arguments?.getSerializable(TYPE_KEY) as? FamilyWelcomeType)
            ?: FamilyWelcomeType.FAMILY_MASTER
    }

    /**
     * This is empty when there are no arguments or the key is absent. The value is passed on
     * unchanged in both start branches.
     */
    private val inviteToken: String by lazy {
        arguments?.getString(INVITE_TOKEN_KEY, "") ?: ""
    }

    companion object {
        private const val TYPE_KEY = "type"
        private const val INVITE_TOKEN_KEY = "inviteToken"

        /**
         * Creates a new instance of FamilyWelcomeSheet
         * @param type The type of welcome sheet to display
         * @param inviteToken Optional invite token
         */
        @JvmStatic
        fun create(
            type: FamilyWelcomeType,
            inviteToken: String = ""
        ): FamilyWelcomeSheet {
            // Values go into the arguments Bundle rather than fields, so a fragment the system
            // recreates gets the same type and token back.
            return FamilyWelcomeSheet().apply {
                arguments = Bundle().apply {
                    putSerializable(TYPE_KEY, type)
                    putString(INVITE_TOKEN_KEY, inviteToken)
                }
            }
        }
    }

    /**
     * Clicks that arrive when the fragment has no context, is not added or is detached are
     * ignored. Otherwise the sheet closes without a state check, so it cannot fail after the state
     * has been saved.
     */
    private fun onLaterClick() {
        if (context == null || !isAdded || isDetached) return
        dismissAllowingStateLoss()
    }

    /**
     * Unlike onLaterClick, this handler still dismisses at the end when the attachment guards
     * fail. Only the navigation is skipped.
     */
    private fun onStartClick() {
        if (context != null && isAdded && !isDetached) {
            val activity = activity
            // Navigation is skipped for an activity that is finishing or destroyed, so no fragment
            // transaction is started on it.
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                val user = AccountHelper.getInstance().getUser()
                // This branch needs both a current user and isPhoneNumeric. A null user falls
                // through to the invite branch.
                if (user != null && user.isPhoneNumeric) {
                    // Each welcome type maps to the properties type of the same role, for example
                    // DUO_MASTER to DUO.
                    val familyPropertiesType = when (type) {
                        FamilyWelcomeType.FAMILY_MASTER -> FamilyPropertiesType.FAMILY
                        FamilyWelcomeType.FAMILY_SUB -> FamilyPropertiesType.FAMILY_SUB
                        FamilyWelcomeType.DUO_MASTER -> FamilyPropertiesType.DUO
                        FamilyWelcomeType.DUO_SUB -> FamilyPropertiesType.DUO_SUB
                    }
                    // The fragment is added over the current screen rather than replacing it. If
                    // the activity is not a MainActivity, nothing is shown, but the sheet is still
                    // dismissed.
                    val fragmentConfig = FragmentConfig.Builder(context)
                        .setFragment(FamilyPropertiesFragment.newInstance(familyPropertiesType, "", inviteToken))
                        .setTransactionType(TransactionType.ADD)
                        .build()
                    (activity as? MainActivity)?.showFragment(fragmentConfig)
                } else {
                    // In this branch the invite is stored on MainActivity and no screen is opened.
                    val familyPropertiesType = when (type) {
                        FamilyWelcomeType.FAMILY_MASTER -> FamilyPropertiesType.FAMILY
                        FamilyWelcomeType.FAMILY_SUB -> FamilyPropertiesType.FAMILY_SUB
                        FamilyWelcomeType.DUO_MASTER -> FamilyPropertiesType.DUO
                        FamilyWelcomeType.DUO_SUB -> FamilyPropertiesType.DUO_SUB
                    }
                    (activity as? MainActivity)?.setFamilyInvite(FamilyInviteProperties(familyPropertiesType, inviteToken))
                }
            }
        }
        // Runs on every path, including when the guards above failed.
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view tree lifecycle is destroyed,
            // not when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                ComposeTheme {
                    // remember builds the data once per composition. type does not change for the
                    // life of the fragment, so it never needs recomputing.
                    val data = remember {
                        when (type) {
                            FamilyWelcomeType.FAMILY_MASTER -> {
                                WelcomeSheetData(
                                    titleResId = R.string.family_welcome_sheet_family_package_title,
                                    infoTextResId = R.string.family_welcome_sheet_family_package_subtitle,
                                    heroImageId = R.drawable.share_premium_header,
                                    buttonTextResId = R.string.family_welcome_sheet_start
                                )
                            }
                            FamilyWelcomeType.DUO_MASTER -> {
                                WelcomeSheetData(
                                    titleResId = R.string.family_welcome_sheet_duo_package_title,
                                    infoTextResId = R.string.family_welcome_sheet_duo_package_subtitle,
                                    heroImageId = R.drawable.duo_welcome,
                                    buttonTextResId = R.string.family_welcome_sheet_start
                                )
                            }
                            // Only the sub-member types set hasLaterButton (the fifth value of WelcomeSheetData) and use the
                            // sub-member start label.
                            FamilyWelcomeType.FAMILY_SUB -> {
                                WelcomeSheetData(
                                    titleResId = R.string.family_welcome_sheet_family_sub_package_title,
                                    infoTextResId = R.string.family_welcome_sheet_family_sub_package_subtitle,
                                    heroImageId = R.drawable.share_premium_header,
                                    buttonTextResId = R.string.family_welcome_sheet_sub_member_start,
                                    hasLaterButton = true
                                )
                            }
                            FamilyWelcomeType.DUO_SUB -> {
                                WelcomeSheetData(
                                    titleResId = R.string.family_welcome_sheet_duo_sub_package_title,
                                    infoTextResId = R.string.family_welcome_sheet_duo_sub_package_subtitle,
                                    heroImageId = R.drawable.duo_welcome,
                                    buttonTextResId = R.string.family_welcome_sheet_sub_member_start,
                                    hasLaterButton = true
                                )
                            }
                        }
                    }

                    // Method references route the dialog's buttons through the guards in
                    // onStartClick and onLaterClick.
                    FamilyWelcomeSheetDialog(
                        data = data,
                        primaryAction = this@FamilyWelcomeSheet::onStartClick,
                        laterAction = this@FamilyWelcomeSheet::onLaterClick,
                    )
                }
            }
        }
    }
}

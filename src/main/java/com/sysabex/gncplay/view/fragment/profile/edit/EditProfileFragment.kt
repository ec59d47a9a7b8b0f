/*
 * Hosts the Compose profile editing screen and runs the account deletion flow behind it. onCreate
 * builds a camera permission requester, and onCreateView passes it to the screen along with the
 * back action, the delete entry point and the live mini player padding. Deletion takes two popups.
 * The first asks the view model whether deletion is allowed, and only then does the final popup
 * let the user delete. On success the app is marked ready and the user is logged out with account
 * removal.
 */
package com.sysabex.gncplay.view.fragment.profile.edit

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.sysabex.gncplay.App
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.PopupDialogs
import com.sysabex.gncplay.util.PermissionRequester
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import popup.CustomPopupDialog
import app.logout.LogoutManager
import app.profile.edit.EditProfileScreen
import profileviewmodel.ProfileEditViewModel
import profileviewmodel.ProfileEditViewModelFactory
import theme.AppTheme
import com.sysabex.gncplay.transition.ToolbarOptions

class EditProfileFragment : BaseFragment() {
    private lateinit var fizyPermissionHelper: PermissionRequester

    private val profileEditViewModel: ProfileEditViewModel by viewModels { ProfileEditViewModelFactory() }

    /**
     * Final confirmation, where the delete action sits on the popup's negative button. If the view
     * model reports failure, nothing further happens and the user stays on this screen.
     */
    private fun showDeleteAccountAcceptPopup() {
        val context = requireContext()
        PopupDialogs.showDeleteAccountFinalPopup(context, object : CustomPopupDialog.Listener {
            override fun onNegativeClick() {
                profileEditViewModel.deleteAccount { success ->
                    if (success) {
                        App.instance.setReady(true)
                        LogoutManager.getInstance().logout(this@EditProfileFragment.context, deleteUserAccount = true)
                    }
                }
            }
        })
    }

    private fun showDeleteAccountPopup() {
        AnalyticsManagerV1.sendDeleteAccountClickEvent()
        val context = requireContext()
        PopupDialogs.showDeleteAccountPopup(context, object : CustomPopupDialog.Listener {
            override fun onPositiveClick() {
                // Asks the view model whether the account can be deleted. True leads to the final
                // popup, and false shows an info popup instead.
                profileEditViewModel.checkDeleteAccount { success ->
                    if (success)
                        showDeleteAccountAcceptPopup()
                    else PopupDialogs.showDeleteAccountInfo(requireContext())
                }
            }
        })
    }

    override fun getToolbarOptions(): ToolbarOptions = ToolbarOptions.getDefaultOptions()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Created here so the lateinit field is set before onCreateView passes it to the screen.
        // It covers only the camera permission.
        fizyPermissionHelper = PermissionRequester(
            this,
            requireActivity(),
            Manifest.permission.CAMERA
        )
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties the composition to the view's lifecycle owner, so it is released when the
        // fragment's view is destroyed rather than when the view is detached.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            val miniPlayerPadding by miniPlayerPaddingController.getCount().collectAsState()
            AppTheme {
                EditProfileScreen(
                    ::back,
                    ::showDeleteAccountPopup,
                    fizyPermissionHelper,
                    miniPlayerPadding
                )
            }
        }
    }

    override fun sendAnalytics() {}
}

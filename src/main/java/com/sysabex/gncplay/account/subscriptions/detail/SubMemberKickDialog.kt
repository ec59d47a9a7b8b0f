/*
 * Shows a bottom sheet asking whether to remove a plan member, drawn by a Compose screen. The
 * member and plan type travel through the arguments bundle set in newInstance and are read lazily
 * on first use. Kick hands the member to the parent fragment and then dismisses; cancel only
 * dismisses.
 */
package com.sysabex.gncplay.account.subscriptions.detail

import app.theme.ComposeTheme
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import popup.TransparentBottomSheetDialog
import subscription.detail.ui.KickSubMemberScreen

class SubMemberKickDialog : TransparentBottomSheetDialog() {

    companion object {
        fun newInstance(
            planMember: PlanMember,
            planType: String
        ): SubMemberKickDialog {
            val dialog = SubMemberKickDialog()
            dialog.arguments = Bundle().apply {
                putParcelable("planMember", planMember)
                putString("planType", planType)
            }
            return dialog
        }
    }

    private val planMember by lazy {
        // The !! throws if the bundle has no "planMember", so the dialog must be built through
        // newInstance.
        BundleCompat.getParcelable(requireArguments(), "planMember", PlanMember::class.java)!!
    }
    /**
     * A missing or null "planType" falls back to an empty string.
     */
    private val planType by lazy { requireArguments().getString("planType", "") ?: "" }

    //region Button Click Handlers

    private fun onClickCancel() {
        dismissAllowingStateLoss()
    }

    /**
     * If the parent is not a MySubscriptionDetailFragment, the safe cast gives null and no kick
     * happens, but the dialog still closes.
     */
    private fun onClickKickSubMember(planMember: PlanMember) {
        (parentFragment as? MySubscriptionDetailFragment)?.kickSubMember(planMember)
        dismissAllowingStateLoss()
    }

    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Composition is disposed when the fragment view's lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeTheme {
                    KickSubMemberScreen(
                        planMember = planMember,
                        planType = planType,
                        onKick = ::onClickKickSubMember,
                        onCancel = ::onClickCancel
                    )
                }
            }
        }
    }

}

/*
 * Shows subscription offers in a bottom sheet whose content is drawn with Compose and limited to
 * the plan types passed in its arguments. The arguments hold plan names, which are parsed lazily
 * into a filter. That filter goes to the view model factory along with a callback that expands the
 * sheet once the offers have loaded. Tapping an offer card looks up its group in the view model
 * and opens a purchase sheet. The see-all action sends the host activity to the packages screen,
 * and both actions then dismiss this sheet.
 */
package app.subscription.offerpopup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.album.ContentAction
import app.purchase.ui.PurchaseFragment
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.theme.ComposeTheme
import com.sysabex.gncplay.view.activity.base.BaseActivity
import popup.TransparentBottomSheetDialog
import premium.offer.PlanType

class OfferPackageFragment : TransparentBottomSheetDialog() {

    private val offerPackageFilter: List<PlanType> by lazy {
        requireArguments()
            .getStringArrayList("offerPackageFilter")
            ?.mapNotNull { runCatching { PlanType.valueOf(it) }.getOrNull() }
            .orEmpty()
    }

    /**
     * The factory reads the context and arguments, so this must first be read only after the
     * fragment is attached, which happens here during composition.
     */
    private val viewModel: PremiumOffersViewModel by viewModels {
        PremiumOffersViewModel.createFactory(
            context = requireContext(),
            offerPackageFilter = offerPackageFilter,
            afterLoad = ::updatePeekHeight
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(): OfferPackageFragment {
            return buildWithFilters(listOf(PlanType.PREMIUM, PlanType.PREMIUM_PLUS))
        }

        private fun buildWithFilters(list: List<PlanType>) = OfferPackageFragment().apply {
            arguments = Bundle().apply {
                // Enum names are stored instead of the enums so the list fits a String ArrayList
                // in the Bundle and is restored with the fragment's arguments.
                putStringArrayList("offerPackageFilter", ArrayList(list.map { it.name }))
            }
        }
    }

    private fun onShowAllPackagesClick() {
        // Navigation runs only while the fragment and its activity are still alive, but the sheet
        // is dismissed in every case.
        if (context != null && isAdded && !isDetached) {
            val activity = activity
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                (this.activity as BaseActivity).navigateToPackages(ContentAction.LISTENING)
            }
        }
        // Using the state-loss variant avoids an exception when the state has already been saved.
        dismissAllowingStateLoss()
    }

    // Expands the bottom sheet to its full height.
    private fun updatePeekHeight() {
        try {
            dialog?.apply {
                val sheet = (this as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
                val behavior = BottomSheetBehavior.from(sheet)
                behavior.apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    // Setting the peek to the measured height, together with skipCollapsed, means
                    // dragging down hides the sheet instead of stopping at a partial height.
                    peekHeight = sheet.height
                    skipCollapsed = true
                }
            }
        } catch (_: Exception) {
        }
    }

    private fun onOfferGroupClicked(offerGroupId: Int) {
        val offerGroup = viewModel.findOfferGroupById(offerGroupId)
        // An unknown id does nothing and leaves this sheet open.
        if (offerGroup == null) return
        val sheet = PurchaseFragment.newInstance(offerGroup, "Paketler")
        // The purchase sheet is added to the parent manager before this one is dismissed, so it
        // does not depend on this fragment.
        sheet.showIn(parentFragmentManager)
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed with the view tree's lifecycle, so it follows the fragment's
        // view rather than the fragment itself.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            ComposeTheme {
                OfferPackageScreen(
                    viewModel = viewModel,
                    onCardClick = ::onOfferGroupClicked,
                    onSeeAllClick = ::onShowAllPackagesClick,
                )
            }
        }
    }
}

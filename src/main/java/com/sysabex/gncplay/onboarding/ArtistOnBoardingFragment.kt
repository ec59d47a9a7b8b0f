/*
 * Runs the onboarding artist picker: a grid of top artists and a horizontal strip of the artists
 * already picked, both built on the instance that ArtistSelection.getOrCreateInstance returns. The
 * click handlers and both collectors read this same instance. Two coroutines feed the view model's
 * UI state and the selection flow into collector classes, which call back into this fragment to
 * update its binding. View model events either show an error toast or dismiss the parent
 * container. The Continue and Close buttons branch on the selection's ContinueState to complete or
 * skip onboarding.
 */
package com.sysabex.gncplay.onboarding

import android.os.Bundle
import com.sysabex.gncplay.util.FizyUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.onboarding.artists.ArtistDiffAdapter
import app.onboarding.artists.ArtistSelectionAdapter
import com.sysabex.gncplay.base.arch.Event
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.PopupDialogs
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.model.Artist
import app.databinding.ArtistOnboardingFragmentBinding
import app.ui.decor.GridSpacingDecoration
import app.ui.decor.HalfSpacingDecoration
import kotlinx.coroutines.launch
import popup.CustomPopupDialog
import com.sysabex.gncplay.transition.ToolbarOptions
import app.media3.PlaylistCardState
import app.viewmodel.ContinueState
import app.viewmodel.OnBoardingViewModelFactory
import app.toast.AppToast

class ArtistOnBoardingFragment : BaseScreenFragment() {
    override fun getAnalyticsTitle(): String = FizyUtils.getTurkishString(R.string.firebase_screen_name_onboarding)
    override fun getToolbarOptions(): ToolbarOptions = ToolbarOptions.getDefaultOptions()
    private var _binding: ArtistOnboardingFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so the collectors and update
     * helpers may only touch it while the view exists.
     */
    internal val binding get() = _binding!!
    /**
     * Created on first access, which needs an attached fragment because the factory is built with
     * requireContext.
     */
    private val viewModel: OnBoardingViewModel by viewModels { OnBoardingViewModelFactory(requireContext()) }

    companion object {
        /**
         * Used for both the grid layout and its spacing decoration, so the spacing is computed for
         * the same number of columns that are laid out.
         */
        private const val COLUMN_COUNT = 3
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ArtistOnboardingFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference keeps the destroyed view hierarchy from being held by the
        // fragment, which can outlive its view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A Cancelled event shows an error toast and a Muted event dismisses the container, both
        // through showPopUpEvent.
        viewModel.getEvents().observe(viewLifecycleOwner) {
            showPopUpEvent(it)
        }

        // The cast requires the parent to be OnBoardingContainerFragment; any other parent throws
        // ClassCastException on click.
        binding.searchDirection.setOnClickListener {
            (parentFragment as OnBoardingContainerFragment).openSearchFragment()
        }

        binding.container.apply {
            // The grid and the strip below get the same selection instance, so both read one
            // shared set of picks.
            adapter = ArtistSelectionAdapter(ArtistSelection.getOrCreateInstance())
            layoutManager = GridLayoutManager(context, COLUMN_COUNT)
            addItemDecoration(
                GridSpacingDecoration(
                    COLUMN_COUNT,
                    context.resources.getDimensionPixelOffset(R.dimen.space_standart)
                )
            )
        }

        binding.selectedArtists.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = ArtistDiffAdapter(ArtistSelection.getOrCreateInstance())
            addItemDecoration(
                HalfSpacingDecoration(
                    context.resources.getDimensionPixelOffset(R.dimen.space_standart)
                )
            )
        }

        binding.closeBtn.setOnClickListener {
            // In state None nothing is saved; any other state hands the current picks to
            // skipOnBoarding.
            when (ArtistSelection.getOrCreateInstance().getContinueState()) {
                ContinueState.None -> {}
                ContinueState.ContinueWithMore, ContinueState.ContinueFull, ContinueState.CantContinue -> {
                    viewModel.skipOnBoarding(
                        ArtistSelection.getOrCreateInstance().getSelectedArtists()
                    )
                }
            }
            // This runs after the when in every state, so Close always goes through the Muted
            // path, which dismisses the container.
            showPopUpEvent(Event(PlaylistCardState.Muted))
        }

        binding.buttonContinue.setOnClickListener {
            // None and CantContinue fall to else, so the button then does nothing and only its
            // disabled look from updateContinueButton signals why.
            when (ArtistSelection.getOrCreateInstance().getContinueState()) {
                ContinueState.ContinueWithMore -> {
                    // The popup receives max; a positive click leaves the user on this screen to
                    // pick more, and a negative click completes onboarding with the current picks.
                    PopupDialogs.showAddMoreArtists(
                        requireContext(),
                        max,
                        object : CustomPopupDialog.Listener {
                            override fun onPositiveClick() {}
                            override fun onNegativeClick() {
                                viewModel.completeOnBoarding(
                                    ArtistSelection.getOrCreateInstance().getSelectedArtists()
                                )
                            }
                        }
                    )
                }
                ContinueState.ContinueFull -> {
                    // Only the positive click completes onboarding here; the negative click keeps
                    // the listener's default behaviour.
                    PopupDialogs.showArtistChoiceSuccess(
                        requireContext(),
                        object : CustomPopupDialog.Listener {
                            override fun onPositiveClick() {
                                viewModel.completeOnBoarding(
                                    ArtistSelection.getOrCreateInstance().getSelectedArtists()
                                )
                            }
                        }
                    )
                }
                else -> {}
            }
        }

        // Each emission is handled on the main thread by OnBoardingStateCollector, which switches
        // progress and content visibility and loads the grid.
        lifecycleScope.launch {
            viewModel.getUiState().collect(OnBoardingStateCollector(this@ArtistOnBoardingFragment))
        }

        lifecycleScope.launch {
            // Every change to the picks updates the continue button, the strip and the grid's
            // selected marks.
            ArtistSelection.getOrCreateInstance().getSelectedArtistsFlow().collect(
                SelectedArtistsCollector(
                    this@ArtistOnBoardingFragment
                )
            )
        }

        // Called after both collectors are launched, so the fragment is already collecting when
        // the view model starts loading.
        viewModel.loadTopArtists()
        sendAnalytics()
    }

    override fun sendAnalytics() {
        // The same title goes to both the Firebase screen view and AnalyticsManagerV1, with null
        // as the second argument.
        val title = getAnalyticsTitle()
        sendFirebaseScreenView(title)
        AnalyticsManagerV1.sendScreenName(title, null)
    }

    /**
     * Defaults until the first Success state overwrites them with the view model's range; min
     * feeds the button and subtitle text, and max feeds the add-more popup.
     */
    var min = 3
    var max = 12
    /**
     * The picks are read before clear runs; swapping the two lines would pass an emptied selection
     * to skipOnBoarding.
     */
    fun trySaveSelectedWhenBackPressed() {
        viewModel.skipOnBoarding(ArtistSelection.getOrCreateInstance().getSelectedArtists())
        ArtistSelection.getOrCreateInstance().clear()
    }

    private fun showPopUpEvent(event: Event<PlaylistCardState>) {
        when (event.content) {
            PlaylistCardState.Cancelled -> {
                // The event can arrive after the fragment is removed, when resources and
                // requireActivity would throw.
                if (isAdded && !isDetached) {
                    AppToast.Builder()
                        .setMessage(resources.getString(R.string.default_error_message))
                        .build().let { toast ->
                            if (parentFragment is DialogFragment) {
                                // Inside a dialog fragment the toast is bound to that dialog
                                // instead of the activity.
                                toast.showInDialog((parentFragment as DialogFragment).dialog)
                            } else toast.showInActivity(requireActivity())
                        }
                }
            }
            PlaylistCardState.Muted -> {
                // With any other parent the Muted event is ignored.
                if (parentFragment is OnBoardingContainerFragment) {
                    (parentFragment as OnBoardingContainerFragment).dismiss()
                }
            }
            else -> {}
        }
    }

    internal fun updateContinueButton() {
        // Example with min = 3: None or CantContinue shows the onboarding_choose_min_artist text
        // formatted with 3 on the disabled background. ContinueWithMore keeps search usable with
        // the active background. ContinueFull also locks search.
        when (ArtistSelection.getOrCreateInstance().getContinueState()) {
            ContinueState.None, ContinueState.CantContinue -> {
                binding.searchDirection.isEnabled = true
                binding.searchDirection.alpha = 1f
                binding.viewDisableLayout.visibility = View.GONE
                binding.buttonContinue.text = requireContext().getString(
                    R.string.onboarding_choose_min_artist,
                    min
                )
                binding.buttonContinue.setBackgroundResource(R.drawable.btn_upsell_popup_disabled)
            }
            ContinueState.ContinueWithMore -> {
                binding.searchDirection.isEnabled = true
                binding.searchDirection.alpha = 1f
                binding.viewDisableLayout.visibility = View.GONE
                binding.buttonContinue.text = getString(R.string.message_continue)
                binding.buttonContinue.setBackgroundResource(R.drawable.btn_upsell_popup)
            }
            ContinueState.ContinueFull -> {
                // Selection is full: disable search and show continue
                binding.searchDirection.isEnabled = false
                binding.searchDirection.alpha = 0.4f
                binding.viewDisableLayout.visibility = View.VISIBLE
                binding.buttonContinue.text = getString(R.string.message_continue)
                binding.buttonContinue.setBackgroundResource(R.drawable.btn_upsell_popup)
            }
        }
    }

    internal fun updateSelectionAdapter(artists: List<Artist>) {
        (binding.selectedArtists.adapter as ArtistDiffAdapter).submitList(artists)
        if (artists.isEmpty()) {
            // An empty selection hides the strip completely instead of leaving an empty row.
            binding.selectedArtists.visibility = View.GONE
        } else {
            // Visibility is only assigned when it changes, which avoids a redundant property write
            // on every emission.
            if (binding.selectedArtists.visibility != View.VISIBLE) {
                binding.selectedArtists.visibility = View.VISIBLE
            }
            // The scroll is posted so it runs after the current frame's work, once the submitted
            // list can be laid out, bringing the strip back to its first item.
            binding.selectedArtists.post { 
                binding.selectedArtists.scrollToPosition(0)
            }
        }
    }
}

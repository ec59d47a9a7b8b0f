/*
 * Hosts the onboarding screens inside a parent CustomDialogFragment by swapping child fragments in
 * one container. On first view creation it places the artist-picking screen under the tag "arp".
 * openSearchFragment stacks a search screen on top with a back-stack entry, which
 * removeSearchFragment pops. dismiss closes the enclosing dialog.
 */
package com.sysabex.gncplay.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import app.databinding.OnboardingContainerBinding
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.gncplay.view.fragment.dialog.CustomDialogFragment
import com.sysabex.gncplay.transition.ToolbarOptions

@StabilityInferred(parameters = 0)
class OnBoardingContainerFragment : BaseScreenFragment() {

    companion object {}

    /**
     * Set in onCreateView; reading binding before that throws.
     */
    private var _binding: OnboardingContainerBinding? = null
    private val binding: OnboardingContainerBinding
        get() = _binding!!

    override fun getToolbarOptions(): ToolbarOptions = ToolbarOptions.getDefaultOptions()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = OnboardingContainerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tag check stops a second artist screen from being added when the FragmentManager has
        // already restored the child after recreation.
        if (childFragmentManager.findFragmentByTag("arp") == null) {
            childFragmentManager.beginTransaction()
                .replace(binding.container.id, ArtistOnBoardingFragment(), "arp").commit()
        }
    }

    override fun sendAnalytics() {
    }

    fun openSearchFragment() {
        // add rather than replace keeps the artist screen alive underneath. The back-stack entry
        // is what removeSearchFragment pops.
        childFragmentManager.beginTransaction()
            .add(binding.container.id, OnBoardingArtistSearchFragment(), "onboardingSearch")
            .addToBackStack(null)
            .commit()
    }

    fun removeSearchFragment() {
        // These guards skip touching childFragmentManager once the fragment is detached or no
        // longer added.
        if (context != null && isAdded && !isDetached) {
            childFragmentManager.popBackStack()
        }
    }

    fun dismiss() {
        // The cast requires the parent to be a CustomDialogFragment. dismissAllowingStateLoss lets
        // the dialog close even after its state has been saved.
        if (context != null && isAdded && !isDetached) {
            (parentFragment as CustomDialogFragment).dismissAllowingStateLoss()
        }
    }
}

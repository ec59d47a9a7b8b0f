/*
 * Fragment shown inside a parent DialogFragment that either turns car mode off and logs it, or
 * only closes the dialog. The view binding is set in onCreateView, used to attach click listeners
 * in onViewCreated and released in onDestroyView.
 */
package carmode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.databinding.CarModeDisableBinding
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.CarModeManager

class CarModeDialogFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: CarModeDisableBinding? = null

    companion object {
        @JvmStatic
        fun newInstance(): CarModeDialogFragment {
            return CarModeDialogFragment()
        }
    }

    /**
     * Throws if the parent fragment is missing or is not a DialogFragment.
     */
    private fun dismiss() {
        (parentFragment as DialogFragment).dismiss()
    }

    private fun onCloseCarMode() {
        // requireContext throws if the fragment is no longer attached.
        CarModeManager.instance.unregister(requireContext())
        AnalyticsManagerV1.sendCarModeClosed()
    }

    private fun getBinding(): CarModeDisableBinding {
        // Throws if called outside the view lifecycle, when the binding is null.
        return binding!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CarModeDisableBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    private fun onCloseButtonClicked(view: View) {
        // Runs before dismiss, while the context is still available.
        onCloseCarMode()
        dismiss()
    }

    private fun onDismissButtonClicked(v: View) {
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the destroyed view hierarchy from being held by the fragment.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().cancelCarModeBtn.setOnClickListener { v ->
            onCloseButtonClicked(v)
        }

        getBinding().dismissBtn.setOnClickListener { v ->
            onDismissButtonClicked(v)
        }
    }
}

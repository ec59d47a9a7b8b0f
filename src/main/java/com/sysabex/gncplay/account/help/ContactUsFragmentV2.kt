/*
 * Shows a contact form where the user types a message, picks complaint or suggestion, and submits
 * it through ContactUsEmailHelper together with the IntentSender of a broadcast PendingIntent
 * aimed at HelpIntentReceiver. Setup in onViewCreated starts an IP address fetch, resizes the
 * window for the keyboard, opens the keyboard on the input and scrolls to the bottom. The toolbar
 * is hidden when the fragment is nested in another fragment. Views are reached only through the
 * binding, which exists between onCreateView and onDestroyView.
 */
package com.sysabex.gncplay.account.help

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import app.databinding.ContactUsBinding
import app.download.IpAddressFetcher
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.util.ContactUsEmailHelper
import com.sysabex.gncplay.util.PopupDialogs
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.gncplay.transition.ToolbarOptions
import util.PendingIntentFlagHelper
import kotlinx.coroutines.launch

class ContactUsFragmentV2: BaseScreenFragment() {

    companion object {}

    private var _binding: ContactUsBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ContactUsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed view hierarchy be freed while the fragment
        // instance lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The fetch is tied to the fragment's lifecycleScope and its result is not read here.
        lifecycleScope.launch {
            val ipAddressFetcher = IpAddressFetcher.getInstance()
            ipAddressFetcher.fetchIpAddress()
        }

        activity?.let { _activity ->
            if (!_activity.isFinishing && !_activity.isDestroyed) {
                // ADJUST_RESIZE shrinks the window when the keyboard opens, so the form is not
                // covered by it.
                _activity.window?.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                )
            }
        }

        // Standard IM, EditText varsa input open
        binding.searchInput.post {
            // Runs after the view is attached, and any failure, such as requireContext on a
            // detached fragment, is swallowed.
            try {
                val inputMethodManager =
                    requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(binding.searchInput, InputMethodManager.SHOW_IMPLICIT)
            } catch (e: Exception) {
            }
        }

        binding.scrollView.post {
            // Posted so the scroll happens after layout, when the content height is known.
            binding.scrollView.fullScroll(View.FOCUS_DOWN)
        }

        binding.submitButton.setOnClickListener {

            val inputText = binding.searchInput.text.toString()
            // A 19-character message gets the warning toast, while exactly 20 characters is sent.
            val minTextLimit = 20

            if (inputText.length >= minTextLimit) {

                // Stays empty when neither radio button is checked.
                var body = ""

                when (binding.radioGroup.checkedRadioButtonId) {
                    R.id.helpComplain -> {
                        body = getString(R.string.help_complaint_text)
                    }

                    R.id.helpRequest -> {
                        body = getString(R.string.help_suggest_text)
                    }
                }

                val receiverIntent = Intent(requireContext(), HelpIntentReceiver::class.java)

                // Request code 0 with FLAG_UPDATE_CURRENT makes each submit reuse the same
                // PendingIntent instead of creating a new one.
                val receiverPendingIntent = PendingIntent.getBroadcast(context,
                        0,
                        receiverIntent,
                        PendingIntentFlagHelper.getFlags(PendingIntent.FLAG_UPDATE_CURRENT))

                ContactUsEmailHelper.sendContactUs(requireActivity(), inputText, body, receiverPendingIntent.intentSender)

            } else {
                PopupDialogs.showToast(requireContext(), requireContext().getString(R.string.help_message_warning_popup))

            }
        }

        // The toolbar is shown only when the fragment is hosted directly by an activity.
        if (parentFragment == null) {
            setToolbar(binding.toolbar)
        } else {
            binding.toolbar.visibility = View.GONE
        }

        sendAnalytics()
    }

    override fun getToolbarOptions(): ToolbarOptions {
        return ToolbarOptions.Builder()
            .setTitle(resources.getString(R.string.tabmenu_contactUs))
            .build()
    }

    override fun sendAnalytics() {
        sendFirebaseScreenView(getAnalyticsTitle())
    }

    override fun getAnalyticsTitle(): String = FizyUtils.getTurkishString(R.string.firebase_screen_name_account_contact_us)
}

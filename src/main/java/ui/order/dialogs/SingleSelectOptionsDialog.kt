/*
 * A bottom sheet listing one set of SelectOption rows from the fragment arguments, with a close
 * icon and a cancel button that both just dismiss it. A tap on a row passes its option to the
 * parent fragment's onSingleSelectClick when the parent implements SingleSelectOptionsListener,
 * then dismisses. The companion builds the dialog through newInstance, and getOptions builds the
 * name and special-order options with the current one marked checked.
 */
package ui.order.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.SingleSelectOptionFragmentBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.dialogs.order.SelectOption

class SingleSelectOptionsDialog : BottomSheetDialogFragment() {

    private var _binding: SingleSelectOptionFragmentBinding? = null
    private val binding get() = _binding!!
    var listener: SingleSelectOptionsListener? = null
        private set
    /**
     * Throws unless the dialog was created through newInstance, since requireArguments and the !!
     * both fail without the items list.
     */
    val items by lazy { requireArguments().getParcelableArrayList<SelectOption>(ARG_ITEMS)!! }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is SingleSelectOptionsListener) {
            listener = parentFragment as SingleSelectOptionsListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = SingleSelectOptionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivClose.setOnClickListener { onCloseClick(this, it) }
        binding.cancelButton.setOnClickListener { onCancelClick(this, it) }
        binding.filterList.layoutManager = LinearLayoutManager(context)
        val adapter = SingleSelectOptionAdapter(items) {
            // listener and dismissAllowingStateLoss resolve to this dialog, not the parent; when
            // there is no parent fragment a tap does nothing.
            parentFragment?.run {
                listener?.onSingleSelectClick(it)
                dismissAllowingStateLoss()
            }
        }
        binding.filterList.adapter = adapter
    }

    private fun onCloseClick(dialog: SingleSelectOptionsDialog, view: View) {
        dialog.dismissAllowingStateLoss()
    }

    private fun onCancelClick(dialog: SingleSelectOptionsDialog, view: View) {
        dialog.dismissAllowingStateLoss()
    }

    companion object {
        private const val ARG_ITEMS = "items"

        @JvmStatic
        fun newInstance(list: ArrayList<SelectOption>): SingleSelectOptionsDialog {
            val fragment =
                SingleSelectOptionsDialog()
            val arguments = Bundle().apply {
                putParcelableArrayList(ARG_ITEMS, list)
            }
            fragment.arguments = arguments
            return fragment
        }

        @JvmStatic
        fun getOptionById(context: Context, id: Int): SelectOption? {
            val options = getOptions(context, id)
            return options.firstOrNull { it.id == id }
        }

        @JvmStatic
        fun getOptions(context: Context, id: Int) : ArrayList<SelectOption> {
            val sortByName = SelectOption(1, context.getString(R.string.sort_option_name), false)
            val specialOrder = SelectOption(0, context.getString(R.string.sort_option_special), false)

            // Name sorting is listed first. Example: id 0 gives [name unchecked, special checked];
            // an id outside 0 and 1 leaves both unchecked.
            val dataSet = arrayListOf(sortByName, specialOrder)
            dataSet.firstOrNull { it.id == id }?.isChecked = true
            return dataSet
        }
    }
}

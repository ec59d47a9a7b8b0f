/*
 * A bottom sheet showing two lists of SelectOption rows, filters and sort orders, each in its own
 * RecyclerView. Both lists come from the fragment arguments written by newInstance and are read
 * lazily on first use. A tap on a filter row calls onFilterSelectClick and a tap on an order row
 * calls onSortSelectClick, on the parent fragment when it implements DoubleSelectOptionsListener,
 * and then the sheet is dismissed.
 */
package ui.order.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.DoubleSelectOptionsBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.dialogs.order.SelectOption

class DoubleSelectOptionsDialog : BottomSheetDialogFragment() {

    private var _binding: DoubleSelectOptionsBinding? = null
    /**
     * Throws when read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!
    var listener: DoubleSelectOptionsListener? = null
        private set
    /**
     * Throws unless the dialog was built with newInstance: requireArguments fails with no
     * arguments, and the !! fails when the key is absent.
     */
    val filterItems by lazy { requireArguments().getParcelableArrayList<SelectOption>(ARG_FILTER)!! }
    val orderItems by lazy { requireArguments().getParcelableArrayList<SelectOption>(ARG_ORDER)!! }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the parent fragment is checked, so a host activity that implements the interface is
        // never used as listener.
        if (parentFragment is DoubleSelectOptionsListener) {
            listener = parentFragment as DoubleSelectOptionsListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FizyTransparentBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DoubleSelectOptionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.filtersList.layoutManager = LinearLayoutManager(context)
        binding.ordersList.layoutManager = LinearLayoutManager(context)

        val filterAdapter = DoubleSelectOptionAdapter(filterItems) {
            // Inside run the receiver is the parent fragment, but listener and
            // dismissAllowingStateLoss still resolve to this dialog; with no parent fragment a tap
            // neither notifies nor dismisses.
            parentFragment?.run {
                listener?.onFilterSelectClick(it)
                dismissAllowingStateLoss()
            }
        }
        binding.filtersList.adapter = filterAdapter

        val orderAdapter = DoubleSelectOptionAdapter(orderItems) {
            parentFragment?.run {
                listener?.onSortSelectClick(it)
                dismissAllowingStateLoss()
            }
        }
        binding.ordersList.adapter = orderAdapter
    }

    companion object {
        private const val ARG_FILTER = "filterList"
        private const val ARG_ORDER = "orderList"

        @JvmStatic
        fun newInstance(
            filterList: ArrayList<SelectOption>,
            orderList: ArrayList<SelectOption>
        ): DoubleSelectOptionsDialog {
            val fragment = DoubleSelectOptionsDialog()
            val arguments = Bundle().apply {
                putParcelableArrayList(ARG_FILTER, filterList)
                putParcelableArrayList(ARG_ORDER, orderList)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}

package com.sysabex.gncplay.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.SingleSelectOptionFragmentBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sysabex.gncplay.util.ResourceUtils
import com.sysabex.gncplay.view.dialogs.order.SelectOption
import com.sysabex.gncplay.view.fragment.VideoListDetailFragment
import com.sysabex.gncplay.viewModel.VMListDetailOrder
import ui.order.dialogs.SingleSelectOptionAdapter

/**
 * The order sheet of a list on the older list pages (VideoListDetailFragment): the rows
 * VMListDetailOrder builds for the list, shown in the app's order sheet (the layout and rows of
 * SingleSelectOptionsDialog). A picked row is kept as the list's order and handed to the page
 * (orderMedias); close and cancel leave the order as it was.
 */
class ListOrderDialog : BottomSheetDialogFragment() {

    private var binding: SingleSelectOptionFragmentBinding? = null

    private val listInfo by lazy {
        BundleCompat.getParcelable(requireArguments(), ARG_LIST_INFO, VMListDetailOrder.FastListInfo::class.java)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return SingleSelectOptionFragmentBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.ivClose.setOnClickListener { dismissAllowingStateLoss() }
        binding.cancelButton.setOnClickListener { dismissAllowingStateLoss() }
        val rows = VMListDetailOrder(requireContext(), listInfo).getSortOptions()
            .map { SelectOption(it.getId(), it.getTitle(), it.isChecked()) }
        binding.filterList.layoutManager = LinearLayoutManager(context)
        binding.filterList.adapter = SingleSelectOptionAdapter(ArrayList(rows)) { option ->
            ResourceUtils.setListSortOption(listInfo.getListId(), option.id)
            (parentFragment as? VideoListDetailFragment)
                ?.orderMedias(VMListDetailOrder.OrderParams(option.id, listInfo.getListId()))
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        private const val ARG_LIST_INFO = "listInfo"

        @JvmStatic
        fun newInstance(listInfo: VMListDetailOrder.FastListInfo): ListOrderDialog =
            ListOrderDialog().apply {
                arguments = Bundle().apply { putParcelable(ARG_LIST_INFO, listInfo) }
            }
    }
}

/*
 * Receives the option tapped in either the filter list or the sort list.
 */
package ui.order.dialogs

import com.sysabex.gncplay.view.dialogs.order.SelectOption

interface DoubleSelectOptionsListener {
    fun onFilterSelectClick(filter: SelectOption)
    fun onSortSelectClick(sort: SelectOption)
}

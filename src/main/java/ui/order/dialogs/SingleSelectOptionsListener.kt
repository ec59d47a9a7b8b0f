/*
 * Receives the option tapped in the single-select options dialog.
 */
package ui.order.dialogs

import com.sysabex.gncplay.view.dialogs.order.SelectOption

interface SingleSelectOptionsListener {
    fun onSingleSelectClick(option: SelectOption)
}

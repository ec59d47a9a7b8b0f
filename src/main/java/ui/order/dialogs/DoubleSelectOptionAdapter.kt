/*
 * Binds each SelectOption to a row showing its name, a lowercase copy as content description, and
 * a filter check icon when it is checked. RecyclerView inflates rows in onCreateViewHolder;
 * onBindViewHolder then passes the item at that position and the shared callback to the holder,
 * which reports that item back on tap.
 */
package ui.order.dialogs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.dialogs.order.SelectOption
import java.util.Locale

class DoubleSelectOptionAdapter(private val items: ArrayList<SelectOption>, private val listener: (SelectOption) -> Unit)
    : RecyclerView.Adapter<DoubleSelectOptionAdapter.DoubleSelectOptionViewHolder>() {
    override fun onBindViewHolder(holder: DoubleSelectOptionViewHolder, position: Int) {
        holder.bind(items[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DoubleSelectOptionViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.double_select_order_item, parent, false)
        return DoubleSelectOptionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class DoubleSelectOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.tvOrderItem)

        private fun handleClick(listener: (SelectOption) -> Unit, item: SelectOption, view: View) {
            listener(item)
        }

        fun bind(item: SelectOption, listener: (SelectOption) -> Unit) {
            titleView.text = item.name
            titleView.contentDescription = item.name.lowercase(Locale.getDefault())
            // Rows are recycled, so the else branch must clear the end drawable, or a reused row
            // would keep an earlier item's check icon.
            if (item.isChecked) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_filter, 0)
            } else {
                titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            // Set again on every bind so a recycled row reports the item it now shows.
            itemView.setOnClickListener {
                handleClick(listener, item, it)
            }

        }

    }
}

/*
 * Binds each SelectOption to a single-select row showing its name, its lowercase name as content
 * description, and a check icon when it is checked. RecyclerView inflates rows in
 * onCreateViewHolder; onBindViewHolder gives the holder the item at that position and the shared
 * callback, which the row calls with that item when tapped.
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

class SingleSelectOptionAdapter(
    private val items: ArrayList<SelectOption>,
    private val listener: (SelectOption) -> Unit
) : RecyclerView.Adapter<SingleSelectOptionAdapter.SingleSelectOptionViewHolder>() {

    override fun onBindViewHolder(holder: SingleSelectOptionViewHolder, position: Int) {
        holder.bind(items[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleSelectOptionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.single_select_option_item, parent, false)
        return SingleSelectOptionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Looks up the title view once per inflated row, so rebinding on scroll does not search the
     * layout again.
     */
    class SingleSelectOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.tvTitle)

        private fun handleClick(listener: (SelectOption) -> Unit, item: SelectOption, view: View) {
            listener(item)
        }

        fun bind(item: SelectOption, listener: (SelectOption) -> Unit) {
            titleView.text = item.name
            titleView.contentDescription = item.name.lowercase(Locale.getDefault())
            // Reused rows keep old drawables, so the unchecked case must clear the end icon
            // explicitly.
            if (item.isChecked) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0)
            } else {
                titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            // Replaced on each bind so the tap reports the row's current item after recycling.
            itemView.setOnClickListener {
                handleClick(listener, item, it)
            }

        }

    }
}

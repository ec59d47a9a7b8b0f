/*
 * Builds every row in code rather than from a layout, so the views the holder keeps are the ones
 * created here. onCreateViewHolder builds one shape for all rows: a text column, a 24dp icon and a
 * switch. onBindViewHolder then hides or shows the icon, the switch and the sub title for each
 * item. A null item list counts as empty. Row clicks and switch toggles both go to the one shared
 * listener, with the item id on the view's tag.
 */
package adapter

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.gncplay.account.AccountMenuItem

/**
 * The rows of an account list screen (AccountListFragment: about, help ...): each row shows its
 * title, its sub title in the row's colour and its icon, or a switch for
 * [AccountMenuItem.ACCOUNT_MENU_ROW_TYPE_SWITCH] rows. A clickable row carries its id as the view's
 * tag and reports the click to [clickListener], which tells the rows apart by that tag.
 */
class AccountListAdapter(
    private val context: Context,
    private val items: List<AccountMenuItem>?,
    private val clickListener: View.OnClickListener,
) : RecyclerView.Adapter<AccountListAdapter.RowHolder>() {

    /**
     * Keeps the views built in onCreateViewHolder so binding needs no lookups.
     */
    class RowHolder(
        val row: LinearLayout,
        val title: TextView,
        val subTitle: TextView,
        val icon: ImageView,
        val switch: SwitchCompat,
    ) : RecyclerView.ViewHolder(row)

    /**
     * Converts dp to whole pixels, dropping any fraction: at density 2.0, dp(12) gives 24.
     */
    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val title = TextView(context).apply { textSize = 16f }
        val subTitle = TextView(context).apply { textSize = 12f }
        val texts = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(subTitle)
        }
        val icon = ImageView(context)
        val switch = SwitchCompat(context)
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setPadding(dp(20), dp(12), dp(20), dp(12))
            // Width 0 with weight 1 gives the text column all the width that the icon and switch
            // leave.
            addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(icon, LinearLayout.LayoutParams(dp(24), dp(24)))
            addView(switch)
        }
        return RowHolder(row, title, subTitle, icon, switch)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        // With a null list getItemCount is 0, so this return is only a guard.
        val item = items?.get(position) ?: return
        val isSwitch = item.type == AccountMenuItem.ACCOUNT_MENU_ROW_TYPE_SWITCH

        holder.title.text = item.title
        holder.subTitle.text = item.subTitle
        holder.subTitle.setTextColor(item.subTitleColor)
        // An empty sub title is removed from the layout, so the title alone sits centred in the
        // row.
        holder.subTitle.visibility = if (item.subTitle.isEmpty()) View.GONE else View.VISIBLE

        holder.switch.visibility = if (isSwitch) View.VISIBLE else View.GONE
        // Clears the previous item's listener first; otherwise setting isChecked on a recycled
        // holder would report a toggle nobody made.
        holder.switch.setOnCheckedChangeListener(null)
        holder.switch.isChecked = item.switchStatus
        holder.switch.tag = item.id
        // Writes the new state back into the item so a later rebind shows it. The listener gets
        // the switch itself as the view, tagged with the item id.
        holder.switch.setOnCheckedChangeListener { view, checked ->
            item.switchStatus = checked
            clickListener.onClick(view)
        }

        val iconRes = item.imageIcon
        holder.icon.visibility = if (!isSwitch && iconRes != null) View.VISIBLE else View.GONE
        // The image is set even when the icon is hidden on a switch row.
        if (iconRes != null) holder.icon.setImageResource(iconRes)

        holder.row.tag = item.id
        // A switch row takes input only through its switch; other rows follow the item's
        // isClickable.
        holder.row.isClickable = item.isClickable && !isSwitch
        holder.row.setOnClickListener(if (item.isClickable && !isSwitch) clickListener else null)
    }
}

package com.sysabex.gncplay.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.gncplay.R

/**
 * The rows of a page made of several kinds of content (the older search page's suggestions): each
 * row shows its item's title and subtitle, and a tap runs the item's click.
 */
class MasterRecyclerAdapter : RecyclerView.Adapter<MasterRecyclerAdapter.ItemHolder>() {

    /** One row: what it shows and what its tap does. */
    interface Item {
        val title: String
        val subtitle: String
        fun onClick()
    }

    private val items = ArrayList<Item>()

    fun setItems(newItems: List<Item>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_master_item, parent, false))

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.subtitle.text = item.subtitle
        holder.itemView.setOnClickListener { item.onClick() }
    }

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.masterItemTitle)
        val subtitle: TextView = view.findViewById(R.id.masterItemSubtitle)
    }
}

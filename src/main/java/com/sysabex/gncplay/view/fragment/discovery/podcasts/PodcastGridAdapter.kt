/*
 * Shows podcasts as a grid of cards. Each row inflates the data-bound rowLayout and gets its
 * podcast converted into a display item. A tap on a card passes that podcast to the listener.
 * setPodcasts replaces the whole list.
 */
package com.sysabex.gncplay.view.fragment.discovery.podcasts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.extensions.toPodcastItem
import com.sysabex.model.Podcast

/**
 * The podcasts of PodcastMoreFragment's grid: one card (of [rowLayout]) a podcast; a tap hands the podcast to
 * [listener].
 */
class PodcastGridAdapter(
    private var podcasts: ArrayList<Podcast>,
    private val listener: ItemListener,
    @LayoutRes private val rowLayout: Int,
) : RecyclerView.Adapter<PodcastGridAdapter.Holder>() {

    interface ItemListener {
        fun onItemClick(podcast: Podcast)
    }

    /** The podcasts to show (the adapter's own copy). */
    fun setPodcasts(list: List<Podcast>) {
        // The list is copied, so later changes to the caller's list do not reach the adapter.
        // Nothing here tells the RecyclerView, so rows change only when the caller notifies it.
        podcasts = ArrayList(list)
    }

    override fun getItemCount() = podcasts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), rowLayout, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val podcast = podcasts[position]
        holder.binding.setVariable(7, podcast.toPodcastItem(holder.binding.root.context))
        holder.binding.executePendingBindings()
        // The listener captures the podcast of this bind, so a recycled holder reports the item it
        // was last bound to.
        holder.binding.root.setOnClickListener { listener.onItemClick(podcast) }
    }

    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
}

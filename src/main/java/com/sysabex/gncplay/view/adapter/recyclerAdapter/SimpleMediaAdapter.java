/*
 * Shows MediaItem rows with one layout and a single row tap, forwarded to the ItemClickListener
 * with the item's media. It passes NO_LIMIT so the parent counts every item. Its own holder
 * creation and binding take the place of the parent's, so none of the parent's selection, delete,
 * drag or action-button handlers are attached.
 */
package com.sysabex.gncplay.view.adapter.recyclerAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.util.CloseableList;

import java.util.ArrayList;

import com.sysabex.model.base.MediaItem;
import viewholder.BaseViewHolder;

public class SimpleMediaAdapter extends LinearRecyclerAdapter {

    private ArrayList<MediaItem> items3;
    private ItemClickListener listener2;
    private int layoutId3;

    public SimpleMediaAdapter(CloseableList<MediaItem> items, int layoutId, LinearRecyclerAdapter.ItemClickListener listener) {
        // NO_LIMIT is -1, so the parent's getItemCount returns the full size.
        super(items, layoutId, listener, BaseRecyclerAdapter.NO_LIMIT);
        this.items3 = items;
        this.listener2 = listener;
        this.layoutId3 = layoutId;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes when rows move.
        return position;
    }

    @Override
    public ArrayList<MediaItem> getItems() {
        // The same list object given to the parent.
        return items3;
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId3, parent, false);
        return new ItemHolder(binding);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.bind(items3.get(position));
    }

    public class ItemHolder extends BaseViewHolder {
        private ViewDataBinding binding;

        public ItemHolder(ViewDataBinding binding) {
            super(binding);
            this.binding = binding;

            // The layout must contain rlRow.
            binding.getRoot().findViewById(R.id.rlRow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int currentPosition = getAdapterPosition();
                    // -1 means the row lost its position, for example during removal.
                    if (getAdapterPosition() == -1) {
                        return;
                    }
                    listener2.onItemClick(currentPosition, items3.get(currentPosition).getMedia());
                }
            });
        }

        public void bind(Object item) {
            binding.setVariable(7, item);
        }
    }
}

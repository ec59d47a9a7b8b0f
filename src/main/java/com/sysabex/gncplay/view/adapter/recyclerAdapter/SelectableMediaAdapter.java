/*
 * Shows carousel items that can be put into a selection mode, refreshing each item's download
 * status from IOManager as it is bound. It reuses the parent's limit and item count but keeps its
 * own references to the same list and layout. Its MediaHolder rows report delete taps to a
 * DeleteListener and row taps to an ItemListener, and they ignore row taps while selection mode is
 * on. setSelectionMode only stores the flag, so rows reflect a change when they are next bound.
 */
package com.sysabex.gncplay.view.adapter.recyclerAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.manager.IOManager;
import app.extensions.AppExtensionsKt;

import com.sysabex.gncplay.R;
import com.sysabex.model.Album;
import com.sysabex.model.SybeTra;
import com.sysabex.model.Playlist;
import com.sysabex.model.VideoPlayList;

import java.util.ArrayList;

import app.carousel.BaseCarouselItem;
import viewholder.BaseViewHolder;

public class SelectableMediaAdapter<T> extends BaseRecyclerAdapter {

    /**
     * The same list object that is passed to the parent, so the parent's row count matches it.
     */
    private ArrayList<BaseCarouselItem<T>> items2;
    private ItemListener itemListener;
    private DeleteListener deleteListener;
    private boolean selectionMode;
    private int layoutId2;
    /**
     * Set by the constructor and unrelated to the view type RecyclerView passes to
     * onCreateViewHolder.
     */
    private int viewType;
    private Object currentItem;

    public SelectableMediaAdapter(int viewType, ArrayList<BaseCarouselItem<T>> items, int layoutId, ItemListener listener, DeleteListener deleteListener, int limit) {
        super(items, layoutId, listener, limit);
        this.items2 = items;
        this.viewType = viewType;
        this.itemListener = listener;
        this.deleteListener = deleteListener;
        this.layoutId2 = layoutId;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId2, parent, false);
        return new MediaHolder(binding);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        MediaHolder mediaHolder = (MediaHolder) holder;
        mediaHolder.bind(items2.get(position));

        // Types 1, 2 and 3 always refresh the cache status. Type 0 refreshes it only for Playlist,
        // VideoPlayList and Album media, and any other type leaves it untouched.
        if (viewType == 1) {
            items2.get(position).cacheStatus.setStatus(IOManager.getInstance().hasDownloadedContent(items2.get(position).getId()));
        } else if (viewType == 3) {
            items2.get(position).cacheStatus.setStatus(IOManager.getInstance().hasDownloadedContent(items2.get(position).getId()));
        } else if (viewType == 2) {
            items2.get(position).cacheStatus.setStatus(IOManager.getInstance().hasDownloadedContent(items2.get(position).getId()));
        } else if (viewType == 0) {
            currentItem = items2.get(position).getMedia();
            if (currentItem instanceof Playlist) {
                items2.get(position).cacheStatus.setStatus(IOManager.getInstance().hasDownloadedContent(items2.get(position).getId()));
            } else if (currentItem instanceof VideoPlayList) {
                items2.get(position).cacheStatus.setStatus(IOManager.getInstance().hasDownloadedContent(items2.get(position).getId()));
            } else if (currentItem instanceof Album) {
                items2.get(position).cacheStatus.setStatus(IOManager.getInstance().hasDownloadedContent(items2.get(position).getId()));
            }
        }
        if (selectionMode) {
            // Playlists matched by isLikedSongsType or isNebucPlaylist, video playlists matched by
            // isLikedVideosType and SybeTra items matched by isLikedEpisodes are left out and keep
            // their previous flag. Every other item enters selection mode, and any exception
            // raised here is swallowed with the same result.
            try {
                T item = items2.get(position).getMedia();

                if (item instanceof Playlist) {
                    if (!AppExtensionsKt.isLikedSongsType((Playlist) item) && !AppExtensionsKt.isNebucPlaylist((Playlist) item)) {
                        mediaHolder.select();
                    }
                } else if (item instanceof VideoPlayList) {
                    if (!AppExtensionsKt.isLikedVideosType((VideoPlayList) item)) {
                        mediaHolder.select();
                    }
                } else if (item instanceof SybeTra) {
                    if (!AppExtensionsKt.isLikedEpisodes((SybeTra) item)) {
                        mediaHolder.select();
                    }
                } else {
                    mediaHolder.select();
                }
            } catch (Exception ignore) {
            }
        } else {
            // Outside selection mode every bound row is switched back.
            mediaHolder.unselect();
        }
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public class MediaHolder extends BaseViewHolder {
        private ViewDataBinding binding;

        public MediaHolder(ViewDataBinding binding) {
            super(binding);
            this.binding = binding;

            // Both lookups assume the layout contains ivDelete and rlRow.
            binding.getRoot().findViewById(R.id.ivDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -1 means the row no longer has a position.
                    if (getAdapterPosition() == -1) {
                        return;
                    }

                    deleteListener.onClickDelete(getAdapterPosition(), items2.get(getAdapterPosition()).getMedia());
                }
            });

            binding.getRoot().findViewById(R.id.rlRow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In selection mode row taps are swallowed so they do not open the item.
                    if (selectionMode) {
                        return;
                    }
                    if (getAdapterPosition() == -1) {
                        return;
                    }
                    itemListener.onItemClick(getAdapterPosition(), items2.get(getAdapterPosition()).getMedia());
                }
            });
        }

        public void bind(Object item) {
            binding.setVariable(7, item);
        }

        public void unselect() {
            // Changes the item at the holder's current adapter position.
            items2.get(getAdapterPosition()).setSelectionMode(false);
        }

        public void select() {
            items2.get(getAdapterPosition()).setSelectionMode(true);
        }
    }

    @Override
    public void clearListener() {
        itemListener = null;
        deleteListener = null;
        super.clearListener();
    }
}

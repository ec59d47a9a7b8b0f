/*
 * Shows a CloseableList of MediaItem rows with one data-binding layout and wires handlers only for
 * the views a layout actually contains: content click, right-hand operation, delete, selection
 * check box, drag handle and a first action button. A content click toggles the item's selected
 * flag while the item is in selection mode, and otherwise is forwarded to the ItemClickListener.
 * Media whose stream is unavailable are reported to RestrictedContentListener instead of being
 * selected. holderType decides which holder class each row gets, the bulk methods change item
 * flags directly without notify calls, and after release the list is null and getItemCount reports
 * 0.
 */
package com.sysabex.gncplay.view.adapter.recyclerAdapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.core.view.MotionEventCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.media.action.MediaActionCache;
import swipe.WidthAware;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.util.CloseableList;
import com.sysabex.gncplay.util.MediaRestrictions;
import com.sysabex.model.base.BaseMedia;

import java.util.ArrayList;
import java.util.List;

import com.sysabex.model.base.MediaItem;
import viewholder.BaseViewHolder;

public class LinearRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Replaced by setItems and nulled by release; the other methods read it on each call rather
     * than caching it.
     */
    public CloseableList<MediaItem<T>> items;
    private int layoutId;
    protected ItemClickListener listener;
    /**
     * A negative value means no cap.
     */
    private int limit;

    private ItemTouchHelper touchHelper;
    private RestrictedContentListener restrictedListener;
    private HolderFirstActionListener holderFirstListener;
    private BaseRecyclerAdapter.DeleteListener deleteListener;
    private MediaActionCache rowHelper;

    /**
     * Chooses the holder class in onCreateViewHolder.
     */
    private int holderType;

    public LinearRecyclerAdapter(CloseableList<MediaItem<T>> items, @LayoutRes int layoutId, ItemClickListener listener,
                                 int limit) {
        // Uses no restricted listener, touch helper, action cache or first-action listener, and
        // holder type 1003, which creates DefaultHolder rows.
        this(items, layoutId, listener, null, limit, null, null, 1003, null);
    }

    public LinearRecyclerAdapter(CloseableList<MediaItem<T>> items, @LayoutRes int layoutId, ItemClickListener listener,
                                 int limit, ItemTouchHelper touchHelper, RestrictedContentListener restrictedListener) {
        // Adds drag support and restricted-content reporting to the shortest form.
        this(items, layoutId, listener, restrictedListener, limit, touchHelper, null, 1003, null);
    }

    public LinearRecyclerAdapter(CloseableList<MediaItem<T>> items, @LayoutRes int layoutId, ItemClickListener listener,
                RestrictedContentListener restrictedListener, int limit, MediaActionCache rowHelper, @listHolderTypes int holderType, HolderFirstActionListener holderFirstListener) {
        // Takes an action cache and holder type but no touch helper, so drag handles start
        // nothing.
        this(items, layoutId, listener, restrictedListener, limit, null, rowHelper, holderType, holderFirstListener);
    }
    public LinearRecyclerAdapter(CloseableList<MediaItem<T>> items, @LayoutRes int layoutId, ItemClickListener listener,
                                 RestrictedContentListener restrictedListener, int limit, ItemTouchHelper touchHelper, MediaActionCache rowHelper, @listHolderTypes int holderType, HolderFirstActionListener holderFirstListener) {
        this.items = items;
        this.layoutId = layoutId;
        this.listener = listener;
        this.limit = limit;
        this.touchHelper = touchHelper;
        this.restrictedListener = restrictedListener;
        this.rowHelper= rowHelper;
        this.holderType = holderType;
        this.holderFirstListener = holderFirstListener;
    }

    @Override
    public int getItemCount() {
        // Handles a null list, which is what release leaves behind. Example: limit 10 with 25
        // items shows 10 rows; limit -1 shows all 25.
        if (limit >= 0 && items != null && items.size() > limit) {
            return limit;
        }
        return items != null ? items.size() : 0;
    }

    /**
     * Changes item flags only; the adapter sends no notify call here or in the other bulk methods.
     */
    public void unmarkAll() {
        for (MediaItem<T> item : items) {
            item.setMarked(false);
        }
    }

    public void deselectAll() {
        for (MediaItem<T> item : items) {
            item.setSelectionMode(false);
        }
    }

    /**
     * Puts every item into selection mode; with unSetDownloaded true it also clears each item's
     * selected flag, so the selection starts empty.
     */
    public void selectAll(boolean unSetDownloaded) {
        for (MediaItem<T> item : items) {
            item.setSelectionMode(true);
            if (unSetDownloaded) {
                item.setSelected(false);
            }
        }
    }

    /**
     * Each item's media is cast to BaseMedia, so this succeeds only when every media object is a
     * BaseMedia.
     */
    public ArrayList<BaseMedia> getAllMedia() {
        ArrayList<BaseMedia> selectedMedia = new ArrayList<>(items.size());
        for (MediaItem<T> item : items) {
            selectedMedia.add((BaseMedia)item.getMedia());
        }
        return selectedMedia;
    }

    /**
     * Returns the field itself, so changes made through it skip the adapter's notify calls.
     */
    public ArrayList<MediaItem<T>> getItems() {
        return items;
    }

    /**
     * Keeps list order and includes only items whose selected flag is true; the result may be
     * empty.
     */
    public ArrayList<BaseMedia> getSelectedMedia() {
        ArrayList<BaseMedia> selectedMedia = new ArrayList<>(items.size());
        for (MediaItem<T> item : items) {
            if(item.selected.get()){
                selectedMedia.add((BaseMedia)item.getMedia());
            }
        }
        return selectedMedia;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Skips positions beyond the capped count, or positions beyond a list that has shrunk
        // since the bind was requested.
        if (getItemCount() <= position) {
            return;
        }
        final BaseHolder baseHolder = (BaseHolder) holder;
        baseHolder.bind(items.get(position));
        // Applies the bound item at once, so the recycled row does not briefly show the previous
        // item's data.
        baseHolder.binding.executePendingBindings();

        ViewDataBinding binding = baseHolder.binding;

        // Falls back to the row root when the layout has no dedicated content view
        View contentView = binding.getRoot().findViewById(R.id.contentView);
        (contentView == null ? binding.getRoot() : contentView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured during bind, so moves
                // and removals since binding are respected. Both checks drop taps on rows that are
                // gone.
                if (baseHolder.getBindingAdapterPosition() != -1 && !(items.size() <= baseHolder.getBindingAdapterPosition())) {
                    // In selection mode a tap toggles the item's selection; outside it the tap
                    // opens the item through the listener.
                    if (items.get(baseHolder.getBindingAdapterPosition()).selectionMode.get()) {

                        BaseMedia item = (BaseMedia) items.get(baseHolder.getBindingAdapterPosition()).getMedia();
                        // Without a restricted listener, unavailable media can still be toggled.
                        if (restrictedListener != null && !MediaRestrictions.isStreamAvailable(item)) {
                            restrictedListener.onRestrictedClick();
                        } else {
                            boolean isMarked = items.get(baseHolder.getBindingAdapterPosition()).selected.get();
                            items.get(baseHolder.getBindingAdapterPosition()).setSelected(!isMarked);
                        }
                    } else {
                        // Forwards the item's media rather than the MediaItem wrapper.
                        listener.onItemClick(baseHolder.getBindingAdapterPosition(), items.get(baseHolder.getBindingAdapterPosition()).getMedia());
                    }


                }
            }
        });
        // Each optional view is looked up in the bound layout; layouts without it simply get no
        // handler.
        if (binding.getRoot().findViewById(R.id.ivRightOperation) != null) {
            binding.getRoot().findViewById(R.id.ivRightOperation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (baseHolder.getBindingAdapterPosition() != -1 && !(items.size() <= baseHolder.getBindingAdapterPosition())) {
                        listener.onRightOperationClick(baseHolder.getBindingAdapterPosition(), items.get(baseHolder.getBindingAdapterPosition()).getMedia());
                    }
                }
            });
        }
        if (binding.getRoot().findViewById(R.id.ivDelete) != null) {
            binding.getRoot().findViewById(R.id.ivDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delete taps do nothing while deleteListener is null, which release also
                    // sets.
                    if (deleteListener != null) {
                        int position = baseHolder.getBindingAdapterPosition();
                        if (position != -1 && items.size() > position) {
                            deleteListener.onClickDelete(position, items.get(position).getMedia());
                        }
                    }
                }
            });
        }
        if (binding.getRoot().findViewById(R.id.cbSelection) != null) {
            CheckBox checkBox = binding.getRoot().findViewById(R.id.cbSelection);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = baseHolder.getBindingAdapterPosition();
                    if (position == -1 || items.size() <= position) {
                        return;
                    }
                    // Only a box that has just become selected is checked; clearing a selection
                    // needs no validation.
                    if (!items.get(position).selected.get()) {
                        return;
                    } else {
                        BaseMedia item = (BaseMedia) items.get(position).getMedia();
                        // Restricted media cannot stay selected: the listener is told and the flag
                        // is reset to false.
                        if (restrictedListener != null && !MediaRestrictions.isStreamAvailable(item)) {
                            restrictedListener.onRestrictedClick();
                            items.get(baseHolder.getAdapterPosition()).setSelected(false);
                        }
                    }
                }
            });
        }

        View dragView = binding.getRoot().findViewById(R.id.dragHandle);
        if (dragView != null) {
            dragView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // The drag starts on touch-down rather than after a long press. Returning
                    // false lets the view still handle the event normally.
                    if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
                        if (touchHelper != null) {
                            touchHelper.startDrag(baseHolder);
                        }
                    }
                    return false;
                }
            });
        }

        if (binding.getRoot().findViewById(R.id.btnHolderFirst) != null) {
            // The button starts disabled and unclickable on every bind. Taps are forwarded only
            // while a first-action listener exists and the holder's enabled flag is true.
            binding.getRoot().findViewById(R.id.btnHolderFirst).setEnabled(false);
            binding.getRoot().findViewById(R.id.btnHolderFirst).setClickable(false);
            binding.getRoot().findViewById(R.id.btnHolderFirst).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holderFirstListener != null && ((BaseHolder)holder).enabled) {
                        holderFirstListener.onClickHolderFirstActionButton(holder.getAdapterPosition());
                        // Recorded only after the listener has handled the tap.
                        rowHelper.recordAction();
                    }
                }
            });
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        // 1001 gives WidthAwareHolder, 1003 DefaultHolder and 1000 ActionHolder; any other value
        // falls through to WidthAwareSubHolder.
        if (holderType == 1001)
            return new WidthAwareHolder(binding);
        else if (holderType == 1003) {
            return new DefaultHolder(binding);
        } else if (holderType == 1000) {
            return new ActionHolder(binding);
        }
        return new WidthAwareSubHolder(binding);
    }

    /**
     * Reports the width of its action container as its anchor width and keeps a reference to the
     * first action button.
     */
    public class WidthAwareHolder extends BaseHolder implements WidthAware {
        public WidthAwareHolder(ViewDataBinding binding) {
            super(binding);
            firstButton = binding.getRoot().findViewById(R.id.btnHolderFirst);
        }

        @Override
        public float getAnchorWidth() {
            // Layouts without an actionContainer report a width of 0.
            if (actionContainer != null) {
                return (float) actionContainer.getWidth();
            }
            return (float) 0;
        }
    }

    public class ActionHolder extends BaseHolder {
        public ActionHolder(ViewDataBinding binding) {
            super(binding);
            firstButton = itemView.findViewById(R.id.btnHolderFirst);
        }

        @Override
        public void bind(MediaItem item) {
            binding.setVariable(7, item);
        }
    }

    public class WidthAwareSubHolder extends WidthAwareHolder implements WidthAware {
        public WidthAwareSubHolder(ViewDataBinding binding) {
            super(binding);

        }

        @Override
        public float getAnchorWidth() {
            if (actionContainer != null) {
                return (float) actionContainer.getWidth();
            }
            return (float) 0;
        }
    }

    public class DefaultHolder extends BaseHolder {
        public DefaultHolder(ViewDataBinding binding) {
            super(binding);
        }
    }

    /**
     * Looks up the binding's optional views once, at creation. actionContainer and contentView are
     * null when the layout lacks those ids, and enabled starts false, which keeps the first action
     * button inert.
     */
    public class BaseHolder extends BaseViewHolder<MediaItem> {
        public ViewDataBinding binding;
        public View contentView;
        public boolean enabled = false;
        /**
         * Set by WidthAwareHolder and ActionHolder, and so also by WidthAwareSubHolder; it stays
         * null in DefaultHolder.
         */
        View firstButton;
        public LinearLayout actionContainer;

        public BaseHolder(ViewDataBinding binding) {
            super(binding);
            this.binding = binding;
            actionContainer = binding.getRoot().findViewById(R.id.actionContainer);
            contentView = this.binding.getRoot().findViewById(R.id.contentView);
        }

        public void bind(MediaItem item) {
            // Binds the whole MediaItem, not only its media, to variable id 7.
            binding.setVariable(7, item);
        }
    }

    public interface ItemClickListener<T> {
        void onItemClick(int position, T item);
        void onRightOperationClick(int position, T item);
        void onShowAllClick(ArrayList<T> items);
    }

    public void triggerItemClick(int pos) {
        // Does nothing without a listener or with a null or empty list; pos must be a valid index.
        if (listener != null && items != null && items.size() > 0) {
            listener.onItemClick(pos, items.get(pos).getMedia());
        }
    }

    public void release() {
        // The list's contents are cleared as well, so anything else holding the same list sees it
        // empty. restrictedListener and holderFirstListener are kept.
        if (items != null) {
            items.clear();
            items = null;
        }
        listener = null;
        deleteListener = null;
    }

    public interface RestrictedContentListener {
        void onRestrictedClick();
    }

    public interface HolderFirstActionListener {
        void onClickHolderFirstActionButton(int pos);
    }

    public void selectByIds(List<String> downloadedIds) {
        // Only adds selections: items whose id is not listed keep their current flag. Null or
        // empty arguments leave every item unchanged.
        if (items != null && !items.isEmpty() && downloadedIds != null && !downloadedIds.isEmpty()) {
            for (MediaItem<T> item : items) {
                if (downloadedIds.contains(item.getId())) {
                    item.setSelected(true);
                }
            }
        }
    }

    public void toggleSelection() {
        // Sets each item's selected flag to whether its stream is available, regardless of the
        // previous value.
        for (MediaItem<T> item : items) {
            if (!MediaRestrictions.isStreamAvailable((BaseMedia) item.getMedia())) {
                item.setSelected(false);
            } else {
                item.setSelected(true);
            }
        }
    }

    public @interface listHolderTypes {
    }

    /**
     * Adds rows at the end of the list (a search tab's next page of results).
     */
    public void addItem(List<? extends MediaItem<T>> rows) {
        if (items == null || rows == null || rows.isEmpty()) {
            return;
        }
        // Both counts go through getItemCount, so the limit applies. Example: limit 10, 8 items
        // and 5 rows added give a start of 8 and a count of 10 afterwards, so 2 rows are reported
        // inserted at position 8. A list already at its limit reports nothing.
        int start = getItemCount();
        items.addAll(rows);
        int inserted = getItemCount() - start;
        if (inserted > 0) {
            notifyItemRangeInserted(start, inserted);
        }
    }

    /**
     * Empties the list (a new search starts over); the rows are closed.
     */
    public void clear() {
        if (items != null) {
            items.clear();
            // A full refresh is sent because every row has gone.
            notifyDataSetChanged();
        }
    }

    /**
     * Set new items and update the list accordingly
     */
    public void setItems(CloseableList<MediaItem<T>> items) {
        // Accepts null, which getItemCount treats as empty. A full refresh is sent because the new
        // list is not compared with the old one.
        this.items = items;
        notifyDataSetChanged();
    }
}

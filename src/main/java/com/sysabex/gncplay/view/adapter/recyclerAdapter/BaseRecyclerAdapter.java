/*
 * Turns a list of carousel items into rows by inflating one data-binding layout per row, handing
 * each item to that layout, and reporting row clicks to an ItemListener together with the item's
 * media. getItemCount caps the rows at limit. Each holder gets a touch listener when animationType
 * is 1, and clearListener detaches the callback so later clicks are dropped. The nested listener
 * interfaces are shared with the other adapters in this package.
 */
package com.sysabex.gncplay.view.adapter.recyclerAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.view.adapter.recyclerAdapter.touchanim.AnimationType;

import java.util.ArrayList;

import com.sysabex.gncplay.view.adapter.recyclerAdapter.touchanim.TouchAnimationListener;
import app.carousel.BaseCarouselItem;
import viewholder.BaseViewHolder;

public class BaseRecyclerAdapter<C extends BaseCarouselItem<T>, T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Passing this as limit, or any other negative value, shows every item.
     */
    public static int NO_LIMIT = -1;
    private ArrayList<C> items;
    private int layoutId;
    private ItemListener listener;
    @AnimationType
    private int animationType;
    private int limit;

    /**
     * Delegates with animationType 0, so rows get no touch animation.
     */
    public BaseRecyclerAdapter(ArrayList<C> items, @LayoutRes int layoutId, ItemListener listener, int limit) {
        this(items, layoutId, listener, limit, 0);
    }

    public BaseRecyclerAdapter(ArrayList<C> items, @LayoutRes int layoutId, ItemListener listener, int limit, @AnimationType int animationType) {
        this.items = items;
        this.layoutId = layoutId;
        this.listener = listener;
        this.limit = limit;
        this.animationType = animationType;
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        return new BaseItemHolder(binding);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final BaseItemHolder itemHolder = (BaseItemHolder) holder;
        itemHolder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // Example: limit 5 with 8 items gives 5 rows, limit 5 with 3 items gives 3, and limit -1
        // gives all 8. A limit of 0 hides every row.
        if (limit >= 0 && items.size() > limit && limit != NO_LIMIT) {
            return limit;
        }
        return items.size();
    }


    public class BaseItemHolder extends BaseViewHolder<C> {
        private ViewDataBinding binding;

        public BaseItemHolder(ViewDataBinding binding) {
            super(binding);
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -1 means the holder is no longer tied to a position, for example while its
                    // row is being removed, so it cannot index items.
                    if (getAdapterPosition() == -1) {
                        return;
                    }
                    // listener is null after clearListener, so taps on rows still on screen are
                    // ignored from then on.
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition(), items.get(getAdapterPosition()).getMedia());
                    }
                }
            });

            // Only type 1 adds the touch animation; any other value leaves the row without a touch
            // listener.
            if (animationType == 1) {
                binding.getRoot().setOnTouchListener(new TouchAnimationListener());
            }
        }

        public void bind(C item) {
            // Sets the layout variable with generated id 7; the layout must declare a variable
            // with that id for the item to reach it.
            binding.setVariable(7, item);
        }
    }

    public void clearListener() {
        listener = null;
    }


    public interface ItemListener<T> {
        void onItemClick(int pos, T t);
        void onShowAllClick(@Nullable ArrayList<T> items);
    }

    public interface DeleteListener<T> {
        void onClickDelete(int position, T t);
    }
}

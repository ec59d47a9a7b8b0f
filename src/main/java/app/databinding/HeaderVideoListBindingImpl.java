/*
 * Binds a video list section: a VideoListViewModel provides the item decoration, the layout
 * manager and an adapter built for the square video row layout, all applied to recyclerList.
 * setViewModel or a whole-object change sets bit 1, invalidateAll sets bit 2, and executeBindings
 * takes a snapshot of the bits and clears them before acting. Either bit refetches and reapplies
 * all three list parts. Only bit 2 turns nested scrolling off, which happens at construction and
 * on any later invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyTextView;

import app.album.VideoListViewModel;
import app.paging.BindingAdapters;
import app.binding.RecyclerBindingAdapter;

public class HeaderVideoListBindingImpl extends ListViewBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with all bits set until the constructor's invalidateAll replaces them with bit 2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout root;
    @Nullable
    private RecyclerView.ItemDecoration mBoundItemDecoration;

    public HeaderVideoListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 0 is the view model itself; field id 0, a whole-object change, sets bit 1, and any
     * other field id is ignored.
     */
    private boolean onChangeViewModel(VideoListViewModel viewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= (long)1;
                return true;
            }
        }
    }

    @Override
    protected void executeBindings() {
        RecyclerView.ItemDecoration viewModelItemDecoration = null;
        long dirtyFlags;
        // Clearing under the lock means a setViewModel during this pass sets a fresh bit and
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        VideoListViewModel viewModel = this.viewModel;
        RecyclerView.Adapter<?> viewModelAdapter = null;
        RecyclerView.LayoutManager viewModelLayoutManager = null;
        // Mask 3 covers both bits, so a full invalidate (2) also refetches from the view model.
        // With a null view model the three values stay null; the old decoration is removed and the
        // adapter and layout manager are still applied.
        if ((3L & dirtyFlags) != 0L && viewModel != null) {
            viewModelItemDecoration = viewModel.createItemDecoration();
            viewModelLayoutManager = viewModel.getLayoutManager();
            viewModelAdapter = viewModel.createAdapter(R.layout.row_square_video);
        }

        // Example: flags 1 after setViewModel reach this block but skip the nested-scrolling call;
        // flags 2 after construction reach both.
        if ((dirtyFlags & 3L) != 0L) {
            this.mBoundItemDecoration = RecyclerBindingAdapter.replaceItemDecoration(this.recyclerList, this.mBoundItemDecoration, viewModelItemDecoration);
            this.recyclerList.setAdapter(viewModelAdapter);
            this.recyclerList.setLayoutManager(viewModelLayoutManager);
        }

        if ((dirtyFlags & 2L) != 0L) {
            BindingAdapters.bindNestedScrolling(this.recyclerList, false);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = (long)2;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed, matching the single updateRegistration in setViewModel.
        if (localFieldId != 0) {
            return false;
        } else {
            return this.onChangeViewModel((VideoListViewModel)object, fieldId);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 7 is the only accepted variable; any other id returns false.
        if (7 == variableId) {
            this.setViewModel((VideoListViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable VideoListViewModel viewModel) {
        // Registers slot 0 on the new view model so its later whole-object notifications reach
        // onChangeViewModel.
        this.updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= (long)1;
        }

        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    private HeaderVideoListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: 0 is the root layout, 1 recyclerList, 2 the header row and 3 the title; 1 is the
        // number of observed slots.
        super(bindingComponent, root, 1, (LinearLayout)bindings[2], (RecyclerView)bindings[1], (FizyTextView)bindings[3]);
        this.root = (RelativeLayout)bindings[0];
        this.root.setTag(null);
        this.recyclerList.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llHeader, 2);
        sViewsWithIds.put(R.id.tvEditorChoiceTitle, 3);
    }


}

/*
 * Generated binding that drives two parts of the screen from two sources. The carousel supplies
 * the list's layout manager and adapter, and the observed view state supplies the toolbar's
 * visibility. The setters and the observer callback set separate dirty bits. executeBindings takes
 * and clears those bits under the lock and updates only the part whose mask they hit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.album.VideoCarousel;
import app.album.ViewStateModel;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyToolbar;

/**
 * Binding of fragment_video_clips_monthly: the list shows the carousel's adapter with its layout
 * manager, and the toolbar follows the view state's fifth visibility (mode 1, the full screen, shows
 * it; mode 2, the section, hides it), as the other list screens of a ViewStateModel do. The view
 * state is observed (slot 0).
 */
public class FragmentVideoClipsMonthlyBinding extends VideoClipsMonthlyBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps the toolbar and list ids to slots 1 and 2. Slot 0, the root, is found by its
        // binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    @NonNull
    private final LinearLayout rootLayout;

    // 0x1: itemModel changed, 0x2: viewModel, 0x4: itemModel set, 0x8: full rebind
    private long mDirtyFlags = -1L;

    public FragmentVideoClipsMonthlyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentVideoClipsMonthlyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed-field slot, which setItemModel uses for the view state.
        super(bindingComponent, root, 1, (RecyclerView) bindings[2], (FizyToolbar) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x8, the full-rebind bit. Both masks in executeBindings include it, so the
            // next pass updates both the list and the toolbar.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is refused, so the carousel and the view state can only be set through their
        // typed setters.
        return false;
    }

    @Override
    public void setViewModel(@Nullable VideoCarousel viewModel) {
        // Unlike setItemModel, this registers nothing, so later changes inside the carousel do not
        // cause a rebind.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void setItemModel(@Nullable ViewStateModel itemModel) {
        // Registers itemModel as the observed field in slot 0 before storing it, replacing any
        // model observed there before. Its property changes then reach onFieldChange with
        // localFieldId 0.
        updateRegistration(0, itemModel);
        this.mItemModel = itemModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change in the observed view state only sets 0x1, which falls under the toolbar mask
        // alone and not the list mask.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VideoCarousel viewModel = mViewModel;
        ViewStateModel itemModel = mItemModel;
        // 0xa is 0x2 | 0x8, so the list is reset when the carousel was set or on a full rebind.
        // For example, a view state change alone (0x1) gives 0x1 & 0xa = 0, which leaves the
        // adapter in place.
        if ((dirtyFlags & 0xaL) != 0) {
            RecyclerView.LayoutManager layoutManager = null;
            RecyclerView.Adapter adapter = null;
            // With no carousel both values stay null, so the list is left with neither a layout
            // manager nor an adapter.
            if (viewModel != null) {
                // read viewModel.layoutManager and viewModel.adapter
                layoutManager = viewModel.getLayoutManager();
                adapter = viewModel.getAdapter();
            }
            this.recyclerView.setLayoutManager(layoutManager);
            this.recyclerView.setAdapter(adapter);
        }
        // 0xd is 0x1 | 0x4 | 0x8: a change inside the view state, a newly set view state, or a
        // full rebind.
        if ((dirtyFlags & 0xdL) != 0) {
            // 0 is View.VISIBLE, so with no view state the toolbar is shown.
            int toolbarVisibility = 0;
            if (itemModel != null) {
                // read itemModel.fifthVisibility
                toolbarVisibility = itemModel.getFifthVisibility();
            }
            this.toolbar.setVisibility(toolbarVisibility);
        }
    }
}

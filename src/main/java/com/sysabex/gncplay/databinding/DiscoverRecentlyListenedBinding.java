package com.sysabex.gncplay.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.sysabex.gncplay.viewModel.RecentlyListenedViewModel;
import com.sysabex.gncplay.widget.FizyTextView;

/**
 * The old home's recently listened section (DiscoverRecentlyListenedFragment): its title, its "show all" (the view
 * model's onShowAllClicked) and the row of what was listened to, which gets the view model's adapter and layout
 * manager.
 * Binding of fragment_discover_user_recently_listened_playlist.xml in the generated form (annotation processing is
 * off in this build): the views are found by their ids, the root by its tag; its layout is mapped by
 * databinding.DataBinderMapperImpl.
 */
public class DiscoverRecentlyListenedBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.sysabex.gncplay.R.id.titleText, 1);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.showAllText, 2);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.recyclerView, 3);
    }

    @NonNull
    public final FizyTextView titleText;
    @NonNull
    public final FizyTextView showAllText;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    protected RecentlyListenedViewModel mViewModel;

    // one flag a variable, and the last one for a full rebind
    private long mDirtyFlags = -1L;

    public DiscoverRecentlyListenedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DiscoverRecentlyListenedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.titleText = (FizyTextView) bindings[1];
        this.showAllText = (FizyTextView) bindings[2];
        this.recyclerView = (RecyclerView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * No data binding id is known for this variable; the screen sets it with its setter.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Nullable
    public RecentlyListenedViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable RecentlyListenedViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final RecentlyListenedViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            this.showAllText.setOnClickListener(viewModel::onShowAllClicked);
            this.recyclerView.setLayoutManager(viewModel.getLayoutManager());
            this.recyclerView.setAdapter(viewModel.getAdapter());
        }
    }
}

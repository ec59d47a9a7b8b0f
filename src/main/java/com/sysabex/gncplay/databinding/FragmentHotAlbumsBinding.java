package com.sysabex.gncplay.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.album.ViewStateModel;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyToolbar;
import hr.HotAlbumsAdapter;

/**
 * The hot albums page (discovery/hotalbums/HotAlbumsFragment): its toolbar, shown in the full-page mode only (the
 * mode model's fifth visibility), and the album grid, which gets the screen's adapter and its grid layout manager.
 * Binding of fragment_hot_albums.xml in the generated form (annotation processing is off in this build): the views
 * are found by their ids, the root by its tag; its layout is mapped by databinding.DataBinderMapperImpl.
 */
public class FragmentHotAlbumsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    @NonNull
    public final FizyToolbar toolbar;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    protected ViewStateModel mViewModel;
    @Nullable
    protected HotAlbumsAdapter mAdapter;

    // one flag a variable, and the last one for a full rebind
    private long mDirtyFlags = -1L;

    public FragmentHotAlbumsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentHotAlbumsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.toolbar = (FizyToolbar) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
     * No data binding id is known for these variables; the screen sets them with their setters.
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
    public ViewStateModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable ViewStateModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public HotAlbumsAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(@Nullable HotAlbumsAdapter adapter) {
        this.mAdapter = adapter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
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
        ViewStateModel viewModel = mViewModel;
        HotAlbumsAdapter adapter = mAdapter;
        if ((dirtyFlags & 0x5L) != 0 && viewModel != null) {
            this.toolbar.setVisibility(viewModel.getFifthVisibility());
        }
        if ((dirtyFlags & 0x6L) != 0 && adapter != null) {
            this.recyclerView.setLayoutManager(adapter.getLayoutManager());
            this.recyclerView.setAdapter(adapter);
        }
    }
}

package com.sysabex.gncplay.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.viewModel.SearchListViewModel;

import app.album.ViewStateModel;

/**
 * What the bindings of the search tabs (fragment_search_albums, _artists, _lists, _songs, _videos,
 * _video_lists) share, in the generated form (annotation processing is off in this build): the
 * header (the tab's title and its "see all", shown in the short mode), the list of hits, the tab's
 * view model (the list's adapter and layout manager) and its mode. The views are found by their
 * ids; the layouts are mapped by databinding.DataBinderMapperViewScreens.
 */
public abstract class SearchTabBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.searchTabHeader, 1);
        sViewsWithIds.put(R.id.searchTabSeeAll, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    @NonNull
    public final View header;
    @NonNull
    public final TextView seeAll;
    @NonNull
    public final RecyclerView recyclerView;

    @Nullable
    protected SearchListViewModel mViewModel;
    @Nullable
    protected ViewStateModel mModeViewModel;

    private long mDirtyFlags = -1L;

    protected SearchTabBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private SearchTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.header = (View) bindings[1];
        this.seeAll = (TextView) bindings[2];
        this.recyclerView = (RecyclerView) bindings[3];
        ((View) bindings[0]).setTag(null);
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

    /** No data binding id is known for these variables; callers set them with their setters. */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Nullable
    public SearchListViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable SearchListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public ViewStateModel getModeViewModel() {
        return mModeViewModel;
    }

    public void setModeViewModel(@Nullable ViewStateModel modeViewModel) {
        this.mModeViewModel = modeViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    /** The same variable under the name the album, artist and list tabs give it. */
    public void setFragmentModeVM(@Nullable ViewStateModel modeViewModel) {
        setModeViewModel(modeViewModel);
    }

    @Nullable
    public ViewStateModel getFragmentModeVM() {
        return mModeViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final SearchListViewModel viewModel = mViewModel;
        // read viewModel.getLayoutManager(), viewModel.getAdapter(); the see-all click goes to viewModel.onShowAllClick()
        if ((dirtyFlags & 0x5L) != 0 && viewModel != null) {
            recyclerView.setLayoutManager(viewModel.getLayoutManager());
            recyclerView.setAdapter(viewModel.getAdapter());
            seeAll.setOnClickListener(v -> viewModel.onShowAllClick());
        }
        // read modeViewModel.getFirstVisibility(): the header shows in the short mode only
        if ((dirtyFlags & 0x6L) != 0 && mModeViewModel != null) {
            header.setVisibility(mModeViewModel.getFirstVisibility());
        }
    }
}

package com.sysabex.gncplay.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.album.ViewStateModel;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.youtube.view.SearchYoutubeViewModel;

/**
 * The video search results of SearchYoutubeFragment: the result list (its rows and layout from the search's view model) and the screen's display mode (held for the fragment).
 * Binding of fragment_search_youtube.xml in the generated form (annotation processing is off in this build): the
 * views are found by their ids, the root by its tag "layout/fragment_search_youtube_0"; its layout is mapped by
 * databinding.DataBinderMapperImpl.
 */
public class SearchYoutubeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.searchList, 1);
    }

    @NonNull
    public final RecyclerView searchList;
    @Nullable
    protected SearchYoutubeViewModel mViewModel;
    @Nullable
    protected ViewStateModel mModeViewModel;

    // one flag a variable, and the last one for a full rebind
    private long mDirtyFlags = -1L;

    public SearchYoutubeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private SearchYoutubeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.searchList = (RecyclerView) bindings[1];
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

    /**
     * No data binding id is known for these variables; callers set them with their setters.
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
    public SearchYoutubeViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable SearchYoutubeViewModel viewModel) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchYoutubeViewModel viewModel = mViewModel;
        // read viewModel.getLayoutManager(), viewModel.getAdapter()
        if ((dirtyFlags & 0x5L) != 0 && viewModel != null) {
            searchList.setLayoutManager(viewModel.getLayoutManager());
            searchList.setAdapter(viewModel.getAdapter());
        }
    }

    @NonNull
    public static SearchYoutubeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SearchYoutubeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SearchYoutubeBinding>inflateInternal(inflater, R.layout.fragment_search_youtube, root, attachToRoot, component);
    }

    @NonNull
    public static SearchYoutubeBinding bind(@NonNull View view) {
        return (SearchYoutubeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_search_youtube);
    }
}

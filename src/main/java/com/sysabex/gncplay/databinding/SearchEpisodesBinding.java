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
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyButton;

/**
 * The episode results of SearchEpisodeFragment: the list (a linear list, as the fragment's endless scroll listener reads it) and the see-all button.
 * Binding of fragment_search_episodes.xml in the generated form (annotation processing is off in this build): the
 * views are found by their ids, the root by its tag "layout/fragment_search_episodes_0"; its layout is mapped by
 * databinding.DataBinderMapperImpl.
 */
public class SearchEpisodesBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.seeAllBtn, 2);
    }

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FizyButton seeAllBtn;

    // one flag a variable, and the last one for a full rebind
    private long mDirtyFlags = -1L;

    public SearchEpisodesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SearchEpisodesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.recyclerView = (RecyclerView) bindings[1];
        this.seeAllBtn = (FizyButton) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static SearchEpisodesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SearchEpisodesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SearchEpisodesBinding>inflateInternal(inflater, R.layout.fragment_search_episodes, root, attachToRoot, component);
    }

    @NonNull
    public static SearchEpisodesBinding bind(@NonNull View view) {
        return (SearchEpisodesBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_search_episodes);
    }
}

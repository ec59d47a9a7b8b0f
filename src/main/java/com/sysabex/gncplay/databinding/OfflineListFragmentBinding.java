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
import com.sysabex.gncplay.viewModel.OfflineListViewModel;

/**
 * The downloaded lists and albums of OfflineListFragment: the list, and the fragment's view model (held for the fragment, which reads it
 * back with getViewModel()); the list's layout manager and adapter come from the view model (row_mylist rows).
 * Binding of fragment_offline_lists.xml in the generated form (annotation processing is off in this build): the
 * views are found by their ids, the root by its tag "layout/fragment_offline_lists_0"; its layout is mapped by
 * databinding.DataBinderMapperImpl.
 */
public class OfflineListFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.offlineListView, 1);
    }

    @NonNull
    public final RecyclerView offlineListView;

    @Nullable
    protected OfflineListViewModel mViewModel;

    // one flag a variable, and the last one for a full rebind
    private long mDirtyFlags = -1L;

    public OfflineListFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private OfflineListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.offlineListView = (RecyclerView) bindings[1];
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
    public OfflineListViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable OfflineListViewModel viewModel) {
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
        OfflineListViewModel viewModel = mViewModel;
        // read viewModel.createLayoutManager(context), viewModel.createAdapter(context, @layout/row_mylist)
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            this.offlineListView.setLayoutManager(viewModel.createLayoutManager(getRoot().getContext()));
            this.offlineListView.setAdapter(viewModel.createAdapter(getRoot().getContext(), R.layout.row_mylist));
        }
    }

    @NonNull
    public static OfflineListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static OfflineListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<OfflineListFragmentBinding>inflateInternal(inflater, R.layout.fragment_offline_lists, root, attachToRoot, component);
    }

    @NonNull
    public static OfflineListFragmentBinding bind(@NonNull View view) {
        return (OfflineListFragmentBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_offline_lists);
    }
}

/*
 * Binds the packages list layout to a PackagesListViewModel. It gives the RecyclerView the model's
 * adapter, plus a vertical linear layout manager if the list has none yet. setViewModel and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings takes and clears
 * those bits and applies the model only when one is set. The model's contents are not observed, so
 * a different adapter from the model reaches the list only on the next setViewModel or
 * invalidateAll.
 */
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.viewModel.PackagesListViewModel;

/**
 * One page of the packages pager (PackagesListFragment): the list of packages, given the view model's adapter.
 * Binding of fragment_packages_list.xml in the generated form (annotation processing is off in this build): the views are found by
 * their ids, the root by its tag "layout/fragment_packages_list_0"; its layout is mapped by databinding.DataBinderMapperImpl.
 */
public class PackagesListFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1 holds the list; slot 0 is the root, hence the length 2 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    protected PackagesListViewModel mViewModel;

    // one flag a variable, and the last one for a full rebind
    private long mDirtyFlags = -1L;

    public PackagesListFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private PackagesListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields: onFieldChange is never fed, and only invalidateAll and
        // setViewModel cause rebinds.
        super(bindingComponent, root, 0);
        this.recyclerView = (RecyclerView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // The flags become 0x2; the first bind finds no model and only clears them.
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
     * No data binding id is known for this variable; callers set it with its setter.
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
    public PackagesListViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable PackagesListViewModel viewModel) {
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
            // Clearing inside the lock keeps any bit set concurrently by setViewModel for the next
            // rebind.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0 && mViewModel != null) {
            // Only when none is attached; an existing manager is kept across rebinds, along with
            // the scroll position it holds.
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            }
            // Set again on every rebind that passes the test, even if it is the same adapter
            // object; a null from getAdapter() leaves the list showing nothing.
            recyclerView.setAdapter(mViewModel.getAdapter());
        }
    }

    @NonNull
    public static PackagesListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PackagesListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PackagesListFragmentBinding>inflateInternal(inflater, R.layout.fragment_packages_list, root, attachToRoot, component);
    }

    @NonNull
    public static PackagesListFragmentBinding bind(@NonNull View view) {
        // The view must be the root of a fragment_packages_list layout for the cast to hold.
        return (PackagesListFragmentBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_packages_list);
    }
}

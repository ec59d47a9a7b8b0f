/*
 * Binds one package's detail layout to a PackageDetailViewModel. Each rebind with a model set
 * copies the model's title, description, price and buy-enabled state onto the views, and sends
 * buy-button clicks to the model's buy(). setViewModel and invalidateAll only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits and applies
 * the model if one is set. Nothing inside the model is observed, so its later changes appear only
 * after another setViewModel or invalidateAll.
 */
package com.sysabex.gncplay.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.viewModel.PackageDetailViewModel;

/**
 * One package's page (PackageDetailFragment): its name, description and price, and the buy button, from the view
 * model.
 * Binding of fragment_package_detail.xml in the generated form (annotation processing is off in this build): the views are found by
 * their ids, the root by its tag "layout/fragment_package_detail_0"; its layout is mapped by databinding.DataBinderMapperImpl.
 */
public class PackageDetailFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root,
        // hence the length 5 passed below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.description, 2);
        sViewsWithIds.put(R.id.price, 3);
        sViewsWithIds.put(R.id.buyButton, 4);
    }

    @NonNull
    public final TextView title;
    @NonNull
    public final TextView description;
    @NonNull
    public final TextView price;
    @NonNull
    public final Button buyButton;
    @Nullable
    protected PackageDetailViewModel mViewModel;

    // one flag a variable, and the last one for a full rebind
    private long mDirtyFlags = -1L;

    public PackageDetailFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PackageDetailFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The trailing 0 registers no observable fields, so onFieldChange never has anything to
        // handle.
        super(bindingComponent, root, 0);
        this.title = (TextView) bindings[1];
        this.description = (TextView) bindings[2];
        this.price = (TextView) bindings[3];
        this.buyButton = (Button) bindings[4];
        ((View) bindings[0]).setTag(null);
        // Stores this binding in the root's tag, in place of the layout tag cleared just above.
        setRootTag(root);
        // Starts with only the full-rebind bit 0x2; no model is set yet, so the first
        // executeBindings clears the flags and changes no view.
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
    public PackageDetailViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable PackageDetailViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 marks this variable as changed; a null model also sets it, but
            // executeBindings then skips, so the views keep what the last model gave them.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing under one lock means a setViewModel from another thread during
            // a bind sets its bit afresh and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after setViewModel on a fresh binding the flags are 0x1, and 0x1 & 0x3 is
        // nonzero, so all four views are written; with flags 0, nothing is written.
        if ((dirtyFlags & 0x3L) != 0 && mViewModel != null) {
            final PackageDetailViewModel viewModel = mViewModel;
            title.setText(viewModel.getTitle());
            description.setText(viewModel.getDescription());
            price.setText(viewModel.getPrice());
            buyButton.setEnabled(viewModel.isBuyEnabled());
            // The listener holds the model captured at this bind, so clicks reach that model until
            // the next rebind replaces the listener.
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.buy();
                }
            });
        }
    }

    @NonNull
    public static PackageDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PackageDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PackageDetailFragmentBinding>inflateInternal(inflater, R.layout.fragment_package_detail, root, attachToRoot, component);
    }

    @NonNull
    public static PackageDetailFragmentBinding bind(@NonNull View view) {
        // The view must be the root of a fragment_package_detail layout, as the layout id and the
        // cast require.
        return (PackageDetailFragmentBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_package_detail);
    }
}

/*
 * Binds the contact layout's root and its one button; the layout has no variables and no observed
 * fields, so apart from finding the button, a rebind only clears its dirty flags. Callers get an
 * instance through inflate or bind, which both use the default binding component.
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
import android.widget.Button;
import com.sysabex.gncplay.R;

/**
 * The older contact screen (view/fragment/help/ContactUsFragment): its send-by-e-mail button.
 * Binding of fragment_contact_us.xml in the generated form (annotation processing is off in this build): the views are found by
 * their ids, the root by its tag "layout/fragment_contact_us_0"; its layout is mapped by databinding.DataBinderMapperImpl.
 */
public class ContactUsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 of the array that mapBindings fills; slot 0 is the root, which is why the
        // constructor passes a size of 2.
        sViewsWithIds.put(R.id.btnSendEmail, 1);
    }

    @NonNull
    public final Button btnSendEmail;

    // one flag a variable, and the last one for a full rebind
    private long mDirtyFlags = -1L;

    public ContactUsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ContactUsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The binding observes no fields, so onFieldChange never has one to handle.
        super(bindingComponent, root, 0);
        this.btnSendEmail = (Button) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // This marks a full rebind, so executeBindings runs once before the first frame.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind flag; hasPendingBindings reports true until executeBindings
            // resets the flags to 0.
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
     * The layout declares no variables.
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
            // Clearing the flags is all a rebind does here, since no view takes a bound value.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ContactUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ContactUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The component is passed through untyped; the three-argument inflate supplies
        // DataBindingUtil's default one.
        return ViewDataBinding.<ContactUsBinding>inflateInternal(inflater, R.layout.fragment_contact_us, root, attachToRoot, component);
    }

    @NonNull
    public static ContactUsBinding bind(@NonNull View view) {
        return (ContactUsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_contact_us);
    }
}

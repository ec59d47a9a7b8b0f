/*
 * Binds the package code-entry layout to a PackageOtpViewModel. Each rebind with a model set shows
 * the model's title, sends every edit of the input field into the model's code, and sends confirm
 * clicks to confirm(). setViewModel and invalidateAll only mark bits in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears the bits and wires the views to the model current
 * at that moment. The code flows one way only: the field writes to the model, and nothing here
 * writes the model's code back into the field.
 */
package com.sysabex.gncplay.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.viewModel.PackageOtpViewModel;

/**
 * The code entry of a package purchase (PackageOtpFragment): the package's name, the code field (what is typed goes
 * to the view model's code) and the confirm button, in a scroll view.
 * Binding of fragment_otp.xml in the generated form (annotation processing is off in this build): the views are found by
 * their ids, the root by its tag "layout/fragment_otp_0"; its layout is mapped by databinding.DataBinderMapperImpl.
 */
public class PackageOtpFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 4 of the mapped array; the scroll view is listed so that its field is filled,
        // though no binding writes to it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.input, 3);
        sViewsWithIds.put(R.id.confirmButton, 4);
    }

    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView title;
    @NonNull
    public final EditText input;
    @NonNull
    public final Button confirmButton;
    @Nullable
    protected PackageOtpViewModel mViewModel;

    // one flag a variable, and the last one for a full rebind
    private long mDirtyFlags = -1L;

    public PackageOtpFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PackageOtpFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are registered, so changes inside the model, including its code,
        // never trigger a rebind here.
        super(bindingComponent, root, 0);
        this.scrollView = (ScrollView) bindings[1];
        this.title = (TextView) bindings[2];
        this.input = (EditText) bindings[3];
        this.confirmButton = (Button) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets only bit 0x2; with no model yet, that first bind finds none and just clears the
        // flags.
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
    public PackageOtpViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable PackageOtpViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 stands for this variable; a null model still sets it, and executeBindings
            // then leaves every view and listener as it was.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Read and clear together under the lock, so a bit set by a concurrent setter after
            // this point causes a further rebind instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: on a fresh binding, setViewModel(m) leaves the flags at 0x1, and 0x1 & 0x3 = 1,
        // so m is wired. An invalidateAll alone with no model gives 0x2 & 0x3 = 2, but the null
        // check stops it.
        if ((dirtyFlags & 0x3L) != 0 && mViewModel != null) {
            final PackageOtpViewModel viewModel = mViewModel;
            title.setText(viewModel.getTitle());
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after each edit and copies the whole current text; clearing the field
                    // stores an empty string, not null.
                    viewModel.code.set(s.toString());
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the model captured at this bind, not whatever mViewModel holds later.
                    viewModel.confirm();
                }
            });
        }
    }

    @NonNull
    public static PackageOtpFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PackageOtpFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_otp and builds this binding through the layout mapping, passing the
        // component argument along.
        return ViewDataBinding.<PackageOtpFragmentBinding>inflateInternal(inflater, R.layout.fragment_otp, root, attachToRoot, component);
    }

    @NonNull
    public static PackageOtpFragmentBinding bind(@NonNull View view) {
        return (PackageOtpFragmentBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_otp);
    }
}

package com.sysabex.gncplay.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.viewModel.UserAgreementViewModel;

/**
 * The user agreement screen (UserAgreementFragment): the agreement page, the permission and privacy texts, the
 * agreement tick and the accept button (the fragment wires them), and the screen's view model.
 * Binding of fragment_agreement.xml in the generated form (annotation processing is off in this build): the views are found by
 * their ids, the root by its tag "layout/fragment_agreement_0"; its layout is mapped by databinding.DataBinderMapperImpl.
 */
public class FragmentAgreementBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webView, 1);
        sViewsWithIds.put(R.id.permissionMessage, 2);
        sViewsWithIds.put(R.id.privacyMessage, 3);
        sViewsWithIds.put(R.id.agreementCheckBox, 4);
        sViewsWithIds.put(R.id.acceptButton, 5);
    }

    @NonNull
    public final WebView webView;
    @NonNull
    public final TextView permissionMessage;
    @NonNull
    public final TextView privacyMessage;
    @NonNull
    public final CheckBox agreementCheckBox;
    @NonNull
    public final Button acceptButton;
    @Nullable
    protected UserAgreementViewModel mViewModel;

    // one flag a variable, and the last one for a full rebind
    private long mDirtyFlags = -1L;

    public FragmentAgreementBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentAgreementBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.webView = (WebView) bindings[1];
        this.permissionMessage = (TextView) bindings[2];
        this.privacyMessage = (TextView) bindings[3];
        this.agreementCheckBox = (CheckBox) bindings[4];
        this.acceptButton = (Button) bindings[5];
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
    public UserAgreementViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable UserAgreementViewModel viewModel) {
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
    }

    @NonNull
    public static FragmentAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentAgreementBinding>inflateInternal(inflater, R.layout.fragment_agreement, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentAgreementBinding bind(@NonNull View view) {
        return (FragmentAgreementBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_agreement);
    }
}

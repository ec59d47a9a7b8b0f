package com.sysabex.gncplay.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.viewModel.GenerateProfilViewModel;

/**
 * Creating the user's profile (GenerateProfilFragment): the name and description fields and the create button (the
 * fragment wires them), and the screen's view model.
 * Binding of fragment_generate_profil.xml in the generated form (annotation processing is off in this build): the views are found by
 * their ids, the root by its tag "layout/fragment_generate_profil_0"; its layout is mapped by databinding.DataBinderMapperImpl.
 */
public class FragmentGenerateProfilBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.editTextName, 1);
        sViewsWithIds.put(R.id.editTextDescription, 2);
        sViewsWithIds.put(R.id.buttonCreate, 3);
    }

    @NonNull
    public final EditText editTextName;
    @NonNull
    public final EditText editTextDescription;
    @NonNull
    public final Button buttonCreate;
    @Nullable
    protected GenerateProfilViewModel mViewModel;

    // one flag a variable, and the last one for a full rebind
    private long mDirtyFlags = -1L;

    public FragmentGenerateProfilBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentGenerateProfilBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.editTextName = (EditText) bindings[1];
        this.editTextDescription = (EditText) bindings[2];
        this.buttonCreate = (Button) bindings[3];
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
    public GenerateProfilViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable GenerateProfilViewModel viewModel) {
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
    public static FragmentGenerateProfilBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentGenerateProfilBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentGenerateProfilBinding>inflateInternal(inflater, R.layout.fragment_generate_profil, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentGenerateProfilBinding bind(@NonNull View view) {
        return (FragmentGenerateProfilBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_generate_profil);
    }
}

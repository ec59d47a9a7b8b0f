package binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyToolbar;
import othersettings.OtherSettingsPresenter;

/**
 * The other settings screen of OtherSettingsFragment: its toolbar, the settings list in a frame that is padded for the mini player, and the screen's presenter, whose rows adapter the list shows.
 * Binding of fragment_account_user_settings.xml in the generated form (annotation processing is off in this build): the
 * views are found by their ids, the root by its tag "layout/fragment_account_user_settings_0"; its layout is mapped by
 * databinding.DataBinderMapperImpl.
 */
public class OtherSettingsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.miniPlayer, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    @NonNull
    public final FizyToolbar toolbar;
    @NonNull
    public final FrameLayout miniPlayer;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    protected OtherSettingsPresenter mPresenter;

    // one flag a variable, and the last one for a full rebind
    private long mDirtyFlags = -1L;

    public OtherSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private OtherSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.toolbar = (FizyToolbar) bindings[1];
        this.miniPlayer = (FrameLayout) bindings[2];
        this.recyclerView = (RecyclerView) bindings[3];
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
    public OtherSettingsPresenter getPresenter() {
        return mPresenter;
    }

    public void setPresenter(@Nullable OtherSettingsPresenter presenter) {
        this.mPresenter = presenter;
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
        if ((dirtyFlags & 0x3L) != 0 && mPresenter != null) {
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            }
            recyclerView.setAdapter(mPresenter.getAdapter());
        }
    }

    @NonNull
    public static OtherSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static OtherSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<OtherSettingsBinding>inflateInternal(inflater, R.layout.fragment_account_user_settings, root, attachToRoot, component);
    }

    @NonNull
    public static OtherSettingsBinding bind(@NonNull View view) {
        return (OtherSettingsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_account_user_settings);
    }
}

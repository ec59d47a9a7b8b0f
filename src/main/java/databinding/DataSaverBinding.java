package databinding;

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
import androidx.recyclerview.widget.RecyclerView.Adapter;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyToolbar;

/**
 * The data saver settings of DataSaverFragment: its toolbar and the list of its setting items.
 * Binding of data_saver.xml in the generated form (annotation processing is off in this build): the
 * views are found by their ids, the root by its tag "layout/data_saver_0"; its layout is mapped by
 * databinding.DataBinderMapperImpl.
 */
public class DataSaverBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    @NonNull
    public final FizyToolbar toolbar;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    protected Adapter mAdapter;

    // one flag a variable, and the last one for a full rebind
    private long mDirtyFlags = -1L;

    public DataSaverBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DataSaverBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.toolbar = (FizyToolbar) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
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
    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(@Nullable Adapter adapter) {
        this.mAdapter = adapter;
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
        if ((dirtyFlags & 0x3L) != 0) {
            // the list of the screen shows the adapter DataSaverFragment sets
            this.recyclerView.setAdapter(mAdapter);
        }
    }

    @NonNull
    public static DataSaverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DataSaverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DataSaverBinding>inflateInternal(inflater, R.layout.data_saver, root, attachToRoot, component);
    }

    @NonNull
    public static DataSaverBinding bind(@NonNull View view) {
        return (DataSaverBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.data_saver);
    }
}

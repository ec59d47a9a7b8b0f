package databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import adapter.AlbumsSectionAdapter;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyToolbar;

/**
 * The album release radar's "show all" page (AlbumReleaseRadarAllFragment): its toolbar and the album grid, whose
 * adapter (and its grid layout manager) the screen binds.
 * Binding of fragment_album_release_radar_all.xml in the generated form (annotation processing is off in this build):
 * the views are found by their ids, the root by its tag; its layout is mapped by databinding.DataBinderMapperImpl.
 */
public class AlbumReleaseRadarAllBinding extends ViewDataBinding {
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
    protected AlbumsSectionAdapter mAdapter;

    // one flag a variable, and the last one for a full rebind
    private long mDirtyFlags = -1L;

    public AlbumReleaseRadarAllBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AlbumReleaseRadarAllBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
     * No data binding id is known for this variable; the screen sets it with its setter.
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
    public AlbumsSectionAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(@Nullable AlbumsSectionAdapter adapter) {
        this.mAdapter = adapter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    /**
     * The grid gets the adapter and its layout manager.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AlbumsSectionAdapter adapter = mAdapter;
        if ((dirtyFlags & 0x3L) != 0 && adapter != null) {
            this.recyclerView.setLayoutManager(adapter.getLayoutManager());
            this.recyclerView.setAdapter(adapter);
        }
    }

    @NonNull
    public static AlbumReleaseRadarAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlbumReleaseRadarAllBinding>inflateInternal(inflater, R.layout.fragment_album_release_radar_all, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}

/*
 * Binds a PlaylistGridCarousel's item decoration, adapter and layout manager to the recycler view
 * of a toolbar-and-list layout. setViewModel or a whole-object change on the model sets bit 0x1
 * and requests a rebind, while invalidateAll sets 0x2. executeBindings copies and clears the bits,
 * reapplies the three recycler settings when either bit is set, and turns nested scrolling off
 * only on the 0x2 pass. The decoration last applied is kept between passes so the next pass can
 * replace it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.album.PlaylistGridCarousel;
import app.paging.BindingAdapters;

import com.sysabex.gncplay.AppResources;
import app.binding.RecyclerBindingAdapter;

public class ThemeDetailBindingImpl extends ToolbarRecyclerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The toolbar has an id but no binding tag, so it is found by id into slot 2 of the
        // three-slot array.
        sViewsWithIds.put(AppResources.ViewIds.fizyToolbar, 2);
    }
    /**
     * Every bit set until the constructor's invalidateAll assigns 0x2.
     */
    private long dirtyFlags = -1;
    @Nullable
    private RecyclerView.ItemDecoration appliedItemDecoration;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    public ThemeDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * Only field id 0, a whole-object notification from the carousel, marks 0x1; changes reported
     * for single properties are ignored.
     */
    private boolean onChangeViewModel(PlaylistGridCarousel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /** Executes pending bindings for changed fields. */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
                dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
        }
        PlaylistGridCarousel themeModel = this.mViewModel;
        long themeModelDirty = dirtyFlags & 0x3L;
        RecyclerView.ItemDecoration RecyclerViewItemDecoration;
        RecyclerView.Adapter themeModelAdapter;
        RecyclerView.LayoutManager themeModelGetLayoutManager;
        // With no model, null is passed for the decoration, adapter and layout manager alike; for
        // example setViewModel(null) sets 0x1 and clears all three.
        if (themeModelDirty != 0 && themeModel != null) {
            RecyclerViewItemDecoration = themeModel.getItemDecoration();
            // The adapter is requested for the row_theme_detail row layout.
            themeModelAdapter = themeModel.getAdapter(AppResources.layout.row_theme_detail);
            themeModelGetLayoutManager = themeModel.getLayoutManager();
        } else {
            RecyclerViewItemDecoration = null;
            themeModelGetLayoutManager = null;
            themeModelAdapter = null;
        }
        if (themeModelDirty != 0) {
            // The returned decoration is stored so the next call receives it as the one currently
            // applied.
            appliedItemDecoration = RecyclerBindingAdapter.replaceItemDecoration(this.recyclerView, appliedItemDecoration, RecyclerViewItemDecoration);
            this.recyclerView.setAdapter(themeModelAdapter);
            this.recyclerView.setLayoutManager(themeModelGetLayoutManager);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Only the full-bind bit 0x2 reaches this, so nested scrolling is set once per
            // invalidateAll, not on each model change.
            BindingAdapters.bindNestedScrolling(this.recyclerView, false);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 falls inside mask 0x3, so a full pass also reapplies the model's recycler
            // settings.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only id 0, the model registered by setViewModel, is observed.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel((PlaylistGridCarousel) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled;
        // The same id 7 that setViewModel notifies.
        if (7 == variableId) {
            setViewModel((PlaylistGridCarousel) variable);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setViewModel(@Nullable PlaylistGridCarousel viewModel) {
        // Moves the listener from any previous model to the new one before storing it.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    private ThemeDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field for the model; bindings[2] is the toolbar from sViewsWithIds, [1] the
        // tagged recycler view and [0] the root.
        super(bindingComponent, root, 1
                , (com.sysabex.gncplay.widget.FizyToolbar) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // The first pass sets nested scrolling and the model settings, which are null if no model
        // has been set yet.
        invalidateAll();
    }
}

/*
 * Generated data binding for a layout made of several top-level views. The constructor maps the
 * roots into two text views, clears their binding tags, tags the roots and then marks everything
 * dirty. It has no variables and no observed fields, so a rebind only clears the dirty flag and
 * sets no view values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.widget.FizyTextView;

/**
 * Binding of the merge layout fr_view_title_subtitle, made from its root views: slot 0 is the
 * title and slot 1 the subtitle, both found by their root tags. It has no variables.
 */
public class FrViewTitleSubtitleBinding extends TitleSubtitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;

    public FrViewTitleSubtitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Two slots with no included layouts and no id map, so both text views are found by their
        // binding tags alone.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }

    private FrViewTitleSubtitleBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (FizyTextView) bindings[0]
            , (FizyTextView) bindings[1]
            );
        this.titleView.setTag(null);
        this.subtitle.setTag(null);
        // Takes the whole roots array because the layout has more than one top-level view, and
        // each of them is tagged with this binding.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the single dirty bit. hasPendingBindings stays true until executeBindings
            // clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}

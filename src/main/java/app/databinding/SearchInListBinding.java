/*
 * Binds a search layout's results list to a MediaSearchViewModel, taking the list's adapter and
 * layout manager from the model. The model arrives through setViewModel, or setVariable with id 7,
 * which registers it as observed field 0 and sets dirty bit 1; invalidateAll sets bit 2.
 * executeBindings consumes the flags and, if either bit is set, pushes the model's adapter and
 * layout manager onto resultsList.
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

import app.album.MediaSearchViewModel;
import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FizyEditText;
import com.sysabex.gncplay.widget.FizyTextView;

public class SearchInListBinding extends SearchBinding3  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the edit text and the close view are found by id; slots 0 and 1, the root and the
        // results list, have no entry here.
        sViewsWithIds.put(AppResources.ViewIds.editTextSearch, 2);
        sViewsWithIds.put(AppResources.ViewIds.textViewClose, 3);
    }

    @NonNull
    private final LinearLayout root;
    /**
     * Bit 1 means the view model changed and bit 2 means a full invalidation; -1 sets all bits, so
     * a first bind is pending.
     */
    private long mDirtyFlags = -1L;

    public SearchInListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private boolean onViewModelChanged(MediaSearchViewModel viewModel, int fieldId) {
        // Only field id 0, a whole-object change notice, marks the binding dirty; a change to a
        // single property returns false and is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }

        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so changes that arrive during the
            // bind set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        MediaSearchViewModel viewModel = this.mViewModel;
        RecyclerView.LayoutManager layoutManager = null;
        RecyclerView.Adapter adapter = null;
        // With a null model both values stay null, so the list gets a null adapter and layout
        // manager. For example, invalidateAll leaves flags at 2, and 2 & 3 is nonzero, so the list
        // is reset.
        if ((dirtyFlags & 3L) != 0 && viewModel != null) {
            layoutManager = viewModel.getLayoutManager();
            adapter = viewModel.getAdapter(AppResources.layout.row_search_in_list);
        }

        if ((dirtyFlags & 3L) != 0) {
            this.resultsList.setAdapter(adapter);
            this.resultsList.setLayoutManager(layoutManager);
        }
    }

    /**
     * @return true if the binding has pending changes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;

    }

    /**
     * Marks all binding expressions as dirty and schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which replaces a pending bit 1.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int fieldIndex, Object object, int fieldId) {
        switch (fieldIndex) {
            case 0:
                return onViewModelChanged((MediaSearchViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setViewModel((MediaSearchViewModel) variable);

        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MediaSearchViewModel viewModel) {
        // Moves the observer to the new model at local field 0, which onFieldChange routes to
        // onViewModelChanged.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    private SearchInListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (FizyEditText) bindings[2]
                , (RecyclerView) bindings[1]
                , (FizyTextView) bindings[3]
        );
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.resultsList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}

/*
 * Ties the favourites section to a RadioFavViewModel through dirty bits. setViewModel and
 * invalidateAll mark bits and ask for a rebind, and executeBindings later reads and clears them
 * under the lock and applies only what they call for. A change of the observed visibility comes
 * back through onFieldChange as bit 0x2, which refreshes only the root's visibility. A new view
 * model or a full rebind also re-registers that observable and gives the list its layout manager
 * and adapter.
 */
package com.sysabex.gncplay.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.viewModel.RadioFavViewModel;

/**
 * The favourite radios section of RadioFragment: the section (shown while there are favourites)
 * with its row of radios, from the section's view model. Binding of fragment_radio_fav.xml in the
 * generated form (annotation processing is off in this build): the views are found by their ids;
 * the layout is mapped by databinding.DataBinderMapperViewScreens.
 */
public class FragmentRadioFavBinding extends ViewDataBinding {
    /**
     * Maps the list's id to slot 1 of the array mapBindings fills; slot 0 holds the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.favRadiosList, 1);
    }

    @NonNull
    public final RecyclerView favRadiosList;

    @Nullable
    protected RadioFavViewModel mViewModel;

    // 0x1 the view model, 0x2 its visibility, 0x4 a full rebind
    private long mDirtyFlags = -1L;

    public FragmentRadioFavBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and the list at 1, read by index in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentRadioFavBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed field, local id 0, which executeBindings fills with
        // viewModel.visibility.
        super(bindingComponent, root, 1);
        this.favRadiosList = (RecyclerView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Starting with a pending full rebind means the first pass runs even before any view model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing replaces the -1 start value with just the full-rebind
            // bit.
            mDirtyFlags = 0x4L;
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
        // Always false: the view model is reachable only through setViewModel, so a call here
        // changes nothing.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the visibility registered in executeBindings; returning true makes the
        // base class schedule a rebind.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Nullable
    public RadioFavViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable RadioFavViewModel viewModel) {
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
            // Reading and clearing under one lock means a change that arrives mid-pass sets fresh
            // bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RadioFavViewModel viewModel = mViewModel;
        ObservableInt visibility = viewModel != null ? viewModel.visibility : null;
        // read viewModel.visibility (observed)
        if ((dirtyFlags & 0x5L) != 0) {
            // Only for a new view model or a full rebind (mask 0x5); re-registering drops the old
            // view model's observable, and a null one just unregisters.
            updateRegistration(0, visibility);
            // With a null view model the list keeps whatever layout manager and adapter it had.
            if (viewModel != null) {
                favRadiosList.setLayoutManager(viewModel.getLayoutManager());
                favRadiosList.setAdapter(viewModel.getAdapter());
            }
        }
        // Mask 0x7 takes all three bits, so flags 0x2 from a visibility change skip the list setup
        // and only update the root; a null visibility leaves the root as it was.
        if ((dirtyFlags & 0x7L) != 0 && visibility != null) {
            getRoot().setVisibility(visibility.get());
        }
    }
}

/*
 * Sets the visibility of a container and fills its subtitle from a BindingAdapters view model. Two
 * objects are observed: slot 1 holds the view model and slot 0 its badgeVisibility ObservableInt.
 * Slot 0 is re-registered on every pass so it follows whichever view model is current. Changes set
 * bits in dirtyFlags (0x1 visibility, 0x2 view model, 0x4 full invalidation). executeBindings
 * clears them under the lock and updates only what those bits cover.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.paging.BindingAdapters;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FizyTextView;

import app.binding.TextBindingAdapter;

public class EmptyStateBinding extends AlbumInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // The text and icon views are found by id at slots 2 and 3. The container (slot 0) and
        // subtitle (slot 1) are found by binding tag, and the constructor clears those tags.
        viewsWithIds.put(AppResources.ViewIds.emptyText, 2);
        viewsWithIds.put(AppResources.ViewIds.emptyIcon, 3);
    }

    private long dirtyFlags = -1L;

    public EmptyStateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private EmptyStateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 matches the two observer slots used by setViewModel and
        // executeBindings.
        super(bindingComponent, root, 2
                , (ImageView) bindings[3]
                , (FizyTextView) bindings[2]
                , (RelativeLayout) bindings[0]
                , (FizyTextView) bindings[1]
        );

        this.container.setTag(null);
        this.subtitleText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setViewModel((BindingAdapters) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BindingAdapters ViewModel) {
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BindingAdapters viewModel = mViewModel;
        // These defaults apply when the view model or its observable is null: visibility 0, which
        // is View.VISIBLE, and a null subtitle.
        int visibility = 0;
        String text = null;

        // Example: a badgeVisibility change sets only 0x1. That passes the 0x7 test, so visibility
        // is reapplied, but fails the 0x6 test, so the menu description is not recomputed.
        if ((dirtyFlags & 0x7L) != 0) {
            ObservableInt viewModelBadgeVisibility = null;
            if (viewModel != null) {
                // the offline notice: the list models set badgeVisibility when they have nothing and no network
                viewModelBadgeVisibility = viewModel.badgeVisibility;
            }
            // keep observing the visibility of the current view model
            updateRegistration(0, viewModelBadgeVisibility);
            if (viewModelBadgeVisibility != null) {
                visibility = viewModelBadgeVisibility.get();
            }
            // The description needs a Context, taken from the root view. It is recomputed only for
            // a new view model or a full invalidation.
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                text = viewModel.getMenuDescription(getRoot().getContext());
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.container.setVisibility(visibility);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextBindingAdapter.setText(this.subtitleText, text);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelBadgeVisibility((ObservableInt) object, fieldId);
            }
            case 1: {
                return onChangeViewModel((BindingAdapters) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeViewModel(BindingAdapters viewModel, int fieldId) {
        // Only a whole-object notice (field id 0) counts; per-property notices from the view model
        // return false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelBadgeVisibility(ObservableInt viewModelBadgeVisibility, int fieldId) {
        // Field id 0 is the ObservableInt's value change, and it marks only the visibility bit.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

}

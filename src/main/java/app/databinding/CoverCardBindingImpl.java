/*
 * Binds a carousel item to the cover card views by marking what changed in a bit mask and applying
 * it on a later pass. Bit 1 is set when the item's explicit flag changes, bit 2 when the item is
 * set or reports a change, and bit 4 by invalidateAll. requestRebind leads to executeBindings,
 * which clears the mask and updates only the views those bits cover. Observable slot 0 tracks the
 * explicit flag and slot 1 the item, and every mask access is synchronized on the instance.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.viewModel.FizyImageCoverView;
import com.sysabex.gncplay.widget.FizyTextView;

import app.paging.BindingAdapters;
import app.carousel.BaseCarouselItem;
import app.util.ContextDrawables;
import app.binding.TextBindingAdapter;

public class CoverCardBindingImpl extends CoverCardBinding {

    // Fields
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits are set at first, but the constructor's invalidateAll replaces this with 4.
     */
    private long mDirtyFlags = -1L;
    // == Initialization =============================================================================================
    public CoverCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private boolean onChangeViewModel(BaseCarouselItem viewModel, int fieldId) {
        // field id 0 stands for a change of every property
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;

    }

    /**
     * Reached through slot 0, it marks only bit 1, so just the title icon is recomputed.
     */
    private boolean onChangeViewModelExplicit(ObservableBoolean viewModelExplicit, int fieldId) {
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
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, so a change that arrives mid-pass sets
        // fresh bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String tmpCoverImageUrl = null;
        String tmpTitleText = null;
        String tmpSubtitleText = null;
        Drawable tmpExplicitDrawable = null;
        int tmpCoverSize = 0;

        BaseCarouselItem viewModel = this.viewModel;
        // Mask 7 covers all three causes and mask 6 only the item and invalidateAll. A flip of the
        // explicit flag alone gives 1: it passes here but fails the 6 test, so the cover and texts
        // are left as they are.
        if ((dirtyFlags & 7L) != 0) {
            // With no item the values stay null and 0 and are passed on as such.
            if (((dirtyFlags & 6L) != 0) && (viewModel != null)) {
                tmpCoverSize = viewModel.getCoverSize();
                tmpCoverImageUrl = viewModel.getImageUrl();
                tmpTitleText = viewModel.getTitle();
                tmpSubtitleText = viewModel.getSubtitle();
            }
            // Registering again on each pass keeps slot 0 on the explicit flag of whichever item
            // is current.
            ObservableBoolean viewModelExplicit = (viewModel != null) ? viewModel.explicit : null;
            this.updateRegistration(0, viewModelExplicit);
            boolean viewModelExplicitGet = false;
            if (viewModelExplicit != null) {
                viewModelExplicitGet = viewModelExplicit.get();
            }

            if ((dirtyFlags & 7L) != 0) {
                // Notes in the local copy which branch was taken: 16 for true, 8 for false.
                dirtyFlags |= (viewModelExplicitGet) ? 16L : 8L;
            }
            if (viewModelExplicitGet) {
                tmpExplicitDrawable = ContextDrawables.getDrawable(this.titleText.getContext(), AppResources.drawable.icon_explicit);
            }
        }
        if ((dirtyFlags & 6L) != 0) {
            BindingAdapters.bindCoverViewWithSize(this.coverImage, tmpCoverImageUrl, tmpCoverSize);
            TextBindingAdapter.setText(this.titleText, tmpTitleText);
            TextBindingAdapter.setText(this.subtitleText, tmpSubtitleText);
        }
        if ((dirtyFlags & 7L) != 0) {
            // The drawable is null unless the item is present and explicit.
            TextBindingAdapter.setDrawable(this.titleText, tmpExplicitDrawable);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed, and bit 4 lies inside both masks, so everything is
            // rebound.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * Slot numbers match those given to updateRegistration, and unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelExplicit((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModel((BaseCarouselItem) object, fieldId);
        }
        return false;
    }

    private CoverCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (FizyImageCoverView) bindings[1]
                , (LinearLayout) bindings[4]
                , (RelativeLayout) bindings[0]
                , (FizyTextView) bindings[3]
                , (FizyTextView) bindings[2]
        );

        // Call view-references from bindings
        this.coverImage.setTag(null);
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 7 is the variable id of the view model
        if (7 == variableId) {
            this.setViewModel((BaseCarouselItem) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.ViewIds.llTextHolder, 4);

    }

    public void setViewModel(@Nullable BaseCarouselItem viewModel) {
        // Moves slot 1 from the old item to the new one, so the new item's change reports reach
        // onChangeViewModel.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= (1L << 1);
        }
        notifyPropertyChanged(7);
        // Binding is only scheduled here; executePendingBindings forces it to run at once.
        super.requestRebind();
    }
}

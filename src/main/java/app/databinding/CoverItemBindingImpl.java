/*
 * Binds one carousel cover item: a BaseCarouselItem supplies the title text, image URL and image
 * size, and its iconVisible observable shows or hides the icon view. setItemViewModel and
 * onFieldChange only mark bits in mDirtyFlags and request a rebind. executeBindings takes a
 * snapshot of the bits, clears them, and updates only the affected views. Bit 1 is the icon
 * observable, bit 2 the item and bit 4 a full invalidate, so toggling the icon never reloads the
 * title or cover image.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.sysabex.gncplay.widget.FizyTextView;

import app.carousel.BaseCarouselItem;
import app.paging.BindingAdapters;
import app.binding.TextBindingAdapter;

public class CoverItemBindingImpl extends ItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with all bits set until the constructor's invalidateAll replaces them with 4.
     */
    private long mDirtyFlags = -1L;

    public CoverItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Field id 0 from the item itself sets bit 2, so the title, URL and size are read again on the
     * next pass.
     */
    private boolean onChangeItemViewModel(BaseCarouselItem itemViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= (long)2;
                return true;
            }
        }
    }

    /**
     * Raised through slot 0 when the iconVisible observable changes; only bit 1 is set, so the
     * text and image are left alone.
     */
    private boolean onChangeItemViewModelIconVisible(ObservableBoolean itemViewModelIconVisible, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= (long)1;
                return true;
            }
        }
    }

    @Override
    protected void executeBindings() {
        ObservableBoolean itemViewModelIconVisible = null;
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        BaseCarouselItem itemViewModel = this.viewModel;
        String itemViewModelUrl = null;
        String itemViewModelTitle = null;
        int visibility = 0;

        int itemViewModelImageSize = 0;

        if ((7L & dirtyFlags) != 0L) {
            // Mask 6: only an item change or a full change re-reads the three values; with a null
            // item they stay null, null and 0.
            if ((dirtyFlags & 6L) != 0L && itemViewModel != null) {
                itemViewModelUrl = itemViewModel.getImageUrl();
                itemViewModelTitle = itemViewModel.getTitle();
                itemViewModelImageSize = itemViewModel.getImageSize();
            }

            if (itemViewModel != null) {
                itemViewModelIconVisible = itemViewModel.iconVisible;
            }

            // Slot 0 follows whichever iconVisible the current item holds, so swapping items moves
            // the listener to the new observable.
            this.updateRegistration(0, itemViewModelIconVisible);
            boolean itemViewModelIconVisibleGet = false;
            if (itemViewModelIconVisible != null) {
                itemViewModelIconVisibleGet = itemViewModelIconVisible.get();
            }

            if ((dirtyFlags & 7L) != 0L) {
                if (itemViewModelIconVisibleGet) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }

            // The icon is shown only while the item's visibility flag is set
            if (!itemViewModelIconVisibleGet) {
                // A hidden icon is GONE and takes no space; otherwise visibility stays 0 (VISIBLE).
                visibility = View.GONE;
            }
        }

        if ((dirtyFlags & 6L) != 0L) {
            TextBindingAdapter.setText(this.titleText, itemViewModelTitle);
            // Example: after setItemViewModel(null), bit 2 is set, so setText gets null and the
            // cover loader gets a null URL with size 0.
            BindingAdapters.bindCoverImageWithSize(this.avatarImage, itemViewModelUrl, itemViewModelImageSize);
        }

        if ((dirtyFlags & 7L) != 0L) {
            // Runs for any of the three bits; with a null item the flag reads false, so the icon
            // is set to GONE.
            this.imageView.setVisibility(visibility);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = (long)4;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is iconVisible and slot 1 the item, matching the two updateRegistration calls;
        // other slots report no change.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            } else {
                return this.onChangeItemViewModel((BaseCarouselItem)object, fieldId);
            }
        } else {
            return this.onChangeItemViewModelIconVisible((ObservableBoolean)object, fieldId);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 7 is accepted and routed to setItemViewModel; every other id returns
        // false.
        if (7 == variableId) {
            this.setItemViewModel((BaseCarouselItem)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setItemViewModel(@Nullable BaseCarouselItem itemViewModel) {
        // Slot 1 watches the item object; notifyPropertyChanged(7) then tells this binding's own
        // listeners that the variable changed.
        this.updateRegistration(1, itemViewModel);
        this.viewModel = itemViewModel;
        synchronized(this) {
            this.mDirtyFlags |= (long)2;
        }

        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    private CoverItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0 to 3 of bindings are the container, icon image, circular avatar and title text;
        // 2 is the number of observed slots.
        super(bindingComponent, root, 2, (FizyTextView)bindings[3], (ImageView)bindings[1], (CircularImageView)bindings[2], (ConstraintLayout)bindings[0]);
        this.titleText.setTag(null);
        this.imageView.setTag(null);
        this.avatarImage.setTag(null);
        this.container.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        // With no included layouts and no id map, all four views handed to the constructor come
        // from mapBindings alone.
        sIncludes = null;
        sViewsWithIds = null;
    }


}

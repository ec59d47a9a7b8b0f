/*
 * Binds a radio card layout to a BaseCarouselItem. setRadioModel stores the item as item, observes
 * it in slot 0 and marks bit 0. executeBindings then copies the item's image URL, cover size,
 * title and subtitle into the cover image and the two text views. Changes the item reports set bit
 * 0 again through onFieldChange, and invalidateAll uses bit 1 for a full refresh. With a null item
 * the views receive null strings and a cover size of 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.carousel.BaseCarouselItem;
import app.binding.TextBindingAdapter;

import com.sysabex.gncplay.AppResources;

import app.paging.BindingAdapters;

public class RadioCardBinding extends CoverCardBinding4  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 4 and 5, the background card and text holder, are found by id; slot 0 is the root
        // layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.ViewIds.radioBg, 4);
        sViewsWithIds.put(AppResources.ViewIds.llTextHolder, 5);
    }
    // bit 0: radio model, bit 1: initial bind
    private long mDirtyFlags = -1L;

    public RadioCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: root, cover, title, subtitle, background card and text holder.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RadioCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observable slots; only the item is observed, in slot 0.
        super(bindingComponent, root, 1
            , (com.sysabex.gncplay.viewModel.FizyImageCoverView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[2]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[3]
            );
        this.coverImage.setTag(null);
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the variable id for the radio model; other ids return false so the caller knows
        // this binding did not take them.
        if (7 == variableId) {
            setRadioModel((BaseCarouselItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRadioModel(@Nullable BaseCarouselItem radioModel) {
        // Moves the slot 0 listener from any earlier item to this one; passing null leaves slot 0
        // unobserved.
        updateRegistration(0, radioModel);
        this.item = radioModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that variable 7 changed.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and resets under the lock, so a change that arrives mid-pass sets fresh bits
            // for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int radioModelGetCoverSize = 0;
        java.lang.String radioModelGetImageUrl = null;
        java.lang.String radioModelGetTitle = null;
        java.lang.String radioModelGetSubtitle = null;

        BaseCarouselItem radioModel = this.item;
        // 0x3 is either bit 0 or bit 1. The first pass has 0x2, which passes, so all four values
        // are read and applied.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item the locals keep their defaults: null strings and size 0.
                if (radioModel != null) {
                    radioModelGetImageUrl = radioModel.getImageUrl();
                    radioModelGetTitle = radioModel.getTitle();
                    radioModelGetCoverSize = radioModel.getCoverSize();
                    radioModelGetSubtitle = radioModel.getSubtitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.bindCoverViewWithSize(this.coverImage, radioModelGetImageUrl, radioModelGetCoverSize);
            TextBindingAdapter.setText(this.titleText, radioModelGetTitle);
            TextBindingAdapter.setText(this.subtitleText, radioModelGetSubtitle);
        }
    }

    private boolean loadRadioModel(BaseCarouselItem model, int fieldId) {
        // Only field id 0, the whole-object change, marks the binding dirty; single-property
        // notifications return false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed slot; any other slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return loadRadioModel((BaseCarouselItem) object, fieldId);
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 alone passes the 0x3 mask, so the next pass reapplies every value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}

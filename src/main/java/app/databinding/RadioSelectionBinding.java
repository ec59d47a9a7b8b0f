/*
 * Binds a carousel item's icon, color, title and subtitle into a circular cover with a nested
 * circle and card, plus two text views. setItem, or setVariable with id 7, stores the item,
 * observes it in slot 0 and marks flag 0x1. A whole-item change reported by the item also marks
 * 0x1, and invalidateAll marks the full-rebind flag 0x2. executeBindings then copies and clears
 * the flags under the lock, and if either flag is set it reads the item and pushes its values
 * through the binding adapters.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysabex.gncplay.AppResources;

public class RadioSelectionBinding extends CircleCardItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the card, nested circle and text holder are found by id, in slots 4 to 6; the root
        // in slot 0 and slots 1 to 3 are found by their layout tags, giving 7 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(AppResources.ViewIds.radioBg, 4);
        sViewsWithIds.put(AppResources.ViewIds.nestedCircleView, 5);
        sViewsWithIds.put(AppResources.ViewIds.llTextHolder, 6);
    }

    public RadioSelectionBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RadioSelectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed slots: slot 0 holds the item, so its changes reach
        // onFieldChange.
        super(bindingComponent, root, 1
            , (com.mikhaellopez.circularimageview.CircularImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (com.sysabex.gncplay.widget.NestedCircleView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[2]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[3]
            );
        // Clears the tags mapBindings used to locate the bound views.
        this.circleImage.setTag(null);
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Sets the full-rebind flag 0x2 over the all-ones initial value and schedules the first
        // pass.
        invalidateAll();
    }

    // Invalidate flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    private boolean onChangeItem(app.carousel.BaseCarouselItem item, int fieldId) {
        // Field id 0 means all of the item's properties changed; a change to one named property
        // returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Copying and clearing under the lock means a change made during this pass sets fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // localize variables for thread safety
        // item
        app.carousel.BaseCarouselItem item = this.item;
        //  item.iconImage
        java.lang.String itemIconImage = null;
        // item.color1
        int itemColor1 = 0;
        // item.titleText
        java.lang.String itemTitleText = null;
        // item.subtitleText
        java.lang.String itemSubtitleText = null;

        if((dirtyFlags & 0x3L) != 0) {
                // With a null item, the adapters receive a null image and null texts, and color 0.
                if (item != null) {
                    // read  item.iconImage
                    itemIconImage = item.getIconImage();
                    // read  item.color1
                    itemColor1 = item.getColor();
                    // read  item.titleText
                    itemTitleText = item.getTitleText();
                    // read  item.subtitleText
                    itemSubtitleText = item.getSubtitleText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            app.paging.BindingAdapters.bindCircularCoverWithColors(this.circleImage, itemIconImage, itemColor1, this.nestedCircleView, this.cardView);
            app.binding.TextBindingAdapter.setText(this.titleText, itemTitleText);
            app.binding.TextBindingAdapter.setText(this.subtitleText, itemSubtitleText);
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
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((app.carousel.BaseCarouselItem) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the item's binding id; any other id is rejected with false.
        if (7 == variableId) {
            setItem((app.carousel.BaseCarouselItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable app.carousel.BaseCarouselItem item) {
        // Moves the observer from the old item to the new one, so later changes to the old item no
        // longer mark this binding dirty.
        updateRegistration(0, item);
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Binds one BaseCarouselItem to a radio card. setItem stores the item and observes it in slot 0,
 * and each rebind reads the item's image URL, color, title and subtitle and hands them to the
 * circular-cover and text binding adapters. Two dirty bits drive this: 0x1 for a new or changed
 * item and 0x2 for a full rebind, and every view write tests both. Slots 4 to 6 of the seven-slot
 * array are found by id.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.TextBindingAdapter;
import app.carousel.BaseCarouselItem;
import app.paging.BindingAdapters;

public class RadioItemBindingImpl extends CircleItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only these three views have id entries. bindings[4], from radioBg, is passed as the
        // CardView argument.
        sViewsWithIds.put(com.sysabex.gncplay.R.id.radioBg, 4);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.nestedCircleView, 5);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.llTextHolder, 6);
    }

    public RadioItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RadioItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observable slot, slot 0, which setItem registers for
        // the item.
        super(bindingComponent, root, 1
            , (com.mikhaellopez.circularimageview.CircularImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (com.sysabex.gncplay.widget.NestedCircleView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[2]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[3]
            );
        // Clears the tags mapBindings used to find these four views.
        this.circleImage.setTag(null);
        this.container.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit, and the 0x3 masks in executeBindings include it. So
                // the first pass writes every bound view even before an item is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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

    /**
     * Only variable id 7 is accepted and routed to setItem, and a value of another type fails the
     * cast there. Any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setItem((BaseCarouselItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable BaseCarouselItem Item) {
        // Moves the slot 0 listener from the previous item to the new one, so changes the new item
        // reports reach onFieldChange.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((BaseCarouselItem) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the item dirty. Any other property id returns false and schedules no
     * rebind.
     */
    private boolean onChangeItem(BaseCarouselItem Item, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemImageUrl = null;
        java.lang.String itemTitle = null;
        java.lang.String itemSubtitle = null;
        int itemColor = 0;

        BaseCarouselItem item = this.item;

        // Example: setItem sets 0x1, and 0x1 & 0x3 is nonzero, so all four getters run. With a
        // null item the locals keep null text and color 0, and the adapters receive those values.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.imageUrl
                    itemImageUrl = item.getImageUrl();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.color
                    itemColor = item.getColor();
                    // read item.subtitle
                    itemSubtitle = item.getSubtitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.bindCircularCoverWithColors(this.circleImage, itemImageUrl, itemColor, this.nestedCircle, this.cardView);
            TextBindingAdapter.setText(this.title, itemTitle);
            TextBindingAdapter.setText(this.subtitle, itemSubtitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Binds a BaseCarouselItem to a circular radio card. The item is registered as observable slot 0,
 * so a whole-item change notification sets bit 1, while invalidateAll sets bit 2 for a full pass.
 * executeBindings reads the image URL, title and color together and passes them with the nested
 * circle and card views to BindingAdapters.bindCircularCoverWithColors, then sets the title text.
 * Both bits share mask 0x3, so any pending change redraws everything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.carousel.BaseCarouselItem;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.NestedCircleView;
import app.paging.BindingAdapters;

public class RadioItemBinding2 extends CircleAvatarItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These three views are found by id into slots 3 to 5; none of them is written directly by
        // this class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.radioBg, 3);
        sViewsWithIds.put(R.id.nestedCircleView, 4);
        sViewsWithIds.put(R.id.llTextHolder, 5);
    }
    // state variables
    private long mDirtyFlags = -1L;

    public RadioItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RadioItemBinding2(DataBindingComponent bindingComponent, View root
        , Object[] bindings) {
        // One observable slot, used for the item itself.
        super(bindingComponent, root, 1
            , (CircularImageView) bindings[1]
            , (LinearLayout) bindings[5]
            , (NestedCircleView) bindings[4]
            , (CardView) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (FizyTextView) bindings[2]
            );
        // Clears mapping tags on the views that were found by tag; the id-located views are left
        // alone.
        this.avatar.setTag(null);
        this.contentLayout.setTag(null);
        this.titleView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    private boolean onChangeItem(BaseCarouselItem item, int fieldId) {
        boolean rebind = true;
        // Only a whole-item notification (fieldId 0) marks bit 1. A change reported for a single
        // property id returns false, so an item that announces just one property does not refresh
        // this row.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L;
            }
            return rebind;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((BaseCarouselItem) object, fieldId);
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 is the full-rebind flag, and the 0x3 masks below treat it the same as an
                // item change.
                mDirtyFlags = 2L;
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
        // Registering first drops the previous item's observation and observes the new one; null
        // removes it.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemColor = 0;
        BaseCarouselItem item = this.mItem;
        java.lang.String itemImageUrl = null;
        java.lang.String itemTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, the adapter receives a null URL and color 0, and the title is
                // set from null.
                if (item != null) {
                    // read item.getImageUrl()
                    itemImageUrl = item.getImageUrl();
                    // read item.getTitle()
                    itemTitle = item.getTitle();
                    // read item.getColor()
                    itemColor = item.getColor();
                }
        }
        // This repeats the 0x3 test, so flags of 1 after setItem or 2 after invalidateAll both
        // redraw the cover and the title.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.bindCircularCoverWithColors(this.avatar, itemImageUrl, itemColor, this.nestedCircle, this.card);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemTitle);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}

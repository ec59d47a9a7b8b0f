/*
 * Binds a BaseCarouselItem's image URL, image size and title onto a row with an icon image and a
 * label. Setting the item, or a whole-item change notification, sets bit 0x1, and a full
 * invalidate sets 0x2. executeBindings reads and applies all three values whenever either bit is
 * set. The item is inherited state, held in the parent's item field and watched in local slot 0.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysabex.gncplay.widget.FizyTextView;

import app.binding.TextBindingAdapter;
import app.carousel.BaseCarouselItem;
import app.paging.BindingAdapters;

public class MediaRowBinding extends SimpleItemBinding  {

    
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    
    private final android.widget.RelativeLayout rootLayout;
    
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;

    public MediaRowBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses three slots, found without an id table: the root layout in slot 0, the icon image
        // in slot 1 and the label in slot 2.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MediaRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (FizyTextView) bindings[2]
            );
        this.iconImage.setTag(null);
        
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);
        // invalidate all to fetch data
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
                return onChangeItem((BaseCarouselItem) object, fieldId);
            default:
        }
        return false;
    }
    private boolean onChangeItem(BaseCarouselItem Item, int fieldId) {
        // Only field id 0 counts as a change. Notifications for single properties of the item
        // return false and trigger no rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Re-registers slot 0 to the new item before storing it in the inherited field, then sets 0x1
     * and requests a rebind. Property id 7 matches the id that setVariable accepts.
     */
    public void setItem(@Nullable BaseCarouselItem Item) {
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        BaseCarouselItem Item = this.item;
        java.lang.String lowerCaseTitle = null;
        int imageSizeItem = 0;
        java.lang.String titleItem = null;
        java.lang.String imageUrlItem = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (Item != null) {
                    imageUrlItem = Item.getImageUrl();
                    imageSizeItem = Item.getImageSize();
                    titleItem = Item.getTitle();
                }

                // With no title, the null check skips toLowerCase. toLowerCase uses the default
                // locale, so under a Turkish locale 'I' becomes a dotless 'ı'.
                if (titleItem != null) {
                    lowerCaseTitle = titleItem.toLowerCase();
                }
        }
        // Both blocks test the same 0x3 mask, so the image, text and content description are
        // always written together.
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.bindCoverImageWithSize(this.iconImage, imageUrlItem, imageSizeItem);
            TextBindingAdapter.setText(this.labelText, titleItem);
            // The content description is set only when getBuildSdkInt() reports 4 or higher. It is
            // the lower-cased title, or null when there is no title.
            if(getBuildSdkInt() >= 4) {
                this.labelText.setContentDescription(lowerCaseTitle);
            }
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 7 :
                setItem((BaseCarouselItem) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }
}

/*
 * Binds one item row made of a circular cover image and a title text. The values come from a
 * carousel item's image URL, placeholder resource and title. Setting the item, or a whole-object
 * change notice from it, sets bit 0x1, and invalidateAll sets 0x2. executeBindings reads and
 * clears the bits, and if either bit is set it reads the item and passes the values to the image
 * and text adapters.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class MediaItemBinding extends AlbumItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEW_ID_MAP;

    static {
        // No view is found by id, so mapBindings fills the three slots from the layout's tags
        // alone.
        VIEW_ID_MAP = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;
    private long mDirtyFlags = -1L;

    public MediaItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, slot 1 the cover image and slot 2 the title text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_ID_MAP));
    }

    private MediaItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (com.mikhaellopez.circularimageview.CircularImageView) bindings[1]
                , (com.sysabex.gncplay.widget.FizyTextView) bindings[2]
        );
        // The parent constructor sets the cover image and title fields, so their tags can only be
        // cleared after super returns.
        this.coverImage.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 7 is the only accepted id. An object of another type throws ClassCastException.
        if (7 == variableId) {
            setItem((app.carousel.BaseCarouselItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable app.carousel.BaseCarouselItem Item) {
        // Registers observed slot 0 on the new item and drops the listener on the old one.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((app.carousel.BaseCarouselItem) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(app.carousel.BaseCarouselItem Item, int fieldId) {
        // field id 0 stands for a change of the whole observable
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        int itemPlaceholderRes = 0;
        java.lang.String itemImageUrl = null;
        app.carousel.BaseCarouselItem item = this.item;

        // Mask 0x3 is 0x1 | 0x2. After construction the flags are 0x2, and 0x2 & 0x3 = 2, so the
        // first pass binds even when no item is set.
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null item the defaults stay: a null URL, placeholder 0 and a null title go to
            // the adapters unchanged.
            if (item != null) {
                // read item.imageUrl
                itemImageUrl = item.getImageUrl();
                // read item.placeholderRes
                itemPlaceholderRes = item.getPlaceholderRes();
                // read item.title
                itemTitle = item.getTitle();
            }
        }
        // Same mask as above, so the values are read and applied in the same pass.
        if ((dirtyFlags & 0x3L) != 0) {

            app.paging.BindingAdapters.bindCoverImageWithSize(this.coverImage, itemImageUrl, itemPlaceholderRes);
            app.binding.TextBindingAdapter.setText(this.titleText, itemTitle);
        }
    }
}

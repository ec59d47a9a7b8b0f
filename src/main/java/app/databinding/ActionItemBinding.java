/*
 * Binds one carousel item into a row: the item's image URL goes to the cover image and its title
 * to the text view. setVariable, setItem and the item's own change notices each set a bit in
 * dirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * instance lock and pushes the values into the views. Bit 0x1 means a new or changed item and bit
 * 0x2 a full invalidation; either one refreshes both views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FizyTextView;

import app.carousel.BaseCarouselItem;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import app.binding.TextBindingAdapter;

public class ActionItemBinding extends DragItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Only the action icon is found by id, at slot 3. Slots 0 to 2 (the root, an ImageView and
        // the title text) are found through their binding tags, which the constructor clears
        // afterwards.
        viewsWithIds.put(AppResources.ViewIds.ivAction, 3);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public ActionItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private ActionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ImageView) bindings[3]
                , (ImageView) bindings[1]
                , (FizyTextView) bindings[2]
        );

        this.coverImage.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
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
            setItem((BaseCarouselItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable BaseCarouselItem Item) {
        // Registering slot 0 moves the change listener from the previous item to this one; a null
        // item just drops it.
        updateRegistration(0, Item);
        this.mViewModel = Item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are cleared inside the lock, so a change arriving while views are being
            // set adds new bits and triggers another pass instead of being lost.
            this.dirtyFlags = 0;
        }
        BaseCarouselItem item = mViewModel;
        String titleText = null;
        String itemCoverImageUrl = null;

        // Example: after construction the flags are 0x2, and 0x2 & 0x3 is non-zero, so both views
        // are bound. With a null item, both views receive null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    itemCoverImageUrl = item.getImageUrl();
                    titleText = item.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ImageViewBindingAdapter.setImageUri(this.coverImage, itemCoverImageUrl);
            TextBindingAdapter.setText(this.titleText, titleText);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeItem((BaseCarouselItem) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeItem(BaseCarouselItem Item, int fieldId) {
        // Only field id 0, a whole-object change notice, marks the item dirty. A notice for a
        // single property returns false and leaves the views as they are.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

}

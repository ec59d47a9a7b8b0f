/*
 * Binds an EmptyStateViewModel's texts, icon and two visibility values onto a card with four text
 * views and an image. Setters and ObservableInt callbacks only OR bits into mDirtyFlags under the
 * object lock and request a rebind. executeBindings later swaps the flags out, reads from the
 * current item only the values those bits cover, re-registers the observables it read, and writes
 * only the affected views. The three ObservableInt fields are watched in local slots 0 to 2 and
 * the item itself in slot 3.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableInt;

import com.sysabex.gncplay.widget.FizyTextView;

import app.binding.TextBindingAdapter;
import app.album.EmptyStateViewModel;
import app.paging.BindingAdapters;

/**
 * Binds an EmptyStateViewModel and three of its ObservableInt fields. Dirty bits are 0x1 icon,
 * 0x2 titleVisibility, 0x4 actionVisibility, 0x8 the item and 0x10 a full invalidate.
 */
public class MediaItemDetailBinding extends MediaItemBinding2  {

    
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    
    private final androidx.cardview.widget.CardView cardRoot;
    
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x10, the
     * full-invalidate bit.
     */
    private long mDirtyFlags = -1L;

    public MediaItemDetailBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // With no id table, mapBindings fills six slots: the root card in slot 0 and the five
        // bound views in slots 1 to 5.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MediaItemDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares four watched fields, matching the slots 0 to 3 handled in onFieldChange.
        // Arguments reach the parent by position, so slot 4 becomes durationView and slot 1
        // becomes coverImage.
        super(bindingComponent, root, 4
            , (FizyTextView) bindings[4]
            , (FizyTextView) bindings[5]
            , (FizyTextView) bindings[3]
            , (FizyTextView) bindings[2]
            , (ImageView) bindings[1]
            );
        this.durationView.setTag(null);
        this.subtitleView.setTag(null);
        this.artistView.setTag(null);
        this.titleView.setTag(null);
        this.coverImage.setTag(null);
        
        this.cardRoot = (androidx.cardview.widget.CardView) bindings[0];
        this.cardRoot.setTag(null);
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
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by local slot. Each cast holds because that slot was registered with that
        // type in setItem or executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeItemIcon((ObservableInt) object, fieldId);
            case 1 :
                return onChangeItemTitleVisibility((ObservableInt) object, fieldId);
            case 2 :
                return onChangeItemActionVisibility((ObservableInt) object, fieldId);
            case 3 :
                return onChangeItem((EmptyStateViewModel) object, fieldId);
            default:
        }
        return false;
    }
    private boolean onChangeItemIcon(ObservableInt itemIcon, int fieldId) {
        // Only field id 0, the id an ObservableInt reports when its value is set, marks the icon
        // dirty. Any other id is ignored and reports no change.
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
    private boolean onChangeItemTitleVisibility(ObservableInt itemTitleVisibility, int fieldId) {
        // Follows the same rule as the icon callback but sets bit 0x2, which executeBindings
        // applies to subtitleView's visibility.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeItemActionVisibility(ObservableInt itemActionVisibility, int fieldId) {
        // Follows the same rule but sets bit 0x4, which executeBindings applies to coverImage's
        // visibility.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeItem(EmptyStateViewModel Item, int fieldId) {
        // A whole-item change sets 0x8, which falls inside all four masks, so every value read
        // from the item is refreshed on the next pass.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    @Override
    public void setItem(@Nullable EmptyStateViewModel Item) {
        // Registering under slot 3 moves change listening from the previous item to this one.
        updateRegistration(3, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Id 7 is the same id that setVariable routes to this method, so observers of the item
        // property are told of the change.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        // Flags are copied and reset under the lock, so a change arriving during the pass sets
        // fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableInt itemIcon = null;
        java.lang.String itemTitle = null;
        ObservableInt itemTitleVisibility = null;
        java.lang.String itemSubtitle = null;
        java.lang.CharSequence itemMessage = null;
        int itemIconGet = 0;
        ObservableInt itemActionVisibility = null;
        int itemActionVisibilityGet = 0;
        EmptyStateViewModel Item = mItem;
        java.lang.String itemActionText = null;
        int itemTitleVisibilityGet = 0;

        // 0x1f is the union of all five bits; when none is set, no value is read and no view is
        // touched.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 covers the item, its icon or a full invalidate. The ObservableInt is
            // re-registered each time, so a replaced item stops notifying through its old one.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (Item != null) {
                        itemIcon = Item.getIcon();
                    }
                    updateRegistration(0, itemIcon);

                    if (itemIcon != null) {
                        itemIconGet = itemIcon.get();
                    }
            }

            if ((dirtyFlags & 0x18L) != 0) {
                    if (Item != null) {
                        itemMessage = Item.getMessage();
                        itemActionText = Item.getActionText();
                        // The popup's positive text (getSubtitle) on titleView, the button CustomPopupDialog confirms with;
                        // its negative text (getTitle) on subtitleView, shown only when there is one (titleVisibility).
                        itemSubtitle = Item.getSubtitle();
                        itemTitle = Item.getTitle();
                    }
            }

            // 0x1a covers the item, titleVisibility or a full invalidate. A null item gives 0, which
            // is View.VISIBLE.
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (Item != null) {
                        itemTitleVisibility = Item.titleVisibility;
                    }
                    updateRegistration(1, itemTitleVisibility);

                    if (itemTitleVisibility != null) {
                        itemTitleVisibilityGet = itemTitleVisibility.get();
                    }
            }

            // 0x1c covers the item, actionVisibility or a full invalidate. A null ObservableInt
            // also yields 0.
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (Item != null) {
                        itemActionVisibility = Item.actionVisibility;
                    }
                    updateRegistration(2, itemActionVisibility);

                    if (itemActionVisibility != null) {
                        itemActionVisibilityGet = itemActionVisibility.get();
                    }
            }
        }
        // Texts are written only when the item changed or after a full invalidate. With a null
        // item, null is passed for all four texts.
        if ((dirtyFlags & 0x18L) != 0) {

            TextBindingAdapter.setText(this.durationView, itemActionText);
            TextBindingAdapter.setText(this.subtitleView, itemTitle);
            TextBindingAdapter.setText(this.artistView, itemMessage);
            this.titleView.setText(itemSubtitle);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.subtitleView.setVisibility(itemTitleVisibilityGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The icon value passed to bindImageResource is 0 when there is no item or no icon
            // observable.
            BindingAdapters.bindImageResource(this.coverImage, itemIconGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // coverImage receives both the icon and the actionVisibility value, so hiding it also
            // hides the icon.
            this.coverImage.setVisibility(itemActionVisibilityGet);
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 7 is accepted. Any other id returns false and leaves the item unchanged.
        switch (variableId) {
            case 7 :
                setItem((EmptyStateViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }
}

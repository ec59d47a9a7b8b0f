/*
 * Binds a track row to a BaseCarouselItem: title and subtitle text, a cover image loaded from the
 * item's URLs, an explicit drawable at the start of the title, and two icons for the playing and
 * selected states. Four observation slots feed onFieldChange. Slot 3 holds the item itself and is
 * registered by setItem. Slots 0 to 2 hold the item's explicit, playing and selected
 * ObservableBooleans and are registered again in each executeBindings on whatever the current item
 * holds. Each change sets one bit, and executeBindings reads and writes only what that bit's masks
 * cover.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.binding.TextBindingAdapter;
import app.carousel.BaseCarouselItem;
import app.util.ContextDrawables;
import app.paging.BindingAdapters;

import com.sysabex.gncplay.R;

public class TrackRowBindingImpl extends CoverItemBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the drag handle is listed by id, at index 6; the other views reach their indexes
        // without this table.
        sViewsWithIds.put(R.id.dragHandle, 6);
    }

    public TrackRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TrackRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields, one for each observation slot. The casts are positional and must
        // match the superclass parameter order.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (com.sysabex.gncplay.viewModel.FizyImageCoverView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[4]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[3]
            );
        // The drag handle, which is mapped by id, is not in this list.
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.coverView.setTag(null);
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is inside every mask in executeBindings, so a full pass reads the whole
                // item and writes all views.
                mDirtyFlags = 0x10L;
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

    // variable id 7 = item
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false; a value that is not a BaseCarouselItem throws
        // ClassCastException at the cast.
        if (7 == variableId) {
            setItem((BaseCarouselItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable BaseCarouselItem Item) {
        // Slot 3 sends item-level changes to onChangeItem through case 3.
        updateRegistration(3, Item);
        // The item is kept in coverModel, which executeBindings reads.
        this.coverModel = Item;
        synchronized(this) {
            // 0x8 is also in every mask, so a new item re-registers its three booleans and
            // rewrites every view.
            mDirtyFlags |= 0x8L;
        }
        // Id 7 matches the id setVariable accepts.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 2 come from the registrations in executeBindings, and slot 3 comes from
        // setItem.
        switch (localFieldId) {
        case 0 :
            return onChangeItemExplicit((ObservableBoolean) object, fieldId);
        case 1 :
            return onChangeItemPlaying((ObservableBoolean) object, fieldId);
        case 2 :
            return onChangeItemSelected((ObservableBoolean) object, fieldId);
        case 3 :
            return onChangeItem((BaseCarouselItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemExplicit(ObservableBoolean itemExplicit, int fieldId) {
        // Example: the explicit flag flips and sets 0x1, which only the 0x1f and 0x19 masks hold,
        // so only the title drawable is recomputed and set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemPlaying(ObservableBoolean itemPlaying, int fieldId) {
        // A playing change sets 0x2, which reaches only the 0x1a branch and the right icon's
        // visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemSelected(ObservableBoolean itemSelected, int fieldId) {
        // A selected change sets 0x4, which reaches only the 0x1c branch and the left icon's
        // visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem(BaseCarouselItem item, int fieldId) {
        // Only field id 0 counts as a whole-item change; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock lets changes made during this pass schedule the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTransformUrl = null;
        boolean itemExplicitGet = false;
        int itemPlayingGetViewVISIBLEViewGONE = 0;
        boolean itemPlayingGet = false;
        int itemPlaceholderRes = 0;
        BaseCarouselItem item = coverModel;
        java.lang.String itemImageUrl = null;
        ObservableBoolean itemExplicit = null;
        java.lang.String itemSubtitle = null;
        boolean itemSelectedGet = false;
        int itemSelectedGetViewVISIBLEViewGONE = 0;
        java.lang.String itemTitle = null;
        ObservableBoolean itemPlaying = null;
        ObservableBoolean itemSelected = null;
        Drawable itemExplicitDrawable = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                        if (item != null) {
                            // read item.explicit
                            itemExplicit = item.explicit;
                        }
                        // This runs even when the item is null and then passes null, so slot 0
                        // stops following the explicit flag of a replaced item.
                        updateRegistration(0, itemExplicit);
                        if(itemExplicit != null) {
                            // read item.explicit.get()
                            itemExplicitGet = itemExplicit.get();
                        }
                    if((dirtyFlags & 0x19L) != 0) {
                        if(itemExplicitGet) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }

                        // read item.explicit.get() ? @drawable/icon_explicit : null
                        if (itemExplicitGet) {
                            // The drawable is fetched through the title's context on each pass
                            // where explicit is true.
                            itemExplicitDrawable = ContextDrawables.getDrawable(this.titleText.getContext(), R.drawable.icon_explicit);
                        }
                        else {
                            // Null clears any explicit icon left from an earlier item; the same
                            // happens when there is no item.
                            itemExplicitDrawable = null;
                        }
            }

                // Only a new item or a full pass (0x18) reloads the strings and the cover, so a
                // flag change never reloads the image.
                if ((dirtyFlags & 0x18L) != 0 && item != null) {
                    // read item.transformUrl
                    itemTransformUrl = item.getTransformUrl();
                    // read item.placeholderRes
                    itemPlaceholderRes = item.getPlaceholderRes();
                    // read item.imageUrl
                    itemImageUrl = item.getImageUrl();
                    // read item.subtitle
                    itemSubtitle = item.getSubtitle();
                    // read item.title
                    itemTitle = item.getTitle();
                }

            if ((dirtyFlags & 0x1aL) != 0) {

                        if (item != null) {
                            // read item.playing
                            itemPlaying = item.playing;
                        }
                        // Slot 1 is re-registered on the current playing flag, or on null when
                        // there is no item.
                        updateRegistration(1, itemPlaying);
                        if(itemPlaying != null) {
                            // read item.playing.get()
                            itemPlayingGet = itemPlaying.get();
                        }
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(itemPlayingGet) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }

                        // read item.playing.get() ? View.VISIBLE : View.GONE
                        itemPlayingGetViewVISIBLEViewGONE = itemPlayingGet ? android.view.View.VISIBLE : android.view.View.GONE;
            }

            if ((dirtyFlags & 0x1cL) != 0) {

                        if (item != null) {
                            // read item.selected
                            itemSelected = item.selected;
                        }
                        // Slot 2 follows the selected flag of the current item.
                        updateRegistration(2, itemSelected);
                        if(itemSelected != null) {
                            // read item.selected.get()
                            itemSelectedGet = itemSelected.get();
                        }
                    if((dirtyFlags & 0x1cL) != 0) {
                        if(itemSelectedGet) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }

                        // read item.selected.get() ? View.VISIBLE : View.GONE
                        itemSelectedGetViewVISIBLEViewGONE = itemSelectedGet ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1cL) != 0) {

            // The left icon follows selected.
            this.leftIcon.setVisibility(itemSelectedGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The right icon follows playing.
            this.rightIcon.setVisibility(itemPlayingGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The cover is bound from the image URL, the placeholder resource and the transform
            // URL, all read together.
            BindingAdapters.bindCoverViewWithTransform(this.coverView, itemImageUrl, itemPlaceholderRes, itemTransformUrl);
            TextBindingAdapter.setText(this.titleText, itemTitle);
            TextBindingAdapter.setText(this.subtitleText, itemSubtitle);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Written under 0x19, so the drawable also updates on a plain explicit change.
            TextBindingAdapter.setDrawableStart(this.titleText, itemExplicitDrawable);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: item.explicit
        0x2L: item.playing
        0x4L: item.selected
        0x8L: item
        0x10L: invalidate all
        0x20L / 0x40L: item.explicit.get() false / true
        0x80L / 0x100L: item.selected.get() false / true
        0x200L / 0x400L: item.playing.get() false / true
    */
}

/*
 * Binds one carousel item to a cover layout. setItem stores the item as coverViewModel, registers
 * it for change callbacks in slot 0 and marks it dirty. executeBindings later reads the item's
 * cover URL, size type and title, and pushes them into the cover view and the title view. The
 * dirty flags live in a long guarded by synchronized(this). setItem, onChangeItem and
 * invalidateAll set them, and executeBindings clears them at its start.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.viewModel.FizyImageCoverView;
import com.sysabex.gncplay.widget.FizyTextView;

import app.binding.TextBindingAdapter;
import app.carousel.BaseCarouselItem;
import app.paging.BindingAdapters;

public class CoverItemBindingImpl3 extends ItemCoverBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // mapBindings places the view with this id at index 3 of the bindings array, which the
        // constructor passes on as the LinearLayout.
        viewsWithIds.put(AppResources.ViewIds.llTextHolder, 3);
    }

    @NonNull
    private final RelativeLayout mRoot;
    // bit 0x1: item changed, bit 0x2: full rebind
    private long mDirtyFlags = -1L;

    public CoverItemBindingImpl3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds 4 entries, with the root at index 0, and the views at indices 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private CoverItemBindingImpl3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local slot is declared, and slot 0 is the one setItem registers the item in.
        super(bindingComponent, root, 1
                , (FizyImageCoverView) bindings[1]
                , (LinearLayout) bindings[3]
                , (FizyTextView) bindings[2]
        );
        // Clears the tags that mapBindings used to locate these views.
        this.coverView.setTag(null);
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so that the first pass writes every view, even with no item set yet. In
        // that case the URL and title are null and the size type is 0.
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
        // Id 7 is the item, and the same id goes to notifyPropertyChanged. Any other id returns
        // false, so the caller knows the variable was not handled.
        if (7 == variableId) {
            setItem((BaseCarouselItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable BaseCarouselItem Item) {
        // Registers the new item in slot 0 so that its property callbacks reach onFieldChange.
        updateRegistration(0, Item);
        this.coverViewModel = Item;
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
                return onChangeItem((BaseCarouselItem) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(BaseCarouselItem Item, int fieldId) {
        // fieldId 0 is the whole-object change. Returning true asks the binding to rebind, and any
        // other field is ignored.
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
            // The flags are copied and cleared under the lock, so a flag set while binding runs
            // leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemCoverUrl = null;
        int sizeType = 0;
        String itemTitle = null;
        BaseCarouselItem Item = this.coverViewModel;

        // 0x3 combines an item change (0x1) with a full rebind (0x2). For example, after setItem
        // the flags are 0x1, and 0x1 & 0x3 is 1, so the item is read again.
        if ((dirtyFlags & 0x3L) != 0) {
            if (Item != null) {
                // read Item.coverUrl()
                itemCoverUrl = Item.coverUrl();
                // read Item.sizeType()
                sizeType = Item.sizeType();
                // read Item.title()
                itemTitle = Item.title();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.bindCoverViewWithSize(this.coverView, itemCoverUrl, sizeType);
            TextBindingAdapter.setText(this.titleView, itemTitle);
        }
    }
}

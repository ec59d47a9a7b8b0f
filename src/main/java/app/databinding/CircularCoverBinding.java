/*
 * Binds one BaseCarouselItem to a circular image and a text view inside a constraint layout.
 * Setters and observable callbacks only raise bits in dirtyFlags and request a rebind.
 * executeBindings later copies those bits under the object lock, reads the image URL, default icon
 * and subtitle from the item, and pushes them to the views. Bit 0x1 means the item changed and 0x2
 * means everything was invalidated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.sysabex.gncplay.widget.FizyTextView;

import app.carousel.BaseCarouselItem;
import app.paging.BindingAdapters;
import app.binding.TextBindingAdapter;

public class CircularCoverBinding extends CircularAvatarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = null;
    @NonNull
    private final ConstraintLayout rootLayout;
    // Bit set of pending binding updates; -1 marks everything as dirty.
    private long dirtyFlags = -1L;

    public CircularCoverBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds three bound views: index 0 is the root layout, 1 the circular image
        // and 2 the text view, which the private constructor casts in that order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    private CircularCoverBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 holds the item registered in setItem.
        super(bindingComponent, root, 1
                , (CircularImageView) bindings[1]
                , (FizyTextView) bindings[2]
                );
        this.avatarImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Sets the invalidate bit and requests the first bind, so the views are filled even before
        // any item is set.
        invalidateAll();
    }

    /**
     * Only field id 0, the notice that the whole item changed, marks bit 0x1 and returns true; any
     * other property id returns false and causes no rebind.
     */
    private boolean onChangeItem(BaseCarouselItem item, int viewModelFieldId) {
        if (viewModelFieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the lock, so changes that arrive during this pass
        // raise fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelImageUrlGet = null;
        int viewModelDefaultIconRes = 0;
        java.lang.String viewModelSubtitleGet = null;
        BaseCarouselItem viewModel = this.viewModel;

        // Mask 0x3 joins the item bit 0x1 and the invalidate bit 0x2; either one refreshes both
        // views.
        if ((dirtyFlags & 0x3L) != 0) {
            // With no item, the adapters receive a null URL, icon resource 0 and null text.
            if (viewModel != null) {
                viewModelImageUrlGet = viewModel.getImageUrl();
                viewModelDefaultIconRes = viewModel.getDefaultIconRes();
                viewModelSubtitleGet = viewModel.getSubtitle();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.bindCoverImageWithSize(this.avatarImage, viewModelImageUrlGet, viewModelDefaultIconRes);
            // The text view shows the item's subtitle.
            TextBindingAdapter.setText(this.nameText, viewModelSubtitleGet);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
               if(dirtyFlags != 0) {
                 return true;
             }
         }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier bits are dropped; 2 lies inside mask 0x3, so
                // the next pass still refreshes everything.
                dirtyFlags = 2;
        }
            requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0
                        :
                    {
                    return onChangeItem((BaseCarouselItem) object, fieldId);
                }
        }
        return false;
    }

    @Override
            public boolean setVariable(int variableId, @Nullable Object variable) {
                boolean variableSet = true;
                // Variable id 7 is the only one accepted; any other id returns false so the caller
                // knows nothing was set.
                if (7 == variableId) {
                        setItem((BaseCarouselItem) variable);
                    }
            else {
                        variableSet = false;
                }
                return variableSet;
    }
    public void setItem(@Nullable BaseCarouselItem item) {
        // Moves the slot 0 listener from the previous item to this one, or just clears it for
        // null, so later whole-object changes reach onChangeItem.
        updateRegistration(0, item);
        this.viewModel = item;
        synchronized(this) {
                dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
}

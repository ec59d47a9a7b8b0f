/*
 * Fills a radio cover item from a BaseCarouselItem, setting the cover image with its size and the
 * title and subtitle texts. setItem or setVariable with id 7 stores the item, registers it for
 * change notices, sets a dirty bit and requests a rebind. A whole-object change notice from the
 * item sets the same bit. executeBindings then takes and clears the bits under the lock, reads
 * four values from the item, and applies them to the views through BindingAdapters and
 * TextViewBindingAdapter.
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
import app.paging.BindingAdapters;
import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.viewModel.FizyImageCoverView;
import com.sysabex.gncplay.widget.FizyTextView;

public class RadioCoverItemBinding extends CoverItemBinding3 {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEW_INDICES = new SparseIntArray();

  // bit 0: item changed, bit 1: full rebind
  private long dirtyFlags = -1L;

  static {
    VIEW_INDICES.put(AppResources.ViewIds.radioBg, 4);
    VIEW_INDICES.put(AppResources.ViewIds.llTextHolder, 5);
  }

  public RadioCoverItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Uses six slots: slots 0 to 3 (container, cover, title, subtitle) are found by binding tags,
    // and slots 4 and 5 (card and text holder) come from VIEW_INDICES.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_INDICES));
  }

  private RadioCoverItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1 reserves observable slot 0 for the item.
    super(bindingComponent, root, 1, (FizyImageCoverView) bindings[1], (LinearLayout) bindings[5], (CardView) bindings[4], (ConstraintLayout) bindings[0], (FizyTextView) bindings[2], (FizyTextView) bindings[3]);
    // Clears the binding tags on the four tagged views; the card and text holder were found by id
    // and carry none.
    this.cover.setTag(null);
    this.container.setTag(null);
    this.title.setTag(null);
    this.subtitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the full-rebind bit. executeBindings masks with 0x3, so this forces the same update
        // as an item change.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 7 maps to the item. Any other id returns false and leaves the binding unchanged.
    if (7 == variableId) {
      setItem((BaseCarouselItem) variable);
    }
    else  {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeItem((BaseCarouselItem) object, fieldId);
    }
    return false;
  }

  private boolean onChangeItem(BaseCarouselItem Item, int fieldId) {
    // Field id 0 means the whole item changed. Notices for single properties return false and
    // schedule no rebind.
    if (fieldId == 0) {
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
    // Reads and clears the bits in one locked step, so a change during the bind leaves fresh bits
    // for the next pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String itemCoverUrl = null;
    java.lang.String itemTitle = null;
    java.lang.String itemSubtitle = null;
    app.carousel.BaseCarouselItem item = this.item;
    int itemCoverSize = 0;

    // Example: after setItem the flags are 0x2 | 0x1 = 0x3, which is non-zero under the mask, so
    // all four values are read again.
    if ((dirtyFlags & 0x3L) != 0) {
      // With a null item the url, title and subtitle stay null and the size stays 0, and those
      // values are applied below, clearing the texts.
      if (item != null) {
        itemCoverUrl = item.getCoverUrl();
        itemTitle = item.getTitle();
        itemCoverSize = item.getCoverSize();
        itemSubtitle = item.getSubtitle();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // Cover url and size are applied together in one adapter call.
      BindingAdapters.bindCoverViewWithSize(this.cover, itemCoverUrl, itemCoverSize);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, itemSubtitle);
    }
  }
  public void setItem(@Nullable BaseCarouselItem Item) {
    // Registers the item in slot 0, replacing any earlier registration, so its change notices
    // reach onFieldChange.
    updateRegistration(0, Item);
    this.item = Item;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // Notifies observers of this binding that variable 7 changed before the rebind is requested.
    notifyPropertyChanged(7);
    super.requestRebind();
  }
}

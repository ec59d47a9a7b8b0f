/*
 * Binds a BaseCarouselItem to a cover card. The item's image URL and size go to the cover view,
 * its title and subtitle to two text views, and its play flag to the play icon. Its isExplicit
 * observable decides whether an explicit drawable is set on the title. Bit 1 marks an isExplicit
 * change, bit 2 a new item and bit 4 a full invalidate. Slot 1 observes the item, and slot 0
 * observes its isExplicit, which is re-registered on every pass that reaches it so it follows the
 * current item.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.binding.TextBindingAdapter;
import app.carousel.BaseCarouselItem;
import app.paging.BindingAdapters;
import app.util.ContextDrawables;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.viewModel.FizyImageCoverView;
import com.sysabex.gncplay.widget.FizyTextView;

public class CoverItemBindingImpl2 extends CoverItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * All bits start set. The constructor's invalidateAll overwrites them with 4, which both masks
     * 6 and 7 include, so the first bind fills every view.
     */
    private long mDirtyFlags = -1;

    static {
        // Only the text holder is looked up by id, at index 5. The views at indices 0 to 4 are
        // located through layout tags.
        sViewsWithIds.put(R.id.llTextHolder, 5);
    }

    public CoverItemBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        int playIconVisibility;
        String title;
        int imageSize;
        String imageUrl;
        String subTitle;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BaseCarouselItem item = this.item;
        Drawable explicitDrawable = null;
        if ((dirtyFlags & 7) != 0) {
            // Item-derived values are read only when the item changed or everything was
            // invalidated. When only isExplicit changed (flags 1), the else branch's defaults are
            // computed, but the 6-mask block below is skipped, so the image, texts and play icon
            // stay as they are.
            if ((dirtyFlags & 6) != 0) {
                boolean isPlayVisible;
                if (item != null) {
                    imageUrl = item.getImageUrl();
                    subTitle = item.getSubTitle();

                    imageSize = item.getImageSize();

                    isPlayVisible = item.isPlayVisible();
                    title = item.getTitle();
                } else {
                    imageSize = 0;
                    isPlayVisible = false;
                    imageUrl = null;
                    subTitle = null;
                    title = null;
                }
                if ((dirtyFlags & 6) != 0) {
                    if (isPlayVisible) {
                        dirtyFlags |= 64;
                    } else {
                        dirtyFlags |= 32;
                    }
                }
                // A null item hides the play icon.
                playIconVisibility = isPlayVisible ? View.VISIBLE : View.GONE;
            } else {
                imageUrl = null;
                subTitle = null;
                imageSize = 0;
                playIconVisibility = 0;
                title = null;
            }
            int isExplicitGet;
            ObservableBoolean isExplicit;
            if (item != null) {
                isExplicit = item.isExplicit;
            } else {
                isExplicit = null;

            }
            updateRegistration(0, isExplicit);
            // With no item, or an item whose isExplicit is null, the value counts as false and no
            // explicit icon is chosen.
            if (isExplicit != null) {
                isExplicitGet = isExplicit.get() ? 1 : 0;
            } else {
                isExplicitGet = 0;
            }
            if ((dirtyFlags & 7) != 0) {
                if (isExplicitGet != 0) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }


            // The icon is loaded through the title view's context. A non-explicit or missing item
            // passes null to setDrawable instead.
            if (isExplicitGet != 0) {
                explicitDrawable = ContextDrawables.getDrawable(this.titleText.getContext(), R.drawable.icon_explicit);
            } else {
                explicitDrawable = null;
            }
        } else {
            subTitle = null;
            imageSize = 0;
            imageUrl = null;
            playIconVisibility = 0;
            title = null;
        }
        // Example: setCoverItemViewModel leaves the flags at 2, so 2 & 6 and 2 & 7 are both
        // nonzero and image, play icon, texts and drawable are all refreshed. A later isExplicit
        // toggle gives flags 1, which only reaches the 7-mask block below.
        if ((dirtyFlags & 6) != 0) {
            BindingAdapters.bindCoverViewWithSize(this.coverImage, imageUrl, imageSize);
            this.playIcon.setVisibility(playIconVisibility);
            TextBindingAdapter.setText(this.titleText, title);
            TextBindingAdapter.setText(this.subtitleText, subTitle);
        }
        if ((dirtyFlags & 7) != 0) {
            TextBindingAdapter.setDrawable(this.titleText, explicitDrawable);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIsExplicit((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeCoverItemViewModel((BaseCarouselItem) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 7 is the item. Any other id is not handled and false is returned.
        if (7 == variableId) {
            setCoverItemViewModel((BaseCarouselItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only field id 0, a change of the whole ObservableBoolean, sets bit 1 so the title's drawable
     * is recomputed.
     */
    private boolean onChangeIsExplicit(ObservableBoolean isExplicit, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeCoverItemViewModel(BaseCarouselItem coverItemViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Moves the slot-1 observation to the new item and stores it. It then sets bit 2 so every
     * item-derived view is rebound, notifies property 7 and schedules the rebind.
     */
    public void setCoverItemViewModel(@Nullable BaseCarouselItem CoverItemViewModel) {
        updateRegistration(1, CoverItemViewModel);
        this.item = CoverItemViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Passes 2 as the number of observed slots. After the views are assigned, their layout tags
     * are cleared, the root is tagged with this binding and a full bind is scheduled.
     */
    private CoverItemBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (FizyImageCoverView) bindings[1], (LinearLayout) bindings[5], (ImageView) bindings[4], (RelativeLayout) bindings[0], (FizyTextView) bindings[3], (FizyTextView) bindings[2]);
        this.coverImage.setTag(null);
        this.playIcon.setTag(null);
        this.overlay.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}

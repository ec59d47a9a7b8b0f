/*
 * Binds a BaseCarouselItem to a row with a cover image, a title and a subtitle, and adds an
 * explicit-content icon to the subtitle when the item's explicit flag is true. Bit 1 tracks the
 * explicit ObservableBoolean, bit 2 tracks the item (set by setItemModel or a whole-object
 * notify), and bit 4 marks a full rebind. setItemModel stores the item in the inherited viewModel
 * field and schedules executeBindings. That pass reads the getters only for bits 2 or 4, but it
 * checks explicit again whenever any bit is pending.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.viewModel.FizyImageCoverView;
import com.sysabex.gncplay.widget.FizyTextView;

import app.carousel.BaseCarouselItem;
import app.paging.BindingAdapters;
import app.binding.TextBindingAdapter;

public class MiniPlayerBinding extends ItemCoverBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // ivDetail has no binding tag, so it is found by id and put in slot 4; slots 0 to 3 hold
        // the root layout, cover, title and subtitle.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ivDetail, 4);
    }

    /**
     * Bits: 1 explicit changed, 2 item replaced or notified, 4 full rebind. Every access happens
     * under synchronized(this).
     */
    private long dirtyFlags = -1;
    @NonNull
    private final RelativeLayout rootLayout;

    public MiniPlayerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private MiniPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observer slots: 0 for explicit, 1 for the item itself.
        super(bindingComponent, root, 2
                , (ImageView) bindings[4]
                , (FizyImageCoverView) bindings[1]
                , (FizyTextView) bindings[2]
                , (FizyTextView) bindings[3]
        );
        this.cover.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String titleValue = null;
        boolean explicit = false;
        String mediaId = null;
        int placeholder = 0;
        BaseCarouselItem itemModel = this.viewModel;
        String coverUrl = null;
        Drawable explicitDrawable = null;
        String subTitleValue = null;

        if ((dirtyFlags & 7) != 0) {
            // Mask 6 is 4|2: the plain getters are read again only for a new or notified item or a
            // full rebind, not when only explicit changes.
            if ((dirtyFlags & 6) != 0) {

                if (itemModel != null) {
                    coverUrl = itemModel.getCoverUrl();
                    titleValue = itemModel.getTitle();
                    mediaId = itemModel.getMediaId();
                    placeholder = itemModel.getPlaceholder();
                    subTitleValue = itemModel.getSubtitle();
                }
            }

            ObservableBoolean explicitObservable;
            if (itemModel != null) {
                explicitObservable = itemModel.explicit;
            } else {
                explicitObservable = null;
            }
            // Registering slot 0 on every pass follows the current item's explicit field. With no
            // item it unregisters and explicit stays false.
            updateRegistration(0, explicitObservable);

            if (explicitObservable != null) {
                explicit = explicitObservable.get();
            }

            if ((dirtyFlags & 7) != 0) {
                if (explicit) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }

            // Only a true flag loads icon_explicit. Otherwise explicitDrawable stays null, and
            // that null is what setDrawable receives below.
            if (explicit) {
                explicitDrawable = app.util.ContextDrawables
                        .getDrawable(subtitle.getContext(), R.drawable.icon_explicit);
            }
        }

        if ((dirtyFlags & 6) != 0) {
            // With no item, the cover adapter receives a null url, placeholder 0 and a null
            // mediaId.
            BindingAdapters.bindCoverViewWithTransform(this.cover, coverUrl, placeholder, mediaId);
            TextBindingAdapter.setText(this.title, titleValue);
            TextBindingAdapter.setText(this.subtitle, subTitleValue);
        }

        // This runs on any pending bit, so a change to explicit alone updates only the subtitle's
        // drawable.
        if ((dirtyFlags & 7) != 0) {
            TextBindingAdapter.setDrawable(this.subtitle, explicitDrawable);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            // Only variable id 7 is accepted; other ids return false.
            case 7:
                setItemModel((BaseCarouselItem) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeExplicit((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeItemModel((BaseCarouselItem) object, fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 is the whole-value notice ObservableBoolean sends when set changes it; other ids
     * are ignored.
     */
    private boolean onChangeExplicit(ObservableBoolean Explicit, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemModel(BaseCarouselItem itemModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    public void setItemModel(@Nullable BaseCarouselItem itemModel) {
        // Registering slot 1 on the new item before storing it stops notices from the previous
        // item from marking bit 2.
        updateRegistration(1, itemModel);
        this.viewModel = itemModel;
        synchronized (this) {
            dirtyFlags |= 2;
        }

        notifyPropertyChanged(7);
        super.requestRebind();
    }
}

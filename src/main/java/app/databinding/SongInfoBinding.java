/*
 * Concrete binding that renders a MediaItem as a cover image, a title with an optional explicit
 * icon, a subtitle, a container alpha and selection-dependent text colors. Three observable slots
 * track the item itself (slot 2), its alpha ObservableFloat (slot 0) and its selected
 * ObservableBoolean (slot 1). Each change only ORs a bit into dirtyFlags under the lock and
 * requests a rebind. executeBindings then snapshots and clears the bits and reruns only the reads
 * and view updates whose masks match; 0x8 from invalidateAll matches every mask.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ViewDataBinding;

import com.sysabex.model.base.MediaItem;
import app.paging.BindingAdapters;
import app.util.ContextDrawables;
import app.binding.TextBindingAdapter;
import com.sysabex.gncplay.AppResources;

public class SongInfoBinding extends ImageCoverBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray sparseIds = null;
    /**
     * Bits: 0x1 alpha, 0x2 selected, 0x4 item, 0x8 full rebind; 0x10 and 0x20 are set only on the
     * local copy inside executeBindings.
     */
    private long dirtyFlags = -1L;
    public SongInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are mapped from the layout; indices 0 to 3 are the container, cover, subtitle
        // and title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, sparseIds));
    }

    private SongInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots are reserved, matching the registration indices 0 to 2 used
        // below.
        super(bindingComponent, root, 3,
            (com.sysabex.gncplay.viewModel.FizyImageCoverView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[3]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[2]
            );
        this.coverImage.setTag(null);
        this.container.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Field id 0 means the whole item changed. Other field notifications from the item set
     * nothing, since alpha and selected are watched through their own slots.
     */
    private boolean onChangeItem(MediaItem item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemAlpha(ObservableFloat itemAlpha, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemSelected(ObservableBoolean itemSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemAlpha((ObservableFloat) object, fieldId);
            case 1 :
                return onChangeItemSelected((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeItem((MediaItem) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copy and clear under the lock, so changes made during this pass set new bits for the
        // next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Defaults for a null item: alpha 0 and selected false, which are then applied to the
        // container and the text colors below.
        MediaItem dataItem = item;
        boolean dataItemIsExplicit = false;
        float dataItemAlphaGet = 0;
        boolean dataItemSelectedGet = false;
        java.lang.String dataItemTransformUrl = null;
        java.lang.String dataItemCoverUrl = null;
        java.lang.String dataItemSubtitle = null;
        java.lang.String dataItemTitle = null;
        int dataItemPlaceholderResId = 0;
        Drawable dataItemExplicitDrawable = null;
        ObservableFloat dataItemAlpha = null;
        ObservableBoolean dataItemSelected = null;

        if ((dirtyFlags & 0xfL) != 0) {

                // 0xc = 0x8 | 0x4: the item was replaced or everything is invalid. With a null
                // item the strings stay null and the placeholder resource id stays 0.
                if ((dirtyFlags & 0xcL) != 0) {

                        if (dataItem != null) {
                            // read viewModel.item.isExplicit()
                            dataItemIsExplicit = dataItem.isExplicit();
                            dataItemTransformUrl = dataItem.getTransformUrl();
                            // read viewModel.item.getCoverUrl()
                            dataItemCoverUrl = dataItem.getCoverUrl();
                            // read viewModel.item.getSubtitle()
                            dataItemSubtitle = dataItem.getSubtitle();
                            // read viewModel.item.getTitle()
                            dataItemTitle = dataItem.getTitle();
                            // read viewModel.item.getPlaceholderResId()
                            dataItemPlaceholderResId = dataItem.getPlaceholderResId();
                        }
                    if ((dirtyFlags & 0xcL) != 0) {

                            if(dataItemIsExplicit) {
                                    dirtyFlags |= 0x20L;
                            }
                            else {
                                    dirtyFlags |= 0x10L;
                            }
                    }

                        if (dataItemIsExplicit) {
                            // Loaded through the title's context only when the item is explicit;
                            // otherwise null is passed to setDrawable.
                            dataItemExplicitDrawable = ContextDrawables.getDrawable(this.titleView.getContext(), AppResources.drawable.icon_explicit);
                        } else {
                            dataItemExplicitDrawable = null;
                        }
                }
                // 0xd covers alpha, item or full rebind. Re-registering slot 0 moves the listener
                // to the new item's alpha, or drops it when there is none.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (dataItem != null) {
                            dataItemAlpha = dataItem.alpha;
                        }
                    updateRegistration(0, dataItemAlpha);

                        if (dataItemAlpha != null) {
                            dataItemAlphaGet = dataItemAlpha.get();
                        }
                }
                // The same pattern applies to selected, on slot 1 with mask 0xe.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (dataItem != null) {
                            dataItemSelected = dataItem.selected;
                        }
                    updateRegistration(1, dataItemSelected);

                        if (dataItemSelected != null) {
                            dataItemSelectedGet = dataItemSelected.get();
                        }
                }
        }
        // Cover, drawable and texts are rebound only when the item was replaced or on a full pass,
        // never for alpha or selection changes.
        if ((dirtyFlags & 0xcL) != 0) {

                BindingAdapters.bindCoverViewWithTransform(this.coverImage, dataItemCoverUrl, dataItemPlaceholderResId, dataItemTransformUrl);
                TextBindingAdapter.setDrawable(this.titleView, dataItemExplicitDrawable);
                TextBindingAdapter.setText(this.titleView, dataItemTitle);
                TextBindingAdapter.setText(this.subtitleView, dataItemSubtitle);
        }
        if ((dirtyFlags & 0xdL) != 0) {

                // setAlpha needs API 11. With no item the alpha read is 0, so the container is set
                // fully transparent.
                if (ViewDataBinding.getBuildSdkInt() >= 11) {

                        this.container.setAlpha(dataItemAlphaGet);
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

                // The selected flag drives both text colors; only the last argument differs
                // between title and subtitle.
                BindingAdapters.bindTextColor(this.titleView, dataItemSelectedGet, true);
                BindingAdapters.bindTextColor(this.subtitleView, dataItemSelectedGet, false);
        }
    }

    public void setItem(@Nullable MediaItem item) {
        // Slot 2 is re-pointed before the field is assigned. Variable id 7 is then notified, the
        // same id setVariable accepts.
        this.updateRegistration(2, item);
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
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
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed: 0x8 is in every mask, so it alone forces a full pass.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 7 is recognised; any other id returns false without changing state.
        if (7 == variableId) {
            setItem((MediaItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}

/*
 * Binds a selectable media row to an AbstractMediaItem. The item's plain getters fill the title,
 * the subtitle with an optional explicit icon, the duration and the cover, while its observable
 * fields drive the check box, three icons, the row's alpha and the text colors. Each observable
 * sits in its own local slot, and its change callback sets one bit in dirtyFlags. executeBindings
 * reads and re-registers only the fields whose bits are set, along with the item-replaced bit
 * 0x400 or the full-rebind bit 0x800. The check box binds both ways: its listener writes
 * item.marked, and a change to marked flows back through slot 1.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;

import app.album.AbstractMediaItem;
import app.carousel.BaseCarouselItem;
import app.paging.BindingAdapters;
import com.sysabex.gncplay.R;
import app.util.ContextDrawables;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import app.binding.TextBindingAdapter;

public class SelectableItemBindingImpl extends ListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.contentView, 9);
        sViewsWithIds.put(R.id.llRight, 10);
    }
    // views
    @NonNull
    private final FrameLayout contentFrame;
    // listeners
    private androidx.databinding.InverseBindingListener checkListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checkBoxNewState = checkBox.isChecked();
            // Two-way binding: pushes the check box state back into the item.
            {
                AbstractMediaItem item = itemModel;
                if (item != null) {
                    // read item.marked
                    ObservableBoolean itemMarkedField = item.marked;
                    if (itemMarkedField != null) {
                        itemMarkedField.set(checkBoxNewState);
                    }
                }
            }
        }
    };

    /**
     * Bits: 0x1 selectionMode, 0x2 marked, 0x4 statusIcon, 0x8 actionIcon, 0x10 downloadProgress,
     * 0x20 downloadState, 0x40 alpha, 0x80 offlineVisible through slot 7, 0x100 cacheStatus, 0x200
     * offlineVisible through slot 9, 0x400 item replaced, 0x800 full rebind.
     */
    private long dirtyFlags = -1L;

    public SelectableItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven views: index 0 is the root frame, 1 to 8 come from binding tags, and 9 and 10
        // come from sViewsWithIds.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private SelectableItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        // Eleven local slots, 0 to 10, one for each updateRegistration target.
        super(bindingComponent, root, 11
            , (android.widget.CheckBox) views[1]
            , (android.widget.RelativeLayout) views[9]
            , (com.sysabex.gncplay.widget.FizyTextView) views[2]
            , (com.sysabex.gncplay.viewModel.FizyImageCoverView) views[3]
            , (android.widget.ImageView) views[7]
            , (android.widget.ImageView) views[8]
            , (android.widget.ImageView) views[6]
            , (android.widget.LinearLayout) views[10]
            , (com.sysabex.gncplay.widget.FizyTextView) views[5]
            , (com.sysabex.gncplay.widget.FizyTextView) views[4]
            );
        this.checkBox.setTag(null);
        this.titleText.setTag(null);
        this.coverImageView.setTag(null);
        this.iconOne.setTag(null);
        this.iconTwo.setTag(null);
        this.iconThree.setTag(null);
        this.contentFrame = (android.widget.FrameLayout) views[0];
        this.contentFrame.setTag(null);
        this.subtitleText.setTag(null);
        this.durationText.setTag(null);
        setRootTag(root);
        // The first rebind runs with only 0x800, which every mask includes, so all views are bound
        // and the check box listener is attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x800 also triggers the one-time listener setup
            dirtyFlags = 0x800L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 7 is also the id notifyPropertyChanged uses in setItem; any other id returns false.
        if (7 == variableId) {
            setItem((app.album.AbstractMediaItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the updateRegistration calls in executeBindings: 0
        // item.selectionMode, 1 item.marked, 2 statusIcon, 3 actionIcon, 4 downloadProgress, 5
        // downloadState, 6 alpha, 7 iconOneFlag, 8 cacheStatus, 9 getUnplayableState(), 10 the
        // item itself.
        switch (localFieldId) {
            case 0 :
                return onChangeItemSelectionMode((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeItemMarked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeItemStatusIcon((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeItemActionIcon((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeItemDownloadProgress((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeItemDownloadState((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeItemAlpha((androidx.databinding.ObservableFloat) object, fieldId);
            case 7 :
                return onChangeFavorite((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeItemCacheStatus((androidx.databinding.ObservableInt) object, fieldId);
            case 9 :
                return onChangeLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeItem((app.album.AbstractMediaItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemSelectionMode(androidx.databinding.ObservableBoolean itemSelectionMode, int fieldId) {
        // Each handler below reacts only to fieldId 0, the whole-value change an observable
        // reports, and sets its own slot's bit.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemMarked(androidx.databinding.ObservableBoolean itemMarked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemStatusIcon(androidx.databinding.ObservableInt itemStatusIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemActionIcon(androidx.databinding.ObservableInt itemActionIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemDownloadProgress(androidx.databinding.ObservableInt itemDownloadProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemDownloadState(androidx.databinding.ObservableInt itemDownloadState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemAlpha(androidx.databinding.ObservableFloat itemAlpha, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 holds item.offlineVisible; its bit 0x80 feeds iconOne's visibility.
     */
    private boolean onChangeFavorite(androidx.databinding.ObservableBoolean itemOfflineVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemCacheStatus(androidx.databinding.ObservableInt itemCacheStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 also holds item.offlineVisible, so one change to it marks 0x200 as well, which drives
     * the subtitle and duration text colors.
     */
    private boolean onChangeLoading(androidx.databinding.ObservableBoolean itemOfflineVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem(app.album.AbstractMediaItem item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Re-points slot 10 at the new item, or drops it for null, then marks 0x400 so every
     * item-derived block runs; the nested observables are re-registered in executeBindings, not
     * here.
     */
    public void setItem(@Nullable app.album.AbstractMediaItem Item) {
        updateRegistration(10, Item);
        this.itemModel = Item;
        synchronized(this) {
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock; the extra bits set further down go only
        // into this local copy.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AbstractMediaItem itemModel = this.itemModel;
        // With a null item, alpha stays 0.0, so the frame is made fully transparent, and marked
        // stays false, so the box is unchecked.
        float itemAlpha = 0.0f;
        Drawable explicitDrawable = null;
        int iconOneVisibility = 0;
        int iconTwoVisibility = 0;
        int checkBoxVisibility = 0;
        boolean itemMarked = false;
        int itemStatusIcon = 0;
        int itemPlaceholderRes = 0;
        java.lang.String itemTransformUrl = null;
        java.lang.String itemDuration = null;
        int itemDownloadProgress = 0;
        int itemDownloadState = 0;
        java.lang.String itemTitle = null;
        java.lang.String itemCoverUrl = null;
        java.lang.String itemSubtitleText = null;
        int itemCacheStatus = 0;
        int itemActionIcon = 0;
        boolean itemOfflineVisible = false;

        if ((dirtyFlags & 0xfffL) != 0) {


            // Plain getters are read only when the item is replaced or on a full rebind, since no
            // observable reports their later changes.
            if ((dirtyFlags & 0xc00L) != 0) {
                boolean itemExplicit = false;
                    if (itemModel != null) {
                        itemPlaceholderRes = itemModel.getPlaceholderRes();
                        itemTransformUrl = itemModel.getTransformUrl();
                        itemDuration = itemModel.getDurationText();
                        itemExplicit = itemModel.isExplicit();
                        itemTitle = itemModel.getTitle();
                        itemCoverUrl = itemModel.getCoverUrl();
                        itemSubtitleText = itemModel.getSubtitleText();
                    }
                if((dirtyFlags & 0xc00L) != 0) {
                    if(itemExplicit) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                // read item.isExplicit() ? R.drawable.icon_explicit : null
                explicitDrawable = ((itemExplicit) ? (ContextDrawables.getDrawable(this.subtitleText.getContext(), R.drawable.icon_explicit)) : (null));
            }
            if ((dirtyFlags & 0xc01L) != 0) {
                ObservableBoolean itemSelectionModeField = null;
                boolean hideIconTwo = false;
                    if (itemModel != null) {
                        // read item.selectionMode
                        itemSelectionModeField = itemModel.selectionMode;
                    }
                    // Registering even a null field unregisters slot 0, so a previous item's
                    // selectionMode stops triggering rebinds.
                    updateRegistration(0, itemSelectionModeField);

                // With selectionMode true, iconTwo becomes GONE and the check box VISIBLE; with
                // false or a null field, the reverse.
                if (itemSelectionModeField != null) {
                    // read item.selectionMode.get()
                    hideIconTwo = itemSelectionModeField.get();
                }
                if((dirtyFlags & 0xc01L) != 0) {
                    if(hideIconTwo) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                // read !item.selectionMode.get()
                boolean hideCheckBox = !hideIconTwo;
                // read item.selectionMode.get() ? View.GONE : View.VISIBLE
                iconTwoVisibility = ((hideIconTwo) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                if((dirtyFlags & 0xc01L) != 0) {
                    if(hideCheckBox) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                // read !item.selectionMode.get() ? View.GONE : View.VISIBLE
                checkBoxVisibility = ((hideCheckBox) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                ObservableBoolean itemMarkedField = null;
                    if (itemModel != null) {
                        // read item.marked
                        itemMarkedField = itemModel.marked;
                    }
                    updateRegistration(1, itemMarkedField);


                if (itemMarkedField != null) {
                    // read item.marked.get()
                    itemMarked = itemMarkedField.get();
                }
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                ObservableInt itemStatusIconField = null;
                    if (itemModel != null) {
                        // read item.statusIcon
                        itemStatusIconField = itemModel.statusIcon;
                    }
                    updateRegistration(2, itemStatusIconField);


                if (itemStatusIconField != null) {
                    // read item.statusIcon.get()
                    itemStatusIcon = itemStatusIconField.get();
                }
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                ObservableInt itemActionIconField = null;
                    if (itemModel != null) {
                        // read item.actionIcon
                        itemActionIconField = itemModel.actionIcon;
                    }
                    updateRegistration(3, itemActionIconField);


                if (itemActionIconField != null) {
                    // read item.actionIcon.get()
                    itemActionIcon = itemActionIconField.get();
                }
            }
            // Progress, state and cache status share one block because bindLevelIndicator takes
            // all three, so a change to any one re-reads and re-registers all of them (0x10, 0x20
            // and 0x100 plus 0x400 and 0x800 give 0xd30).
            if ((dirtyFlags & 0xd30L) != 0) {
                ObservableInt itemDownloadProgressField = null;
                ObservableInt itemDownloadStateField = null;
                ObservableInt itemCacheStatusField = null;
                    if (itemModel != null) {
                        // read item.downloadProgress
                        itemDownloadProgressField = itemModel.downloadProgress;
                        // read item.downloadState
                        itemDownloadStateField = itemModel.downloadState;
                        // read item.cacheStatus
                        itemCacheStatusField = itemModel.cacheStatus;
                    }
                    updateRegistration(4, itemDownloadProgressField);
                    updateRegistration(5, itemDownloadStateField);
                    updateRegistration(8, itemCacheStatusField);


                if (itemDownloadProgressField != null) {
                    itemDownloadProgress = itemDownloadProgressField.get();
                }
                if (itemDownloadStateField != null) {
                    itemDownloadState = itemDownloadStateField.get();
                }
                if (itemCacheStatusField != null) {
                    itemCacheStatus = itemCacheStatusField.get();
                }
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                ObservableFloat itemAlphaField = null;
                    if (itemModel != null) {
                        // read item.alpha
                        itemAlphaField = itemModel.alpha;
                    }
                    updateRegistration(6, itemAlphaField);


                if (itemAlphaField != null) {
                    // read item.alpha.get()
                    itemAlpha = itemAlphaField.get();
                }
            }
            // This block and the 0xe00 block both read offlineVisible but register it in different
            // slots, 7 and 9, each feeding its own output.
            if ((dirtyFlags & 0xc80L) != 0) {
                ObservableBoolean itemOfflineVisibleField = null;
                boolean showIconOne = false;
                    if (itemModel != null) {
                        // read item.offlineVisible
                        itemOfflineVisibleField = itemModel.offlineVisible;
                    }
                    updateRegistration(7, itemOfflineVisibleField);


                if (itemOfflineVisibleField != null) {
                    // read item.offlineVisible.get()
                    showIconOne = itemOfflineVisibleField.get();
                }
                if((dirtyFlags & 0xc80L) != 0) {
                    if(showIconOne) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                // read item.offlineVisible.get() ? View.VISIBLE : View.GONE
                iconOneVisibility = ((showIconOne) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xe00L) != 0) {
                ObservableBoolean itemOfflineVisibleField = null;
                    if (itemModel != null) {
                        // read item.offlineVisible
                        itemOfflineVisibleField = itemModel.offlineVisible;
                    }
                    updateRegistration(9, itemOfflineVisibleField);


                if (itemOfflineVisibleField != null) {
                    // read item.offlineVisible.get()
                    itemOfflineVisible = itemOfflineVisibleField.get();
                }
            }
        }
        // CompoundButtonBindingAdapter.setChecked changes the box only when the value differs, so
        // the write-back from checkListener does not loop.
        if ((dirtyFlags & 0xc02L) != 0) {

                CompoundButtonBindingAdapter.setChecked(this.checkBox, itemMarked);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

                this.checkBox.setVisibility(checkBoxVisibility);
                this.iconTwo.setVisibility(iconTwoVisibility);
        }
        // Runs only on a full rebind; the one listener serves every item because it reads
        // itemModel at the moment of each change.
        if ((dirtyFlags & 0x800L) != 0) {

                CompoundButtonBindingAdapter.setListeners(this.checkBox, null, checkListener);
        }
        if ((dirtyFlags & 0xc00L) != 0) {

                TextBindingAdapter.setText(this.titleText, itemTitle);
                BindingAdapters.bindCoverViewWithTransform(this.coverImageView, itemCoverUrl, itemPlaceholderRes, itemTransformUrl);
                TextBindingAdapter.setDrawable(this.subtitleText, explicitDrawable);
                TextBindingAdapter.setText(this.subtitleText, itemSubtitleText);
                TextBindingAdapter.setText(this.durationText, itemDuration);
        }
        // iconOne takes its description from statusIcon and its level from the download block,
        // while iconThree below takes both image and description from actionIcon.
        if ((dirtyFlags & 0xc04L) != 0) {

                BindingAdapters.bindOfflineModeDescription(this.iconOne, itemStatusIcon);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

                this.iconOne.setVisibility(iconOneVisibility);
        }
        if ((dirtyFlags & 0xd30L) != 0) {

                BindingAdapters.bindLevelIndicator(this.iconOne, itemDownloadProgress, itemDownloadState, itemCacheStatus);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

                BindingAdapters.bindImageResource(this.iconThree, itemActionIcon);
                BindingAdapters.bindOfflineModeDescription(this.iconThree, itemActionIcon);
        }
        // View.setAlpha exists from API 11, so alpha is applied only when the build SDK reaches
        // it.
        if ((dirtyFlags & 0xc40L) != 0 && androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 11) {

                this.contentFrame.setAlpha(itemAlpha);
        }
        // The same offlineVisible value colors both texts; only the last argument differs, true
        // for the subtitle and false for the duration.
        if ((dirtyFlags & 0xe00L) != 0) {

                BindingAdapters.bindTextColor(this.subtitleText, itemOfflineVisible, true);
                BindingAdapters.bindTextColor(this.durationText, itemOfflineVisible, false);
        }
    }

}

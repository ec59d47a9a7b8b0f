/*
 * Binds a song row's views to one AbstractMediaItem and keeps them in step with the item's
 * observables. setItem or a change callback sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then snapshots and clears those bits and reads only the values whose masks
 * match. It re-registers each observable it reads so later changes come back through
 * onFieldChange, and writes the results into the views. The check box also feeds back: its inverse
 * listener writes the checked state into the item's marked observable, which marks bit 0x2 for the
 * next pass.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import app.album.AbstractMediaItem;
import app.carousel.BaseCarouselItem;
import app.paging.BindingAdapters;

import com.sysabex.gncplay.AppResources;

/**
 * Binds one AbstractMediaItem to a song row. Each observable the item exposes has a field index n
 * (0–11) with dirty bit 1 << n. The item itself is index 12 (0x1000), and 0x2000 marks the first
 * pass. Each mask in executeBindings combines 0x3000 with the bits of the observables its expression reads.
 */
public class SongItemBinding extends MediaItemRowBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views that no expression touches are found by id; their slots 10 to 12 follow the tagged
        // views in slots 0 to 9, and mapBindings fills an array of 13.
        sViewsWithIds.put(AppResources.ViewIds.contentView, 10);
        sViewsWithIds.put(AppResources.ViewIds.rvLeftOperationsView, 11);
        sViewsWithIds.put(AppResources.ViewIds.llRight, 12);
    }

    /**
     * -1L keeps hasPendingBindings true until invalidateAll in the constructor replaces it with 0x2000.
     */
    private long mDirtyFlags = -1L;

    /**
     * The root FrameLayout has no parameter in the superclass constructor, so this class keeps it
     * itself; only the alpha binding writes to it.
     */
    @NonNull
    private final FrameLayout rootFrame;

    public SongItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private SongItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 matches the observed field indices 0–12 that onFieldChange dispatches.
        super(bindingComponent, root, 13
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (com.sysabex.gncplay.viewModel.FizyImageCoverView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[11]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[5]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[4]
            );
        // Each bound view was located by mapBindings through its layout tag; the tag is cleared
        // once the view is captured.
        this.selectCheck.setTag(null);
        this.playIcon.setTag(null);
        this.optionsIcon.setTag(null);
        this.coverView.setTag(null);
        this.overflowButton.setTag(null);
        this.explicitIcon.setTag(null);
        this.downloadIcon.setTag(null);
        // rootFrame is final and can only be set here, after super() returns; it comes from slot 0
        // like the root of any tagged layout.
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        // setRootTag links the root view to this binding so the binding can be found from the
        // view; invalidateAll then requests the first pass with only bit 0x2000 set.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Every handler below reacts only to change id 0. Any other id returns false and
     * leaves the flags alone.
     */
    private boolean onChangeItemMarked(ObservableBoolean itemMarked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 matches mask 0x300d, so the options block rereads optionsVisibility, and through
     * 0x300c the play icon is recomputed from both values; the explicit icon mask 0x3009 does not
     * include it.
     */
    private boolean onChangeItemPlaying(ObservableBoolean itemPlaying, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x1 reaches masks 0x3001 (check box visibility), 0x300d (options block) and 0x3009
     * (explicit icon), but not 0x300c, so the play icon is left as it is.
     */
    private boolean onChangeItemSelectionMode(ObservableBoolean itemSelectionMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x800 only recolours the title and subtitle texts through mask 0x3800.
     */
    private boolean onChangeItemOfflineVisible(ObservableBoolean itemOfflineVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemDownloadState(ObservableInt itemDownloadState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 only recalls bindOfflineModeDescription on the overflow button through mask 0x3010.
     */
    private boolean onChangeItemStatusIcon(ObservableInt itemStatusIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemCacheStatus(ObservableInt itemCacheStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x200 only updates the overflow button's visibility through mask 0x3200.
     */
    private boolean onChangeItemIconVisible(ObservableBoolean itemIconVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 updates the download icon's image and description together under mask 0x3020.
     */
    private boolean onChangeItemActionIcon(ObservableInt itemActionIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only the whole-object signal marks the item. Because 0x1000 lies in every mask, such a
     * change rebinds every view and re-registers every observable of the item.
     */
    private boolean onChangeItem(AbstractMediaItem item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100 only reapplies the root frame's alpha through mask 0x3100.
     */
    private boolean onChangeItemAlpha(ObservableFloat itemAlpha, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 drives three masks: 0x3008 for the options icon, 0x300c for the play icon and 0x3009
     * for the explicit icon.
     */
    private boolean onChangeItemOptionsVisibility(ObservableInt itemOptionsVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemDownloadProgress(ObservableInt itemDownloadProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * updateRegistration index 12 and bit 0x1000 pair with onFieldChange case 12, and 7 is the id setVariable routes here.
     */
    public void setItem(@Nullable AbstractMediaItem Item) {
        updateRegistration(12, Item);
        // updateRegistration above moves the listener from the previous item to this one, so
        // callbacks from the old item stop marking 0x1000; a null item just drops it.
        this.coverModel = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(7);
        // requestRebind schedules executeBindings instead of running it now, so a new item and
        // several observable changes before the next frame end in one pass.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a callback that fires while views are being
        // written sets fresh bits in mDirtyFlags and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Each value starts at a default (null, 0, false or 0f) and keeps it when the item or its
        // observable is null. For example, a null item on the first pass gives alpha 0f and
        // options visibility 0, which is View.VISIBLE. The play and explicit icons then end up
        // GONE, and so do the check box and the overflow button.
        AbstractMediaItem itemViewModel = this.coverModel;
        float itemAlphaGet = 0f;
        java.lang.String itemTitleText = null;
        int itemCacheStatusGet = 0;
        int itemSelectionModeVisibility = 0;
        boolean itemOptionsVisibilityIsZero = false;
        Drawable itemExplicitDrawable = null;
        java.lang.String itemDurationText = null;
        int itemDownloadStateGet = 0;
        java.lang.String itemCoverUrl = null;
        boolean itemSelectionModeGet = false;
        int itemDownloadProgressGet = 0;
        java.lang.String itemDescription = null;
        boolean itemMarkedGet = false;
        int itemOptionsVisibilityGet = 0;
        int itemDefaultIconRes = 0;
        int itemIconVisibleVisibility = 0;
        ObservableBoolean itemSelectionModeObservable = null;
        int itemStatusIconGet = 0;
        int itemActionIconGet = 0;
        boolean itemOfflineVisibleGet = false;

        // 0x3fff covers indices 0 to 12 plus 0x2000, and every inner mask also contains 0x3000, so
        // a new item or the first pass runs every block below.
        if ((dirtyFlags & 0x3fffL) != 0) {
            // The item's plain getters are not observable, so they are read only when the item
            // itself changed or on the first pass.
            if ((dirtyFlags & 0x3000L) != 0) {
                boolean itemExplicit = false;
                if (itemViewModel != null) {
                    itemDefaultIconRes = itemViewModel.getDefaultIconRes();
                    itemDescription = itemViewModel.getDescription();
                    itemDurationText = itemViewModel.getDurationText();
                    itemExplicit = itemViewModel.isExplicit();
                    itemCoverUrl = itemViewModel.getCoverUrl();
                    itemTitleText = itemViewModel.getTitleText();
                }
                // This bit and the similar ones set in later branches go into the local copy only,
                // recording which side of a conditional was taken; none is written back to
                // mDirtyFlags.
                if ((dirtyFlags & 0x3000L) != 0) {
                    if (itemExplicit) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }

                // read Item.explicit ? icon_explicit : null
                itemExplicitDrawable = itemExplicit ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.titleText.getContext(), AppResources.drawable.icon_explicit) : null;
            }
            // Re-registering index 0 whenever this block runs keeps the selection callback on the
            // current item's observable after a new item arrives.
            if ((dirtyFlags & 0x3001L) != 0) {
                // read Item.selectionMode
                if (itemViewModel != null) {
                    itemSelectionModeObservable = itemViewModel.selectionMode;
                }
                updateRegistration(0, itemSelectionModeObservable);

                if (itemSelectionModeObservable != null) {
                    itemSelectionModeGet = itemSelectionModeObservable.get();
                }
                if ((dirtyFlags & 0x3001L) != 0) {
                    if (itemSelectionModeGet) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }

                itemSelectionModeVisibility = itemSelectionModeGet ? View.VISIBLE : View.GONE;
            }
            // The marked value feeds setChecked on the check box further down.
            if ((dirtyFlags & 0x3002L) != 0) {
                // read Item.marked
                ObservableBoolean itemMarkedObservable = null;
                if (itemViewModel != null) {
                    itemMarkedObservable = itemViewModel.marked;
                }
                updateRegistration(1, itemMarkedObservable);

                if (itemMarkedObservable != null) {
                    itemMarkedGet = itemMarkedObservable.get();
                }
            }
            // Options visibility is also reread when playing (0x4) or selection mode (0x1)
            // changes, since the play icon and explicit icon rules below both need its comparison
            // with View.VISIBLE.
            if ((dirtyFlags & 0x300dL) != 0) {
                // read Item.optionsVisibility
                ObservableInt itemOptionsVisibilityObservable = null;
                if (itemViewModel != null) {
                    itemOptionsVisibilityObservable = itemViewModel.optionsVisibility;
                }
                updateRegistration(3, itemOptionsVisibilityObservable);

                if (itemOptionsVisibilityObservable != null) {
                    itemOptionsVisibilityGet = itemOptionsVisibilityObservable.get();
                }

                // View.VISIBLE is 0, so this is true when the observable reports 0, and also when
                // the item or the observable is null and the default 0 remains.
                itemOptionsVisibilityIsZero = itemOptionsVisibilityGet == View.VISIBLE;
                // With options visible, 0x20000 schedules the read of playing below; otherwise
                // playing is not read and the play icon becomes GONE.
                if ((dirtyFlags & 0x300cL) != 0) {
                    if (itemOptionsVisibilityIsZero) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                // With options not visible, 0x1000000 schedules a reread of selection mode below,
                // because the explicit icon then follows it.
                if ((dirtyFlags & 0x3009L) != 0) {
                    if (itemOptionsVisibilityIsZero) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x3010L) != 0) {
                // read Item.statusIcon
                ObservableInt itemStatusIconObservable = null;
                if (itemViewModel != null) {
                    itemStatusIconObservable = itemViewModel.statusIcon;
                }
                updateRegistration(4, itemStatusIconObservable);

                if (itemStatusIconObservable != null) {
                    itemStatusIconGet = itemStatusIconObservable.get();
                }
            }
            if ((dirtyFlags & 0x3020L) != 0) {
                // read Item.actionIcon
                ObservableInt itemActionIconObservable = null;
                if (itemViewModel != null) {
                    itemActionIconObservable = itemViewModel.actionIcon;
                }
                updateRegistration(5, itemActionIconObservable);

                if (itemActionIconObservable != null) {
                    itemActionIconGet = itemActionIconObservable.get();
                }
            }
            // 0x34c0 is 0x3000 plus 0x40, 0x80 and 0x400, which are indices 6, 7 and 10. A change
            // in downloadState alone (0x80) still rereads all three, because bindLevelIndicator
            // takes them together.
            if ((dirtyFlags & 0x34c0L) != 0) {
                // read Item.downloadProgress, Item.downloadState and Item.cacheStatus
                ObservableInt itemDownloadProgressObservable = null;
                ObservableInt itemDownloadStateObservable = null;
                ObservableInt itemCacheStatusObservable = null;
                if (itemViewModel != null) {
                    itemDownloadProgressObservable = itemViewModel.downloadProgress;
                    itemDownloadStateObservable = itemViewModel.downloadState;
                    itemCacheStatusObservable = itemViewModel.cacheStatus;
                }
                updateRegistration(6, itemDownloadProgressObservable);
                updateRegistration(7, itemDownloadStateObservable);
                updateRegistration(10, itemCacheStatusObservable);

                if (itemDownloadProgressObservable != null) {
                    itemDownloadProgressGet = itemDownloadProgressObservable.get();
                }
                if (itemDownloadStateObservable != null) {
                    itemDownloadStateGet = itemDownloadStateObservable.get();
                }
                if (itemCacheStatusObservable != null) {
                    itemCacheStatusGet = itemCacheStatusObservable.get();
                }
            }
            if ((dirtyFlags & 0x3100L) != 0) {
                // read Item.alpha
                ObservableFloat itemAlphaObservable = null;
                if (itemViewModel != null) {
                    itemAlphaObservable = itemViewModel.alpha;
                }
                updateRegistration(8, itemAlphaObservable);

                if (itemAlphaObservable != null) {
                    itemAlphaGet = itemAlphaObservable.get();
                }
            }
            // The boolean becomes VISIBLE or GONE for the overflow button.
            if ((dirtyFlags & 0x3200L) != 0) {
                // read Item.iconVisible
                ObservableBoolean itemIconVisibleObservable = null;
                if (itemViewModel != null) {
                    itemIconVisibleObservable = itemViewModel.iconVisible;
                }
                updateRegistration(9, itemIconVisibleObservable);

                boolean itemIconVisibleGet = false;
                if (itemIconVisibleObservable != null) {
                    itemIconVisibleGet = itemIconVisibleObservable.get();
                }
                if ((dirtyFlags & 0x3200L) != 0) {
                    if (itemIconVisibleGet) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }

                itemIconVisibleVisibility = itemIconVisibleGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x3800L) != 0) {
                // read Item.offlineVisible
                ObservableBoolean itemOfflineVisibleObservable = null;
                if (itemViewModel != null) {
                    itemOfflineVisibleObservable = itemViewModel.offlineVisible;
                }
                updateRegistration(11, itemOfflineVisibleObservable);

                if (itemOfflineVisibleObservable != null) {
                    itemOfflineVisibleGet = itemOfflineVisibleObservable.get();
                }
            }
        }
        // Covers the case where only options visibility changed (0x8): the 0x3001 block was
        // skipped, yet the explicit icon needs the current selection mode. Example: options go
        // from VISIBLE to GONE while selection mode is true. Bit 0x1000000 is set, selection mode
        // reads true, and the explicit icon stays GONE.
        if ((dirtyFlags & 0x1000000L) != 0) {
            // read Item.selectionMode
            if (itemViewModel != null) {
                itemSelectionModeObservable = itemViewModel.selectionMode;
            }
            updateRegistration(0, itemSelectionModeObservable);

            if (itemSelectionModeObservable != null) {
                itemSelectionModeGet = itemSelectionModeObservable.get();
            }
            if ((dirtyFlags & 0x3001L) != 0) {
                if (itemSelectionModeGet) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }
        }
        boolean itemPlayingGet = false;
        // Playable matters only when options visibility is 0, so index 2 is passed to updateRegistration only on
        // this path.
        if ((dirtyFlags & 0x20000L) != 0) {
            // read Item.playing
            ObservableBoolean itemPlayingObservable = null;
            if (itemViewModel != null) {
                itemPlayingObservable = itemViewModel.playing;
            }
            updateRegistration(2, itemPlayingObservable);

            if (itemPlayingObservable != null) {
                itemPlayingGet = itemPlayingObservable.get();
            }
        }
        // Example: options VISIBLE and playing true show the play icon; options GONE, or playing
        // false, hide it with GONE.
        int itemPlayIconVisibility = 0;
        if ((dirtyFlags & 0x300cL) != 0) {
            // optionsVisibility == 0 ? playable : false
            boolean itemShowPlayIcon = itemOptionsVisibilityIsZero ? itemPlayingGet : false;
            if ((dirtyFlags & 0x300cL) != 0) {
                if (itemShowPlayIcon) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            itemPlayIconVisibility = itemShowPlayIcon ? View.VISIBLE : View.GONE;
        }
        // The explicit icon is VISIBLE only when options are not visible and selection mode is
        // off; for example, options GONE with selection mode false gives VISIBLE.
        int itemExplicitIconVisibility = 0;
        if ((dirtyFlags & 0x3009L) != 0) {
            // optionsVisibility == 0 ? true : selectable
            boolean itemHideExplicitIcon = itemOptionsVisibilityIsZero ? true : itemSelectionModeGet;
            if ((dirtyFlags & 0x3009L) != 0) {
                if (itemHideExplicitIcon) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            itemExplicitIconVisibility = itemHideExplicitIcon ? View.GONE : View.VISIBLE;
        }
        // CompoundButtonBindingAdapter.setChecked changes the box only when the value differs, so
        // the write-back from checkedChangeListener ends here instead of calling itself again.
        if ((dirtyFlags & 0x3002L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.selectCheck, itemMarkedGet);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            this.selectCheck.setVisibility(itemSelectionModeVisibility);
        }
        // 0x2000 comes only from invalidateAll, so the listener is attached once, on the first pass. Its
        // field initializer runs right after the superclass constructor returns, before the
        // constructor body calls invalidateAll.
        if ((dirtyFlags & 0x2000L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.selectCheck, null, checkedChangeListener);
        }
        if ((dirtyFlags & 0x300cL) != 0) {
            this.playIcon.setVisibility(itemPlayIconVisibility);
        }
        // The options observable's raw int goes straight to setVisibility, so it has to hold a
        // View visibility constant.
        if ((dirtyFlags & 0x3008L) != 0) {
            this.optionsIcon.setVisibility(itemOptionsVisibilityGet);
        }
        if ((dirtyFlags & 0x3000L) != 0) {
            // Cover, title, explicit drawable and subtitle come from the plain getters, so they
            // refresh only with a new item or on the first pass.
            BindingAdapters.bindCoverViewWithTransform(this.coverView, itemCoverUrl, itemDefaultIconRes, itemDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.titleText, itemExplicitDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemTitleText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, itemDurationText);
        }
        if ((dirtyFlags & 0x3010L) != 0) {
            // The overflow button gets three independent writes: status icon description (0x3010),
            // visibility (0x3200) and level indicator (0x34c0). Each runs only when its own bits
            // are set.
            BindingAdapters.bindOfflineModeDescription(this.overflowButton, itemStatusIconGet);
        }
        if ((dirtyFlags & 0x3200L) != 0) {
            this.overflowButton.setVisibility(itemIconVisibleVisibility);
        }
        if ((dirtyFlags & 0x34c0L) != 0) {
            BindingAdapters.bindLevelIndicator(this.overflowButton, itemDownloadProgressGet, itemDownloadStateGet, itemCacheStatusGet);
        }
        if ((dirtyFlags & 0x3009L) != 0) {
            this.explicitIcon.setVisibility(itemExplicitIconVisibility);
        }
        if ((dirtyFlags & 0x3020L) != 0) {
            // The action icon value serves both as the image resource and as the input for the
            // description.
            BindingAdapters.bindImageResource(this.downloadIcon, itemActionIconGet);
            BindingAdapters.bindOfflineModeDescription(this.downloadIcon, itemActionIconGet);
        }
        // View.setAlpha exists from API 11 onward, hence the build SDK check.
        if ((dirtyFlags & 0x3100L) != 0 && androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 11) {
            this.rootFrame.setAlpha(itemAlphaGet);
        }
        if ((dirtyFlags & 0x3800L) != 0) {
            BindingAdapters.bindTextColor(this.titleText, itemOfflineVisibleGet, true);
            BindingAdapters.bindTextColor(this.subtitleText, itemOfflineVisibleGet, false);
        }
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
            // 8192 is 0x2000. Assigning it drops any pending bits, which loses nothing because
            // 0x2000 lies in every mask and so reruns all blocks.
            mDirtyFlags = 8192L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration in executeBindings or setItem; a
        // true result makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeItemSelectionMode((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeItemMarked((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeItemPlaying((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeItemOptionsVisibility((ObservableInt) object, fieldId);
            case 4 :
                return onChangeItemStatusIcon((ObservableInt) object, fieldId);
            case 5 :
                return onChangeItemActionIcon((ObservableInt) object, fieldId);
            case 6 :
                return onChangeItemDownloadProgress((ObservableInt) object, fieldId);
            case 7 :
                return onChangeItemDownloadState((ObservableInt) object, fieldId);
            case 8 :
                return onChangeItemAlpha((ObservableFloat) object, fieldId);
            case 9 :
                return onChangeItemIconVisible((ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeItemCacheStatus((ObservableInt) object, fieldId);
            case 11 :
                return onChangeItemOfflineVisible((ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeItem((AbstractMediaItem) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the id setItem also passes to notifyPropertyChanged; a value that is not an
        // AbstractMediaItem makes the cast throw ClassCastException.
        if (7 == variableId) {
            setItem((AbstractMediaItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    // Writes the check box state back into the item's marked observable
    private InverseBindingListener checkedChangeListener = new InverseBindingListener() {
        // Called through the check box listener attached on the first pass. It reads coverModel at
        // call time, so after setItem it writes into the new item.
        @Override
        public void onChange() {
            boolean selectCheckChecked;
            selectCheckChecked = selectCheck.isChecked();

                    // A null item or a null marked observable drops the change.
                    AbstractMediaItem item = coverModel;
                        if (item != null) {
                                ObservableBoolean itemMarked = item.marked;
                                if (itemMarked != null) {
                                        // Setting marked fires its callback into
                                        // onChangeItemMarked, which sets 0x2; the next pass then
                                        // calls setChecked with the value already shown.
                                        itemMarked.set(selectCheckChecked);
                                }
                        }
        }
    };
}

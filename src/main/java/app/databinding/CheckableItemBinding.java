/*
 * Binds one selectable media row to an AbstractMediaItem and to the ten observable fields it
 * exposes, each watched in its own listener slot. A field change sets that slot's dirty bit,
 * setting the item sets 0x400, and invalidateAll sets 0x800. executeBindings then takes a copy of
 * the bits, re-reads only the fields whose masks match, and pushes the values into the checkbox,
 * texts, icons, row alpha and text colours. The checkbox is two-way: checkListener copies its
 * state back into the item's marked field. mDirtyFlags is shared between the change handlers and
 * the binding pass, and both touch it only under the lock on this.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.album.AbstractMediaItem;
import app.carousel.BaseCarouselItem;
import app.paging.BindingAdapters;
import app.util.ContextDrawables;
import app.binding.TextBindingAdapter;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FizyTextView;

public class CheckableItemBinding extends SelectableItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // One bit per observed field; 0x400 marks the item itself, 0x800 forces a full rebind.
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the three layout containers are found by id, in slots 8 to 10; slots 0 to 7 are
        // found through their binding tags.
        sViewsWithIds.put(AppResources.ViewIds.contentView, 8);
        sViewsWithIds.put(AppResources.ViewIds.lyContent, 9);
        sViewsWithIds.put(AppResources.ViewIds.llRight, 10);
    }

    public CheckableItemBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Eleven slots, matching the casts in the private constructor.
        this(component, root, ViewDataBinding.mapBindings(component, root, 11, sIncludes, sViewsWithIds));
    }

    /**
     * Only a whole-value change (field id 0) marks the slot. Any other id returns false and
     * schedules no rebind. The same rule holds for every handler below.
     */
    private boolean onChangeItemSelectionMode(ObservableBoolean itemSelectionMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemOfflineVisible(ObservableBoolean itemOfflineVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemDownloadState(ObservableInt itemDownloadState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemStatusIcon(ObservableInt itemStatusIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 8 sets 0x100, which falls inside the 0xd30 level-indicator mask together with progress
     * and download state.
     */
    private boolean onChangeItemCacheStatus(ObservableInt itemCacheStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemIconVisible(ObservableBoolean itemIconVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemActionIcon(ObservableInt itemActionIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 10 watches the item itself; 0x400 is part of every value mask in executeBindings, so a
     * whole-object change re-reads all fields.
     */
    private boolean onChangeItem(AbstractMediaItem item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * 0x40 reapplies only the row alpha.
     */
    private boolean onChangeItemAlpha(ObservableFloat itemAlpha, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemDownloadProgress(ObservableInt itemDownloadProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 2 re-reads marked, including after checkListener has set it from a tap on the checkbox.
     */
    private boolean onChangeItemMarked(ObservableBoolean itemMarked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    public void setItem(@Nullable AbstractMediaItem item) {
        // Moving the slot 10 listener to the new item before storing it means notifications from a
        // previously bound item no longer mark this binding dirty.
        this.updateRegistration(10, item);
        this.item = item;
        synchronized (this) {
            this.mDirtyFlags |= 0x400L;
        }
        // Announces variable 7, the same id that setVariable routes here.
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String subtitle;
        int checkBoxVisibility;
        int badgeVisibility;
        String title;
        synchronized (this) {
            // The flags are copied and cleared under the lock; a change that lands mid-pass sets
            // its bit again and leads to another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The item is read once into a local, so the whole pass works from one item.
        AbstractMediaItem item = this.item;
        ObservableBoolean selectionModeItem = null;
        ObservableBoolean markedItem = null;
        // With item null the reads below keep these defaults, so a full rebind gives resource 0
        // for both icons, an unchecked box and alpha 0, which makes the root fully transparent.
        int imageRes = 0;
        ObservableInt statusIconItem = null;
        ObservableInt actionIconItem = null;
        ObservableInt downloadProgressItem = null;
        ObservableInt downloadStateItem = null;
        ObservableInt cacheStatusItem = null;
        ObservableFloat alphaItem = null;
        ObservableBoolean iconVisibleItem = null;
        ObservableBoolean offlineVisibleItem = null;
        String caption = null;
        int downloadProgressValue = 0;
        int downloadStateValue = 0;
        float alpha = 0.0f;
        boolean isIconVisible;
        boolean isOfflineVisible = false;
        boolean isChecked = false;
        boolean explicitCaption = false;
        Drawable explicitCaptionResource = null;
        int cacheStatusValue = 0;
        int trailingImageRes = 0;
        int iconImageViewVisibility = View.GONE;
        // Each block below tests its own slot bit ORed with 0xc00. For example a downloadState
        // change (0x20) enters only the 0xd30 block, while 0x400 or 0x800 enters them all.
        if ((0xfffL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0xc01L) != 0L) {
                if (item != null) {
                    selectionModeItem = item.selectionMode;
                }
                // Each block re-registers its slot against the current item's field, so swapping
                // items moves every listener, and a null field removes the registration.
                this.updateRegistration(0, selectionModeItem);
                boolean isVisible = selectionModeItem != null && selectionModeItem.get();
                if ((dirtyFlags & 0xc01L) != 0L) {
                    dirtyFlags |= isVisible ? 655360L : 327680L;
                }
                // Selection mode swaps the two views: in selection mode the checkbox shows and the
                // badge is gone, otherwise the reverse.
                checkBoxVisibility = isVisible ? View.VISIBLE : View.GONE;
                badgeVisibility = isVisible ? View.GONE : View.VISIBLE;
            } else {
                // These zeros mean VISIBLE, but this branch and the final else run only when 0xc01
                // is clear, and both views are written only under 0xc01.
                badgeVisibility = 0;
                checkBoxVisibility = 0;
            }
            if ((dirtyFlags & 0xc02L) != 0L) {
                if (item != null) {
                    markedItem = item.marked;
                }
                this.updateRegistration(1, markedItem);
                // The value reaches the checkbox through setChecked, and checkListener writes taps
                // back into the same marked field.
                isChecked = markedItem != null && markedItem.get();
            }
            if ((dirtyFlags & 0xc00L) != 0L) {
                if (item != null) {
                    // Title, subtitle and duration have no observable of their own, so they are
                    // re-read only when the item is set or the binding is fully invalidated.
                    caption = item.getDurationText();
                    explicitCaption = item.isExplicit();
                    subtitle = item.getSubtitleText();
                    title = item.getTitleText();
                } else {
                    subtitle = null;
                    explicitCaption = false;
                    caption = null;
                    title = null;
                }
                if ((dirtyFlags & 0xc00L) != 0L) {
                    dirtyFlags |= explicitCaption ? 32768L : 16384L;
                }
                // A non-explicit item leaves explicitCaptionResource null, and null is what
                // setDrawable receives for the subtitle.
                if (explicitCaption) {
                    explicitCaptionResource = ContextDrawables.getDrawable(this.subtitleText.getContext(), AppResources.drawable.icon_explicit);
                }
            } else {
                title = null;
                subtitle = null;
            }
            if ((dirtyFlags & 0xc04L) != 0L) {
                if (item != null) {
                    statusIconItem = item.statusIcon;
                }
                this.updateRegistration(2, statusIconItem);
                // With no status icon field the resource id passed on is 0.
                imageRes = statusIconItem != null ? statusIconItem.get() : 0;
            }
            if ((dirtyFlags & 0xc08L) != 0L) {
                if (item != null) {
                    actionIconItem = item.actionIcon;
                }
                this.updateRegistration(3, actionIconItem);
                trailingImageRes = actionIconItem != null ? actionIconItem.get() : 0;
            }
            // Download progress, download state and cache status feed one level indicator, so a
            // change in any of the three (0x10, 0x20, 0x100) re-reads all three.
            if ((dirtyFlags & 0xd30L) != 0L) {
                if (item != null) {
                    downloadProgressItem = item.downloadProgress;
                    downloadStateItem = item.downloadState;
                    cacheStatusItem = item.cacheStatus;
                }
                this.updateRegistration(4, downloadProgressItem);
                this.updateRegistration(5, downloadStateItem);
                this.updateRegistration(8, cacheStatusItem);
                // For example, progress 40, state 2 and cache status 0 reach bindLevelIndicator
                // together as (40, 2, 0).
                downloadProgressValue = downloadProgressItem != null ? downloadProgressItem.get() : 0;
                downloadStateValue = downloadStateItem != null ? downloadStateItem.get() : 0;
                cacheStatusValue = cacheStatusItem != null ? cacheStatusItem.get() : 0;
            }
            if ((dirtyFlags & 0xc40L) != 0L) {
                if (item != null) {
                    alphaItem = item.alpha;
                }
                this.updateRegistration(6, alphaItem);
                // A missing alpha field gives 0.0f, which makes the whole row transparent once
                // applied.
                alpha = alphaItem != null ? alphaItem.get() : 0.0f;
            }
            if ((dirtyFlags & 0xc80L) != 0L) {
                if (item != null) {
                    iconVisibleItem = item.iconVisible;
                }
                this.updateRegistration(7, iconVisibleItem);
                isIconVisible = iconVisibleItem != null && iconVisibleItem.get();
                if ((dirtyFlags & 0xc80L) != 0L) {
                    dirtyFlags |= isIconVisible ? 8192L : 4096L;
                }
                // iconImageViewVisibility starts as GONE, so the icon also hides when the item or
                // its iconVisible field is null.
                iconImageViewVisibility = isIconVisible ? View.VISIBLE : View.GONE;
            }
            // offlineVisible is slot 9 (bit 0x200) and only recolours the subtitle and duration
            // text.
            if ((dirtyFlags & 0xe00L) != 0L) {
                if (item != null) {
                    offlineVisibleItem = item.offlineVisible;
                }
                this.updateRegistration(9, offlineVisibleItem);
                // isOfflineVisible stays false when there is no item or no field.
                isOfflineVisible = offlineVisibleItem != null && offlineVisibleItem.get();
            }
        } else {
            checkBoxVisibility = 0;
            badgeVisibility = 0;
            title = null;
            subtitle = null;
        }
        if ((dirtyFlags & 0xc02L) != 0L) {
            // On a full rebind the checked state is set here, before the 0x800 block below
            // attaches checkListener.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, isChecked);
        }
        if ((dirtyFlags & 0xc01L) != 0L) {
            this.checkBox.setVisibility(checkBoxVisibility);
            this.badgeView.setVisibility(badgeVisibility);
        }
        if ((dirtyFlags & 0x800L) != 0L) {
            // Only the inverse listener is attached, with no extra checked-change listener, and
            // only on a full rebind because checkListener is one fixed object.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, this.checkListener);
        }
        if ((dirtyFlags & 0xc00L) != 0L) {
            TextBindingAdapter.setText(this.titleText, title);
            TextBindingAdapter.setDrawable(this.subtitleText, explicitCaptionResource);
            TextBindingAdapter.setText(this.subtitleText, subtitle);
            TextBindingAdapter.setText(this.durationText, caption);
        }
        if ((dirtyFlags & 0xc04L) != 0L) {
            // iconView takes three separate updates: this description from the status icon, its
            // visibility from iconVisible and the level indicator from the download fields.
            BindingAdapters.bindOfflineModeDescription(this.iconView, imageRes);
        }
        if ((0xc80L & dirtyFlags) != 0L) {
            this.iconView.setVisibility(iconImageViewVisibility);
        }
        if ((0xd30L & dirtyFlags) != 0L) {
            BindingAdapters.bindLevelIndicator(this.iconView, downloadProgressValue, downloadStateValue, cacheStatusValue);
        }
        if ((0xc08L & dirtyFlags) != 0L) {
            // The action icon resource sets both the trailing image and its description.
            BindingAdapters.bindImageResource(this.trailingIcon, trailingImageRes);
            BindingAdapters.bindOfflineModeDescription(this.trailingIcon, trailingImageRes);
        }
        // View.setAlpha needs API 11 or higher, hence the check on getBuildSdkInt.
        if ((0xc40L & dirtyFlags) != 0L && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.rootLayout.setAlpha(alpha);
        }
        if ((dirtyFlags & 0xe00L) != 0L) {
            // Both texts use the same offline flag; only the third argument differs, true for the
            // subtitle and false for the duration.
            BindingAdapters.bindTextColor(this.subtitleText, isOfflineVisible, true);
            BindingAdapters.bindTextColor(this.durationText, isOfflineVisible, false);
        }
    }

    // Writes the checkbox state back to the item (two-way binding).
    private InverseBindingListener checkListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The item is read on each change, so the value goes to whatever item is bound now.
            // With no item or no marked field, the change is dropped.
            boolean isChecked = checkBox.isChecked();
            AbstractMediaItem selectableItem = item;
            if (selectableItem != null) {
                ObservableBoolean markedItem = selectableItem.marked;
                if (markedItem != null) {
                    markedItem.set(isChecked);
                }
            }
        }
    };

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from the -1 initial value and the constructor's invalidateAll until the
            // first pass clears the flags.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs; 0x800 alone is enough because every mask in
            // executeBindings contains it.
            this.mDirtyFlags = 0x800L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case n sets bit 1 << n, e.g. slot 5 (downloadState) sets 0x20. Slot numbers must match
        // the updateRegistration calls in executeBindings.
        switch (localFieldId) {
            case 0:
                return this.onChangeItemSelectionMode((ObservableBoolean) object, fieldId);
            case 1:
                return this.onChangeItemMarked((ObservableBoolean) object, fieldId);
            case 2:
                return this.onChangeItemStatusIcon((ObservableInt) object, fieldId);
            case 3:
                return this.onChangeItemActionIcon((ObservableInt) object, fieldId);
            case 4:
                return this.onChangeItemDownloadProgress((ObservableInt) object, fieldId);
            case 5:
                return this.onChangeItemDownloadState((ObservableInt) object, fieldId);
            case 6:
                return this.onChangeItemAlpha((ObservableFloat) object, fieldId);
            case 7:
                return this.onChangeItemIconVisible((ObservableBoolean) object, fieldId);
            case 8:
                return this.onChangeItemCacheStatus((ObservableInt) object, fieldId);
            case 9:
                return this.onChangeItemOfflineVisible((ObservableBoolean) object, fieldId);
            case 10:
                return this.onChangeItem((AbstractMediaItem) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable 7, the item, is accepted; any other id returns false and changes nothing.
        if (7 == variableId) {
            this.setItem((AbstractMediaItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private CheckableItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The ten child views go to the superclass in its parameter order, not slot order, while
        // slot 0 stays here as rootLayout.
        super(component, root, 11, (CheckBox) bindings[1], (RelativeLayout) bindings[8], (FizyTextView) bindings[2], (ImageView) bindings[6], (ImageView) bindings[7], (ImageView) bindings[5], (LinearLayout) bindings[10], (LinearLayout) bindings[9], (FizyTextView) bindings[4], (FizyTextView) bindings[3]);
        this.checkBox.setTag(null);
        this.titleText.setTag(null);
        this.iconView.setTag(null);
        this.badgeView.setTag(null);
        this.trailingIcon.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.durationText.setTag(null);
        this.setRootTag(root);
        // invalidateAll sets 0x800 and requests the first rebind, which also attaches
        // checkListener.
        this.invalidateAll();
    }
}

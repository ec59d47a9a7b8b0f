/*
 * Binds one MediaItem's plain getters and observable fields to a row's checkbox, icons, cover and
 * two texts. setViewModel and each observable callback only set dirty bits and request a rebind.
 * executeBindings later copies and clears the bits under the lock, re-reads just the values behind
 * the set bits, re-registers the observables it read and pushes the results into the views. Some
 * views depend on several values: the play icon needs options visibility and the playing flag, and
 * the overflow button needs options visibility and selection mode. The checkbox writes its state
 * back through an inverse listener that the full-bind pass attaches.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import app.binding.TextBindingAdapter;
import app.carousel.BaseCarouselItem;
import com.sysabex.model.base.MediaItem;
import app.paging.BindingAdapters;
import app.util.ContextDrawables;

import com.sysabex.gncplay.AppResources;

/**
 * Binds one MediaItem to a selectable row. Each observable on the item has a local id and a dirty
 * bit: 0x1 selectionMode, 0x2 selected, 0x4 playIconVisible, 0x8 optionsVisibility, 0x10
 * statusIcon, 0x20 actionIcon, 0x40 downloadProgress, 0x80 downloadState, 0x100 alpha, 0x200
 * iconVisible, 0x400 cacheStatus, 0x800 highlighted and 0x1000 the item itself. 0x2000 is set
 * by invalidateAll. Bits from 0x4000 up are set only inside executeBindings, to record which
 * branch a derived value took.
 */
public class MediaItemRowBindingImpl extends SelectableMediaItemBinding  {

    /**
     * No included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id rather than by binding tag, placed in slots 11 to 13 of the fourteen-slot
     * bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(AppResources.ViewIds.rvLeftOperationsView, 11);
        sViewsWithIds.put(AppResources.ViewIds.mediacover, 12);
        sViewsWithIds.put(AppResources.ViewIds.llRight, 13);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    // Writes the checkbox state back into the item's selected flag.
    private InverseBindingListener checkListener = new InverseBindingListener() {
        // Runs when the checkbox changes; with no item bound, or an item whose selected field is
        // null, only the checkbox itself changes.
        @Override
        public void onChange() {
            boolean checked = checkBox.isChecked();
            BaseCarouselItem item = mViewModel;
            if(item != null) {
                ObservableBoolean selected = item.selected;
                if(selected != null) {
                    selected.set(checked);
                }
            }
        }
    };
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x2000 before
     * the first pass. Every read and write happens under synchronized(this).
     */
    private long dirtyFlags = -1;
    public MediaItemRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: index 0 is the root, 1 to 10 are tagged views and 11 to 13 come from
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    /**
     * Each of these callbacks reacts only to field id 0, which Observable primitives send when
     * their value is set. Returning true makes the base class schedule executeBindings, and any
     * other id returns false so no rebind is requested.
     */
    private boolean onChangeViewModelSelected(ObservableBoolean viewModelSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x4 appears only in masks 0x300d and 0x300c, so a change here rechecks options
     * visibility and recomputes the play icon.
     */
    private boolean onChangeViewModelPlayIconVisible(ObservableBoolean viewModelPlaying, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * 0x1 is part of masks 0x3001, 0x3009 and 0x300d, so a selection mode change can move the
     * checkbox, the overflow button and the options recheck.
     */
    private boolean onChangeViewModelSelectionMode(ObservableBoolean viewModelSelectionMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Registered under id 11 on the item's playing flag; 0x800 drives only the title and subtitle
     * colours.
     */
    private boolean onChangeViewModelHighlighted(ObservableBoolean viewModelPlaying, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelDownloadState(ObservableInt viewModelDownloadState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * 0x10 only rebinds the image resource of icon2.
     */
    private boolean onChangeViewModelStatusIcon(ObservableInt viewModelStatusIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelCacheStatus(ObservableInt viewModelCacheStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    /**
     * 0x200 only changes icon2's visibility.
     */
    private boolean onChangeViewModelIconVisible(ObservableBoolean viewModelIconVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    /**
     * 0x20 rebinds both the content description and the image of icon4 from the same int.
     */
    private boolean onChangeViewModelActionIcon(ObservableInt viewModelActionIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Called for the item itself under id 12. Only a whole-object notification marks 0x1000, so
     * only that refreshes the title, subtitle, cover and explicit flag, which have no observables
     * of their own.
     */
    private boolean onChangeViewModel(MediaItem viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }

    /**
     * 0x100 only reapplies the row's alpha.
     */
    private boolean onChangeViewModelAlpha(ObservableFloat viewModelAlpha, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * 0x8 is in masks 0x300d, 0x3008, 0x300c and 0x3009, so one change can update the options
     * icon, the play icon and the overflow button.
     */
    private boolean onChangeViewModelOptionsVisibility(ObservableInt viewModelOptionsVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelDownloadProgress(ObservableInt viewModelDownloadProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Registers the new item under id 12, which replaces the listener on any previous item. It
     * then marks 0x1000, so the next pass reads every value from the new item and moves each
     * observable registration onto it. notifyPropertyChanged uses the same id 7 that setVariable
     * accepts.
     */
    public void setViewModel(@Nullable MediaItem viewModel) {
        updateRegistration(12, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /** Executes pending bindings for changed fields. */
    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a callback that fires while views are being
        // updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags;
        synchronized(this) {
                dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
        }
        MediaItem viewModel = this.mViewModel;
        float viewModelAlpha = 0.0F;
        boolean selectionModeState;
        int badgeShown;
        boolean selectedState;
        String viewModelTitle;
        int offlineIconVisibility;
        int viewModelDownloadProgressGet;
        String viewModelCoverUrl;
        int viewModelCacheStatusGet;
        String viewModelSubtitle;
        int viewModelDownloadStateGet;
        int selectCheckVisibility;
        Drawable explicitDrawable;
        int badgeVisibility;
        int coverPlaceholder;
        int levelIndicatorVisibility;
        ObservableBoolean viewModelSelectionMode;
        int viewModelStatusIconGet;
        int viewModelActionIconGet;
        boolean highlightedState;
        // 0x3fff covers every source bit from 0x1 to 0x2000; when none is set, no derived bit can
        // be set either, so the pass binds nothing.
        if ((dirtyFlags & 0x3fffL) != 0) {
            // Only a new item (0x1000) or a full invalidate (0x2000) re-reads the plain getters.
            // offlineVisible is read with get() but not registered, so a later change to it
            // appears only on one of those two passes.
            long viewModelDirty = dirtyFlags & 0x3000L;
            if (viewModelDirty != 0) {
                boolean viewModelOfflineVisibleGet;
                boolean viewModelExplicit;
                if (viewModel != null) {
                    coverPlaceholder = viewModel.getPlaceholderResId();
                    viewModelOfflineVisibleGet = viewModel.offlineVisible.get();
                    viewModelSubtitle = viewModel.getSubtitle();
                    viewModelExplicit = viewModel.isExplicit();
                    viewModelCoverUrl = viewModel.getCoverUrl();
                    viewModelTitle = viewModel.getTitle();
                } else {
                    // With no item the placeholder is 0, the texts and cover url are null and both
                    // flags are false, so the offline icon is GONE and no explicit drawable is
                    // set.
                    coverPlaceholder = 0;
                    viewModelOfflineVisibleGet = false;
                    viewModelExplicit = false;
                    viewModelSubtitle = null;
                    viewModelCoverUrl = null;
                    viewModelTitle = null;
                }
                if (viewModelDirty != 0) {
                    // Branch bits set here and in the next step exist only in the local copy and
                    // vanish when the pass returns.
                    dirtyFlags |= viewModelOfflineVisibleGet ? 2097152L : 1048576L;
                }
                if ((dirtyFlags & 0x3000L) != 0) {
                    dirtyFlags |= viewModelExplicit ? 33554432L : 16777216L;
                }
                if (viewModelOfflineVisibleGet) {
                    offlineIconVisibility = View.VISIBLE;
                } else {
                    offlineIconVisibility = View.GONE;
                }
                if (viewModelExplicit) {
                    // Loaded through the title view's context on every pass with 0x1000 or 0x2000
                    // where the item is explicit.
                    explicitDrawable = ContextDrawables.getDrawable(this.titleText.getContext(), AppResources.drawable.icon_explicit);
                } else {
                    explicitDrawable = null;
                }
            } else {
                offlineIconVisibility = 0;
                coverPlaceholder = 0;
                explicitDrawable = null;
                viewModelSubtitle = null;
                viewModelCoverUrl = null;
                viewModelTitle = null;
            }
            // Any bit in 0x3001 re-reads selection mode; updateRegistration(0, ...) moves the
            // listener to the current item's observable, or drops it when the item or field is
            // null.
            long selectionModeDirty = dirtyFlags & 0x3001L;
            if (selectionModeDirty != 0) {
                if (viewModel != null) {
                    viewModelSelectionMode = viewModel.selectionMode;
                } else {
                    viewModelSelectionMode = null;
                }
                updateRegistration(0, viewModelSelectionMode);
                if (viewModelSelectionMode != null) {
                    selectionModeState = viewModelSelectionMode.get();
                } else {
                    selectionModeState = false;
                }
                if (selectionModeDirty != 0) {
                    if (selectionModeState) {
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
                // Example: selectionMode true gives VISIBLE, so the checkbox shows; false or a
                // missing observable gives GONE.
                if (selectionModeState) {
                    selectCheckVisibility = View.VISIBLE;
                } else {
                    selectCheckVisibility = View.GONE;
                }
            } else {
                selectCheckVisibility = 0;
                selectionModeState = false;
                viewModelSelectionMode = null;
            }
            // selected is registered under id 1; a missing item or field reads as unchecked.
            if ((dirtyFlags & 0x3002L) != 0) {
                ObservableBoolean viewModelSelected;
                if (viewModel != null) {
                    viewModelSelected = viewModel.selected;
                } else {
                    viewModelSelected = null;
                }
                updateRegistration(1, viewModelSelected);
                if (viewModelSelected != null) {
                    selectedState = viewModelSelected.get();
                } else {
                    selectedState = false;
                }
            } else {
                selectedState = false;
            }
            // 0x300d is the union of 0x300c and 0x3009, so options visibility is read whenever the
            // play icon or the overflow button must be recomputed.
            if ((dirtyFlags & 0x300dL) != 0) {
                ObservableInt viewModelOptionsVisibility;
                if (viewModel != null) {
                    viewModelOptionsVisibility = viewModel.optionsVisibility;
                } else {
                    viewModelOptionsVisibility = null;
                }
                updateRegistration(3, viewModelOptionsVisibility);
                if (viewModelOptionsVisibility != null) {
                    badgeVisibility = viewModelOptionsVisibility.get();
                } else {
                    // A missing optionsVisibility yields 0, which equals View.VISIBLE, so
                    // badgeShown becomes 1 in that case.
                    badgeVisibility = 0;
                }
                if (badgeVisibility == View.VISIBLE) {
                    badgeShown = 1;
                } else {
                    badgeShown = 0;
                }
                // 0x20000, set when the badge is shown, is what the playing-flag read further down
                // checks for.
                if ((dirtyFlags & 0x300cL) != 0) {
                    if (badgeShown != 0) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                // 0x4000000, set when the badge is hidden, is what the selection mode re-read
                // below checks for.
                if ((dirtyFlags & 0x3009L) != 0) {
                    if (badgeShown != 0) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
            } else {
                badgeVisibility = 0;
                badgeShown = 0;
            }
            if ((dirtyFlags & 0x3010L) != 0) {
                ObservableInt viewModelStatusIcon;
                if (viewModel != null) {
                    viewModelStatusIcon = viewModel.statusIcon;
                } else {
                    viewModelStatusIcon = null;
                }
                // Status icon is registered under id 4; missing reads as resource 0.
                updateRegistration(4, viewModelStatusIcon);
                if (viewModelStatusIcon != null) {
                    viewModelStatusIconGet = viewModelStatusIcon.get();
                } else {
                    viewModelStatusIconGet = 0;
                }
            } else {
                viewModelStatusIconGet = 0;
            }
            if ((dirtyFlags & 0x3020L) != 0) {
                ObservableInt viewModelActionIcon;
                if (viewModel != null) {
                    viewModelActionIcon = viewModel.actionIcon;
                } else {
                    viewModelActionIcon = null;
                }
                updateRegistration(5, viewModelActionIcon);
                if (viewModelActionIcon != null) {
                    viewModelActionIconGet = viewModelActionIcon.get();
                } else {
                    viewModelActionIconGet = 0;
                }
            } else {
                viewModelActionIconGet = 0;
            }
            // downloadProgress, downloadState and cacheStatus feed one setLevels call. A change to
            // any of the three (0x40, 0x80, 0x400) therefore re-reads all of them.
            if ((dirtyFlags & 0x34c0L) != 0) {
                ObservableInt viewModelDownloadProgress;
                ObservableInt viewModelDownloadState;
                ObservableInt viewModelCacheStatus;
                if (viewModel != null) {
                    viewModelDownloadProgress = viewModel.downloadProgress;
                    viewModelDownloadState = viewModel.downloadState;
                    viewModelCacheStatus = viewModel.cacheStatus;
                } else {
                    viewModelDownloadState = null;
                    viewModelCacheStatus = null;
                    viewModelDownloadProgress = null;
                }
                // Registered under ids 6, 7 and 10; missing values read as 0 and are still passed
                // to bindLevelIndicator.
                updateRegistration(6, viewModelDownloadProgress);
                updateRegistration(7, viewModelDownloadState);
                updateRegistration(10, viewModelCacheStatus);
                if (viewModelDownloadProgress != null) {
                    viewModelDownloadProgressGet = viewModelDownloadProgress.get();
                } else {
                    viewModelDownloadProgressGet = 0;
                }
                if (viewModelDownloadState != null) {
                    viewModelDownloadStateGet = viewModelDownloadState.get();
                } else {
                    viewModelDownloadStateGet = 0;
                }
                if (viewModelCacheStatus != null) {
                    viewModelCacheStatusGet = viewModelCacheStatus.get();
                } else {
                    viewModelCacheStatusGet = 0;
                }
            } else {
                viewModelDownloadStateGet = 0;
                viewModelCacheStatusGet = 0;
                viewModelDownloadProgressGet = 0;
            }
            // When the item or its alpha field is missing, viewModelAlpha keeps its initial 0.0,
            // so the row is set fully transparent.
            if ((dirtyFlags & 0x3100L) != 0) {
                ObservableFloat viewModelAlphaObservable;
                if (viewModel != null) {
                    viewModelAlphaObservable = viewModel.alpha;
                } else {
                    viewModelAlphaObservable = null;
                }
                updateRegistration(8, viewModelAlphaObservable);
                if (viewModelAlphaObservable != null) {
                    viewModelAlpha = viewModelAlphaObservable.get();
                }
            }
            // iconVisible is registered under id 9: true gives VISIBLE and false or missing gives
            // GONE for icon2.
            long levelIndicatorVisibleDirty = dirtyFlags & 0x3200L;
            if (levelIndicatorVisibleDirty != 0) {
                ObservableBoolean viewModelIconVisible;
                if (viewModel != null) {
                    viewModelIconVisible = viewModel.iconVisible;
                } else {
                    viewModelIconVisible = null;
                }
                updateRegistration(9, viewModelIconVisible);
                boolean levelIndicatorVisibleState;
                if (viewModelIconVisible != null) {
                    levelIndicatorVisibleState = viewModelIconVisible.get();
                } else {
                    levelIndicatorVisibleState = false;
                }
                if (levelIndicatorVisibleDirty != 0) {
                    dirtyFlags |= levelIndicatorVisibleState ? 8388608L : 4194304L;
                }
                if (!levelIndicatorVisibleState) {
                    levelIndicatorVisibility = View.GONE;
                } else {
                    levelIndicatorVisibility = View.VISIBLE;
                }
            } else {
                levelIndicatorVisibility = 0;
            }
            // playing is read under id 11 for the text colours; a missing item leaves
            // highlightedState false.
            if ((dirtyFlags & 0x3800L) != 0) {
                ObservableBoolean viewModelPlaying;
                if (viewModel != null) {
                    viewModelPlaying = viewModel.playing;
                } else {
                    viewModelPlaying = null;
                }
                updateRegistration(11, viewModelPlaying);
                if (viewModelPlaying != null) {
                    highlightedState = viewModelPlaying.get();
                } else {
                    highlightedState = false;
                }
            } else {
                highlightedState = false;
            }
        } else {
            // These defaults are never applied, because every view update below is masked; they
            // only keep each local definitely assigned.
            viewModelAlpha = 0.0F;
            levelIndicatorVisibility = 0;
            viewModelSubtitle = null;
            viewModelCoverUrl = null;
            coverPlaceholder = 0;
            offlineIconVisibility = 0;
            viewModelTitle = null;
            badgeVisibility = 0;
            viewModelStatusIconGet = 0;
            selectedState = false;
            explicitDrawable = null;
            selectCheckVisibility = 0;
            badgeShown = 0;
            viewModelSelectionMode = null;
            highlightedState = false;
            viewModelActionIconGet = 0;
            viewModelDownloadStateGet = 0;
            selectionModeState = false;
            viewModelCacheStatusGet = 0;
            viewModelDownloadProgressGet = 0;
        }
        // The badge is hidden, so the overflow button depends on the selection mode again.
        if ((dirtyFlags & 0x4000000L) != 0) {
            // When only 0x8 changed, the selection mode block above did not run, and
            // selectionModeState still holds its false default; reading it here gives the overflow
            // step the real value. With no item the observable stays null and the state stays
            // false.
            if (viewModel != null) {
                viewModelSelectionMode = viewModel.selectionMode;
            }
            updateRegistration(0, viewModelSelectionMode);
            if (viewModelSelectionMode != null) {
                selectionModeState = viewModelSelectionMode.get();
            }
            // The branch bits are set again only on passes that had a 0x3001 bit.
            if ((dirtyFlags & 0x3001L) != 0) {
                if (selectionModeState) {
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                }
            }
        }
        boolean playIconVisibleState;
        // Reached only when the badge was shown on a 0x300c pass; it registers playing under id 2,
        // so a later change sets 0x4.
        if ((dirtyFlags & 0x20000L) != 0) {
            ObservableBoolean viewModelPlaying;
            if (viewModel != null) {
                viewModelPlaying = viewModel.playing;
            } else {
                viewModelPlaying = null;
            }
            updateRegistration(2, viewModelPlaying);
            if (viewModelPlaying != null) {
                playIconVisibleState = viewModelPlaying.get();
            } else {
                playIconVisibleState = false;
            }
        } else {
            playIconVisibleState = false;
        }
        long playIconDirty = dirtyFlags & 0x300cL;
        int playIconVisibility;
        if (playIconDirty != 0) {
            // Example: optionsVisibility VISIBLE with playing true gives VISIBLE;
            // optionsVisibility GONE forces GONE whatever playing is.
            if (badgeShown == 0) {
                playIconVisibleState = false;
            }
            if (playIconDirty != 0) {
                dirtyFlags |= playIconVisibleState ? 524288L : 262144L;
            }
            if (!playIconVisibleState) {
                playIconVisibility = View.GONE;
            } else {
                playIconVisibility = View.VISIBLE;
            }
        } else {
            playIconVisibility = 0;
        }
        long overflowDirty = dirtyFlags & 0x3009L;
        int overflowButtonVisibility;
        if (overflowDirty != 0) {
            // Example: a shown badge forces GONE; with the badge hidden, selection mode gives GONE
            // and normal mode gives VISIBLE. Overwriting selectionModeState here works only
            // because the checkbox visibility was already derived from it.
            if (badgeShown != 0) {
                selectionModeState = true;
            }
            if (overflowDirty != 0) {
                dirtyFlags |= selectionModeState ? 32768L : 16384L;
            }
            overflowButtonVisibility = selectionModeState ? View.GONE : View.VISIBLE;
        } else {
            overflowButtonVisibility = 0;
        }
        if ((dirtyFlags & 0x3002L) != 0) {
            // On the constructor's first pass setChecked runs before the listener is attached, so
            // the initial value pushed into the checkbox is not written back by checkListener.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, selectedState);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            this.checkBox.setVisibility(selectCheckVisibility);
        }
        // Only the full-bind bit attaches the listener; it reads mViewModel each time it fires, so
        // replacing the item needs no reattachment.
        if ((dirtyFlags & 0x2000L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, checkListener);
        }
        if ((dirtyFlags & 0x300cL) != 0) {
            this.image.setVisibility(playIconVisibility);
        }
        if ((dirtyFlags & 0x3000L) != 0) {
            // Runs only on item or full-bind passes, since the cover, offline, explicit and text
            // values have no observables here.
            BindingAdapters.bindCoverViewWithSize(this.coverView, viewModelCoverUrl, coverPlaceholder);
            this.imageView.setVisibility(offlineIconVisibility);
            TextBindingAdapter.setDrawable(this.titleText, explicitDrawable);
            TextBindingAdapter.setText(this.titleText, viewModelTitle);
            TextBindingAdapter.setText(this.subtitleText, viewModelSubtitle);
        }
        if ((dirtyFlags & 0x3008L) != 0) {
            this.icon.setVisibility(badgeVisibility);
        }
        if ((dirtyFlags & 0x3010L) != 0) {
            // icon2 takes three bindings: the status image (0x10), visibility (0x200) and the
            // level indicator (0x34c0), applied in that order when several bits are set in one
            // pass.
            BindingAdapters.bindImageResource(this.icon2, viewModelStatusIconGet);
        }
        if ((dirtyFlags & 0x3200L) != 0) {
            this.icon2.setVisibility(levelIndicatorVisibility);
        }
        if ((dirtyFlags & 0x34c0L) != 0) {
            BindingAdapters.bindLevelIndicator(this.icon2, viewModelDownloadProgressGet, viewModelDownloadStateGet, viewModelCacheStatusGet);
        }
        if ((dirtyFlags & 0x3009L) != 0) {
            this.icon3.setVisibility(overflowButtonVisibility);
        }
        if ((dirtyFlags & 0x3020L) != 0) {
            // Both calls take the same action icon value.
            BindingAdapters.bindOfflineModeDescription(this.icon4, viewModelActionIconGet);
            BindingAdapters.bindImageResource(this.icon4, viewModelActionIconGet);
        }
        // View.setAlpha exists only from API level 11, so older platforms skip the alpha.
        if ((dirtyFlags & 0x3100L) != 0 && getBuildSdkInt() >= 11) {
            this.rootLayout.setAlpha(viewModelAlpha);
        }
        if ((dirtyFlags & 0x3800L) != 0) {
            // Both texts follow the same playing flag; the last argument is true only for the
            // title.
            BindingAdapters.bindTextColor(this.titleText, highlightedState, true);
            BindingAdapters.bindTextColor(this.subtitleText, highlightedState, false);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including one set while a pass is running.
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x2000 alone is enough because every source mask in
            // executeBindings includes it, so all values are re-read and the checkbox listener is
            // attached.
            dirtyFlags = 8192L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration slots, and each handler sets bit 1 << id; for
        // example id 10 sets 0x400. Ids 2 and 11 both watch the item's playing flag, so when both
        // are registered one change sets 0x4 and 0x800.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelSelectionMode((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelSelected((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelPlayIconVisible((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelOptionsVisibility((ObservableInt) object, fieldId);
            case 4:
                return onChangeViewModelStatusIcon((ObservableInt) object, fieldId);
            case 5:
                return onChangeViewModelActionIcon((ObservableInt) object, fieldId);
            case 6:
                return onChangeViewModelDownloadProgress((ObservableInt) object, fieldId);
            case 7:
                return onChangeViewModelDownloadState((ObservableInt) object, fieldId);
            case 8:
                return onChangeViewModelAlpha((ObservableFloat) object, fieldId);
            case 9:
                return onChangeViewModelIconVisible((ObservableBoolean) object, fieldId);
            case 10:
                return onChangeViewModelCacheStatus((ObservableInt) object, fieldId);
            case 11:
                return onChangeViewModelHighlighted((ObservableBoolean) object, fieldId);
            case 12:
                return onChangeViewModel((MediaItem) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled;
        // Only id 7 is handled and any other id returns false; a value that is not a MediaItem
        // throws ClassCastException.
        if (7 == variableId) {
            setViewModel((MediaItem) variable);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    private MediaItemRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Thirteen local fields cover registration ids 0 to 12; each cast fixes which bindings
        // slot becomes which parent field.
        super(bindingComponent, root, 13
                , (android.widget.CheckBox) bindings[2]
                , (android.widget.ImageView) bindings[10]
                , (com.sysabex.gncplay.viewModel.FizyImageCoverView) bindings[3]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.RelativeLayout) bindings[12]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.RelativeLayout) bindings[11]
                , (com.sysabex.gncplay.widget.FizyTextView) bindings[6]
                , (com.sysabex.gncplay.widget.FizyTextView) bindings[5]
        );
        // The tags held the markers mapBindings used to locate these views, and they are cleared
        // once the views are resolved.
        this.checkBox.setTag(null);
        this.image.setTag(null);
        this.coverView.setTag(null);
        this.icon.setTag(null);
        this.icon2.setTag(null);
        this.icon3.setTag(null);
        this.icon4.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        // setRootTag links the root view to this binding; invalidateAll then schedules the first
        // full pass.
        setRootTag(root);
        invalidateAll();
    }
}

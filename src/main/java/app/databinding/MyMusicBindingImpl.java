/*
 * Binds a MyMusicViewModel (pageState) and a PromoBannerViewModel (listState) to the my-music
 * screen. pageState supplies the list's adapter and layout manager, the progress bar's max and
 * progress, three visibilities, one text color and three strings. listState is handed to the
 * included top notification binding. Eleven observable slots each own a bit in mDirtyFlags, and
 * 2048 marks a full invalidate. Setters and callbacks only set bits and request a rebind.
 * executeBindings re-reads only the observables whose bits are set, updates the matching views,
 * then flushes the included binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.album.MyMusicViewModel;
import app.album.PromoBannerViewModel;
import app.binding.TextBindingAdapter;
import com.google.android.material.tabs.TabLayout;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;

/**
 * Slot n always maps to bit 1 << n. For example, slot 9 (pageState) sets 512 and slot 7
 * (listState) sets 128. 2048 sits above all eleven slots and is used only by invalidateAll.
 */
public class MyMusicBindingImpl extends TabbedListBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(19);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The FrameLayout at index 0, taken from the bindings array rather than passed to the
     * superclass.
     */
    @NonNull
    private final FrameLayout rootLayout;
    /**
     * All bits start set. The constructor's invalidateAll then replaces them with 2048, which
     * every mask below contains, so the first bind touches every view.
     */
    private long mDirtyFlags = -1;

    static {
        // The top_inner_notif layout is included into binding slot 9 of the view at index 1.
        sIncludes.setIncludes(1, new String[]{"top_inner_notif"}, new int[]{9}, new int[]{R.layout.top_inner_notif});
        // These views are found by id at indices 10 to 18. Indices 0 to 8 come from layout tags,
        // and 9 is the included binding.
        sViewsWithIds.put(R.id.fizyToolbar, 10);
        sViewsWithIds.put(R.id.llHeader, 15);
        sViewsWithIds.put(R.id.tab, 17);
        sViewsWithIds.put(R.id.timelineBg, 13);
        sViewsWithIds.put(R.id.tvLatestListenedSongTitle, 16);
        sViewsWithIds.put(R.id.vpMyMusic, 18);
        sViewsWithIds.put(R.id.scrollView, 11);
        sViewsWithIds.put(R.id.timelineLayout, 12);
        sViewsWithIds.put(R.id.textViewPlay, 14);
    }

    @Nullable
    private final ButtonBarBinding includedTopNotif; // the binding of the included top_inner_notif (ControlsBinding)
    @NonNull
    private final ConstraintLayout timelineLayout;

    public MyMusicBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    /**
     * Bit 512 appears in every pageState mask below. A whole-model change therefore re-reads all
     * its observables and rebuilds the adapter and layout manager.
     */
    private boolean onChangePageState(MyMusicViewModel pageState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        return true;
    }


    /**
     * Bit 1 only reaches the 2561 mask, so a pendingVisibility change updates just the empty
     * container.
     */
    private boolean onChangePageStatePendingVisibility(ObservableInt pageStatePendingVisibility, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }


    /**
     * Slot 4 holds pageState.textColor; bit 16 reruns both text colors.
     */
    private boolean onChangePageStateTextColor(ObservableInt pageStateTextColor, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    /**
     * Bit 32 reaches only the 2592 mask, which sets the progress bar's max.
     */
    private boolean onChangePageStateTotalCount(ObservableInt pageStateTotalCount, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangePageStateSummaryText(ObservableField<String> pageStateSummaryText, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    /**
     * Bit 128 is not in the 3967 mask, so a listState change skips every pageState read. It only
     * reaches the 2176 block that hands listState to the included binding.
     */
    private boolean onChangeListState(PromoBannerViewModel listState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    /**
     * Bit 256 reaches only the 2816 mask, which sets the message text.
     */
    private boolean onChangePageStateSyncText(ObservableField<String> pageStateSyncText, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    private boolean onChangePageStateSummaryTextVisibility(ObservableInt pageStateSummaryTextVisibility, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangePageStateSummaryVisibility(ObservableInt pageStateSummaryVisibility, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Bit 4 reaches only the 2564 mask, which sets the progress bar's progress.
     */
    private boolean onChangePageStateCompletedCount(ObservableInt pageStateCompletedCount, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Bit 1024 reaches only the 3584 mask, which sets the action text.
     */
    private boolean onChangePageStateOfflineText(ObservableField<String> pageStateOfflineText, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        int pendingVisibilityValue;
        int summaryTextVisibilityValue;
        int completedCountValue;
        int totalCountValue;
        int summaryVisibilityValue;
        int textColorValue;
        String offlineTextValue;
        String syncTextValue;
        String summaryTextValue;
        RecyclerView.Adapter recyclerViewAdapter;
        RecyclerView.LayoutManager recyclerViewLayoutManager;
        long dirtyFlags;
        // The flags are read and zeroed in one locked step, so a change raised mid-bind sets fresh
        // bits and triggers another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PromoBannerViewModel listState = this.listState;
        MyMusicViewModel pageState = this.pageState;
        // 3967 is 2048 plus every pageState bit from 1 to 1024 except 128. Example: flags of 128
        // alone give 128 & 3967 = 0, so the else branch below sets every value to its default.
        if ((dirtyFlags & 3967) != 0) {

            // 2561 is 2048 + 512 + 1, so pendingVisibility is re-read on a full invalidate, a new
            // pageState or its own change. Each later block follows the same pattern with its own
            // slot bit.
            if ((dirtyFlags & 2561) != 0) {
                ObservableInt pendingVisibility;
                if (pageState != null) {
                    pendingVisibility = pageState.pendingVisibility;
                } else {
                    pendingVisibility = null;
                }
                // Re-points slot 0 at the current pageState's observable, or drops the listener
                // when there is none, so changes on a replaced model stop reaching this binding.
                updateRegistration(0, pendingVisibility);
                if (pendingVisibility != null) {
                    pendingVisibilityValue = pendingVisibility.get();
                } else {
                    pendingVisibilityValue = 0;
                }
            } else {
                pendingVisibilityValue = 0;
            }


            if ((dirtyFlags & 2562) != 0) {
                ObservableInt summaryTextVisibility;

                if (pageState != null) {
                    summaryTextVisibility = pageState.summaryTextVisibility;
                } else {
                    summaryTextVisibility = null;
                }
                updateRegistration(1, summaryTextVisibility);
                if (summaryTextVisibility != null) {
                    summaryTextVisibilityValue = summaryTextVisibility.get();
                } else {
                    summaryTextVisibilityValue = 0;
                }
            } else {
                summaryTextVisibilityValue = 0;
            }


            if ((dirtyFlags & 2564) != 0) {
                ObservableInt completedCount;

                if (pageState != null) {
                    completedCount = pageState.completedCount;
                } else {
                    completedCount = null;
                }
                updateRegistration(2, completedCount);
                if (completedCount != null) {
                    completedCountValue = completedCount.get();
                } else {
                    completedCountValue = 0;
                }
            } else {
                completedCountValue = 0;
            }

            // 2560 is 2048 + 512, so the adapter and layout manager are rebuilt only for a new
            // pageState or a full invalidate, never for a change to one of its observables.
            if ((dirtyFlags & 2560) != 0) {
                if (pageState != null) {
                    recyclerViewAdapter = pageState.createAdapter(R.layout.row_mymusic_selection);
                    recyclerViewLayoutManager = pageState.createLayoutManager();
                } else {
                    recyclerViewAdapter = null;
                    recyclerViewLayoutManager = null;
                }
            } else {
                recyclerViewAdapter = null;
                recyclerViewLayoutManager = null;
            }

            if ((dirtyFlags & 2568) != 0) {
                ObservableInt summaryVisibility;

                if (pageState != null) {
                    summaryVisibility = pageState.summaryVisibility;
                } else {
                    summaryVisibility = null;
                }
                updateRegistration(3, summaryVisibility);
                if (summaryVisibility != null) {
                    summaryVisibilityValue = summaryVisibility.get();
                } else {
                    summaryVisibilityValue = 0;
                }
            } else {
                summaryVisibilityValue = 0;
            }


            // With no pageState the color is 0, which as an ARGB int is fully transparent, and
            // both texts get that color.
            if ((dirtyFlags & 2576) != 0) {
                ObservableInt textColor;

                if (pageState != null) {
                    textColor = pageState.textColor;
                } else {
                    textColor = null;
                }
                updateRegistration(4, textColor);
                if (textColor != null) {
                    textColorValue = textColor.get();
                } else {
                    textColorValue = 0;
                }
            } else {
                textColorValue = 0;
            }


            if ((dirtyFlags & 2592) != 0) {
                ObservableInt totalCount;

                if (pageState != null) {
                    totalCount = pageState.totalCount;
                } else {
                    totalCount = null;
                }
                updateRegistration(5, totalCount);
                if (totalCount != null) {
                    totalCountValue = totalCount.get();
                } else {
                    totalCountValue = 0;
                }
            } else {
                totalCountValue = 0;
            }


            if ((dirtyFlags & 2624) != 0) {
                ObservableField<String> summaryText;

                if (pageState != null) {
                    summaryText = pageState.summaryText;
                } else {
                    summaryText = null;
                }
                updateRegistration(6, summaryText);
                if (summaryText != null) {
                    summaryTextValue = summaryText.get();
                } else {
                    summaryTextValue = null;
                }
            } else {
                summaryTextValue = null;
            }

            if ((dirtyFlags & 2816) != 0) {
                ObservableField<String> syncText;

                if (pageState != null) {
                    syncText = pageState.syncText;
                } else {
                    syncText = null;
                }
                // The syncText observable uses slot 8, because slot 7 belongs to listState.
                updateRegistration(8, syncText);
                if (syncText != null) {
                    syncTextValue = syncText.get();
                } else {
                    syncTextValue = null;
                }
            } else {
                syncTextValue = null;
            }

            // 3584 is 2048 + 1024 + 512: full invalidate, new pageState or an offlineText change.
            if ((dirtyFlags & 3584) != 0) {
                ObservableField<String> offlineText;

                if (pageState != null) {
                    offlineText = pageState.offlineText;
                } else {
                    offlineText = null;
                }
                updateRegistration(10, offlineText);
                if (offlineText != null) {
                    offlineTextValue = offlineText.get();
                } else {
                    offlineTextValue = null;
                }
            } else {
                offlineTextValue = null;
            }
        } else {
            // Reached when no pageState-related bit is set, for example a listState-only change.
            // None of these defaults is applied, since every block below that uses them is gated
            // by a bit that is clear.
            textColorValue = 0;
            totalCountValue = 0;
            summaryVisibilityValue = 0;
            pendingVisibilityValue = 0;
            summaryTextVisibilityValue = 0;
            completedCountValue = 0;
            recyclerViewAdapter = null;
            recyclerViewLayoutManager = null;
            offlineTextValue = null;
            summaryTextValue = null;
            syncTextValue = null;
        }
        if ((dirtyFlags & 2560) != 0) {
            // The adapter is set before the layout manager, and both come from the same pageState.
            this.recyclerView.setAdapter(recyclerViewAdapter);
            this.recyclerView.setLayoutManager(recyclerViewLayoutManager);
        }
        // 2176 is 2048 + 128: the included binding gets listState on a full invalidate or when
        // listState itself was replaced.
        if ((dirtyFlags & 2176) != 0) {
            this.includedTopNotif.setViewModel(listState);
        }
        if ((dirtyFlags & 2568) != 0) {
            // Visibility values go straight to setVisibility, so with no pageState the value 0
            // equals View.VISIBLE.
            this.timelineLayout.setVisibility(summaryVisibilityValue);
        }
        // The max is applied before the progress because ProgressBar clamps progress to its max.
        // Example: on a full rebind with max 50 and progress 30, setting 30 first against an older
        // max of 20 would leave it clamped at 20.
        if ((dirtyFlags & 2592) != 0) {
            this.progressBar.setMax(totalCountValue);
        }
        if ((dirtyFlags & 2564) != 0) {
            this.progressBar.setProgress(completedCountValue);
        }
        if ((dirtyFlags & 2561) != 0) {
            this.emptyContainer.setVisibility(pendingVisibilityValue);
        }
        if ((dirtyFlags & 3584) != 0) {
            TextBindingAdapter.setText(this.actionText, offlineTextValue);
        }
        // One textColor observable drives both the action text and the message text.
        if ((dirtyFlags & 2576) != 0) {
            this.actionText.setTextColor(textColorValue);
            this.messageText.setTextColor(textColorValue);
        }
        if ((dirtyFlags & 2624) != 0) {
            TextBindingAdapter.setText(footerText, summaryTextValue);
        }
        if ((dirtyFlags & 2816) != 0) {
            TextBindingAdapter.setText(this.messageText, syncTextValue);
        }
        // messageText shows syncText, but its visibility comes from summaryTextVisibility.
        if ((dirtyFlags & 2562) != 0) {
            View view = this.messageText;
            view.setVisibility(summaryTextVisibilityValue);
        }
        // Runs after setViewModel above, so the included binding applies the new listState in this
        // same pass instead of waiting for its own scheduled rebind.
        ViewDataBinding.executeBindingsOn(this.includedTopNotif);
    }

    /**
     * Also reports pending work when only the included binding has unapplied changes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.includedTopNotif.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Invalidates the included binding too, so a full rebind also refreshes its views.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2048;
        }
        this.includedTopNotif.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the slot numbers passed to updateRegistration, and each case sets
        // the bit 1 << slot through its handler.
        switch (localFieldId) {
            case 0:
                return onChangePageStatePendingVisibility((ObservableInt) object, fieldId);
            case 1:
                return onChangePageStateSummaryTextVisibility((ObservableInt) object, fieldId);
            case 2:
                return onChangePageStateCompletedCount((ObservableInt) object, fieldId);
            case 3:
                return onChangePageStateSummaryVisibility((ObservableInt) object, fieldId);
            case 4:
                return onChangePageStateTextColor((ObservableInt) object, fieldId);
            case 5:
                return onChangePageStateTotalCount((ObservableInt) object, fieldId);
            case 6:
                return onChangePageStateSummaryText((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeListState((PromoBannerViewModel) object, fieldId);
            case 8:
                return onChangePageStateSyncText((ObservableField<String>) object, fieldId);
            case 9:
                return onChangePageState((MyMusicViewModel) object, fieldId);
            case 10:
                return onChangePageStateOfflineText((ObservableField<String>) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (10 == variableId) {
            setListState((PromoBannerViewModel) variable);
        } else {
            if (7 == variableId) {
                setPageState((MyMusicViewModel) variable);
            } else {
                variableSet = false;
            }
        }
        return variableSet;
    }

    /**
     * Moves the slot-9 observation to the new model and sets bit 512, which makes every pageState
     * block re-read and re-register its observable. It then notifies variable 7 and schedules the
     * rebind.
     */
    @Override
    public void setPageState(@Nullable MyMusicViewModel pageState) {
        updateRegistration(9, pageState);
        this.pageState = pageState;
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Moves the slot-7 observation and sets bit 128. The next bind only passes listState to the
     * included binding, then notifies variable 10.
     */
    @Override
    public void setListState(@Nullable PromoBannerViewModel listState) {
        updateRegistration(7, listState);
        this.listState = listState;
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    private MyMusicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Registers 11 observable slots. The indices here must match sViewsWithIds and the
        // layout's tags, or the casts will fail.
        super(bindingComponent, root, 11, (FizyToolbar) bindings[10], (LinearLayout) bindings[15], (RecyclerView) bindings[7], (ProgressBar) bindings[6], (LinearLayout) bindings[8], (NestedScrollView) bindings[11], (LinearLayout) bindings[1], (TabLayout) bindings[17], (FizyTextView) bindings[14], (ImageView) bindings[13], (ConstraintLayout) bindings[12], (FizyTextView) bindings[16], (FizyTextView) bindings[3], (FizyTextView) bindings[5], (FizyTextView) bindings[4], (ViewPager) bindings[18]);
        this.recyclerView.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.includedTopNotif = (ButtonBarBinding) bindings[9];
        // Links the included binding to this one as its parent.
        setContainedBinding(this.includedTopNotif);
        this.timelineLayout = (ConstraintLayout) bindings[2];
        this.timelineLayout.setTag(null);
        this.progressBar.setTag(null);
        this.emptyContainer.setTag(null);
        this.tabContainer.setTag(null);
        this.actionText.setTag(null);
        this.footerText.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}

/*
 * Binds one MediaItem onto a track row: cover image, icon, title and subtitle text, text colours
 * and the row's alpha. The item sits in observation slot 2, and its alpha and playing observables
 * sit in slots 0 and 1, re-registered in every pass where the item changed. Dirty bits are 0x1
 * alpha, 0x2 playing, 0x4 item and 0x8 full rebind. executeBindings groups them into three masks:
 * an alpha change touches only alpha, a playing change only recolours text, and a new item
 * refreshes everything.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ViewDataBinding;

import com.sysabex.model.base.MediaItem;
import app.paging.BindingAdapters;
import app.util.ContextDrawables;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.viewModel.FizyImageCoverView;
import com.sysabex.gncplay.widget.FizyTextView;

import app.binding.TextBindingAdapter;

public class TrackRowBinding2 extends CoverViewBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // These two views have no binding tags, so their resource ids place them at indexes 5 and
        // 6. They are handed to the superclass but not bound here.
        viewsWithIds.put(R.id.llText, 5);
        viewsWithIds.put(R.id.ivRightOperation, 6);
    }
    @NonNull
    private final LinearLayout root;
    // Bits of the bindings that still have to be evaluated
    private long dirtyFlags = -1;

    public TrackRowBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root0) {
        this(bindingComponent, root0, ViewDataBinding.mapBindings(bindingComponent, root0, 7, includes, viewsWithIds));
    }

    private TrackRowBinding2(DataBindingComponent bindingComponent, View root0, Object[] bindings) {
        // Three observation slots, one per case in onFieldChange; the views at indexes 1 to 4 are
        // the ones bound in executeBindings.
        super(bindingComponent, root0, 3
                , (FizyImageCoverView) bindings[1]
                , (ImageView) bindings[6]
                , (LinearLayout) bindings[5]
                , (ImageView) bindings[2]
                , (FizyTextView) bindings[4]
                , (FizyTextView) bindings[3]
        );
        this.cover.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.explicitIcon.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root0);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies in masks 0xf, 0xd, 0xc and 0xe, so this bit alone refreshes every bound
            // view.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 7 is accepted; any other id returns false.
        if (7 == variableId) {
            setItem((MediaItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable MediaItem item) {
        // Slot 2 now observes the new item. Its alpha and playing observables are
        // re-registered in the next pass.
        updateRegistration(2, item);
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemAlpha((ObservableFloat) object, fieldId);
            case 1 :
                return onChangeItemPlaying((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeItem((MediaItem) object, fieldId);
        }
        return false;
    }

    /**
     * Bit 0x1 reaches only the 0xd block, so an alpha change sets the cover description and the
     * row alpha and nothing else.
     */
    private boolean onChangeItemAlpha(ObservableFloat itemAlpha, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 reaches only the 0xe block, which recolours the title and subtitle.
     */
    private boolean onChangeItemPlaying(ObservableBoolean itemPlaying, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem(MediaItem item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MediaItem item = this.item;
        // This is assigned only when an alpha observable is present. With a null item, a pass that
        // hits 0xd gives the root alpha 0.0, making the row fully transparent.
        float itemAlphaGetValue = 0.0F;
        boolean itemPlayingGetValue;
        int itemPlayingVisibility;
        int itemCoverSize;
        String itemSubtitle;
        String itemTitle;
        Drawable itemExplicitDrawable;
        String itemCover;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xc isolates the item and full-rebind bits. Only these bits read the item's plain
            // getters, so alpha or playing changes skip them.
            long itemDirtyFlags = dirtyFlags & 0xcL;
            if (itemDirtyFlags != 0) {
                boolean itemExplicit;
                boolean itemPlaying;
                if (item != null) {
                    itemExplicit = item.isExplicit();
                    itemCoverSize = item.getCoverSize();
                    itemCover = item.getCoverUrl();
                    itemPlaying = item.isPlaying();
                    itemSubtitle = item.getSubtitle();
                    itemTitle = item.getTitle();
                } else {
                    // With no item, the title, subtitle and cover become null, no explicit
                    // drawable is set, and the icon is GONE because itemPlaying is false.
                    itemExplicit = false;
                    itemCoverSize = 0;
                    itemPlaying = false;
                    itemCover = null;
                    itemSubtitle = null;
                    itemTitle = null;
                }
                if (itemDirtyFlags != 0) {
                    dirtyFlags |= itemExplicit ? 0x20L : 0x10L;
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    dirtyFlags |= itemPlaying ? 0x80L : 0x40L;
                }
                // The explicit drawable is loaded from the title view's context only for explicit
                // items; null removes any drawable from the title.
                itemExplicitDrawable = itemExplicit
                        ? ContextDrawables.getDrawable(this.titleText.getContext(), R.drawable.icon_explicit)
                        : null;
                // explicitIcon is shown (VISIBLE) when the item is playing and removed (GONE)
                // otherwise.
                if (itemPlaying) {
                    itemPlayingVisibility = View.VISIBLE;
                } else {
                    itemPlayingVisibility = View.GONE;
                }
            } else {
                itemPlayingVisibility = 0;
                itemCoverSize = 0;
                itemExplicitDrawable = null;
                itemCover = null;
                itemSubtitle = null;
                itemTitle = null;
            }
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableFloat itemAlpha;
                if (item != null) {
                    itemAlpha = item.alpha;
                } else {
                    itemAlpha = null;
                }
                // Keeps slot 0 on the current item's alpha; with no item it unregisters the
                // previous one.
                updateRegistration(0, itemAlpha);
                if (itemAlpha != null) {
                    itemAlphaGetValue = itemAlpha.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableBoolean itemPlayingObservable;
                if (item != null) {
                    // playing is observed in slot 1, so toggling it later only recolours the
                    // text.
                    itemPlayingObservable = item.playing;
                } else {
                    itemPlayingObservable = null;
                }
                updateRegistration(1, itemPlayingObservable);
                if (itemPlayingObservable != null) {
                    itemPlayingGetValue = itemPlayingObservable.get();
                } else {
                    itemPlayingGetValue = false;
                }
            } else {
                itemPlayingGetValue = false;
            }
        } else {
            itemPlayingGetValue = false;
            itemCoverSize = 0;
            itemPlayingVisibility = 0;
            itemAlphaGetValue = 0.0F;
            itemCover = null;
            itemSubtitle = null;
            itemExplicitDrawable = null;
            itemTitle = null;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The cover receives the same alpha value that is applied to the row below.
            BindingAdapters.bindStreamModeDescription(this.cover, itemAlphaGetValue);
            // View.setAlpha exists only from API level 11, hence the SDK check; the cover call
            // above runs regardless of level.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.root.setAlpha(itemAlphaGetValue);
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // These repaint only on item replacement or full rebind, never on alpha or playing
            // changes.
            BindingAdapters.bindCoverViewWithSize(this.cover, itemCover, itemCoverSize);
            this.explicitIcon.setVisibility(itemPlayingVisibility);
            TextBindingAdapter.setDrawable(this.titleText, itemExplicitDrawable);
            TextBindingAdapter.setText(this.titleText, itemTitle);
            TextBindingAdapter.setText(this.subtitleText, itemSubtitle);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Title and subtitle follow the same playing flag and differ only by the third
            // argument.
            BindingAdapters.bindTextColor(this.titleText, itemPlayingGetValue, true);
            BindingAdapters.bindTextColor(this.subtitleText, itemPlayingGetValue, false);
        }
    }
}

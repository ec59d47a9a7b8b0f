/*
 * Binds a page state object and a RecentSongsFragment header onto a toolbar, container, image,
 * title, action button and RecyclerView inside a LinearLayout root. Setters and change callbacks
 * only set dirty bits and request a rebind. executeBindings snapshots the bits and applies each
 * view update only when one of its bits is set. Each page field id has its own bit, so one page
 * property change touches a single view. The header drives the adapter, the click listener and two
 * ObservableInt visibilities, which are observed in slots 0 and 3 and re-registered whenever the
 * header changes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.album.RecentSongsFragment;
import app.album.ViewStateModel;
import app.paging.BindingAdapters;
import app.paging.PageBindingAdapters;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyButton;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;

/**
 * Binds a ViewStateModel page and a RecentSongsFragment header. Bits: 0x1 progressVisibility, 0x2
 * page, 0x4 header, 0x8 playButtonVisibility, 0x10/0x20/0x40/0x80/0x100 page fields 6/3/2/4/5, and
 * 0x200 full rebind.
 */
public class SongListWithImageBinding extends HeaderListBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // The title view has no binding tag, so its resource id places it at index 7 of the
        // eight-element bindings array.
        viewsWithIds.put(R.id.tvLatestListenedSongTitle, 7);
    }
    @NonNull
    private final LinearLayout root;
    @NonNull
    private final ImageView imageView;
    @NonNull
    private final FizyButton actionButton;
    /**
     * Created on the first pass with a non-null header and reused; each header pass repoints it at
     * the current header.
     */
    private SongListWithImageBinding.ListClickListener listClickListener;
    // Bits of the bindings that still have to be evaluated
    private long dirtyFlags = -1;

    public SongListWithImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root0) {
        this(bindingComponent, root0, ViewDataBinding.mapBindings(bindingComponent, root0, 8, includes, viewsWithIds));
    }

    private SongListWithImageBinding(DataBindingComponent bindingComponent, View root0, Object[] bindings) {
        // Four observation slots: 0 and 3 for the header's ObservableInt fields, 1 for the page
        // and 2 for the header.
        super(bindingComponent, root0, 4
                , (FizyToolbar) bindings[1]
                , (LinearLayout) bindings[2]
                , (RecyclerView) bindings[5]
                , (FizyTextView) bindings[4]
                , (FizyTextView) bindings[7]
        );
        this.toolbar.setTag(null);
        this.container.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        // The image view and action button are held in this class rather than in the superclass,
        // and are bound only here.
        this.imageView = (ImageView) bindings[3];
        this.imageView.setTag(null);
        this.actionButton = (FizyButton) bindings[6];
        this.actionButton.setTag(null);
        this.recyclerView.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root0);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 is part of every mask in executeBindings, so this one bit drives a complete
            // pass.
            dirtyFlags = 0x200L;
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
        // Only ids 1 and 7 are accepted; any other id returns false without changing state.
        if (1 == variableId) {
            setPage((ViewStateModel) variable);
        } else if (7 == variableId) {
            setHeader((RecentSongsFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPage(@Nullable ViewStateModel page) {
        // Slot 1 now observes the new page, so its later property changes reach onChangePage; null
        // drops observation.
        updateRegistration(1, page);
        this.page = page;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setHeader(@Nullable RecentSongsFragment header) {
        // Slot 2 moves to the new header. Bit 0x4 falls in masks 0x20d, 0x205 and 0x20c, so the
        // next pass rebuilds the adapter and moves slots 0 and 3 onto the new header's
        // observables.
        updateRegistration(2, header);
        this.header = header;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a slot number to its handler; a true result from the handler tells the base class
        // that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderProgressVisibility((ObservableInt) object, fieldId);
            case 1 :
                return onChangePage((ViewStateModel) object, fieldId);
            case 2 :
                return onChangeHeader((RecentSongsFragment) object, fieldId);
            case 3 :
                return onChangeHeaderPlayButtonVisibility((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeHeaderProgressVisibility(ObservableInt headerProgressVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePage(ViewStateModel page, int fieldId) {
        // Id 0 stands for a change to all properties and sets the same bit as a new page. Each
        // other id sets a bit tied to one view, for example id 3 sets 0x20, which only refreshes
        // the container.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeader(RecentSongsFragment header, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderPlayButtonVisibility(ObservableInt headerPlayButtonVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshotting and clearing under the lock lets a change that arrives during the pass
            // set a new bit and trigger another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ViewStateModel page = this.page;
        // The header supplies the list, button listener and visibilities.
        RecentSongsFragment header = this.header;
        int pageSecondVisibility;
        int pageThirdVisibility;
        int pageFifthVisibility;
        int pageFirstVisibility;
        int pageFourthVisibility;

        // Each getter runs only when its own bit, 0x2 or 0x200, is set. Example: page field 5
        // changes, so dirtyFlags is 0x100. That hits 0x3f2 and, of the five masks, only 0x302, so
        // only getFourthVisibility runs and only the action button's visibility is set below.
        if ((dirtyFlags & 0x3f2L) != 0) {
            pageSecondVisibility = (dirtyFlags & 0x222L) != 0 && page != null ? page.getSecondVisibility() : 0;
            pageThirdVisibility = (dirtyFlags & 0x242L) != 0 && page != null ? page.getThirdVisibility() : 0;
            pageFirstVisibility = (dirtyFlags & 0x282L) != 0 && page != null ? page.getFirstVisibility() : 0;
            pageFourthVisibility = (dirtyFlags & 0x302L) != 0 && page != null ? page.getFourthVisibility() : 0;
            pageFifthVisibility = (dirtyFlags & 0x212L) != 0 && page != null ? page.getFifthVisibility() : 0;
        } else {
            pageFifthVisibility = 0;
            pageSecondVisibility = 0;
            pageThirdVisibility = 0;
            pageFourthVisibility = 0;
            pageFirstVisibility = 0;
        }
        LinearLayoutManager headerGetLayoutManager;
        RecyclerView.Adapter headerCreateAdapterResult;
        SongListWithImageBinding.ListClickListener headerShowAllClick;
        int headerProgressVisibilityGetVisibility;
        int headerPlayButtonVisibilityGetVisibility;
        if ((dirtyFlags & 0x20dL) != 0) {
            // The adapter, layout manager and listener depend only on the header itself, so
            // visibility-only changes (0x1, 0x8) reuse the current adapter. A null header yields
            // nulls that clear them.
            if ((dirtyFlags & 0x204L) != 0 && header != null) {
                headerGetLayoutManager = header.getLayoutManager();
                // A new adapter using row_list_song_with_image is built on each header or
                // full-rebind pass and replaces the previous one on the RecyclerView.
                headerCreateAdapterResult = header.createAdapter(R.layout.row_list_song_with_image);
                SongListWithImageBinding.ListClickListener listener = this.listClickListener;
                if (listener == null) {
                    listener = new SongListWithImageBinding.ListClickListener();
                    this.listClickListener = listener;
                }
                headerShowAllClick = listener.setValue(header);
            } else {
                headerCreateAdapterResult = null;
                headerShowAllClick = null;
                headerGetLayoutManager = null;
            }
            if ((dirtyFlags & 0x205L) != 0) {
                ObservableInt headerProgressVisibility;
                if (header != null) {
                    headerProgressVisibility = header.progressVisibility; // the section's visibility (SongListViewModel)
                } else {
                    headerProgressVisibility = null;
                }
                // Re-registering slot 0 moves observation from the previous header's
                // progressVisibility to the current one.
                updateRegistration(0, headerProgressVisibility);
                if (headerProgressVisibility != null) {
                    headerProgressVisibilityGetVisibility = headerProgressVisibility.get();
                } else {
                    headerProgressVisibilityGetVisibility = 0;
                }
            } else {
                headerProgressVisibilityGetVisibility = 0;
            }
            if ((dirtyFlags & 0x20cL) != 0) {
                ObservableInt headerPlayButtonVisibility;
                if (header != null) {
                    headerPlayButtonVisibility = header.playButtonVisibility;
                } else {
                    headerPlayButtonVisibility = null;
                }
                // Slot 3 follows the current header's playButtonVisibility, in the same way slot 0
                // follows progressVisibility; a null header unregisters both.
                updateRegistration(3, headerPlayButtonVisibility);
                if (headerPlayButtonVisibility != null) {
                    headerPlayButtonVisibilityGetVisibility = headerPlayButtonVisibility.get();
                } else {
                    headerPlayButtonVisibilityGetVisibility = 0;
                }
            } else {
                headerPlayButtonVisibilityGetVisibility = 0;
            }
        } else {
            headerPlayButtonVisibilityGetVisibility = 0;
            headerProgressVisibilityGetVisibility = 0;
            headerCreateAdapterResult = null;
            headerShowAllClick = null;
            headerGetLayoutManager = null;
        }
        if ((dirtyFlags & 0x212L) != 0) {
            this.toolbar.setVisibility(pageFifthVisibility);
        }
        if ((dirtyFlags & 0x222L) != 0) {
            this.container.setVisibility(pageSecondVisibility);
        }
        if ((dirtyFlags & 0x205L) != 0) {
            // The root follows the header's progressVisibility, and gets 0 (View.VISIBLE) when
            // there is no header.
            this.root.setVisibility(headerProgressVisibilityGetVisibility);
        }
        if ((dirtyFlags & 0x242L) != 0) {
            this.imageView.setVisibility(pageThirdVisibility);
        }
        if ((dirtyFlags & 0x204L) != 0) {
            this.actionButton.setOnClickListener(headerShowAllClick);
            this.recyclerView.setAdapter(headerCreateAdapterResult);
            this.recyclerView.setLayoutManager(headerGetLayoutManager);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            // With both 0x302 and 0x20c set, as on a full rebind, the play-button visibility
            // applied next overwrites this page value.
            this.actionButton.setVisibility(pageFourthVisibility);
        }
        if ((dirtyFlags & 0x20cL) != 0) {
            PageBindingAdapters.bindVisibility(this.actionButton, headerPlayButtonVisibilityGetVisibility);
        }
        if ((dirtyFlags & 0x200L) != 0) {
            // The argument is a constant, so this runs only on a full rebind.
            BindingAdapters.bindNestedScrolling(this.recyclerView, false);
        }
        if ((dirtyFlags & 0x282L) != 0) {
            // The title's visibility tracks page field 4 through bit 0x80, and also new pages and
            // full rebinds.
            this.titleText.setVisibility(pageFirstVisibility);
        }
    }

    /**
     * One reusable click handler whose target is replaced by setValue on each header pass.
     */
    public static class ListClickListener implements android.view.View.OnClickListener{
        private RecentSongsFragment value;
        public SongListWithImageBinding.ListClickListener setValue(RecentSongsFragment value) {
            this.value = value;
            // Returning null for a null target leaves the button with no listener instead of one
            // that would dereference a null value in onClick.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onShowAllClick(arg0);
        }
    }
}

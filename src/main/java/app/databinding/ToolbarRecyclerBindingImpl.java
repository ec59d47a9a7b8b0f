/*
 * Keeps a recent-videos section in step with a ViewStateModel and a RecentVideosFragment through a
 * dirty-bit set. Setters and observable callbacks only set bits and request a rebind.
 * executeBindings snapshots the bits, reads only the model values they cover and writes them to
 * the views. Four observable slots watch the item model, the row model and the row model's
 * visibility and play button visibility. The last two are re-pointed during each pass that
 * re-reads them. The title view is found by its id and has nothing bound to it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.album.RecentVideosFragment;
import app.album.ViewStateModel;
import app.paging.BindingAdapters;
import app.paging.PageBindingAdapters;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyButton;

/**
 * The dirty bits are 0x1 rowModel.visibility, 0x2 item model, 0x4 row model, 0x8
 * rowModel.playButtonVisibility, 0x10 secondVisibility, 0x20 fourthVisibility, 0x40
 * thirdVisibility and 0x80 full rebind.
 */
public class ToolbarRecyclerBindingImpl extends ToolbarRecyclerBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The title carries no binding expression, so mapBindings finds it by id and puts it at
        // index 5; for the same reason the constructor does not clear its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvLatestWatchTitle, 5);
    }

    /**
     * Created on first need in executeBindings and reused; setValue retargets it at the current
     * row model.
     */
    private ToolbarRecyclerBindingImpl.OnClickListenerImpl mRowModelOnShowAllClickedAndroidViewViewOnClickListener;
    // is dirty flags
    private long dirtyFlags = -1L;
    /**
     * Index 4, private to this class. It receives the show-all listener, the thirdVisibility write
     * and the play button visibility.
     */
    @NonNull
    private final FizyButton moreButton;
    /**
     * The root at index 0; its visibility follows rowModel.visibility through slot 0.
     */
    @NonNull
    private final LinearLayout containerLayout;

    public ToolbarRecyclerBindingImpl(@Nullable DataBindingComponent _bindingComponent, @NonNull View _root) {
        // Six entries: 0 root, 1 toolbar, 2 container, 3 recycler view, 4 more button, 5 title.
        this(_bindingComponent, _root, ToolbarRecyclerBindingImpl.mapBindings(_bindingComponent, _root, 6, sIncludes, sViewsWithIds));
    }

    private ToolbarRecyclerBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // The four observable slots are 0 visibility, 1 item model, 2 row model and 3
        // playButtonVisibility.
        // They must match onFieldChange.
        super(_bindingComponent, _root, 4
                , com.sysabex.gncplay.widget.FizyToolbar.class.cast(_bindings[1])
                , android.widget.LinearLayout.class.cast(_bindings[2])
                , androidx.recyclerview.widget.RecyclerView.class.cast(_bindings[3])
                , com.sysabex.gncplay.widget.FizyTextView.class.cast(_bindings[5])
        );
        // Clears the tags mapBindings used to find these views, then tags the root with this
        // binding and schedules a full first pass.
        this.toolbar.setTag(null);
        this.container.setTag(null);
        this.containerLayout = (LinearLayout) _bindings[0];
        this.containerLayout.setTag(null);
        this.moreButton = (FizyButton) _bindings[4];
        this.moreButton.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is part of every mask executeBindings tests, so assigning it rather than or-ing
            // covers any bits it overwrites.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Uses the same lock as the setters and callbacks, so bits set on another thread are seen.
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
        // Id 1 is the item model and id 7 the row model. Other ids return false, and a wrongly
        // typed value throws ClassCastException at the cast.
        if (1 == variableId) {
            setItemModel((ViewStateModel) variable);
        } else if (7 == variableId) {
            setRowModel((RecentVideosFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemModel(@Nullable ViewStateModel ItemModel) {
        // Points slot 1 at the new item model so its property changes reach onChangeItemModel.
        updateRegistration(1, ItemModel);
        this.itemModel = ItemModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setRowModel(@Nullable RecentVideosFragment RowModel) {
        // Bit 0x4 sits in the 0x84, 0x85 and 0x8c masks. A new row model therefore rebuilds the
        // adapter, listener and layout manager, and re-reads both observable visibilities.
        updateRegistration(2, RowModel);
        this.rowModel = RowModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot index is the one passed to updateRegistration; returning true asks the base
        // class for a rebind, so unknown slots cause none.
        switch (localFieldId) {
            case 0:
                return onChangeVisibility((ObservableInt) object, fieldId);
            case 1:
                return onChangeItemModel((ViewStateModel) object, fieldId);
            case 2:
                return onChangeRowModel((RecentVideosFragment) object, fieldId);
            case 3:
                return onChangeRowModelPlayButtonVisibility((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVisibility(ObservableInt Visibility, int fieldId) {
        // Only the whole-value change (field id 0) is handled, setting 0x1.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemModel(ViewStateModel ItemModel, int fieldId) {
        // Id 0 marks the whole item model (0x2). Ids 6, 4 and 5 mark secondVisibility (0x10),
        // fourthVisibility (0x20) and thirdVisibility (0x40). Example: id 5 sets 0x40, which
        // matches 0xf2 and 0xc2 but not 0x92 or 0xa2. So only thirdVisibility is read and only
        // moreButton.setVisibility runs.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        if (fieldId == 6) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        if (fieldId == 4) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        if (fieldId == 5) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRowModel(RecentVideosFragment RowModel, int fieldId) {
        // Field id 0 means the row model changed as a whole; other ids of the row model are
        // ignored here.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRowModelPlayButtonVisibility(ObservableInt rowModelPlayButtonVisibility, int fieldId) {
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
        // Copies and clears the flags under the lock, then works on the copy, so a change arriving
        // mid-pass sets fresh bits for another rebind rather than being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The models are read once into locals, giving one pass a consistent pair.
        ViewStateModel ItemModel = itemModel;
        RecentVideosFragment RowModel = rowModel;
        // With a null model these stay 0, which is View.VISIBLE, and the adapter, listener and
        // layout manager stay null and are written as null.
        int fourthVisibility = 0;
        int thirdVisibility = 0;
        int secondVisibility = 0;
        ToolbarRecyclerBindingImpl.OnClickListenerImpl RowModelOnShowAllClicked = null;
        RecyclerView.Adapter rowModelAdapter = null;
        LinearLayoutManager rowModelLayoutManager = null;
        int visibility = 0;
        int rowModelPlayButtonVisibilityGet = 0;

        // 0xf2 joins the three item-model visibility bits and the whole-model bit with full
        // rebind; each inner test narrows to one property.
        if ((dirtyFlags & 0xf2L) != 0) {
            if ((dirtyFlags & 0xa2L) != 0 && ItemModel != null) {
                // read itemModel.fourthVisibility
                fourthVisibility = ItemModel.getFourthVisibility();
            }
            if ((dirtyFlags & 0xc2L) != 0 && ItemModel != null) {
                // read itemModel.thirdVisibility
                thirdVisibility = ItemModel.getThirdVisibility();
            }
            if ((dirtyFlags & 0x92L) != 0 && ItemModel != null) {
                // read itemModel.secondVisibility
                secondVisibility = ItemModel.getSecondVisibility();
            }
        }
        // 0x8d = 0x80|0x8|0x4|0x1: the row model, its visibility or its
        // playButtonVisibility changed.
        if ((dirtyFlags & 0x8dL) != 0) {
            // 0x84 means the row model was replaced or a full rebind is due; only then is a new
            // adapter created.
            if ((dirtyFlags & 0x84L) != 0 && RowModel != null) {
                // read rowModel.layoutManager
                rowModelLayoutManager = RowModel.getLayoutManager();
                // read rowModel::onShowAllClicked
                RowModelOnShowAllClicked = ((mRowModelOnShowAllClickedAndroidViewViewOnClickListener == null) ? (mRowModelOnShowAllClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mRowModelOnShowAllClickedAndroidViewViewOnClickListener).setValue(RowModel);
                // read rowModel.createAdapter(@layout/row_linear_video)
                rowModelAdapter = RowModel.createAdapter(R.layout.row_linear_video);
            }
            // Example: when rowModel.visibility changes, slot 0 sets 0x1, so 0x8d and 0x85 match
            // but 0x84 does not. Only the root's visibility is re-read and written, and the
            // adapter stays as it is.
            if ((dirtyFlags & 0x85L) != 0) {
                ObservableInt Visibility = null;
                if (RowModel != null) {
                    // read rowModel.visibility
                    Visibility = RowModel.visibility;
                }
                updateRegistration(0, Visibility);
                if (Visibility != null) {
                    // read rowModel.visibility.get()
                    visibility = Visibility.get();
                }
            }
            if ((dirtyFlags & 0x8cL) != 0) {
                ObservableInt rowModelPlayButtonVisibility = null;
                if (RowModel != null) {
                    // read rowModel.playButtonVisibility (NO_VALUE leaves the button as it is)
                    rowModelPlayButtonVisibility = RowModel.playButtonVisibility;
                }
                // Re-registered in every case, so slot 3 follows the current playButtonVisibility.
                // The value defaults to 0.
                updateRegistration(3, rowModelPlayButtonVisibility);
                if (rowModelPlayButtonVisibility != null) {
                    // read rowModel.playButtonVisibility.get()
                    rowModelPlayButtonVisibilityGet = rowModelPlayButtonVisibility.get();
                }
            }
        }

        // The toolbar follows secondVisibility and the container follows fourthVisibility.
        if ((dirtyFlags & 0x92L) != 0) {
            this.toolbar.setVisibility(secondVisibility);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            this.container.setVisibility(fourthVisibility);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            this.containerLayout.setVisibility(visibility);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            // Listener, adapter and layout manager are written together, under the same mask they
            // were computed under.
            this.moreButton.setOnClickListener(RowModelOnShowAllClicked);
            this.recyclerView.setAdapter(rowModelAdapter);
            this.recyclerView.setLayoutManager(rowModelLayoutManager);
        }
        // This is set before bindVisibility, so when both masks match the playButtonVisibility call
        // is applied last.
        if ((dirtyFlags & 0xc2L) != 0) {
            this.moreButton.setVisibility(thirdVisibility);
        }
        if ((dirtyFlags & 0x8cL) != 0) {
            PageBindingAdapters.bindVisibility(this.moreButton, rowModelPlayButtonVisibilityGet);
        }
        // Depends on no model, so it is applied only on a full rebind.
        if ((dirtyFlags & 0x80L) != 0) {
            BindingAdapters.bindNestedScrolling(this.recyclerView, false);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private RecentVideosFragment value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onShowAllClicked(arg0);
        }

        /**
         * Returns itself only for a non-null model; for null it returns null, which clears the
         * more button's listener.
         */
        public ToolbarRecyclerBindingImpl.OnClickListenerImpl setValue(RecentVideosFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
}

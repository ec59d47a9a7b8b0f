/*
 * Keeps the media list views in step with a SongListViewModel and a ViewStateModel by tracking
 * changes in a bit set. Setters and observable callbacks only set dirty bits and request a rebind.
 * executeBindings later takes a snapshot of the bits, reads just the model values those bits cover
 * and pushes them to the views. Four observable slots watch the media list, the item model, the
 * flow model and the flow model's play button visibility. The slots for the list and the
 * visibility are re-pointed in each pass that re-reads them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.album.SongListViewModel;
import app.album.ViewStateModel;
import app.paging.BindingAdapters;
import app.paging.PageBindingAdapters;

import com.sysabex.gncplay.R;
import com.sysabex.model.base.BaseMedia;

/**
 * Rebinds only the views whose dirty bits are set. The bits are 0x1 media list, 0x2 item model,
 * 0x4 flow model, 0x8 playButtonVisibility, 0x10 secondVisibility, 0x20 fourthVisibility and 0x40
 * full rebind.
 */
public class MediaFlowBindingImpl extends MediaFlowBinding {

    /**
     * With no included layouts and no id-only views, mapBindings fills the six-entry array only
     * from views carrying binding tags, and the constructor clears those tags afterwards.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Created on first need in executeBindings and reused across passes; setValue retargets it at
     * the current flow model.
     */
    private MediaFlowBindingImpl.ClickListener clickListener;
    // is dirty flags
    private long dirtyFlags = -1L;
    /**
     * The root, index 0 in the bindings array; no expression writes to it, but its tag is cleared
     * like the rest.
     */
    @NonNull
    private final FrameLayout rootLayout;

    public MediaFlowBindingImpl(@Nullable DataBindingComponent _bindingComponent, @NonNull View _root) {
        // Six entries: 0 root, 1 flow view, 2 toolbar, 3 title, 4 recycler view, 5 play button,
        // matching the casts in the private constructor.
        this(_bindingComponent, _root, MediaFlowBindingImpl.mapBindings(_bindingComponent, _root, 6, sIncludes, sViewsWithIds));
    }

    private MediaFlowBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // The four observable slots are 0 media list, 1 item model, 2 flow model and 3
        // playButtonVisibility. They must match the onFieldChange switch and every
        // updateRegistration id.
        super(_bindingComponent, _root, 4
                , com.sysabex.gncplay.widget.FizyButton.class.cast(_bindings[5])
                , com.sysabex.gncplay.widget.FizyToolbar.class.cast(_bindings[2])
                , com.sysabex.gncplay.ui.MediaItemsFlowView.class.cast(_bindings[1])
                , androidx.recyclerview.widget.RecyclerView.class.cast(_bindings[4])
                , com.sysabex.gncplay.widget.FizyTextView.class.cast(_bindings[3])
        );
        // Clears the tags that mapBindings used to find each view, then tags the root with this
        // binding so the binding can be looked up from its view.
        this.playButton.setTag(null);
        this.toolbar.setTag(null);
        this.rootLayout = (FrameLayout) _bindings[0];
        this.rootLayout.setTag(null);
        this.flowView.setTag(null);
        this.recyclerView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(_root);
        // Replaces the initial -1 flags with 0x40, so the first pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than or-ing loses nothing, because 0x40 is part of every mask
            // executeBindings tests.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock the setters and change callbacks use, so a bit set on
            // another thread is seen here.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 1 is the item model and id 7 the flow model. Any other id returns false, telling the
        // caller this layout has no such variable. A value of the wrong type throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (1 == variableId) {
            setItemModel((ViewStateModel) variable);
        } else if (7 == variableId) {
            setFlowModel((SongListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemModel(@Nullable ViewStateModel ItemModel) {
        // Points observable slot 1 at the new model, replacing whatever it watched before, so
        // later property changes of this object reach onChangeItemModel.
        updateRegistration(1, ItemModel);
        this.itemModel = ItemModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Uses the same id 1 that setVariable maps to the item model, so listeners on this binding
        // learn which variable changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setFlowModel(@Nullable SongListViewModel FlowModel) {
        // Bit 0x4 belongs to the 0x44, 0x45 and 0x4c masks. A new flow model therefore rebuilds
        // the adapter, layout manager and listener, and re-reads the list and play button
        // visibility.
        updateRegistration(2, FlowModel);
        this.flowModel = FlowModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index given to updateRegistration; returning true asks the base
        // class to schedule a rebind, so an unknown slot causes none.
        switch (localFieldId) {
            case 0:
                return onChangeMediaList((ObservableList<BaseMedia>) object, fieldId);
            case 1:
                return onChangeItemModel((ViewStateModel) object, fieldId);
            case 2:
                return onChangeFlowModel((SongListViewModel) object, fieldId);
            case 3:
                return onChangeFlowModelPlayButtonVisibility((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMediaList(ObservableList<BaseMedia> MediaList, int fieldId) {
        // Field id 0 means the observed object changed as a whole; it is the only id handled for
        // the list, setting 0x1.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemModel(ViewStateModel ItemModel, int fieldId) {
        // Id 0 marks the whole item model (0x2), so both visibilities are re-read. Ids 6 and 4
        // mark only secondVisibility (0x10) or fourthVisibility (0x20). Example: id 4 sets 0x20,
        // which matches 0x72 and 0x62 but not 0x52, so the play button and title are updated and
        // the toolbar is not.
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
        return false;
    }

    private boolean onChangeFlowModel(SongListViewModel FlowModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFlowModelPlayButtonVisibility(ObservableInt flowModelPlayButtonVisibility, int fieldId) {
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
        // mid-pass sets fresh bits and triggers another rebind instead of being wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Both models are read once into locals, so one pass uses a single consistent pair even if
        // a setter runs meanwhile.
        ViewStateModel ItemModel = itemModel;
        SongListViewModel FlowModel = flowModel;
        // With a null item model the visibilities stay 0, which is View.VISIBLE. With a null flow
        // model the adapter, layout manager and listener stay null and are written to the views as
        // null.
        int fourthVisibility = 0;
        int secondVisibility = 0;
        LinearLayoutManager flowModelGetLayoutManager = null;
        RecyclerView.Adapter flowModelCreateAdapter = null;
        MediaFlowBindingImpl.ClickListener flowModelListener = null;
        ObservableList<BaseMedia> MediaList = null;
        int flowModelPlayButtonVisibilityGet = 0;

        // 0x72 joins the item-model bits with full rebind; each inner test narrows it to the bit
        // of one property.
        if ((dirtyFlags & 0x72L) != 0) {
            if ((dirtyFlags & 0x62L) != 0 && ItemModel != null) {
                // read itemModel.fourthVisibility
                fourthVisibility = ItemModel.getFourthVisibility();
            }
            if ((dirtyFlags & 0x52L) != 0 && ItemModel != null) {
                // read itemModel.secondVisibility
                secondVisibility = ItemModel.getSecondVisibility();
            }
        }
        // 0x4d = 0x40|0x8|0x4|0x1: the flow model, its list or its playButtonVisibility
        // changed.
        if ((dirtyFlags & 0x4dL) != 0) {
            // 0x44 means the flow model was replaced or a full rebind is due; only then are the
            // adapter and layout manager recreated, so list or visibility changes leave the
            // adapter in place.
            if ((dirtyFlags & 0x44L) != 0 && FlowModel != null) {
                // read flowModel.layoutManager
                flowModelGetLayoutManager = FlowModel.getLayoutManager();
                // read flowModel.createAdapter(@layout/row_list_song_with_image)
                flowModelCreateAdapter = FlowModel.createAdapter(R.layout.row_list_song_with_image);
                // read flowModel::listener
                flowModelListener = ((clickListener == null) ? (clickListener = new MediaFlowBindingImpl.ClickListener()) : clickListener).setValue(FlowModel);
            }
            // A list change re-reads and re-registers the same list; a new flow model moves slot 0
            // to that model's list, or to nothing when the model is null.
            if ((dirtyFlags & 0x45L) != 0) {
                if (FlowModel != null) {
                    // read flowModel.mediaItems (the view model's observable list of the shown media)
                    MediaList = FlowModel.mediaItems;
                }
                updateRegistration(0, MediaList);
            }
            if ((dirtyFlags & 0x4cL) != 0) {
                ObservableInt flowModelPlayButtonVisibility = null;
                if (FlowModel != null) {
                    // read flowModel.playButtonVisibility (NO_VALUE until the page sets it; bindVisibility skips NO_VALUE)
                    flowModelPlayButtonVisibility = FlowModel.playButtonVisibility;
                }
                // Registered in every case for the same reason, so slot 3 follows the current
                // playButtonVisibility. Its value stays 0 when either object is null.
                updateRegistration(3, flowModelPlayButtonVisibility);
                if (flowModelPlayButtonVisibility != null) {
                    // read flowModel.playButtonVisibility.get()
                    flowModelPlayButtonVisibilityGet = flowModelPlayButtonVisibility.get();
                }
            }
        }

        // Written under the same mask they were computed under, so these views only ever receive
        // values read in this pass.
        if ((dirtyFlags & 0x44L) != 0) {
            this.playButton.setOnClickListener(flowModelListener);
            this.recyclerView.setAdapter(flowModelCreateAdapter);
            this.recyclerView.setLayoutManager(flowModelGetLayoutManager);
        }
        // The play button and the title share fourthVisibility.
        if ((dirtyFlags & 0x62L) != 0) {
            this.playButton.setVisibility(fourthVisibility);
            this.titleView.setVisibility(fourthVisibility);
        }
        // Runs after the fourthVisibility write above, so when both masks match, as on a full
        // rebind, the play button ends with what bindVisibility applies.
        if ((dirtyFlags & 0x4cL) != 0) {
            PageBindingAdapters.bindVisibility(this.playButton, flowModelPlayButtonVisibilityGet);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            this.toolbar.setVisibility(secondVisibility);
        }
        // Receives the list read in this pass, which is null when the flow model is null.
        if ((dirtyFlags & 0x45L) != 0) {
            BindingAdapters.bindMediaItems(this.flowView, MediaList, false);
        }
        // Depends on no model, so it is applied only on a full rebind.
        if ((dirtyFlags & 0x40L) != 0) {
            BindingAdapters.bindNestedScrolling(this.recyclerView, false);
        }
    }
    // Listener Stub Implementations
    public static class ClickListener implements android.view.View.OnClickListener{
        private SongListViewModel value;
        @Override
        public void onClick(android.view.View view) {
            this.value.onShowAllClick(view);
        }

        /**
         * Returns itself only for a non-null model; for null it returns null, so the play button's
         * listener is cleared.
         */
        public MediaFlowBindingImpl.ClickListener setValue(SongListViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
}

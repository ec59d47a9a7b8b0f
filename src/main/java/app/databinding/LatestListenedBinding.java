/*
 * Binds a toolbar, a title, a button and a recycler list to a state model and an artist playlists
 * view model. Each setter stores its variable, registers it in a local slot and sets its dirty
 * bit, while observable callbacks come in through onFieldChange, which sets the matching bit.
 * executeBindings copies and clears the flags, reads only the values whose bits are set, then
 * writes them into the views. An ItemClickHandler, kept across passes, forwards button clicks to
 * the view model.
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
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FizyButton;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;

import app.album.ArtistPlaylistsViewModel;
import app.album.ViewStateModel;
import app.paging.BindingAdapters;
import app.paging.PageBindingAdapters;

/**
 * Local slots: 0 observes viewModel.progressVisibility, 1 stateModel, 2 viewModel, 3
 * viewModel.playButtonVisibility. Dirty bits: 0x1 progressVisibility, 0x2 stateModel, 0x4
 * viewModel, 0x8 playButtonVisibility, 0x10 and 0x20 two stateModel fields, 0x40 full rebind.
 */
public class LatestListenedBinding extends ToolbarRecyclerBinding4 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    @NonNull
    private final LinearLayout container;
    /**
     * Created on the first pass that has a non-null view model, then reused. It holds the view
     * model from the most recent bind call.
     */
    private ItemClickHandler mItemClickHandler;
    // one bit per observed field or variable, 0x40 requests a full rebind
    private long mDirtyFlags = -1L;

    /**
     * 5 entries: the container at 0, the toolbar at 1, the title at 2, the recycler at 3 and the
     * button at 4. viewsWithIds is null, so each view is found by its binding tag.
     */
    public LatestListenedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private LatestListenedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 local slots, numbered as in the class comment.
        super(bindingComponent, root, 4
                , (FizyButton) bindings[4]
                , (FizyToolbar) bindings[1]
                , (RecyclerView) bindings[3]
                , (FizyTextView) bindings[2]
        );
        this.button.setTag(null);
        this.toolbar.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.recyclerView.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Every mask tested in executeBindings includes 0x40, so the first pass writes every view
        // and also turns nested scrolling off.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because 0x40 alone already selects all of the work.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the state model and id 7 the view model. These are the same ids that the setters
        // pass to notifyPropertyChanged, and any other id returns false.
        if (1 == variableId) {
            setStateModel((ViewStateModel) variable);
        } else if (7 == variableId) {
            setViewModel((ArtistPlaylistsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStateModel(@Nullable ViewStateModel stateModel) {
        // Slot 1 follows the new state model, so its field changes reach onChangeStateModel.
        updateRegistration(1, stateModel);
        this.mStateModel = stateModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ArtistPlaylistsViewModel viewModel) {
        // Slot 2 watches the view model itself. Its progressVisibility and playButtonVisibility
        // are registered separately during binding, as slots 0 and 3.
        updateRegistration(2, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelProgressVisibility((ObservableInt) object, fieldId);
            case 1:
                return onChangeStateModel((ViewStateModel) object, fieldId);
            case 2:
                return onChangeViewModel((ArtistPlaylistsViewModel) object, fieldId);
            case 3:
                return onChangeViewModelPlayButtonVisibility((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelProgressVisibility(ObservableInt viewModelProgressVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStateModel(ViewStateModel stateModel, int fieldId) {
        // Field ids 0, 6 and 4 set bits 0x2, 0x10 and 0x20. For example, field 6 sets 0x10, and
        // 0x10 & 0x52 is non-zero, so the toolbar visibility is read again. Since 0x10 & 0x62 is
        // 0, the button and the title are left alone. Other field ids return false and cause no
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 6) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(ArtistPlaylistsViewModel viewModel, int fieldId) {
        // Only a whole-object change counts here, because progressVisibility and
        // playButtonVisibility are watched through their own slots.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPlayButtonVisibility(ObservableInt viewModelPlayButtonVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local value keeps its default of 0 or null when its variable is null or when its
        // bits are clear, and those defaults are what gets written.
        ViewStateModel stateModel = mStateModel;
        int firstVisibilityStateModel = 0;
        int fifthVisibilityStateModel = 0;
        RecyclerView.Adapter viewModelCreateAdapterViewModel = null;
        RecyclerView.LayoutManager viewModelCreateLayoutManagerViewModel = null;
        ItemClickHandler viewModelOnShowAllClickListener = null;
        ObservableInt viewModelProgressVisibility = null;
        int viewModelProgressVisibilityGet = 0;
        ObservableInt viewModelPlayButtonVisibility = null;
        int viewModelPlayButtonVisibilityGet = 0;
        ArtistPlaylistsViewModel viewModel = mViewModel;

        // 0x72 is the union of the two masks below, so the state model is read only when its bits
        // or a full rebind are set.
        if ((dirtyFlags & 0x72L) != 0) {
            // 0x62 covers a state model change, the 0x20 field and a full rebind.
            if ((dirtyFlags & 0x62L) != 0) {
                if (stateModel != null) {
                    firstVisibilityStateModel = stateModel.getFirstVisibility();
                }
            }
            // 0x52 covers a state model change, the 0x10 field and a full rebind.
            if ((dirtyFlags & 0x52L) != 0) {
                if (stateModel != null) {
                    fifthVisibilityStateModel = stateModel.getFifthVisibility();
                }
            }
        }
        // 0x4d covers progressVisibility, viewModel, playButtonVisibility, or a full rebind.
        if ((dirtyFlags & 0x4dL) != 0) {
            // The adapter and layout manager are recreated only when the view model is replaced or
            // fully rebound, not on progressVisibility or playButtonVisibility changes.
            if ((dirtyFlags & 0x44L) != 0) {
                if (viewModel != null) {
                    // read viewModel.createLayoutManager()
                    viewModelCreateLayoutManagerViewModel = viewModel.createLayoutManager();
                    // read viewModel.createAdapter(AppResources.layout.row_latest_listened_list)
                    viewModelCreateAdapterViewModel = viewModel.createAdapter(AppResources.layout.row_latest_listened_list);
                    // The handler is reused, so the same listener object is rebound to each new
                    // view model instead of a new one being made.
                    ItemClickHandler itemClickHandler = mItemClickHandler;
                    if (itemClickHandler == null) {
                        itemClickHandler = new ItemClickHandler();
                        mItemClickHandler = itemClickHandler;
                    }
                    // viewModel is non-null here, so bind returns the handler itself.
                    viewModelOnShowAllClickListener = itemClickHandler.bind(viewModel);
                }
            }
            // 0x45 covers progressVisibility, viewModel and a full rebind.
            if ((dirtyFlags & 0x45L) != 0) {
                if (viewModel != null) {
                    // read viewModel.progressVisibility (the section's visibility)
                    viewModelProgressVisibility = viewModel.progressVisibility;
                }
                // Re-registering moves slot 0 to the current view model's progressVisibility, so
                // replacing the view model stops observing the old one.
                updateRegistration(0, viewModelProgressVisibility);
                if (viewModelProgressVisibility != null) {
                    viewModelProgressVisibilityGet = viewModelProgressVisibility.get();
                }
            }
            // 0x4c covers viewModel, playButtonVisibility and a full rebind. For example, a
            // playButtonVisibility change alone gives 0x8. Since 0x8 & 0x44 and 0x8 & 0x45 are
            // both 0, the adapter, layout manager and container stay as they are, and only the
            // button visibility is read again.
            if ((dirtyFlags & 0x4cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.playButtonVisibility
                    viewModelPlayButtonVisibility = viewModel.playButtonVisibility;
                }
                // Slot 3 follows the current playButtonVisibility the same way slot 0 follows
                // progressVisibility.
                updateRegistration(3, viewModelPlayButtonVisibility);
                if (viewModelPlayButtonVisibility != null) {
                    viewModelPlayButtonVisibilityGet = viewModelPlayButtonVisibility.get();
                }
            }
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // With a null view model, the listener, the adapter and the layout manager are all set
            // to null.
            this.button.setOnClickListener(viewModelOnShowAllClickListener);
            this.recyclerView.setAdapter(viewModelCreateAdapterViewModel);
            this.recyclerView.setLayoutManager(viewModelCreateLayoutManagerViewModel);
        }
        // The state model's first visibility drives both the button and the title.
        if ((dirtyFlags & 0x62L) != 0) {
            this.button.setVisibility(firstVisibilityStateModel);
            this.title.setVisibility(firstVisibilityStateModel);
        }
        // This write comes after the one above, so when both masks match in one pass, the button
        // keeps the play button visibility.
        if ((dirtyFlags & 0x4cL) != 0) {
            // A null playButtonVisibility binds 0.
            PageBindingAdapters.bindVisibility(this.button, viewModelPlayButtonVisibilityGet);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            // The state model's fifth visibility drives the toolbar.
            this.toolbar.setVisibility(fifthVisibilityStateModel);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            // The progressVisibility value goes straight to setVisibility, so it must hold a View
            // visibility constant. A null one gives 0, which is VISIBLE.
            this.container.setVisibility(viewModelProgressVisibilityGet);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // This runs only on a full rebind, because 0x40 is not set by any setter or field
            // callback.
            BindingAdapters.bindNestedScrolling(this.recyclerView, false);
        }
    }

    /**
     * Holds a view model and forwards clicks to its onShowAllClick.
     */
    public static class ItemClickHandler implements View.OnClickListener {
        private ArtistPlaylistsViewModel item;

        public ItemClickHandler bind(ArtistPlaylistsViewModel item) {
            this.item = item;
            // Returns null for a null item, so a binding that uses the result sets no listener.
            return (item) == (null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Uses the view model stored by the most recent bind call.
            this.item.onShowAllClick(arg0);
        }
    }
}

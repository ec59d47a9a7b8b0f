/*
 * Binds a section layout to two models. A ViewStateModel (listData) drives toolbar, content and
 * action-button visibility. A PlaylistThemeCarousel (viewState) supplies the item decoration,
 * layout manager, adapter, click handler and an observable play-button visibility. Setters and
 * change callbacks OR bits into mDirtyFlags and request a rebind, and executeBindings snapshots
 * the bits and touches only views whose masks match. Local fields 0 to 2 hold the listData,
 * viewState and playButtonVisibility registrations, routed back through onFieldChange. Bit 0x20
 * stands for full invalidation and belongs to every mask.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.album.PlaylistThemeCarousel;
import app.album.ViewStateModel;
import app.paging.BindingAdapters;
import app.paging.PageBindingAdapters;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyButton;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;
import app.binding.RecyclerBindingAdapter;

public class VideoThemesSectionBinding extends ListScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The title view is found by id and lands in slot 5, which the constructor passes on as a
        // FizyTextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvVideoThemesTitle, 5);
    }

    /**
     * Created on first bind and reused, then repointed at each new carousel.
     */
    private ClickHandler mClickHandler;
    /**
     * Holds the decoration currently on the RecyclerView, so the next swap knows what to replace.
     */
    private RecyclerView.ItemDecoration mAddedItemDecoration;
    /**
     * Bits: 0x1 listData replaced or wholly changed, 0x2 viewState replaced, 0x4
     * playButtonVisibility, 0x8 and 0x10 listData fields 6 and 4, 0x20 full invalidation. The
     * initial all-ones value lasts only until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final FizyButton actionButton;

    public VideoThemesSectionBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills six slots: tagged views in 0 to 4 and the id-mapped title in 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private VideoThemesSectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local fields, ids 0 to 2, are used for listData, viewState and playButtonVisibility.
        super(bindingComponent, root, 3
                , (FizyToolbar) bindings[1]
                , (LinearLayout) bindings[2]
                , (RecyclerView) bindings[3]
                , (FizyTextView) bindings[5]
        );
        this.toolbar.setTag(null);
        this.contentLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionButton = (FizyButton) bindings[4];
        this.actionButton.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Sets exactly 0x20, so the first pass runs every branch, including the nested-scrolling
        // call.
        invalidateAll();
    }

    private boolean onChangeThemeListViewModel(PlaylistThemeCarousel ThemeListViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeThemeListViewModelPlayButtonVisibility(ObservableInt themeListViewModelPlayButtonVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 6 feeds only the toolbar via mask 0x29, and field 4 feeds only content and
     * action-button visibility via 0x31. Other fields return false.
     */
    private boolean onChangeVideoThemeViewModel(ViewStateModel videoThemeViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 6) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copy-and-clear under the lock, so changes arriving during binding schedule a new pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int videoThemeViewModelVisibilityFirst = 0;
        int videoThemeViewModelVisibilityFifth = 0;
        int themeListViewModelPlayButtonVisibilityGet = 0;
        androidx.databinding.ObservableInt themeListViewModelPlayButtonVisibility = null;

        ViewStateModel videoThemeViewModel = this.listData;
        PlaylistThemeCarousel themeListViewModel = this.viewState;
        ClickHandler themeListViewModelOnShowAllClickedAndroidx = null;
        RecyclerView.LayoutManager themeListViewModelLayoutManager = null;
        RecyclerView.ItemDecoration themeListViewModelItemDecoration = null;
        RecyclerView.Adapter themeListViewModelAdapter = null;

        // Example: a listData field-4 change gives dirtyFlags 0x10. 0x10 & 0x31 is set and 0x10 &
        // 0x29 is not, so only getFirstVisibility is read.
        if ((dirtyFlags & 0x39L) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                if (videoThemeViewModel != null) {
                    // read videoThemeViewModel.visibilityFirst
                    videoThemeViewModelVisibilityFirst = videoThemeViewModel.getFirstVisibility();
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                if (videoThemeViewModel != null) {
                    // read videoThemeViewModel.visibilityFifth
                    videoThemeViewModelVisibilityFifth = videoThemeViewModel.getFifthVisibility();
                }
            }
        }
        if ((dirtyFlags & 0x26L) != 0) {
            // 0x22 means viewState was replaced or everything was invalidated. Decoration, layout
            // manager, handler and adapter are fetched only then, and only for a non-null
            // carousel.
            if ((dirtyFlags & 0x22L) != 0 && themeListViewModel != null) {
                // read app.album.PlaylistThemeCarousel.getItemDecoration()
                themeListViewModelItemDecoration = themeListViewModel.getItemDecoration();
                // read app.album.PlaylistThemeCarousel.getLayoutManager()
                themeListViewModelLayoutManager = themeListViewModel.getLayoutManager();
                // read app.album.PlaylistThemeCarousel.onShowAllClicked(android.view.View)
                themeListViewModelOnShowAllClickedAndroidx = (this.mClickHandler == null) ? (this.mClickHandler = new ClickHandler()) : this.mClickHandler;

                // Returns the handler itself for a non-null carousel.
                themeListViewModelOnShowAllClickedAndroidx = themeListViewModelOnShowAllClickedAndroidx.setViewModel(themeListViewModel);
                // read app.album.PlaylistThemeCarousel.getAdapter(int)
                themeListViewModelAdapter = themeListViewModel.getAdapter(R.layout.row_video_theme);
            }
            // read app.album.PlaylistThemeCarousel.playButtonVisibility
            themeListViewModelPlayButtonVisibility = (themeListViewModel != null) ? themeListViewModel.playButtonVisibility : null; // NO_VALUE leaves the button as it is
            // Moves local field 2 onto the current playButtonVisibility, so the previous
            // ObservableInt no longer triggers rebinds; null just unregisters.
            this.updateRegistration(2, themeListViewModelPlayButtonVisibility);

            // When there is no carousel, the registration is dropped and 0 is passed on.
            themeListViewModelPlayButtonVisibilityGet = (themeListViewModelPlayButtonVisibility != null) ? themeListViewModelPlayButtonVisibility.get() : 0;
        }

        if ((dirtyFlags & 0x29L) != 0) {
            this.toolbar.setVisibility(videoThemeViewModelVisibilityFifth);
        }
        // Content layout and action button both follow the first visibility; a null listData gives
        // 0, which is VISIBLE.
        if ((dirtyFlags & 0x31L) != 0) {
            this.contentLayout.setVisibility(videoThemeViewModelVisibilityFirst);
            this.actionButton.setVisibility(videoThemeViewModelVisibilityFirst);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            // A null handler, from a missing carousel, clears the click listener.
            this.actionButton.setOnClickListener(themeListViewModelOnShowAllClickedAndroidx);
            // Passes the previously stored decoration and keeps whatever replaceItemDecoration
            // returns for the next swap.
            mAddedItemDecoration = RecyclerBindingAdapter.replaceItemDecoration(this.recyclerView, mAddedItemDecoration, themeListViewModelItemDecoration);
            // The adapter is set before the layout manager.
            this.recyclerView.setAdapter(themeListViewModelAdapter);
            this.recyclerView.setLayoutManager(themeListViewModelLayoutManager);
        }
        if ((dirtyFlags & 0x26L) != 0) {
            // Runs after the visibility set from visibilityFirst, so when both are dirty the
            // button ends with whatever this adapter applies for playButtonVisibility.
            PageBindingAdapters.bindVisibility(this.actionButton, themeListViewModelPlayButtonVisibilityGet);
        }
        // Only full invalidation carries 0x20, so nested scrolling is turned off once at
        // construction and again on any later invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {
            BindingAdapters.bindNestedScrolling(this.recyclerView, false);
        }
    }

    /**
     * There are no included bindings, so only this binding's flags count.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Setting just 0x20 suffices because every mask contains it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Id 0 is listData, 1 is viewState and 2 is playButtonVisibility. A true result makes the
     * framework schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVideoThemeViewModel(
                        (ViewStateModel) object, fieldId);
            case 1:
                return onChangeThemeListViewModel(
                        (PlaylistThemeCarousel) object, fieldId);
            case 2:
                return onChangeThemeListViewModelPlayButtonVisibility(
                        (ObservableInt) object, fieldId);
        }
        return false;
    }

    /**
     * Id 1 sets listData and id 7 sets viewState; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setListData((ViewStateModel) variable);
        } else if (7 == variableId) {
            setViewState((PlaylistThemeCarousel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListData(@Nullable ViewStateModel VideoThemeViewModel) {
        // Moves local field 0 onto the new model and stops listening to the old one.
        updateRegistration(0, VideoThemeViewModel);
        this.listData = VideoThemeViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewState(@Nullable PlaylistThemeCarousel ThemeListViewModel) {
        // Local field 1 follows the new carousel; its playButtonVisibility is re-registered on the
        // next pass.
        updateRegistration(1, ThemeListViewModel);
        this.viewState = ThemeListViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Adapts a PlaylistThemeCarousel to a View.OnClickListener and forwards each click to
     * onShowAllClicked.
     */
    public static class ClickHandler implements View.OnClickListener {
        private PlaylistThemeCarousel viewModel;

        /**
         * Returns null for a null carousel, so the button then gets no listener.
         */
        public ClickHandler setViewModel(PlaylistThemeCarousel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onShowAllClicked(view);
        }
    }
}

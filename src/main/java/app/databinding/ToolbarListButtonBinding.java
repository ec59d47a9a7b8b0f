/*
 * Binds a view state model's visibilities to the toolbar, title, subtitle and action button. It
 * also binds a podcast view model's adapter, layout manager, click handler and two observable
 * visibilities to the list, the root container and the action button. Setters and observed changes
 * each OR one bit into mDirtyFlags under the lock and request a rebind. executeBindings takes and
 * clears those bits, reads only the values whose masks match, and applies each value under the
 * same mask it was read with. invalidateAll sets bit 0x100, which every mask includes, so one full
 * pass reads and writes everything.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.viewModel.LatestPodcastsViewModel;
import com.sysabex.gncplay.widget.FizyButton;

import app.album.ViewStateModel;
import app.paging.BindingAdapters;
import app.paging.PageBindingAdapters;

/**
 * Binds ViewStateModel visibility properties and a LatestPodcastsViewModel. Observed slots: 0 is
 * viewModel.progressVisibility, 1 is item, 2 is viewModel, 3 is viewModel.playButtonVisibility.
 */
public class ToolbarListButtonBinding extends ListToolbarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id table is needed: every view here carries a binding, so mapBindings places all six
        // by their layout tags, with the root in slot 0.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final FizyButton actionButton;
    // listeners
    private ViewModelClickListener clickListener;

    public ToolbarListButtonBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ToolbarListButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map by position: 1 is the toolbar, 4 the list, 3 the title and 2 the subtitle,
        // while slot 5, the action button, is kept in this class.
        super(bindingComponent, root, 4
            , (com.sysabex.gncplay.widget.FizyToolbar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[3]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[2]
            );
        // Each bound view's tag is cleared once mapBindings has found it.
        this.toolbar.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.actionButton = (com.sysabex.gncplay.widget.FizyButton) bindings[5];
        this.actionButton.setTag(null);
        this.recyclerView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flags, so the first pass starts from 0x100 alone.
        invalidateAll();
    }

    // Invalidate flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    private boolean onChangeItem(ViewStateModel item, int fieldId) {
        // Field id 0, a change to all properties, marks the whole item so all four item
        // visibilities are re-read; ids 3 to 6 each mark just one of them.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 6) {
            // toolbar visibility
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 3) {
            // subtitle visibility
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 4) {
            // title visibility
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 5) {
            // action button visibility
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // Any other property id of the item is ignored and causes no rebind.
        return false;
    }

    /**
     * Only a whole-object change of the view model counts. Its progressVisibility and
     * playButtonVisibility are observed separately through slots 0 and 3.
     */
    private boolean onChangeViewModel(LatestPodcastsViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelProgressVisibility(ObservableInt viewModelProgressVisibility, int fieldId) {
        // An ObservableInt reports value changes under field id 0, so this is the only case that
        // matters.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPlayButtonVisibility(ObservableInt viewModelPlayButtonVisibility, int fieldId) {
        // Same rule as progressVisibility: setting the observable marks 0x8, which re-reads its
        // value and reapplies it to the action button.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a change made during this pass
            // sets fresh bits and is picked up by the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // localize variables for thread safety
        // item
        ViewStateModel item = this.item;
        // item.toolbarVisibility
        int itemToolbarVisibility = 0;
        // item.subtitleVisibility
        int itemSubtitleVisibility = 0;
        // viewModel
        LatestPodcastsViewModel viewModel = this.viewModel;
        // viewModel.getLayoutManager()
        RecyclerView.LayoutManager viewModelLayoutManager = null;
        // item.titleVisibility
        int itemTitleVisibility = 0;
        // viewModel.progressVisibility.get()
        int viewModelProgressVisibilityGet = 0;
        // viewModel.createAdapter(AppResources.layout.row_latest_listened_list)
        RecyclerView.Adapter viewModelAdapter = null;
        // item.actionButtonVisibility
        int itemActionButtonVisibility = 0;
        // viewModel.playButtonVisibility
        ObservableInt viewModelPlayButtonVisibility = null;
        // viewModel.progressVisibility
        ObservableInt viewModelProgressVisibility = null;
        // viewModel.playButtonVisibility.get()
        int viewModelPlayButtonVisibilityGet = 0;
        // viewModel::onClick
        ViewModelClickListener viewModelOnClickListener = null;

        // 0x1f2 covers the item bit, the four item visibility bits and the full bit, and each
        // inner mask pairs one visibility bit with 0x2 and 0x100. For example, after setItem the
        // flags are 0x2, so all four getters run; a field id 6 change gives 0x10, so only the
        // toolbar value is read.
        if((dirtyFlags & 0x1f2L) != 0) {
            if((dirtyFlags & 0x112L) != 0) {
                    // With a null item, every visibility stays 0, which is View.VISIBLE.
                    if (item != null) {
                        // read item.fifthVisibility
                        itemToolbarVisibility = item.getFifthVisibility();
                    }
            }
            if((dirtyFlags & 0x122L) != 0) {
                    if (item != null) {
                        // read item.secondVisibility
                        itemSubtitleVisibility = item.getSecondVisibility();
                    }
            }
            if((dirtyFlags & 0x142L) != 0) {
                    if (item != null) {
                        // read item.firstVisibility
                        itemTitleVisibility = item.getFirstVisibility();
                    }
            }
            if((dirtyFlags & 0x182L) != 0) {
                    if (item != null) {
                        // read item.fourthVisibility
                        itemActionButtonVisibility = item.getFourthVisibility();
                    }
            }
        }
        // 0x10d is full rebind 0x100, playButtonVisibility 0x8, viewModel 0x4 and
        // progressVisibility 0x1.
        if((dirtyFlags & 0x10dL) != 0) {
            // The adapter, layout manager and click listener depend only on which view model is
            // set, so they are rebuilt on 0x4 or a full pass, not when its observables change. The
            // single clickListener is created once and afterwards only has its view model swapped.
            if((dirtyFlags & 0x104L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getLayoutManager()
                        viewModelLayoutManager = viewModel.getLayoutManager();
                        // read viewModel.createAdapter(AppResources.layout.row_latest_listened_list)
                        viewModelAdapter = viewModel.createAdapter(AppResources.layout.row_latest_listened_list);
                        // read viewModel::onShowAllClick
                        viewModelOnClickListener = ((clickListener == null) ? (clickListener = new ViewModelClickListener()) : clickListener).setViewModel(viewModel);
                    }
            }
            // A new view model (0x4) forces a re-read because its progressVisibility ObservableInt
            // may be a different instance.
            if((dirtyFlags & 0x105L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.progressVisibility
                        viewModelProgressVisibility = viewModel.progressVisibility;
                    }
                    // Registering in slot 0 moves the observer to the current ObservableInt, or
                    // drops it when null, so onChangeViewModelProgressVisibility follows the right
                    // instance.
                    updateRegistration(0, viewModelProgressVisibility);

                    if (viewModelProgressVisibility != null) {
                        // read viewModel.progressVisibility.get()
                        viewModelProgressVisibilityGet = viewModelProgressVisibility.get();
                    }
            }
            if((dirtyFlags & 0x10cL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.playButtonVisibility
                        viewModelPlayButtonVisibility = viewModel.playButtonVisibility;
                    }
                    // Like slot 0, a null argument drops the observer on the previous
                    // playButtonVisibility.
                    updateRegistration(3, viewModelPlayButtonVisibility);

                    if (viewModelPlayButtonVisibility != null) {
                        // read viewModel.playButtonVisibility.get()
                        viewModelPlayButtonVisibilityGet = viewModelPlayButtonVisibility.get();
                    }
            }
        }

        // Each write uses the mask its value was read under, so the default 0 of a local not read
        // in this pass is never applied.
        if ((dirtyFlags & 0x112L) != 0) {
            this.toolbar.setVisibility(itemToolbarVisibility);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            // The progress visibility drives the root container; a null view model leaves it at 0,
            // which is visible.
            this.container.setVisibility(viewModelProgressVisibilityGet);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            // viewModelOnClickListener is null when the view model is null, which removes any
            // earlier click listener.
            this.actionButton.setOnClickListener(viewModelOnClickListener);
            // createAdapter is called again with row_latest_listened_list on every pass that
            // matches 0x104.
            this.recyclerView.setAdapter(viewModelAdapter);
            this.recyclerView.setLayoutManager(viewModelLayoutManager);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            this.actionButton.setVisibility(itemActionButtonVisibility);
        }
        if ((dirtyFlags & 0x10cL) != 0) {
            // A null view model or a null playButtonVisibility passes state 0.
            PageBindingAdapters.bindClickable(this.actionButton, viewModelPlayButtonVisibilityGet);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // Nested scrolling is switched off only on a full pass; nothing else in this binding
            // changes it.
            BindingAdapters.bindNestedScrolling(this.recyclerView, false);
        }
        if ((dirtyFlags & 0x142L) != 0) {
            this.titleView.setVisibility(itemTitleVisibility);
        }
        if ((dirtyFlags & 0x122L) != 0) {
            this.subtitleView.setVisibility(itemSubtitleVisibility);
        }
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
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR drops any partial bits, which is harmless because
                // 0x100 is part of every mask.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProgressVisibility((ObservableInt) object, fieldId);
            case 1 :
                return onChangeItem((ViewStateModel) object, fieldId);
            case 2 :
                return onChangeViewModel((LatestPodcastsViewModel) object, fieldId);
            case 3 :
                return onChangeViewModelPlayButtonVisibility((ObservableInt) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 selects the item and id 7 the view model; other ids are rejected with false.
        if (1 == variableId) {
            setItem((ViewStateModel) variable);
        }
        else if (7 == variableId) {
            setViewModel((LatestPodcastsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable ViewStateModel item) {
        // Moves the slot 1 observer from the old item to the new one, so changes reported by the
        // old item stop marking this binding dirty.
        updateRegistration(1, item);
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable LatestPodcastsViewModel viewModel) {
        // Observing the view model in slot 2 lets a whole-object change (field id 0) mark 0x4,
        // just as a new assignment does.
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // The same id 7 that setVariable uses for the view model.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /* Private Inner Classes Declarations */
    public static class ViewModelClickListener implements android.view.View.OnClickListener{
        private LatestPodcastsViewModel viewModel;

        @Override
    public void onClick(android.view.View arg0) {
            // Forwards the clicked view to onShowAllClick of the view model last set.
            viewModel.onShowAllClick(arg0);
        }
        public ViewModelClickListener setViewModel(LatestPodcastsViewModel viewModel) {
            this.viewModel = viewModel;
            // Returning null for a null view model lets the binding pass null to
            // setOnClickListener, so no earlier handler stays on the button.
            return  (viewModel == null ? null: this);
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.progressVisibility
        flag 1 (0x2L): item
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): viewModel.playButtonVisibility
        flag 4 (0x10L): item.toolbarVisibility
        flag 5 (0x20L): item.subtitleVisibility
        flag 6 (0x40L): item.titleVisibility
        flag 7 (0x80L): item.actionButtonVisibility
        flag 8 (0x100L): null
    flag mapping end*/
}

/*
 * Binds the podcast detail screen, a layout of 26 view slots where slot 2 is an included
 * view_no_response layout with its own binding. The constructor passes most views to the
 * EpisodeDetailBinding superclass and keeps the included binding as a contained child. The class
 * has no variables of its own. hasPendingBindings, executeBindings and invalidateAll forward to
 * the child, so it is checked, refreshed and invalidated together with this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.R;

public class PodcastDetailBinding extends EpisodeDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Binding of the included layout in slot 2; hasPendingBindings, executeBindings and
     * invalidateAll call it without a null check, so mapBindings must produce it.
     */
    @Nullable
    private final AbstractCoverItemBinding viewNoResponse;

    static {
        // The include name and the index 2 go together: the view_no_response layout fills slot 2.
        String[] _includes0 = {"view_no_response"};
        int[] _includeIndexes0 = {2};
        // 26 is the total slot count and must match the count passed to mapBindings in the
        // constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        // The first argument, 1, is the slot of the parent view holding the include, the
        // RelativeLayout in slot 1.
        sIncludes.setIncludes(1, _includes0, _includeIndexes0, new int[]{AppResources.layout.view_no_response});
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, slot 1 the include's parent and slot 2 the include, so ids start at
        // 3 and run to 25.
        sViewsWithIds.put(AppResources.ViewIds.fizyToolbar, 3);
        sViewsWithIds.put(AppResources.ViewIds.coordinatorLayout, 4);
        sViewsWithIds.put(AppResources.ViewIds.appBarLayout, 5);
        sViewsWithIds.put(AppResources.ViewIds.collapsingToolbarLayout, 6);
        sViewsWithIds.put(AppResources.ViewIds.compose_bg_view, 7);
        sViewsWithIds.put(AppResources.ViewIds.contentLayout, 8);
        sViewsWithIds.put(AppResources.ViewIds.coverIView, 9);
        sViewsWithIds.put(AppResources.ViewIds.titleTView, 10);
        sViewsWithIds.put(AppResources.ViewIds.subtitleTView, 11);
        sViewsWithIds.put(AppResources.ViewIds.episodeDateTView, 12);
        sViewsWithIds.put(AppResources.ViewIds.episodeDurationTView, 13);
        sViewsWithIds.put(AppResources.ViewIds.videocast, 14);
        sViewsWithIds.put(AppResources.ViewIds.episodeDetailView, 15);
        sViewsWithIds.put(AppResources.ViewIds.cl, 16);
        sViewsWithIds.put(AppResources.ViewIds.episodeLikeBtn, 17);
        sViewsWithIds.put(AppResources.ViewIds.episodeDownloadBtn, 18);
        sViewsWithIds.put(AppResources.ViewIds.episodeShareBtn, 19);
        sViewsWithIds.put(AppResources.ViewIds.episodePlayBtn, 20);
        sViewsWithIds.put(AppResources.ViewIds.podcastDescriptionTView, 21);
        sViewsWithIds.put(AppResources.ViewIds.showAllCl, 22);
        sViewsWithIds.put(AppResources.ViewIds.showAllTView, 23);
        sViewsWithIds.put(AppResources.ViewIds.progressBar, 24);
        sViewsWithIds.put(R.id.openPodcastButton, 25);
    }
    /**
     * -1 reads as dirty until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public PodcastDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 26 must equal the size given to IncludedLayouts, one more than the
        // highest index, 25.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private PodcastDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable slots; for slot 2 it passes the included binding's root view, or
        // null if that binding is missing.
        super(bindingComponent, root, 0
            , (com.sysabex.gncplay.view.fragment.ControllableAppBarLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[6]
            , (androidx.compose.ui.platform.ComposeView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[4]
            , (com.sysabex.gncplay.viewModel.FizyImageCoverView) bindings[9]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[10]
            , (androidx.core.widget.NestedScrollView) bindings[15]
            , (com.sysabex.gncplay.widget.DownloadProgressButton) bindings[18]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (com.sysabex.gncplay.view.fragment.podcast.view.EpisodePlayView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (com.sysabex.gncplay.widget.FizyToolbar) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[13]
            , (android.widget.ProgressBar) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[12]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[21]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[23]
            , (android.widget.LinearLayout) bindings[14]
            , bindings[2] != null ? ((ViewDataBinding) bindings[2]).getRoot() : null
            , (android.view.View) bindings[25]
            );
        this.progressFrame.setTag(null);
        // Slot 2 holds a binding rather than a view, because the include was declared in
        // sIncludes.
        this.viewNoResponse = (AbstractCoverItemBinding) bindings[2];
        // Registers the included binding as a child of this one, so its passes are driven from
        // this binding.
        setContainedBinding(this.viewNoResponse);
        this.headerContainer.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending work here.
        if (viewNoResponse.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending pass inside this one, so both update in the same
        // frame.
        executeBindingsOn(viewNoResponse);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Invalidates the included layout first, so a full refresh here covers both bindings.
        viewNoResponse.invalidateAll();
        requestRebind();
    }
}

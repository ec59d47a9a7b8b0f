/*
 * Binds the playlist detail screen from a 29-slot view map that holds the root, two tagged
 * containers, the bindings of the two layouts they include (a filter toolbar and a no-response
 * view) and 24 id-found views, all passed to the superclass. Both included bindings are attached
 * as contained bindings, so invalidating, checking for pending work and executing each cascade
 * from this binding into them. The binding's own dirty flags use 0x1 when the filter view changes,
 * 0x2 when the no-response view changes and 0x4 on a full invalidation. It has no variables and
 * sets nothing on its own views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysabex.gncplay.R;

public class PlaylistDetailBinding extends SongListDetailBinding{

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 29 slots: 0 is the root, 1 and 2 are tagged containers, 3 and 4 hold the included
        // bindings, and 5 to 27 are views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(29);
        // Container slot 1 includes list_detail_filter_view_new, and that binding goes into slot
        // 3, which the constructor passes on as the ToolbarSearchBinding filterView.
        sIncludes.setIncludes(1, new String[] {"list_detail_filter_view_new"}, new int[] {3}, new int[] {R.layout.list_detail_filter_view_new});
        // Container slot 2 includes view_no_response, with its binding in slot 4, passed on as the
        // AbstractCoverItemBinding noResponseView.
        sIncludes.setIncludes(2, new String[] {"view_no_response"}, new int[] {4}, new int[] {R.layout.view_no_response});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fizyToolbar, 5);
        sViewsWithIds.put(R.id.coordinatorLayout, 6);
        sViewsWithIds.put(R.id.appBarLayout, 7);
        sViewsWithIds.put(R.id.contentLayout, 8);
        sViewsWithIds.put(R.id.linearSongRadio, 9);
        sViewsWithIds.put(R.id.nestedCircleView, 10);
        sViewsWithIds.put(R.id.circularIView, 11);
        sViewsWithIds.put(R.id.coverIView, 12);
        sViewsWithIds.put(R.id.listTitleLayout, 13);
        sViewsWithIds.put(R.id.listNameTView, 14);
        sViewsWithIds.put(R.id.listDetailDescTView, 15);
        sViewsWithIds.put(R.id.detailInfoView, 16);
        sViewsWithIds.put(R.id.bottomContent, 17);
        sViewsWithIds.put(R.id.followCheckedTView, 18);
        sViewsWithIds.put(R.id.addSongBtn, 19);
        sViewsWithIds.put(R.id.playerBtnView, 20);
        sViewsWithIds.put(R.id.offlineCheckedTView, 21);
        sViewsWithIds.put(R.id.songListRView, 22);
        sViewsWithIds.put(R.id.flowScrollView, 23);
        sViewsWithIds.put(R.id.mediaItemFlowLayout, 24);
        sViewsWithIds.put(R.id.playShuffleBtn, 25);
        sViewsWithIds.put(R.id.progressBar, 26);
        sViewsWithIds.put(R.id.bottomSheetOkBtn, 27);
        // Index 28 is the last one that fits the 29-slot array, and it reaches the superclass as a
        // LinearLayout.
        sViewsWithIds.put(R.id.backgroundIView, 28);
    }

    private long mDirtyFlags = -1L;

    public PlaylistDetailBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // 29 must equal the size given to IncludedLayouts, or slot 28 would fall outside the
        // array.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 29, sIncludes, sViewsWithIds));
    }

    private PlaylistDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 2 is the number of local field ids, 0 for filterView and 1 for noResponseView,
        // matching the cases in onFieldChange.
        super(bindingComponent, view, 2
                , (com.sysabex.gncplay.widget.FizyButton) bindings[19]
                , (com.sysabex.gncplay.view.fragment.ControllableAppBarLayout) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
                , (android.widget.Button) bindings[27]
                , (com.mikhaellopez.circularimageview.CircularImageView) bindings[11]
                , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1]
                , (androidx.cardview.widget.CardView) bindings[8]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[6]
                , (com.sysabex.gncplay.viewModel.FizyImageCoverView) bindings[12]
                , (com.sysabex.gncplay.ui.SongListInfoDetailView) bindings[16]
                , (app.databinding.ToolbarSearchBinding) bindings[3]
                , (com.sysabex.gncplay.widget.FizyToolbar) bindings[5]
                , (androidx.core.widget.NestedScrollView) bindings[23]
                , (com.sysabex.gncplay.ui.FizyCheckedTextView) bindings[18]
                , (android.widget.FrameLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[9]
                , (com.sysabex.gncplay.widget.FizyTextView) bindings[15]
                , (com.sysabex.gncplay.widget.FizyTextView) bindings[14]
                , (android.widget.LinearLayout) bindings[13]
                , (com.sysabex.gncplay.ui.MediaItemsFlowView) bindings[24]
                , (com.sysabex.gncplay.widget.NestedCircleView) bindings[10]
                , (android.widget.RelativeLayout) bindings[2]
                , (com.sysabex.gncplay.ui.FizyCheckedTextView) bindings[21]
                , (com.sysabex.gncplay.ui.PlayListShufflePlayButton) bindings[25]
                , (android.view.View) bindings[20]
                , (android.widget.ProgressBar) bindings[26]
                , (androidx.recyclerview.widget.RecyclerView) bindings[22]
                , (app.databinding.AbstractCoverItemBinding) bindings[4]
                , (android.widget.LinearLayout) bindings[28]
        );
        // The container and root tags are cleared once mapBindings has used them to place the
        // views in their slots.
        this.collapsingToolbarLayout.setTag(null);
        // Makes this binding the container of the included one, so the child's rebind requests go
        // through this binding.
        setContainedBinding(this.filterView);
        this.rootLayout.setTag(null);
        this.noResponseContainer.setTag(null);
        setContainedBinding(this.noResponseView);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * ViewDataBinding#invalidateAll()
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is kept apart from the child-change bits 0x1 and 0x2.
            mDirtyFlags = 4;
        }
        // The children are invalidated before requestRebind so that the single pass reaches them
        // through executeBindingsOn.
        this.filterView.invalidateAll();
        this.noResponseView.invalidateAll();
        requestRebind();
    }

    /**
     * ViewDataBinding#hasPendingBindings()
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in a child counts as pending here, because the child's bindings run inside
        // this binding's executeBindings.
        if (this.filterView.hasPendingBindings()) {
            return true;
        }
        if (this.noResponseView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * ViewDataBinding#setVariable(int, Object)
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * ViewDataBinding#onFieldChange(int, Object, int)
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Any id other than 0 or 1 returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeFilterView((app.databinding.ToolbarSearchBinding) object, fieldId);
            case 1 :
                return onChangeNoResponseView((app.databinding.AbstractCoverItemBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFilterView(ToolbarSearchBinding FilterView, int fieldId) {
        // Only field id 0 marks the child dirty and returns true, which lets a rebind be
        // requested; any other field id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNoResponseView(AbstractCoverItemBinding NoResponseView, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared first. This binding updates none of its own views and only
            // runs the two children's pending bindings.
            mDirtyFlags = 0;
        }
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.filterView);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.noResponseView);
    }
}

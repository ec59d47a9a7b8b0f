/*
 * Concrete binding for the video list detail layout. A static table places views of the inflated
 * tree in 26 slots, the constructor casts those slots into the base class's fields, and two
 * included layouts keep their own bindings as contained ones. This binding has no variables or
 * expressions of its own, so a rebind only clears its dirty bits and runs the two included
 * bindings. Changes reported for those included bindings set bits in mDirtyFlags under the
 * object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class VideoListDetailBindingImpl extends VideoListDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the collapsing toolbar layout, includes list_detail_filter_view_new into slot 3
        // (filterView). Slot 2, noResponseView, includes view_no_response into slot 4
        // (offlineView).
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(1, 
            new String[] {"list_detail_filter_view_new"},
            new int[] {3},
            new int[] {com.sysabex.gncplay.R.layout.list_detail_filter_view_new});
        sIncludes.setIncludes(2, 
            new String[] {"view_no_response"},
            new int[] {4},
            new int[] {com.sysabex.gncplay.R.layout.view_no_response});
        // Maps view ids to slots. Each value must match the index the constructor casts for that
        // field; for example, slot 19 is read as addVideoBtn.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.sysabex.gncplay.R.id.fizyToolbar, 5);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.coordinatorLayout, 6);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.appBarLayout, 7);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.contentLayout, 8);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.linearSongRadio, 9);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.nestedCircleView, 10);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.circularIView, 11);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.coverIView, 12);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.listTitleLayout, 13);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.listNameTView, 14);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.listDetailDescTView, 15);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.detailInfoView, 16);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.bottomContent, 17);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.followCheckedTView, 18);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.addVideoBtn, 19);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.playerBtnView, 20);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.offlineCheckedTView, 21);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.videoListRView, 22);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.playShuffleBtn, 23);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.progressBar, 24);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.bottomSheetOkBtn, 25);
    }

    public VideoListDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills all 26 slots. Slots 0 to 2 have no entry in
        // the id table; they are the views whose tags the constructor clears.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private VideoListDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of watched local fields: onFieldChange maps 0 to filterView and 1 to
        // offlineView. The casts follow the base constructor's parameter order, not slot order;
        // for example, filterView (slot 3) comes right after detailInfoView (slot 16).
        super(bindingComponent, root, 2
            , (com.sysabex.gncplay.widget.FizyButton) bindings[19]
            , (com.sysabex.gncplay.view.fragment.ControllableAppBarLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.Button) bindings[25]
            , (com.mikhaellopez.circularimageview.CircularImageView) bindings[11]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[6]
            , (com.sysabex.gncplay.viewModel.FizyImageCoverView) bindings[12]
            , (com.sysabex.gncplay.ui.SongListInfoDetailView) bindings[16]
            , (app.databinding.ToolbarSearchBinding) bindings[3]
            , (com.sysabex.gncplay.widget.FizyToolbar) bindings[5]
            , (com.sysabex.gncplay.ui.FizyCheckedTextView) bindings[18]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[9]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[15]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (com.sysabex.gncplay.widget.NestedCircleView) bindings[10]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.sysabex.gncplay.ui.FizyCheckedTextView) bindings[21]
            , (com.sysabex.gncplay.ui.PlayListShufflePlayButton) bindings[23]
            , (android.view.View) bindings[20]
            , (android.widget.ProgressBar) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (app.databinding.AbstractCoverItemBinding) bindings[4]
            );
        this.collapsingToolbarLayout.setTag(null);
        // Each included binding is attached to this one as its container.
        setContainedBinding(this.filterView);
        this.rootFrameLayout.setTag(null);
        this.noResponseView.setTag(null);
        setContainedBinding(this.offlineView);
        // Marks the root with this binding, then invalidateAll schedules the first bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full refresh. Both included bindings are invalidated too, so one
                // call refreshes the whole tree.
                mDirtyFlags = 0x4L;
        }
        filterView.invalidateAll();
        offlineView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work in either included binding also counts, since executeBindings runs both.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (filterView.hasPendingBindings()) {
            return true;
        }
        if (offlineView.hasPendingBindings()) {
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case 0 is filterView and case 1 is offlineView; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onFilterChanged((app.databinding.ToolbarSearchBinding) object, fieldId);
            case 1 :
                return onNoResponseChanged((app.databinding.AbstractCoverItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onFilterChanged(app.databinding.ToolbarSearchBinding FilterView, int fieldId) {
        // Only field id 0 counts and sets bit 0x1; other ids leave the flags alone and return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onNoResponseChanged(app.databinding.AbstractCoverItemBinding NoResponse, int fieldId) {
        // The same rule applies for offlineView, using bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view here depends on a variable, so the bits are never read. They are cleared so
        // hasPendingBindings turns false for this binding, and then the included bindings run
        // their own pending work.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(filterView);
        executeBindingsOn(offlineView);
    }
    /**
     * Bits: 0x1 filterView changed, 0x2 offlineView changed, 0x4 full refresh. invalidateAll in
     * the constructor replaces the all-ones start value with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

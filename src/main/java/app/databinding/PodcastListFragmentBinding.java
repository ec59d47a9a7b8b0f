/*
 * Binds the podcast list fragment layout. The constructor maps 17 view slots from the inflated
 * root, passes them to the superclass fields, and adopts two included layouts as child bindings.
 * The class declares no bound variables and sets no view values itself. executeBindings only
 * clears its own dirty flags and then runs the pending bindings of contentHeader and the included
 * cover-item binding. hasPendingBindings and invalidateAll also check or reset both children, so a
 * rebind of this object carries into them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.view.fragment.ControllableAppBarLayout;
import com.sysabex.gncplay.viewModel.FizyImageCoverView;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;

public class PodcastListFragmentBinding extends PodcastDetailBinding3 {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The 17 matches the slot count passed to mapBindings. Slot 1 (the view cast to
        // FizyToolbar) hosts the filter-view include, created as slot 3. Slot 2 (the
        // RelativeLayout) hosts view_no_response as slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1, new String[]{"list_detail_filter_view_podcast"}, new int[]{3}, new int[]{R.layout.list_detail_filter_view_podcast});
        sIncludes.setIncludes(2, new String[]{"view_no_response"}, new int[]{4}, new int[]{R.layout.view_no_response});
        // Views with ids but no binding expressions get fixed slots 5 through 16. mapBindings
        // fills the array by looking up each id here, and the constructor's casts depend on these
        // exact numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coordinatorLayout, 5);
        sViewsWithIds.put(R.id.appBarLayout, 6);
        sViewsWithIds.put(R.id.collapsingToolbarLayout, 7);
        sViewsWithIds.put(R.id.compose_bg_view, 8);
        sViewsWithIds.put(R.id.contentLayout, 9);
        sViewsWithIds.put(R.id.coverIView, 10);
        sViewsWithIds.put(R.id.titleTView, 11);
        sViewsWithIds.put(R.id.subtitleTView, 12);
        sViewsWithIds.put(R.id.podcastRView, 13);
        sViewsWithIds.put(R.id.tlPodcast, 14);
        sViewsWithIds.put(R.id.vpPodcast, 15);
        sViewsWithIds.put(R.id.progressBar, 16);
    }

    /**
     * Starts at -1 so every bit counts as dirty until the constructor's invalidateAll narrows it
     * to 0x2. Bit 0x1 is set by onChangeFilterView.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private final AbstractCoverItemBinding mboundView4;

    public PodcastListFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 17, sIncludes, sViewsWithIds));
    }

    private PodcastListFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, and only local field 0 is handled in
        // onFieldChange. Slot 4 is passed up as its root view alone, while the binding object
        // itself is kept in mboundView4 below.
        super(bindingComponent, root, 1
                , (ControllableAppBarLayout) bindings[6]
                , (CollapsingToolbarLayout) bindings[7]
                , (ComposeView) bindings[8]
                , (ConstraintLayout) bindings[9]
                , (CoordinatorLayout) bindings[5]
                , (FizyImageCoverView) bindings[10]
                , (ToolbarBinding) bindings[3]
                , (FizyToolbar) bindings[1]
                , (FrameLayout) bindings[0]
                , (RelativeLayout) bindings[2]
                , (RecyclerView) bindings[13]
                , (ProgressBar) bindings[16]
                , (FizyTextView) bindings[12]
                , (FizyTextView) bindings[11]
                , (TabLayout) bindings[14]
                , (ViewPager2) bindings[15]
                , ((AbstractCoverItemBinding) bindings[4]).getRoot()
        );
        // Links each child binding to this one, so their pending work is driven by this binding's
        // passes.
        this.setContainedBinding(contentHeader);
        // These views carried layout binding tags only so mapBindings could find their slots; the
        // tags are cleared once the slots are filled.
        this.toolbar.setTag(null);
        this.frameContainer.setTag(null);
        this.mboundView4 = (AbstractCoverItemBinding) bindings[4];
        this.setContainedBinding(mboundView4);
        this.headerLayout.setTag(null);
        this.setRootTag(root);
        // Must run after mboundView4 is assigned, because invalidateAll calls methods on both
        // contentHeader and mboundView4.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked under the lock first. The children are asked afterwards, outside
        // it, so any dirty child also makes this binding report pending work.
        if (contentHeader.hasPendingBindings()) {
            return true;
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x2, the full-rebind marker. It then invalidates both
            // children so the whole tree refreshes on the next pass.
            mDirtyFlags = 0x2L;
        }
        contentHeader.invalidateAll();
        mboundView4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables, so any id is reported as set and the value is
        // ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view values depend on these flags, so they are just cleared. Each child then
            // binds its pending changes within this same pass.
            mDirtyFlags = 0;
        }
        androidx.databinding.ViewDataBinding.executeBindingsOn(contentHeader);
        androidx.databinding.ViewDataBinding.executeBindingsOn(mboundView4);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeFilterView((ToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFilterView(ToolbarBinding FilterView, int fieldId) {
        // fieldId 0 means the whole child binding was reported changed. Any other field id is
        // ignored and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}

/*
 * Binds an episode list item layout that has no data variables and no observed fields. It locates
 * 18 view slots by id, hands all but the root to the EpisodeItemBinding superclass, and keeps only
 * a dirty flag. executeBindings just clears that flag, so the flag only drives hasPendingBindings.
 * invalidateAll sets it and schedules a pass, so right after construction the binding reports
 * pending work until that empty pass runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.AppResources;

public class EpisodeItemBinding2 extends EpisodeItemBinding  {

    /**
     * No included layouts, so mapBindings has no include slots to fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; filled by the static block at the end
     * of the class.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set so hasPendingBindings reports true before the constructor's
     * invalidateAll narrows it to bit 0.
     */
    private long mDirtyFlags = -1L;

    public EpisodeItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns 18 slots: slot 0 is the root and slots
        // 1 to 17 come from sViewsWithIds, so the count must be one more than the highest index
        // used.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private EpisodeItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable slots; each cast picks its slot by index, so the order here must
        // agree with sViewsWithIds, or a cast fails or a field receives the wrong view.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[8]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[3]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[9]
            , (com.sysabex.gncplay.widget.DownloadProgressButton) bindings[12]
            , (com.sysabex.gncplay.view.fragment.podcast.view.RemainTimeView) bindings[10]
            , (com.sysabex.gncplay.viewModel.FizyImageCoverView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[15]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[7]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (com.sysabex.gncplay.view.fragment.podcast.view.SeekBarView) bindings[17]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.rootLayout =  ((LinearLayout) bindings[0]);
        // Clears the tag the binding used to find this view, leaving the view's tag free.
        this.rootLayout.setTag(null);

        // Stores this binding on the root view so DataBindingUtil.getBinding on that view returns
        // it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings use when writing the
            // flag.
            if (mDirtyFlags != 0) {
                return true;
            }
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
            // There are no expressions to evaluate, so the pass only marks the binding clean.
            mDirtyFlags = 0;
            return;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is ever registered, so no observed change can mark this binding dirty.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until the next executeBindings.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later frame instead of running it now.
        requestRebind();
    }

    static {
        // Slot numbers start at 1 because slot 0 holds the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.ViewIds.episodeTopPart, 1);
        sViewsWithIds.put(AppResources.ViewIds.ivPlayingEpisodeAnim, 2);
        sViewsWithIds.put(AppResources.ViewIds.episodeDateTView, 3);
        sViewsWithIds.put(AppResources.ViewIds.videocast, 4);
        sViewsWithIds.put(AppResources.ViewIds.episodeIView, 5);
        sViewsWithIds.put(AppResources.ViewIds.episodeTitleTView, 6);
        sViewsWithIds.put(AppResources.ViewIds.episodeSubTitleTView, 7);
        sViewsWithIds.put(AppResources.ViewIds.barier, 8);
        sViewsWithIds.put(AppResources.ViewIds.episodeDescTView, 9);
        sViewsWithIds.put(AppResources.ViewIds.episodeDurationTView, 10);
        sViewsWithIds.put(AppResources.ViewIds.episodeLikeBtn, 11);
        sViewsWithIds.put(AppResources.ViewIds.episodeDownloadBtn, 12);
        sViewsWithIds.put(AppResources.ViewIds.episodeItemShareBtn, 13);
        sViewsWithIds.put(AppResources.ViewIds.optionsIView, 14);
        sViewsWithIds.put(AppResources.ViewIds.episodePlayBtn, 15);
        sViewsWithIds.put(AppResources.ViewIds.listenStateLayout, 16);
        sViewsWithIds.put(AppResources.ViewIds.seekbar, 17);
    }
}

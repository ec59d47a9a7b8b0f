/*
 * Concrete binding for the podcast description layout, whose root is a ConstraintLayout. The
 * static id table tells mapBindings which array slot each view lands in, and the private
 * constructor casts those slots into the superclass view fields. The layout has no variables or
 * observed fields. Its only state is a dirty flag that marks a pending full rebind and is cleared
 * when bindings run.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sysabex.gncplay.AppResources;

public class PodcastDetailBinding2 extends PodcastDescriptionItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and the ids fill slots 1 to 8, so mapBindings is asked for 9 entries;
        // adding a view means a new id, a larger count and a new constructor argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(AppResources.ViewIds.cl, 1);
        sViewsWithIds.put(AppResources.ViewIds.podcastLikeBtn, 2);
        sViewsWithIds.put(AppResources.ViewIds.podcastNotifyBtn, 3);
        sViewsWithIds.put(AppResources.ViewIds.podcastShareBtn, 4);
        sViewsWithIds.put(AppResources.ViewIds.podcastLastEpisodeBtn, 5);
        sViewsWithIds.put(AppResources.ViewIds.podcastDescriptionTView, 6);
        sViewsWithIds.put(AppResources.ViewIds.categoryRView, 7);
        sViewsWithIds.put(AppResources.ViewIds.trailerView, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout root;

    public PodcastDetailBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PodcastDetailBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: for example, slot 7
        // (the categoryRView id) becomes categoryRecyclerView, and slots 2 to 4 become the like,
        // notify and share buttons.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[6]
            , (com.sysabex.gncplay.view.fragment.podcast.view.PodcastLastEpisodeView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.sysabex.gncplay.view.fragment.podcast.view.PodcastTrailerView) bindings[8]
            );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the full-rebind flag and schedules the first
        // pass, because field initializers have already run once super() returned.
        invalidateAll();
    }

    // Invalidate flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing to bind, this only clears the flag that hasPendingBindings checks.
            this.mDirtyFlags = 0L;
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
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

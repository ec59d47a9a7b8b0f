/*
 * Concrete binding for the podcast episode fragment, with no variables or observed fields.
 * mapBindings fills seven slots: the root FrameLayout at 0 and the six views registered by id in
 * the static block at 1 to 6. The private constructor casts those views and passes them to the
 * base in an order that differs from the slot order. invalidateAll at the end leaves one pending
 * bit, which the first executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FizyTextView;

public class FragmentPodcastEpisodeBindingImpl extends FragmentPodcastEpisodeBinding {

    // Fields
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // Views
    @NonNull
    private final FrameLayout rootFrame;
    /**
     * Stays non-zero until the first executeBindings, and the constructor resets it to 1.
     */
    private long mDirtyFlags = -1L;
    // == Initialization =============================================================================================
    public FragmentPodcastEpisodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 7 must cover the highest index in sViewsWithIds, which is 6, plus the
        // root at 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to apply, so clearing the mask is the whole pass.
        synchronized (this) {
            mDirtyFlags = 0L;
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
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this always returns false.
        return false;
    }

    private FragmentPodcastEpisodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: the RecyclerView, for example, sits in slot 1
        // but is the last argument.
        super(bindingComponent, root, 0
                , (FizyTextView) bindings[2]
                , (ImageView) bindings[5]
                , (FizyTextView) bindings[6]
                , (NestedScrollView) bindings[4]
                , (LinearLayout) bindings[3]
                , (RecyclerView) bindings[1]
        );

        // Call view-references from bindings
        this.rootFrame = (FrameLayout)bindings[0];
        // The root is kept only in this private field, not exposed by the base class.
        this.rootFrame.setTag(null);
        // Setup bindings for view tree
        this.setRootTag(root);

        // Schedules the first pass and marks the binding as pending.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id without storing it.
        return true;
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.ViewIds.podcastEpisodeRv, 1);
        sViewsWithIds.put(AppResources.ViewIds.episodeCountTView, 2);
        sViewsWithIds.put(AppResources.ViewIds.orderLayout, 3);
        sViewsWithIds.put(AppResources.ViewIds.noResponseView, 4);
        sViewsWithIds.put(AppResources.ViewIds.errorIcon, 5);
        sViewsWithIds.put(AppResources.ViewIds.errorText, 6);

    }
}

/*
 * Binds the onboarding artist search layout, which has no data variables or observed fields. It
 * locates 11 view slots by id: search view, back image, two lists, and the error and empty views
 * with their icons and texts. It passes them to OnboardingArtistSearchBinding and keeps the root
 * itself. Only a dirty flag is tracked. executeBindings just clears it, so hasPendingBindings
 * reports false after the first pass until invalidateAll sets the flag again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.AppResources;

public class SearchBinding2 extends OnboardingArtistSearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        // Slot 0 is the root, so ids are assigned slots 1 to 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.ViewIds.searchView, 1);
        sViewsWithIds.put(AppResources.ViewIds.imageBack, 2);
        sViewsWithIds.put(AppResources.ViewIds.selectedArtists, 3);
        sViewsWithIds.put(AppResources.ViewIds.container, 4);
        sViewsWithIds.put(AppResources.ViewIds.noResponseView, 5);
        sViewsWithIds.put(AppResources.ViewIds.errorIcon, 6);
        sViewsWithIds.put(AppResources.ViewIds.errorText, 7);
        sViewsWithIds.put(AppResources.ViewIds.emptyView, 8);
        sViewsWithIds.put(AppResources.ViewIds.emptyIcon, 9);
        sViewsWithIds.put(AppResources.ViewIds.emptyText, 10);
    }
    /**
     * -1 reads as dirty until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public SearchBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is one more than the highest slot index, 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private SearchBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks its slot by index, so it must agree with sViewsWithIds; for example slot
        // 1, mapped from searchView, is cast to SearchView.
        super(bindingComponent, root, 0
            , (com.sysabex.gncplay.widget.FixedRecyclerViewForScrollingConditions) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.appcompat.widget.SearchView) bindings[1]
            , (com.sysabex.gncplay.widget.FixedRecyclerViewForScrollingConditions) bindings[3]
            );
        this.rootLayout =  ((ConstraintLayout) bindings[0]);
        // Clears the tag the binding used to find the root layout.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Schedules the first, empty pass.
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
                // Any nonzero value keeps hasPendingBindings true until the next pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}

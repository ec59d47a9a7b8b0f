/*
 * Binds the video list page to a VMVideoListDetail through dirty bits. Four observed fields each
 * own one bit, set through onFieldChange, while setViewModel sets 0x10 and invalidateAll sets
 * 0x20. executeBindings clears the bits under the lock. Only on 0x10 or 0x20 does it re-register
 * the observables and rebuild the header, list and OK click. Each observed view is refreshed when
 * its own bit or one of those two is set. The included header binding gets the same view model and
 * runs at the end of every pass, and invalidateAll and hasPendingBindings reach into it too.
 */
package com.sysabex.gncplay.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.viewModel.VMVideoListDetail;
import com.sysabex.gncplay.widget.FizySwitch;
import com.sysabex.gncplay.widget.FizyTextView;

/**
 * The older video list page (VideoListDetailFragment): the header (HeaderVideoListDetailBinding,
 * included), the offline switch, the videos (rows and layout from the view model), the empty/error
 * text, the progress and the OK button of picking, as VMVideoListDetail says. Binding of
 * fragment_video_list_detail.xml in the generated form (annotation processing is off in this build):
 * the views are found by their ids and tags; the layout is mapped by databinding.DataBinderMapperViewScreens.
 */
public class FragmentVideoListDetailBinding extends ViewDataBinding {
    /**
     * Twelve slots: root 0, the include's parent 1, the header 2, then the ids 3 to 11.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(12);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The header is included in the view tagged binding_1 and lands in slot 2.
        sIncludes.setIncludes(1,
                new String[] {"header_video_list_detail"},
                new int[] {2},
                new int[] {R.layout.header_video_list_detail});
        sViewsWithIds.put(R.id.coordinatorLayout, 3);
        sViewsWithIds.put(R.id.appBarLayout, 4);
        sViewsWithIds.put(R.id.collapsingToolbarLayout, 5);
        sViewsWithIds.put(R.id.fadingHeader, 6);
        sViewsWithIds.put(R.id.cacheSwitch, 7);
        sViewsWithIds.put(R.id.recyclerView, 8);
        sViewsWithIds.put(R.id.tv_list_not_exist, 9);
        sViewsWithIds.put(R.id.progressBar, 10);
        sViewsWithIds.put(R.id.okButton, 11);
    }

    @NonNull
    public final HeaderVideoListDetailBinding listHeader;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    @NonNull
    public final LinearLayout fadingHeader;
    @NonNull
    public final FizySwitch cacheSwitch;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FizyTextView listNotExistText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Button okButton;

    @Nullable
    protected VMVideoListDetail mViewModel;

    // 0x1 switchChecked, 0x2 visibility, 0x4 progressVisibility, 0x8 selecting, 0x10 the view model,
    // 0x20 a full rebind
    private long mDirtyFlags = -1L;

    public FragmentVideoListDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing sIncludes makes slot 2 hold the header's own binding object rather than a plain
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentVideoListDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed fields, local ids 0 to 3, one for each observable read in executeBindings.
        super(bindingComponent, root, 4);
        this.listHeader = (HeaderVideoListDetailBinding) bindings[2];
        this.coordinatorLayout = (CoordinatorLayout) bindings[3];
        this.appBarLayout = (AppBarLayout) bindings[4];
        this.collapsingToolbarLayout = (CollapsingToolbarLayout) bindings[5];
        this.fadingHeader = (LinearLayout) bindings[6];
        this.cacheSwitch = (FizySwitch) bindings[7];
        this.recyclerView = (RecyclerView) bindings[8];
        this.listNotExistText = (FizyTextView) bindings[9];
        this.progressBar = (ProgressBar) bindings[10];
        this.okButton = (Button) bindings[11];
        ((View) bindings[0]).setTag(null);
        ((View) bindings[1]).setTag(null);
        // Registers the header as a child of this binding.
        setContainedBinding(this.listHeader);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        // The header is invalidated too, so its title and subtitle are re-applied along with this
        // page.
        listHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header alone also counts as pending here.
        return listHeader.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 to 3 map straight to bits; for example selecting, id 3, sets 1 << 3 = 0x8,
        // which only the OK button's test picks up.
        if (localFieldId >= 0 && localFieldId < 4) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Nullable
    public VMVideoListDetail getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable VMVideoListDetail viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps changes that arrive mid-pass for the next pass.
            mDirtyFlags = 0;
        }
        final VMVideoListDetail viewModel = mViewModel;
        ObservableBoolean switchChecked = viewModel != null ? viewModel.switchChecked : null;
        ObservableInt visibility = viewModel != null ? viewModel.visibility : null;
        ObservableInt progressVisibility = viewModel != null ? viewModel.progressVisibility : null;
        ObservableBoolean selecting = viewModel != null ? viewModel.selecting : null;
        // 0x30 means a new view model or a full rebind. Only then are the observables
        // re-registered (a null one unregisters), the header given the view model, and the list
        // and OK click rebuilt.
        if ((dirtyFlags & 0x30L) != 0) {
            updateRegistration(0, switchChecked);
            updateRegistration(1, visibility);
            updateRegistration(2, progressVisibility);
            updateRegistration(3, selecting);
            // The header gets the view model even when it is null, which makes it set its texts to
            // null.
            listHeader.setViewModel(viewModel);
            // read viewModel.createLayoutManager(), viewModel.createAdapter(), viewModel::onAddClick
            if (viewModel != null) {
                // A new layout manager and adapter on every such pass, replacing the list's
                // previous ones.
                recyclerView.setLayoutManager(viewModel.createLayoutManager());
                recyclerView.setAdapter(viewModel.createAdapter());
                // The listener captures this pass's view model, so clicks go to it until a later
                // pass sets a new listener.
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewModel.onAddClick(view);
                    }
                });
            }
        }
        // The switch shows the state without telling its listener (the page's listener acts on the
        // user's own changes only).
        if ((dirtyFlags & 0x31L) != 0 && switchChecked != null) {
            cacheSwitch.setCheckedWithoutListenerCall(switchChecked.get());
        }
        // Each mask adds the field's own bit to 0x30; a null observable, as with no view model,
        // leaves the view as it was.
        if ((dirtyFlags & 0x32L) != 0 && visibility != null) {
            listNotExistText.setVisibility(visibility.get());
        }
        // For example a progressVisibility change gives flags 0x4, and 0x4 & 0x34 is non-zero, so
        // only the progress bar updates.
        if ((dirtyFlags & 0x34L) != 0 && progressVisibility != null) {
            progressBar.setVisibility(progressVisibility.get());
        }
        // A true selecting shows the OK button; false gives GONE rather than INVISIBLE.
        if ((dirtyFlags & 0x38L) != 0 && selecting != null) {
            okButton.setVisibility(selecting.get() ? View.VISIBLE : View.GONE);
        }
        // Runs the header's pending bindings right after this page's, in the same pass.
        executeBindingsOn(listHeader);
    }
}

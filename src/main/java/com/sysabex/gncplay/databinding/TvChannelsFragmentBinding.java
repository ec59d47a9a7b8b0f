/*
 * Keeps the channel screen's views in step with two bound objects: a TVChannelsViewModel, which
 * supplies the list's layout manager and adapter and handles the "see all" tap, and a
 * ViewStateModel, which sets the header's and "see all"'s visibility. Each setter sets a dirty bit
 * and asks for a rebind. executeBindings then takes and clears those bits under the lock and
 * applies only the groups they touch. The mode object is also observed, so its own property
 * changes mark it dirty through onFieldChange.
 */
package com.sysabex.gncplay.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.viewModel.TVChannelsViewModel;

import app.album.ViewStateModel;

/**
 * TVPlusChannelsFragment's views: the header (its title and "see all", shown in the short mode
 * while the mode can switch) and the channels, from the screen's view model and its mode. Binding of
 * fragment_tvchannels.xml in the generated form (annotation processing is off in this build): the
 * views are found by their ids; the layout is mapped by databinding.DataBinderMapperViewScreens.
 */
public class TvChannelsFragmentBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root, which
     * is why the constructor asks for 4 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvChannelsHeader, 1);
        sViewsWithIds.put(R.id.tvChannelsSeeAll, 2);
        sViewsWithIds.put(R.id.channelsView, 3);
    }

    @NonNull
    public final View header;
    @NonNull
    public final TextView seeAll;
    @NonNull
    public final RecyclerView channelsView;

    @Nullable
    protected TVChannelsViewModel mViewModel;
    @Nullable
    protected ViewStateModel mFragmentModeVM;

    // 0x1 the view model, 0x2 the mode (and its changes), 0x4 a full rebind
    private long mDirtyFlags = -1L;

    public TvChannelsFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private TvChannelsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class there is one observed field, the mode model that
        // setFragmentModeVM registers as local field 0.
        super(bindingComponent, root, 1);
        this.header = (View) bindings[1];
        this.seeAll = (TextView) bindings[2];
        this.channelsView = (RecyclerView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones flags with the full-rebind bit, so the first
        // executeBindings fills both the list and the visibilities.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts no variable id, so setting a variable by id through the base class does nothing;
        // the two setters are the only way in.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the mode model: any change to its properties sets the mode bit again, and
        // returning true lets the base class schedule a rebind.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Nullable
    public TVChannelsViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable TVChannelsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public ViewStateModel getFragmentModeVM() {
        return mFragmentModeVM;
    }

    public void setFragmentModeVM(@Nullable ViewStateModel fragmentModeVM) {
        this.mFragmentModeVM = fragmentModeVM;
        // Moves observation from the previous mode object to this one.
        updateRegistration(0, fragmentModeVM);
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Held in a final local so the click listener keeps the model bound in this pass, even if
        // setViewModel later swaps the field.
        final TVChannelsViewModel viewModel = mViewModel;
        // read viewModel.getLayoutManager(), viewModel.getAdapter(); "see all" goes to viewModel.onShowAllClick()
        if ((dirtyFlags & 0x5L) != 0 && viewModel != null) {
            // 0x5 covers a new view model or a full rebind, so a mode change alone (0x2) leaves
            // the adapter untouched. A null view model resets nothing, so the list keeps its last
            // adapter.
            channelsView.setLayoutManager(viewModel.getLayoutManager());
            channelsView.setAdapter(viewModel.getAdapter());
            seeAll.setOnClickListener(v -> viewModel.onShowAllClick());
        }
        // read fragmentModeVM.getFirstVisibility(), fragmentModeVM.isEnabled()
        ViewStateModel mode = mFragmentModeVM;
        // 0x6 covers a mode change or a full rebind; after setViewModel alone (0x1) the
        // visibilities are not applied again. Example: isEnabled() false gives GONE, so "see all"
        // takes no space.
        if ((dirtyFlags & 0x6L) != 0 && mode != null) {
            header.setVisibility(mode.getFirstVisibility());
            seeAll.setVisibility(mode.isEnabled() ? View.VISIBLE : View.GONE);
        }
    }
}

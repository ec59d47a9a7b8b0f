/*
 * Ties the lists section to a PlaylistCarousel. setViewModel sets bit 0x1 and requests a rebind,
 * and executeBindings reads and clears the flags under the lock. It then gives the list the
 * carousel's layout manager and a new adapter from createAdapter(1). Nothing is observed, so the
 * list is set up only when a view model is set or everything is invalidated.
 */
package com.sysabex.gncplay.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.R;

import app.album.PlaylistCarousel;

/**
 * The lists section of RadioFragment (RadioPlaylistFragment): the row of lists its view model (a
 * PlaylistCarousel) fetches. Binding of fragment_radio_playlist.xml in the generated form
 * (annotation processing is off in this build): the views are found by their ids; the layout is
 * mapped by databinding.DataBinderMapperViewScreens.
 */
public class FragmentRadioPlaylistBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.radioPlaylists, 1);
    }

    @NonNull
    public final RecyclerView radioPlaylists;

    @Nullable
    protected PlaylistCarousel mViewModel;

    // 0x1 the view model, 0x2 a full rebind
    private long mDirtyFlags = -1L;

    public FragmentRadioPlaylistBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentRadioPlaylistBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange has nothing to handle and returns
        // false.
        super(bindingComponent, root, 0);
        this.radioPlaylists = (RecyclerView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the -1 start value with 0x2, the full-rebind bit, so the first pass applies
            // everything.
            mDirtyFlags = 0x2L;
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
        // Always false; setViewModel is the only way to give this binding its carousel.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Nullable
    public PlaylistCarousel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable PlaylistCarousel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing under the lock lets a setViewModel during the pass leave its bit
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PlaylistCarousel viewModel = mViewModel;
        // read viewModel.getLayoutManager(), viewModel.createAdapter(1)
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            // Mask 0x3 covers a new view model and a full rebind. Each such pass creates a fresh
            // adapter, replacing the list's previous one. A null view model leaves the list's old
            // setup in place.
            radioPlaylists.setLayoutManager(viewModel.getLayoutManager());
            radioPlaylists.setAdapter(viewModel.createAdapter(1));
        }
    }
}

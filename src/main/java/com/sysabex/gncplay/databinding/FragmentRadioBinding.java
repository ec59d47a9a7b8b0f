/*
 * Holds the radio page's seven containers for the fragment to fill, plus two models that it stores
 * and returns. The constructor only maps the views by id, stores them and tags the root.
 * invalidateAll and executeBindings do nothing and hasPendingBindings is always false, so setting
 * a model changes no view.
 */
package com.sysabex.gncplay.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.viewModel.RadioMenuViewModel;
import com.sysabex.gncplay.viewModel.RadioViewModel;

/**
 * The radio page (RadioFragment): the sections' container and each section's own container, and
 * the page's models (held for the fragment; nothing of them is bound to a view). Binding of
 * fragment_radio.xml in the generated form (annotation processing is off in this build): the views
 * are found by their ids; the layout is mapped by databinding.DataBinderMapperViewScreens.
 */
public class FragmentRadioBinding extends ViewDataBinding {
    /**
     * Slot 0 of the mapped array is the root, so the ids start at 1; a new container needs the
     * next free slot here, a larger count in the constructor and a matching cast.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.radioContainer, 1);
        sViewsWithIds.put(R.id.bannerContainer, 2);
        sViewsWithIds.put(R.id.radioChannelsContainer, 3);
        sViewsWithIds.put(R.id.favRadiosContainer, 4);
        sViewsWithIds.put(R.id.songRadiosContainer, 5);
        sViewsWithIds.put(R.id.artistRadiosContainer, 6);
        sViewsWithIds.put(R.id.radioPlaylistContainer, 7);
    }

    @NonNull
    public final LinearLayout radioContainer;
    @NonNull
    public final FrameLayout bannerContainer;
    @NonNull
    public final FrameLayout radioChannelsContainer;
    @NonNull
    public final FrameLayout favRadiosContainer;
    @NonNull
    public final FrameLayout songRadiosContainer;
    @NonNull
    public final FrameLayout artistRadiosContainer;
    @NonNull
    public final FrameLayout radioPlaylistContainer;

    @Nullable
    protected RadioViewModel mViewModel;
    @Nullable
    protected RadioMenuViewModel mMenuViewModel;

    public FragmentRadioBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root and the seven containers.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragmentRadioBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, since nothing of the models is read.
        super(bindingComponent, root, 0);
        this.radioContainer = (LinearLayout) bindings[1];
        this.bannerContainer = (FrameLayout) bindings[2];
        this.radioChannelsContainer = (FrameLayout) bindings[3];
        this.favRadiosContainer = (FrameLayout) bindings[4];
        this.songRadiosContainer = (FrameLayout) bindings[5];
        this.artistRadiosContainer = (FrameLayout) bindings[6];
        this.radioPlaylistContainer = (FrameLayout) bindings[7];
        ((View) bindings[0]).setTag(null);
        // No rebind is requested here or by the setters, so executeBindings never has pending work
        // to run.
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, since this binding keeps no dirty flags.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so the models can be set only through their setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Nullable
    public RadioViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable RadioViewModel viewModel) {
        // Only stores the model; no rebind is requested, since no view reads it.
        this.mViewModel = viewModel;
    }

    @Nullable
    public RadioMenuViewModel getMenuViewModel() {
        return mMenuViewModel;
    }

    public void setMenuViewModel(@Nullable RadioMenuViewModel menuViewModel) {
        // Works the same way as setViewModel; the model is stored for the fragment to read back
        // with getMenuViewModel.
        this.mMenuViewModel = menuViewModel;
    }
}

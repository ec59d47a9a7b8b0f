package com.sysabex.gncplay.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableLong;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.viewModel.MaxiPlayerViewModel;

/**
 * The mini player (MiniPlayerFragment): the pages' container, its overlay and the progress bar,
 * which shows the playing item's position of its duration from the player's view model. Binding of
 * fragment_mini_player.xml in the generated form (annotation processing is off in this build): the
 * views are found by their ids; the layout is mapped by databinding.DataBinderMapperViewScreens.
 */
public class FragmentMiniPlayerBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.overlay, 1);
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
    }

    @NonNull
    public final View overlay;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ProgressBar progressBar;

    @Nullable
    protected MaxiPlayerViewModel mViewModel;

    // 0x1 the view model, 0x2 its duration, 0x4 its position, 0x8 a full rebind
    private long mDirtyFlags = -1L;

    public FragmentMiniPlayerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentMiniPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2);
        this.overlay = (View) bindings[1];
        this.container = (LinearLayout) bindings[2];
        this.progressBar = (ProgressBar) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags |= localFieldId == 0 ? 0x2L : 0x4L;
        }
        return true;
    }

    @Nullable
    public MaxiPlayerViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable MaxiPlayerViewModel viewModel) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MaxiPlayerViewModel viewModel = mViewModel;
        ObservableLong duration = viewModel != null ? viewModel.getDuration() : null;
        ObservableLong position = viewModel != null ? viewModel.getPosition() : null;
        // read viewModel.duration, viewModel.position (observed)
        if ((dirtyFlags & 0x9L) != 0) {
            updateRegistration(0, duration);
            updateRegistration(1, position);
        }
        if ((dirtyFlags & 0xfL) != 0 && duration != null && position != null) {
            progressBar.setMax((int) Math.min(Integer.MAX_VALUE, duration.get()));
            progressBar.setProgress((int) Math.min(Integer.MAX_VALUE, position.get()));
        }
    }
}

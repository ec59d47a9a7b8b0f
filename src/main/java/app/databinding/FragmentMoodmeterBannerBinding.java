/*
 * Generated binding that keeps the banner image in step with a BannerPlaylistViewModel.
 * setViewModel stores the model, sets dirty bit 0x1, notifies observers of property 7 and
 * schedules a rebind; setVariable routes id 7 there. executeBindings takes and clears the dirty
 * bits under the lock. If either bit is set, it reads the model's image path and hands it to the
 * loader.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.album.BannerPlaylistViewModel;

/**
 * Binding of fragment_moodmeter_banner: the root container (slot 0) and the banner image (slot 1,
 * tag binding_1), whose picture is the banner playlist's image path, loaded by the view model's
 * own binding adapter BannerPlaylistViewModel.loadBannerImage. Variable 7 is the view model.
 */
public class FragmentMoodmeterBannerBinding extends MoodMeterItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ImageView bannerImage;

    // 0x1: viewModel, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public FragmentMoodmeterBannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: slot 0 is the root container and slot 1 the banner image, both resolved by
        // binding tags because there is no id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentMoodmeterBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[0]);
        this.container.setTag(null);
        this.bannerImage = (ImageView) bindings[1];
        // The tags are cleared after mapping so the binding's markers do not stay on the views.
        this.bannerImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-rebind bit is kept. executeBindings tests both bits together, so
            // either one triggers the image load.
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
        // Any other id returns false, which tells the caller the variable does not belong to this
        // layout.
        if (7 == variableId) {
            setViewModel((BannerPlaylistViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable BannerPlaylistViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared in one locked step, so a change made while binding runs
            // sets new bits that the next pass picks up.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BannerPlaylistViewModel viewModel = mViewModel;
        String viewModelImagePath = null;
        // 0x3 covers both bits. After invalidateAll the flags are 0x2, and 0x2 & 0x3 = 0x2, so the
        // image is loaded; with no bits set nothing runs.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null model leaves the path null, and that null is still passed to the loader.
            if (viewModel != null) {
                // read viewModel.imagePath
                viewModelImagePath = viewModel.getImagePath();
            }
            // an empty path leaves the image as it is
            BannerPlaylistViewModel.loadBannerImage(this.bannerImage, viewModelImagePath);
        }
    }
}

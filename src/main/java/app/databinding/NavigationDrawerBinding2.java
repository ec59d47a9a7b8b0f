package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.viewModel.VMNavigationDrawer;

public class NavigationDrawerBinding2 extends NavigationDrawerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEW_ID_MAP;

    static {
        VIEW_ID_MAP = new SparseIntArray();
        // Id-mapped views fill slots 2 to 8. Slot 0 (coordinator) and slot 1 (subtitle) are found
        // by tag, which is why only their tags are cleared below.
        VIEW_ID_MAP.put(AppResources.ViewIds.rlNoInternetConnectionView, 2);
        VIEW_ID_MAP.put(AppResources.ViewIds.emptyText, 3);
        VIEW_ID_MAP.put(AppResources.ViewIds.emptyIcon, 4);
        VIEW_ID_MAP.put(AppResources.ViewIds.rlBottomSheet, 5);
        VIEW_ID_MAP.put(AppResources.ViewIds.frMaxiBottomSheet, 6);
        VIEW_ID_MAP.put(AppResources.ViewIds.bottomNavigation, 7);
        VIEW_ID_MAP.put(AppResources.ViewIds.frWebViewContainer, 8);
    }
    private long mDirtyFlags = -1L;

    public NavigationDrawerBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDES, VIEW_ID_MAP));
    }

    private NavigationDrawerBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. Several share
        // a type, so a swap would still compile.
        super(bindingComponent, root, 0
                , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[7]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (android.widget.ImageView) bindings[4]
                , (com.sysabex.gncplay.widget.FizyTextView) bindings[3]
                , (android.widget.FrameLayout) bindings[6]
                , (android.widget.FrameLayout) bindings[8]
                , (android.widget.RelativeLayout) bindings[5]
                , (android.widget.RelativeLayout) bindings[2]
                , (com.sysabex.gncplay.widget.FizyTextView) bindings[1]
        );
        this.coordinator.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 forces a full rebind. Bit 0x2 marks a new navigationItem.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only ids 7 and 9 are accepted. Any other id returns false so the caller can tell that
        // this layout lacks the variable.
        if (7 == variableId) {
            setViewModel((VMNavigationDrawer) variable);
        } else if (9 == variableId) {
            setNavigationItem((app.album.OfflineBannerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setNavigationItem(@Nullable app.album.OfflineBannerViewModel NavigationItem) {
        this.navigationItem = NavigationItem;
        synchronized (this) {
            // The bit is set before requestRebind so the next executeBindings sees the new item.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public void setViewModel(@Nullable VMNavigationDrawer viewModel) {
        // Stores the model only. No dirty bit is set and no rebind is requested, so the screen
        // does not change from this call alone.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and reset under the lock. A setter that runs during this pass
            // sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String navigationItemDescription = null;
        app.album.OfflineBannerViewModel navigationItem = this.navigationItem;

        // Mask 0x6 is 0x2 | 0x4, so this runs after setNavigationItem or invalidateAll.
        if ((dirtyFlags & 0x6L) != 0) {

            // A null item leaves the description null, and the subtitle is then set with null.
            if (navigationItem != null) {
                // read navigationItem.description
                navigationItemDescription = navigationItem.getDescription();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            app.binding.TextBindingAdapter.setText(this.subtitle, navigationItemDescription);
        }
    }
}

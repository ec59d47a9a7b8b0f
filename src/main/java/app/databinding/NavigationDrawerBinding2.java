/*
 * Binds a coordinator layout holding a bottom navigation bar, sheet and web containers, an
 * empty-state text and icon, a subtitle, and a content layout whose visibility follows an
 * observable int of the view model. A navigation item supplies the subtitle text. Each setter sets
 * its own dirty bit and requests a rebind. executeBindings reads and clears the bits, sets the
 * subtitle when the item changed, and registers the current visibility observable so later changes
 * to it come back through onFieldChange.
 */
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
        // Ids map to slots 2 to 8. Slots 0 and 1 come from layout tags.
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(AppResources.ViewIds.rlNoInternetConnectionView, 2);
        VIEW_ID_MAP.put(AppResources.ViewIds.emptyText, 3);
        VIEW_ID_MAP.put(AppResources.ViewIds.emptyIcon, 4);
        VIEW_ID_MAP.put(AppResources.ViewIds.rlBottomSheet, 5);
        VIEW_ID_MAP.put(AppResources.ViewIds.frMaxiBottomSheet, 6);
        VIEW_ID_MAP.put(AppResources.ViewIds.bottomNavigation, 7);
        VIEW_ID_MAP.put(AppResources.ViewIds.frWebViewContainer, 8);
    }
    /**
     * Starts at -1, so all bits read dirty until the constructor's invalidateAll replaces them
     * with 0x4.
     */
    private long mDirtyFlags = -1L;

    public NavigationDrawerBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDES, VIEW_ID_MAP));
    }

    private NavigationDrawerBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The one reserved observed slot holds the view model's visibility observable, not the
        // view model itself.
        super(bindingComponent, root, 1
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
            // Bit 0x4 forces a full rebind. Bit 0x2 marks a new navigationItem, 0x8 a new viewModel, 0x1 a change
            // of the viewModel's offlineVisibility.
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
        // The item is stored without a listener. Only replacing it refreshes the subtitle;
        // changing its fields does not.
        this.navigationItem = NavigationItem;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable VMNavigationDrawer viewModel) {
        // The view model itself is not observed. executeBindings registers its offlineVisibility
        // field instead.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the viewModel's offlineVisibility; any change of it (field id 0) rebinds the notice.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String navigationItemDescription = null;
        app.album.OfflineBannerViewModel navigationItem = this.navigationItem;
        VMNavigationDrawer viewModel = this.viewModel;
        androidx.databinding.ObservableInt viewModelOfflineVisibility = null;

        // Mask 0x6 is 0x2 | 0x4. Setting only the view model (0x8) leaves the subtitle as it is,
        // since 0x8 & 0x6 = 0.
        if ((dirtyFlags & 0x6L) != 0) {

            // With no item the description stays null and is passed as null to the text adapter.
            if (navigationItem != null) {
                // read navigationItem.description
                navigationItemDescription = navigationItem.getDescription();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            app.binding.TextBindingAdapter.setText(this.subtitle, navigationItemDescription);
        }
        // Mask 0xD is 0x1 | 0x4 | 0x8: the notice shows and hides with offlineVisibility; without a model it keeps the
        // layout's own visibility.
        if ((dirtyFlags & 0xDL) != 0 && viewModel != null) {
            viewModelOfflineVisibility = viewModel.offlineVisibility;
            // Swaps observed slot 0 to this observable, so a later set on it flags 0x1 through
            // onFieldChange. For example, that change alone gives 0x1 & 0x6 = 0 and 0x1 & 0xD = 1,
            // so only the visibility is reapplied.
            updateRegistration(0, viewModelOfflineVisibility);
            // The int is passed straight to setVisibility, so it must hold one of the View
            // visibility constants.
            this.contentLayout.setVisibility(viewModelOfflineVisibility.get());
        }
    }
}

/*
 * Abstract binding base for the main navigation layout. It holds the bottom navigation,
 * coordinator, bottom sheet, web view container, a frame layout, an avatar and two texts, plus two
 * bindable variables whose setters a subclass implements. The subclass maps the views from the
 * layout, passes them to the constructor, and then binds the two models into them.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sysabex.gncplay.viewModel.VMNavigationDrawer;
import com.sysabex.gncplay.widget.FizyTextView;

import app.album.OfflineBannerViewModel;

public abstract class NavigationDrawerBinding extends ViewDataBinding {

    @NonNull
    public final BottomNavigationView bottomNavigation;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final FizyTextView title;
    @NonNull
    public final FrameLayout frameLayout1;
    @NonNull
    public final FrameLayout frWebViewContainer;
    @NonNull
    public final RelativeLayout rlBottomSheet;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final FizyTextView subtitle;
    @Bindable
    protected OfflineBannerViewModel navigationItem;
    @Bindable
    protected VMNavigationDrawer viewModel;

    /**
     * Stores the views exactly as the subclass passes them; _localFieldCount sets the number of
     * observer slots the subclass can register on its models.
     */
    protected NavigationDrawerBinding(Object _bindingComponent, View _root,
                                      int _localFieldCount, BottomNavigationView bottomNavigation,
                                      CoordinatorLayout coordinator, ImageView avatar, FizyTextView title
            , FrameLayout frameLayout1, FrameLayout frWebViewContainer, RelativeLayout rlBottomSheet
            , RelativeLayout contentLayout, FizyTextView subtitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomNavigation = bottomNavigation;
        this.coordinator = coordinator;
        this.avatar = avatar;
        this.title = title;
        this.frameLayout1 = frameLayout1;
        this.frWebViewContainer = frWebViewContainer;
        this.rlBottomSheet = rlBottomSheet;
        this.contentLayout = contentLayout;
        this.subtitle = subtitle;
    }

    /**
     * Returns the field as it stands, which is null until something assigns it.
     */
    @Nullable
    public OfflineBannerViewModel getNavigationItem() {
        return navigationItem;
    }

    public abstract void setNavigationItem(@Nullable OfflineBannerViewModel navigationItem);

    /**
     * The main screen's model: the no-connection notice (contentLayout) follows its offlineVisibility.
     */
    public abstract void setViewModel(@Nullable VMNavigationDrawer viewModel);

}

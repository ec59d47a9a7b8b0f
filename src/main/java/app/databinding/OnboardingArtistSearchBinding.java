/*
 * Holds typed references to the ten views of the onboarding artist search layout and inflates
 * onboarding_artist_search to create them. A concrete subclass passes the views found in the tree
 * to the constructor, which stores them once the base class is set up. Both inflate methods end in
 * ViewDataBinding.inflateInternal, and the shorter one uses the default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FixedRecyclerViewForScrollingConditions;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class OnboardingArtistSearchBinding extends ViewDataBinding {

    // Views
    @NonNull
    public final FixedRecyclerViewForScrollingConditions artistList;
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final FizyTextView titleText;
    /**
     * emptyView and noResponseView are separate RelativeLayouts, and nothing in this class sets
     * their visibility.
     */
    @NonNull
    public final RelativeLayout emptyView;
    @NonNull
    public final ImageView clearIcon;
    @NonNull
    public final FizyTextView cancelText;
    @NonNull
    public final ImageView searchIcon;
    @NonNull
    public final RelativeLayout noResponseView;
    /**
     * This is the androidx.appcompat SearchView, not android.widget.SearchView, so casts and
     * listener types must come from the appcompat package.
     */
    @NonNull
    public final SearchView searchView;
    @NonNull
    public final FixedRecyclerViewForScrollingConditions selectedArtists;

    /**
     * artistList and selectedArtists share a type, as do the three ImageViews, two RelativeLayouts
     * and two FizyTextViews. A swapped argument compiles but wires the wrong view.
     */
    protected OnboardingArtistSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FixedRecyclerViewForScrollingConditions artistList
            , ImageView backIcon
            , FizyTextView titleText
            , RelativeLayout emptyView
            , ImageView clearIcon
            , FizyTextView cancelText
            , ImageView searchIcon
            , RelativeLayout noResponseView
            , SearchView searchView
            , FixedRecyclerViewForScrollingConditions selectedArtists
    ) {
        // _localFieldCount reserves observer slots in the base class; no variables are declared
        // here.
        super(_bindingComponent, _root, _localFieldCount);

        this.artistList = artistList;
        this.backIcon = backIcon;
        this.titleText = titleText;
        this.emptyView = emptyView;
        this.clearIcon = clearIcon;
        this.cancelText = cancelText;
        this.searchIcon = searchIcon;
        this.noResponseView = noResponseView;
        this.searchView = searchView;
        this.selectedArtists = selectedArtists;
    }

    // inflate
    // ---------------------------------------------------------------

    @NonNull
    public static OnboardingArtistSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component comes from DataBindingUtil.setDefaultComponent and may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OnboardingArtistSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Attaches the inflated view to root only when attachToRoot is true, and returns the
        // binding cast to this type.
        return ViewDataBinding.inflateInternal(inflater, AppResources.layout.onboarding_artist_search, root, attachToRoot, component);
    }

}

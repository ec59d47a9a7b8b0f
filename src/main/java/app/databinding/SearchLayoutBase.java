/*
 * Holds the views of a followed-artists search screen as public final fields: an app bar, a
 * collapsing toolbar, a toolbar, a search field, clear and order-type icons, a text view and an
 * artist list. It also holds a bindable FollowedArtistsChunk model. A subclass passes in the
 * mapped views and implements setViewModel. getViewModel returns the stored model, which is null
 * until one is set.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;
import followedartists.FollowedArtistsChunk;

public abstract class SearchLayoutBase extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ImageView clear;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    @NonNull
    public final FizyTextView textViewSearch;
    @NonNull
    public final FizyToolbar toolbar;
    @NonNull
    public final ImageView ivOrderType;
    @NonNull
    public final RecyclerView rvMyArtists;
    @NonNull
    public final AppCompatEditText searchEditText;

    @Bindable
    protected FollowedArtistsChunk viewModel;

    /**
     * The views are stored in argument order without checks. clear and ivOrderType are both
     * ImageView, so swapping them would compile silently.
     */
    protected SearchLayoutBase(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar
        , ImageView clear
        , CollapsingToolbarLayout collapsingToolbarLayout
        , FizyTextView textViewSearch
        , FizyToolbar toolbar
        , ImageView ivOrderType
        , RecyclerView rvMyArtists
        , AppCompatEditText searchEditText
        ) {
        // The local field count sets how many observable slots the subclass may register.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.clear = clear;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.textViewSearch = textViewSearch;
        this.toolbar = toolbar;
        this.ivOrderType = ivOrderType;
        this.rvMyArtists = rvMyArtists;
        this.searchEditText = searchEditText;
    }
    /**
     * An implementation should store the model and schedule a rebind, because views only change
     * during executeBindings.
     */
    public abstract void setViewModel(@Nullable FollowedArtistsChunk _viewModel);
    @Nullable
    public FollowedArtistsChunk getViewModel() {
        return viewModel;
    }

}

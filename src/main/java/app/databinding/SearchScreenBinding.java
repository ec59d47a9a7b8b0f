/*
 * Declares the view-holding base for a searchable list screen: a collapsing app bar with a
 * toolbar, a search field with clear and filter icons, a header container, a floating create
 * button and a recycler view inside a coordinator layout. A concrete subclass locates the twelve
 * views and passes them to the constructor, which stores each in a public final field. That
 * subclass also implements both setters, while the getters here return the protected fields it
 * fills.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;

import app.album.PlaylistListViewModel;
import app.album.ViewStateModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sysabex.gncplay.widget.FizyEditText;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;

public abstract class SearchScreenBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final FloatingActionButton fabCreateList;
    @NonNull
    public final ImageView clearSearchButton;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final FizyToolbar toolbar;
    @NonNull
    public final ImageView filterButton;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FizyEditText searchEditText;
    @NonNull
    public final FizyTextView titleText;
    /** The search header (search field, clear and order icons), hidden when the list is shown inside a dialog. */
    @NonNull
    public final LinearLayout headerContainer;
    // variables
    @Bindable
    protected PlaylistListViewModel searchState;
    /**
     * Returned by getListData; only a subclass writes it, through setListData.
     */
    @Bindable
    protected ViewStateModel listData;


    /**
     * Views must arrive in this parameter order, since each is assigned to the field in the same
     * position; localFieldCount goes straight to ViewDataBinding as the number of observable
     * slots.
     */
    protected SearchScreenBinding(Object bindingComponent, View root, int localFieldCount
        , AppBarLayout appBar
        , FloatingActionButton fabCreateList
        , ImageView clearSearchButton
        , CollapsingToolbarLayout collapsingToolbar
        , FizyToolbar toolbar
        , ImageView filterButton
        , CoordinatorLayout coordinator
        , LinearLayout contentLayout
        , RecyclerView recyclerView
        , FizyEditText searchEditText
        , FizyTextView titleText
        , LinearLayout headerContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.fabCreateList = fabCreateList;
        this.clearSearchButton = clearSearchButton;
        this.collapsingToolbar = collapsingToolbar;
        this.toolbar = toolbar;
        this.filterButton = filterButton;
        this.coordinator = coordinator;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.searchEditText = searchEditText;
        this.titleText = titleText;
        this.headerContainer = headerContainer;
    }

    /**
     * An implementation must store the value into searchState for getSearchState to return it.
     */
    public abstract void setSearchState(@Nullable PlaylistListViewModel SearchState);
    @Nullable
    public PlaylistListViewModel getSearchState() {
        return searchState;
    }
    /**
     * Likewise must fill listData, which getListData returns unchanged.
     */
    public abstract void setListData(@Nullable ViewStateModel ListData);
    @Nullable
    public ViewStateModel getListData() {
        return listData;
    }

}

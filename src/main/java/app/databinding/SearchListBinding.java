/*
 * Base binding for an album search screen. It holds the app bar, collapsing toolbar, toolbar,
 * search field, clear and order-type icons, header texts and layout, and the result recycler view,
 * plus one bindable searchViewModel. A subclass supplies setSearchViewModel, which fills the
 * protected field that getSearchViewModel returns. SearchListBindingImpl does this and also
 * registers the model for change callbacks.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.album.AlbumListViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;

public abstract class SearchListBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ImageView clearButton;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    @NonNull
    public final FizyTextView headerText;
    @NonNull
    public final FizyToolbar toolbar;
    @NonNull
    public final ImageView orderTypeIcon;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final AppCompatEditText searchEditText;
    @NonNull
    public final FizyTextView newReleasedText;
    @Bindable
    protected AlbumListViewModel searchViewModel;

    /**
     * Views are passed by position. clearButton and orderTypeIcon share a type, as do headerText
     * and newReleasedText, so their order must match the subclass's casts.
     */
    protected SearchListBinding(Object _bindingComponent, View _root, int localFieldCount, AppBarLayout appBar, ImageView clearButton, CollapsingToolbarLayout collapsingToolbarLayout, FizyTextView headerText, FizyToolbar toolbar, ImageView orderTypeIcon, CoordinatorLayout coordinatorLayout, LinearLayout headerLayout, RecyclerView recyclerView, AppCompatEditText searchEditText, FizyTextView newReleasedText) {
        super(_bindingComponent, _root, localFieldCount);
        this.appBar = appBar;
        this.clearButton = clearButton;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.headerText = headerText;
        this.toolbar = toolbar;
        this.orderTypeIcon = orderTypeIcon;
        this.coordinatorLayout = coordinatorLayout;
        this.headerLayout = headerLayout;
        this.recyclerView = recyclerView;
        this.searchEditText = searchEditText;
        this.newReleasedText = newReleasedText;
    }

    /**
     * Implementations must store the value in searchViewModel so that getSearchViewModel returns
     * it.
     */
    public abstract void setSearchViewModel(@Nullable AlbumListViewModel searchViewModel);

    @Nullable
    public AlbumListViewModel getSearchViewModel() {
        return searchViewModel;
    }

}

/*
 * Holds typed references to the nine views of a layout with an app bar, a collapsing toolbar,
 * images, a title, a list and a search input, plus a bindable model of the episode list adapter
 * type. A concrete subclass supplies the views through the protected constructor. setViewModel is
 * abstract, so storing the value in mViewModel is left to that subclass. getViewModel returns
 * whatever is there, which is null until a subclass stores something.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class CollapsingToolbarBinding extends ViewDataBinding {
    // views
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fab;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final com.sysabex.gncplay.widget.FizyTextView titleText;
    @NonNull
    public final com.sysabex.gncplay.widget.FizyToolbar toolbar;
    @NonNull
    public final android.widget.ImageView imageView2;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText searchInput;
    // variables
    @Bindable
    protected app.sybetra.ui.EpisodeListAdapter mViewModel;
    protected CollapsingToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.google.android.material.appbar.AppBarLayout appBarLayout
            , com.google.android.material.floatingactionbutton.FloatingActionButton fab
            , android.widget.ImageView imageView
            , com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar
            , com.sysabex.gncplay.widget.FizyTextView titleText
            , com.sysabex.gncplay.widget.FizyToolbar toolbar
            , android.widget.ImageView imageView2
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , androidx.appcompat.widget.AppCompatEditText searchInput
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.fab = fab;
        this.imageView = imageView;
        this.collapsingToolbar = collapsingToolbar;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.imageView2 = imageView2;
        this.recyclerView = recyclerView;
        this.searchInput = searchInput;
    }

    public abstract void setViewModel(@Nullable app.sybetra.ui.EpisodeListAdapter viewModel);

    @Nullable
    public app.sybetra.ui.EpisodeListAdapter getViewModel() {
        return mViewModel;
    }
}

/*
 * Abstract base that keeps the toolbar, list and two text views of a toolbar list layout, and
 * declares two bindable variables: a view state model and a podcast view model. Subclasses find
 * the views and pass them to the constructor. They also implement the setters, storing each value
 * in the protected field so that the matching getter returns it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.viewModel.LatestPodcastsViewModel;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;

import app.album.ViewStateModel;

public abstract class ListToolbarBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final FizyToolbar toolbar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FizyTextView titleView;
    @NonNull
    public final FizyTextView subtitleView;
    // variables
    @Bindable
    protected ViewStateModel item;
    @Bindable
    protected LatestPodcastsViewModel viewModel;

    protected ListToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FizyToolbar toolbar
        , RecyclerView recyclerView
        , FizyTextView titleView
        , FizyTextView subtitleView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
    /**
     * A null argument is allowed, and getItem then returns null.
     */
    public abstract void setItem(@Nullable ViewStateModel item);
    @Nullable
    public ViewStateModel getItem() {
        return item;
    }
    public abstract void setViewModel(@Nullable LatestPodcastsViewModel viewModel);
    @Nullable
    public LatestPodcastsViewModel getViewModel() {
        return viewModel;
    }


}

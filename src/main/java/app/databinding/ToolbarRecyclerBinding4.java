/*
 * Base binding for a toolbar, a title, a button and a recycler list, with two bindable variables:
 * a ViewStateModel and an ArtistPlaylistsViewModel. Subclasses implement both setters and the
 * binding itself, while this class offers a getter for the view model only.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.widget.FizyButton;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;

import app.album.ArtistPlaylistsViewModel;
import app.album.ViewStateModel;

public abstract class ToolbarRecyclerBinding4 extends ViewDataBinding {

    // views

    @NonNull
    public final FizyButton button;
    @NonNull
    public final FizyToolbar toolbar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FizyTextView title;

    // variables
    @Bindable
    protected ViewStateModel mStateModel;
    @Bindable
    protected ArtistPlaylistsViewModel mViewModel;

    /**
     * Keeps the four views as final fields after passing the component, root and slot count to
     * ViewDataBinding.
     */
    protected ToolbarRecyclerBinding4(Object _bindingComponent, View _root, int _localFieldCount
            , FizyButton button
            , FizyToolbar toolbar
            , RecyclerView recyclerView
            , FizyTextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.title = title;
    }

    /**
     * LatestListenedBinding's version assigns mStateModel, registers it in slot 1 and requests a
     * rebind.
     */
    public abstract void setStateModel(@Nullable ViewStateModel stateModel);

    /**
     * LatestListenedBinding's version assigns mViewModel, registers it in slot 2 and requests a
     * rebind.
     */
    public abstract void setViewModel(@Nullable ArtistPlaylistsViewModel viewModel);

    @Nullable
    public ArtistPlaylistsViewModel getViewModel() {
        // Returns null until a subclass sets a view model.
        return mViewModel;
    }
}

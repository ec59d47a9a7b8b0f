/*
 * Declares the views and variables of a media list screen: a play button, toolbar, flow view,
 * recycler view and title, bound to a song list view model and a view state model. The views
 * arrive once through the constructor. The two variables are stored only through the abstract
 * setters, which are also where rebinding gets scheduled.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.album.SongListViewModel;
import app.album.ViewStateModel;

import com.sysabex.gncplay.ui.MediaItemsFlowView;
import com.sysabex.gncplay.widget.FizyButton;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;

public abstract class MediaFlowBinding extends ViewDataBinding {

    @NonNull
    public final FizyButton playButton;

    @NonNull
    public final FizyToolbar toolbar;

    @NonNull
    public final MediaItemsFlowView flowView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FizyTextView titleView;

    /**
     * Read back through getFlowModel. The item model below has no getter here, so setItemModel is
     * the only way to reach it.
     */
    @Bindable
    protected SongListViewModel flowModel;

    @Bindable
    protected ViewStateModel itemModel;

    protected MediaFlowBinding(Object _bindingComponent, View _root, int _localFieldCount, FizyButton playButton,
                               FizyToolbar toolbar, MediaItemsFlowView flowView, RecyclerView recyclerView,
                               FizyTextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playButton = playButton;
        this.toolbar = toolbar;
        this.flowView = flowView;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    /**
     * Null is accepted. In MediaFlowBindingImpl a null flow model makes the next pass write a null
     * click listener, adapter and layout manager, and an empty media list.
     */
    public abstract void setFlowModel(@Nullable SongListViewModel flowModel);

    @Nullable
    public SongListViewModel getFlowModel() {
        return flowModel;
    }

    public abstract void setItemModel(@Nullable ViewStateModel itemModel);

}

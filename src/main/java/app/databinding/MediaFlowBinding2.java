/*
 * Declares two bindable variables, a presenter and a section state, along with the flow view and
 * RecyclerView of a media list. Subclasses supply the views and implement setMediaItem.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.album.AlbumSongsPresenter;
import app.album.ViewStateModel;

import com.sysabex.gncplay.ui.MediaItemsFlowView;

public abstract class MediaFlowBinding2 extends ViewDataBinding {

    // variable names
    @Bindable
    protected AlbumSongsPresenter mediaItem;
    /**
     * Unlike mediaItem, section has no setter in this type, so it changes only through subclass
     * code.
     */
    @Bindable
    protected ViewStateModel section;
    // Views
    @NonNull
    public final MediaItemsFlowView mediaItemsFlow;
    @NonNull
    public final RecyclerView recyclerView;

    protected MediaFlowBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , MediaItemsFlowView mediaItemsFlow
            , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.mediaItemsFlow = mediaItemsFlow;
        this.recyclerView = recyclerView;
    }

    // variable getters and setters
    // ---------------------------------------------------------------

    public abstract void setMediaItem(@Nullable AlbumSongsPresenter MediaItem);

    @Nullable
    public ViewStateModel getSection() {
        // Both getters return the stored field as is; each is null until a value is assigned.
        return section;
    }

    @Nullable
    public AlbumSongsPresenter getMediaItem() {
        return mediaItem;
    }
}

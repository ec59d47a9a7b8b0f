/*
 * Abstract base holding the toolbar, list and title views of a toolbar list layout, and two
 * bindable variables: an album carousel and a view state model. Subclasses find the views, pass
 * them to the constructor and implement both setters, storing the values in the protected fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;

import app.album.AlbumCarousel;
import app.album.ViewStateModel;

public abstract class ToolbarRecyclerBinding3 extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final FizyToolbar toolbar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FizyTextView titleView;
    // variables
    @Bindable
    protected AlbumCarousel detail;
    @Bindable
    protected ViewStateModel item;

    protected ToolbarRecyclerBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , FizyToolbar toolbar
        , RecyclerView recyclerView
        , FizyTextView titleView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }
    public abstract void setItem(@Nullable ViewStateModel item);
    public abstract void setDetail(@Nullable AlbumCarousel detail);
    /**
     * Returns the detail field as stored by setDetail, or null before any call.
     */
    @Nullable
    public AlbumCarousel getDetail() {
        return detail;
    }


}

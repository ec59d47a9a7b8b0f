/*
 * Declares the view-holding base for a list screen with a toolbar, a title text, a content layout,
 * a recycler view and two bindable variables. The views are fixed at construction and exposed as
 * public final fields. A concrete subclass must implement both setters, and getViewState returns
 * whatever that subclass last stored in viewState.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;

import app.album.PlaylistThemeCarousel;
import app.album.ViewStateModel;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;

public abstract class ListScreenBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final FizyToolbar toolbar;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FizyTextView titleText;
    // variables
    @Bindable
    protected PlaylistThemeCarousel viewState;
    @Bindable
    protected ViewStateModel listData;


    /**
     * localFieldCount goes straight to ViewDataBinding as the number of observable slots the
     * subclass will register; the four views arrive already located.
     */
    protected ListScreenBinding(Object bindingComponent, View root, int localFieldCount
        , FizyToolbar toolbar
        , LinearLayout contentLayout
        , RecyclerView recyclerView
        , FizyTextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    public abstract void setViewState(@Nullable PlaylistThemeCarousel ViewState);
    @Nullable
    public PlaylistThemeCarousel getViewState() {
        return viewState;
    }
    public abstract void setListData(@Nullable ViewStateModel ListData);

}

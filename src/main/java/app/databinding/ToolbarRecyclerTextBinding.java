/*
 * Declares a toolbar, recycler and title section bound to a NewReleasesVideosViewModel and a
 * ViewStateModel. The three views arrive through the constructor into final fields. The two
 * variables are stored only through the abstract setters, which subclasses implement, and are read
 * back through the getters.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.album.NewReleasesVideosViewModel;
import app.album.ViewStateModel;

import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;

public abstract class ToolbarRecyclerTextBinding extends ViewDataBinding {

    @NonNull
    public final FizyToolbar toolbar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FizyTextView titleView;

    /**
     * Null until a setter stores a value; getListModel returns whatever was stored last.
     */
    @Bindable
    protected NewReleasesVideosViewModel listModel;

    @Bindable
    protected ViewStateModel itemModel;

    protected ToolbarRecyclerTextBinding(Object _bindingComponent, View _root, int _localFieldCount, FizyToolbar toolbar, RecyclerView recyclerView, FizyTextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    public abstract void setListModel(@Nullable NewReleasesVideosViewModel listModel);

    @Nullable
    public NewReleasesVideosViewModel getListModel() {
        return listModel;
    }

    /**
     * Null is accepted; getItemModel then returns null.
     */
    public abstract void setItemModel(@Nullable ViewStateModel itemModel);

    @Nullable
    public ViewStateModel getItemModel() {
        return itemModel;
    }

}

/*
 * Abstract base holding a search field, a result list and an empty-state text, plus a bindable
 * MediaSearchViewModel that subclasses apply through setViewModel. getViewModel returns whatever
 * the subclass last stored in mViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.widget.FizyEditText;
import com.sysabex.gncplay.widget.FizyTextView;

import app.album.MediaSearchViewModel;

public abstract class SearchBinding3 extends androidx.databinding.ViewDataBinding {

    @Bindable
    protected MediaSearchViewModel mViewModel;

    @NonNull
    public final FizyTextView emptyText;
    @NonNull
    public final FizyEditText searchEdit;
    @NonNull
    public final RecyclerView resultsList;

    /**
     * Parameters come as search field, list, then empty text, which differs from the field
     * declaration order; subclasses must pass the views in this order.
     */
    protected SearchBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , FizyEditText searchEdit, RecyclerView resultsList, FizyTextView emptyText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyText = emptyText;
        this.searchEdit = searchEdit;
        this.resultsList = resultsList;
    }
    @Nullable
    public MediaSearchViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setViewModel(@Nullable MediaSearchViewModel ViewModel);
}

/*
 * Declares the views of a list page, a root, a content layout, a recycler view and a title, plus
 * two bindable models: a PlaylistCarousel for the list and a ViewStateModel for the header. The
 * class only stores what it is given and binds nothing itself.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.album.PlaylistCarousel;
import app.album.ViewStateModel;

import com.sysabex.gncplay.widget.FizyTextView;

public abstract class ListPageBinding extends ViewDataBinding  {

    @Bindable
protected PlaylistCarousel listModel;
    @Bindable
protected ViewStateModel headerModel;
    @NonNull
public final LinearLayout rootLayout;
    @NonNull
public final RelativeLayout contentLayout;
    @NonNull
public final RecyclerView recyclerView;
    @NonNull
public final FizyTextView titleText;

    /**
     * Each view arrives already resolved from the inflated layout and is kept unchanged in its
     * final field.
     */
    protected ListPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout
        , RelativeLayout contentLayout
        , RecyclerView recyclerView
        , FizyTextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }
}

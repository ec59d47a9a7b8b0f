/*
 * Base binding for a content list screen. It keeps the action button, toolbar, recycler view and
 * title text from the inflated layout, plus two bindable variables, header and sortOptions, whose
 * setters a subclass must supply; only header can be read back.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.album.AlbumCarousel2;
import app.album.ViewStateModel;
import com.sysabex.gncplay.widget.FizyButton;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;

public abstract class ContentListBinding extends ViewDataBinding {
    @NonNull
    public final FizyButton actionButton;
    @NonNull
    public final FizyToolbar toolbar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FizyTextView titleText;
    @Bindable
    protected AlbumCarousel2 header;
    @Bindable
    protected ViewStateModel sortOptions;

    /**
     * The views arrive already located by the subclass and are stored once in final fields.
     */
    protected ContentListBinding(Object _bindingComponent, View _root, int localFieldCount, FizyButton actionButton, FizyToolbar toolbar, RecyclerView recyclerView, FizyTextView titleText) {
        super(_bindingComponent, _root, localFieldCount);
        this.actionButton = actionButton;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    public abstract void setSortOptions(@Nullable ViewStateModel sortOptions);

    @Nullable
    public AlbumCarousel2 getHeader() {
        return header;
    }

    public abstract void setHeader(@Nullable AlbumCarousel2 header);

}

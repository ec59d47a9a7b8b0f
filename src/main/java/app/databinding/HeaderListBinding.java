/*
 * Abstract data-binding holder for a screen with a toolbar, a container, a list, and title and
 * subtitle texts, bound to two variables: a RecentSongsFragment header and a ViewStateModel page.
 * Concrete subclasses implement the two setters and assign the protected fields that the getters
 * read back. The views are fixed at construction and are all non-null.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.album.RecentSongsFragment;
import app.album.ViewStateModel;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;

public abstract class HeaderListBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected RecentSongsFragment header;
    @Bindable
    protected ViewStateModel page;
    // views
    @NonNull
    public final FizyToolbar toolbar;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FizyTextView titleText;
    @NonNull
    public final FizyTextView subtitleText;

    /**
     * Stores the already-inflated views in the order the subclass passes them; none may be null.
     */
    protected HeaderListBinding(Object bindingComponent, View root, int localFieldCount,
            FizyToolbar toolbar, LinearLayout container, RecyclerView recyclerView,
            FizyTextView titleText, FizyTextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.container = container;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Both setters accept null, so getPage and getHeader can return null as well.
     */
    public abstract void setPage(@Nullable ViewStateModel page);
    public abstract void setHeader(@Nullable RecentSongsFragment item);

    @Nullable
    public ViewStateModel getPage() {
        return page;
    }
    @Nullable
    public RecentSongsFragment getHeader() {
        return header;
    }
}

/*
 * Declares the shared shape of a section binding: three views (an action button, a RecyclerView
 * and a title) fixed at construction, plus a bindable view model. Only subclasses can assign the
 * model, through their own setViewModel, and getViewModel returns whatever the protected field
 * holds.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;

import app.album.ArtistAlbumsViewModel;
import com.sysabex.gncplay.widget.FizyButton;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class BaseSectionBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final FizyButton actionButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FizyTextView titleView;
    @Bindable
    protected ArtistAlbumsViewModel viewModel;

    /**
     * The three views arrive already resolved and are stored as given. The constructor does no
     * lookup or null check of its own.
     */
    protected BaseSectionBinding(Object _bindingComponent, View _root, int _localFieldCount, FizyButton actionButton, RecyclerView recyclerView, FizyTextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    public abstract void setViewModel(@Nullable ArtistAlbumsViewModel viewModel);

    @Nullable
    public ArtistAlbumsViewModel getViewModel() {
        return viewModel;
    }
}

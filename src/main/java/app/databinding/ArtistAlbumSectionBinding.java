/*
 * Declares the views of an album section: a show-all button, a container, a RecyclerView and a
 * title text, plus a bindable PlaylistCarousel view model. The views are fixed at construction. A
 * concrete subclass implements setViewModel and pushes the model's values into these views.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.album.PlaylistCarousel;
import com.sysabex.gncplay.widget.FizyButton;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class ArtistAlbumSectionBinding extends ViewDataBinding {
    @NonNull
    public final FizyButton btnShowAll;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FizyTextView titleView;
    @Bindable
    protected PlaylistCarousel viewModel;

    /**
     * The int goes to ViewDataBinding as the number of observable slots the subclass will
     * register. The four views are stored exactly as passed in.
     */
    protected ArtistAlbumSectionBinding(Object obj, View view, int i, FizyButton fizyButton, RelativeLayout relativeLayout, RecyclerView recyclerView, FizyTextView fizyTextView) {
        super(obj, view, i);
        this.btnShowAll = fizyButton;
        this.container = relativeLayout;
        this.recyclerView = recyclerView;
        this.titleView = fizyTextView;
    }

    public abstract void setViewModel(@Nullable PlaylistCarousel playlistCarousel);

    @Nullable
    public PlaylistCarousel getViewModel() {
        return this.viewModel;
    }
}

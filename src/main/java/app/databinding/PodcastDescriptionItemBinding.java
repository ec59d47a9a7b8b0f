/*
 * Holds typed references to the eight views of the podcast description item layout, and inflates
 * that layout through the data binding library. A subclass finds the views and passes them to the
 * protected constructor, where each argument goes to the field of the same name. The three image
 * views share one type, so only their argument order tells the like, notify and share buttons
 * apart.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.view.fragment.podcast.view.PodcastLastEpisodeView;
import com.sysabex.gncplay.view.fragment.podcast.view.PodcastTrailerView;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class PodcastDescriptionItemBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final RecyclerView categoryRecyclerView;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final FizyTextView podcastDescriptionTView;
    @NonNull
    public final PodcastLastEpisodeView lastEpisodeView;
    @NonNull
    public final AppCompatImageView likeButton;
    @NonNull
    public final AppCompatImageView notifyButton;
    @NonNull
    public final AppCompatImageView shareButton;
    @NonNull
    public final PodcastTrailerView trailerView;

    protected PodcastDescriptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView categoryRecyclerView
        , ConstraintLayout container
        , FizyTextView podcastDescriptionTView
        , PodcastLastEpisodeView lastEpisodeView
        , AppCompatImageView likeButton
        , AppCompatImageView notifyButton
        , AppCompatImageView shareButton
        , PodcastTrailerView trailerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categoryRecyclerView = categoryRecyclerView;
        this.container = container;
        this.podcastDescriptionTView = podcastDescriptionTView;
        this.lastEpisodeView = lastEpisodeView;
        this.likeButton = likeButton;
        this.notifyButton = notifyButton;
        this.shareButton = shareButton;
        this.trailerView = trailerView;
    }

    @NonNull
    public static PodcastDescriptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component from DataBindingUtil, so callers need not hold one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PodcastDescriptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates layout_podcast_description_item and returns the binding made
        // for it; the cast assumes that binding is of this type, and attachToRoot works as in
        // LayoutInflater.
        return (PodcastDescriptionItemBinding)androidx.databinding.ViewDataBinding
            .inflateInternal(inflater, AppResources.layout.layout_podcast_description_item, root, attachToRoot, bindingComponent);
    }

}

/*
 * Holds typed references to the 26 views of the episode detail screen and creates the binding by
 * inflating fragment_episode_detail. The constructor only stores what a concrete subclass found in
 * the inflated tree. The two inflate methods pass through to ViewDataBinding.inflateInternal, and
 * the shorter one supplies the default DataBindingComponent. No data variables are declared, so
 * content reaches these views only through direct calls on the fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.view.fragment.ControllableAppBarLayout;
import com.sysabex.gncplay.view.fragment.podcast.view.EpisodePlayView;
import com.sysabex.gncplay.viewModel.FizyImageCoverView;
import com.sysabex.gncplay.widget.DownloadProgressButton;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;

public abstract class EpisodeDetailBinding extends ViewDataBinding {

    // Views
    @NonNull
    public final ControllableAppBarLayout appBarLayout;
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final CollapsingToolbarLayout collapsingLayout;
    /**
     * A Jetpack Compose host inside this view layout; it shows nothing until content is given to
     * it with setContent.
     */
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final ConstraintLayout bottomLayout;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final FizyImageCoverView coverImage;
    @NonNull
    public final FizyTextView titleText;
    @NonNull
    public final NestedScrollView episodeDetailView;
    @NonNull
    public final DownloadProgressButton downloadButton;
    @NonNull
    public final FizyTextView subtitleText;
    @NonNull
    public final AppCompatImageView likeButton;
    @NonNull
    public final EpisodePlayView episodePlayView;
    @NonNull
    public final AppCompatImageView shareButton;
    @NonNull
    public final FizyToolbar toolbar;
    @NonNull
    public final FrameLayout progressFrame;
    @NonNull
    public final RelativeLayout headerContainer;
    @NonNull
    public final FizyTextView durationText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final FizyTextView dateText;
    @NonNull
    public final FizyTextView descriptionText;
    @NonNull
    public final FizyTextView categoryText;
    @NonNull
    public final LinearLayout videocast;
    /**
     * Root view of the included no-response layout (the include with id noResponseView).
     */
    @NonNull
    public final View noResponseView;
    /**
     * Typed as plain View, so only View methods such as click listeners and visibility are
     * available without a cast.
     */
    @NonNull
    public final View openPodcastButton;

    /**
     * Argument order must match what the subclass passes. Six FizyTextViews, three
     * ConstraintLayouts, two AppCompatImageViews and two plain Views share types, so a swap
     * compiles but wires the wrong view.
     */
    protected EpisodeDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ControllableAppBarLayout appBarLayout
            , ConstraintLayout containerLayout
            , CollapsingToolbarLayout collapsingLayout
            , ComposeView composeView
            , ConstraintLayout bottomLayout
            , CoordinatorLayout coordinatorLayout
            , FizyImageCoverView coverImage
            , FizyTextView titleText
            , NestedScrollView episodeDetailView
            , DownloadProgressButton downloadButton
            , FizyTextView subtitleText
            , AppCompatImageView likeButton
            , EpisodePlayView episodePlayView
            , AppCompatImageView shareButton
            , FizyToolbar toolbar
            , FrameLayout progressFrame
            , RelativeLayout headerContainer
            , FizyTextView durationText
            , ProgressBar progressBar
            , ConstraintLayout footerLayout
            , FizyTextView dateText
            , FizyTextView descriptionText
            , FizyTextView categoryText
            , LinearLayout videocast
            , View noResponseView
            , View openPodcastButton
    ) {
        // _localFieldCount reserves observer slots in the base class; since no variables are
        // declared here, the subclass chooses the count.
        super(_bindingComponent, _root, _localFieldCount);

        this.appBarLayout = appBarLayout;
        this.containerLayout = containerLayout;
        this.collapsingLayout = collapsingLayout;
        this.composeView = composeView;
        this.bottomLayout = bottomLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.episodeDetailView = episodeDetailView;
        this.downloadButton = downloadButton;
        this.subtitleText = subtitleText;
        this.likeButton = likeButton;
        this.episodePlayView = episodePlayView;
        this.shareButton = shareButton;
        this.toolbar = toolbar;
        this.progressFrame = progressFrame;
        this.headerContainer = headerContainer;
        this.durationText = durationText;
        this.progressBar = progressBar;
        this.footerLayout = footerLayout;
        this.dateText = dateText;
        this.descriptionText = descriptionText;
        this.categoryText = categoryText;
        this.videocast = videocast;
        this.noResponseView = noResponseView;
        this.openPodcastButton = openPodcastButton;
    }

    // inflate
    // ---------------------------------------------------------------

    @NonNull
    public static EpisodeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is whatever was last given to DataBindingUtil.setDefaultComponent,
        // and it may be null. It is handed to the binding adapters the layout uses.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Marked deprecated; the three-argument form reaches the same code with the default component.
     */
    @Deprecated
    @NonNull
    public static EpisodeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal adds the inflated layout to root when attachToRoot is true and otherwise
        // uses root only for layout parameters. It returns the binding for the inflated root, cast
        // to this type.
        return ViewDataBinding.inflateInternal(inflater, AppResources.layout.fragment_episode_detail, root, attachToRoot, component);
    }

}

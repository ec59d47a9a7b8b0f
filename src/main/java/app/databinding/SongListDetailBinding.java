package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class SongListDetailBinding extends ViewDataBinding {
    // views
    @NonNull
    public final com.sysabex.gncplay.widget.FizyButton playButton;
    @NonNull
    public final com.sysabex.gncplay.view.fragment.ControllableAppBarLayout appBarLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    public final android.widget.Button actionButton;
    @NonNull
    public final com.mikhaellopez.circularimageview.CircularImageView avatar;
    @NonNull
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;
    @NonNull
    public final com.sysabex.gncplay.viewModel.FizyImageCoverView coverImage;
    @NonNull
    public final com.sysabex.gncplay.ui.SongListInfoDetailView infoDetailView;
    /**
     * toolbarSearch and coverItem are bindings of included layouts, not views, and track their own
     * pending work.
     */
    @NonNull
    public final ToolbarSearchBinding toolbarSearch;
    @NonNull
    public final com.sysabex.gncplay.widget.FizyToolbar toolbar;
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    public final com.sysabex.gncplay.ui.FizyCheckedTextView firstCheckedText;
    @NonNull
    public final android.widget.FrameLayout frameLayout;
    @NonNull
    public final android.widget.LinearLayout linearLayout1;
    @NonNull
    public final com.sysabex.gncplay.widget.FizyTextView titleText;
    @NonNull
    public final com.sysabex.gncplay.widget.FizyTextView subtitleText;
    @NonNull
    public final android.widget.LinearLayout linearLayout2;
    @NonNull
    public final com.sysabex.gncplay.ui.MediaItemsFlowView mediaItemsFlow;
    @NonNull
    public final com.sysabex.gncplay.widget.NestedCircleView circleView;
    @NonNull
    public final android.widget.RelativeLayout relativeLayout;
    @NonNull
    public final com.sysabex.gncplay.ui.FizyCheckedTextView secondCheckedText;
    @NonNull
    public final com.sysabex.gncplay.ui.PlayListShufflePlayButton shufflePlayButton;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final AbstractCoverItemBinding coverItem;
    /**
     * Twenty-eight arguments are assigned in declaration order, and a subclass passes them by
     * position. Swapping same-typed pairs, such as titleText and subtitleText, firstCheckedText
     * and secondCheckedText, or linearLayout1 and linearLayout2, still compiles but wires the
     * wrong views.
     */
    protected SongListDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.sysabex.gncplay.widget.FizyButton playButton
            , com.sysabex.gncplay.view.fragment.ControllableAppBarLayout appBarLayout
            , androidx.constraintlayout.widget.ConstraintLayout contentLayout
            , android.widget.Button actionButton
            , com.mikhaellopez.circularimageview.CircularImageView avatar
            , com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar
            , androidx.cardview.widget.CardView cardView
            , androidx.coordinatorlayout.widget.CoordinatorLayout coordinator
            , com.sysabex.gncplay.viewModel.FizyImageCoverView coverImage
            , com.sysabex.gncplay.ui.SongListInfoDetailView infoDetailView
            , ToolbarSearchBinding toolbarSearch
            , com.sysabex.gncplay.widget.FizyToolbar toolbar
            , androidx.core.widget.NestedScrollView scrollView
            , com.sysabex.gncplay.ui.FizyCheckedTextView firstCheckedText
            , android.widget.FrameLayout frameLayout
            , android.widget.LinearLayout linearLayout1
            , com.sysabex.gncplay.widget.FizyTextView titleText
            , com.sysabex.gncplay.widget.FizyTextView subtitleText
            , android.widget.LinearLayout linearLayout2
            , com.sysabex.gncplay.ui.MediaItemsFlowView mediaItemsFlow
            , com.sysabex.gncplay.widget.NestedCircleView circleView
            , android.widget.RelativeLayout relativeLayout
            , com.sysabex.gncplay.ui.FizyCheckedTextView secondCheckedText
            , com.sysabex.gncplay.ui.PlayListShufflePlayButton shufflePlayButton
            , android.view.View divider
            , android.widget.ProgressBar progressBar
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , AbstractCoverItemBinding coverItem
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playButton = playButton;
        this.appBarLayout = appBarLayout;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.avatar = avatar;
        this.collapsingToolbar = collapsingToolbar;
        this.cardView = cardView;
        this.coordinator = coordinator;
        this.coverImage = coverImage;
        this.infoDetailView = infoDetailView;
        this.toolbarSearch = toolbarSearch;
        this.toolbar = toolbar;
        this.scrollView = scrollView;
        this.firstCheckedText = firstCheckedText;
        this.frameLayout = frameLayout;
        this.linearLayout1 = linearLayout1;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.linearLayout2 = linearLayout2;
        this.mediaItemsFlow = mediaItemsFlow;
        this.circleView = circleView;
        this.relativeLayout = relativeLayout;
        this.secondCheckedText = secondCheckedText;
        this.shufflePlayButton = shufflePlayButton;
        this.divider = divider;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.coverItem = coverItem;
    }

    @NonNull
    public static SongListDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the component currently set as the default in DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passing a component here uses it instead of the default.
     */
    @NonNull
    @Deprecated
    public static SongListDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_songlist_detail_new. With attachToRoot false, root only supplies
        // layout parameters and the view is not added to it.
        return ViewDataBinding.<SongListDetailBinding>inflateInternal(inflater, com.sysabex.gncplay.AppResources.layout.fragment_songlist_detail_new, root, attachToRoot, component);
    }
}

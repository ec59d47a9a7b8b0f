/*
 * Holds typed references to the views of a list detail layout. These include an app bar with a
 * collapsing toolbar, two cover images, two checked texts, a shuffle play button, a song list, a
 * progress bar, and two bindings of included layouts. The class keeps no variables and has no
 * binding logic. A subclass supplies every reference through the constructor, and the static
 * inflate methods build that subclass for the fragment_songlist_detail_new layout. The included
 * layouts' views are reached through filterView and noResponseView, not through fields here.
 */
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
    public final com.sysabex.gncplay.widget.FizyButton addSongBtn;
    @NonNull
    public final com.sysabex.gncplay.view.fragment.ControllableAppBarLayout appBarLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    /**
     * bottomSheetOkBtn is a plain Button and addSongBtn is a custom button type, so the two cannot
     * trade places in the constructor.
     */
    @NonNull
    public final android.widget.Button bottomSheetOkBtn;
    @NonNull
    public final com.mikhaellopez.circularimageview.CircularImageView circularIView;
    @NonNull
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbarLayout;
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    /**
     * coverIView and circularIView are cover images of different types; nothing here chooses which
     * one is shown.
     */
    @NonNull
    public final com.sysabex.gncplay.viewModel.FizyImageCoverView coverIView;
    @NonNull
    public final com.sysabex.gncplay.ui.SongListInfoDetailView infoDetailView;
    /**
     * filterView and noResponseView are bindings of included layouts, not views, and track their own
     * pending work.
     */
    @NonNull
    public final ToolbarSearchBinding filterView;
    @NonNull
    public final com.sysabex.gncplay.widget.FizyToolbar toolbar;
    @NonNull
    public final androidx.core.widget.NestedScrollView flowScrollView;
    @NonNull
    public final com.sysabex.gncplay.ui.FizyCheckedTextView followCheckedTView;
    @NonNull
    public final android.widget.FrameLayout rootLayout;
    @NonNull
    public final android.widget.LinearLayout linearLayout1;
    @NonNull
    public final com.sysabex.gncplay.widget.FizyTextView listDetailDescTView;
    @NonNull
    public final com.sysabex.gncplay.widget.FizyTextView subtitleText;
    @NonNull
    public final android.widget.LinearLayout linearLayout2;
    @NonNull
    public final com.sysabex.gncplay.ui.MediaItemsFlowView mediaItemFlowLayout;
    @NonNull
    public final com.sysabex.gncplay.widget.NestedCircleView nestedCircleView;
    /**
     * noResponseContainer is a view and is separate from the noResponseView binding declared
     * below. Changing one field does not touch the other.
     */
    @NonNull
    public final android.widget.RelativeLayout noResponseContainer;
    @NonNull
    public final com.sysabex.gncplay.ui.FizyCheckedTextView offlineCheckedTView;
    @NonNull
    public final com.sysabex.gncplay.ui.PlayListShufflePlayButton playShuffleBtn;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView songListRView;
    @NonNull
    public final AbstractCoverItemBinding noResponseView;
    /**
     * Background layout behind the circular cover; BindingAdapters.bindCircularCoverWithGradient paints it.
     */
    @NonNull
    public final android.widget.LinearLayout backgroundIView;
    /**
     * Twenty-eight arguments are assigned in declaration order, and a subclass passes them by
     * position. Swapping same-typed pairs, such as listDetailDescTView and subtitleText, followCheckedTView
     * and offlineCheckedTView, or linearLayout1 and linearLayout2, still compiles but wires the
     * wrong views.
     */
    protected SongListDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.sysabex.gncplay.widget.FizyButton addSongBtn
            , com.sysabex.gncplay.view.fragment.ControllableAppBarLayout appBarLayout
            , androidx.constraintlayout.widget.ConstraintLayout contentLayout
            , android.widget.Button bottomSheetOkBtn
            , com.mikhaellopez.circularimageview.CircularImageView circularIView
            , com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbarLayout
            , androidx.cardview.widget.CardView cardView
            , androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout
            , com.sysabex.gncplay.viewModel.FizyImageCoverView coverIView
            , com.sysabex.gncplay.ui.SongListInfoDetailView infoDetailView
            , ToolbarSearchBinding filterView
            , com.sysabex.gncplay.widget.FizyToolbar toolbar
            , androidx.core.widget.NestedScrollView flowScrollView
            , com.sysabex.gncplay.ui.FizyCheckedTextView followCheckedTView
            , android.widget.FrameLayout rootLayout
            , android.widget.LinearLayout linearLayout1
            , com.sysabex.gncplay.widget.FizyTextView listDetailDescTView
            , com.sysabex.gncplay.widget.FizyTextView subtitleText
            , android.widget.LinearLayout linearLayout2
            , com.sysabex.gncplay.ui.MediaItemsFlowView mediaItemFlowLayout
            , com.sysabex.gncplay.widget.NestedCircleView nestedCircleView
            , android.widget.RelativeLayout noResponseContainer
            , com.sysabex.gncplay.ui.FizyCheckedTextView offlineCheckedTView
            , com.sysabex.gncplay.ui.PlayListShufflePlayButton playShuffleBtn
            , android.view.View divider
            , android.widget.ProgressBar progressBar
            , androidx.recyclerview.widget.RecyclerView songListRView
            , AbstractCoverItemBinding noResponseView
            , android.widget.LinearLayout backgroundIView
    ) {
        // _localFieldCount is passed through unchanged. This class observes nothing itself, so any
        // registered slots belong to the subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.addSongBtn = addSongBtn;
        this.appBarLayout = appBarLayout;
        this.contentLayout = contentLayout;
        this.bottomSheetOkBtn = bottomSheetOkBtn;
        this.circularIView = circularIView;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.cardView = cardView;
        this.coordinatorLayout = coordinatorLayout;
        this.coverIView = coverIView;
        this.infoDetailView = infoDetailView;
        this.filterView = filterView;
        this.toolbar = toolbar;
        this.flowScrollView = flowScrollView;
        this.followCheckedTView = followCheckedTView;
        this.rootLayout = rootLayout;
        this.linearLayout1 = linearLayout1;
        this.listDetailDescTView = listDetailDescTView;
        this.subtitleText = subtitleText;
        this.linearLayout2 = linearLayout2;
        this.mediaItemFlowLayout = mediaItemFlowLayout;
        this.nestedCircleView = nestedCircleView;
        this.noResponseContainer = noResponseContainer;
        this.offlineCheckedTView = offlineCheckedTView;
        this.playShuffleBtn = playShuffleBtn;
        this.divider = divider;
        this.progressBar = progressBar;
        this.songListRView = songListRView;
        // The parameter type rules out passing the included layout's root view here; the subclass
        // must pass the binding object itself.
        this.noResponseView = noResponseView;
        this.backgroundIView = backgroundIView;
    }

    @NonNull
    public static SongListDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil, which is null unless the app set
        // one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SongListDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The returned object is whatever binding class is mapped to fragment_songlist_detail_new,
        // and the typed call holds only if that class extends this one. When root is non-null,
        // LayoutInflater applies the root's layout parameters, and with attachToRoot true it also
        // adds the view to root.
        return ViewDataBinding.<SongListDetailBinding>inflateInternal(inflater, com.sysabex.gncplay.AppResources.layout.fragment_songlist_detail_new, root, attachToRoot, component);
    }
}

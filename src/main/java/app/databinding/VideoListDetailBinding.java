package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.ui.FizyCheckedTextView;
import com.sysabex.gncplay.ui.PlayListShufflePlayButton;
import com.sysabex.gncplay.ui.SongListInfoDetailView;
import com.sysabex.gncplay.view.fragment.ControllableAppBarLayout;
import com.sysabex.gncplay.viewModel.FizyImageCoverView;
import com.sysabex.gncplay.widget.FizyButton;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;
import com.sysabex.gncplay.widget.NestedCircleView;

/**
 * Typed view references for fragment_video_list_detail_new. filterView and offlineView hold the
 * nested bindings of included layouts, not plain views.
 */
public abstract class VideoListDetailBinding extends ViewDataBinding {
    @NonNull
    public final FizyButton addVideoButton;
    @NonNull
    public final ControllableAppBarLayout appBarLayout;
    @NonNull
    public final ConstraintLayout bottomContent;
    @NonNull
    public final Button bottomSheetOkButton;
    @NonNull
    public final CircularImageView circularImageView;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    @NonNull
    public final CardView contentLayout;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final FizyImageCoverView coverImageView;
    @NonNull
    public final SongListInfoDetailView detailInfoView;
    @NonNull
    public final FizyTextView listDetailDescText;
    @NonNull
    public final FizyTextView listNameText;
    @NonNull
    public final LinearLayout listTitleLayout;
    @NonNull
    public final NestedCircleView nestedCircleView;
    @NonNull
    public final RelativeLayout relativeRoot;
    @NonNull
    public final FizyCheckedTextView offlineCheckedText;
    @NonNull
    public final PlayListShufflePlayButton playShuffleButton;
    @NonNull
    public final View playerButton;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView videoListView;
    @NonNull
    public final AbstractCoverItemBinding offlineView;
    @NonNull
    public final FizyCheckedTextView followCheckedTextView;
    @NonNull
    public final FrameLayout rootFrameLayout;
    @NonNull
    public final ToolbarSearchBinding filterView;
    @NonNull
    public final FizyToolbar toolbar;
    @NonNull
    public final LinearLayout linearSongRadioLayout;

    /**
     * Arguments are matched by position, and their order differs from the field order (filterView
     * follows detailInfoView). listDetailDescText and listNameText share a type, so swapping them
     * still compiles and puts each view in the wrong field.
     */
    protected VideoListDetailBinding(Object _bindingComponent, View _root, int localFieldCount, FizyButton addVideoButton, ControllableAppBarLayout appBarLayout, ConstraintLayout bottomContent, Button bottomSheetOkButton, CircularImageView circularImageView, CollapsingToolbarLayout collapsingToolbarLayout, CardView contentLayout, CoordinatorLayout coordinatorLayout, FizyImageCoverView coverImageView, SongListInfoDetailView detailInfoView, ToolbarSearchBinding filterView, FizyToolbar toolbar, FizyCheckedTextView followCheckedTextView, FrameLayout rootFrameLayout, LinearLayout linearSongRadioLayout, FizyTextView listDetailDescText, FizyTextView listNameText, LinearLayout listTitleLayout, NestedCircleView nestedCircleView, RelativeLayout relativeRoot, FizyCheckedTextView offlineCheckedText, PlayListShufflePlayButton playShuffleButton, View playerButton, ProgressBar progressBar, RecyclerView videoListView, AbstractCoverItemBinding offlineView) {
        super(_bindingComponent, _root, localFieldCount);
        this.addVideoButton = addVideoButton;
        this.appBarLayout = appBarLayout;
        this.bottomContent = bottomContent;
        this.bottomSheetOkButton = bottomSheetOkButton;
        this.circularImageView = circularImageView;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.contentLayout = contentLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.coverImageView = coverImageView;
        this.detailInfoView = detailInfoView;
        this.filterView = filterView;
        this.toolbar = toolbar;
        this.followCheckedTextView = followCheckedTextView;
        this.rootFrameLayout = rootFrameLayout;
        this.linearSongRadioLayout = linearSongRadioLayout;
        this.listDetailDescText = listDetailDescText;
        this.listNameText = listNameText;
        this.listTitleLayout = listTitleLayout;
        this.nestedCircleView = nestedCircleView;
        this.relativeRoot = relativeRoot;
        this.offlineCheckedText = offlineCheckedText;
        this.playShuffleButton = playShuffleButton;
        this.playerButton = playerButton;
        this.progressBar = progressBar;
        this.videoListView = videoListView;
        this.offlineView = offlineView;
    }

    /**
     * Uses the default binding component. root supplies layout params and becomes the parent only
     * when attachToRoot is true.
     */
    @NonNull
    public static VideoListDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Both overloads inflate the same layout resource, so changing it here changes both.
     */
    @NonNull
    @Deprecated
    public static VideoListDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<VideoListDetailBinding>inflateInternal(inflater, R.layout.fragment_video_list_detail_new, root, attachToRoot, component);
    }

}

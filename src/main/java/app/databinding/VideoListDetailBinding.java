/*
 * Base binding for a video list detail screen. It holds typed references to views of
 * fragment_video_list_detail_new, from the app bar, cover images and title texts to the action
 * buttons, progress bar and video recycler view. It also holds the bindings of two included
 * layouts, filterView and offlineView. It declares no bindable variables, so it only gives typed
 * access to views. VideoListDetailBindingImpl fills the fields from slot indices, and the static
 * inflate methods inflate the layout and return its binding.
 */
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

public abstract class VideoListDetailBinding extends ViewDataBinding {
    @NonNull
    public final FizyButton addVideoBtn;
    @NonNull
    public final ControllableAppBarLayout appBarLayout;
    @NonNull
    public final ConstraintLayout bottomContent;
    @NonNull
    public final Button bottomSheetOkBtn;
    @NonNull
    public final CircularImageView circularIView;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    @NonNull
    public final CardView contentLayout;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final FizyImageCoverView coverIView;
    @NonNull
    public final SongListInfoDetailView detailInfoView;
    @NonNull
    public final FizyTextView listDetailDescTView;
    /**
     * Filled from the listNameTView id (slot 14); listDetailDescTView comes from slot 15, and both
     * share a type.
     */
    @NonNull
    public final FizyTextView listNameText;
    @NonNull
    public final LinearLayout listTitleLayout;
    @NonNull
    public final NestedCircleView nestedCircleView;
    /**
     * Holds the view_no_response include, whose binding is offlineView.
     */
    @NonNull
    public final RelativeLayout noResponseView;
    @NonNull
    public final FizyCheckedTextView offlineCheckedTView;
    @NonNull
    public final PlayListShufflePlayButton playShuffleBtn;
    /**
     * Typed only as View, so callers must cast it to use anything beyond View methods.
     */
    @NonNull
    public final View playerButton;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView videoListRView;
    /**
     * A binding of an included layout rather than a view. The Impl fills it from slot 4, the
     * view_no_response include, and attaches it as a contained binding.
     */
    @NonNull
    public final AbstractCoverItemBinding offlineView;
    @NonNull
    public final FizyCheckedTextView followCheckedTView;
    /**
     * Slot 0, the root of the layout.
     */
    @NonNull
    public final FrameLayout rootFrameLayout;
    /**
     * Also an included binding, filled from slot 3, the list_detail_filter_view_new include inside
     * the collapsing toolbar layout.
     */
    @NonNull
    public final ToolbarSearchBinding filterView;
    @NonNull
    public final FizyToolbar toolbar;
    /**
     * Filled from the linearSongRadio id, so the field name and the id differ.
     */
    @NonNull
    public final LinearLayout linearSongRadioLayout;

    /**
     * Arguments are matched by position, and their order differs from the field order (filterView
     * follows detailInfoView). listDetailDescTView and listNameText share a type, so swapping them
     * still compiles and puts each view in the wrong field.
     */
    protected VideoListDetailBinding(Object _bindingComponent, View _root, int localFieldCount, FizyButton addVideoBtn, ControllableAppBarLayout appBarLayout, ConstraintLayout bottomContent, Button bottomSheetOkBtn, CircularImageView circularIView, CollapsingToolbarLayout collapsingToolbarLayout, CardView contentLayout, CoordinatorLayout coordinatorLayout, FizyImageCoverView coverIView, SongListInfoDetailView detailInfoView, ToolbarSearchBinding filterView, FizyToolbar toolbar, FizyCheckedTextView followCheckedTView, FrameLayout rootFrameLayout, LinearLayout linearSongRadioLayout, FizyTextView listDetailDescTView, FizyTextView listNameText, LinearLayout listTitleLayout, NestedCircleView nestedCircleView, RelativeLayout noResponseView, FizyCheckedTextView offlineCheckedTView, PlayListShufflePlayButton playShuffleBtn, View playerButton, ProgressBar progressBar, RecyclerView videoListRView, AbstractCoverItemBinding offlineView) {
        super(_bindingComponent, _root, localFieldCount);
        this.addVideoBtn = addVideoBtn;
        this.appBarLayout = appBarLayout;
        this.bottomContent = bottomContent;
        this.bottomSheetOkBtn = bottomSheetOkBtn;
        this.circularIView = circularIView;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.contentLayout = contentLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.coverIView = coverIView;
        this.detailInfoView = detailInfoView;
        this.filterView = filterView;
        this.toolbar = toolbar;
        this.followCheckedTView = followCheckedTView;
        this.rootFrameLayout = rootFrameLayout;
        this.linearSongRadioLayout = linearSongRadioLayout;
        this.listDetailDescTView = listDetailDescTView;
        this.listNameText = listNameText;
        this.listTitleLayout = listTitleLayout;
        this.nestedCircleView = nestedCircleView;
        this.noResponseView = noResponseView;
        this.offlineCheckedTView = offlineCheckedTView;
        this.playShuffleBtn = playShuffleBtn;
        this.playerButton = playerButton;
        this.progressBar = progressBar;
        this.videoListRView = videoListRView;
        this.offlineView = offlineView;
    }

    /**
     * Passes DataBindingUtil's default component, so callers need not pick one.
     */
    @NonNull
    public static VideoListDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflateInternal inflates fragment_video_list_detail_new into root and returns its binding.
     * With attachToRoot false, root only supplies layout parameters and the view stays unattached.
     */
    @NonNull
    @Deprecated
    public static VideoListDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<VideoListDetailBinding>inflateInternal(inflater, R.layout.fragment_video_list_detail_new, root, attachToRoot, component);
    }

}

/*
 * Holds typed references to the 17 views of an episode row and inflates layout_episode_item to
 * create them. A concrete subclass passes the views found in the tree to the constructor, which
 * stores each one once the base class is set up. Both inflate methods end in
 * ViewDataBinding.inflateInternal. No data variables are declared, so row content reaches these
 * views only through direct calls on the fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.view.fragment.podcast.view.RemainTimeView;
import com.sysabex.gncplay.view.fragment.podcast.view.SeekBarView;
import com.sysabex.gncplay.viewModel.FizyImageCoverView;
import com.sysabex.gncplay.widget.DownloadProgressButton;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class EpisodeItemBinding extends ViewDataBinding {

    /**
     * A ConstraintLayout Barrier draws nothing itself; it positions other views by the outer edge
     * of the views it references.
     */
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final FizyTextView titleText;
    @NonNull
    public final FizyTextView subtitleText;
    @NonNull
    public final DownloadProgressButton downloadButton;
    @NonNull
    public final RemainTimeView remainTimeView;
    @NonNull
    public final FizyImageCoverView coverImage;
    @NonNull
    public final AppCompatImageView prevIcon;
    @NonNull
    public final AppCompatImageView nextIcon;
    @NonNull
    public final AppCompatImageButton closeButton;
    @NonNull
    public final FizyTextView currentTimeText;
    @NonNull
    public final FizyTextView totalTimeText;
    @NonNull
    public final LinearLayout controlsLayout;
    @NonNull
    public final LottieAnimationView ivPlayingEpisodeAnim;
    @NonNull
    public final LinearLayout listenStateLayout;
    @NonNull
    public final AppCompatImageView moreIcon;
    @NonNull
    public final SeekBarView seekBar;
    @NonNull
    public final LinearLayout videocast;

    /**
     * Same-type arguments make order matter: four FizyTextViews, three AppCompatImageViews and
     * three LinearLayouts can be swapped without a compile error.
     */
    protected EpisodeItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Barrier barrier
            , FizyTextView titleText
            , FizyTextView subtitleText
            , DownloadProgressButton downloadButton
            , RemainTimeView remainTimeView
            , FizyImageCoverView coverImage
            , AppCompatImageView prevIcon
            , AppCompatImageView nextIcon
            , AppCompatImageButton closeButton
            , FizyTextView currentTimeText
            , FizyTextView totalTimeText
            , LinearLayout controlsLayout
            , LottieAnimationView ivPlayingEpisodeAnim
            , LinearLayout listenStateLayout
            , AppCompatImageView moreIcon
            , SeekBarView seekBar
            , LinearLayout videocast
    ) {
        // _localFieldCount reserves observer slots in the base class; the subclass chooses the
        // count.
        super(_bindingComponent, _root, _localFieldCount);

        this.barrier = barrier;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.downloadButton = downloadButton;
        this.remainTimeView = remainTimeView;
        this.coverImage = coverImage;
        this.prevIcon = prevIcon;
        this.nextIcon = nextIcon;
        this.closeButton = closeButton;
        this.currentTimeText = currentTimeText;
        this.totalTimeText = totalTimeText;
        this.controlsLayout = controlsLayout;
        this.ivPlayingEpisodeAnim = ivPlayingEpisodeAnim;
        this.listenStateLayout = listenStateLayout;
        this.moreIcon = moreIcon;
        this.seekBar = seekBar;
        this.videocast = videocast;
    }

    // inflate
    // ---------------------------------------------------------------

    @NonNull
    public static EpisodeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component set through DataBindingUtil.setDefaultComponent, which may be
        // null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Marked deprecated; it takes the component as Object and is the method the three-argument
     * form calls.
     */
    @Deprecated
    @NonNull
    public static EpisodeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates into root only when attachToRoot is true, and returns the binding for the
        // inflated root view.
        return ViewDataBinding.inflateInternal(inflater, AppResources.layout.layout_episode_item, root, attachToRoot, component);
    }

}

/*
 * Gives typed access to an inflated view_player_car_mode layout: a ConstraintLayout root and
 * twenty-two child views. These are image buttons, two FizyTextView labels, a SeekBar, a
 * ProgressBar, and four LinearLayout rows that hold some of those buttons. inflate inflates the
 * layout and hands its root to bind. bind resolves each id in the order the fields are declared,
 * and builds an instance only when every id resolves. The binding holds references and nothing
 * more: it sets no listeners, text or visibility, so the code that uses it does all of that.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyTextView;

/**
 * The car mode player of PlayerCarModeView: cover, titles and like button, the seek bar, and the control rows of songs, podcasts (rewind/forward), shuffle/repeat and live streams.
 * View binding of view_player_car_mode.xml, in the form the view binding generator writes it (generation is off in
 * this build): each field is the view of that id, looked up once in {@link #bind(View)}.
 */
public final class ViewPlayerCarModeBinding implements ViewBinding {
    /**
     * getRoot returns this field. It is the same object bind received, so getRoot().findViewById
     * reaches the same views as the fields.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivCarMode;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final FizyTextView tvTitle;

    @NonNull
    public final FizyTextView tvSubtitle;

    @NonNull
    public final ImageView ivLike;

    @NonNull
    public final SeekBar seekBar;

    /**
     * Each of the four LinearLayout fields is a row that is looked up in its own right, next to
     * the buttons inside it. Callers can hide or show a whole row through this field without
     * touching its children.
     */
    @NonNull
    public final LinearLayout streamingLayout;

    @NonNull
    public final ImageView ivPrevious;

    @NonNull
    public final ImageView ivPlayPause;

    @NonNull
    public final ImageView ivNext;

    @NonNull
    public final LinearLayout forwardRewindLayout;

    @NonNull
    public final ImageView ivRewind;

    @NonNull
    public final ImageView ivForward;

    @NonNull
    public final LinearLayout shuffleRepeatLayout;

    @NonNull
    public final ImageView ivShuffle;

    @NonNull
    public final ImageView ivRepeat;

    @NonNull
    public final LinearLayout liveStreamingLayout;

    @NonNull
    public final ImageView ivLivePrevious;

    @NonNull
    public final ImageView ivLiveStreamStop;

    @NonNull
    public final ImageView ivLiveNext;

    @NonNull
    public final ProgressBar pbLiveStream;

    private ViewPlayerCarModeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull ImageView ivCarMode, @NonNull ImageView ivCover, @NonNull FizyTextView tvTitle, @NonNull FizyTextView tvSubtitle, @NonNull ImageView ivLike, @NonNull SeekBar seekBar, @NonNull LinearLayout streamingLayout, @NonNull ImageView ivPrevious, @NonNull ImageView ivPlayPause, @NonNull ImageView ivNext, @NonNull LinearLayout forwardRewindLayout, @NonNull ImageView ivRewind, @NonNull ImageView ivForward, @NonNull LinearLayout shuffleRepeatLayout, @NonNull ImageView ivShuffle, @NonNull ImageView ivRepeat, @NonNull LinearLayout liveStreamingLayout, @NonNull ImageView ivLivePrevious, @NonNull ImageView ivLiveStreamStop, @NonNull ImageView ivLiveNext, @NonNull ProgressBar pbLiveStream) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivCarMode = ivCarMode;
        this.ivCover = ivCover;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.ivLike = ivLike;
        this.seekBar = seekBar;
        this.streamingLayout = streamingLayout;
        this.ivPrevious = ivPrevious;
        this.ivPlayPause = ivPlayPause;
        this.ivNext = ivNext;
        this.forwardRewindLayout = forwardRewindLayout;
        this.ivRewind = ivRewind;
        this.ivForward = ivForward;
        this.shuffleRepeatLayout = shuffleRepeatLayout;
        this.ivShuffle = ivShuffle;
        this.ivRepeat = ivRepeat;
        this.liveStreamingLayout = liveStreamingLayout;
        this.ivLivePrevious = ivLivePrevious;
        this.ivLiveStreamStop = ivLiveStreamStop;
        this.ivLiveNext = ivLiveNext;
        this.pbLiveStream = pbLiveStream;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPlayerCarModeBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attach. The root's layout attributes then have no container to be
        // resolved against, and the caller is responsible for adding the returned root to a view
        // tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPlayerCarModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot false even when attachToParent is true. That
        // way inflate returns the layout root that bind needs, and attaching is done separately
        // below.
        View root = inflater.inflate(R.layout.view_player_car_mode, parent, false);
        if (attachToParent) {
            // parent is @Nullable, but this branch dereferences it. Calling with attachToParent
            // true and a null parent throws NullPointerException before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first view id the given root lacks.
     */
    @NonNull
    public static ViewPlayerCarModeBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its id before searching, so when a break leaves this block, id is the
        // first id that was not found and the throw below names it.
        missingId: {
            id = R.id.ivClose;
            // findChildViewById searches below the root. The assignment casts the generic result
            // to ImageView, so a view of another class with this id throws ClassCastException
            // instead of reporting a missing view.
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivCarMode;
            ImageView ivCarMode = ViewBindings.findChildViewById(rootView, id);
            if (ivCarMode == null) {
                break missingId;
            }

            id = R.id.ivCover;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            // FizyTextView is the required type here. A plain TextView with the tvTitle id fails
            // the cast, so the layout must use this widget class for both title fields.
            FizyTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvSubtitle;
            FizyTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.ivLike;
            ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
            if (ivLike == null) {
                break missingId;
            }

            id = R.id.seekBar;
            // This lookup expects a SeekBar or one of its subclasses; a ProgressBar that is not a
            // SeekBar would fail the cast even though SeekBar extends ProgressBar.
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.streamingLayout;
            LinearLayout streamingLayout = ViewBindings.findChildViewById(rootView, id);
            if (streamingLayout == null) {
                break missingId;
            }

            id = R.id.ivPrevious;
            ImageView ivPrevious = ViewBindings.findChildViewById(rootView, id);
            if (ivPrevious == null) {
                break missingId;
            }

            id = R.id.ivPlayPause;
            ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayPause == null) {
                break missingId;
            }

            id = R.id.ivNext;
            ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
            if (ivNext == null) {
                break missingId;
            }

            id = R.id.forwardRewindLayout;
            LinearLayout forwardRewindLayout = ViewBindings.findChildViewById(rootView, id);
            if (forwardRewindLayout == null) {
                break missingId;
            }

            // Example: if ivRewind were missing, the twelve lookups before it would succeed and
            // this one would return null. The exception would name ivRewind, and ivForward through
            // pbLiveStream would never be searched.
            id = R.id.ivRewind;
            ImageView ivRewind = ViewBindings.findChildViewById(rootView, id);
            if (ivRewind == null) {
                break missingId;
            }

            id = R.id.ivForward;
            ImageView ivForward = ViewBindings.findChildViewById(rootView, id);
            if (ivForward == null) {
                break missingId;
            }

            id = R.id.shuffleRepeatLayout;
            LinearLayout shuffleRepeatLayout = ViewBindings.findChildViewById(rootView, id);
            if (shuffleRepeatLayout == null) {
                break missingId;
            }

            id = R.id.ivShuffle;
            ImageView ivShuffle = ViewBindings.findChildViewById(rootView, id);
            if (ivShuffle == null) {
                break missingId;
            }

            id = R.id.ivRepeat;
            ImageView ivRepeat = ViewBindings.findChildViewById(rootView, id);
            if (ivRepeat == null) {
                break missingId;
            }

            id = R.id.liveStreamingLayout;
            LinearLayout liveStreamingLayout = ViewBindings.findChildViewById(rootView, id);
            if (liveStreamingLayout == null) {
                break missingId;
            }

            id = R.id.ivLivePrevious;
            ImageView ivLivePrevious = ViewBindings.findChildViewById(rootView, id);
            if (ivLivePrevious == null) {
                break missingId;
            }

            id = R.id.ivLiveStreamStop;
            ImageView ivLiveStreamStop = ViewBindings.findChildViewById(rootView, id);
            if (ivLiveStreamStop == null) {
                break missingId;
            }

            id = R.id.ivLiveNext;
            ImageView ivLiveNext = ViewBindings.findChildViewById(rootView, id);
            if (ivLiveNext == null) {
                break missingId;
            }

            id = R.id.pbLiveStream;
            // This is the last of the twenty-two lookups. Only when it too finds a view does
            // control reach the return below.
            ProgressBar pbLiveStream = ViewBindings.findChildViewById(rootView, id);
            if (pbLiveStream == null) {
                break missingId;
            }

            // The root's cast to ConstraintLayout happens only here. A layout with another root
            // type passes every child lookup and then throws ClassCastException at this line.
            return new ViewPlayerCarModeBinding((ConstraintLayout) rootView, ivClose, ivCarMode, ivCover, tvTitle, tvSubtitle, ivLike, seekBar, streamingLayout, ivPrevious, ivPlayPause, ivNext, forwardRewindLayout, ivRewind, ivForward, shuffleRepeatLayout, ivShuffle, ivRepeat, liveStreamingLayout, ivLivePrevious, ivLiveStreamStop, ivLiveNext, pbLiveStream);
        }
        // getResourceName gives the full package:id/entry name of the missing id, which the
        // message below then carries.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException, not as an inflate error. Callers
        // that catch exceptions around bind must catch this type to recover.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

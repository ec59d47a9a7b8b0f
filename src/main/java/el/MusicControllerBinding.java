/*
 * There are two ways in: inflate inflates music_controller and passes the new view to bind, while
 * bind works on a view that already exists. bind looks up the thirteen child views one by one and
 * builds the binding only once all of them are found, so a binding never holds a missing view. The
 * constructor only stores what bind found, and getRoot hands back the root bind was given.
 */
package el;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sysabex.gncplay.R;

/**
 * The player's controls of PlayerMusicControllerView: the controls of songs and podcasts and those of live streams.
 * View binding of music_controller.xml, in the form the view binding generator writes it (generation is off in
 * this build): each field is the view of that id, looked up once in {@link #bind(View)}.
 */
public final class MusicControllerBinding implements ViewBinding {
    /**
     * The layout's top view; bind casts the given root to ConstraintLayout, so a root of another
     * type fails with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout streamingControllers;

    @NonNull
    public final ImageView ivShuffle;

    @NonNull
    public final ImageView ivPrevious;

    @NonNull
    public final ImageView ivRewind;

    @NonNull
    public final ImageView ivPlayPause;

    @NonNull
    public final ImageView ivForward;

    @NonNull
    public final ImageView ivNext;

    @NonNull
    public final ImageView ivRepeat;

    @NonNull
    public final LinearLayout livestreamControllers;

    @NonNull
    public final ImageView ivRadioPrevious;

    @NonNull
    public final ImageView ivLiveStreamStop;

    @NonNull
    public final ImageView ivRadioNext;

    @NonNull
    public final ProgressBar pbLiveStream;

    /**
     * Private: instances come only from bind, which has checked every argument for null first.
     */
    private MusicControllerBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout streamingControllers, @NonNull ImageView ivShuffle, @NonNull ImageView ivPrevious, @NonNull ImageView ivRewind, @NonNull ImageView ivPlayPause, @NonNull ImageView ivForward, @NonNull ImageView ivNext, @NonNull ImageView ivRepeat, @NonNull LinearLayout livestreamControllers, @NonNull ImageView ivRadioPrevious, @NonNull ImageView ivLiveStreamStop, @NonNull ImageView ivRadioNext, @NonNull ProgressBar pbLiveStream) {
        this.rootView = rootView;
        this.streamingControllers = streamingControllers;
        this.ivShuffle = ivShuffle;
        this.ivPrevious = ivPrevious;
        this.ivRewind = ivRewind;
        this.ivPlayPause = ivPlayPause;
        this.ivForward = ivForward;
        this.ivNext = ivNext;
        this.ivRepeat = ivRepeat;
        this.livestreamControllers = livestreamControllers;
        this.ivRadioPrevious = ivRadioPrevious;
        this.ivLiveStreamStop = ivLiveStreamStop;
        this.ivRadioNext = ivRadioNext;
        this.pbLiveStream = pbLiveStream;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The same view bind was given; nothing is inflated again here.
        return rootView;
    }

    @NonNull
    public static MusicControllerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the root are not turned into layout params,
        // and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MusicControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with the parent but not attached, so the parent supplies layout params while
        // the returned root stays the inflated view rather than the parent.
        View root = inflater.inflate(R.layout.music_controller, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent; with a null parent this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first view id the given root lacks.
     */
    @NonNull
    public static MusicControllerBinding bind(@NonNull View rootView) {
        int id;
        // A labelled block: each failed lookup breaks out to the throw below, and id still holds
        // the id that failed.
        missingId: {
            // The order of these lookups decides which missing id counts as the first one.
            id = R.id.streamingControllers;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself, and returns null when no view has the id.
            LinearLayout streamingControllers = ViewBindings.findChildViewById(rootView, id);
            if (streamingControllers == null) {
                break missingId;
            }

            id = R.id.ivShuffle;
            ImageView ivShuffle = ViewBindings.findChildViewById(rootView, id);
            if (ivShuffle == null) {
                break missingId;
            }

            id = R.id.ivPrevious;
            ImageView ivPrevious = ViewBindings.findChildViewById(rootView, id);
            if (ivPrevious == null) {
                break missingId;
            }

            id = R.id.ivRewind;
            ImageView ivRewind = ViewBindings.findChildViewById(rootView, id);
            if (ivRewind == null) {
                break missingId;
            }

            id = R.id.ivPlayPause;
            ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayPause == null) {
                break missingId;
            }

            id = R.id.ivForward;
            ImageView ivForward = ViewBindings.findChildViewById(rootView, id);
            if (ivForward == null) {
                break missingId;
            }

            id = R.id.ivNext;
            ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
            if (ivNext == null) {
                break missingId;
            }

            id = R.id.ivRepeat;
            ImageView ivRepeat = ViewBindings.findChildViewById(rootView, id);
            if (ivRepeat == null) {
                break missingId;
            }

            // Looked up after ivRepeat, so a root missing views from both groups reports an id
            // from the streaming group.
            id = R.id.livestreamControllers;
            LinearLayout livestreamControllers = ViewBindings.findChildViewById(rootView, id);
            if (livestreamControllers == null) {
                break missingId;
            }

            id = R.id.ivRadioPrevious;
            ImageView ivRadioPrevious = ViewBindings.findChildViewById(rootView, id);
            if (ivRadioPrevious == null) {
                break missingId;
            }

            id = R.id.ivLiveStreamStop;
            ImageView ivLiveStreamStop = ViewBindings.findChildViewById(rootView, id);
            if (ivLiveStreamStop == null) {
                break missingId;
            }

            id = R.id.ivRadioNext;
            ImageView ivRadioNext = ViewBindings.findChildViewById(rootView, id);
            if (ivRadioNext == null) {
                break missingId;
            }

            id = R.id.pbLiveStream;
            ProgressBar pbLiveStream = ViewBindings.findChildViewById(rootView, id);
            if (pbLiveStream == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded; the root is cast here.
            return new MusicControllerBinding((ConstraintLayout) rootView, streamingControllers, ivShuffle, ivPrevious, ivRewind, ivPlayPause, ivForward, ivNext, ivRepeat, livestreamControllers, ivRadioPrevious, ivLiveStreamStop, ivRadioNext, pbLiveStream);
        }
        // The numeric id is turned into its resource name for the message; getResourceName itself
        // throws Resources.NotFoundException for an id the resources do not know.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

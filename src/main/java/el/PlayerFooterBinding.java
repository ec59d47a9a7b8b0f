/*
 * inflate inflates player_footer and hands the root to bind, which finds the eight child views in
 * turn and builds the binding only when all of them are there; otherwise it throws before any
 * binding exists. getRoot returns the root that bind was given.
 */
package el;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.ui.PremiumWarningView;
import com.sysabex.gncplay.widget.FizyTextView;

/**
 * The player's footer of PlayerFooterView: add, change media, song radio, sleep mode (with its new mark), playback speed and more options, and the premium warning.
 * View binding of player_footer.xml, in the form the view binding generator writes it (generation is off in
 * this build): each field is the view of that id, looked up once in {@link #bind(View)}.
 */
public final class PlayerFooterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivAdd;

    @NonNull
    public final ImageView ivChangeMedia;

    @NonNull
    public final ImageView ivSongRadio;

    @NonNull
    public final ImageView ivSleepMode;

    @NonNull
    public final ImageView ivNewSpot;

    /**
     * Typed as FizyTextView, and premiumWarningView as PremiumWarningView, so bind's lookups are
     * cast to those classes and a view of another class under these ids fails at the assignment
     * with a ClassCastException.
     */
    @NonNull
    public final FizyTextView playbackSpeedBtn;

    @NonNull
    public final ImageView ivMoreOptions;

    @NonNull
    public final PremiumWarningView premiumWarningView;

    /**
     * Only bind calls this private constructor, after every view has been found.
     */
    private PlayerFooterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAdd, @NonNull ImageView ivChangeMedia, @NonNull ImageView ivSongRadio, @NonNull ImageView ivSleepMode, @NonNull ImageView ivNewSpot, @NonNull FizyTextView playbackSpeedBtn, @NonNull ImageView ivMoreOptions, @NonNull PremiumWarningView premiumWarningView) {
        this.rootView = rootView;
        this.ivAdd = ivAdd;
        this.ivChangeMedia = ivChangeMedia;
        this.ivSongRadio = ivSongRadio;
        this.ivSleepMode = ivSleepMode;
        this.ivNewSpot = ivNewSpot;
        this.playbackSpeedBtn = playbackSpeedBtn;
        this.ivMoreOptions = ivMoreOptions;
        this.premiumWarningView = premiumWarningView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerFooterBinding inflate(@NonNull LayoutInflater inflater) {
        // The same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; attaching is done separately so the
        // inflated view, not the parent, becomes the root.
        View root = inflater.inflate(R.layout.player_footer, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first view id the given root lacks (or for no root).
     */
    @NonNull
    public static PlayerFooterBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks out of this labelled block; id keeps the last id tried, which is
        // the one that failed.
        missingId: {
            // The order of these lookups decides which missing id counts as the first one.
            id = R.id.ivAdd;
            // Searches the root's descendants, not the root itself; a root that is not a ViewGroup
            // yields null here.
            ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivAdd == null) {
                break missingId;
            }

            id = R.id.ivChangeMedia;
            ImageView ivChangeMedia = ViewBindings.findChildViewById(rootView, id);
            if (ivChangeMedia == null) {
                break missingId;
            }

            id = R.id.ivSongRadio;
            ImageView ivSongRadio = ViewBindings.findChildViewById(rootView, id);
            if (ivSongRadio == null) {
                break missingId;
            }

            id = R.id.ivSleepMode;
            ImageView ivSleepMode = ViewBindings.findChildViewById(rootView, id);
            if (ivSleepMode == null) {
                break missingId;
            }

            id = R.id.ivNewSpot;
            ImageView ivNewSpot = ViewBindings.findChildViewById(rootView, id);
            if (ivNewSpot == null) {
                break missingId;
            }

            id = R.id.playbackSpeedBtn;
            FizyTextView playbackSpeedBtn = ViewBindings.findChildViewById(rootView, id);
            if (playbackSpeedBtn == null) {
                break missingId;
            }

            id = R.id.ivMoreOptions;
            ImageView ivMoreOptions = ViewBindings.findChildViewById(rootView, id);
            if (ivMoreOptions == null) {
                break missingId;
            }

            id = R.id.premiumWarningView;
            PremiumWarningView premiumWarningView = ViewBindings.findChildViewById(rootView, id);
            if (premiumWarningView == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after all eight views are found.
            return new PlayerFooterBinding((ConstraintLayout) rootView, ivAdd, ivChangeMedia, ivSongRadio, ivSleepMode, ivNewSpot, playbackSpeedBtn, ivMoreOptions, premiumWarningView);
        }
        // The numeric id is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the mini player's layout. Inflate builds the view tree, and bind finds seven child views
 * by id in a fixed order: the pager, play/pause, next, forward, warning, buffering bar and seek
 * bar. It then either returns a binding holding them with the ConstraintLayout root, or throws and
 * names the first id it could not find. The view fields are public and final, so callers read the
 * views directly, and the set cannot change after bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.sysabex.gncplay.R;

/**
 * The mini player of PlayerMiniView: the pager of the queue's items, play/pause, next, forward and warning buttons, the live buffering bar and the seek bar.
 * View binding of player_mini.xml, in the form the view binding generator writes it (generation is off in
 * this build): each field is the view of that id, looked up once in {@link #bind(View)}.
 */
public final class PlayerMiniBinding implements ViewBinding {
    /**
     * Private and handed out only through getRoot(), the ViewBinding method callers use to place
     * this layout in a screen.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final ImageView ivPlayPause;

    @NonNull
    public final ImageButton nextIBtn;

    @NonNull
    public final ImageButton forwardIBtn;

    @NonNull
    public final ImageView ivWarning;

    @NonNull
    public final ProgressBar pbBufferLive;

    @NonNull
    public final SeekBar seekBar;

    /**
     * Only bind calls this, after each view has been checked for null.
     */
    private PlayerMiniBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager viewPager, @NonNull ImageView ivPlayPause, @NonNull ImageButton nextIBtn, @NonNull ImageButton forwardIBtn, @NonNull ImageView ivWarning, @NonNull ProgressBar pbBufferLive, @NonNull SeekBar seekBar) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.ivPlayPause = ivPlayPause;
        this.nextIBtn = nextIBtn;
        this.forwardIBtn = forwardIBtn;
        this.ivWarning = ivWarning;
        this.pbBufferLive = pbBufferLive;
        this.seekBar = seekBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerMiniBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root's layout_ attributes are not applied until it is added to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerMiniBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so that inflate returns the layout's root itself and not
        // the parent; attaching is done below, by hand.
        View root = inflater.inflate(R.layout.player_mini, parent, false);
        if (attachToParent) {
            // attachToParent set to true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first view id the given root lacks.
     */
    @NonNull
    public static PlayerMiniBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order, and id is updated before each one so that a break leaves it
        // on the failed id. For example, if viewPager and ivPlayPause are found but nextIBtn is
        // not, the break skips the remaining four lookups and the error names nextIBtn.
        missingId: {
            id = R.id.viewPager;
            // ViewBindings.findChildViewById searches the root's descendants and returns null when
            // none matches or when the root is not a ViewGroup.
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.ivPlayPause;
            ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayPause == null) {
                break missingId;
            }

            id = R.id.nextIBtn;
            ImageButton nextIBtn = ViewBindings.findChildViewById(rootView, id);
            if (nextIBtn == null) {
                break missingId;
            }

            id = R.id.forwardIBtn;
            ImageButton forwardIBtn = ViewBindings.findChildViewById(rootView, id);
            if (forwardIBtn == null) {
                break missingId;
            }

            id = R.id.ivWarning;
            ImageView ivWarning = ViewBindings.findChildViewById(rootView, id);
            if (ivWarning == null) {
                break missingId;
            }

            id = R.id.pbBufferLive;
            ProgressBar pbBufferLive = ViewBindings.findChildViewById(rootView, id);
            if (pbBufferLive == null) {
                break missingId;
            }

            id = R.id.seekBar;
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            // The cast expects a ConstraintLayout root; any other root type in player_mini throws
            // ClassCastException instead of the NullPointerException below.
            return new PlayerMiniBinding((ConstraintLayout) rootView, viewPager, ivPlayPause, nextIBtn, forwardIBtn, ivWarning, pbBufferLive, seekBar);
        }
        // Reached only after a break; getResourceName turns the failed id into its full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

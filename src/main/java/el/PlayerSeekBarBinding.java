package el;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyTextView;

/**
 * The player's seek bar of PlayerSeekBarView with the current time and the duration.
 * View binding of player_seek_bar.xml, in the form the view binding generator writes it (generation is off in
 * this build): each field is the view of that id, looked up once in {@link #bind(View)}.
 */
public final class PlayerSeekBarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final FizyTextView currentTime;

    @NonNull
    public final FizyTextView duration;

    private PlayerSeekBarBinding(@NonNull ConstraintLayout rootView, @NonNull SeekBar seekBar, @NonNull FizyTextView currentTime, @NonNull FizyTextView duration) {
        this.rootView = rootView;
        this.seekBar = seekBar;
        this.currentTime = currentTime;
        this.duration = duration;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerSeekBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.player_seek_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first view id the given root lacks.
     */
    @NonNull
    public static PlayerSeekBarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.seekBar;
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.currentTime;
            FizyTextView currentTime = ViewBindings.findChildViewById(rootView, id);
            if (currentTime == null) {
                break missingId;
            }

            id = R.id.duration;
            FizyTextView duration = ViewBindings.findChildViewById(rootView, id);
            if (duration == null) {
                break missingId;
            }

            return new PlayerSeekBarBinding((ConstraintLayout) rootView, seekBar, currentTime, duration);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

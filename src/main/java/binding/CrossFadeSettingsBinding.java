package binding;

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
 * The cross-fade setting of CrossFadeSettingsView: the seek bar and the tooltip that follows its thumb while it is dragged.
 * View binding of cross_fade_settings.xml, in the form the view binding generator writes it (generation is off in
 * this build): each field is the view of that id, looked up once in {@link #bind(View)}.
 */
public final class CrossFadeSettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final FizyTextView toolTipTView;

    private CrossFadeSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull SeekBar seekBar, @NonNull FizyTextView toolTipTView) {
        this.rootView = rootView;
        this.seekBar = seekBar;
        this.toolTipTView = toolTipTView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CrossFadeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CrossFadeSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cross_fade_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first view id the given root lacks.
     */
    @NonNull
    public static CrossFadeSettingsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.seekBar;
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.toolTipTView;
            FizyTextView toolTipTView = ViewBindings.findChildViewById(rootView, id);
            if (toolTipTView == null) {
                break missingId;
            }

            return new CrossFadeSettingsBinding((ConstraintLayout) rootView, seekBar, toolTipTView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

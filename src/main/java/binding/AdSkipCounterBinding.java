package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyTextView;

/**
 * The ad skip counter of AdSkipCounterView: the countdown text and the skip button with its text.
 * View binding of ad_skip_counter.xml, in the form the view binding generator writes it (generation is off in
 * this build): each field is the view of that id, looked up once in {@link #bind(View)}.
 */
public final class AdSkipCounterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FizyTextView adCounterTView;

    @NonNull
    public final LinearLayout skipAdButton;

    @NonNull
    public final FizyTextView skipAdTextView;

    private AdSkipCounterBinding(@NonNull LinearLayout rootView, @NonNull FizyTextView adCounterTView, @NonNull LinearLayout skipAdButton, @NonNull FizyTextView skipAdTextView) {
        this.rootView = rootView;
        this.adCounterTView = adCounterTView;
        this.skipAdButton = skipAdButton;
        this.skipAdTextView = skipAdTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdSkipCounterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdSkipCounterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ad_skip_counter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first view id the given root lacks.
     */
    @NonNull
    public static AdSkipCounterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.adCounterTView;
            FizyTextView adCounterTView = ViewBindings.findChildViewById(rootView, id);
            if (adCounterTView == null) {
                break missingId;
            }

            id = R.id.skipAdButton;
            LinearLayout skipAdButton = ViewBindings.findChildViewById(rootView, id);
            if (skipAdButton == null) {
                break missingId;
            }

            id = R.id.skipAdTextView;
            FizyTextView skipAdTextView = ViewBindings.findChildViewById(rootView, id);
            if (skipAdTextView == null) {
                break missingId;
            }

            return new AdSkipCounterBinding((LinearLayout) rootView, adCounterTView, skipAdButton, skipAdTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sysabex.gncplay.R;

/**
 * The lyrics button of LyricsButton: the content whose width the button animates.
 * View binding of lyrics_button.xml, in the form the view binding generator writes it (generation is off in
 * this build): each field is the view of that id, looked up once in {@link #bind(View)}.
 */
public final class LyricsButtonBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout lyricsContent;

    private LyricsButtonBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout lyricsContent) {
        this.rootView = rootView;
        this.lyricsContent = lyricsContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LyricsButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LyricsButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.lyrics_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first view id the given root lacks.
     */
    @NonNull
    public static LyricsButtonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.lyricsContent;
            LinearLayout lyricsContent = ViewBindings.findChildViewById(rootView, id);
            if (lyricsContent == null) {
                break missingId;
            }

            return new LyricsButtonBinding((FrameLayout) rootView, lyricsContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

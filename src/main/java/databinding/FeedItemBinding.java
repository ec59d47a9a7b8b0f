package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.sysabex.gncplay.R;

/**
 * The item view whose visibility FadeVisibilityController fades, added to its holder.
 * View binding of feed_item.xml, in the form the view binding generator writes it (generation is off in
 * this build): each field is the view of that id, looked up once in {@link #bind(View)}.
 */
public final class FeedItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private FeedItemBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.feed_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first view id the given root lacks (or for no root).
     */
    @NonNull
    public static FeedItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FeedItemBinding((FrameLayout) rootView);
    }
}

/*
 * Holds the views of a story's like-and-share row. inflate builds the layout unattached, adds it
 * to the parent if asked, then hands the root to bind. bind looks up the seven child views by id
 * and keeps them in final fields. A layout lacking any of them fails in bind with the missing id's
 * resource name, rather than producing a binding with a null field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sysabex.gncplay.R;

/**
 * The like and share buttons of a story (ZentaBexLikeView): each icon with its count; the filled like icon fades in over the empty one.
 * View binding of feed_like.xml, in the form the view binding generator writes it (generation is off in
 * this build): each field is the view of that id, looked up once in {@link #bind(View)}.
 */
public final class FeedLikeBinding implements ViewBinding {
    /**
     * The view given to bind, cast to LinearLayout; getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout rlsMainLikeContainer;

    @NonNull
    public final ImageView likeIcon;

    @NonNull
    public final ImageView rlsMainLikeIconFilled;

    @NonNull
    public final TextView likeCount;

    @NonNull
    public final FrameLayout rlsMainShareContainer;

    @NonNull
    public final ImageView shareIcon;

    @NonNull
    public final TextView shareCount;

    /**
     * Called only from bind, after all seven lookups have succeeded, so no field of a built
     * binding is null.
     */
    private FeedLikeBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout rlsMainLikeContainer, @NonNull ImageView likeIcon, @NonNull ImageView rlsMainLikeIconFilled, @NonNull TextView likeCount, @NonNull FrameLayout rlsMainShareContainer, @NonNull ImageView shareIcon, @NonNull TextView shareCount) {
        this.rootView = rootView;
        this.rlsMainLikeContainer = rlsMainLikeContainer;
        this.likeIcon = likeIcon;
        this.rlsMainLikeIconFilled = rlsMainLikeIconFilled;
        this.likeCount = likeCount;
        this.rlsMainShareContainer = rlsMainShareContainer;
        this.shareIcon = shareIcon;
        this.shareCount = shareCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedLikeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedLikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the parent only supplies layout params. The view
        // is added afterwards when asked, so bind sees the same root either way.
        View root = inflater.inflate(R.layout.feed_like, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first view id the given root lacks (or for no root).
     */
    @NonNull
    public static FeedLikeBinding bind(@NonNull View rootView) {
        int id;
        // Each step records its id before the lookup, so a break out of this labelled block leaves
        // id naming the first view that was not found, and the code after the block reports it.
        // When all seven are found, the return inside the block is taken instead.
        missingId: {
            id = R.id.rlsMainLikeContainer;
            // Searches the views under the root for this id and returns null when none has it.
            FrameLayout rlsMainLikeContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlsMainLikeContainer == null) {
                break missingId;
            }

            id = R.id.likeIcon;
            ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
            if (likeIcon == null) {
                break missingId;
            }

            id = R.id.rlsMainLikeIconFilled;
            ImageView rlsMainLikeIconFilled = ViewBindings.findChildViewById(rootView, id);
            if (rlsMainLikeIconFilled == null) {
                break missingId;
            }

            id = R.id.likeCount;
            TextView likeCount = ViewBindings.findChildViewById(rootView, id);
            if (likeCount == null) {
                break missingId;
            }

            id = R.id.rlsMainShareContainer;
            FrameLayout rlsMainShareContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlsMainShareContainer == null) {
                break missingId;
            }

            id = R.id.shareIcon;
            ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
            if (shareIcon == null) {
                break missingId;
            }

            id = R.id.shareCount;
            TextView shareCount = ViewBindings.findChildViewById(rootView, id);
            if (shareCount == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new FeedLikeBinding((LinearLayout) rootView, rlsMainLikeContainer, likeIcon, rlsMainLikeIconFilled, likeCount, rlsMainShareContainer, shareIcon, shareCount);
        }
        // getResourceName turns the numeric id into its full resource name, for example one ending
        // in id/likeIcon, so the message names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

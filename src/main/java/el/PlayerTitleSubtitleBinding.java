/*
 * Holds the four views of the title-and-subtitle layout under its ConstraintLayout root. Both
 * inflate overloads end in bind, which looks up each view by id in a fixed order (title, subtitle,
 * ivFavorite, ivHideMedia) and builds the binding only when all four are found. Callers then read
 * the public final fields directly and place getRoot in their hierarchy. After construction the
 * binding keeps no state beyond those fields.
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
import com.sysabex.gncplay.widget.FizyTextView;

/**
 * The player's title and subtitle of PlayerTitleSubtitleView with its favorite and hide buttons.
 * View binding of player_title_subtitle.xml, in the form the view binding generator writes it (generation is off in
 * this build): each field is the view of that id, looked up once in {@link #bind(View)}.
 */
public final class PlayerTitleSubtitleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FizyTextView title;

    @NonNull
    public final FizyTextView subtitle;

    @NonNull
    public final ImageView ivFavorite;

    @NonNull
    public final ImageView ivHideMedia;

    private PlayerTitleSubtitleBinding(@NonNull ConstraintLayout rootView, @NonNull FizyTextView title, @NonNull FizyTextView subtitle, @NonNull ImageView ivFavorite, @NonNull ImageView ivHideMedia) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
        this.ivFavorite = ivFavorite;
        this.ivHideMedia = ivHideMedia;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerTitleSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerTitleSubtitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached even when attaching is asked for, so the parent only
        // lends layout params and the returned view is the layout's own root; the addView below
        // then attaches it, which needs a non-null parent.
        View root = inflater.inflate(R.layout.player_title_subtitle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first view id the given root lacks.
     */
    @NonNull
    public static PlayerTitleSubtitleBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so the code after the labelled block can name
        // the missing view; for example, with title and subtitle found but ivFavorite absent, id
        // is R.id.ivFavorite when the break lands.
        int id;
        missingId: {
            id = R.id.title;
            FizyTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.subtitle;
            FizyTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.ivFavorite;
            ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
            if (ivFavorite == null) {
                break missingId;
            }

            id = R.id.ivHideMedia;
            ImageView ivHideMedia = ViewBindings.findChildViewById(rootView, id);
            if (ivHideMedia == null) {
                break missingId;
            }

            // The cast expects the root to be a ConstraintLayout; any other root type throws
            // ClassCastException here, after all four views were found.
            return new PlayerTitleSubtitleBinding((ConstraintLayout) rootView, title, subtitle, ivFavorite, ivHideMedia);
        }
        // getResourceName gives the id's full package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

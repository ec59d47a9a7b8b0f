/*
 * Wraps the video player's layout. Inflate builds the view tree, and bind finds nine child views
 * by id: the AspectRatioTextureView surface, the minimize, maximize and favorite image views, two
 * text views, and the title/subtitle, seek bar and controller components. It then either returns a
 * binding holding them with the ConstraintLayout root, or throws and names the first id not found.
 * Every lookup must succeed, so a layout that lacks any one of the nine views cannot be bound at
 * all.
 */
package databinding;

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
import com.sysabex.gncplay.view.fragment.playernew.component.PlayerMusicControllerView;
import com.sysabex.gncplay.view.fragment.playernew.component.PlayerSeekBarView;
import com.sysabex.gncplay.view.fragment.playernew.component.PlayerTitleSubtitleView;
import com.sysabex.gncplay.view.fragment.playernew.component.video.AspectRatioTextureView;
import com.sysabex.gncplay.widget.FizyTextView;

/**
 * The video container of PlayerVideoContainerView: the video surface, minimize/maximize and favorite buttons, the titles, and the title, seek bar and controller views shown over the video.
 * View binding of player_video_layout.xml, in the form the view binding generator writes it (generation is off in
 * this build): each field is the view of that id, looked up once in {@link #bind(View)}.
 */
public final class PlayerVideoLayoutBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot(), which callers add to a container or set as
     * content.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AspectRatioTextureView textureView;

    @NonNull
    public final ImageView ivVideoMinimize;

    @NonNull
    public final ImageView ivVideoMaximize;

    @NonNull
    public final ImageView ivFavorite;

    /**
     * bind requires both the plain title and subtitle text views and the titleSubtitleView
     * component below; a layout with only one of the two forms fails to bind.
     */
    @NonNull
    public final FizyTextView tvTitle;

    @NonNull
    public final FizyTextView tvSubtitle;

    @NonNull
    public final PlayerTitleSubtitleView titleSubtitleView;

    @NonNull
    public final PlayerSeekBarView playerSeekView;

    @NonNull
    public final PlayerMusicControllerView playerMusicControllerView;

    /**
     * Private, so the only way to get an instance is through bind or inflate, and each of the ten
     * arguments has passed its null check.
     */
    private PlayerVideoLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AspectRatioTextureView textureView, @NonNull ImageView ivVideoMinimize, @NonNull ImageView ivVideoMaximize, @NonNull ImageView ivFavorite, @NonNull FizyTextView tvTitle, @NonNull FizyTextView tvSubtitle, @NonNull PlayerTitleSubtitleView titleSubtitleView, @NonNull PlayerSeekBarView playerSeekView, @NonNull PlayerMusicControllerView playerMusicControllerView) {
        this.rootView = rootView;
        this.textureView = textureView;
        this.ivVideoMinimize = ivVideoMinimize;
        this.ivVideoMaximize = ivVideoMaximize;
        this.ivFavorite = ivFavorite;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.titleSubtitleView = titleSubtitleView;
        this.playerSeekView = playerSeekView;
        this.playerMusicControllerView = playerMusicControllerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attaching, so the root's layout_ attributes are left unapplied
        // until the caller adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerVideoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout's own root, the view bind
        // expects; attaching happens in the next step.
        View root = inflater.inflate(R.layout.player_video_layout, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        // Because bind runs on the freshly inflated tree, a layout that drops one of the nine ids
        // fails right here at inflate time, not later when the view is first used.
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first view id the given root lacks (or for no root).
     */
    @NonNull
    public static PlayerVideoLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block: each break jumps past the return with id holding the lookup that failed.
        // For example, if the first six views are found but titleSubtitleView is not, the last
        // three lookups never run and the message names titleSubtitleView.
        missingId: {
            id = R.id.textureView;
            // findChildViewById searches the root's descendants, not the root itself, and returns
            // null when nothing matches.
            AspectRatioTextureView textureView = ViewBindings.findChildViewById(rootView, id);
            if (textureView == null) {
                break missingId;
            }

            id = R.id.ivVideoMinimize;
            ImageView ivVideoMinimize = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoMinimize == null) {
                break missingId;
            }

            id = R.id.ivVideoMaximize;
            ImageView ivVideoMaximize = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoMaximize == null) {
                break missingId;
            }

            id = R.id.ivFavorite;
            ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
            if (ivFavorite == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            FizyTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvSubtitle;
            FizyTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.titleSubtitleView;
            PlayerTitleSubtitleView titleSubtitleView = ViewBindings.findChildViewById(rootView, id);
            if (titleSubtitleView == null) {
                break missingId;
            }

            id = R.id.playerSeekView;
            PlayerSeekBarView playerSeekView = ViewBindings.findChildViewById(rootView, id);
            if (playerSeekView == null) {
                break missingId;
            }

            id = R.id.playerMusicControllerView;
            PlayerMusicControllerView playerMusicControllerView = ViewBindings.findChildViewById(rootView, id);
            if (playerMusicControllerView == null) {
                break missingId;
            }

            // The cast expects a ConstraintLayout root in player_video_layout; any other root type
            // throws ClassCastException here.
            return new PlayerVideoLayoutBinding((ConstraintLayout) rootView, textureView, ivVideoMinimize, ivVideoMaximize, ivFavorite, tvTitle, tvSubtitle, titleSubtitleView, playerSeekView, playerMusicControllerView);
        }
        // Reached only after a break; getResourceName gives the package:type/entry name of the id
        // that failed, which ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the views of the player_song_cover layout. inflate builds the layout and
 * passes its root to bind, which looks up each of the twelve child views by id and hands them to
 * the private constructor, so a binding exists only when every view was found. bind also casts the
 * root to ConstraintLayout. Callers keep the binding and reach the views through its final fields;
 * it holds no other state.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.view.fragment.playernew.LyricsButton;
import com.sysabex.gncplay.view.fragment.playernew.component.AdSkipCounterView;
import com.sysabex.gncplay.view.fragment.playernew.component.PremiumWarningView;
import com.sysabex.gncplay.widget.FizyTextView;

/**
 * The cover area of PlayerSongCoverView: the cover image, the lyrics panel (list, progress, expand icon, lyrics button and the
 * "upgrade for more lyrics" warning of lyric snippets), the favorite heart of a double tap, the premium ribbon, and the ad views shown
 * instead of the cover during an ad (companion container holding the ad cover, skip counter, "1/3" pod position).
 * View binding of player_song_cover.xml, in the form the view binding generator writes it (generation is off in this build):
 * each field is the view of that id, looked up once in {@link #bind(View)}.
 */
public final class PlayerSongCoverBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is whatever view bind was given, cast to this type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView cover;

    @NonNull
    public final ImageView premiumRibbonImage;

    @NonNull
    public final RecyclerView lyricContent;

    @NonNull
    public final ProgressBar lyricProgress;

    @NonNull
    public final ImageView expandIView;

    @NonNull
    public final LyricsButton lyricsBtn;

    @NonNull
    public final PremiumWarningView premiumWarning;

    @NonNull
    public final ImageView ivFavorite;

    @NonNull
    public final AdSkipCounterView adSkipCounterView;

    @NonNull
    public final FrameLayout companionView;

    @NonNull
    public final ImageView adCover;

    @NonNull
    public final FizyTextView adPodInfoTView;

    /**
     * Private, so a binding comes only from bind, which passes views already checked for null; the
     * arguments follow the field order.
     */
    private PlayerSongCoverBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cover, @NonNull ImageView premiumRibbonImage, @NonNull RecyclerView lyricContent, @NonNull ProgressBar lyricProgress, @NonNull ImageView expandIView, @NonNull LyricsButton lyricsBtn, @NonNull PremiumWarningView premiumWarning, @NonNull ImageView ivFavorite, @NonNull AdSkipCounterView adSkipCounterView, @NonNull FrameLayout companionView, @NonNull ImageView adCover, @NonNull FizyTextView adPodInfoTView) {
        this.rootView = rootView;
        this.cover = cover;
        this.premiumRibbonImage = premiumRibbonImage;
        this.lyricContent = lyricContent;
        this.lyricProgress = lyricProgress;
        this.expandIView = expandIView;
        this.lyricsBtn = lyricsBtn;
        this.premiumWarning = premiumWarning;
        this.ivFavorite = ivFavorite;
        this.adSkipCounterView = adSkipCounterView;
        this.companionView = companionView;
        this.adCover = adCover;
        this.adPodInfoTView = adPodInfoTView;
    }

    /**
     * The ViewBinding contract asks for a View; this narrows the return type to the layout's root
     * type.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerSongCoverBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes have no parent to build LayoutParams from,
        // and the view is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerSongCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root's layout attributes yield matching LayoutParams, but
        // attaching is left to addView below; this way inflate always returns the layout's own
        // root rather than the parent.
        View root = inflater.inflate(R.layout.player_song_cover, parent, false);
        // Passing true with a null parent throws a NullPointerException at addView, so attaching
        // requires a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first view id the given root lacks (or for no root).
     */
    @NonNull
    public static PlayerSongCoverBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break it still names the view that
        // was missing.
        int id;
        // A break leaves this labelled block at the first missing view and falls through to the
        // throw below; only a complete set of views returns from inside it.
        missingId: {
            // The order of these checks decides which id the error names when several views are
            // missing: the earliest in this sequence.
            id = R.id.cover;
            // Looks the id up among the views under rootView and returns null when it is absent.
            ImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.premiumRibbonImage;
            ImageView premiumRibbonImage = ViewBindings.findChildViewById(rootView, id);
            if (premiumRibbonImage == null) {
                break missingId;
            }

            id = R.id.lyricContent;
            RecyclerView lyricContent = ViewBindings.findChildViewById(rootView, id);
            if (lyricContent == null) {
                break missingId;
            }

            id = R.id.lyricProgress;
            ProgressBar lyricProgress = ViewBindings.findChildViewById(rootView, id);
            if (lyricProgress == null) {
                break missingId;
            }

            id = R.id.expandIView;
            ImageView expandIView = ViewBindings.findChildViewById(rootView, id);
            if (expandIView == null) {
                break missingId;
            }

            id = R.id.lyricsBtn;
            LyricsButton lyricsBtn = ViewBindings.findChildViewById(rootView, id);
            if (lyricsBtn == null) {
                break missingId;
            }

            id = R.id.premiumWarning;
            PremiumWarningView premiumWarning = ViewBindings.findChildViewById(rootView, id);
            if (premiumWarning == null) {
                break missingId;
            }

            id = R.id.ivFavorite;
            ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
            if (ivFavorite == null) {
                break missingId;
            }

            id = R.id.adSkipCounterView;
            AdSkipCounterView adSkipCounterView = ViewBindings.findChildViewById(rootView, id);
            if (adSkipCounterView == null) {
                break missingId;
            }

            id = R.id.companionView;
            FrameLayout companionView = ViewBindings.findChildViewById(rootView, id);
            if (companionView == null) {
                break missingId;
            }

            id = R.id.adCover;
            ImageView adCover = ViewBindings.findChildViewById(rootView, id);
            if (adCover == null) {
                break missingId;
            }

            id = R.id.adPodInfoTView;
            FizyTextView adPodInfoTView = ViewBindings.findChildViewById(rootView, id);
            if (adPodInfoTView == null) {
                break missingId;
            }

            // After all lookups succeed, the cast throws ClassCastException if the root is not a
            // ConstraintLayout.
            return new PlayerSongCoverBinding((ConstraintLayout) rootView, cover, premiumRibbonImage, lyricContent, lyricProgress, expandIView, lyricsBtn, premiumWarning, ivFavorite, adSkipCounterView, companionView, adCover, adPodInfoTView);
        }
        // getResourceName gives the full resource name, so a layout lacking the cover view yields
        // a message ending in "id/cover".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

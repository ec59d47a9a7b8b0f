/*
 * Gives typed access to an inflated reels_header layout: its root plus six child views. Both
 * inflate overloads inflate the layout unattached and pass its root to bind. bind looks the
 * children up in field order and then does one of two things: it builds the binding through the
 * private constructor, or it throws for the first child that is absent. So every instance has all
 * of its views set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sysabex.gncplay.R;

/**
 * The header of a story (ReelsHeaderView): the position indicator, the sponsored label and the close button.
 * View binding of reels_header.xml, in the form the view binding generator writes it (generation is off in
 * this build): each field is the view of that id, looked up once in {@link #bind(View)}.
 */
public final class ReelsHeaderBinding implements ViewBinding {
    /**
     * This is the same object that was passed to bind, kept under the root's own type so that
     * getRoot needs no cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout reelsIndicatorContainer;

    @NonNull
    public final TextView reelsIndicatorText;

    @NonNull
    public final LinearLayout reelsSponsoredLayout;

    @NonNull
    public final ImageView reelsSponsoredIcon;

    @NonNull
    public final TextView reelsSponsoredText;

    @NonNull
    public final ImageView reelsCloseButton;

    /**
     * The constructor is private, so bind is its only caller, and bind passes only views it has
     * already found to be non-null.
     */
    private ReelsHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout reelsIndicatorContainer, @NonNull TextView reelsIndicatorText, @NonNull LinearLayout reelsSponsoredLayout, @NonNull ImageView reelsSponsoredIcon, @NonNull TextView reelsSponsoredText, @NonNull ImageView reelsCloseButton) {
        this.rootView = rootView;
        this.reelsIndicatorContainer = reelsIndicatorContainer;
        this.reelsIndicatorText = reelsIndicatorText;
        this.reelsSponsoredLayout = reelsSponsoredLayout;
        this.reelsSponsoredIcon = reelsSponsoredIcon;
        this.reelsSponsoredText = reelsSponsoredText;
        this.reelsCloseButton = reelsCloseButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReelsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReelsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root rather than the parent,
        // so bind receives the view it casts. Passing the parent still lets the root's layout
        // attributes be turned into layout params.
        View root = inflater.inflate(R.layout.reels_header, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent; if parent is null, this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first view id the given root lacks (or for no root).
     */
    @NonNull
    public static ReelsHeaderBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last id tried, so breaking out of this block leaves the missing
        // view's id for the message below.
        missingId: {
            id = R.id.reelsIndicatorContainer;
            // The result is cast to the variable's type on assignment. A view with this id but of
            // another class therefore throws ClassCastException instead of being skipped.
            LinearLayout reelsIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
            if (reelsIndicatorContainer == null) {
                break missingId;
            }

            id = R.id.reelsIndicatorText;
            TextView reelsIndicatorText = ViewBindings.findChildViewById(rootView, id);
            if (reelsIndicatorText == null) {
                break missingId;
            }

            id = R.id.reelsSponsoredLayout;
            LinearLayout reelsSponsoredLayout = ViewBindings.findChildViewById(rootView, id);
            if (reelsSponsoredLayout == null) {
                break missingId;
            }

            id = R.id.reelsSponsoredIcon;
            // Example: if the layout lacks reelsSponsoredIcon, the three lookups above succeed and
            // this one returns null. id stays R.id.reelsSponsoredIcon, and the two lookups after
            // it never run.
            ImageView reelsSponsoredIcon = ViewBindings.findChildViewById(rootView, id);
            if (reelsSponsoredIcon == null) {
                break missingId;
            }

            id = R.id.reelsSponsoredText;
            TextView reelsSponsoredText = ViewBindings.findChildViewById(rootView, id);
            if (reelsSponsoredText == null) {
                break missingId;
            }

            id = R.id.reelsCloseButton;
            ImageView reelsCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (reelsCloseButton == null) {
                break missingId;
            }

            // Reached only when all six lookups have found a view. A root that is not a
            // ConstraintLayout fails this cast with ClassCastException.
            return new ReelsHeaderBinding((ConstraintLayout) rootView, reelsIndicatorContainer, reelsIndicatorText, reelsSponsoredLayout, reelsSponsoredIcon, reelsSponsoredText, reelsCloseButton);
        }
        // getResourceName returns the id's full name, of the form package:id/entry, so the message
        // names the exact view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps one inflated dalde_lia_view tree and exposes its root and seven child views as final
 * fields. The inflate overloads inflate the layout, optionally add it to a parent, and pass the
 * root to bind. bind looks up each id in turn and either builds the binding or throws for the
 * first id it cannot find. Nothing is cached between calls, so each call returns a new binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sysabex.gncplay.R;

/**
 * The view of DaldeLiaView2: the video container, the cover, and the containers its thumbnail, avatar, badges and pins are added to, with its title.
 * View binding of dalde_lia_view.xml, in the form the view binding generator writes it (generation is off in
 * this build): each field is the view of that id, looked up once in {@link #bind(View)}.
 */
public final class DaldeLiaViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout videoContainer;

    @NonNull
    public final FrameLayout coverHolder;

    @NonNull
    public final FrameLayout thumbnailContainer;

    @NonNull
    public final FrameLayout avatarContainer;

    @NonNull
    public final LinearLayout badgeContainer;

    @NonNull
    public final FrameLayout pinContainer;

    @NonNull
    public final TextView titleView;

    /**
     * Private: instances come from bind, either directly or through inflate.
     */
    private DaldeLiaViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout videoContainer, @NonNull FrameLayout coverHolder, @NonNull FrameLayout thumbnailContainer, @NonNull FrameLayout avatarContainer, @NonNull LinearLayout badgeContainer, @NonNull FrameLayout pinContainer, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.videoContainer = videoContainer;
        this.coverHolder = coverHolder;
        this.thumbnailContainer = thumbnailContainer;
        this.avatarContainer = avatarContainer;
        this.badgeContainer = badgeContainer;
        this.pinContainer = pinContainer;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DaldeLiaViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // parent and stays detached for the caller to add.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DaldeLiaViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent but never attaches here, so parent still supplies layout params.
        // Attaching is done separately below so that bind always receives the layout's own root;
        // inflate would return the parent if it attached. With attachToParent true and a null
        // parent, addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.dalde_lia_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first view id the given root lacks (or for no root).
     */
    @NonNull
    public static DaldeLiaViewBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each lookup that finds nothing breaks out with id still holding the id
        // that failed, so the code after the block can name it. Only a complete set of views
        // reaches the return inside.
        missingId: {
            id = R.id.videoContainer;
            FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
            if (videoContainer == null) {
                break missingId;
            }

            id = R.id.coverHolder;
            FrameLayout coverHolder = ViewBindings.findChildViewById(rootView, id);
            if (coverHolder == null) {
                break missingId;
            }

            id = R.id.thumbnailContainer;
            FrameLayout thumbnailContainer = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailContainer == null) {
                break missingId;
            }

            id = R.id.avatarContainer;
            FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
            if (avatarContainer == null) {
                break missingId;
            }

            id = R.id.badgeContainer;
            LinearLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
            if (badgeContainer == null) {
                break missingId;
            }

            id = R.id.pinContainer;
            FrameLayout pinContainer = ViewBindings.findChildViewById(rootView, id);
            if (pinContainer == null) {
                break missingId;
            }

            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The root is cast unchecked, so a root view that is not a FrameLayout throws a
            // ClassCastException here instead of the missing-view error.
            return new DaldeLiaViewBinding((FrameLayout) rootView, videoContainer, coverHolder, thumbnailContainer, avatarContainer, badgeContainer, pinContainer, titleView);
        }
        // Reached only through a break. For example, if coverHolder is absent, id was last set to
        // R.id.coverHolder, so the message names that resource and the lookups after it are never
        // tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to an inflated storyly_feed layout: a FrameLayout root and ten child views,
 * nine of them FrameLayout holders and one a TextView. Callers get an instance only through
 * inflate or bind, and inflate always ends in bind. bind checks the ten ids one after another and
 * stops at the first one missing. An instance is therefore complete or never made, and its fields
 * are final, so the views it exposes cannot be swapped after binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sysabex.gncplay.R;

/**
 * A story page (StoryPresenter): the layer holder and the holders its header, sidebar, footer, cart, center, play, duration and loading views are added to.
 * View binding of storyly_feed.xml, in the form the view binding generator writes it (generation is off in
 * this build): each field is the view of that id, looked up once in {@link #bind(View)}.
 */
public final class StorylyFeedBinding implements ViewBinding {
    /**
     * Returned by getRoot. This is the same view bind received, narrowed to FrameLayout by the
     * cast in bind.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout reelsLayerViewHolder;

    @NonNull
    public final FrameLayout stHeaderViewHolder;

    @NonNull
    public final FrameLayout reelsSidebarViewHolder;

    @NonNull
    public final FrameLayout stFooterViewHolder;

    @NonNull
    public final FrameLayout stCartViewHolder;

    @NonNull
    public final FrameLayout stCenterViewHolder;

    @NonNull
    public final FrameLayout reelsVideoPlayViewHolder;

    @NonNull
    public final FrameLayout reelsVideoDurationViewHolder;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final FrameLayout stLoadingLayout;

    /**
     * The constructor only stores references. Each argument has already been checked non-null and
     * cast to its type by bind, which is the only place this constructor is called.
     */
    private StorylyFeedBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout reelsLayerViewHolder, @NonNull FrameLayout stHeaderViewHolder, @NonNull FrameLayout reelsSidebarViewHolder, @NonNull FrameLayout stFooterViewHolder, @NonNull FrameLayout stCartViewHolder, @NonNull FrameLayout stCenterViewHolder, @NonNull FrameLayout reelsVideoPlayViewHolder, @NonNull FrameLayout reelsVideoDurationViewHolder, @NonNull TextView durationText, @NonNull FrameLayout stLoadingLayout) {
        this.rootView = rootView;
        this.reelsLayerViewHolder = reelsLayerViewHolder;
        this.stHeaderViewHolder = stHeaderViewHolder;
        this.reelsSidebarViewHolder = reelsSidebarViewHolder;
        this.stFooterViewHolder = stFooterViewHolder;
        this.stCartViewHolder = stCartViewHolder;
        this.stCenterViewHolder = stCenterViewHolder;
        this.reelsVideoPlayViewHolder = reelsVideoPlayViewHolder;
        this.reelsVideoDurationViewHolder = reelsVideoDurationViewHolder;
        this.durationText = durationText;
        this.stLoadingLayout = stLoadingLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StorylyFeedBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument overload passes no parent and no attach. The root is then inflated
        // without a container to build its layout params, and the caller must add it to a parent
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StorylyFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the storyly_feed root itself. Were
        // it true, inflate would return the parent, and bind would search and cast the wrong view.
        View root = inflater.inflate(R.layout.storyly_feed, parent, false);
        if (attachToParent) {
            // This line runs only when attachToParent is true, so parent must be non-null then; a
            // null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first view id the given root lacks (or for no root).
     */
    @NonNull
    public static StorylyFeedBinding bind(@NonNull View rootView) {
        int id;
        // A labeled block instead of early throws: every failed lookup breaks to the single throw
        // after the block. id holds the last id tried, which is the one found missing.
        missingId: {
            id = R.id.reelsLayerViewHolder;
            // ViewBindings.findChildViewById searches the root's descendants for the id. The
            // generic return is cast to FrameLayout on assignment, so a view of another class with
            // this id throws ClassCastException.
            FrameLayout reelsLayerViewHolder = ViewBindings.findChildViewById(rootView, id);
            if (reelsLayerViewHolder == null) {
                break missingId;
            }

            id = R.id.stHeaderViewHolder;
            FrameLayout stHeaderViewHolder = ViewBindings.findChildViewById(rootView, id);
            if (stHeaderViewHolder == null) {
                break missingId;
            }

            id = R.id.reelsSidebarViewHolder;
            FrameLayout reelsSidebarViewHolder = ViewBindings.findChildViewById(rootView, id);
            if (reelsSidebarViewHolder == null) {
                break missingId;
            }

            id = R.id.stFooterViewHolder;
            FrameLayout stFooterViewHolder = ViewBindings.findChildViewById(rootView, id);
            if (stFooterViewHolder == null) {
                break missingId;
            }

            id = R.id.stCartViewHolder;
            FrameLayout stCartViewHolder = ViewBindings.findChildViewById(rootView, id);
            if (stCartViewHolder == null) {
                break missingId;
            }

            id = R.id.stCenterViewHolder;
            FrameLayout stCenterViewHolder = ViewBindings.findChildViewById(rootView, id);
            if (stCenterViewHolder == null) {
                break missingId;
            }

            // Example: if a layout variant dropped reelsVideoPlayViewHolder, the six holders above
            // would bind and this lookup would return null. The exception would then name
            // reelsVideoPlayViewHolder, and the three lookups after it would not run.
            id = R.id.reelsVideoPlayViewHolder;
            FrameLayout reelsVideoPlayViewHolder = ViewBindings.findChildViewById(rootView, id);
            if (reelsVideoPlayViewHolder == null) {
                break missingId;
            }

            id = R.id.reelsVideoDurationViewHolder;
            FrameLayout reelsVideoDurationViewHolder = ViewBindings.findChildViewById(rootView, id);
            if (reelsVideoDurationViewHolder == null) {
                break missingId;
            }

            id = R.id.durationText;
            // This is the only lookup here typed TextView. A TextView subclass is accepted, but
            // any other view class with this id fails the cast.
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.stLoadingLayout;
            FrameLayout stLoadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (stLoadingLayout == null) {
                break missingId;
            }

            // All ten lookups succeeded. The root's cast to FrameLayout is checked only now, so a
            // root of another type throws ClassCastException only after the children were found.
            return new StorylyFeedBinding((FrameLayout) rootView, reelsLayerViewHolder, stHeaderViewHolder, reelsSidebarViewHolder, stFooterViewHolder, stCartViewHolder, stCenterViewHolder, reelsVideoPlayViewHolder, reelsVideoDurationViewHolder, durationText, stLoadingLayout);
        }
        // getResourceName turns the int id into its package:id/entry name, giving a readable
        // message instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

package databinding;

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
 * The footer of a story (ReelsFooter): its container (whose height follows the story type), the title, the video seek bar holder and the pager of photo stories.
 * View binding of reels_footer_view.xml, in the form the view binding generator writes it (generation is off in
 * this build): each field is the view of that id, looked up once in {@link #bind(View)}.
 */
public final class ReelsFooterViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout footerContainer;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final FrameLayout reelsSeekBarView;

    @NonNull
    public final LinearLayout rlsFooterPagerView;

    private ReelsFooterViewBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout footerContainer, @NonNull TextView titleTextView, @NonNull FrameLayout reelsSeekBarView, @NonNull LinearLayout rlsFooterPagerView) {
        this.rootView = rootView;
        this.footerContainer = footerContainer;
        this.titleTextView = titleTextView;
        this.reelsSeekBarView = reelsSeekBarView;
        this.rlsFooterPagerView = rlsFooterPagerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReelsFooterViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReelsFooterViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.reels_footer_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first view id the given root lacks (or for no root).
     */
    @NonNull
    public static ReelsFooterViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.footerContainer;
            FrameLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
            if (footerContainer == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.reelsSeekBarView;
            FrameLayout reelsSeekBarView = ViewBindings.findChildViewById(rootView, id);
            if (reelsSeekBarView == null) {
                break missingId;
            }

            id = R.id.rlsFooterPagerView;
            LinearLayout rlsFooterPagerView = ViewBindings.findChildViewById(rootView, id);
            if (rlsFooterPagerView == null) {
                break missingId;
            }

            return new ReelsFooterViewBinding((LinearLayout) rootView, footerContainer, titleTextView, reelsSeekBarView, rlsFooterPagerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyToolbar;

/**
 * The all-items screen of a home page section (HomePageAllDetailFragment): its toolbar and list.
 * View binding of home_page_all_detail.xml, in the form the view binding generator writes it (generation is off in
 * this build): each field is the view of that id, looked up once in {@link #bind(View)}.
 */
public final class HomePageAllDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FizyToolbar toolbar;

    @NonNull
    public final RecyclerView recyclerView;

    private HomePageAllDetailBinding(@NonNull LinearLayout rootView, @NonNull FizyToolbar toolbar, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomePageAllDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomePageAllDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_page_all_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first view id the given root lacks (or for no root).
     */
    @NonNull
    public static HomePageAllDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            FizyToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new HomePageAllDetailBinding((LinearLayout) rootView, toolbar, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

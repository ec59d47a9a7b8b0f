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
import com.sysabex.gncplay.widget.FizyEditText;
import com.sysabex.gncplay.widget.FizyToolbar;

/**
 * The add-songs screen of AddSongsToMyPlayListFragment: its toolbar, the search field and the list of songs.
 * View binding of fragment_add_songs_to_my_play_list.xml, in the form the view binding generator writes it (generation is off in
 * this build): each field is the view of that id, looked up once in {@link #bind(View)}.
 */
public final class FragmentAddSongsToMyPlayListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FizyToolbar toolbar;

    @NonNull
    public final FizyEditText searchEText;

    @NonNull
    public final RecyclerView songsRecyclerView;

    private FragmentAddSongsToMyPlayListBinding(@NonNull LinearLayout rootView, @NonNull FizyToolbar toolbar, @NonNull FizyEditText searchEText, @NonNull RecyclerView songsRecyclerView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.searchEText = searchEText;
        this.songsRecyclerView = songsRecyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddSongsToMyPlayListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddSongsToMyPlayListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_add_songs_to_my_play_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first view id the given root lacks (or for no root).
     */
    @NonNull
    public static FragmentAddSongsToMyPlayListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            FizyToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.searchEText;
            FizyEditText searchEText = ViewBindings.findChildViewById(rootView, id);
            if (searchEText == null) {
                break missingId;
            }

            id = R.id.songsRecyclerView;
            RecyclerView songsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (songsRecyclerView == null) {
                break missingId;
            }

            return new FragmentAddSongsToMyPlayListBinding((LinearLayout) rootView, toolbar, searchEText, songsRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

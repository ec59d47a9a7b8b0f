/*
 * Wraps the inflated podcasts-more layout. inflate creates the view and hands it to bind, which
 * looks up the toolbar and the grid and throws at once when either one is absent.
 */
package com.sysabex.gncplay.databinding;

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
 * View binding of fragment_podcasts_more.xml (PodcastMoreFragment), in the form the view binding generator writes it (generation is off in
 * this build): the toolbar and the grid.
 */
public final class FragmentPodcastsMoreBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FizyToolbar toolbar;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentPodcastsMoreBinding(@NonNull LinearLayout rootView, @NonNull FizyToolbar toolbar, @NonNull RecyclerView recyclerView) {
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
    public static FragmentPodcastsMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent set to false so the root can be added to parent below; when
        // attachToParent is true, the view is added as parent's last child.
        View root = inflater.inflate(R.layout.fragment_podcasts_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPodcastsMoreBinding bind(@NonNull View rootView) {
        // ViewBindings.findChildViewById searches inside rootView by id and returns null when no
        // view matches.
        FizyToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
        if (toolbar == null || recyclerView == null) {
            // The message names the toolbar's id when the toolbar is missing and the list's id
            // otherwise, so only the first missing view is reported.
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(toolbar == null ? R.id.toolbar : R.id.recyclerView));
        }
        // The cast requires the root of the layout to be a LinearLayout.
        return new FragmentPodcastsMoreBinding((LinearLayout) rootView, toolbar, recyclerView);
    }
}

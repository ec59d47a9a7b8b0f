/*
 * Gives the theme's playlist list its adapter. setAdapter stores it and calls variableChanged, and
 * bindVariables sets the list's layout manager from that adapter and then the adapter itself.
 */
package com.sysabex.gncplay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.ThemeDetailAdapter;
import com.sysabex.gncplay.widget.FizyToolbar;

import databinding.ScreenBinding;

/**
 * Binding of fragment_themes_detail (ThemesDetailFragment): the toolbar and the theme's playlists, which get the
 * adapter and its layout manager.
 */
public class FragmentThemesDetailBinding extends ScreenBinding {

    @NonNull
    public final FizyToolbar toolbar;
    @NonNull
    public final RecyclerView recyclerView;

    @Nullable
    private ThemeDetailAdapter adapter;

    public FragmentThemesDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        toolbar = root.findViewById(R.id.toolbar);
        recyclerView = root.findViewById(R.id.recyclerView);
        // Called only after both view fields are assigned.
        bound(root);
    }

    @Override
    protected void bindVariables() {
        // A null adapter is still passed to setAdapter, detaching the previous one, while the old
        // layout manager stays.
        if (adapter != null) {
            recyclerView.setLayoutManager(adapter.getLayoutManager());
        }
        recyclerView.setAdapter(adapter);
    }

    public void setAdapter(@Nullable ThemeDetailAdapter adapter) {
        this.adapter = adapter;
        variableChanged();
    }
}

/*
 * Keeps the toolbar and themes list and re-applies two variables. Each setter stores its value and
 * calls variableChanged. bindVariables reads both fields to set the toolbar's visibility from the
 * view model's mode and to give the list the adapter and that adapter's layout manager.
 */
package com.sysabex.gncplay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.ThemeListViewAdapter;
import com.sysabex.gncplay.widget.FizyToolbar;

import app.album.ViewStateModel;
import databinding.ScreenBinding;

/**
 * Binding of fragment_themes (ThemesFragment): the toolbar, shown in the long mode (1) only, and the themes' list,
 * which gets the adapter and its layout manager.
 */
public class FragmentThemesBinding extends ScreenBinding {

    @NonNull
    public final FizyToolbar toolbar;
    @NonNull
    public final RecyclerView recyclerView;

    @Nullable
    private ViewStateModel viewModel;
    @Nullable
    private ThemeListViewAdapter adapter;

    public FragmentThemesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        toolbar = root.findViewById(R.id.toolbar);
        recyclerView = root.findViewById(R.id.recyclerView);
        // Both view fields are assigned before bound(root), so anything it sets off sees them
        // filled.
        bound(root);
    }

    @Override
    protected void bindVariables() {
        // A null view model or any mode but 1 gives GONE; for example mode 0 hides the toolbar.
        toolbar.setVisibility(viewModel != null && viewModel.getMode() == 1 ? View.VISIBLE : View.GONE);
        // The layout manager changes only when there is an adapter; a null adapter detaches the
        // old one and keeps the previous layout manager.
        if (adapter != null) {
            recyclerView.setLayoutManager(adapter.getLayoutManager());
        }
        recyclerView.setAdapter(adapter);
    }

    public void setViewModel(@Nullable ViewStateModel viewModel) {
        this.viewModel = viewModel;
        variableChanged();
    }

    @Nullable
    public ThemeListViewAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(@Nullable ThemeListViewAdapter adapter) {
        this.adapter = adapter;
        variableChanged();
    }
}

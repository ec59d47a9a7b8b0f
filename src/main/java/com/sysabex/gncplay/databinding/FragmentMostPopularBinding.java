/*
 * Finds the toolbar and the list by id, then bindVariables pushes the view model's mode and the
 * adapter into them; each setter stores its value and calls variableChanged.
 */
package com.sysabex.gncplay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.MostPopularAdapter;
import com.sysabex.gncplay.widget.FizyToolbar;

import app.album.ViewStateModel;
import databinding.ScreenBinding;

/**
 * Binding of fragment_most_popular (MostPopularFragment): the toolbar, shown in the long mode (1) only, and the
 * list, which gets the adapter and its layout manager.
 */
public class FragmentMostPopularBinding extends ScreenBinding {

    @NonNull
    public final FizyToolbar toolbar;
    @NonNull
    public final RecyclerView recyclerView;

    @Nullable
    private ViewStateModel viewModel;
    @Nullable
    private MostPopularAdapter adapter;

    public FragmentMostPopularBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        // Both views are looked up before bound(root) is called, so both fields are already set
        // when it runs.
        toolbar = root.findViewById(R.id.toolbar);
        recyclerView = root.findViewById(R.id.recyclerView);
        bound(root);
    }

    @Override
    protected void bindVariables() {
        // A null view model, or any mode other than 1, hides the toolbar with GONE so that it
        // takes no space; only mode 1 shows it.
        toolbar.setVisibility(viewModel != null && viewModel.getMode() == 1 ? View.VISIBLE : View.GONE);
        // A null adapter skips the layout manager, but setAdapter(null) below still runs, which
        // leaves the list empty and keeps its earlier layout manager.
        if (adapter != null) {
            recyclerView.setLayoutManager(adapter.getLayoutManager());
        }
        recyclerView.setAdapter(adapter);
    }

    @Nullable
    public ViewStateModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable ViewStateModel viewModel) {
        this.viewModel = viewModel;
        variableChanged();
    }

    @Nullable
    public MostPopularAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(@Nullable MostPopularAdapter adapter) {
        this.adapter = adapter;
        variableChanged();
    }
}

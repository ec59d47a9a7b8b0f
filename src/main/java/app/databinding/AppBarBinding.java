/*
 * Declares the views and two bindable state values for a screen with a collapsing app bar,
 * toolbar, search field, list and empty-state text. A concrete subclass passes every view in
 * through the constructor and implements both setters. The getters here only read the stored
 * fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.album.ListItemViewModel;
import app.album.ViewStateModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;

public abstract class AppBarBinding extends ViewDataBinding {

    /**
     * Each view field is final and assigned once in the constructor, so it refers to the same view
     * for the whole life of the binding.
     */
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final FizyTextView titleText;
    @NonNull
    public final FizyToolbar toolbar;
    @NonNull
    public final ImageView actionImage;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final AppCompatEditText searchEditText;
    @NonNull
    public final FizyTextView emptyText;
    /**
     * Both state fields are protected so the subclass setter can assign them; nothing in this
     * class writes them.
     */
    @Bindable
    protected ListItemViewModel headerState;
    @Bindable
    protected ViewStateModel listState;

    protected AppBarBinding(Object component, View root, int localFieldCount, AppBarLayout appBar, FloatingActionButton fab, ImageView backImage, CollapsingToolbarLayout collapsingToolbar, FizyTextView titleText, FizyToolbar toolbar, ImageView actionImage, CoordinatorLayout coordinatorLayout, LinearLayout contentLayout, RecyclerView recyclerView, AppCompatEditText searchEditText, FizyTextView emptyText) {
        // localFieldCount goes to ViewDataBinding unchanged and sizes the observable slots the
        // subclass registers.
        super(component, root, localFieldCount);
        this.appBar = appBar;
        this.fab = fab;
        this.backImage = backImage;
        this.collapsingToolbar = collapsingToolbar;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.actionImage = actionImage;
        this.coordinatorLayout = coordinatorLayout;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.searchEditText = searchEditText;
        this.emptyText = emptyText;
    }

    @Nullable
    public ViewStateModel getListState() {
        // Returns whatever the field currently holds, which is null while no state is stored.
        return this.listState;
    }

    @Nullable
    public ListItemViewModel getHeaderState() {
        return this.headerState;
    }

    /**
     * Implemented by the concrete binding; this class keeps only the field and its getter.
     */
    public abstract void setListState(@Nullable ViewStateModel listState);

    public abstract void setHeaderState(@Nullable ListItemViewModel headerState);
}

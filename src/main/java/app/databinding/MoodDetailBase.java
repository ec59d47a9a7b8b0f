/*
 * Holds the views of a mood detail screen as public final fields: an app bar with a collapsing
 * toolbar, a toolbar, a cover image, two text views, a frame container and a recycler list. It
 * also holds a bindable grid mood view model. A subclass passes in the views it mapped from the
 * layout and implements setMoodViewModel. getMoodViewModel returns whatever that setter stored,
 * which is null until a model is set.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import app.album.GridMoodListViewModel;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;
import com.sysabex.gncplay.widget.SquareImageView;

public abstract class MoodDetailBase extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final CollapsingToolbarLayout ctlDetail;
    @NonNull
    public final FizyTextView feelTView;
    @NonNull
    public final FizyToolbar fizyToolbar;
    @NonNull
    public final FrameLayout flContainer;
    @NonNull
    public final SquareImageView ivAlbum;
    @NonNull
    public final FizyTextView moodExpTView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ConstraintLayout rlAlbumCover;

    @Bindable
    protected GridMoodListViewModel moodViewModel;

    /**
     * Each view is stored in argument order with no checks. The two FizyTextView parameters share
     * a type, so passing them in swapped order would still compile.
     */
    protected MoodDetailBase(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBarLayout
        , CoordinatorLayout coordinatorLayout
        , CollapsingToolbarLayout ctlDetail
        , FizyTextView feelTView
        , FizyToolbar fizyToolbar
        , FrameLayout flContainer
        , SquareImageView ivAlbum
        , FizyTextView moodExpTView
        , RecyclerView recyclerView
        , ConstraintLayout rlAlbumCover
        ) {
        // The local field count sets how many observable slots the subclass may register by index.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.ctlDetail = ctlDetail;
        this.feelTView = feelTView;
        this.fizyToolbar = fizyToolbar;
        this.flContainer = flContainer;
        this.ivAlbum = ivAlbum;
        this.moodExpTView = moodExpTView;
        this.recyclerView = recyclerView;
        this.rlAlbumCover = rlAlbumCover;
    }
    /**
     * An implementation should store the model and request a rebind, because the views only
     * refresh in executeBindings.
     */
    public abstract void setMoodViewModel(@Nullable GridMoodListViewModel _moodViewModel);
    @Nullable
    public GridMoodListViewModel getMoodViewModel() {
        return moodViewModel;
    }

}

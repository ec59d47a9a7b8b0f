/*
 * Binds a PlaylistCarousel view model to a header and a RecyclerView page. setViewModel or a
 * change callback sets dirty bits and requests a rebind. executeBindings then snapshots the bits
 * and rebuilds the adapter, layout manager and item decoration only on a model change or the first
 * pass. Otherwise it just refreshes the content layout's visibility from the model's
 * progressVisibility observable, which it re-registers on each pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableInt;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.album.PlaylistCarousel;
import app.album.ViewStateModel;
import app.paging.BindingAdapters;

import com.sysabex.gncplay.AppResources;
import app.binding.RecyclerBindingAdapter;

/**
 * Binds a PlaylistCarousel to a header and a RecyclerView. Dirty bits are 0x1 for the visibility
 * ObservableInt (field 0), 0x2 for the section (field 1), 0x4 for the view model (field 2) and 0x8
 * for the first pass set by invalidateAll.
 */
public class PopularSectionBinding extends ListPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Header views are found by id into slots 2 and 3; slots 0 and 1, the content layout and
        // the RecyclerView, come from their layout tags, in an array of 4.
        sViewsWithIds.put(AppResources.ViewIds.llHeader, 2);
        sViewsWithIds.put(AppResources.ViewIds.tvPopulerTitle, 3);
    }

    /**
     * -1L keeps everything pending until invalidateAll in the constructor sets it to 0x8.
     */
    private long mDirtyFlags = -1L;

    /**
     * Holds the decoration last returned by replaceItemDecoration, so the next pass hands it back
     * in; starts null.
     */
    @Nullable
    private RecyclerView.ItemDecoration mItemDecoration;

    public PopularSectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PopularSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 matches the field ids 0–2 that onFieldChange dispatches.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (RecyclerView) bindings[1]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[3]
            );
        this.contentLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only field id 0, the whole-object change signal, sets bit 0x2; any other property id returns
     * false, so no rebind is requested.
     */
    private boolean onChangeSection(ViewStateModel section, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * A whole-object change of the carousel sets 0x4, which lies in mask 0xc, so the next pass
     * rebuilds the adapter, layout manager and decoration.
     */
    private boolean onChangeViewModel(PlaylistCarousel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * A change of progressVisibility sets only 0x1: mask 0xd matches and 0xc does not, so just the
     * content layout's visibility is refreshed and the current adapter is kept.
     */
    private boolean onChangeViewModelProgressVisibility(ObservableInt viewModelProgressVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Index 2 and bit 0x4 match onFieldChange case 2, and 7 is the id setVariable routes here. Both ways of changing
     * the view model mark the same bit.
     */
    public void setViewModel(@Nullable PlaylistCarousel ViewModel) {
        // Registering index 2 moves the listener from the previous carousel to this one; a null
        // model just drops it.
        updateRegistration(2, ViewModel);
        this.listModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int viewModelProgressVisibilityGet = 0;
        androidx.recyclerview.widget.RecyclerView.ItemDecoration androidxRecyclerViewRecyclerView_ItemDecorationViewModelCre = null;
        androidx.databinding.ObservableInt viewModelProgressVisibility = null;
        androidx.recyclerview.widget.RecyclerView.LayoutManager viewModelLayoutManager = null;
        androidx.recyclerview.widget.RecyclerView.Adapter viewModelCreateAdapter = null;

        // Dirty bits of every expression that reads `viewModel`
        boolean anyViewModelExpressionNotNull = (dirtyFlags & 0xdL) != 0;

        PlaylistCarousel viewModel = this.listModel;
        if (anyViewModelExpressionNotNull) {
            // A visibility change alone skips this, keeping the existing adapter. With a null
            // model all three values stay null and are then set on the RecyclerView as null.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                androidxRecyclerViewRecyclerView_ItemDecorationViewModelCre = viewModel.createItemDecoration();
                viewModelLayoutManager = viewModel.getLayoutManager();
                viewModelCreateAdapter = viewModel.createAdapter(AppResources.layout.row_user_special_radios);
            }

            if (viewModel != null) {
                viewModelProgressVisibility = viewModel.progressVisibility; // the carousel's visibility (VISIBLE once it has playlists)
            }
            // Re-registering index 0 on each pass follows the current model's observable; a null
            // model or observable drops the registration.
            updateRegistration(0, viewModelProgressVisibility);

            if (viewModelProgressVisibility != null) {
                viewModelProgressVisibilityGet = viewModelProgressVisibility.get();
            }
        }
        if (anyViewModelExpressionNotNull) {
            // Visibility falls back to 0, which is View.VISIBLE, when the model or its observable
            // is null.
            this.contentLayout.setVisibility(viewModelProgressVisibilityGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            mItemDecoration = RecyclerBindingAdapter.replaceItemDecoration(this.recyclerView, mItemDecoration, androidxRecyclerViewRecyclerView_ItemDecorationViewModelCre);
            this.recyclerView.setAdapter(viewModelCreateAdapter);
            this.recyclerView.setLayoutManager(viewModelLayoutManager);
        }
        // Only invalidateAll sets 0x8, so nested scrolling is turned off once, on the first pass.
        if ((dirtyFlags & 0x8L) != 0) {
            BindingAdapters.bindNestedScrolling(this.recyclerView, false);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 8 instead of OR-ing drops earlier bits, which loses nothing because 0x8
            // lies in both 0xd and 0xc and so reruns every block.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProgressVisibility((ObservableInt) object, fieldId);
            case 1 :
                return onChangeSection((ViewStateModel) object, fieldId);
            case 2 :
                return onChangeViewModel((PlaylistCarousel) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 1 routes to setSection and id 7 to setViewModel; any other id returns false. A value
        // of the wrong type makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (1 == variableId) {
            setSection((ViewStateModel) variable);
        }
        else if (7 == variableId) {
            setViewModel((PlaylistCarousel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * This only stores headerModel. It sets no dirty bit, and executeBindings does not read headerModel.
     */
    public void setSection(@Nullable ViewStateModel Section) {
        this.headerModel = Section;    }
}

/*
 * Binds a playlist carousel to a radio section. Its progressVisibility sets the root's visibility,
 * and its factory methods supply the list's decoration, layout manager and adapter. Each
 * observable is tracked by a local field slot and sets its own dirty bit. setRadioViewModel also
 * sets 0x4 and requests a rebind. executeBindings copies and clears the bits, recomputes only what
 * their masks select, and applies the results in one batch.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.album.PlaylistCarousel;
import app.album.ViewStateModel;
import app.paging.BindingAdapters;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyTextView;
import app.binding.RecyclerBindingAdapter;

/**
 * mDirtyFlags bits: 0x1 progressVisibility, 0x2 sectionViewModel, 0x4 radioViewModel, 0x8 full
 * invalidation. Root visibility uses mask 0xd, the recyclerView setup uses 0xc, and 0x8 alone
 * drives bindNestedScrolling.
 */
public class RadioSectionBinding extends RadioSectionBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 0 (rlRoot) and 1 (the recycler list) come from binding tags. These id entries fill
        // the header and title slots.
        sViewsWithIds.put(R.id.llHeader, 2);
        sViewsWithIds.put(R.id.tvPopulerTitle, 3);
    }

    /**
     * -1 keeps every bit dirty until the constructor's invalidateAll sets the flags to 0x8.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private RecyclerView.ItemDecoration mBoundDecoration;

    public RadioSectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Only fieldId 0, a whole-object change, sets the bit. Other property ids report no change.
     */
    private boolean onChangeSectionViewModel(ViewStateModel sectionViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 0x4 is in both 0xd and 0xc, so a whole-model change rereads visibility and rebuilds the
     * list.
     */
    private boolean onChangeRadioViewModel(PlaylistCarousel radioViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 0x1 is in 0xd only, so a visibility change never recreates the adapter.
     */
    private boolean onChangeRadioViewModelProgressVisibility(ObservableInt radioViewModelProgressVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // This is a locked snapshot-and-clear, so a change during the pass sets a new bit
            // instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        androidx.recyclerview.widget.RecyclerView.ItemDecoration radioViewModelCreateItemDecorationRecyclerViewItemDecoration = null;
        androidx.recyclerview.widget.RecyclerView.LayoutManager radioViewModelGetLayoutManagerLayoutManager = null;
        PlaylistCarousel radioViewModel = this.radioViewModel;
        int radioViewModelProgressVisibilityGet = 0;
        RecyclerView.Adapter radioViewModelCreateAdapterRecyclerViewAdapterInt = null;
        androidx.databinding.ObservableInt radioViewModelProgressVisibility = null;

        // Example: a progressVisibility change sets 0x1. 0x1 & 0xd is nonzero, so visibility is
        // redone, while 0x1 & 0xc is 0, so the recyclerView setup below is skipped.
        if ((dirtyFlags & 0xdL) != 0) {



                // Only a model change or invalidation rereads the recyclerView setup. A
                // progressVisibility change alone keeps those values null, and they are not
                // applied.
                if ((dirtyFlags & 0xcL) != 0 && radioViewModel != null) {
                    // read radioViewModel.decoration
                    radioViewModelCreateItemDecorationRecyclerViewItemDecoration = radioViewModel.createItemDecoration();
                    // read radioViewModel.layoutManager
                    radioViewModelGetLayoutManagerLayoutManager = radioViewModel.getLayoutManager();
                    // read radioViewModel.adapter for the special radio rows
                    radioViewModelCreateAdapterRecyclerViewAdapterInt = radioViewModel.createAdapter(R.layout.row_user_special_radios);
                }
                // progressVisibility is read on every 0xd pass because the registration below has
                // to follow the carousel's current observable.
                if (radioViewModel != null) {
                    // read radioViewModel.progressVisibility
                    radioViewModelProgressVisibility = radioViewModel.progressVisibility; // the carousel's visibility (VISIBLE once it has playlists)
                }
                // Moves the listener at field 0 to the current progressVisibility. A null one
                // removes it.
                updateRegistration(0, radioViewModelProgressVisibility);


                // With no model or no progressVisibility, the value stays 0, which is View.VISIBLE.
                if (radioViewModelProgressVisibility != null) {
                    // read radioViewModel.progressVisibility.get()
                    radioViewModelProgressVisibilityGet = radioViewModelProgressVisibility.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // The progressVisibility value is used directly as a visibility constant.
            this.rlRoot.setVisibility(radioViewModelProgressVisibilityGet);
        }
        // Example: setRadioViewModel sets 0x4. 0x4 & 0xc is 4, so the list gets a new decoration,
        // adapter and layout manager. 0x4 & 0x8 is 0, so nested scrolling is left alone.
        if ((dirtyFlags & 0xcL) != 0) {

            // The result is stored so the next pass can pass it back as the old decoration.
            mBoundDecoration = RecyclerBindingAdapter.replaceItemDecoration(this.recyclerView, mBoundDecoration, radioViewModelCreateItemDecorationRecyclerViewItemDecoration);
            this.recyclerView.setAdapter(radioViewModelCreateAdapterRecyclerViewAdapterInt);
            this.recyclerView.setLayoutManager(radioViewModelGetLayoutManagerLayoutManager);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Only a full invalidation turns nested scrolling off, so this runs once per
            // invalidateAll.
            BindingAdapters.bindNestedScrolling(this.recyclerView, false);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is in both 0xd and 0xc, so a full pass redoes visibility, the list setup and
            // nested scrolling.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is registered during executeBindings and slot 2 by setRadioViewModel.
                // Each cast matches the type registered at that slot.
                return onChangeRadioViewModelProgressVisibility((ObservableInt) object, fieldId);
            case 1 :
                return onChangeSectionViewModel((ViewStateModel) object, fieldId);
            case 2 :
                return onChangeRadioViewModel((PlaylistCarousel) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 goes to the section model and id 7 to the carousel. Any other id returns false.
        if (1 == variableId) {
            setSectionViewModel((ViewStateModel) variable);
        }
        else if (7 == variableId) {
            setRadioViewModel((PlaylistCarousel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSectionViewModel(@Nullable ViewStateModel SectionViewModel) {
        // This only stores the model. It registers nothing, sets no dirty bit and requests no
        // rebind.
        this.sectionViewModel = SectionViewModel;
    }
    public void setRadioViewModel(@Nullable PlaylistCarousel RadioViewModel) {
        // Moves the observer at slot 2 to the new carousel. A null carousel leaves the slot
        // unobserved.
        updateRegistration(2, RadioViewModel);
        this.radioViewModel = RadioViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Listeners of property 7 hear of the change before the views are rebound.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    
    private RadioSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local fields: 0 progressVisibility, 1 sectionViewModel, 2 radioViewModel.
        super(bindingComponent, root, 3
            , (LinearLayout) bindings[2]
            , (RelativeLayout) bindings[0]
            , (RecyclerView) bindings[1]
            , (FizyTextView) bindings[3]
            );

        // Clears the binding tags on the two views that were located by tag.
        this.rlRoot.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Sets 0x8 and requests the first pass, which binds everything.
        invalidateAll();
    }


}

/*
 * Binds the video row layout to a VideoListViewModel supplied through setFilterModel or variable
 * id 7. The model's error-visibility observable drives the header's visibility, and its admin flag
 * picks which title string goes into emptyText. The model also supplies the RecyclerView's
 * adapter, layout manager and item decoration. Each of the three sources is registered as an
 * observed local field, and a change sets its own dirty bit. executeBindings then recomputes and
 * applies only the views whose mask includes a set bit, carrying the remembered item decoration
 * from one pass to the next.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.RecyclerView;

import app.album.VideoListViewModel;
import app.paging.BindingAdapters;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyTextView;
import app.binding.TextBindingAdapter;
import app.binding.RecyclerBindingAdapter;

public class VideoRowBinding extends FilterOptionsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 and 2 and root slot 0 have no entry here, so mapBindings finds them through
        // their layout binding tags. Only slot 3 is located by id.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llHeader, 3);
    }

    // Dirty bits: 0x1 error visibility, 0x2 admin flag, 0x4 filter model, 0x8 full rebind,
    // 0x10/0x20 which title string was chosen.
    private long mDirtyFlags = -1L;
    /**
     * The last decoration applied to list, or null before the first pass. It is passed to
     * replaceItemDecoration together with the new one, and that method's return is stored back
     * here for the next pass.
     */
    @Nullable
    private androidx.recyclerview.widget.RecyclerView.ItemDecoration mBoundItemDecoration;

    public VideoRowBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private VideoRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local fields, matching registrations 0 to 2 made in
        // executeBindings and setFilterModel.
        super(bindingComponent, root, 3
                , (LinearLayout) bindings[3]
                , (RelativeLayout) bindings[0]
                , (RecyclerView) bindings[2]
                , (FizyTextView) bindings[1]
        );
        this.header.setTag(null);
        this.list.setTag(null);
        this.emptyText.setTag(null);
        this.setRootTag(root);
        // Called after every field is assigned, so the first pass binds every view.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x8 is set, but every mask tested in executeBindings includes 0x8, so a full rebind
            // refreshes every view.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 7 is also the id setFilterModel passes to notifyPropertyChanged. Any other id is
        // refused with false.
        if (7 == variableId) {
            setFilterModel((VideoListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. A change that lands during the pass
        // therefore sets fresh bits for a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VideoListViewModel filterModel = this.filterModel;
        int filterModelErrorVisibilityGet = 0;

        java.lang.String adminFlagValueTitleLatestWatchedAdminTitleLatestWatched = null;
        androidx.recyclerview.widget.RecyclerView.LayoutManager recyclerViewLayoutManagerFilterModelGetLayoutManager = null;
        boolean adminFlagValue = false;
        androidx.recyclerview.widget.RecyclerView.ItemDecoration recyclerViewItemDecorationFilterModelCreateItemDecoration = null;
        androidx.recyclerview.widget.RecyclerView.Adapter recyclerViewAdapterFilterModelCreateAdapterRowSquareVideo = null;
        androidx.databinding.ObservableInt filterModelErrorVisibility = null;
        androidx.databinding.ObservableBoolean adminFlag = null;

        // Each value below is computed only when its mask matches, and applied later only under
        // the same mask, so unset defaults are never written. For example, with flags 0x1 alone,
        // 0x1 & 0xc is 0 and the list keeps its adapter. But 0x1 & 0xd is not 0, so only the
        // visibility is reread.
        if ((dirtyFlags & 0xfL) != 0) {

                if ((dirtyFlags & 0xcL) != 0) {

                    if (filterModel != null) {
                        // A model change or full rebind builds a fresh decoration, layout manager
                        // and adapter from the model. With a null model all three stay null and
                        // are still applied below.
                        recyclerViewItemDecorationFilterModelCreateItemDecoration = filterModel.createItemDecoration();
                        recyclerViewLayoutManagerFilterModelGetLayoutManager = filterModel.getLayoutManager();
                        recyclerViewAdapterFilterModelCreateAdapterRowSquareVideo = filterModel.createAdapter(R.layout.row_square_video);
                    }
                }
                if ((dirtyFlags & 0xdL) != 0) {

                    filterModelErrorVisibility = filterModel != null ? filterModel.getErrorVisibility() : null;
                    // Moves local field 0 onto whichever observable the current model returns, so
                    // later changes to it reach onChangeFilterModelErrorVisibility.
                    updateRegistration(0, filterModelErrorVisibility);

                    // Falls back to 0, which is View.VISIBLE, when the model or its observable is
                    // null, so the header is shown in that case.
                    filterModelErrorVisibilityGet = filterModelErrorVisibility != null ? filterModelErrorVisibility.get() : 0;
                }
                if ((dirtyFlags & 0xeL) != 0) {

                    adminFlag = filterModel != null ? filterModel.adminFlag : null;
                    updateRegistration(1, adminFlag);

                    // A missing model or flag counts as false, which selects title_latest_watched
                    // below.
                    adminFlagValue = adminFlag != null ? adminFlag.get() : false;
                    if((dirtyFlags & 0xeL) != 0) {
                        if(adminFlagValue) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }
                    adminFlagValueTitleLatestWatchedAdminTitleLatestWatched = ((adminFlagValue) ? (emptyText.getResources().getString(R.string.title_latest_watched_admin)) : (emptyText.getResources().getString(R.string.title_latest_watched)));
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.header.setVisibility(filterModelErrorVisibilityGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The previous decoration is passed in alongside the new one, and the returned
            // decoration is kept for the next pass.
            mBoundItemDecoration = RecyclerBindingAdapter.replaceItemDecoration(this.list, mBoundItemDecoration, recyclerViewItemDecorationFilterModelCreateItemDecoration);
            this.list.setAdapter(recyclerViewAdapterFilterModelCreateAdapterRowSquareVideo);
            this.list.setLayoutManager(recyclerViewLayoutManagerFilterModelGetLayoutManager);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Nested scrolling is switched off only on a full rebind, since no other bit is tested
            // here.
            BindingAdapters.bindNestedScrolling(this.list, false);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            TextBindingAdapter.setText(this.emptyText, adminFlagValueTitleLatestWatchedAdminTitleLatestWatched);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field ids match the updateRegistration registrations: 0 is the visibility observable, 1 is
                // the admin flag and 2 is the model.
                return onChangeFilterModelErrorVisibility((ObservableInt) object, fieldId);
            case 1 :
                return onChangeFilterModelAdminFlag((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeFilterModel((VideoListViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFilterModelErrorVisibility(ObservableInt filterModelErrorVisibility, int fieldId) {
        // fieldId 0 is reported when the whole observable changed. Other ids fall through to false
        // and mark nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFilterModel(VideoListViewModel filterModel, int fieldId) {
        // Only a whole-model change marks bit 0x4. Changes to single model properties, reported
        // under other ids, are ignored here.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFilterModelAdminFlag(ObservableBoolean filterModelAdminFlag, int fieldId) {
        // Bit 0x2 falls under mask 0xe, so the next pass rereads the flag and reselects the title
        // string.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setFilterModel(@Nullable VideoListViewModel FilterModel) {
        // The model is registered as local field 2 before it is stored, and bit 0x4 then makes the
        // next executeBindings redo all model-dependent work.
        updateRegistration(2, FilterModel);
        this.filterModel = FilterModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Announces the new value under id 7, the same id setVariable accepts, then schedules a
        // pass that applies bit 0x4.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
}

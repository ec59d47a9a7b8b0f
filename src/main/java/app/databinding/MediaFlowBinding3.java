/*
 * Binds a layout holding a media flow view and a RecyclerView to an AlbumSongsPresenter and a
 * ViewStateModel. setMediaItem observes the presenter in slot 2 and marks bit 2 dirty.
 * executeBindings then reads the presenter's mediaItems list, observes it in slot 1 and pushes it
 * into the flow view. On bits 2 or 3 it also gives the RecyclerView a fresh adapter and layout
 * manager. Changes reported by observed objects set bits through onFieldChange, and each pass acts
 * only on the bits set when it starts. The first pass, bit 3, runs every branch and also turns off
 * nested scrolling.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.album.AlbumSongsPresenter;
import app.album.ViewStateModel;
import app.paging.BindingAdapters;

import com.sysabex.model.base.BaseMedia;

public class MediaFlowBinding3 extends MediaFlowBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // bit 0: section, bit 1: media items, bit 2: media item, bit 3: initial bind
    private long mDirtyFlags = -1L;

    public MediaFlowBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root, 1 the RecyclerView and 2 the flow view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MediaFlowBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots, matching cases 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
            , (com.sysabex.gncplay.ui.MediaItemsFlowView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.rootLayout =  ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.mediaItemsFlow.setTag(null);
        this.recyclerView.setTag(null);

        setRootTag(root);
        invalidateAll();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 and 7 are this layout's variable ids for flowViewModel and mediaItem; any other id
        // returns false so the caller knows this binding did not take it.
        if (1 == variableId) {
            setFlowViewModel((ViewStateModel) variable);
        }
        else if (7 == variableId) {
            setMediaItem((AlbumSongsPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFlowViewModel(@Nullable ViewStateModel flowViewModel) {
        this.section = flowViewModel;
    }
    @Override
    public void setMediaItem(@Nullable AlbumSongsPresenter mediaItem) {
        // Moves the slot 2 listener from any earlier presenter to this one, so its changes reach
        // onChangeMediaItem; passing null leaves slot 2 unobserved.
        updateRegistration(2, mediaItem);
        this.mediaItem = mediaItem;
        synchronized(this) {
            // Bit 2 makes the next pass rebind the list and rebuild the adapter and layout
            // manager.
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of this binding that variable 7, mediaItem, changed.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and resets the flags under the lock, so a change that arrives during this
            // pass sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableList<BaseMedia> mediaItemMediaItems = null;

        AlbumSongsPresenter mediaItem = this.mediaItem;
        RecyclerView.LayoutManager mediaItemCreateLayoutManager = null;
        RecyclerView.Adapter mediaItemCreateAdapter = null;
        // 0xe covers bits 1, 2 and 3. A list change alone gives 0x2, which passes here but fails
        // the 0xc test below, so the list is rebound while the adapter stays.
        if ((dirtyFlags & 0xeL) != 0) {

                if ((dirtyFlags & 0xcL) != 0 && mediaItem != null) {
                    // Adapter and layout manager are rebuilt only for a new presenter or the first
                    // pass, so item changes in the list do not reset the RecyclerView.
                    mediaItemCreateLayoutManager = mediaItem.createLayoutManager();
                    mediaItemCreateAdapter = mediaItem.createAdapter();
                }
                if (mediaItem != null) {
                    mediaItemMediaItems = mediaItem.mediaItems;
                }
                // Observes the current presenter's list in slot 1 and drops the listener on any
                // earlier list; with a null presenter, null is passed and nothing is observed
                // there.
                updateRegistration(1, mediaItemMediaItems);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            BindingAdapters.bindMediaItems(this.mediaItemsFlow, mediaItemMediaItems, false);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The adapter is set before the layout manager; with a null presenter both are set to
            // null.
            this.recyclerView.setAdapter(mediaItemCreateAdapter);
            this.recyclerView.setLayoutManager(mediaItemCreateLayoutManager);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Only invalidateAll sets bit 3, so this runs on the first pass and after each full
            // invalidation.
            BindingAdapters.bindNestedScrolling(this.recyclerView, false);
        }
    }

    private boolean onChangeSection(ViewStateModel section, int fieldId) {
        // Only field id 0, the whole-object change, marks the binding dirty; notifications for
        // single properties return false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeMediaItemMediaItems(androidx.databinding.ObservableList<BaseMedia> mediaItemMediaItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeMediaItem(AlbumSongsPresenter mediaItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; returning true makes the base
        // class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeSection((ViewStateModel) object, fieldId);
            case 1 :
                return onChangeMediaItemMediaItems((androidx.databinding.ObservableList) object, fieldId);
            case 2 :
                return onChangeMediaItem((AlbumSongsPresenter) object, fieldId);
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 alone passes every mask in executeBindings, so this forces a full refresh.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}

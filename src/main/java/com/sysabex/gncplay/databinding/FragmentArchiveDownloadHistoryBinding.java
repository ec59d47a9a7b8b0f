/*
 * Binds the download history layout to two view models: the songs' one gives the list its layout
 * manager and adapter, and the header's one drives the header's visibility through an
 * ObservableInt that the binding observes. Each setter, and each change of the observed field,
 * sets one dirty bit and asks for a rebind. executeBindings then applies only the parts whose own
 * bit, or the full-rebind bit, is set.
 */
package com.sysabex.gncplay.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.viewModel.ArchiveHeaderViewModel;

import app.album.SongListViewModel;

/**
 * The download history (ArchiveDownloadedHistoryFragment): the header (shown as its view model
 * says) and the songs (rows and layout from the songs' view model). Binding of
 * fragment_archive_download_history.xml in the generated form (annotation processing is off in this
 * build): the views are found by their ids; the layout is mapped by databinding.DataBinderMapperViewScreens.
 */
public class FragmentArchiveDownloadHistoryBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.archiveHeader, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    @NonNull
    public final View archiveHeader;
    @NonNull
    public final RecyclerView recyclerView;

    @Nullable
    protected SongListViewModel mViewModel;
    @Nullable
    protected ArchiveHeaderViewModel mHeaderViewModel;

    // 0x1 the songs' view model, 0x2 the header's, 0x4 its visibility, 0x8 a full rebind
    private long mDirtyFlags = -1L;

    public FragmentArchiveDownloadHistoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the header at 1 and the list at 2; there are no included
        // layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentArchiveDownloadHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, local id 0, kept for the header's visibility.
        super(bindingComponent, root, 1);
        this.archiveHeader = (View) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-rebind bit is set; every mask in executeBindings includes 0x8, so the
            // first pass binds everything.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the header's visibility: a change marks 0x4, and returning true asks for a
        // rebind.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Nullable
    public SongListViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable SongListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public ArchiveHeaderViewModel getHeaderViewModel() {
        return mHeaderViewModel;
    }

    public void setHeaderViewModel(@Nullable ArchiveHeaderViewModel headerViewModel) {
        this.mHeaderViewModel = headerViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SongListViewModel viewModel = mViewModel;
        // read viewModel.getLayoutManager(), viewModel.createAdapter(@layout/row_search_media_list)
        if ((dirtyFlags & 0x9L) != 0 && viewModel != null) {
            // Runs when the songs' view model or a full rebind is flagged (0x1 or 0x8); with no
            // view model, the list keeps whatever it had.
            recyclerView.setLayoutManager(viewModel.getLayoutManager());
            recyclerView.setAdapter(viewModel.createAdapter(R.layout.row_search_media_list));
        }
        // read headerViewModel.visibility (observed)
        ArchiveHeaderViewModel header = mHeaderViewModel;
        ObservableInt visibility = header != null ? header.visibility : null;
        if ((dirtyFlags & 0xaL) != 0) {
            // 0xa is the header's view model or a full rebind: slot 0 is pointed at the current
            // header's visibility, so a later change to it comes back through onFieldChange with
            // id 0.
            updateRegistration(0, visibility);
        }
        if ((dirtyFlags & 0xeL) != 0 && visibility != null) {
            // 0xe adds 0x4, so a changed visibility alone lands here; for example, setting it to
            // View.GONE flags 0x4, and 0x4 & 0xe is nonzero, so the header hides. With no header
            // view model, the header keeps its last visibility.
            archiveHeader.setVisibility(visibility.get());
        }
    }
}

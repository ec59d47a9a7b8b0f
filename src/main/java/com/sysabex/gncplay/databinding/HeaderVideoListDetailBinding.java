/*
 * Shows the list's title and subtitle from a VMVideoListDetail, observing both fields so text
 * changes come back through onFieldChange. setViewModel sets 0x4 and requests a rebind.
 * executeBindings clears the flags under the lock, re-registers both fields on a new view model or
 * full rebind, and sets each text when its own bit, 0x4 or 0x8 is set. The search and sort views
 * are only looked up here.
 */
package com.sysabex.gncplay.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.viewModel.VMVideoListDetail;
import com.sysabex.gncplay.widget.FizyTextView;

/**
 * The header of the older video list page (VideoListDetailFragment): the list's name and subtitle
 * as its view model says; the page wires the search and order buttons. Binding of
 * header_video_list_detail.xml in the generated form (annotation processing is off in this build):
 * the views are found by their ids; the layout is mapped by databinding.DataBinderMapperViewScreens and
 * included by FragmentVideoListDetailBinding.
 */
public class HeaderVideoListDetailBinding extends ViewDataBinding {
    /**
     * Slots 1 to 4 for the four views; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.headerTitle, 1);
        sViewsWithIds.put(R.id.headerSubtitle, 2);
        sViewsWithIds.put(R.id.btn_search, 3);
        sViewsWithIds.put(R.id.btn_sort, 4);
    }

    @NonNull
    public final FizyTextView headerTitle;
    @NonNull
    public final FizyTextView headerSubtitle;
    @NonNull
    public final FizyTextView btnSearch;
    @NonNull
    public final ImageView btnSort;

    @Nullable
    protected VMVideoListDetail mViewModel;

    // 0x1 the title, 0x2 the subtitle, 0x4 the view model, 0x8 a full rebind
    private long mDirtyFlags = -1L;

    public HeaderVideoListDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private HeaderVideoListDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: local id 0 for the title, 1 for the subtitle.
        super(bindingComponent, root, 2);
        this.headerTitle = (FizyTextView) bindings[1];
        this.headerSubtitle = (FizyTextView) bindings[2];
        this.btnSearch = (FizyTextView) bindings[3];
        this.btnSort = (ImageView) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Id 0 maps to 0x1 and id 1 to 0x2, so a title change rebinds only the title.
        if (localFieldId == 0 || localFieldId == 1) {
            synchronized (this) {
                mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
            }
            return true;
        }
        return false;
    }

    @Nullable
    public VMVideoListDetail getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable VMVideoListDetail viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Clearing under the lock keeps a change that arrives mid-pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VMVideoListDetail viewModel = mViewModel;
        // read viewModel.title, viewModel.subtitle (observed)
        ObservableField<String> title = viewModel != null ? viewModel.title : null;
        ObservableField<String> subtitle = viewModel != null ? viewModel.subtitle : null;
        // 0xc is a new view model or a full rebind; re-registering with a null field unregisters
        // the old one.
        if ((dirtyFlags & 0xcL) != 0) {
            updateRegistration(0, title);
            updateRegistration(1, subtitle);
        }
        // 0xd is the title bit plus 0xc. For example flags 0x2 from a subtitle change give 0x2 &
        // 0xd = 0, leaving the title untouched. No view model sets the text to null.
        if ((dirtyFlags & 0xdL) != 0) {
            headerTitle.setText(title != null ? title.get() : null);
        }
        // 0xe is the subtitle bit plus 0xc, so a title-only change (0x1) skips this.
        if ((dirtyFlags & 0xeL) != 0) {
            headerSubtitle.setText(subtitle != null ? subtitle.get() : null);
        }
    }
}

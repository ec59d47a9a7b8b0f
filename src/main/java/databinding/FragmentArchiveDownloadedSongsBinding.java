package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.R;

import footer.FooterViewModel;

/**
 * The downloads page (ArchiveDownloadedFragment): the downloaded songs and, docked under them, the
 * footer its view model names (the link to the download history; a tap goes to the view model).
 * Binding of fragment_archive_downloaded_songs.xml in the generated form (annotation processing is
 * off in this build): the views are found by their ids; the layout is mapped by
 * databinding.DataBinderMapperViewScreens.
 */
public class FragmentArchiveDownloadedSongsBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.footerContainer, 2);
    }

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FrameLayout footerContainer;

    @Nullable
    protected FooterViewModel mViewModel;

    // 0x1 the view model, 0x2 a full rebind
    private long mDirtyFlags = -1L;

    public FragmentArchiveDownloadedSongsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentArchiveDownloadedSongsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.recyclerView = (RecyclerView) bindings[1];
        this.footerContainer = (FrameLayout) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        return false;
    }

    @Nullable
    public FooterViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable FooterViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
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
        final FooterViewModel viewModel = mViewModel;
        // read viewModel.getLayoutManager(), viewModel.getAdapter(), viewModel.getFooterLayout(); the footer's tap goes to viewModel.onFooterClick()
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            recyclerView.setLayoutManager(viewModel.getLayoutManager());
            recyclerView.setAdapter(viewModel.getAdapter());
            footerContainer.removeAllViews();
            View footer = LayoutInflater.from(footerContainer.getContext()).inflate(viewModel.getFooterLayout(), footerContainer, false);
            footer.setOnClickListener(v -> viewModel.onFooterClick());
            footerContainer.addView(footer);
        }
    }
}

package com.sysabex.gncplay.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.account.datacap.DataCapPresenter;
import com.sysabex.gncplay.widget.FizyButton;
import com.sysabex.gncplay.widget.FizyTextView;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * The data cap screen of DataCapFragment: the header, the pager of the data packages with its dot indicator, the warning with its close and details buttons, and the screen's presenter (what the layout binds from it is not known; it is held for the fragment).
 * Binding of fragment_datacap.xml in the generated form (annotation processing is off in this build): the
 * views are found by their ids, the root by its tag "layout/fragment_datacap_0"; its layout is mapped by
 * databinding.DataBinderMapperImpl.
 */
public class DataCapFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerText, 1);
        sViewsWithIds.put(R.id.pager, 2);
        sViewsWithIds.put(R.id.indicator, 3);
        sViewsWithIds.put(R.id.warningView, 4);
        sViewsWithIds.put(R.id.closeButton, 5);
        sViewsWithIds.put(R.id.detailsButton, 6);
    }

    @NonNull
    public final FizyTextView headerText;
    @NonNull
    public final ViewPager pager;
    @NonNull
    public final DotsIndicator indicator;
    @NonNull
    public final LinearLayout warningView;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final FizyButton detailsButton;
    @Nullable
    protected DataCapPresenter mPresenter;

    // one flag a variable, and the last one for a full rebind
    private long mDirtyFlags = -1L;

    public DataCapFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private DataCapFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.headerText = (FizyTextView) bindings[1];
        this.pager = (ViewPager) bindings[2];
        this.indicator = (DotsIndicator) bindings[3];
        this.warningView = (LinearLayout) bindings[4];
        this.closeButton = (ImageView) bindings[5];
        this.detailsButton = (FizyButton) bindings[6];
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

    /**
     * No data binding id is known for these variables; callers set them with their setters.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Nullable
    public DataCapPresenter getPresenter() {
        return mPresenter;
    }

    public void setPresenter(@Nullable DataCapPresenter presenter) {
        this.mPresenter = presenter;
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
    }

    @NonNull
    public static DataCapFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DataCapFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DataCapFragmentBinding>inflateInternal(inflater, R.layout.fragment_datacap, root, attachToRoot, component);
    }

    @NonNull
    public static DataCapFragmentBinding bind(@NonNull View view) {
        return (DataCapFragmentBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_datacap);
    }
}

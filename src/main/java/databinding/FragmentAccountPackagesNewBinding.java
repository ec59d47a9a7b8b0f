/*
 * Shows a presenter's current packages on the screen and keeps the text in step with them.
 * executeBindings moves the change callback from the previously followed presenter to the new one,
 * sets the text, and gives both buttons the presenter's click listener. The followed field
 * remembers which presenter holds the callback. An attach-state listener on the root removes the
 * callback while the view is detached, and re-adds it with a fresh text on reattach. setPresenter
 * sets the 0x1 bit and invalidateAll the 0x2 bit; either bit makes the next pass redo all of this.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.viewModel.PackagesViewModel;
import com.sysabex.gncplay.widget.FizyToolbar;

/**
 * The packages screen of MyPackagesFragment: its toolbar, the packages the user holds (the presenter's currentPackages,
 * followed as it changes) and the all-packages and check-store buttons, which take the presenter's click listener (the
 * fragment tells them apart by their tags).
 * Binding of fragment_account_packages_new.xml in the generated form (annotation processing is off in this build): the
 * views are found by their ids, the root by its tag "layout/fragment_account_packages_new_0"; its layout is mapped by
 * databinding.DataBinderMapperImpl.
 */
public class FragmentAccountPackagesNewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.currentPackages, 2);
        sViewsWithIds.put(R.id.allPackagesButton, 3);
        sViewsWithIds.put(R.id.checkStoreButton, 4);
    }

    @NonNull
    public final FizyToolbar toolbar;
    @NonNull
    public final TextView currentPackages;
    @NonNull
    public final View allPackagesButton;
    @NonNull
    public final View checkStoreButton;
    /**
     * Set by setPresenter and read by executeBindings; followed catches up to it only on the next
     * pass.
     */
    @Nullable
    protected PackagesViewModel mPresenter;

    // one flag a variable, and the last one for a full rebind
    private long mDirtyFlags = -1L;

    public FragmentAccountPackagesNewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentAccountPackagesNewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.toolbar = (FizyToolbar) bindings[1];
        this.currentPackages = (TextView) bindings[2];
        this.allPackagesButton = (View) bindings[3];
        this.checkStoreButton = (View) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Ties the callback's registration to the window: while the view is detached, the
        // presenter's field holds no callback into this binding.
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (followed != null) {
                    // The value may have changed while no callback was registered, so the text is
                    // read again before following resumes.
                    currentPackages.setText(followed.currentPackages.get());
                    followed.currentPackages.addOnPropertyChangedCallback(packagesChanged);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (followed != null) {
                    followed.currentPackages.removeOnPropertyChangedCallback(packagesChanged);
                }
            }
        });
        // A full rebind is left pending, so the first pass sets the buttons' listener even if
        // setPresenter has not been called; it is null in that case.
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
    public PackagesViewModel getPresenter() {
        return mPresenter;
    }

    public void setPresenter(@Nullable PackagesViewModel presenter) {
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
        if ((dirtyFlags & 0x3L) != 0) {
            // Detaching from the old presenter first means that after setPresenter(a) then
            // setPresenter(b), only b holds the callback. Setting the same presenter again removes
            // the callback and adds it back.
            if (followed != null) {
                followed.currentPackages.removeOnPropertyChangedCallback(packagesChanged);
            }
            followed = mPresenter;
            // A null presenter clears both buttons' listeners instead of leaving the old
            // presenter's listener in place.
            View.OnClickListener listener = followed == null ? null : followed.getClickListener();
            allPackagesButton.setOnClickListener(listener);
            checkStoreButton.setOnClickListener(listener);
            if (followed != null) {
                currentPackages.setText(followed.currentPackages.get());
                followed.currentPackages.addOnPropertyChangedCallback(packagesChanged);
            }
        }
    }

    /**
     * Kept apart from mPresenter because the callback must be removed from the presenter it was
     * added to, even after mPresenter has been replaced.
     */
    @Nullable
    private PackagesViewModel followed;

    /**
     * Ignores which property changed and reads the value again through followed rather than
     * through sender, so it writes nothing once followed is null.
     */
    private final Observable.OnPropertyChangedCallback packagesChanged = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            PackagesViewModel presenter = followed;
            if (presenter != null) {
                currentPackages.setText(presenter.currentPackages.get());
            }
        }
    };

    @NonNull
    public static FragmentAccountPackagesNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAccountPackagesNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates fragment_account_packages_new and has DataBindingUtil build the
        // binding for that layout id.
        return ViewDataBinding.<FragmentAccountPackagesNewBinding>inflateInternal(inflater, R.layout.fragment_account_packages_new, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentAccountPackagesNewBinding bind(@NonNull View view) {
        // The given view must carry this layout's root tag for the mapper to build the binding.
        return (FragmentAccountPackagesNewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_account_packages_new);
    }
}

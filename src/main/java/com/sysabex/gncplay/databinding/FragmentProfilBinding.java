/*
 * Keeps the name and list-count texts in step with a profile view model. setViewModel sets a dirty
 * bit and requests a rebind; executeBindings then moves one shared change callback off the
 * previously followed model's two observables, puts it on the new model's observables and shows
 * the new model's texts. After that, a change to either observable rewrites both texts through
 * showTexts. The followed field holds the model that carries the callback, which can differ from
 * mViewModel until the pending rebind runs.
 */
package com.sysabex.gncplay.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.viewModel.ProfilViewModel;

/**
 * The user's profile (ProfilFragment): the user's name and list count (the view model's, followed as they change)
 * above the tabs and pages of the user's lists.
 * Binding of fragment_profil.xml in the generated form (annotation processing is off in this build): the views are found by
 * their ids, the root by its tag "layout/fragment_profil_0"; its layout is mapped by databinding.DataBinderMapperImpl.
 */
public class FragmentProfilBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name, 1);
        sViewsWithIds.put(R.id.playlistCount, 2);
        sViewsWithIds.put(R.id.tabLayout, 3);
        sViewsWithIds.put(R.id.viewPager, 4);
    }

    @NonNull
    public final TextView name;
    @NonNull
    public final TextView playlistCount;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;
    @Nullable
    protected ProfilViewModel mViewModel;

    // one flag a variable, and the last one for a full rebind
    private long mDirtyFlags = -1L;

    public FragmentProfilBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root at 0 and the four mapped views at 1 to 4, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentProfilBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.name = (TextView) bindings[1];
        this.playlistCount = (TextView) bindings[2];
        this.tabLayout = (TabLayout) bindings[3];
        this.viewPager = (ViewPager) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit, above the setter's 0x1; it replaces the -1 start value.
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
     * No data binding id is known for this variable; callers set it with its setter.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Changes are picked up by the callback below rather than by this mechanism, so nothing is
        // registered here.
        return false;
    }

    @Nullable
    public ProfilViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable ProfilViewModel viewModel) {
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
        // Either bit, the setter's or the full rebind's, repeats the registration.
        if ((dirtyFlags & 0x3L) != 0) {
            // The same callback instance is removed before it is added again, so a rebind with an
            // unchanged model does not register it twice.
            if (followed != null) {
                followed.name.removeOnPropertyChangedCallback(changed);
                followed.playlistCount.removeOnPropertyChangedCallback(changed);
            }
            followed = mViewModel;
            // With a null model the callbacks are only removed, and the texts keep what they last
            // showed.
            if (followed != null) {
                followed.name.addOnPropertyChangedCallback(changed);
                followed.playlistCount.addOnPropertyChangedCallback(changed);
                showTexts();
            }
        }
    }

    @Nullable
    private ProfilViewModel followed;

    /**
     * One instance serves both observables, and it must stay the same object so that
     * removeOnPropertyChangedCallback can find it.
     */
    private final Observable.OnPropertyChangedCallback changed = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // The property id is ignored, and both texts are rewritten on either change.
            showTexts();
        }
    };

    private void showTexts() {
        // Reads followed rather than mViewModel, so the texts come from the model that holds the
        // callbacks.
        ProfilViewModel viewModel = followed;
        if (viewModel != null) {
            name.setText(viewModel.name.get());
            playlistCount.setText(viewModel.playlistCount.get());
        }
    }

    @NonNull
    public static FragmentProfilBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default binding component to the four-argument inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentProfilBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_profil and builds this binding through the data binding mapper.
        return ViewDataBinding.<FragmentProfilBinding>inflateInternal(inflater, R.layout.fragment_profil, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentProfilBinding bind(@NonNull View view) {
        // The view must be the root of fragment_profil and carry its layout tag; the generic
        // result is cast to this type.
        return (FragmentProfilBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_profil);
    }
}

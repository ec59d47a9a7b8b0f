/*
 * Abstract binding for the offline lists fragment layout: six view references and no variables,
 * plus static inflate helpers that build the binding from the fragment_offline_lists_new layout.
 * The three-argument inflate supplies the default binding component and delegates to the
 * four-argument form. That form asks ViewDataBinding.inflateInternal to inflate and bind the
 * layout, then casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class OfflineListsFragmentBinding extends ViewDataBinding {

    @NonNull
    public final ScrollView scrollRoot;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final LinearLayout emptyStateLayout;
    @NonNull
    public final RecyclerView offlineListView;
    @NonNull
    public final FizyTextView openListsText;
    @NonNull
    public final FizyTextView popularListText;

    /**
     * Stores the views in the order given; the subclass supplies them from its mapped slots.
     */
    protected OfflineListsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ScrollView scrollRoot
        , CoordinatorLayout coordinatorLayout
        , LinearLayout emptyStateLayout
        , RecyclerView offlineListView
        , FizyTextView openListsText
        , FizyTextView popularListText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollRoot = scrollRoot;
        this.coordinatorLayout = coordinatorLayout;
        this.emptyStateLayout = emptyStateLayout;
        this.offlineListView = offlineListView;
        this.openListsText = openListsText;
        this.popularListText = popularListText;
    }

    /**
     * attachToRoot has LayoutInflater's meaning: when true, the inflated view is added to root.
     */
    @NonNull
    public static OfflineListsFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static OfflineListsFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast succeeds only if the binding created for this layout is an
        // OfflineListsFragmentBinding, such as OfflineListsFragmentBindingImpl.
        return (OfflineListsFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_offline_lists_new, root,
            attachToRoot, bindingComponent);
    }
}

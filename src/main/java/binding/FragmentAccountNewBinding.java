/*
 * Holds the account screen's two variables and turns them into view state in executeBindings,
 * which the data binding runtime runs after a setter or invalidateAll has raised a dirty bit and
 * requested a rebind. Bit 0x1 marks the rows view model, 0x2 the header view model and 0x4 a full
 * rebind, so the masks 0x5 and 0x6 pick which half is redone. Each half swaps the object it
 * follows: the property callbacks come off the old object before they go on the new one. After
 * that, changes arrive through rowsChanged and userChanged, which redraw from followedRows and
 * followedHeader without another rebind. The dirty field is read and changed only under the
 * instance lock.
 */
package binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import adapter.AccountListAdapter;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.account.AccountViewModel;
import com.sysabex.gncplay.widget.FizyToolbar;
import header.AccountHeaderViewModel;

/**
 * The account screen of AccountFragmentNew: its toolbar, the content frame that is padded for the mini player, the
 * header (headerViewModel: the user's name and phone number, followed as they change, the premium button and the
 * campaign link) and the account's rows (viewModel.rows, followed as they change, in AccountListAdapter rows whose
 * clicks go to the view model's rowClickListener, the fragment, which tells them apart by their tags).
 * Binding of fragment_account_new.xml in the generated form (annotation processing is off in this build): the
 * views are found by their ids, the root by its tag "layout/fragment_account_new_0"; its layout is mapped by
 * databinding.DataBinderMapperImpl.
 */
public class FragmentAccountNewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Indexes 1 to 8 are the slots of the bindings array that mapBindings fills for these ids;
        // slot 0 is kept for the root.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.contentContainer, 2);
        sViewsWithIds.put(R.id.header, 3);
        sViewsWithIds.put(R.id.userName, 4);
        sViewsWithIds.put(R.id.userMsisdn, 5);
        sViewsWithIds.put(R.id.premiumBtn, 6);
        sViewsWithIds.put(R.id.campaignText, 7);
        sViewsWithIds.put(R.id.recyclerView, 8);
    }

    @NonNull
    public final FizyToolbar toolbar;
    @NonNull
    public final FrameLayout contentContainer;
    @NonNull
    public final View header;
    @NonNull
    public final TextView userName;
    @NonNull
    public final TextView userMsisdn;
    @NonNull
    public final View premiumBtn;
    @NonNull
    public final View campaignText;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    protected AccountViewModel mViewModel;
    @Nullable
    protected AccountHeaderViewModel mHeaderViewModel;

    // one flag a variable, and the last one for a full rebind
    private long mDirtyFlags = -1L;

    public FragmentAccountNewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 must cover every index in sViewsWithIds plus slot 0 for the root, or the
        // casts in the private constructor have no slot to read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentAccountNewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is observed through onFieldChange, because the observables
        // are followed by hand with the callbacks below.
        super(bindingComponent, root, 0);
        this.toolbar = (FizyToolbar) bindings[1];
        this.contentContainer = (FrameLayout) bindings[2];
        this.header = (View) bindings[3];
        this.userName = (TextView) bindings[4];
        this.userMsisdn = (TextView) bindings[5];
        this.premiumBtn = (View) bindings[6];
        this.campaignText = (View) bindings[7];
        this.recyclerView = (RecyclerView) bindings[8];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // The full-rebind bit makes the first executeBindings fill both halves before any setter
        // runs; with both variables still null, the header is hidden and the list gets no adapter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone is enough, because it is set in both masks, 0x5 and 0x6, that
            // executeBindings tests.
            mDirtyFlags = 0x4L;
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
        // No local field is registered, so no change reaches this method and none asks for a
        // rebind.
        return false;
    }

    @Nullable
    public AccountViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable AccountViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // For example, setViewModel after the first bind leaves 0x1, which matches 0x5 but not
            // 0x6, so only the rows are redone and the header keeps its callbacks.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public AccountHeaderViewModel getHeaderViewModel() {
        return mHeaderViewModel;
    }

    public void setHeaderViewModel(@Nullable AccountHeaderViewModel headerViewModel) {
        this.mHeaderViewModel = headerViewModel;
        synchronized (this) {
            // 0x2 matches only the 0x6 mask, so the list keeps its adapter.
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing the bits under the lock means a setter that runs while the
            // views are being set raises a fresh bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Unhooking first stops an old view model from redrawing the list after it is
            // replaced. It also stops a callback from being added twice when the same view model
            // is set again.
            if (followedRows != null) {
                followedRows.getRows().removeOnPropertyChangedCallback(rowsChanged);
            }
            followedRows = mViewModel;
            showRows();
            if (followedRows != null) {
                followedRows.getRows().addOnPropertyChangedCallback(rowsChanged);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            if (followedHeader != null) {
                followedHeader.getUserName().removeOnPropertyChangedCallback(userChanged);
                followedHeader.getMsisdn().removeOnPropertyChangedCallback(userChanged);
            }
            followedHeader = mHeaderViewModel;
            // A null header view model hides the whole header; the views inside keep whatever they
            // last showed.
            header.setVisibility(followedHeader == null ? View.GONE : View.VISIBLE);
            if (followedHeader != null) {
                final AccountHeaderViewModel headerViewModel = followedHeader;
                showUser();
                headerViewModel.getUserName().addOnPropertyChangedCallback(userChanged);
                headerViewModel.getMsisdn().addOnPropertyChangedCallback(userChanged);
                // Premium and campaign visibility and their listeners are read only during a
                // header rebind, unlike the name and number, which also follow later changes.
                premiumBtn.setVisibility(headerViewModel.getPremiumVisibility());
                premiumBtn.setOnClickListener(headerViewModel::onPremiumClick);
                campaignText.setVisibility(headerViewModel.getCampaignVisibility());
                campaignText.setOnClickListener(headerViewModel::onCampaignClick);
            }
        }
    }

    /**
     * The object the rows callback is registered on, kept apart from mViewModel so the callback is
     * removed from exactly that object even after mViewModel changes.
     */
    @Nullable
    private AccountViewModel followedRows;
    @Nullable
    private AccountHeaderViewModel followedHeader;

    private void showRows() {
        AccountViewModel viewModel = followedRows;
        // Without a click listener there is no adapter at all, even when rows exist: a null view
        // model and a null rowClickListener both clear the list.
        View.OnClickListener listener = viewModel == null ? null : viewModel.getRowClickListener();
        // Each call builds a new adapter from the current rows value, so every rows change
        // replaces the adapter rather than updating it.
        recyclerView.setAdapter(listener == null ? null
                : new AccountListAdapter(recyclerView.getContext(), viewModel.getRows().get(), listener));
    }

    private void showUser() {
        AccountHeaderViewModel headerViewModel = followedHeader;
        if (headerViewModel != null) {
            userName.setText(headerViewModel.getUserName().get());
            userMsisdn.setText(headerViewModel.getMsisdn().get());
            // An empty or null number hides the number line, while userName is set even when it is
            // empty.
            userMsisdn.setVisibility(android.text.TextUtils.isEmpty(headerViewModel.getMsisdn().get()) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Calls showRows directly, on the thread that fires the change, instead of going through the
     * rebind queue.
     */
    private final Observable.OnPropertyChangedCallback rowsChanged = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            showRows();
        }
    };

    private final Observable.OnPropertyChangedCallback userChanged = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            showUser();
        }
    };

    @NonNull
    public static FragmentAccountNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAccountNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentAccountNewBinding>inflateInternal(inflater, R.layout.fragment_account_new, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentAccountNewBinding bind(@NonNull View view) {
        // The view must come from fragment_account_new; the layout id is passed so that it can be
        // matched with this binding class.
        return (FragmentAccountNewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_account_new);
    }
}

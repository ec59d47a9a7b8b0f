/*
 * Holds the discover screen's toolbar, scroll view and section containers once the layout is
 * inflated or bound. The public constructor gathers the id-carrying views into one array in a
 * single pass, and the private one casts each slot into its field. setAdapter stores an adapter,
 * marks it dirty and asks for a rebind. executeBindings only clears the dirty flags and writes
 * nothing to the views, so the adapter is held until getAdapter reads it back.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyToolbar;
import discover.DiscoveryItemAdapter;

/**
 * The discover screen of FizyDiscoveryMainFragment: the toolbar over a scroll view whose top layout holds the discover container, into which the fragment adds the section containers (each filled with its section's fragment) in the menu's order, and the screen's item adapter (held for the fragment, which releases it).
 * Binding of fragment_fizy_list.xml in the generated form (annotation processing is off in this build): the
 * views are found by their ids, the root by its tag "layout/fragment_fizy_list_0"; its layout is mapped by
 * databinding.DataBinderMapperImpl.
 */
public class FizyListBinding extends ViewDataBinding {
    /**
     * Null means no included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // ids take 1 to 28 and the array needs 29 places.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.nestedScrollView, 2);
        sViewsWithIds.put(R.id.topLayout, 3);
        sViewsWithIds.put(R.id.discoverContainer, 4);
        sViewsWithIds.put(R.id.royaltyFreeContainer, 5);
        sViewsWithIds.put(R.id.albumReleaseRadarContainer, 6);
        sViewsWithIds.put(R.id.bannerContainer, 7);
        sViewsWithIds.put(R.id.popularPlaylistsContainer, 8);
        sViewsWithIds.put(R.id.fizyForYouContainer, 9);
        sViewsWithIds.put(R.id.podcastsContainer, 10);
        sViewsWithIds.put(R.id.algorithmicListsContainer, 11);
        sViewsWithIds.put(R.id.forYouMixContainer, 12);
        sViewsWithIds.put(R.id.moodsContainer, 13);
        sViewsWithIds.put(R.id.nostalgiaContainer, 14);
        sViewsWithIds.put(R.id.radioChannelsContainer, 15);
        sViewsWithIds.put(R.id.themesContainer, 16);
        sViewsWithIds.put(R.id.hotAlbumsContainer, 17);
        sViewsWithIds.put(R.id.latestListenedContainer, 18);
        sViewsWithIds.put(R.id.artistRadiosContainer, 19);
        sViewsWithIds.put(R.id.songRadiosContainer, 20);
        sViewsWithIds.put(R.id.topiaPlaylistsContainer, 21);
        sViewsWithIds.put(R.id.topiaPlaylists1Container, 22);
        sViewsWithIds.put(R.id.topiaPlaylists2Container, 23);
        sViewsWithIds.put(R.id.topiaPlaylists3Container, 24);
        sViewsWithIds.put(R.id.yourLikesContainer, 25);
        sViewsWithIds.put(R.id.suggestionForYouContainer, 26);
        sViewsWithIds.put(R.id.timelineContainer, 27);
        sViewsWithIds.put(R.id.trendingArtistContainer, 28);
    }

    @NonNull
    public final FizyToolbar toolbar;
    @NonNull
    public final NestedScrollView nestedScrollView;
    @NonNull
    public final LinearLayout topLayout;
    @NonNull
    public final LinearLayout discoverContainer;
    @NonNull
    public final FrameLayout royaltyFreeContainer;
    @NonNull
    public final FrameLayout albumReleaseRadarContainer;
    @NonNull
    public final FrameLayout bannerContainer;
    @NonNull
    public final FrameLayout popularPlaylistsContainer;
    @NonNull
    public final FrameLayout fizyForYouContainer;
    @NonNull
    public final FrameLayout podcastsContainer;
    @NonNull
    public final FrameLayout algorithmicListsContainer;
    @NonNull
    public final FrameLayout forYouMixContainer;
    @NonNull
    public final FrameLayout moodsContainer;
    @NonNull
    public final FrameLayout nostalgiaContainer;
    @NonNull
    public final FrameLayout radioChannelsContainer;
    @NonNull
    public final FrameLayout themesContainer;
    @NonNull
    public final FrameLayout hotAlbumsContainer;
    @NonNull
    public final FrameLayout latestListenedContainer;
    @NonNull
    public final FrameLayout artistRadiosContainer;
    @NonNull
    public final FrameLayout songRadiosContainer;
    @NonNull
    public final FrameLayout topiaPlaylistsContainer;
    @NonNull
    public final FrameLayout topiaPlaylists1Container;
    @NonNull
    public final FrameLayout topiaPlaylists2Container;
    @NonNull
    public final FrameLayout topiaPlaylists3Container;
    @NonNull
    public final FrameLayout yourLikesContainer;
    @NonNull
    public final FrameLayout suggestionForYouContainer;
    @NonNull
    public final FrameLayout timelineContainer;
    @NonNull
    public final FrameLayout trendingArtistContainer;
    /**
     * Stored by setAdapter; within this class, only getAdapter reads it.
     */
    @Nullable
    protected DiscoveryItemAdapter mAdapter;

    // one flag a variable, and the last one for a full rebind
    private long mDirtyFlags = -1L;

    /**
     * 29 is the slot count: the root plus the 28 ids registered above.
     */
    public FizyListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    private FizyListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class that this binding observes no fields, which is why
        // onFieldChange never has anything to handle.
        super(bindingComponent, root, 0);
        // Each cast must match the view's type in the layout; a mismatch throws ClassCastException
        // here, at construction.
        this.toolbar = (FizyToolbar) bindings[1];
        this.nestedScrollView = (NestedScrollView) bindings[2];
        this.topLayout = (LinearLayout) bindings[3];
        this.discoverContainer = (LinearLayout) bindings[4];
        this.royaltyFreeContainer = (FrameLayout) bindings[5];
        this.albumReleaseRadarContainer = (FrameLayout) bindings[6];
        this.bannerContainer = (FrameLayout) bindings[7];
        this.popularPlaylistsContainer = (FrameLayout) bindings[8];
        this.fizyForYouContainer = (FrameLayout) bindings[9];
        this.podcastsContainer = (FrameLayout) bindings[10];
        this.algorithmicListsContainer = (FrameLayout) bindings[11];
        this.forYouMixContainer = (FrameLayout) bindings[12];
        this.moodsContainer = (FrameLayout) bindings[13];
        this.nostalgiaContainer = (FrameLayout) bindings[14];
        this.radioChannelsContainer = (FrameLayout) bindings[15];
        this.themesContainer = (FrameLayout) bindings[16];
        this.hotAlbumsContainer = (FrameLayout) bindings[17];
        this.latestListenedContainer = (FrameLayout) bindings[18];
        this.artistRadiosContainer = (FrameLayout) bindings[19];
        this.songRadiosContainer = (FrameLayout) bindings[20];
        this.topiaPlaylistsContainer = (FrameLayout) bindings[21];
        this.topiaPlaylists1Container = (FrameLayout) bindings[22];
        this.topiaPlaylists2Container = (FrameLayout) bindings[23];
        this.topiaPlaylists3Container = (FrameLayout) bindings[24];
        this.yourLikesContainer = (FrameLayout) bindings[25];
        this.suggestionForYouContainer = (FrameLayout) bindings[26];
        this.timelineContainer = (FrameLayout) bindings[27];
        this.trendingArtistContainer = (FrameLayout) bindings[28];
        ((View) bindings[0]).setTag(null);
        // Marks the root with this binding so a later DataBindingUtil.getBinding on the root
        // returns this instance. The layout tag was cleared just before, since mapBindings has
        // already used it.
        setRootTag(root);
        // Starts with a full rebind pending, so the first executeBindings pass runs even if
        // setAdapter is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit and drops whatever was pending; 0x1 stays the
            // adapter's bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings has taken the flags, and again after
            // each setAdapter or invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    /**
     * No data binding id is known for these variables; callers set them with their setters.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning false tells the caller the variable was not taken. A generic setVariable call
        // for the adapter is ignored, so setAdapter must be used.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so there is no change to report.
        return false;
    }

    @Nullable
    public DiscoveryItemAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(@Nullable DiscoveryItemAdapter adapter) {
        // Setting the same adapter again still marks it dirty and asks for another rebind; null is
        // stored like any other value.
        this.mAdapter = adapter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // requestRebind schedules a pass rather than running executeBindings now, so several
        // setter calls in a row are handled in one pass.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and zeroed under the same lock that setAdapter and invalidateAll
        // take, so a change made after this point waits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FizyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, which is null unless one has been set through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FizyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates fragment_fizy_list and has DataBindingUtil build the binding
        // for that layout id; the result is returned as this type.
        return ViewDataBinding.<FizyListBinding>inflateInternal(inflater, R.layout.fragment_fizy_list, root, attachToRoot, component);
    }

    @NonNull
    public static FizyListBinding bind(@NonNull View view) {
        // Builds a binding over a view of this layout that is already inflated. The view must
        // still carry the layout's root tag, or the mapper's check fails.
        return (FizyListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_fizy_list);
    }
}

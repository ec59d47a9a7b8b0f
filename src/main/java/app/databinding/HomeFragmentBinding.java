/*
 * Binds a layout whose root linear layout holds a toolbar, a nested scroll view, seven frame
 * containers and a title, plus an included layout whose binding is nested in this one. The
 * constructor maps fourteen slots into an array, hands most of them to the parent and keeps the
 * root and the included binding. Setting the view model marks a dirty bit and requests a rebind.
 * executeBindings then reads and clears the bits under the lock, pushes the model into the
 * included binding when needed, and runs that binding's own pending work. invalidateAll and
 * hasPendingBindings also reach into the included binding, so it acts as part of this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.AppResources;

public class HomeFragmentBinding extends ToolbarBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    @Nullable
    private static final SparseIntArray VIEW_ID_MAP;

    static {
        // Slot 0, the root, contains one include of top_inner_notif, which mapBindings puts at
        // array index 1. Views found by id take indices 2 to 13, for fourteen slots in all.
        INCLUDES = new ViewDataBinding.IncludedLayouts(14);
        INCLUDES.setIncludes(0, new String[]{"top_inner_notif"}, new int[]{1}, new int[]{AppResources.layout.top_inner_notif});
        VIEW_ID_MAP = new SparseIntArray();
        // Maps each view id to its slot in the array built by mapBindings. The constructor casts
        // each slot to the type the parent expects.
        VIEW_ID_MAP.put(AppResources.ViewIds.fizyToolbar, 2);
        VIEW_ID_MAP.put(AppResources.ViewIds.scrollView, 3);
        VIEW_ID_MAP.put(AppResources.ViewIds.menuContainerLayout, 4);
        VIEW_ID_MAP.put(AppResources.ViewIds.frUserLatestWatched, 5);
        VIEW_ID_MAP.put(AppResources.ViewIds.frVideoClipsMonthly, 6);
        VIEW_ID_MAP.put(AppResources.ViewIds.frEditorChoiceVideos, 7);
        VIEW_ID_MAP.put(AppResources.ViewIds.llHeader, 8);
        VIEW_ID_MAP.put(AppResources.ViewIds.tvTitle, 9);
        VIEW_ID_MAP.put(AppResources.ViewIds.frNewReleasedLocal, 10);
        VIEW_ID_MAP.put(AppResources.ViewIds.frNewReleasedForeign, 11);
        VIEW_ID_MAP.put(AppResources.ViewIds.frNewReleasedGlobal, 12);
        VIEW_ID_MAP.put(AppResources.ViewIds.frVideoListsThemeFragment, 13);
    }
    // views
    @Nullable
    private final ButtonBarBinding includedTopNotif;
    @NonNull
    private final android.widget.LinearLayout root;
    /**
     * Bit 0x1 means the view model was replaced or changed as a whole, and 0x4 means a full
     * rebind. The field starts at -1, so every bit reads dirty until invalidateAll sets 0x4 at the
     * end of construction.
     */
    private long mDirtyFlags = -1L;

    public HomeFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 14 must exceed the largest index used in INCLUDES, VIEW_ID_MAP and the
        // casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, INCLUDES, VIEW_ID_MAP));
    }

    private HomeFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the parent constructor's parameters, not the array indices. A
        // new view therefore needs both a VIEW_ID_MAP entry and the matching position here. The 1
        // reserves one observed slot, which setViewModel uses.
        super(bindingComponent, root, 1
                , (com.sysabex.gncplay.widget.FizyToolbar) bindings[2]
                , (android.widget.FrameLayout) bindings[7]
                , (android.widget.FrameLayout) bindings[11]
                , (android.widget.FrameLayout) bindings[12]
                , (android.widget.FrameLayout) bindings[10]
                , (android.widget.FrameLayout) bindings[5]
                , (android.widget.FrameLayout) bindings[6]
                , (android.widget.FrameLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[4]
                , (androidx.core.widget.NestedScrollView) bindings[3]
                , (com.sysabex.gncplay.widget.FizyTextView) bindings[9]
        );
        this.includedTopNotif = (ButtonBarBinding) bindings[1];
        // Links includedTopNotif to this binding so that its rebind requests are routed through this
        // one.
        setContainedBinding(this.includedTopNotif);
        this.root = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag, which is no longer needed once the array is built, so that
        // setRootTag can store this binding on it.
        this.root.setTag(null);
        setRootTag(root);
        // Runs after includedTopNotif is assigned, because invalidateAll calls into it. The field
        // initializer for mDirtyFlags has already run, so it does not overwrite the 0x4 set here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing into them, which drops any earlier bits. 0x4
            // alone is enough for executeBindings to push the model.
            mDirtyFlags = 0x4L;
        }
        includedTopNotif.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own flags are checked first. The included binding can still have pending
        // work after these flags are cleared.
        if (includedTopNotif.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id leaves all state untouched and returns false. An object of the wrong type
        // for id 10 or 7 throws ClassCastException.
        if (10 == variableId) {
            setViewModel((app.album.PromoBannerViewModel) variable);
        } else if (7 == variableId) {
            setSettings((app.album.CarouselStub) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSettings(@Nullable app.album.CarouselStub settings) {
        // Only stores the value. It sets no dirty bit and requests no rebind, and executeBindings
        // reads nothing from settings.
        this.settings = settings;
    }

    @Override
    public void setViewModel(@Nullable app.album.PromoBannerViewModel viewModel) {
        // Moves the listener on observed slot 0 to the new model, so later changes of that model
        // reach onFieldChange. Passing null detaches the listener.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding that property 10 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only registered slot, so every other slot id is ignored.
                return onChangeViewModel((app.album.PromoBannerViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(app.album.PromoBannerViewModel viewModel, int fieldId) {
        // field id 0 stands for a change of the whole observable
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class that the change matters and that a rebind should
            // follow.
            return true;
        }
        // A change of a single property sets no bit, because nothing here reads individual
        // properties of the model.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing happen under one lock. A setter that runs during this pass sets
            // its bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so the check and the call below use the same
        // object.
        app.album.PromoBannerViewModel viewModel = this.viewModel;
        // The model is pushed into includedTopNotif only after setViewModel or invalidateAll (mask
        // 0x5 = 0x1 | 0x4).
        if ((dirtyFlags & 0x5L) != 0) {

            this.includedTopNotif.setViewModel(viewModel);
        }
        // Runs on every pass, even when neither bit was set, because the included binding's own
        // flags may be dirty from invalidateAll.
        executeBindingsOn(includedTopNotif);
    }
}

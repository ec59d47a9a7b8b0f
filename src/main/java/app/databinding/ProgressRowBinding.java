/*
 * Binds a NetworkRetryViewModel to a row with a title, a progress bar and a subtitle. The model
 * and three of its observable fields (loading visibility, message and error visibility) are
 * registered in local slots 3, 0, 1 and 2. A whole-value change in any of them arrives through
 * onFieldChange and sets one dirty bit; the next executeBindings snapshot then decides by mask
 * which views to refresh. A single reusable ClickListener forwards title clicks to the model's
 * onRetryClicked. Setting a model registers it, marks the bit that re-reads and re-registers every
 * field, and requests a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.album.NetworkRetryViewModel;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyTextView;

/**
 * Binds a NetworkRetryViewModel to a progress row. Dirty bits: 1 is loadingVisibility, 2 is
 * message, 4 is errorVisibility, 8 is the model, and 16 means rebind everything.
 */
public class ProgressRowBinding extends ProgressItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the logo is found by id, into slot 4; it has no binding expression and is never
        // written below.
        sViewsWithIds.put(R.id.logo, 4);
    }
    // listeners
    private ClickListener mClickListener;
    // state variables
    private long mDirtyFlags = -1L;

    public ProgressRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ProgressRowBinding(DataBindingComponent bindingComponent, View root
        , Object[] bindings) {
        // Four observable slots: 0 loadingVisibility, 1 message, 2 errorVisibility, 3 the model
        // itself.
        super(bindingComponent, root, 4
            , (RelativeLayout) bindings[0]
            , (FizyTextView) bindings[3]
            , (ImageView) bindings[4]
            , (ProgressBar) bindings[1]
            , (FizyTextView) bindings[2]
            );
        // Clears the mapping tags of the four views that carry expressions; the logo, located by
        // id, is left as is.
        this.container.setTag(null);
        this.title.setTag(null);
        this.progress.setTag(null);
        this.subtitle.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    /**
     * Like the three handlers below, sets a bit and returns true only for fieldId 0, the
     * whole-value notification; other field ids return false and cause no rebind.
     */
    private boolean onChangeModelLoadingVisibility(ObservableInt modelLoadingVisibility, int fieldId) {
        boolean rebind = true;
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L;
            }
            return rebind;
        }
        return false;
    }
    private boolean onChangeModelMessage(ObservableField<String> modelMessage, int fieldId) {
        boolean rebind = true;
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 2L;
            }
            return rebind;
        }
        return false;
    }
    private boolean onChangeModelErrorVisibility(ObservableInt modelErrorVisibility, int fieldId) {
        boolean rebind = true;
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 4L;
            }
            return rebind;
        }
        return false;
    }
    /**
     * The model object itself is observed here. A whole-object notification sets bit 8, which
     * re-reads all three fields and rebinds the click listener; a change reported for a single
     * property id is ignored.
     */
    private boolean onChangeModel(NetworkRetryViewModel model, int fieldId) {
        boolean rebind = true;
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 8L;
            }
            return rebind;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each cast matches the type registered at that slot in setModel or executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeModelLoadingVisibility((ObservableInt) object, fieldId);
            case 1 :
                return onChangeModelMessage((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeModelErrorVisibility((ObservableInt) object, fieldId);
            case 3 :
                return onChangeModel((NetworkRetryViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 16 lies in every mask in executeBindings, forcing a full pass.
                mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 7 is accepted; other ids return false.
        if (7 == variableId) {
            setModel((NetworkRetryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable NetworkRetryViewModel Model) {
        // Registering before storing unregisters any previous model from slot 3 and observes the
        // new one; passing null just removes the observation.
        updateRegistration(3, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 8 lies inside 0x18, 0x19, 0x1a and 0x1c, so a new model refreshes every view.
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so bits set during this pass trigger a later pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NetworkRetryViewModel model = this.mModel;
        ClickListener modelClickListener = null;
        // Visibility defaults to 0, which is View.VISIBLE, when the model or the field is null.
        int modelLoadingVisibility = 0;
        java.lang.String modelMessage = null;
        int modelErrorVisibility = 0;

        if ((dirtyFlags & 0x1fL) != 0) {


            // The listener is bound only for bit 8 or 16 with a non-null model. With a null model,
            // modelClickListener stays null and the title's click listener is removed below.
            if (((dirtyFlags & 0x18L) != 0) && (model != null)) {
                // One ClickListener instance is reused across rebinds; bind swaps its target model
                // instead of allocating a new listener.
                if (mClickListener == null) {
                    mClickListener = new ClickListener();
                }
                modelClickListener = mClickListener.bind(model);
            }

            if ((dirtyFlags & 0x19L) != 0) {
                ObservableInt loadingVisibility = null;
                if (model != null) {
                    // read model.loadingVisibility
                    loadingVisibility = model.loadingVisibility;
                }
                // Called even with null, so a field of a previous model stops marking this binding
                // dirty.
                updateRegistration(0, loadingVisibility);
                if (loadingVisibility != null) {
                    modelLoadingVisibility = loadingVisibility.get();
                }
            }
            // For example, a message change alone gives flags 2: 2 & 0x1a is nonzero while 2 &
            // 0x19 and 2 & 0x1c are zero, so only the subtitle text is rewritten.
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableField<String> message = null;
                if (model != null) {
                    // read model.message
                    message = model.message;
                }
                updateRegistration(1, message);
                if (message != null) {
                    modelMessage = message.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                ObservableInt errorVisibility = null;
                if (model != null) {
                    // read model.errorVisibility
                    errorVisibility = model.errorVisibility;
                }
                updateRegistration(2, errorVisibility);
                if (errorVisibility != null) {
                    modelErrorVisibility = errorVisibility.get();
                }
            }
        }
        if (((dirtyFlags & 0x18L) != 0)) {
            this.title.setOnClickListener(modelClickListener);
        }
        if (((dirtyFlags & 0x1cL) != 0)) {
            // Title and subtitle share errorVisibility, so they show or hide together; the
            // progress bar follows loadingVisibility alone.
            this.title.setVisibility(modelErrorVisibility);
            this.subtitle.setVisibility(modelErrorVisibility);
        }
        if (((dirtyFlags & 0x19L) != 0)) {
            this.progress.setVisibility(modelLoadingVisibility);
        }
        if (((dirtyFlags & 0x1aL) != 0)) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, modelMessage);
        }
    }
    /**
     * As a static nested class it holds the model explicitly and keeps no reference to the
     * enclosing binding.
     */
    public static class ClickListener implements android.view.View.OnClickListener{
        private NetworkRetryViewModel value;
        public ClickListener bind(NetworkRetryViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller clear the click listener instead of
            // installing one with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Runs only while installed on the title, which executeBindings does only after
            // binding a non-null model.
            this.value.onRetryClicked(view);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model.loadingVisibility
        flag 1 (0x2L): model.message
        flag 2 (0x4L): model.errorVisibility
        flag 3 (0x8L): model
        flag 4 (0x10L): null
    flag mapping end*/
}

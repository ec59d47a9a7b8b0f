/*
 * Fills a dialog layout from a ContentStateViewModel. Plain getter values such as title, message
 * and labels are read once for each view-model change. Three observable fields (two ObservableInt
 * visibilities and one ObservableBoolean) are registered, so a later change to one of them
 * refreshes only the views that depend on it. Change callbacks arrive through onFieldChange, which
 * ORs a bit into mDirtyFlags; requestRebind later runs executeBindings, which snapshots and clears
 * the flags and pushes values into the views that a bit mask selects. The constructor maps and
 * untags the views before invalidateAll schedules the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.album.ContentStateViewModel;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyButton;
import com.sysabex.gncplay.widget.FizyEditText;
import com.sysabex.gncplay.widget.FizySwitch;
import com.sysabex.gncplay.widget.FizyTextView;

/**
 * Binds a ContentStateViewModel to the dialog. Bits: 1 subtitleVisibility, 2 isLoading,
 * 4 titleVisibility, 8 the view model, and 16 rebind everything.
 */
public class CustomDialogBinding extends DialogFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views listed here are looked up by id and placed at the given slot; slot 9 becomes
        // rootLayout in the superclass, and the other slots of the ten-entry array come from
        // layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_custom_alongside_buttons, 9);
    }
    // views
    @NonNull
    private final CardView cardContainer;
    @NonNull
    private final View divider;
    // state variables
    private long mDirtyFlags = -1L;

    public CustomDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots match indexes 0 to 9 used below; mapBindings fills them from the inflated root
        // before the private constructor casts each one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CustomDialogBinding(DataBindingComponent bindingComponent, View root
        , Object[] bindings) {
        // The 3 is the number of observable local fields tracked, matching ids 0 to 2 in
        // onFieldChange. Slots must be passed in the superclass constructor's parameter order, or
        // a cast fails or views are swapped.
        super(bindingComponent, root, 3
            , (LinearLayout) bindings[9]
            , (FizyButton) bindings[8]
            , (FizyButton) bindings[6]
            , (FizyTextView) bindings[2]
            , (FizyTextView) bindings[1]
            , (FizyEditText) bindings[3]
            , (RelativeLayout) bindings[4]
            , (FizySwitch) bindings[5]
            );
        // Clears the mapping tag on each view that carries a binding expression; rootLayout, found
        // by id, is left untouched.
        this.positiveButton.setTag(null);
        this.negativeButton.setTag(null);
        this.titleText.setTag(null);
        this.messageText.setTag(null);
        this.inputField.setTag(null);
        // cardContainer (slot 0) and divider (slot 7) exist only in this class, so they are kept
        // as private fields; divider's visibility later follows the subtitle visibility.
        this.cardContainer = (CardView) bindings[0];
        this.cardContainer.setTag(null);
        this.divider = (View) bindings[7];
        this.divider.setTag(null);
        this.contentLayout.setTag(null);
        this.switchView.setTag(null);

        // setRootTag links the root view back to this binding, and invalidateAll then sets the
        // full-rebind bit and schedules the first executeBindings.
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Reached through onFieldChange when the registered subtitle ObservableInt reports a change. A
     * fieldId of 0 is the whole-value notification, so the bit is set and true requests a rebind;
     * any other fieldId is ignored.
     */
    private boolean onChangeViewModelSubtitleVisibility(ObservableInt viewModelSubtitleVisibility, int fieldId) {
        boolean rebind = true;
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L;
            }
            return rebind;
        }
        return false;
    }
    /**
     * Same pattern for the ObservableBoolean, so only the switch is refreshed on the next pass.
     */
    private boolean onChangeViewModelIsLoading(ObservableBoolean viewModelIsLoading, int fieldId) {
        boolean rebind = true;
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 2L;
            }
            return rebind;
        }
        return false;
    }
    /**
     * Same pattern for titleVisibility, so only inputField and contentLayout visibility are
     * refreshed.
     */
    private boolean onChangeViewModelTitleVisibility(ObservableInt viewModelTitleVisibility, int fieldId) {
        boolean rebind = true;
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 4L;
            }
            return rebind;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, so each cast
        // matches the object registered there; unknown slots return false and trigger no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSubtitleVisibility((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelIsLoading((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelTitleVisibility((ObservableInt) object, fieldId);
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, replaces any pending bits with 16, which every mask in
                // executeBindings includes, so the next pass refreshes every view.
                mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the -1 set at construction, counts as pending until
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 7 is accepted; any other id returns false so the caller knows it was
        // not applied.
        if (7 == variableId) {
            setViewModel((ContentStateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ContentStateViewModel ViewModel) {
        // The view model object itself is never registered as an observable; only its three
        // observable fields are, when executeBindings reads them, so a property change announced
        // by the view model does not trigger a rebind.
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 8 lies inside masks 0x18, 0x19, 0x1a and 0x1c, so a new view model refreshes
            // every text and visibility and re-registers all three observables.
            mDirtyFlags |= 8L;
        }
        // Listeners on this binding learn that variable 7 changed before the rebind is requested.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and then zeroing under the lock means a bit set by a callback during this pass
        // stays in mDirtyFlags and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are written when the view model or an observable is null; visibility 0 is
        // View.VISIBLE.
        int viewModelSubtitleVisibility = 0;
        boolean viewModelIsLoading = false;
        int viewModelTitleVisibility = 0;
        ContentStateViewModel viewModel = this.viewModel;
        java.lang.CharSequence viewModelMessage = null;
        java.lang.String viewModelImageUrl = null;
        java.lang.String viewModelActionText = null;
        java.lang.String viewModelButtonLabel = null;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelSubtitle = null;

        // 0x1f covers every bit, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Getter values are re-read only for bit 8 or 16. For example, flags of 2 give 2 &
            // 0x18 = 0, so the texts are neither read nor rewritten.
            if (((dirtyFlags & 0x18L) != 0) && (viewModel != null)) {
                viewModelMessage = viewModel.getMessage();
                viewModelImageUrl = viewModel.getImageUrl();
                viewModelActionText = viewModel.getActionText();
                viewModelButtonLabel = viewModel.getButtonLabel();
                viewModelTitle = viewModel.getTitle();
                viewModelSubtitle = viewModel.getSubtitle();
            }
            if ((dirtyFlags & 0x19L) != 0) {
                ObservableInt subtitleVisibility = null;
                if (viewModel != null) {
                    // read viewModel.subtitleVisibility (the positive button shows the subtitle text: shown when it is not empty)
                    subtitleVisibility = viewModel.subtitleVisibility;
                }
                // Called even with null, so an observable from a replaced view model is
                // unregistered from slot 0 and can no longer mark this binding dirty.
                updateRegistration(0, subtitleVisibility);
                if (subtitleVisibility != null) {
                    viewModelSubtitleVisibility = subtitleVisibility.get();
                }
            }
            // Mask 0x1a is bit 2 plus bits 8 and 16. Flags of 2 re-read only isLoading here and
            // update only the switch below.
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableBoolean isLoading = null;
                if (viewModel != null) {
                    // read viewModel.isLoading (the view model's only boolean state)
                    isLoading = viewModel.isLoading;
                }
                updateRegistration(1, isLoading);
                if (isLoading != null) {
                    viewModelIsLoading = isLoading.get();
                }
            }
            // Mask 0x1c is bit 4 plus bits 8 and 16.
            if ((dirtyFlags & 0x1cL) != 0) {
                ObservableInt titleVisibility = null;
                if (viewModel != null) {
                    // read viewModel.titleVisibility (content.showTitle)
                    titleVisibility = viewModel.titleVisibility;
                }
                updateRegistration(2, titleVisibility);
                if (titleVisibility != null) {
                    viewModelTitleVisibility = titleVisibility.get();
                }
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Text goes to the views as follows: subtitle to positiveButton, action text to
            // negativeButton, title to titleText, message to messageText, image URL as the
            // inputField hint, and button label as the inputField text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.positiveButton, viewModelSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.negativeButton, viewModelActionText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
            this.messageText.setText(viewModelMessage);
            this.inputField.setHint(viewModelImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputField, viewModelButtonLabel);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // positiveButton and divider share the subtitle visibility value, so they show or hide
            // together.
            this.positiveButton.setVisibility(viewModelSubtitleVisibility);
            this.divider.setVisibility(viewModelSubtitleVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // inputField and contentLayout both take the titleVisibility value.
            this.inputField.setVisibility(viewModelTitleVisibility);
            this.contentLayout.setVisibility(viewModelTitleVisibility);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The switch's checked state and enabled state both follow isLoading.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchView, viewModelIsLoading);
            this.switchView.setEnabled(viewModelIsLoading);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.subtitleVisibility
        flag 1 (0x2L): viewModel.isLoading
        flag 2 (0x4L): viewModel.titleVisibility
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}

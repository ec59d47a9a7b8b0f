/*
 * Binds a PromoBannerViewModel to a banner made of two texts, an image, two buttons and two
 * layouts, and sends the banner's clicks back to the model. Five ObservableInt fields and the
 * model itself each own one bit of dirtyFlags. A change sets its bit and schedules
 * executeBindings, which takes a snapshot of the bits and refreshes only the views whose masks
 * match. Bit 64 is set by invalidateAll and is part of every mask, so a full rebind refreshes
 * everything. Clicks arrive through numbered OnClickListener objects and reach onClick, which
 * calls the current model and does nothing while no model is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.widget.FizyButton;
import com.sysabex.gncplay.widget.FizyTextView;

import app.album.EmptyStateViewModel;
import app.album.PromoBannerViewModel;
import app.callback.OnClickListener;
import app.binding.TextBindingAdapter;

/**
 * Concrete binding whose shared views (primaryButton, secondaryButton, image, buttonBar,
 * container) and viewModel field come from ButtonBarBinding; this class adds the root layout and
 * two texts, and it also receives the clicks from its own listeners.
 */
public class ControlsBinding extends ButtonBarBinding implements OnClickListener.Listener {

    /**
     * There are no included layouts, and because viewsWithIds is null no view is found by id
     * alone, so all eight slots come from binding tags in the layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = null;
    }

    /**
     * Bits of pending work: 1 iconRes, 2 profileVisibility, 4 contentVisibility, 8
     * arrowVisibility, 16 graceVisibility, 32 viewModel replaced or notified, 64 full rebind. It
     * starts at -1 so a pass is pending from the start, and every read and write happens inside
     * synchronized(this).
     */
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout container2;
    @NonNull
    private final FizyTextView titleText;
    @NonNull
    private final FizyTextView subtitleText;
    /**
     * The id given to each listener is the sourceId that reaches onClick: 1 container, 2 image, 3
     * buttonBar, 4 primaryButton, 5 secondaryButton.
     */
    @Nullable
    private final View.OnClickListener primaryButtonClickListener;
    @Nullable
    private final View.OnClickListener imageClickListener;
    @Nullable
    private final View.OnClickListener secondaryButtonClickListener;
    @Nullable
    private final View.OnClickListener buttonBarClickListener;
    @Nullable
    private final View.OnClickListener containerClickListener;

    public ControlsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an eight-slot array: 0 root LinearLayout, 1 container,
        // 2 titleText, 3 image, 4 buttonBar, 5 subtitleText, 6 primaryButton, 7 secondaryButton.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    private ControlsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observer slots, matching the updateRegistration ids: 0 iconRes, 1 profileVisibility,
        // 2 contentVisibility, 3 arrowVisibility, 4 graceVisibility, 5 the view model.
        super(bindingComponent, root, 6
                , (FizyButton) bindings[6]
                , (FizyButton) bindings[7]
                , (ImageView) bindings[3]
                , (LinearLayout) bindings[4]
                , (RelativeLayout) bindings[1]
        );
        // Once its reference is stored, each mapped view has the tag it carried from the layout
        // cleared.
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.image.setTag(null);
        this.buttonBar.setTag(null);
        this.container.setTag(null);
        this.container2 = (LinearLayout) bindings[0];
        this.container2.setTag(null);
        this.titleText = (FizyTextView) bindings[2];
        this.titleText.setTag(null);
        this.subtitleText = (FizyTextView) bindings[5];
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Listeners are built once and never replaced, which is why executeBindings attaches them
        // only on a full rebind.
        this.primaryButtonClickListener = new OnClickListener(this, 4);
        this.imageClickListener = new OnClickListener(this, 2);
        this.secondaryButtonClickListener = new OnClickListener(this, 5);
        this.buttonBarClickListener = new OnClickListener(this, 3);
        this.containerClickListener = new OnClickListener(this, 1);
        // Sets bit 64 so the first pass binds every view, including the click listeners.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reads the pending bits and zeroes the field in one locked step, so a change that arrives
        // during this pass sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Defaults used when there is no model: the ints stay 0, which is View.VISIBLE, and the
        // texts stay null, so a null model leaves every bound view visible and passes null texts
        // to the adapter.
        int viewModelIconResGet = 0;
        int viewModelProfileVisibilityGet = 0;
        int viewModelContentVisibilityGet = 0;
        int viewModelGraceVisibilityGet = 0;
        int viewModelArrowVisibilityGet = 0;
        String titleValue = null;
        String viewModelGraceButtonText = null;
        String viewModelMessage = null;
        String viewModelProfileButtonText = null;
        String titleLowerCase = null;
        PromoBannerViewModel viewModel = this.viewModel;

        // 127 is the union of all seven bits, so this block is skipped only when nothing is
        // pending.
        if ((dirtyFlags & 127) != 0) {
            // iconRes feeds bindImageResource2 below.
            if ((dirtyFlags & 97) != 0) {

                // Mask 97 is 64|32|1: this runs again on a full rebind, on a new or notified
                // model, or when iconRes changes.
                ObservableInt viewModelIconRes;
                if (viewModel != null) {
                    viewModelIconRes = viewModel.iconRes; // the banner's arrow/close icon
                } else {
                    viewModelIconRes = null;
                }
                // Registering on every pass moves slot 0 to the current model's field. Passing
                // null when there is no model drops the old registration, so a replaced model's
                // iconRes stops triggering rebinds.
                updateRegistration(0, viewModelIconRes);

                if (viewModelIconRes != null) {
                    viewModelIconResGet = viewModelIconRes.get();
                }
            }

            // Mask 96 is 64|32. These getters are not observable, so a new title or button text
            // reaches the views only after setViewModel, a whole-object notify from the model, or
            // invalidateAll.
            if ((dirtyFlags & 96) != 0) {

                if (viewModel != null) {
                    titleValue = viewModel.getTitle();
                    viewModelGraceButtonText = viewModel.getGraceButtonText(); // primary button: the grace-period action
                    viewModelMessage = viewModel.getMessage();
                    viewModelProfileButtonText = viewModel.getProfileButtonText(); // secondary button: create profile
                }

                // The lowercased title becomes titleText's content description, e.g. "Top Hits"
                // gives "top hits". toLowerCase uses the device's default locale.
                if (titleValue != null) {
                    titleLowerCase = titleValue.toLowerCase();
                }
            }

            // Mask 98 is 64|32|2; profileVisibility drives secondaryButton.
            if ((dirtyFlags & 98) != 0) {

                ObservableInt viewModelProfileVisibility;
                if (viewModel != null) {
                    viewModelProfileVisibility = viewModel.profileVisibility;
                } else {
                    viewModelProfileVisibility = null;
                }
                updateRegistration(1, viewModelProfileVisibility);

                if (viewModelProfileVisibility != null) {
                    viewModelProfileVisibilityGet = viewModelProfileVisibility.get();
                }
            }

            // Mask 100 is 64|32|4; contentVisibility drives buttonBar.
            if ((dirtyFlags & 100) != 0) {

                ObservableInt viewModelContentVisibility;
                if (viewModel != null) {
                    viewModelContentVisibility = viewModel.contentVisibility; // the expandable part (toggled by onToggleClick)
                } else {
                    viewModelContentVisibility = null;
                }
                updateRegistration(2, viewModelContentVisibility);

                if (viewModelContentVisibility != null) {
                    viewModelContentVisibilityGet = viewModelContentVisibility.get();
                }
            }

            // Mask 104 is 64|32|8; arrowVisibility drives container.
            if ((dirtyFlags & 104) != 0) {

                ObservableInt viewModelArrowVisibility;
                if (viewModel != null) {
                    viewModelArrowVisibility = viewModel.arrowVisibility; // the whole banner (GONE when there is nothing to show)
                } else {
                    viewModelArrowVisibility = null;
                }
                updateRegistration(3, viewModelArrowVisibility);

                if (viewModelArrowVisibility != null) {
                    viewModelArrowVisibilityGet = viewModelArrowVisibility.get();
                }
            }

            // Mask 112 is 64|32|16; graceVisibility drives primaryButton.
            if ((dirtyFlags & 112) != 0) {

                ObservableInt viewModelGraceVisibility;
                if (viewModel != null) {
                    viewModelGraceVisibility = viewModel.graceVisibility;
                } else {
                    viewModelGraceVisibility = null;
                }
                updateRegistration(4, viewModelGraceVisibility);

                if (viewModelGraceVisibility != null) {
                    viewModelGraceVisibilityGet = viewModelGraceVisibility.get();
                }
            }
        }
        if ((dirtyFlags & 112) != 0) {
            this.primaryButton.setVisibility(viewModelGraceVisibilityGet);
        }
        // Bit 64 alone: the listener objects are final, so they are attached on the first pass and
        // whenever invalidateAll runs, never on ordinary updates.
        if ((dirtyFlags & 64) != 0) {
            this.primaryButton.setOnClickListener(this.primaryButtonClickListener);
            this.secondaryButton.setOnClickListener(this.secondaryButtonClickListener);
            this.image.setOnClickListener(this.imageClickListener);
            this.buttonBar.setOnClickListener(this.buttonBarClickListener);
            this.container.setOnClickListener(this.containerClickListener);
        }
        // All four texts are written together because they share mask 96, even when only one
        // getter's value changed.
        if ((dirtyFlags & 96) != 0) {
            TextBindingAdapter.setText(this.primaryButton, viewModelGraceButtonText);
            TextBindingAdapter.setText(this.secondaryButton, viewModelProfileButtonText);
            TextBindingAdapter.setText(this.titleText, titleValue);
            TextBindingAdapter.setText(this.subtitleText, viewModelMessage);
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.titleText.setContentDescription(titleLowerCase);
            }
        }
        if ((dirtyFlags & 98) != 0) {
            this.secondaryButton.setVisibility(viewModelProfileVisibilityGet);
        }
        // With no model, or a null iconRes, bindImageResource2 receives 0.
        if ((dirtyFlags & 97) != 0) {
            EmptyStateViewModel.bindImageResource2(this.image, viewModelIconResGet);
        }
        if ((dirtyFlags & 100) != 0) {
            this.buttonBar.setVisibility(viewModelContentVisibilityGet);
        }
        if ((dirtyFlags & 104) != 0) {
            this.container.setVisibility(viewModelArrowVisibilityGet);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs: bit 64 is in every mask, so it alone forces a complete
            // pass and any earlier bits add nothing.
            dirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            // Only variable id 10 is accepted and other ids return false. A value of another type
            // fails the cast with ClassCastException.
            case 10:
                setViewModel((PromoBannerViewModel) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelIconRes((ObservableInt) object, fieldId);
            case 1:
                return onChangeViewModelProfileVisibility((ObservableInt) object, fieldId);
            case 2:
                return onChangeViewModelContentVisibility((ObservableInt) object, fieldId);
            case 3:
                return onChangeViewModelArrowVisibility((ObservableInt) object, fieldId);
            case 4:
                return onChangeViewModelGraceVisibility((ObservableInt) object, fieldId);
            case 5:
                return onChangeViewModel((PromoBannerViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 is the whole-object notice an ObservableInt sends when set changes its value. Any
     * other property id is ignored and returns false, so no rebind is requested.
     */
    private boolean onChangeViewModelIconRes(ObservableInt viewModelIconRes, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelProfileVisibility(ObservableInt viewModelProfileVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelContentVisibility(ObservableInt viewModelContentVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelArrowVisibility(ObservableInt viewModelArrowVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelGraceVisibility(ObservableInt viewModelGraceVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    /**
     * A whole-object notify from the model sets bit 32, so the next pass reads every getter again
     * and registers all five observables again.
     */
    private boolean onChangeViewModel(PromoBannerViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable PromoBannerViewModel viewModel) {
        // Registering before storing the field moves slot 5 to the new model, so notices from the
        // previous model stop marking bit 32.
        updateRegistration(5, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 32;
        }

        // Reports variable 10 as changed to this binding's listeners, then schedules
        // executeBindings, which acts on bit 32.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * Every case copies the model into a local, does nothing when it is null, and passes buttonBar
     * to the model rather than the clicked view. Source 4 (primaryButton) goes to onActionClick
     * and source 5 (secondaryButton) goes to onProfileClick.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            // Sources 1, 2 and 3 (container, image and buttonBar) all go to onToggleClick (expand/collapse).
            case 1: {
                PromoBannerViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onToggleClick(this.buttonBar);
                }
                break;
            }
            case 2: {
                PromoBannerViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onToggleClick(this.buttonBar);
                }
                break;
            }
            case 3: {
                PromoBannerViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onToggleClick(this.buttonBar);
                }
                break;
            }
            case 4: {
                PromoBannerViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onActionClick(this.buttonBar);
                }
                break;
            }
            case 5: {
                PromoBannerViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onProfileClick(this.buttonBar);
                }
                break;
            }
        }
    }
}

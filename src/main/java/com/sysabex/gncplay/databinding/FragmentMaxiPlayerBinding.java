/*
 * Holds the maxi player's seventeen views and its two view models for the fragment. The
 * constructor maps the views by id into slots, stores them in fields and calls invalidateAll. Each
 * setter stores its model, sets its own dirty bit and requests a rebind, but executeBindings only
 * clears the flags, so no view is updated from either model. The static inflate and bind methods
 * create the binding from the layout resource or from a view that is already inflated.
 */
package com.sysabex.gncplay.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.moodmeter.view.camera.AutoFitTextureView;
import com.sysabex.gncplay.viewModel.MaxiPlayerViewModel;
import com.sysabex.gncplay.viewModel.SliderContentViewModel;
import com.sysabex.gncplay.widget.FizyButton;
import com.sysabex.gncplay.widget.FizyTextView;

/**
 * The maxi player of MaxiPlayerFragment: toolbar with title and subtitle, the video container with its surface and overlay, the pager container, the controls (previous, next, seek bar, skip ad) and the landscape controls, and the player's two view models (what the layout binds from them is not known; they are held for the fragment).
 * Binding of fragment_maxi_player.xml in the generated form (annotation processing is off in this build): the
 * views are found by their ids, the root by its tag "layout/fragment_maxi_player_0"; its layout is mapped by
 * databinding.DataBinderMapperImpl.
 */
public class FragmentMaxiPlayerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbarLayout, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.subtitleText, 3);
        sViewsWithIds.put(R.id.videoContainer, 4);
        sViewsWithIds.put(R.id.videoSurface, 5);
        sViewsWithIds.put(R.id.videoOverlay, 6);
        sViewsWithIds.put(R.id.pagerContainer, 7);
        sViewsWithIds.put(R.id.playerControlsLayout, 8);
        sViewsWithIds.put(R.id.previousButton, 9);
        sViewsWithIds.put(R.id.nextButton, 10);
        sViewsWithIds.put(R.id.seekBar, 11);
        sViewsWithIds.put(R.id.skipAdButton, 12);
        sViewsWithIds.put(R.id.landscapeLayout, 13);
        sViewsWithIds.put(R.id.landscapeTouchArea, 14);
        sViewsWithIds.put(R.id.landscapeControls, 15);
        sViewsWithIds.put(R.id.landscapePreviousButton, 16);
        sViewsWithIds.put(R.id.landscapeNextButton, 17);
    }

    @NonNull
    public final RelativeLayout toolbarLayout;
    @NonNull
    public final FizyTextView titleText;
    @NonNull
    public final FizyTextView subtitleText;
    @NonNull
    public final RelativeLayout videoContainer;
    @NonNull
    public final AutoFitTextureView videoSurface;
    @NonNull
    public final View videoOverlay;
    @NonNull
    public final LinearLayout pagerContainer;
    @NonNull
    public final LinearLayout playerControlsLayout;
    @NonNull
    public final ImageView previousButton;
    @NonNull
    public final ImageView nextButton;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final FizyButton skipAdButton;
    @NonNull
    public final RelativeLayout landscapeLayout;
    @NonNull
    public final View landscapeTouchArea;
    @NonNull
    public final LinearLayout landscapeControls;
    @NonNull
    public final ImageView landscapePreviousButton;
    @NonNull
    public final ImageView landscapeNextButton;
    @Nullable
    protected MaxiPlayerViewModel mMaxiPlayerViewModel;
    @Nullable
    protected SliderContentViewModel mSliderViewModel;

    // one flag a variable, and the last one for a full rebind
    private long mDirtyFlags = -1L;

    public FragmentMaxiPlayerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the slot count, the root plus the 17 mapped ids, so a new id needs a larger count
        // here and a new entry in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private FragmentMaxiPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, so no observable is registered by this
        // binding.
        super(bindingComponent, root, 0);
        this.toolbarLayout = (RelativeLayout) bindings[1];
        this.titleText = (FizyTextView) bindings[2];
        this.subtitleText = (FizyTextView) bindings[3];
        this.videoContainer = (RelativeLayout) bindings[4];
        this.videoSurface = (AutoFitTextureView) bindings[5];
        this.videoOverlay = (View) bindings[6];
        this.pagerContainer = (LinearLayout) bindings[7];
        this.playerControlsLayout = (LinearLayout) bindings[8];
        this.previousButton = (ImageView) bindings[9];
        this.nextButton = (ImageView) bindings[10];
        this.seekBar = (SeekBar) bindings[11];
        this.skipAdButton = (FizyButton) bindings[12];
        this.landscapeLayout = (RelativeLayout) bindings[13];
        this.landscapeTouchArea = (View) bindings[14];
        this.landscapeControls = (LinearLayout) bindings[15];
        this.landscapePreviousButton = (ImageView) bindings[16];
        this.landscapeNextButton = (ImageView) bindings[17];
        ((View) bindings[0]).setTag(null);
        // Links the root view to this binding, so the binding can be found from the view later.
        setRootTag(root);
        // Replaces the initial -1 with the full-rebind bit and schedules the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-rebind bit, above the setters' 0x1 and 0x2; assigning it rather than
            // or-ing it drops the -1 start value.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after any setter
            // or invalidateAll call.
            return mDirtyFlags != 0;
        }
    }

    /**
     * No data binding id is known for these variables; callers set them with their setters.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so a generic caller sees the variable as unknown and neither
        // model field changes.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable is registered, so there is no field change to
        // handle.
        return false;
    }

    @Nullable
    public MaxiPlayerViewModel getMaxiPlayerViewModel() {
        return mMaxiPlayerViewModel;
    }

    public void setMaxiPlayerViewModel(@Nullable MaxiPlayerViewModel maxiPlayerViewModel) {
        this.mMaxiPlayerViewModel = maxiPlayerViewModel;
        synchronized (this) {
            // Bit 0x1 marks the maxi player model; the rebind it requests runs executeBindings
            // later, not during this call.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public SliderContentViewModel getSliderViewModel() {
        return mSliderViewModel;
    }

    public void setSliderViewModel(@Nullable SliderContentViewModel sliderViewModel) {
        this.mSliderViewModel = sliderViewModel;
        synchronized (this) {
            // Bit 0x2 marks the slider model, in the same way as 0x1 above.
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the flags under the lock means a setter that runs meanwhile sets a
        // fresh bit for the next pass instead of having it lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentMaxiPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, which the four-argument form receives as component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMaxiPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_maxi_player and creates this binding for it through the data binding
        // mapper; attachToRoot decides whether the view is added to root.
        return ViewDataBinding.<FragmentMaxiPlayerBinding>inflateInternal(inflater, R.layout.fragment_maxi_player, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMaxiPlayerBinding bind(@NonNull View view) {
        // The view must be the root of fragment_maxi_player and carry its layout tag; the result
        // of the generic bind is cast to this type.
        return (FragmentMaxiPlayerBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_maxi_player);
    }
}

/*
 * Gives typed access to the ten views of the artist onboarding layout, among them a continue
 * button, a close image, a progress bar and two FixedRecyclerViewForScrollingConditions views.
 * Callers use the static inflate methods, which hand R.layout.artist_onboarding_fragment to
 * ViewDataBinding.inflateInternal and return the result as this type. A concrete subclass finds
 * and casts the views and passes them to the protected constructor, and the final fields never
 * change after that. No bindable variables are declared, so the caller sets up the views rather
 * than binding expressions.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyButton;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class ArtistOnboardingFragmentBinding extends ViewDataBinding {
    @NonNull
    public final FizyButton buttonContinue;

    @NonNull
    public final AppCompatImageView closeBtn;

    @NonNull
    public final com.sysabex.gncplay.widget.FixedRecyclerViewForScrollingConditions container;

    @NonNull
    public final FizyTextView onboardingSubTitle;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootContainer;

    @NonNull
    public final FizyTextView searchDirection;

    @NonNull
    public final com.sysabex.gncplay.widget.FixedRecyclerViewForScrollingConditions selectedArtists;

    @NonNull
    public final FizyTextView titleTextView;

    @NonNull
    public final View viewDisableLayout;

    /**
     * Views arrive in parameter order, and each goes into the same-named final field without any
     * check. A subclass must therefore pass every view in its matching position and with its
     * matching type.
     */
    protected ArtistOnboardingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FizyButton buttonContinue
        , AppCompatImageView closeBtn
        , com.sysabex.gncplay.widget.FixedRecyclerViewForScrollingConditions container
        , FizyTextView onboardingSubTitle
        , ProgressBar progressBar
        , androidx.constraintlayout.widget.ConstraintLayout rootContainer
        , FizyTextView searchDirection
        , com.sysabex.gncplay.widget.FixedRecyclerViewForScrollingConditions selectedArtists
        , FizyTextView titleTextView
        , View viewDisableLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonContinue = buttonContinue;
        this.closeBtn = closeBtn;
        this.container = container;
        this.onboardingSubTitle = onboardingSubTitle;
        this.progressBar = progressBar;
        this.rootContainer = rootContainer;
        this.searchDirection = searchDirection;
        this.selectedArtists = selectedArtists;
        this.titleTextView = titleTextView;
        this.viewDisableLayout = viewDisableLayout;
    }

    /**
     * Uses the default DataBindingComponent from DataBindingUtil. With attachToRoot false, root
     * only supplies layout parameters and the new view is not added to it.
     */
    @NonNull
    public static ArtistOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component object, null included, is passed on as given. inflateInternal inflates the
     * layout resource and casts the binding it builds to this class.
     */
    @Deprecated
    @NonNull
    public static ArtistOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ArtistOnboardingFragmentBinding>inflateInternal(inflater, R.layout.artist_onboarding_fragment, root, attachToRoot, component);
    }
}

/*
 * Holds typed references to the views of the app rating layout and to a bindable
 * RatingListenerAdapter view model, and inflates that layout through the data binding library. The
 * six view fields are set once in the constructor and never change. Concrete subclasses implement
 * setViewModel, which stores the model in mViewModel, and getViewModel reads it back.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.rating.RatingListenerAdapter;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FizyButton;
import com.sysabex.gncplay.widget.FizyTextView;

abstract public class AppRaterBinding extends ViewDataBinding {

    @Bindable
    protected RatingListenerAdapter mViewModel;
    // views
    @NonNull
    public final FizyTextView appTitle;
    @NonNull
    public final FizyTextView appSubtitle;
    @NonNull
    public final AppCompatImageView appIcon;
    @NonNull
    public final FizyButton rateButton;
    @NonNull
    public final AppCompatRatingBar ratingBar;
    @NonNull
    public final FizyButton laterButton;

    protected AppRaterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FizyTextView appTitle
        , FizyTextView appSubtitle
        , AppCompatImageView appIcon
        , FizyButton rateButton
        , AppCompatRatingBar ratingBar
        , FizyButton laterButton
    ) {
        // The base constructor must run first, since it records the root view and the number of
        // observable slots the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.appTitle = appTitle;
        this.appSubtitle = appSubtitle;
        this.appIcon = appIcon;
        this.rateButton = rateButton;
        this.ratingBar = ratingBar;
        this.laterButton = laterButton;
    }
    public abstract void setViewModel(@Nullable RatingListenerAdapter viewModel);

    @Nullable
    public RatingListenerAdapter getViewModel() {
        return mViewModel;
    }


    @NonNull
    public static AppRaterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component registered through
        // DataBindingUtil.setDefaultComponent, if any.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AppRaterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates fragment_app_rater and creates its binding; with attachToRoot
        // false, root only supplies layout parameters and the new view is not added to it.
        return (AppRaterBinding)ViewDataBinding.inflateInternal(inflater, AppResources.layout.fragment_app_rater, root, attachToRoot, component);
    }

}

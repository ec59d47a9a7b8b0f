/*
 * Abstract binding for the mood meter fragment layout. It holds the seven views (camera texture,
 * control frame, three image buttons, mood view and constraint root) as final fields set once by
 * the subclass constructor. It declares no bindable variables, and its static inflate methods
 * build the binding directly from the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.moodmeter.view.camera.AutoFitTextureView;
import com.sysabex.gncplay.moodmeter.view.mood.MoodView;

public abstract class MoodMeterFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton cameraChangeButton;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final FrameLayout controlLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MoodView moodView;

  @NonNull
  public final AppCompatImageButton takePhotoButton;

  @NonNull
  public final AutoFitTextureView textureView;

  protected MoodMeterFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton cameraChangeButton, AppCompatImageButton closeButton,
      FrameLayout controlLayout, ConstraintLayout rootLayout, MoodView moodView,
      AppCompatImageButton takePhotoButton, AutoFitTextureView textureView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraChangeButton = cameraChangeButton;
    this.closeButton = closeButton;
    this.controlLayout = controlLayout;
    this.rootLayout = rootLayout;
    this.moodView = moodView;
    this.takePhotoButton = takePhotoButton;
    this.textureView = textureView;
  }

  /**
   * Uses DataBindingUtil's default binding component. When attachToRoot is false, the parent only
   * supplies layout parameters.
   */
  @NonNull
  public static MoodMeterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates fragment_moodmeter through the data binding runtime, passing component on to the new
   * binding, and casts the result to this type.
   */
  @Deprecated
  @NonNull
  public static MoodMeterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (MoodMeterFragmentBinding)ViewDataBinding.inflateInternal(inflater, AppResources.layout.fragment_moodmeter, root, attachToRoot, component);
  }
}

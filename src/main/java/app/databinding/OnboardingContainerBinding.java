/*
 * Base binding for the onboarding screen's outer layout. It exposes a single FrameLayout container
 * and builds itself from the onboarding_main_container layout through inflate. The three-argument
 * inflate uses the default binding component; the four-argument one does the inflation.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.AppResources;

public abstract class OnboardingContainerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  protected OnboardingContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @NonNull
  public static OnboardingContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OnboardingContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast requires the binding class registered for this layout to extend
    // OnboardingContainerBinding, otherwise it throws a ClassCastException.
    return (OnboardingContainerBinding)ViewDataBinding.inflateInternal(inflater, AppResources.layout.onboarding_main_container, root, attachToRoot, component);
  }
}

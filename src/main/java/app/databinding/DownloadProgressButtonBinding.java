/*
 * Holds typed references to the three views of the download progress button layout, centred on a
 * circular progress bar. inflate fetches the default binding component and delegates to
 * inflateInternal. That method inflates the layout resource through ViewDataBinding and casts the
 * binding it returns to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.sysabex.gncplay.AppResources;

public abstract class DownloadProgressButtonBinding extends ViewDataBinding {
 @NonNull
 public final CircularProgressBar progressBar;

 @NonNull
 public final View progressBackground;

 @NonNull
 public final AppCompatImageView progressIcon;

 // == Initialization =============================================================================================
 protected DownloadProgressButtonBinding(Object bindingComponent, View root, int localFieldCount
         , CircularProgressBar progressBar
         , View progressBackground
         , AppCompatImageView progressIcon
 ) {
  super(bindingComponent, root, localFieldCount);
  this.progressBar = progressBar;
  this.progressBackground = progressBackground;
  this.progressIcon = progressIcon;
 }

 @NonNull
 public static DownloadProgressButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
  // Passes the app-wide default component, which is null when none was set.
  return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
 }

 @Deprecated
 @NonNull
 public static DownloadProgressButtonBinding inflateInternal(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
  // The cast holds only if this layout resource is bound to this class. With attachToRoot true,
  // the inflated views are added to root.
  return (DownloadProgressButtonBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.download_progress_button, root, attachToRoot, component);
 }
}

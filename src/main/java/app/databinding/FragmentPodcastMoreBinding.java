/*
 * Holds a non-null reference to the single RecyclerView of the podcast "more" layout. inflate
 * passes the default binding component on to inflateInternal. That method inflates
 * fragment_podcast_more through ViewDataBinding and casts the result, so the layout must be bound
 * to this class or a subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.AppResources;

public abstract class FragmentPodcastMoreBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView moreList;

  // == Initialization =============================================================================================
  protected FragmentPodcastMoreBinding(Object bindingComponent, View root, int localFieldCount
          , RecyclerView moreList
  ) {
    super(bindingComponent, root, localFieldCount);
    this.moreList = moreList;
  }

  @NonNull
  public static FragmentPodcastMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null if the app never set one.
    return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPodcastMoreBinding inflateInternal(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new views are added to root.
    return (FragmentPodcastMoreBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.fragment_podcast_more, root, attachToRoot, component);
  }
}

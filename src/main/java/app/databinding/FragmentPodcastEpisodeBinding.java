/*
 * Holds typed, non-null references to the six views of the podcast episode fragment layout, among
 * them the episode list and an error state with icon and text. Callers use inflate, which supplies
 * the default binding component, or inflateInternal with a component of their own. Both inflate
 * fragment_podcast_episode through ViewDataBinding and cast the resulting binding to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class FragmentPodcastEpisodeBinding extends ViewDataBinding {
 @NonNull
 public final FizyTextView episodeCount;

 @NonNull
 public final ImageView errorIcon;

 @NonNull
 public final FizyTextView errorText;

 @NonNull
 public final NestedScrollView noResponseView;

 @NonNull
 public final LinearLayout orderLayout;

 @NonNull
 public final RecyclerView podcastEpisodeRecycler;

 // == Initialization =============================================================================================
 protected FragmentPodcastEpisodeBinding(Object bindingComponent, View root, int localFieldCount
         , FizyTextView episodeCount
         , ImageView errorIcon
         , FizyTextView errorText
         , NestedScrollView noResponseView
         , LinearLayout orderLayout
         , RecyclerView podcastEpisodeRecycler
 ) {
  // The base is set up before any view field is assigned.
  super(bindingComponent, root, localFieldCount);
  this.episodeCount = episodeCount;
  this.errorIcon = errorIcon;
  this.errorText = errorText;
  this.noResponseView = noResponseView;
  this.orderLayout = orderLayout;
  this.podcastEpisodeRecycler = podcastEpisodeRecycler;
 }

 @NonNull
 public static FragmentPodcastEpisodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
  // The default component may be null if the app never installed one.
  return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
 }

 @Deprecated
 @NonNull
 public static FragmentPodcastEpisodeBinding inflateInternal(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
  // The cast relies on this layout resource being bound to this class. With attachToRoot false,
  // root only supplies layout parameters and the views stay detached.
  return (FragmentPodcastEpisodeBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.fragment_podcast_episode, root, attachToRoot, component);
 }
}

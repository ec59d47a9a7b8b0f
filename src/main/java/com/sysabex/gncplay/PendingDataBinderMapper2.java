package com.sysabex.gncplay;

import app.databinding.FragmentVideoClipsMonthlyBinding;
import app.databinding.HeaderVideoListBindingImpl;
import app.databinding.PlaylistDetailBindingImpl;
import app.databinding.ThemeDetailBindingImpl;
import app.databinding.VideoRowBinding;
import app.databinding.VideoThemesSectionBinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The entries of {@link DataBinderMapperImpl} whose binding classes hold classes that are in no build list yet
 * (view models of app/album that no screen of the ring reaches: VideoListViewModel, NewReleasesVideosViewModel, PlaylistGridCarousel, PlaylistThemeCarousel, VideoCarousel), moved here unchanged
 * from {@link PendingDataBinderMapper} so that the pending mapper holds only bindings of the ring and can land with it.
 * Same internal ids and tag checks; androidx.databinding.DataBinderMapperImpl adds this mapper by name when it is on
 * the class path (until then these layouts answer null). Once its bindings compile, listing this file maps them.
 */
public class PendingDataBinderMapper2 extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = DataBinderMapperImpl.layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          return createLayoutBindings0(bindingComponent, view, localizedLayoutId, tag);
        }
        case 1: {
          return createLayoutBindings1(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    return null;
  }

  /** The moved cases of DataBinderMapperImpl.createLayoutBindings0, unchanged. */
  private final ViewDataBinding createLayoutBindings0(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case 29: {
        if("layout/fragment_editor_choice_videos_0".equals(tag)) {
          return new HeaderVideoListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_editor_choice_videos is invalid. Received: " + tag);
      }
      case 48: {
        if("layout/fragment_new_relase_video_0".equals(tag)) {
          return new PlaylistDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_relase_video is invalid. Received: " + tag);
      }
    }
    return null;
  }

  /** The moved cases of DataBinderMapperImpl.createLayoutBindings1, unchanged. */
  private final ViewDataBinding createLayoutBindings1(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case 56: {
        if("layout/fragment_recently_watched_0".equals(tag)) {
          return new VideoRowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recently_watched is invalid. Received: " + tag);
      }
      case 62: {
        if("layout/fragment_video_clips_monthly_0".equals(tag)) {
          return new FragmentVideoClipsMonthlyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_clips_monthly is invalid. Received: " + tag);
      }
      case 65: {
        if("layout/fragment_video_themes_0".equals(tag)) {
          return new VideoThemesSectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_themes is invalid. Received: " + tag);
      }
      case 66: {
        if("layout/fragment_video_themes_detail_0".equals(tag)) {
          return new ThemeDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_themes_detail is invalid. Received: " + tag);
      }
    }
    return null;
  }

  /** No layout of this mapper is bound from several root views. */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  /** The tags of these layouts are DataBinderMapperImpl's. */
  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}

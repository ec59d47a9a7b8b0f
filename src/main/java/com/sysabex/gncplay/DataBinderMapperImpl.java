/*
 * Resolves Android layout resources to ViewDataBinding objects for the androidx data binding
 * runtime. The layoutIds table first turns a layout resource id into a dense internal id.
 * getDataBinder then picks one of three creator methods by block of 50 ids, and that creator
 * checks the root view's tag against the expected "layout/<name>_0" string before it constructs
 * the binding. getLayoutId runs the other way, from a tag string to a resource id through
 * InnerLayoutIdLookup, and convertBrIdToString names variable ids through InnerBrLookup.
 * collectDependencies adds the base adapters mapper so that its entries are resolved alongside
 * these.
 */
package com.sysabex.gncplay;

import app.databinding.ActionItemBinding;
import app.databinding.AppRaterBinding2;
import app.databinding.ArtistOnboardingFragmentBindingImpl;
import app.databinding.CarModeBindingImpl;
import app.databinding.CircleItemBinding2;
import app.databinding.CircleTitleBinding;
import app.databinding.CoverCardBinding2;
import app.databinding.CustomDialogBinding2;
import app.databinding.DownloadProgressButtonBindingImpl;
import app.databinding.EpisodeRemainingBindingImpl;
import app.databinding.ErrorStateBinding;
import app.databinding.FiltersAndOrdersBinding;
import app.databinding.FragmentPodcastEpisodeBindingImpl;
import app.databinding.FrViewTitleSubtitleBinding;
import app.databinding.InstagramShareBindingImpl;
import app.databinding.MediaItemRowBinding;
import app.databinding.MediaSectionBinding;
import app.databinding.MoodCaptureBinding;
import app.databinding.NowPlayingBinding;
import app.databinding.OfflineListsFragmentBindingImpl;
import app.databinding.OnboardingBinding;
import app.databinding.OnboardingSearchListItemBindingImpl;
import app.databinding.PlayShuffleBinding;
import app.databinding.PodcastCategoryItemBindingImpl;
import app.databinding.PodcastLpBinding;
import app.databinding.PodcastMoreBindingImpl;
import app.databinding.PodcastMoreItemBindingImpl;
import app.databinding.PodcastTrailerBindingImpl;
import app.databinding.PremiumBindingImpl;
import app.databinding.PremiumPopUpBindingImpl;
import app.databinding.ProgressToolbarBinding;
import app.databinding.QueueItemBinding;
import app.databinding.RadioItemBinding;
import app.databinding.SearchBinding2;
import app.databinding.SearchOrderBindingImpl;
import app.databinding.SeekBarLayoutBindingImpl;
import app.databinding.SingleFrameBindingImpl;
import app.databinding.SingleSelectOptionFragmentBindingImpl;
import app.databinding.SongListDetailInfoBindingImpl;
import app.databinding.RefreshLayoutBindingImpl;
import app.databinding.TimelineLogoBindingImpl;
import app.databinding.ToolbarSearchBindingImpl;
import app.databinding.TrackRowBinding;
import app.databinding.WipSearchBinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no per-instance state, only the static tables. Unknown layouts answer 0 or null rather
 * than an exception. A known layout throws only when its root view arrives with a missing tag or a
 * tag that does not match the expected string.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to internal ids 1..123 (read also by PendingDataBinderMapper, which
  // holds the cases of the layouts whose binding classes are not in the build yet, with these ids)
  static final SparseIntArray layoutIds = new SparseIntArray(123);

  static {
    // Internal ids run from 1 with no gaps, in sorted order of layout name, so 0 stays free to
    // mean absent: SparseIntArray.get returns 0 for a key it does not hold. Inserting a layout in
    // the middle shifts every later id by one. That changes the case labels needed in the creator
    // methods and can move an id across a block boundary of 50.
    layoutIds.put(R.layout.activity_main, 1);
    layoutIds.put(R.layout.activity_pre_login, 2);
    layoutIds.put(R.layout.artist_onboarding_fragment, 3);
    layoutIds.put(R.layout.artist_onboarding_selected_item, 4);
    layoutIds.put(R.layout.dialog_custom, 5);
    layoutIds.put(R.layout.dialog_search_in_list, 6);
    layoutIds.put(R.layout.double_select_options_fragment, 7);
    layoutIds.put(R.layout.download_progress_button, 8);
    layoutIds.put(R.layout.episode_remaining_layout, 9);
    layoutIds.put(R.layout.episode_seekbar_layout, 10);
    layoutIds.put(R.layout.fizy_image_cover, 11);
    layoutIds.put(R.layout.fr_view_title_subtitle, 12);
    layoutIds.put(R.layout.fragment_account_static_content, 13);
    layoutIds.put(R.layout.fragment_album_detail, 14);
    layoutIds.put(R.layout.fragment_album_songs, 15);
    layoutIds.put(R.layout.fragment_app_rater, 16);
    layoutIds.put(R.layout.fragment_artist_albums, 17);
    layoutIds.put(R.layout.fragment_artist_appearson_album, 18);
    layoutIds.put(R.layout.fragment_artist_featured_albums, 19);
    layoutIds.put(R.layout.fragment_artist_main, 20);
    layoutIds.put(R.layout.fragment_artist_related, 21);
    layoutIds.put(R.layout.fragment_artist_song_list, 22);
    layoutIds.put(R.layout.fragment_artist_song_radios, 23);
    layoutIds.put(R.layout.fragment_artist_songs, 24);
    layoutIds.put(R.layout.fragment_artist_video_list, 25);
    layoutIds.put(R.layout.fragment_artist_videos, 26);
    layoutIds.put(R.layout.fragment_car_mode_disable, 27);
    layoutIds.put(R.layout.fragment_contact_us_v2, 28);
    layoutIds.put(R.layout.fragment_editor_choice_videos, 29);
    layoutIds.put(R.layout.fragment_episode_detail, 30);
    layoutIds.put(R.layout.fragment_help, 31);
    layoutIds.put(R.layout.fragment_latest_listened_audiobooks, 32);
    layoutIds.put(R.layout.fragment_latest_listened_list, 33);
    layoutIds.put(R.layout.fragment_latest_listened_podcasts, 34);
    layoutIds.put(R.layout.fragment_latest_listened_song, 35);
    layoutIds.put(R.layout.fragment_latest_watched_videos, 36);
    layoutIds.put(R.layout.fragment_moodmeter, 37);
    layoutIds.put(R.layout.fragment_moodmeter_banner, 38);
    layoutIds.put(R.layout.fragment_moods, 39);
    layoutIds.put(R.layout.fragment_more_media_items, 40);
    layoutIds.put(R.layout.fragment_my_albums, 41);
    layoutIds.put(R.layout.fragment_my_music, 42);
    layoutIds.put(R.layout.fragment_myartists, 43);
    layoutIds.put(R.layout.fragment_mylist_episodes, 44);
    layoutIds.put(R.layout.fragment_mylist_podcasts, 45);
    layoutIds.put(R.layout.fragment_mylist_songs, 46);
    layoutIds.put(R.layout.fragment_mylist_videos, 47);
    layoutIds.put(R.layout.fragment_new_relase_video, 48);
    layoutIds.put(R.layout.fragment_offline_download_list_main, 49);
    // fragment_offline_lists_new holds id 50, the last id routed to createLayoutBindings0, since
    // (50 - 1) / 50 = 0. fragment_other_albums at 51 gives (51 - 1) / 50 = 1 and is the first id
    // routed to createLayoutBindings1.
    layoutIds.put(R.layout.fragment_offline_lists_new, 50);
    layoutIds.put(R.layout.fragment_other_albums, 51);
    layoutIds.put(R.layout.fragment_podcast_category, 52);
    layoutIds.put(R.layout.fragment_podcast_detail, 53);
    layoutIds.put(R.layout.fragment_podcast_episode, 54);
    layoutIds.put(R.layout.fragment_podcast_more, 55);
    layoutIds.put(R.layout.fragment_recently_watched, 56);
    layoutIds.put(R.layout.fragment_search_in_list, 57);
    layoutIds.put(R.layout.fragment_search_main_new, 58);
    layoutIds.put(R.layout.fragment_songlist_detail_new, 59);
    layoutIds.put(R.layout.fragment_user_special_artist_radios, 60);
    layoutIds.put(R.layout.fragment_user_special_radios, 61);
    layoutIds.put(R.layout.fragment_video_clips_monthly, 62);
    layoutIds.put(R.layout.fragment_video_list, 63);
    layoutIds.put(R.layout.fragment_video_list_detail_new, 64);
    layoutIds.put(R.layout.fragment_video_themes, 65);
    layoutIds.put(R.layout.fragment_video_themes_detail, 66);
    layoutIds.put(R.layout.instagram_share_layout, 67);
    layoutIds.put(R.layout.instagram_timeline_story_share_layout, 68);
    layoutIds.put(R.layout.layout_album_detail_info, 69);
    layoutIds.put(R.layout.layout_checked_textview, 70);
    layoutIds.put(R.layout.layout_episode_item, 71);
    layoutIds.put(R.layout.layout_fizy_toolbar, 72);
    layoutIds.put(R.layout.layout_mood, 73);
    layoutIds.put(R.layout.layout_podcast_category_item, 74);
    layoutIds.put(R.layout.layout_podcast_description_item, 75);
    layoutIds.put(R.layout.layout_podcast_last_episode, 76);
    layoutIds.put(R.layout.layout_podcast_more_item, 77);
    layoutIds.put(R.layout.layout_podcast_trailer, 78);
    layoutIds.put(R.layout.layout_premium_warning, 79);
    layoutIds.put(R.layout.layout_songlist_detail_info, 80);
    layoutIds.put(R.layout.layout_wave_item, 81);
    layoutIds.put(R.layout.list_detail_filter_view_new, 82);
    layoutIds.put(R.layout.list_detail_filter_view_podcast, 83);
    layoutIds.put(R.layout.lyrics_share, 84);
    layoutIds.put(R.layout.media_item_view, 85);
    layoutIds.put(R.layout.media_items_flow_view, 86);
    layoutIds.put(R.layout.offline_view, 87);
    layoutIds.put(R.layout.onboarding_artist_search, 88);
    layoutIds.put(R.layout.onboarding_list_item, 89);
    layoutIds.put(R.layout.onboarding_main_container, 90);
    layoutIds.put(R.layout.onboarding_search_list_item, 91);
    layoutIds.put(R.layout.playlist_shuffle_play_button, 92);
    layoutIds.put(R.layout.popup_custom, 93);
    layoutIds.put(R.layout.premium_pop_up_with_play, 94);
    layoutIds.put(R.layout.premium_pop_up_without_play, 95);
    layoutIds.put(R.layout.row_artist_appearson, 96);
    layoutIds.put(R.layout.row_followed_artist, 97);
    layoutIds.put(R.layout.row_latest_listened_list, 98);
    layoutIds.put(R.layout.row_linear_circle_item, 99);
    // row_linear_video at 100 closes the second block, since (100 - 1) / 50 = 1.
    // row_list_song_suggestion at 101 opens the third, so ids 101 to 123 go to
    // createLayoutBindings2.
    layoutIds.put(R.layout.row_linear_video, 100);
    layoutIds.put(R.layout.row_list_song_suggestion, 101);
    layoutIds.put(R.layout.row_list_song_suggestion_like, 102);
    layoutIds.put(R.layout.row_list_song_with_image, 103);
    layoutIds.put(R.layout.row_list_song_with_number, 104);
    layoutIds.put(R.layout.row_list_song_with_number_and_image, 105);
    layoutIds.put(R.layout.row_mood, 106);
    layoutIds.put(R.layout.row_most_popular, 107);
    layoutIds.put(R.layout.row_mylist, 108);
    layoutIds.put(R.layout.row_mylist_new, 109);
    layoutIds.put(R.layout.row_mymusic_selection, 110);
    layoutIds.put(R.layout.row_playlist_linear, 111);
    layoutIds.put(R.layout.row_playlist_linear_large, 112);
    layoutIds.put(R.layout.row_playlist_radio_wave_linear, 113);
    layoutIds.put(R.layout.row_playlist_radio_wave_linear_large, 114);
    layoutIds.put(R.layout.row_search_in_list, 115);
    layoutIds.put(R.layout.row_square_video, 116);
    layoutIds.put(R.layout.row_theme_detail, 117);
    layoutIds.put(R.layout.row_user_special_radios, 118);
    layoutIds.put(R.layout.row_video_theme, 119);
    layoutIds.put(R.layout.single_select_option_fragment, 120);
    layoutIds.put(R.layout.suggestion_layout_footer, 121);
    layoutIds.put(R.layout.top_inner_notif, 122);
    // 123 is the highest id and matches the initial capacity of both this table and
    // InnerLayoutIdLookup.sKeys. An id above 150 would give methodIndex 3, which has no case in
    // getDataBinder and so yields null.
    layoutIds.put(R.layout.view_no_response, 123);
  }

  /**
   * Lists the mappers consulted besides this one. The single entry is the mapper from
   * androidx.databinding.library.baseAdapters, so layouts and variable ids known there are
   * resolved as well.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new list and a new base adapters mapper are built on every call; nothing is cached in a
    // field.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a layout inflated with a single root view. The resource id becomes an
   * internal id, the root's tag is checked for presence, and the id goes to the creator for its
   * block. An id missing from layoutIds, or one whose block or case is not handled, gives null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Yields 0 for a resource id that is not in layoutIds, for example a layout handled only by
    // the base adapters mapper. The test below turns that 0 into a null result.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Internal ids start at 1, so > 0 is exactly the test for a layout this mapper knows.
    if(localizedLayoutId > 0) {
      // The tag is read before any creator is chosen. A known layout whose root has no tag
      // therefore throws even if its internal id has no case in the creators.
      final Object tag = view.getTag();
      // Without a tag there is nothing to verify the layout against, so this throws rather than
      // returning null, unlike the unknown-layout path.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Internal ids are handled in blocks of 50, one creator method per block
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Worked example: fragment_podcast_episode has internal id 54, and (54 - 1) / 50 = 1, so
      // createLayoutBindings1 is called. view_no_response at 123 gives 122 / 50 = 2. The integer
      // division puts ids 1 to 50 in block 0, 51 to 100 in block 1 and 101 to 150 in block 2.
      switch(methodIndex) {
        case 0: {
          return createLayoutBindings0(bindingComponent, view, localizedLayoutId, tag);
        }
        case 1: {
          return createLayoutBindings1(bindingComponent, view, localizedLayoutId, tag);
        }
        case 2: {
          return createLayoutBindings2(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for resource ids missing from layoutIds (internal id 0). A methodIndex outside 0 to
    // 2 would also land here, because the switch has no default.
    return null;
  }

  /**
   * Handles internal ids 1 to 50. Each case compares the tag with the literal for its layout. On a
   * match it constructs that layout's binding class; otherwise it throws IllegalArgumentException
   * naming the layout and the tag received.
   */
  private final ViewDataBinding createLayoutBindings0(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    // Case labels are internal ids, not R.layout values, so they are fixed by the order of the
    // static block and must change whenever that order does.
    switch(internalId) {
      case 3: {
        // The string literal is the receiver of equals, so a tag of any type can be passed. A tag
        // that is not a String never matches and ends in the exception below.
        if("layout/artist_onboarding_fragment_0".equals(tag)) {
          return new ArtistOnboardingFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for artist_onboarding_fragment is invalid. Received: " + tag);
      }
      case 4: {
        if("layout/artist_onboarding_selected_item_0".equals(tag)) {
          return new CircleItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for artist_onboarding_selected_item is invalid. Received: " + tag);
      }
      case 6: {
        if("layout/dialog_search_in_list_0".equals(tag)) {
          return new SingleFrameBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_search_in_list is invalid. Received: " + tag);
      }
      case 7: {
        if("layout/double_select_options_fragment_0".equals(tag)) {
          return new FiltersAndOrdersBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for double_select_options_fragment is invalid. Received: " + tag);
      }
      case 8: {
        if("layout/download_progress_button_0".equals(tag)) {
          return new DownloadProgressButtonBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for download_progress_button is invalid. Received: " + tag);
      }
      case 9: {
        if("layout/episode_remaining_layout_0".equals(tag)) {
          return new EpisodeRemainingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for episode_remaining_layout is invalid. Received: " + tag);
      }
      case 10: {
        if("layout/episode_seekbar_layout_0".equals(tag)) {
          return new SeekBarLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for episode_seekbar_layout is invalid. Received: " + tag);
      }
      case 11: {
        if("layout/fizy_image_cover_0".equals(tag)) {
          // This binding class is constructed from an array of root views, so the single root is
          // wrapped in a one-element array. The multi-root getDataBinder builds the same class
          // from its whole array.
          return new CoverCardBinding2(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for fizy_image_cover is invalid. Received: " + tag);
      }
      case 12: {
        if("layout/fr_view_title_subtitle_0".equals(tag)) {
          // Same one-element wrapping as case 11, for the other layout that the multi-root
          // getDataBinder also accepts.
          return new FrViewTitleSubtitleBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for fr_view_title_subtitle is invalid. Received: " + tag);
      }
      case 16: {
        if("layout/fragment_app_rater_0".equals(tag)) {
          return new AppRaterBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_app_rater is invalid. Received: " + tag);
      }
      case 27: {
        if("layout/fragment_car_mode_disable_0".equals(tag)) {
          return new CarModeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_car_mode_disable is invalid. Received: " + tag);
      }
      // Id 50 belongs in this method rather than createLayoutBindings1 because (50 - 1) / 50 = 0.
      // With this case in the next method, fragment_offline_lists_new would never reach it and
      // would return null.
      case 50: {
        if("layout/fragment_offline_lists_new_0".equals(tag)) {
          return new OfflineListsFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_offline_lists_new is invalid. Received: " + tag);
      }
    }
    // Ids from 1 to 50 without a case, such as 1 for activity_main or 5 for dialog_custom, end
    // here. The caller receives null even though the tag check in getDataBinder has already
    // passed.
    return null;
  }

  /**
   * Handles internal ids 51 to 100, with the same per-case tag check and exception as
   * createLayoutBindings0. The first case is 54, so ids 51 to 53 fall through to null.
   */
  private final ViewDataBinding createLayoutBindings1(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case 54: {
        if("layout/fragment_podcast_episode_0".equals(tag)) {
          return new FragmentPodcastEpisodeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_podcast_episode is invalid. Received: " + tag);
      }
      case 55: {
        if("layout/fragment_podcast_more_0".equals(tag)) {
          return new PodcastMoreBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_podcast_more is invalid. Received: " + tag);
      }
      case 58: {
        if("layout/fragment_search_main_new_0".equals(tag)) {
          return new WipSearchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_main_new is invalid. Received: " + tag);
      }
      case 67: {
        if("layout/instagram_share_layout_0".equals(tag)) {
          return new InstagramShareBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for instagram_share_layout is invalid. Received: " + tag);
      }
      case 68: {
        if("layout/instagram_timeline_story_share_layout_0".equals(tag)) {
          return new TimelineLogoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for instagram_timeline_story_share_layout is invalid. Received: " + tag);
      }
      case 69: {
        if("layout/layout_album_detail_info_0".equals(tag)) {
          return new TrackRowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_album_detail_info is invalid. Received: " + tag);
      }
      case 72: {
        if("layout/layout_fizy_toolbar_0".equals(tag)) {
          return new ProgressToolbarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_fizy_toolbar is invalid. Received: " + tag);
      }
      case 73: {
        if("layout/layout_mood_0".equals(tag)) {
          return new MoodCaptureBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_mood is invalid. Received: " + tag);
      }
      case 74: {
        if("layout/layout_podcast_category_item_0".equals(tag)) {
          return new PodcastCategoryItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_podcast_category_item is invalid. Received: " + tag);
      }
      case 76: {
        if("layout/layout_podcast_last_episode_0".equals(tag)) {
          return new PodcastLpBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_podcast_last_episode is invalid. Received: " + tag);
      }
      case 77: {
        if("layout/layout_podcast_more_item_0".equals(tag)) {
          return new PodcastMoreItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_podcast_more_item is invalid. Received: " + tag);
      }
      case 78: {
        if("layout/layout_podcast_trailer_0".equals(tag)) {
          return new PodcastTrailerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_podcast_trailer is invalid. Received: " + tag);
      }
      case 79: {
        if("layout/layout_premium_warning_0".equals(tag)) {
          return new PremiumBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_premium_warning is invalid. Received: " + tag);
      }
      case 80: {
        if("layout/layout_songlist_detail_info_0".equals(tag)) {
          return new SongListDetailInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_songlist_detail_info is invalid. Received: " + tag);
      }
      case 81: {
        if("layout/layout_wave_item_0".equals(tag)) {
          return new RadioItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_wave_item is invalid. Received: " + tag);
      }
      case 82: {
        if("layout/list_detail_filter_view_new_0".equals(tag)) {
          return new ToolbarSearchBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_detail_filter_view_new is invalid. Received: " + tag);
      }
      case 83: {
        if("layout/list_detail_filter_view_podcast_0".equals(tag)) {
          return new SearchOrderBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_detail_filter_view_podcast is invalid. Received: " + tag);
      }
      case 84: {
        if("layout/lyrics_share_0".equals(tag)) {
          return new NowPlayingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lyrics_share is invalid. Received: " + tag);
      }
      case 85: {
        if("layout/media_item_view_0".equals(tag)) {
          return new MediaItemRowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for media_item_view is invalid. Received: " + tag);
      }
      case 86: {
        if("layout/media_items_flow_view_0".equals(tag)) {
          return new MediaSectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for media_items_flow_view is invalid. Received: " + tag);
      }
      case 88: {
        if("layout/onboarding_artist_search_0".equals(tag)) {
          return new SearchBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for onboarding_artist_search is invalid. Received: " + tag);
      }
      case 89: {
        if("layout/onboarding_list_item_0".equals(tag)) {
          return new CircleTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for onboarding_list_item is invalid. Received: " + tag);
      }
      case 90: {
        if("layout/onboarding_main_container_0".equals(tag)) {
          return new OnboardingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for onboarding_main_container is invalid. Received: " + tag);
      }
      case 91: {
        if("layout/onboarding_search_list_item_0".equals(tag)) {
          return new OnboardingSearchListItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for onboarding_search_list_item is invalid. Received: " + tag);
      }
      case 92: {
        if("layout/playlist_shuffle_play_button_0".equals(tag)) {
          return new PlayShuffleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for playlist_shuffle_play_button is invalid. Received: " + tag);
      }
      case 94: {
        if("layout/premium_pop_up_with_play_0".equals(tag)) {
          return new CustomDialogBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for premium_pop_up_with_play is invalid. Received: " + tag);
      }
      case 95: {
        if("layout/premium_pop_up_without_play_0".equals(tag)) {
          return new PremiumPopUpBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for premium_pop_up_without_play is invalid. Received: " + tag);
      }
    }
    // Ids 51 to 100 not matched above, for example 56 or 100, return null, which getDataBinder
    // passes on unchanged.
    return null;
  }

  /**
   * Handles internal ids 101 to 150, though layoutIds assigns none above 123. Only five ids have a
   * case here; every other id in the range falls through to null.
   */
  private final ViewDataBinding createLayoutBindings2(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    // The labels must equal the ids in layoutIds exactly: row_mylist_new is 109 there,
    // row_mymusic_selection 110 and view_no_response 123.
    switch(internalId) {
      case 109: {
        if("layout/row_mylist_new_0".equals(tag)) {
          return new QueueItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_mylist_new is invalid. Received: " + tag);
      }
      case 110: {
        if("layout/row_mymusic_selection_0".equals(tag)) {
          return new ActionItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_mymusic_selection is invalid. Received: " + tag);
      }
      case 120: {
        if("layout/single_select_option_fragment_0".equals(tag)) {
          return new SingleSelectOptionFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for single_select_option_fragment is invalid. Received: " + tag);
      }
      case 121: {
        if("layout/suggestion_layout_footer_0".equals(tag)) {
          return new RefreshLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for suggestion_layout_footer is invalid. Received: " + tag);
      }
      case 123: {
        if("layout/view_no_response_0".equals(tag)) {
          return new ErrorStateBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_no_response is invalid. Received: " + tag);
      }
    }
    // Ids without a case in this block, such as 101, 108 or 122, reach this line and produce null.
    return null;
  }

  /**
   * Variant for layouts whose inflation yields more than one root view. Only internal ids 11 and
   * 12 get a binding here. Every other known layout returns null from this method, even one with a
   * case in the single-view creators.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-id-to-internal-id translation as the single-view method, with 0 meaning
    // unknown.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked; the tags of views[1] onward are never read.
      final Object tag = views[0].getTag();
      // As in the single-view method, a missing tag on the first root throws rather than returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only these layouts are bound from several root views
      switch(localizedLayoutId) {
        case 11: {
          if("layout/fizy_image_cover_0".equals(tag)) {
            // The caller's array is passed to the constructor as is. The single-view path builds a
            // one-element array instead.
            return new CoverCardBinding2(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for fizy_image_cover is invalid. Received: " + tag);
        }
        case 12: {
          if("layout/fr_view_title_subtitle_0".equals(tag)) {
            return new FrViewTitleSubtitleBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for fr_view_title_subtitle is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unknown layouts (internal id 0) and for every known layout other than ids 11 and
    // 12.
    return null;
  }

  /**
   * Layout id of a root view's tag ("layout/<name>_0"), for DataBindingUtil.bind(root) without a
   * layout id. A null or unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The result is held as Integer and tested before unboxing. HashMap.get returns null for a
    // missing tag, and unboxing that null would throw NullPointerException.
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    // The value is a resource id, not an internal id. For example, "layout/row_mood_0" gives
    // R.layout.row_mood, which getDataBinder would then map through layoutIds to internal id 106.
    return layoutId == null ? 0 : layoutId;
  }

  /**
   * Name of a data binding variable id. Only id 0 ("_all", every property) is fixed by the data
   * binding runtime; the bindings here use 7 for their one variable under different names, so no
   * other name is given and other ids answer null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // No range check is done on localId; the SparseArray lookup itself accepts every int, negative
    // ones included.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Holder class whose only member is its static table. The table is built when sKeys is first
   * read, which happens in convertBrIdToString, not when this mapper is created.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 1 matches the single entry put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Without this entry, convertBrIdToString(0) would return null like every other id.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Second holder class. Its map is built the first time getLayoutId reads sKeys, so it is not
   * built while only the getDataBinder methods are in use.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are tag strings and values are resource ids, the reverse direction from layoutIds,
     * which maps resource ids to internal ids. Both tables list the same 123 layouts in the same
     * order.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(123);

    static {
      // Each key wraps the layout name as "layout/<name>_0", the same string the creator methods
      // compare against, so a tag accepted there is resolved here too. A key spelled any other way
      // would make getLayoutId return 0 for that layout.
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_pre_login_0", R.layout.activity_pre_login);
      sKeys.put("layout/artist_onboarding_fragment_0", R.layout.artist_onboarding_fragment);
      sKeys.put("layout/artist_onboarding_selected_item_0", R.layout.artist_onboarding_selected_item);
      sKeys.put("layout/dialog_custom_0", R.layout.dialog_custom);
      sKeys.put("layout/dialog_search_in_list_0", R.layout.dialog_search_in_list);
      sKeys.put("layout/double_select_options_fragment_0", R.layout.double_select_options_fragment);
      sKeys.put("layout/download_progress_button_0", R.layout.download_progress_button);
      sKeys.put("layout/episode_remaining_layout_0", R.layout.episode_remaining_layout);
      sKeys.put("layout/episode_seekbar_layout_0", R.layout.episode_seekbar_layout);
      sKeys.put("layout/fizy_image_cover_0", R.layout.fizy_image_cover);
      sKeys.put("layout/fr_view_title_subtitle_0", R.layout.fr_view_title_subtitle);
      sKeys.put("layout/fragment_account_static_content_0", R.layout.fragment_account_static_content);
      sKeys.put("layout/fragment_album_detail_0", R.layout.fragment_album_detail);
      sKeys.put("layout/fragment_album_songs_0", R.layout.fragment_album_songs);
      sKeys.put("layout/fragment_app_rater_0", R.layout.fragment_app_rater);
      sKeys.put("layout/fragment_artist_albums_0", R.layout.fragment_artist_albums);
      sKeys.put("layout/fragment_artist_appearson_album_0", R.layout.fragment_artist_appearson_album);
      sKeys.put("layout/fragment_artist_featured_albums_0", R.layout.fragment_artist_featured_albums);
      sKeys.put("layout/fragment_artist_main_0", R.layout.fragment_artist_main);
      sKeys.put("layout/fragment_artist_related_0", R.layout.fragment_artist_related);
      sKeys.put("layout/fragment_artist_song_list_0", R.layout.fragment_artist_song_list);
      sKeys.put("layout/fragment_artist_song_radios_0", R.layout.fragment_artist_song_radios);
      sKeys.put("layout/fragment_artist_songs_0", R.layout.fragment_artist_songs);
      sKeys.put("layout/fragment_artist_video_list_0", R.layout.fragment_artist_video_list);
      sKeys.put("layout/fragment_artist_videos_0", R.layout.fragment_artist_videos);
      sKeys.put("layout/fragment_car_mode_disable_0", R.layout.fragment_car_mode_disable);
      sKeys.put("layout/fragment_contact_us_v2_0", R.layout.fragment_contact_us_v2);
      sKeys.put("layout/fragment_editor_choice_videos_0", R.layout.fragment_editor_choice_videos);
      sKeys.put("layout/fragment_episode_detail_0", R.layout.fragment_episode_detail);
      sKeys.put("layout/fragment_help_0", R.layout.fragment_help);
      sKeys.put("layout/fragment_latest_listened_audiobooks_0", R.layout.fragment_latest_listened_audiobooks);
      sKeys.put("layout/fragment_latest_listened_list_0", R.layout.fragment_latest_listened_list);
      sKeys.put("layout/fragment_latest_listened_podcasts_0", R.layout.fragment_latest_listened_podcasts);
      sKeys.put("layout/fragment_latest_listened_song_0", R.layout.fragment_latest_listened_song);
      sKeys.put("layout/fragment_latest_watched_videos_0", R.layout.fragment_latest_watched_videos);
      sKeys.put("layout/fragment_moodmeter_0", R.layout.fragment_moodmeter);
      sKeys.put("layout/fragment_moodmeter_banner_0", R.layout.fragment_moodmeter_banner);
      sKeys.put("layout/fragment_moods_0", R.layout.fragment_moods);
      sKeys.put("layout/fragment_more_media_items_0", R.layout.fragment_more_media_items);
      sKeys.put("layout/fragment_my_albums_0", R.layout.fragment_my_albums);
      sKeys.put("layout/fragment_my_music_0", R.layout.fragment_my_music);
      sKeys.put("layout/fragment_myartists_0", R.layout.fragment_myartists);
      sKeys.put("layout/fragment_mylist_episodes_0", R.layout.fragment_mylist_episodes);
      sKeys.put("layout/fragment_mylist_podcasts_0", R.layout.fragment_mylist_podcasts);
      sKeys.put("layout/fragment_mylist_songs_0", R.layout.fragment_mylist_songs);
      sKeys.put("layout/fragment_mylist_videos_0", R.layout.fragment_mylist_videos);
      sKeys.put("layout/fragment_new_relase_video_0", R.layout.fragment_new_relase_video);
      sKeys.put("layout/fragment_offline_download_list_main_0", R.layout.fragment_offline_download_list_main);
      sKeys.put("layout/fragment_offline_lists_new_0", R.layout.fragment_offline_lists_new);
      sKeys.put("layout/fragment_other_albums_0", R.layout.fragment_other_albums);
      sKeys.put("layout/fragment_podcast_category_0", R.layout.fragment_podcast_category);
      sKeys.put("layout/fragment_podcast_detail_0", R.layout.fragment_podcast_detail);
      sKeys.put("layout/fragment_podcast_episode_0", R.layout.fragment_podcast_episode);
      sKeys.put("layout/fragment_podcast_more_0", R.layout.fragment_podcast_more);
      sKeys.put("layout/fragment_recently_watched_0", R.layout.fragment_recently_watched);
      sKeys.put("layout/fragment_search_in_list_0", R.layout.fragment_search_in_list);
      sKeys.put("layout/fragment_search_main_new_0", R.layout.fragment_search_main_new);
      sKeys.put("layout/fragment_songlist_detail_new_0", R.layout.fragment_songlist_detail_new);
      sKeys.put("layout/fragment_user_special_artist_radios_0", R.layout.fragment_user_special_artist_radios);
      sKeys.put("layout/fragment_user_special_radios_0", R.layout.fragment_user_special_radios);
      sKeys.put("layout/fragment_video_clips_monthly_0", R.layout.fragment_video_clips_monthly);
      sKeys.put("layout/fragment_video_list_0", R.layout.fragment_video_list);
      sKeys.put("layout/fragment_video_list_detail_new_0", R.layout.fragment_video_list_detail_new);
      sKeys.put("layout/fragment_video_themes_0", R.layout.fragment_video_themes);
      sKeys.put("layout/fragment_video_themes_detail_0", R.layout.fragment_video_themes_detail);
      sKeys.put("layout/instagram_share_layout_0", R.layout.instagram_share_layout);
      sKeys.put("layout/instagram_timeline_story_share_layout_0", R.layout.instagram_timeline_story_share_layout);
      sKeys.put("layout/layout_album_detail_info_0", R.layout.layout_album_detail_info);
      sKeys.put("layout/layout_checked_textview_0", R.layout.layout_checked_textview);
      sKeys.put("layout/layout_episode_item_0", R.layout.layout_episode_item);
      sKeys.put("layout/layout_fizy_toolbar_0", R.layout.layout_fizy_toolbar);
      sKeys.put("layout/layout_mood_0", R.layout.layout_mood);
      sKeys.put("layout/layout_podcast_category_item_0", R.layout.layout_podcast_category_item);
      sKeys.put("layout/layout_podcast_description_item_0", R.layout.layout_podcast_description_item);
      sKeys.put("layout/layout_podcast_last_episode_0", R.layout.layout_podcast_last_episode);
      sKeys.put("layout/layout_podcast_more_item_0", R.layout.layout_podcast_more_item);
      sKeys.put("layout/layout_podcast_trailer_0", R.layout.layout_podcast_trailer);
      sKeys.put("layout/layout_premium_warning_0", R.layout.layout_premium_warning);
      sKeys.put("layout/layout_songlist_detail_info_0", R.layout.layout_songlist_detail_info);
      sKeys.put("layout/layout_wave_item_0", R.layout.layout_wave_item);
      sKeys.put("layout/list_detail_filter_view_new_0", R.layout.list_detail_filter_view_new);
      sKeys.put("layout/list_detail_filter_view_podcast_0", R.layout.list_detail_filter_view_podcast);
      sKeys.put("layout/lyrics_share_0", R.layout.lyrics_share);
      sKeys.put("layout/media_item_view_0", R.layout.media_item_view);
      sKeys.put("layout/media_items_flow_view_0", R.layout.media_items_flow_view);
      sKeys.put("layout/offline_view_0", R.layout.offline_view);
      sKeys.put("layout/onboarding_artist_search_0", R.layout.onboarding_artist_search);
      sKeys.put("layout/onboarding_list_item_0", R.layout.onboarding_list_item);
      sKeys.put("layout/onboarding_main_container_0", R.layout.onboarding_main_container);
      sKeys.put("layout/onboarding_search_list_item_0", R.layout.onboarding_search_list_item);
      sKeys.put("layout/playlist_shuffle_play_button_0", R.layout.playlist_shuffle_play_button);
      sKeys.put("layout/popup_custom_0", R.layout.popup_custom);
      sKeys.put("layout/premium_pop_up_with_play_0", R.layout.premium_pop_up_with_play);
      sKeys.put("layout/premium_pop_up_without_play_0", R.layout.premium_pop_up_without_play);
      sKeys.put("layout/row_artist_appearson_0", R.layout.row_artist_appearson);
      sKeys.put("layout/row_followed_artist_0", R.layout.row_followed_artist);
      sKeys.put("layout/row_latest_listened_list_0", R.layout.row_latest_listened_list);
      sKeys.put("layout/row_linear_circle_item_0", R.layout.row_linear_circle_item);
      sKeys.put("layout/row_linear_video_0", R.layout.row_linear_video);
      sKeys.put("layout/row_list_song_suggestion_0", R.layout.row_list_song_suggestion);
      sKeys.put("layout/row_list_song_suggestion_like_0", R.layout.row_list_song_suggestion_like);
      sKeys.put("layout/row_list_song_with_image_0", R.layout.row_list_song_with_image);
      sKeys.put("layout/row_list_song_with_number_0", R.layout.row_list_song_with_number);
      sKeys.put("layout/row_list_song_with_number_and_image_0", R.layout.row_list_song_with_number_and_image);
      sKeys.put("layout/row_mood_0", R.layout.row_mood);
      sKeys.put("layout/row_most_popular_0", R.layout.row_most_popular);
      sKeys.put("layout/row_mylist_0", R.layout.row_mylist);
      sKeys.put("layout/row_mylist_new_0", R.layout.row_mylist_new);
      sKeys.put("layout/row_mymusic_selection_0", R.layout.row_mymusic_selection);
      sKeys.put("layout/row_playlist_linear_0", R.layout.row_playlist_linear);
      sKeys.put("layout/row_playlist_linear_large_0", R.layout.row_playlist_linear_large);
      sKeys.put("layout/row_playlist_radio_wave_linear_0", R.layout.row_playlist_radio_wave_linear);
      sKeys.put("layout/row_playlist_radio_wave_linear_large_0", R.layout.row_playlist_radio_wave_linear_large);
      sKeys.put("layout/row_search_in_list_0", R.layout.row_search_in_list);
      sKeys.put("layout/row_square_video_0", R.layout.row_square_video);
      sKeys.put("layout/row_theme_detail_0", R.layout.row_theme_detail);
      sKeys.put("layout/row_user_special_radios_0", R.layout.row_user_special_radios);
      sKeys.put("layout/row_video_theme_0", R.layout.row_video_theme);
      sKeys.put("layout/single_select_option_fragment_0", R.layout.single_select_option_fragment);
      sKeys.put("layout/suggestion_layout_footer_0", R.layout.suggestion_layout_footer);
      sKeys.put("layout/top_inner_notif_0", R.layout.top_inner_notif);
      // This last entry pairs with internal id 123 in layoutIds. A new layout needs an entry in
      // both tables, plus a case in the creator for its block if it has a binding class.
      sKeys.put("layout/view_no_response_0", R.layout.view_no_response);
    }
  }
}

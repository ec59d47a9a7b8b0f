/*
 * Returns the binding class for a data-binding layout id and its inflated root view, but only for
 * some internal ids. getDataBinder converts the incoming layout id to an internal number through
 * DataBinderMapperImpl.layoutIds and requires the root to carry a tag. It then sends ids 1 to 50,
 * 51 to 100 and 101 to 150 to one of three switch methods. Each case compares the tag string and
 * either constructs its binding or throws, while an id with no case falls out as null. The
 * multi-view, tag-lookup and BR-name overrides answer null or 0 for every input.
 */
package com.sysabex.gncplay;

import app.databinding.AlbumDetailFragmentBinding;
import app.databinding.ArtistAlbumBindingImpl;
import app.databinding.ArtistAlbumSectionBindingImpl;
import app.databinding.ArtistAppearsOnBinding;
import app.databinding.ArtistDetailBinding;
import app.databinding.CheckableItemBinding;
import app.databinding.CheckableItemBinding2;
import app.databinding.CircularCoverBinding;
import app.databinding.CollapsingListBinding;
import app.databinding.CollapsingSearchBindingImpl;
import app.databinding.ContactUsBinding2;
import app.databinding.ControlsBinding;
import app.databinding.CoverCardBinding3;
import app.databinding.CoverCardBindingImpl;
import app.databinding.CoverItemBindingImpl;
import app.databinding.CoverItemBindingImpl2;
import app.databinding.CoverItemBindingImpl3;
import app.databinding.CustomDialogBinding;
import app.databinding.EmptyStateBinding;
import app.databinding.EpisodeItemBinding2;
import app.databinding.FragmentMoodmeterBannerBinding;
import app.databinding.HomeFragmentBinding;
import app.databinding.LatestListenedBinding;
import app.databinding.LinearListsBinding;
import app.databinding.ListenedListBinding;
import app.databinding.ListPageBindingImpl;
import app.databinding.MediaFlowBinding3;
import app.databinding.MediaFlowBindingImpl;
import app.databinding.MediaItemBinding;
import app.databinding.MediaItemDetailBinding;
import app.databinding.MediaItemRowBindingImpl;
import app.databinding.MediaRowBinding;
import app.databinding.MiniPlayerBinding;
import app.databinding.MoodDetailBinding;
import app.databinding.MoodMeterFragmentBindingImpl;
import app.databinding.MoreMediaItemsBindingImpl;
import app.databinding.MostPopularSectionBinding;
import app.databinding.MyListBinding;
import app.databinding.MyListFragmentBinding;
import app.databinding.MyListTabsBinding;
import app.databinding.MyMusicBindingImpl;
import app.databinding.NavigationDrawerBinding2;
import app.databinding.PlaylistDetailBinding;
import app.databinding.PodcastCategoryFragmentBindingImpl;
import app.databinding.PodcastDetailBinding;
import app.databinding.PodcastDetailBinding2;
import app.databinding.PodcastListFragmentBinding;
import app.databinding.PopularListBindingImpl;
import app.databinding.PopularSectionBinding;
import app.databinding.ProgressRowBinding;
import app.databinding.RadioCardBinding;
import app.databinding.RadioCoverItemBinding;
import app.databinding.RadioItemBinding2;
import app.databinding.RadioItemBindingImpl;
import app.databinding.RadioSectionBinding;
import app.databinding.RadioSelectionBinding;
import app.databinding.RowListSongSuggestionLikeBinding;
import app.databinding.RowListSongWithImageBinding;
import app.databinding.SearchBinding;
import app.databinding.SearchInListBinding;
import app.databinding.SearchLayoutBinding;
import app.databinding.SearchListBindingImpl;
import app.databinding.SelectableItemBindingImpl;
import app.databinding.SongInfoBinding;
import app.databinding.SongItemBinding;
import app.databinding.SongListWithImageBinding;
import app.databinding.ToolbarListBindingImpl;
import app.databinding.ToolbarListButtonBinding;
import app.databinding.ToolbarRecyclerBindingImpl;
import app.databinding.TrackRowBinding2;
import app.databinding.TrackRowBindingImpl;
import app.databinding.VideoListDetailBindingImpl;
import app.databinding.WebViewBinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The entries of {@link DataBinderMapperImpl} whose binding classes are not in the build yet (they
 * hold view models, views and binding adapters of the ring: FizyToolbar, BindingAdapters, the view
 * models of app/album ...), moved here unchanged: their
 * cases keep their internal ids and tag checks, so DataBinderMapperImpl's numbering and comments
 * stay true. androidx.databinding.DataBinderMapperImpl adds this mapper by name: while this class
 * is not on the class path, DataBindingUtil answers null for these layouts; once every binding
 * below compiles, listing this file in the build maps them with no other change. To land one
 * binding before the others (e.g. NavigationDrawerBinding2 for activity_main, ProgressRowBinding
 * for activity_pre_login), move its case and its import back into DataBinderMapperImpl's
 * createLayoutBindings method of the same block (ids 1-50, 51-100, 101-150), unchanged.
 * Every binding left here is in a build list (databinding.txt), so this mapper is listed there and lands
 * with the ring; the cases whose bindings hold classes in no list moved on, unchanged, to PendingDataBinderMapper2.
 */
public class PendingDataBinderMapper extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // The case labels below test this internal number, not the layout id passed in, so a change to
    // DataBinderMapperImpl's table changes which case a layout reaches.
    int localizedLayoutId = DataBinderMapperImpl.layoutIds.get(layoutId);
    // Only positive internal ids are handled. Zero or a negative value skips straight to the null
    // return without reading the tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root without any tag is rejected here with a RuntimeException before any switch runs, so
      // every case method receives a non-null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division picks the block of fifty. For example, id 1 gives 0/50 = 0, id 50 gives
      // 49/50 = 0, id 51 gives 50/50 = 1, id 100 gives 99/50 = 1, and id 101 gives 100/50 = 2. Id
      // 151 or above gives 3 or more, which has no case and ends at the null return.
      switch((localizedLayoutId - 1) / 50) {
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
    // Reached for a non-positive internal id or a block above 2. The null result tells the caller
    // that this mapper has no binding for the layout.
    return null;
  }

  /** The moved cases of DataBinderMapperImpl.createLayoutBindings0 (internal ids 1 to 50), unchanged. */
  private final ViewDataBinding createLayoutBindings0(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    // Each label is an internal id from block 0. An id in this block without a label leaves the
    // switch and returns null instead of throwing.
    switch(internalId) {
      case 1: {
        // The root view's tag must equal the exact string "layout/<name>_0" for the layout that id
        // stands for. Any other tag value throws IllegalArgumentException instead of returning
        // null, so a view built from a different layout fails here and the mismatch is not passed
        // on. Calling equals on the literal keeps this check from throwing on the tag's side. A
        // null tag never reaches this point, because the caller has already rejected it.
        if("layout/activity_main_0".equals(tag)) {
          return new NavigationDrawerBinding2(bindingComponent, view);
        }
        // The message names the layout that was expected and prints the tag that was actually
        // found, so the wrong layout can be traced from the log.
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      // Internal id 2 also lands in block 0, because (2-1)/50 = 0. Its root must carry exactly the
      // activity_pre_login tag, or the exception below is thrown.
      case 2: {
        if("layout/activity_pre_login_0".equals(tag)) {
          // A new binding object is constructed on every call, because nothing here caches it.
          // Binding the same root twice therefore yields two separate instances.
          return new ProgressRowBinding(bindingComponent, view);
        }
        // IllegalArgumentException is unchecked and getDataBinder does not catch it, so it
        // propagates to whatever code asked for the binding.
        throw new IllegalArgumentException("The tag for activity_pre_login is invalid. Received: " + tag);
      }
      // Internal ids 3 and 4 have no case in this switch, so a layout mapped to either one reaches
      // the null return at the end.
      case 5: {
        if("layout/dialog_custom_0".equals(tag)) {
          return new CustomDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_custom is invalid. Received: " + tag);
      }
      // Internal ids 6 through 12 have no case here and return null rather than throwing.
      case 13: {
        if("layout/fragment_account_static_content_0".equals(tag)) {
          return new WebViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_static_content is invalid. Received: " + tag);
      }
      // Worked example: internal id 14 gives (14-1)/50 = 0, so it reaches this method. A root
      // tagged "layout/fragment_album_detail_0" then gets a new AlbumDetailFragmentBinding.
      case 14: {
        if("layout/fragment_album_detail_0".equals(tag)) {
          return new AlbumDetailFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_album_detail is invalid. Received: " + tag);
      }
      case 15: {
        if("layout/fragment_album_songs_0".equals(tag)) {
          return new MediaFlowBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_album_songs is invalid. Received: " + tag);
      }
      // Internal id 16 has no case in this switch and returns null.
      case 17: {
        if("layout/fragment_artist_albums_0".equals(tag)) {
          return new PopularListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_artist_albums is invalid. Received: " + tag);
      }
      // The tag is compared with String.equals. A tag object that is not a String fails the check,
      // even when its text is the same, and leads to the throw.
      case 18: {
        if("layout/fragment_artist_appearson_album_0".equals(tag)) {
          return new ArtistAppearsOnBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_artist_appearson_album is invalid. Received: " + tag);
      }
      case 19: {
        if("layout/fragment_artist_featured_albums_0".equals(tag)) {
          return new CoverCardBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_artist_featured_albums is invalid. Received: " + tag);
      }
      // bindingComponent is handed to the constructor exactly as received. This mapper neither
      // checks nor replaces it, so a null component reaches the binding unchanged.
      case 20: {
        if("layout/fragment_artist_main_0".equals(tag)) {
          return new ArtistDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_artist_main is invalid. Received: " + tag);
      }
      case 21: {
        if("layout/fragment_artist_related_0".equals(tag)) {
          return new ArtistAlbumBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_artist_related is invalid. Received: " + tag);
      }
      // The constructor receives the same root view whose tag was just checked, so the binding is
      // built over the view the caller inflated.
      case 22: {
        if("layout/fragment_artist_song_list_0".equals(tag)) {
          return new LinearListsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_artist_song_list is invalid. Received: " + tag);
      }
      case 23: {
        if("layout/fragment_artist_song_radios_0".equals(tag)) {
          return new ArtistAlbumSectionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_artist_song_radios is invalid. Received: " + tag);
      }
      case 24: {
        if("layout/fragment_artist_songs_0".equals(tag)) {
          return new MediaFlowBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_artist_songs is invalid. Received: " + tag);
      }
      case 25: {
        if("layout/fragment_artist_video_list_0".equals(tag)) {
          return new LatestListenedBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_artist_video_list is invalid. Received: " + tag);
      }
      case 26: {
        if("layout/fragment_artist_videos_0".equals(tag)) {
          return new ListPageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_artist_videos is invalid. Received: " + tag);
      }
      // Internal id 27 has no case in this switch and returns null.
      case 28: {
        if("layout/fragment_contact_us_v2_0".equals(tag)) {
          return new ContactUsBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contact_us_v2 is invalid. Received: " + tag);
      }
      // Internal id 29 has no case in this switch and returns null.
      case 30: {
        if("layout/fragment_episode_detail_0".equals(tag)) {
          return new PodcastDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_episode_detail is invalid. Received: " + tag);
      }
      case 31: {
        if("layout/fragment_help_0".equals(tag)) {
          return new MyListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_help is invalid. Received: " + tag);
      }
      case 32: {
        if("layout/fragment_latest_listened_audiobooks_0".equals(tag)) {
          return new ListenedListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_latest_listened_audiobooks is invalid. Received: " + tag);
      }
      case 33: {
        if("layout/fragment_latest_listened_list_0".equals(tag)) {
          return new ToolbarListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_latest_listened_list is invalid. Received: " + tag);
      }
      case 34: {
        if("layout/fragment_latest_listened_podcasts_0".equals(tag)) {
          return new ToolbarListButtonBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_latest_listened_podcasts is invalid. Received: " + tag);
      }
      case 35: {
        if("layout/fragment_latest_listened_song_0".equals(tag)) {
          return new SongListWithImageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_latest_listened_song is invalid. Received: " + tag);
      }
      case 36: {
        if("layout/fragment_latest_watched_videos_0".equals(tag)) {
          return new ToolbarRecyclerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_latest_watched_videos is invalid. Received: " + tag);
      }
      // Only this case links the tag string to the class it constructs. Renaming either the layout
      // or the binding class therefore means editing this pair together.
      case 37: {
        if("layout/fragment_moodmeter_0".equals(tag)) {
          return new MoodMeterFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_moodmeter is invalid. Received: " + tag);
      }
      case 38: {
        if("layout/fragment_moodmeter_banner_0".equals(tag)) {
          return new FragmentMoodmeterBannerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_moodmeter_banner is invalid. Received: " + tag);
      }
      case 39: {
        if("layout/fragment_moods_0".equals(tag)) {
          return new MoodDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_moods is invalid. Received: " + tag);
      }
      case 40: {
        if("layout/fragment_more_media_items_0".equals(tag)) {
          return new MoreMediaItemsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_more_media_items is invalid. Received: " + tag);
      }
      case 41: {
        if("layout/fragment_my_albums_0".equals(tag)) {
          return new SearchListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_albums is invalid. Received: " + tag);
      }
      case 42: {
        if("layout/fragment_my_music_0".equals(tag)) {
          return new MyMusicBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_music is invalid. Received: " + tag);
      }
      case 43: {
        if("layout/fragment_myartists_0".equals(tag)) {
          return new SearchLayoutBinding(bindingComponent, view);
        }
        // String concatenation converts the tag with String.valueOf, so the message shows the
        // tag's text even when the tag is not a String.
        throw new IllegalArgumentException("The tag for fragment_myartists is invalid. Received: " + tag);
      }
      case 44: {
        if("layout/fragment_mylist_episodes_0".equals(tag)) {
          return new SearchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mylist_episodes is invalid. Received: " + tag);
      }
      case 45: {
        if("layout/fragment_mylist_podcasts_0".equals(tag)) {
          return new CollapsingSearchBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mylist_podcasts is invalid. Received: " + tag);
      }
      case 46: {
        if("layout/fragment_mylist_songs_0".equals(tag)) {
          return new MyListFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mylist_songs is invalid. Received: " + tag);
      }
      case 47: {
        if("layout/fragment_mylist_videos_0".equals(tag)) {
          return new CollapsingListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mylist_videos is invalid. Received: " + tag);
      }
      // Internal id 48 has no case here, and neither does 50, the last id of this block.
      case 49: {
        if("layout/fragment_offline_download_list_main_0".equals(tag)) {
          return new MyListTabsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_offline_download_list_main is invalid. Received: " + tag);
      }
    }
    // Reached for ids 3, 4, 6 to 12, 16, 27, 29, 48 and 50, the labels this block lacks.
    return null;
  }

  /** The moved cases of DataBinderMapperImpl.createLayoutBindings1 (internal ids 51 to 100), unchanged. */
  private final ViewDataBinding createLayoutBindings1(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    // Each label is an internal id from block 1. Ids in this range without a label return null.
    switch(internalId) {
      // Internal id 51 is the first id of block 1, because (51-1)/50 = 1. It therefore reaches
      // this method, not createLayoutBindings0.
      case 51: {
        if("layout/fragment_other_albums_0".equals(tag)) {
          return new MostPopularSectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_other_albums is invalid. Received: " + tag);
      }
      case 52: {
        if("layout/fragment_podcast_category_0".equals(tag)) {
          return new PodcastCategoryFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_podcast_category is invalid. Received: " + tag);
      }
      case 53: {
        if("layout/fragment_podcast_detail_0".equals(tag)) {
          return new PodcastListFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_podcast_detail is invalid. Received: " + tag);
      }
      // Internal ids 54, 55 and 56 have no case here and return null.
      case 57: {
        if("layout/fragment_search_in_list_0".equals(tag)) {
          return new SearchInListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_in_list is invalid. Received: " + tag);
      }
      // Internal id 58 has no case in this switch and returns null.
      case 59: {
        if("layout/fragment_songlist_detail_new_0".equals(tag)) {
          return new PlaylistDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_songlist_detail_new is invalid. Received: " + tag);
      }
      case 60: {
        if("layout/fragment_user_special_artist_radios_0".equals(tag)) {
          return new PopularSectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_special_artist_radios is invalid. Received: " + tag);
      }
      case 61: {
        if("layout/fragment_user_special_radios_0".equals(tag)) {
          return new RadioSectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_special_radios is invalid. Received: " + tag);
      }
      // Internal id 62 has no case in this switch and returns null.
      case 63: {
        if("layout/fragment_video_list_0".equals(tag)) {
          return new HomeFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_list is invalid. Received: " + tag);
      }
      case 64: {
        if("layout/fragment_video_list_detail_new_0".equals(tag)) {
          return new VideoListDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_list_detail_new is invalid. Received: " + tag);
      }
      // Internal ids 65 through 69 have no case here and return null.
      case 70: {
        if("layout/layout_checked_textview_0".equals(tag)) {
          return new CheckableItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_checked_textview is invalid. Received: " + tag);
      }
      case 71: {
        if("layout/layout_episode_item_0".equals(tag)) {
          return new EpisodeItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_episode_item is invalid. Received: " + tag);
      }
      // Internal ids 72, 73 and 74 have no case here and return null.
      case 75: {
        if("layout/layout_podcast_description_item_0".equals(tag)) {
          return new PodcastDetailBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_podcast_description_item is invalid. Received: " + tag);
      }
      // Internal ids 76 through 86 have no case here and return null.
      case 87: {
        if("layout/offline_view_0".equals(tag)) {
          return new EmptyStateBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for offline_view is invalid. Received: " + tag);
      }
      // Internal ids 88 through 92 have no case here and return null.
      case 93: {
        if("layout/popup_custom_0".equals(tag)) {
          return new MediaItemDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for popup_custom is invalid. Received: " + tag);
      }
      // Internal ids 94 and 95 have no case here and return null.
      case 96: {
        if("layout/row_artist_appearson_0".equals(tag)) {
          return new CoverCardBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_artist_appearson is invalid. Received: " + tag);
      }
      case 97: {
        if("layout/row_followed_artist_0".equals(tag)) {
          return new CoverItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_followed_artist is invalid. Received: " + tag);
      }
      case 98: {
        if("layout/row_latest_listened_list_0".equals(tag)) {
          return new MiniPlayerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_latest_listened_list is invalid. Received: " + tag);
      }
      case 99: {
        if("layout/row_linear_circle_item_0".equals(tag)) {
          return new MediaItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_linear_circle_item is invalid. Received: " + tag);
      }
      // Internal id 100 is the last of block 1, since (100-1)/50 = 1. Id 101 is routed to
      // createLayoutBindings2 instead.
      case 100: {
        if("layout/row_linear_video_0".equals(tag)) {
          return new MediaItemRowBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_linear_video is invalid. Received: " + tag);
      }
    }
    // Reached for ids 54 to 56, 58, 62, 65 to 69, 72 to 74, 76 to 86, 88 to 92, 94 and 95.
    return null;
  }

  /** The moved cases of DataBinderMapperImpl.createLayoutBindings2 (internal ids 101 to 150), unchanged. */
  private final ViewDataBinding createLayoutBindings2(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    // Each label is an internal id from block 2. Ids in this range without a label return null.
    switch(internalId) {
      // Internal id 101 is the first id of block 2, because (101-1)/50 = 2.
      case 101: {
        if("layout/row_list_song_suggestion_0".equals(tag)) {
          return new SongItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_list_song_suggestion is invalid. Received: " + tag);
      }
      case 102: {
        if("layout/row_list_song_suggestion_like_0".equals(tag)) {
          return new RowListSongSuggestionLikeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_list_song_suggestion_like is invalid. Received: " + tag);
      }
      case 103: {
        if("layout/row_list_song_with_image_0".equals(tag)) {
          return new RowListSongWithImageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_list_song_with_image is invalid. Received: " + tag);
      }
      case 104: {
        if("layout/row_list_song_with_number_0".equals(tag)) {
          return new CheckableItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_list_song_with_number is invalid. Received: " + tag);
      }
      case 105: {
        if("layout/row_list_song_with_number_and_image_0".equals(tag)) {
          return new SelectableItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_list_song_with_number_and_image is invalid. Received: " + tag);
      }
      // Worked example: internal id 106 gives 105/50 = 2, so it is routed here. A root tagged
      // "layout/row_mood_0" then gets a new CircularCoverBinding.
      case 106: {
        if("layout/row_mood_0".equals(tag)) {
          return new CircularCoverBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_mood is invalid. Received: " + tag);
      }
      case 107: {
        if("layout/row_most_popular_0".equals(tag)) {
          return new CoverItemBindingImpl2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_most_popular is invalid. Received: " + tag);
      }
      case 108: {
        if("layout/row_mylist_0".equals(tag)) {
          return new TrackRowBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_mylist is invalid. Received: " + tag);
      }
      // Internal ids 109 and 110 have no case here and return null.
      case 111: {
        if("layout/row_playlist_linear_0".equals(tag)) {
          return new RadioCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_playlist_linear is invalid. Received: " + tag);
      }
      case 112: {
        if("layout/row_playlist_linear_large_0".equals(tag)) {
          return new RadioCoverItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_playlist_linear_large is invalid. Received: " + tag);
      }
      case 113: {
        if("layout/row_playlist_radio_wave_linear_0".equals(tag)) {
          return new RadioItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_playlist_radio_wave_linear is invalid. Received: " + tag);
      }
      case 114: {
        if("layout/row_playlist_radio_wave_linear_large_0".equals(tag)) {
          return new RadioSelectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_playlist_radio_wave_linear_large is invalid. Received: " + tag);
      }
      case 115: {
        if("layout/row_search_in_list_0".equals(tag)) {
          return new SongInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_search_in_list is invalid. Received: " + tag);
      }
      case 116: {
        if("layout/row_square_video_0".equals(tag)) {
          return new TrackRowBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_square_video is invalid. Received: " + tag);
      }
      case 117: {
        if("layout/row_theme_detail_0".equals(tag)) {
          return new CoverItemBindingImpl3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_theme_detail is invalid. Received: " + tag);
      }
      case 118: {
        if("layout/row_user_special_radios_0".equals(tag)) {
          return new RadioItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_user_special_radios is invalid. Received: " + tag);
      }
      case 119: {
        if("layout/row_video_theme_0".equals(tag)) {
          return new MediaRowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_video_theme is invalid. Received: " + tag);
      }
      // Internal ids 120 and 121 have no case here and return null.
      case 122: {
        if("layout/top_inner_notif_0".equals(tag)) {
          return new ControlsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for top_inner_notif is invalid. Received: " + tag);
      }
    }
    // Reached for ids 109, 110, 120, 121 and 123 through 150. Ids of 151 or more never arrive
    // here, because getDataBinder has no case for block 3.
    return null;
  }

  /** No layout of this mapper is bound from several root views. */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null is returned for any array of views and any layout id, so a layout inflated with several
    // roots gets no binding from this mapper.
    return null;
  }

  /** The tags of these layouts are DataBinderMapperImpl's. */
  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for every tag, so resolving a tag string to a layout id never succeeds through
    // this mapper.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Every BR id gets null, so no binding-variable name is resolved through this mapper.
    return null;
  }
}

/*
 * Maps the layout ids of the rows in LAYOUTS to their bindings, found by class name and built by
 * reflection. The static block derives both lookups from the one table: layoutIds gives each
 * layout its row number plus one, and tags gives each "layout/<name>_0" its layout id, so adding a
 * row keeps all three in step. getDataBinder checks the root tag against the row's name before
 * building the binding.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.R;

import java.util.HashMap;

/**
 * The mapper of the layouts of the view-based screens (the search tabs, the radio, TV channel,
 * download and video list screens, the mini player) and of the older video list page
 * (VideoListDetailFragment): a layout id gives the binding made for its root view once the root's
 * tag names that layout, as databinding.DataBinderMapperImpl does.
 * androidx.databinding.DataBinderMapperImpl adds it.
 */
public class DataBinderMapperViewScreens extends DataBinderMapper {
  // layout, its name, binding class
  private static final Object[][] LAYOUTS = {
    {R.layout.fragment_search_albums, "fragment_search_albums", "com.sysabex.gncplay.databinding.FragmentSearchAlbumsBinding"},
    {R.layout.fragment_search_artists, "fragment_search_artists", "com.sysabex.gncplay.databinding.FragmentSearchArtistsBinding"},
    {R.layout.fragment_search_lists, "fragment_search_lists", "com.sysabex.gncplay.databinding.FragmentSearchListsBinding"},
    {R.layout.fragment_search_songs, "fragment_search_songs", "com.sysabex.gncplay.databinding.FragmentSearchSongsBinding"},
    {R.layout.fragment_search_videos, "fragment_search_videos", "com.sysabex.gncplay.databinding.FragmentSearchVideosBinding"},
    {R.layout.fragment_search_video_lists, "fragment_search_video_lists", "com.sysabex.gncplay.databinding.FragmentSearchVideoListsBinding"},
    {R.layout.row_search_media_list, "row_search_media_list", "app.databinding.SongInfoBinding"},
    {R.layout.fragment_radio, "fragment_radio", "com.sysabex.gncplay.databinding.FragmentRadioBinding"},
    {R.layout.fragment_radio_fav, "fragment_radio_fav", "com.sysabex.gncplay.databinding.FragmentRadioFavBinding"},
    {R.layout.fragment_radio_playlist, "fragment_radio_playlist", "com.sysabex.gncplay.databinding.FragmentRadioPlaylistBinding"},
    {R.layout.fragment_tvchannels, "fragment_tvchannels", "com.sysabex.gncplay.databinding.TvChannelsFragmentBinding"},
    {R.layout.fragment_archive_downloaded_songs, "fragment_archive_downloaded_songs", "databinding.FragmentArchiveDownloadedSongsBinding"},
    {R.layout.fragment_archive_download_history, "fragment_archive_download_history", "com.sysabex.gncplay.databinding.FragmentArchiveDownloadHistoryBinding"},
    {R.layout.fragment_mini_player, "fragment_mini_player", "com.sysabex.gncplay.databinding.FragmentMiniPlayerBinding"},
    {R.layout.fragment_video_list_detail, "fragment_video_list_detail", "com.sysabex.gncplay.databinding.FragmentVideoListDetailBinding"},
    {R.layout.header_video_list_detail, "header_video_list_detail", "com.sysabex.gncplay.databinding.HeaderVideoListDetailBinding"},
  };

  /**
   * Row numbers are stored plus one because SparseIntArray.get answers 0 for a missing layout.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray();
  private static final HashMap<String, Integer> tags = new HashMap<>();

  static {
    for (int i = 0; i < LAYOUTS.length; i++) {
      // Row 0, fragment_search_albums, is stored as 1 with tag "layout/fragment_search_albums_0";
      // a layout listed twice keeps its last row, since put overwrites.
      layoutIds.put((Integer) LAYOUTS[i][0], i + 1);
      tags.put("layout/" + LAYOUTS[i][1] + "_0", (Integer) LAYOUTS[i][0]);
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int index = layoutIds.get(layoutId);
    // A layout id not in the table gives 0 and answers null.
    if (index <= 0) {
      return null;
    }
    String name = (String) LAYOUTS[index - 1][1];
    String binding = (String) LAYOUTS[index - 1][2];
    Object tag = view.getTag();
    // A null tag fails here as IllegalArgumentException reading "Received: null", since equals on
    // the expected string is false for null.
    if (!("layout/" + name + "_0").equals(tag)) {
      throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
    }
    // Unlike databinding.DataBinderMapperImpl, a binding class absent from the build is not
    // answered with null: ClassNotFoundException is a ReflectiveOperationException and ends as
    // IllegalStateException, just as a missing (DataBindingComponent, View) constructor does.
    try {
      return (ViewDataBinding) Class.forName(binding).getConstructor(DataBindingComponent.class, View.class)
          .newInstance(bindingComponent, view);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create " + binding + " for " + name, e);
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Only the first view is bound; null or no views answer null.
    if (views == null || views.length == 0) {
      return null;
    }
    return getDataBinder(bindingComponent, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0.
    Integer id = tag == null ? null : tags.get(tag);
    return id == null ? 0 : id;
  }

  /**
   * No variable-id names are kept here, so every id answers null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}

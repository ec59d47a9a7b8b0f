/*
 * Maps layout resource ids to bindings for the layouts listed here. getDataBinder turns a layout
 * id into an internal index 1..25 through layoutIds, checks that the root view's tag reads
 * "layout/<name>_0" for the name at that index in LAYOUT_NAMES, loads the class named at the same
 * index in BINDINGS and builds it through its public (DataBindingComponent, View) constructor.
 * getLayoutId goes the other way, from a root tag to the layout id, through InnerLayoutIdLookup.
 * layoutIds, BINDINGS and LAYOUT_NAMES are tied only by position, so a layout added to one must go
 * into the other two at the matching place, and its tag into sKeys.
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
 * The mapper of the layouts whose bindings the screens import from the binding packages databinding,
 * binding and com.sysabex.gncplay.databinding (their layouts are not in the app's mapper,
 * com.sysabex.gncplay.DataBinderMapperImpl): a layout id gives the binding made for its root view
 * once the root's tag names that layout, as the generated mappers do. The binding classes are
 * named, not referenced, so this mapper compiles while some of them wait for the classes they hold:
 * a layout whose binding class is not in the build answers null, like a layout no mapper lists.
 * androidx.databinding.DataBinderMapperImpl adds it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get answers 0 for an unknown key, so internal ids start at 1 and 0 means the
   * layout is not listed here.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(25);

  static {
    layoutIds.put(R.layout.fragment_account_list_new, 1);
    layoutIds.put(R.layout.data_saver, 2);
    layoutIds.put(R.layout.fragment_account_user_settings, 3);
    layoutIds.put(R.layout.fragment_account_packages_new, 4);
    layoutIds.put(R.layout.fragment_account_new, 5);
    layoutIds.put(R.layout.fragment_fizy_list, 6);
    layoutIds.put(R.layout.fragment_maxi_player, 7);
    layoutIds.put(R.layout.fragment_search_youtube, 8);
    layoutIds.put(R.layout.fragment_youtube_player_container, 9);
    layoutIds.put(R.layout.fragment_datacap, 10);
    layoutIds.put(R.layout.fragment_search_episodes, 11);
    layoutIds.put(R.layout.fragment_search_podcasts, 12);
    layoutIds.put(R.layout.fragment_artist_biography, 13);
    layoutIds.put(R.layout.fragment_offline_lists, 14);
    layoutIds.put(R.layout.fragment_packages, 15);
    layoutIds.put(R.layout.fragment_packages_list, 16);
    layoutIds.put(R.layout.fragment_package_detail, 17);
    layoutIds.put(R.layout.fragment_otp, 18);
    layoutIds.put(R.layout.fragment_agreement, 19);
    layoutIds.put(R.layout.fragment_contact_us, 20);
    layoutIds.put(R.layout.fragment_profil, 21);
    layoutIds.put(R.layout.fragment_generate_profil, 22);
    // Example: fragment_album_release_radar_all gets 23, so its name is LAYOUT_NAMES[22] and its
    // binding is BINDINGS[22], databinding.AlbumReleaseRadarAllBinding, whose public constructor
    // takes a DataBindingComponent and the root view as the lookup needs.
    layoutIds.put(R.layout.fragment_album_release_radar_all, 23);
    layoutIds.put(R.layout.fragment_hot_albums, 24);
    layoutIds.put(R.layout.fragment_discover_user_recently_listened_playlist, 25);
  }

  // the binding class and the layout name of internal id i + 1
  private static final String[] BINDINGS = {
    "binding.AccountListBinding",
    "databinding.DataSaverBinding",
    "binding.OtherSettingsBinding",
    "databinding.FragmentAccountPackagesNewBinding",
    "binding.FragmentAccountNewBinding",
    "databinding.FizyListBinding",
    "com.sysabex.gncplay.databinding.FragmentMaxiPlayerBinding",
    "com.sysabex.gncplay.databinding.SearchYoutubeBinding",
    "com.sysabex.gncplay.databinding.YoutubePlayerBinding",
    "com.sysabex.gncplay.databinding.DataCapFragmentBinding",
    "com.sysabex.gncplay.databinding.SearchEpisodesBinding",
    "com.sysabex.gncplay.databinding.FragmentSearchPodcastsBinding",
    "databinding.FragmentArtistBiographyBinding",
    "com.sysabex.gncplay.databinding.OfflineListFragmentBinding",
    "com.sysabex.gncplay.databinding.PackagesFragmentBinding",
    "com.sysabex.gncplay.databinding.PackagesListFragmentBinding",
    "com.sysabex.gncplay.databinding.PackageDetailFragmentBinding",
    "com.sysabex.gncplay.databinding.PackageOtpFragmentBinding",
    "com.sysabex.gncplay.databinding.FragmentAgreementBinding",
    "com.sysabex.gncplay.databinding.ContactUsBinding",
    "com.sysabex.gncplay.databinding.FragmentProfilBinding",
    "com.sysabex.gncplay.databinding.FragmentGenerateProfilBinding",
    "databinding.AlbumReleaseRadarAllBinding",
    "com.sysabex.gncplay.databinding.FragmentHotAlbumsBinding",
    "com.sysabex.gncplay.databinding.DiscoverRecentlyListenedBinding",
  };

  /**
   * Entry i is the layout name whose tag is checked for internal id i + 1; it must stay in step
   * with BINDINGS.
   */
  private static final String[] LAYOUT_NAMES = {
    "fragment_account_list_new",
    "data_saver",
    "fragment_account_user_settings",
    "fragment_account_packages_new",
    "fragment_account_new",
    "fragment_fizy_list",
    "fragment_maxi_player",
    "fragment_search_youtube",
    "fragment_youtube_player_container",
    "fragment_datacap",
    "fragment_search_episodes",
    "fragment_search_podcasts",
    "fragment_artist_biography",
    "fragment_offline_lists",
    "fragment_packages",
    "fragment_packages_list",
    "fragment_package_detail",
    "fragment_otp",
    "fragment_agreement",
    "fragment_contact_us",
    "fragment_profil",
    "fragment_generate_profil",
    "fragment_album_release_radar_all",
    "fragment_hot_albums",
    "fragment_discover_user_recently_listened_playlist",
  };

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layout id this mapper does not list yields 0 and the method answers null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId <= 0) {
      return null;
    }
    // Unlike a wrong tag, which gives IllegalArgumentException, a missing tag ends in a plain
    // RuntimeException.
    final Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    String layoutName = LAYOUT_NAMES[localizedLayoutId - 1];
    // For fragment_otp the root must carry the tag "layout/fragment_otp_0"; any other tag, such as
    // one from a different layout, is refused before a binding is built.
    if (!("layout/" + layoutName + "_0").equals(tag)) {
      throw new IllegalArgumentException("The tag for " + layoutName + " is invalid. Received: " + tag);
    }
    // The tag check comes before this, so a root with a bad tag still throws even when its binding
    // class is absent.
    Class<?> bindingClass;
    try {
      bindingClass = Class.forName(BINDINGS[localizedLayoutId - 1]);
    } catch (ClassNotFoundException e) {
      return null;
    }
    try {
      // Needs a public constructor taking exactly (DataBindingComponent, View); a missing
      // constructor, or an exception thrown inside it such as a failed view cast, arrives as a
      // ReflectiveOperationException, the latter wrapped in InvocationTargetException.
      return (ViewDataBinding) bindingClass.getConstructor(DataBindingComponent.class, View.class)
          .newInstance(bindingComponent, view);
    } catch (ReflectiveOperationException e) {
      // The cause is kept so the constructor's own exception stays visible in the stack trace.
      throw new IllegalStateException("Cannot create " + bindingClass.getName() + " for " + layoutName, e);
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Only the first view is used; a null or empty array answers null rather than throwing.
    if (views == null || views.length == 0) {
      return null;
    }
    return getDataBinder(bindingComponent, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both answer 0, the value for a tag this mapper does not know.
    if (tag == null) {
      return 0;
    }
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  /**
   * This mapper names no variable ids, so every id answers null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * Kept in a nested class so the tag map is filled by that class's static initializer on the
   * first getLayoutId call, not when the mapper loads.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(25);

    static {
      // Each key is the root tag getDataBinder checks, "layout/" + name + "_0", mapped to the
      // layout id that layoutIds turns into the internal index.
      sKeys.put("layout/fragment_account_list_new_0", R.layout.fragment_account_list_new);
      sKeys.put("layout/data_saver_0", R.layout.data_saver);
      sKeys.put("layout/fragment_account_user_settings_0", R.layout.fragment_account_user_settings);
      sKeys.put("layout/fragment_account_packages_new_0", R.layout.fragment_account_packages_new);
      sKeys.put("layout/fragment_account_new_0", R.layout.fragment_account_new);
      sKeys.put("layout/fragment_fizy_list_0", R.layout.fragment_fizy_list);
      sKeys.put("layout/fragment_maxi_player_0", R.layout.fragment_maxi_player);
      sKeys.put("layout/fragment_search_youtube_0", R.layout.fragment_search_youtube);
      sKeys.put("layout/fragment_youtube_player_container_0", R.layout.fragment_youtube_player_container);
      sKeys.put("layout/fragment_datacap_0", R.layout.fragment_datacap);
      sKeys.put("layout/fragment_search_episodes_0", R.layout.fragment_search_episodes);
      sKeys.put("layout/fragment_search_podcasts_0", R.layout.fragment_search_podcasts);
      sKeys.put("layout/fragment_artist_biography_0", R.layout.fragment_artist_biography);
      sKeys.put("layout/fragment_offline_lists_0", R.layout.fragment_offline_lists);
      sKeys.put("layout/fragment_packages_0", R.layout.fragment_packages);
      sKeys.put("layout/fragment_packages_list_0", R.layout.fragment_packages_list);
      sKeys.put("layout/fragment_package_detail_0", R.layout.fragment_package_detail);
      sKeys.put("layout/fragment_otp_0", R.layout.fragment_otp);
      sKeys.put("layout/fragment_agreement_0", R.layout.fragment_agreement);
      sKeys.put("layout/fragment_contact_us_0", R.layout.fragment_contact_us);
      sKeys.put("layout/fragment_profil_0", R.layout.fragment_profil);
      sKeys.put("layout/fragment_generate_profil_0", R.layout.fragment_generate_profil);
      sKeys.put("layout/fragment_album_release_radar_all_0", R.layout.fragment_album_release_radar_all);
      sKeys.put("layout/fragment_hot_albums_0", R.layout.fragment_hot_albums);
      sKeys.put("layout/fragment_discover_user_recently_listened_playlist_0", R.layout.fragment_discover_user_recently_listened_playlist);
    }
  }
}

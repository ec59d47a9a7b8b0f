/*
 * Resolves Android layouts to view bindings, and binding-resource ids to property names, through
 * three fixed lookups. The first maps a layout tag string to an R.layout id, the second maps an
 * R.layout id plus a view to a binding object, and the third maps an integer id to a name in a
 * static string table. getLayoutId returns R.layout constants of the same kind that getDataBinder
 * switches on, so a tag resolved by the first can be passed straight to the second. No lookup
 * keeps instance state; the only shared data is the static name array, which is read by index.
 * Unmatched input ends in a sentinel: 0 for tags, and null for binders and out-of-range ids.
 */
package android.databinding;

import android.view.View;

/**
 * The class is package-private, so only types in android.databinding can reach it, even though its
 * constructor is public. No method reads or writes an instance field, so one instance can serve
 * repeated calls in any order.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 19;
  public DataBinderMapper() {
  }
  /**
   * Picks the binding for one inflated layout by switching on layoutId. It passes the same view
   * and bindingComponent to a static a(...) call on the class paired with that layout and returns
   * that call's result directly. The view goes in as the first argument and the component as the
   * second, the reverse of this method's own parameter order. This method does no null checks of
   * its own, so what a null view or component does depends wholly on the called method.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Java requires each case label to be a compile-time constant and all labels in one switch to
    // be distinct. This switch therefore compiles only while each R.layout field used here is a
    // static final int and no two of them share a value. A layout that gets no case here is
    // answered with null, so a new bound layout needs both its resource and a case in this switch.
    switch(layoutId) {
                // Cases here run in alphabetical order of layout name, but the paired class names
                // do not, so a new entry cannot be placed or checked by position. For example,
                // activity_main goes to al while activity_pre_login, just below, goes to bh.
                case com.sysabex.gncplay.R.layout.activity_main: {
          // The call's result is returned unchanged as a ViewDataBinding, so each paired class's
          // a(...) must return ViewDataBinding or a subtype for its branch to compile.
          return com.sysabex.gncplay.a.al.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.activity_pre_login: {
          return com.sysabex.gncplay.a.bh.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.dialog_custom: {
          return com.sysabex.gncplay.a.r.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.dialog_more_options: {
          return com.sysabex.gncplay.a.aq.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.dialog_onboarding: {
          return com.sysabex.gncplay.a.bb.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.dialog_search_in_list: {
          return com.sysabex.gncplay.a.cl.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.footer_download_history_docked: {
          return com.sysabex.gncplay.a.w.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_account: {
          // fragment_account is paired with a_2, and row_account_other further down is paired with
          // b_2; those suffixed names are the class names as they stand, so keep them exactly as
          // written when editing.
          return com.sysabex.gncplay.a.a_2.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_account_packages: {
          return com.sysabex.gncplay.a.c.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_account_static_content: {
          return com.sysabex.gncplay.a.e.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_agreement: {
          return com.sysabex.gncplay.a.f.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_archive_download_history: {
          return com.sysabex.gncplay.a.j.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_archive_downloaded_songs: {
          return com.sysabex.gncplay.a.t.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_archive_latest_listened: {
          return com.sysabex.gncplay.a.i.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_archive_main: {
          return com.sysabex.gncplay.a.h.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_artist_albums: {
          return com.sysabex.gncplay.a.x.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_artist_biography: {
          return com.sysabex.gncplay.a.k.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_artist_main: {
          return com.sysabex.gncplay.a.l.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_artist_song_list: {
          return com.sysabex.gncplay.a.m.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_artist_songs: {
          return com.sysabex.gncplay.a.y.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_artist_video_list: {
          return com.sysabex.gncplay.a.o.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_artist_videos: {
          return com.sysabex.gncplay.a.n.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_contact_us: {
          return com.sysabex.gncplay.a.z.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_current_list: {
          return com.sysabex.gncplay.a.q.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_editor_choice_videos: {
          return com.sysabex.gncplay.a.u.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_fizy_list: {
          return com.sysabex.gncplay.a.v.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_help: {
          return com.sysabex.gncplay.a.ab.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_hot_albums: {
          return com.sysabex.gncplay.a.ac.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_latest_listened_list: {
          return com.sysabex.gncplay.a.ad.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_latest_listened_song: {
          return com.sysabex.gncplay.a.ae.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_latest_watched_videos: {
          return com.sysabex.gncplay.a.ak.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_maxi_player: {
          return com.sysabex.gncplay.a.am.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_mini_player: {
          return com.sysabex.gncplay.a.ao.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_moods: {
          return com.sysabex.gncplay.a.ap.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_most_popular: {
          return com.sysabex.gncplay.a.af.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_my_music: {
          return com.sysabex.gncplay.a.au.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_mylist: {
          return com.sysabex.gncplay.a.ar.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_mylist_songs: {
          return com.sysabex.gncplay.a.as.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_mylist_videos: {
          return com.sysabex.gncplay.a.at.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_new_relase_foreign_video: {
          return com.sysabex.gncplay.a.aw.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_new_relase_local_video: {
          return com.sysabex.gncplay.a.ax.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_new_releases: {
          return com.sysabex.gncplay.a.ay.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_offline_download_list_main: {
          return com.sysabex.gncplay.a.az.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_offline_lists: {
          return com.sysabex.gncplay.a.ba.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_otp: {
          return com.sysabex.gncplay.a.bc.a(view, bindingComponent);
        }
        // fragment_package_detail and fragment_packages sit next to each other but point to be and
        // bd respectively, the reverse of their case order. Swapping the two calls would still
        // compile, because both have the same shape, and would hand each layout the other's class.
        case com.sysabex.gncplay.R.layout.fragment_package_detail: {
          return com.sysabex.gncplay.a.be.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_packages: {
          return com.sysabex.gncplay.a.bd.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_packages_list: {
          return com.sysabex.gncplay.a.bf.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_player_album_item: {
          return com.sysabex.gncplay.a.g.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_promo: {
          return com.sysabex.gncplay.a.bi.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_radio: {
          return com.sysabex.gncplay.a.bj.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_radio_fav: {
          return com.sysabex.gncplay.a.bk.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_radio_list: {
          return com.sysabex.gncplay.a.bl.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_search_albums: {
          return com.sysabex.gncplay.a.ci.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_search_artists: {
          return com.sysabex.gncplay.a.cj.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_search_in_list: {
          return com.sysabex.gncplay.a.ck.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_search_lists: {
          return com.sysabex.gncplay.a.cm.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_search_main: {
          return com.sysabex.gncplay.a.cn.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_search_songs: {
          return com.sysabex.gncplay.a.co.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_search_video_lists: {
          return com.sysabex.gncplay.a.cq.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_search_videos: {
          return com.sysabex.gncplay.a.cp.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_selections: {
          return com.sysabex.gncplay.a.cr.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_showcase: {
          return com.sysabex.gncplay.a.cs.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_showcase_item: {
          return com.sysabex.gncplay.a.ct.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_song_list_detail: {
          return com.sysabex.gncplay.a.aa.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_sound_and_offline_settings: {
          return com.sysabex.gncplay.a.cu.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_themes: {
          return com.sysabex.gncplay.a.ag.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_themes_detail: {
          return com.sysabex.gncplay.a.cv.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_video_clips_monthly: {
          return com.sysabex.gncplay.a.ah.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_video_list: {
          return com.sysabex.gncplay.a.cw.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_video_list_detail: {
          return com.sysabex.gncplay.a.ai.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_video_themes: {
          return com.sysabex.gncplay.a.aj.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.fragment_video_themes_detail: {
          return com.sysabex.gncplay.a.cx.a(view, bindingComponent);
        }
        // popup_custom and dialog_custom share a suffix but map to s and r, which sit far apart in
        // this switch, so check such pairs by layout name rather than by neighbouring entries.
        case com.sysabex.gncplay.R.layout.popup_custom: {
          return com.sysabex.gncplay.a.s.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.row_account_other: {
          return com.sysabex.gncplay.a.b_2.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.row_account_package: {
          return com.sysabex.gncplay.a.d.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.row_current_list: {
          return com.sysabex.gncplay.a.bm.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.row_dialog_more_options: {
          return com.sysabex.gncplay.a.bv.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.row_history_item: {
          return com.sysabex.gncplay.a.bn.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.row_latest_listened_list: {
          return com.sysabex.gncplay.a.bo.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.row_linear_video: {
          return com.sysabex.gncplay.a.bp.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.row_linear_videolist: {
          return com.sysabex.gncplay.a.bq.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.row_list_song_with_image: {
          return com.sysabex.gncplay.a.br.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.row_list_song_with_number: {
          return com.sysabex.gncplay.a.bt.a(view, bindingComponent);
        }
        // row_list_song_with_number maps to bt and row_list_song_with_number_and_image maps to bs.
        // Names that share a prefix are the easiest pairs to mix up, and the compiler cannot catch
        // a mix-up because every branch in this switch has the same call shape.
        case com.sysabex.gncplay.R.layout.row_list_song_with_number_and_image: {
          return com.sysabex.gncplay.a.bs.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.row_mini_player: {
          return com.sysabex.gncplay.a.an.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.row_mood: {
          return com.sysabex.gncplay.a.bu.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.row_most_popular: {
          return com.sysabex.gncplay.a.bw.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.row_mylist: {
          return com.sysabex.gncplay.a.bx.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.row_nav_menu: {
          return com.sysabex.gncplay.a.av.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.row_onboarding: {
          return com.sysabex.gncplay.a.by.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.row_package: {
          return com.sysabex.gncplay.a.bg.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.row_search_artist: {
          return com.sysabex.gncplay.a.bz.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.row_search_in_list: {
          return com.sysabex.gncplay.a.ca.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.row_search_media_list: {
          return com.sysabex.gncplay.a.cb.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.row_search_song: {
          return com.sysabex.gncplay.a.cc.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.row_sheet_main: {
          return com.sysabex.gncplay.a.cd.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.row_square_video: {
          return com.sysabex.gncplay.a.ce.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.row_theme: {
          return com.sysabex.gncplay.a.cf.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.row_theme_detail: {
          return com.sysabex.gncplay.a.cg.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.row_video_theme: {
          return com.sysabex.gncplay.a.ch.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.view_bottom_sheet: {
          return com.sysabex.gncplay.a.p.a(view, bindingComponent);
        }
        case com.sysabex.gncplay.R.layout.view_no_response: {
          return com.sysabex.gncplay.a.cy.a(view, bindingComponent);
        }
    }
    // Reached when layoutId matches no case, for instance the 0 that getLayoutId returns for an
    // unknown tag. Trace: getLayoutId("layout/missing_0") gives 0, no case equals 0 because
    // Android never assigns 0 as a resource id, and the caller gets null rather than an exception,
    // so it must test for null.
    return null;
  }
  /**
   * This overload takes several root views and returns null for any id and any array, including
   * ids such as activity_main that the single-view overload handles, so a caller that lands here
   * receives no binding.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    return null;
  }
  /**
   * Turns a view tag into its layout id by exact, case-sensitive string comparison. Each accepted
   * tag is "layout/" followed by the layout name and the suffix "_0". So "layout/row_mood_0"
   * yields R.layout.row_mood, while "layout/row_mood", "Layout/row_mood_0" and "layout/row_mood_1"
   * all fall through to 0.
   */
  int getLayoutId(String tag) {
    // A switch on a String calls hashCode on it, which would throw NullPointerException for null.
    // This check turns a null tag into 0, the same result an unknown tag gets.
    if (tag == null) {
      return 0;
    }
    // A String switch matches by hash and then by equals, so the order of cases has no effect on
    // the result, and the compiler rejects two cases with the same literal.
    switch(tag) {
      // The text between "layout/" and "_0" must name the same layout as the returned constant.
      // The compiler checks only that the constant exists: a slip in the text leaves the tag
      // unmatched, and naming a different existing constant maps the tag to the wrong layout.
      case "layout/fragment_showcase_item_0": {
        return com.sysabex.gncplay.R.layout.fragment_showcase_item;
      }
      case "layout/row_list_song_with_number_and_image_0": {
        return com.sysabex.gncplay.R.layout.row_list_song_with_number_and_image;
      }
      case "layout/fragment_showcase_0": {
        return com.sysabex.gncplay.R.layout.fragment_showcase;
      }
      case "layout/fragment_archive_main_0": {
        return com.sysabex.gncplay.R.layout.fragment_archive_main;
      }
      case "layout/row_linear_videolist_0": {
        return com.sysabex.gncplay.R.layout.row_linear_videolist;
      }
      case "layout/fragment_selections_0": {
        return com.sysabex.gncplay.R.layout.fragment_selections;
      }
      case "layout/fragment_mylist_songs_0": {
        return com.sysabex.gncplay.R.layout.fragment_mylist_songs;
      }
      case "layout/fragment_promo_0": {
        return com.sysabex.gncplay.R.layout.fragment_promo;
      }
      case "layout/dialog_onboarding_0": {
        return com.sysabex.gncplay.R.layout.dialog_onboarding;
      }
      case "layout/fragment_artist_video_list_0": {
        return com.sysabex.gncplay.R.layout.fragment_artist_video_list;
      }
      case "layout/row_package_0": {
        return com.sysabex.gncplay.R.layout.row_package;
      }
      case "layout/fragment_offline_lists_0": {
        return com.sysabex.gncplay.R.layout.fragment_offline_lists;
      }
      case "layout/fragment_offline_download_list_main_0": {
        return com.sysabex.gncplay.R.layout.fragment_offline_download_list_main;
      }
      case "layout/fragment_themes_0": {
        return com.sysabex.gncplay.R.layout.fragment_themes;
      }
      case "layout/fragment_archive_downloaded_songs_0": {
        return com.sysabex.gncplay.R.layout.fragment_archive_downloaded_songs;
      }
      case "layout/footer_download_history_docked_0": {
        return com.sysabex.gncplay.R.layout.footer_download_history_docked;
      }
      case "layout/fragment_search_videos_0": {
        return com.sysabex.gncplay.R.layout.fragment_search_videos;
      }
      case "layout/dialog_more_options_0": {
        return com.sysabex.gncplay.R.layout.dialog_more_options;
      }
      case "layout/row_sheet_main_0": {
        return com.sysabex.gncplay.R.layout.row_sheet_main;
      }
      case "layout/row_search_artist_0": {
        return com.sysabex.gncplay.R.layout.row_search_artist;
      }
      case "layout/row_latest_listened_list_0": {
        return com.sysabex.gncplay.R.layout.row_latest_listened_list;
      }
      case "layout/fragment_help_0": {
        return com.sysabex.gncplay.R.layout.fragment_help;
      }
      case "layout/fragment_hot_albums_0": {
        return com.sysabex.gncplay.R.layout.fragment_hot_albums;
      }
      case "layout/fragment_artist_songs_0": {
        return com.sysabex.gncplay.R.layout.fragment_artist_songs;
      }
      case "layout/row_history_item_0": {
        return com.sysabex.gncplay.R.layout.row_history_item;
      }
      case "layout/fragment_fizy_list_0": {
        return com.sysabex.gncplay.R.layout.fragment_fizy_list;
      }
      case "layout/fragment_search_in_list_0": {
        return com.sysabex.gncplay.R.layout.fragment_search_in_list;
      }
      case "layout/row_search_media_list_0": {
        return com.sysabex.gncplay.R.layout.row_search_media_list;
      }
      case "layout/fragment_search_albums_0": {
        return com.sysabex.gncplay.R.layout.fragment_search_albums;
      }
      case "layout/popup_custom_0": {
        return com.sysabex.gncplay.R.layout.popup_custom;
      }
      case "layout/fragment_search_main_0": {
        return com.sysabex.gncplay.R.layout.fragment_search_main;
      }
      case "layout/fragment_latest_watched_videos_0": {
        return com.sysabex.gncplay.R.layout.fragment_latest_watched_videos;
      }
      case "layout/fragment_sound_and_offline_settings_0": {
        return com.sysabex.gncplay.R.layout.fragment_sound_and_offline_settings;
      }
      case "layout/fragment_mini_player_0": {
        return com.sysabex.gncplay.R.layout.fragment_mini_player;
      }
      case "layout/row_most_popular_0": {
        return com.sysabex.gncplay.R.layout.row_most_popular;
      }
      case "layout/fragment_packages_list_0": {
        return com.sysabex.gncplay.R.layout.fragment_packages_list;
      }
      case "layout/fragment_themes_detail_0": {
        return com.sysabex.gncplay.R.layout.fragment_themes_detail;
      }
      case "layout/fragment_otp_0": {
        return com.sysabex.gncplay.R.layout.fragment_otp;
      }
      case "layout/fragment_radio_0": {
        return com.sysabex.gncplay.R.layout.fragment_radio;
      }
      case "layout/row_account_package_0": {
        return com.sysabex.gncplay.R.layout.row_account_package;
      }
      case "layout/row_mylist_0": {
        return com.sysabex.gncplay.R.layout.row_mylist;
      }
      case "layout/row_list_song_with_image_0": {
        return com.sysabex.gncplay.R.layout.row_list_song_with_image;
      }
      case "layout/fragment_video_list_0": {
        return com.sysabex.gncplay.R.layout.fragment_video_list;
      }
      case "layout/fragment_new_relase_local_video_0": {
        return com.sysabex.gncplay.R.layout.fragment_new_relase_local_video;
      }
      case "layout/row_search_in_list_0": {
        return com.sysabex.gncplay.R.layout.row_search_in_list;
      }
      case "layout/fragment_mylist_videos_0": {
        return com.sysabex.gncplay.R.layout.fragment_mylist_videos;
      }
      case "layout/fragment_search_songs_0": {
        return com.sysabex.gncplay.R.layout.fragment_search_songs;
      }
      case "layout/fragment_account_packages_0": {
        return com.sysabex.gncplay.R.layout.fragment_account_packages;
      }
      case "layout/fragment_moods_0": {
        return com.sysabex.gncplay.R.layout.fragment_moods;
      }
      case "layout/dialog_search_in_list_0": {
        return com.sysabex.gncplay.R.layout.dialog_search_in_list;
      }
      case "layout/fragment_artist_biography_0": {
        return com.sysabex.gncplay.R.layout.fragment_artist_biography;
      }
      case "layout/fragment_current_list_0": {
        return com.sysabex.gncplay.R.layout.fragment_current_list;
      }
      case "layout/fragment_artist_main_0": {
        return com.sysabex.gncplay.R.layout.fragment_artist_main;
      }
      case "layout/fragment_artist_videos_0": {
        return com.sysabex.gncplay.R.layout.fragment_artist_videos;
      }
      case "layout/fragment_new_releases_0": {
        return com.sysabex.gncplay.R.layout.fragment_new_releases;
      }
      case "layout/fragment_search_artists_0": {
        return com.sysabex.gncplay.R.layout.fragment_search_artists;
      }
      case "layout/activity_pre_login_0": {
        return com.sysabex.gncplay.R.layout.activity_pre_login;
      }
      case "layout/fragment_radio_fav_0": {
        return com.sysabex.gncplay.R.layout.fragment_radio_fav;
      }
      case "layout/row_video_theme_0": {
        return com.sysabex.gncplay.R.layout.row_video_theme;
      }
      // activity_main appears far down this switch although it is first in getDataBinder. The two
      // switches list their layouts in different orders, so compare them by name, not by position,
      // when checking that a tag also has a binder.
      case "layout/activity_main_0": {
        return com.sysabex.gncplay.R.layout.activity_main;
      }
      case "layout/fragment_video_clips_monthly_0": {
        return com.sysabex.gncplay.R.layout.fragment_video_clips_monthly;
      }
      case "layout/fragment_artist_albums_0": {
        return com.sysabex.gncplay.R.layout.fragment_artist_albums;
      }
      case "layout/fragment_new_relase_foreign_video_0": {
        return com.sysabex.gncplay.R.layout.fragment_new_relase_foreign_video;
      }
      case "layout/fragment_player_album_item_0": {
        return com.sysabex.gncplay.R.layout.fragment_player_album_item;
      }
      case "layout/row_theme_detail_0": {
        return com.sysabex.gncplay.R.layout.row_theme_detail;
      }
      case "layout/row_theme_0": {
        return com.sysabex.gncplay.R.layout.row_theme;
      }
      case "layout/row_onboarding_0": {
        return com.sysabex.gncplay.R.layout.row_onboarding;
      }
      case "layout/fragment_artist_song_list_0": {
        return com.sysabex.gncplay.R.layout.fragment_artist_song_list;
      }
      case "layout/fragment_editor_choice_videos_0": {
        return com.sysabex.gncplay.R.layout.fragment_editor_choice_videos;
      }
      case "layout/row_dialog_more_options_0": {
        return com.sysabex.gncplay.R.layout.row_dialog_more_options;
      }
      case "layout/view_bottom_sheet_0": {
        return com.sysabex.gncplay.R.layout.view_bottom_sheet;
      }
      case "layout/fragment_my_music_0": {
        return com.sysabex.gncplay.R.layout.fragment_my_music;
      }
      case "layout/fragment_video_themes_detail_0": {
        return com.sysabex.gncplay.R.layout.fragment_video_themes_detail;
      }
      case "layout/row_linear_video_0": {
        return com.sysabex.gncplay.R.layout.row_linear_video;
      }
      case "layout/fragment_video_list_detail_0": {
        return com.sysabex.gncplay.R.layout.fragment_video_list_detail;
      }
      case "layout/fragment_account_0": {
        return com.sysabex.gncplay.R.layout.fragment_account;
      }
      case "layout/fragment_packages_0": {
        return com.sysabex.gncplay.R.layout.fragment_packages;
      }
      case "layout/row_search_song_0": {
        return com.sysabex.gncplay.R.layout.row_search_song;
      }
      case "layout/row_mini_player_0": {
        return com.sysabex.gncplay.R.layout.row_mini_player;
      }
      case "layout/fragment_contact_us_0": {
        return com.sysabex.gncplay.R.layout.fragment_contact_us;
      }
      case "layout/fragment_video_themes_0": {
        return com.sysabex.gncplay.R.layout.fragment_video_themes;
      }
      case "layout/fragment_archive_latest_listened_0": {
        return com.sysabex.gncplay.R.layout.fragment_archive_latest_listened;
      }
      case "layout/view_no_response_0": {
        return com.sysabex.gncplay.R.layout.view_no_response;
      }
      case "layout/row_nav_menu_0": {
        return com.sysabex.gncplay.R.layout.row_nav_menu;
      }
      case "layout/row_account_other_0": {
        return com.sysabex.gncplay.R.layout.row_account_other;
      }
      case "layout/row_list_song_with_number_0": {
        return com.sysabex.gncplay.R.layout.row_list_song_with_number;
      }
      case "layout/fragment_search_video_lists_0": {
        return com.sysabex.gncplay.R.layout.fragment_search_video_lists;
      }
      case "layout/dialog_custom_0": {
        return com.sysabex.gncplay.R.layout.dialog_custom;
      }
      case "layout/fragment_archive_download_history_0": {
        return com.sysabex.gncplay.R.layout.fragment_archive_download_history;
      }
      case "layout/fragment_latest_listened_list_0": {
        return com.sysabex.gncplay.R.layout.fragment_latest_listened_list;
      }
      case "layout/fragment_mylist_0": {
        return com.sysabex.gncplay.R.layout.fragment_mylist;
      }
      case "layout/fragment_account_static_content_0": {
        return com.sysabex.gncplay.R.layout.fragment_account_static_content;
      }
      case "layout/fragment_latest_listened_song_0": {
        return com.sysabex.gncplay.R.layout.fragment_latest_listened_song;
      }
      case "layout/fragment_maxi_player_0": {
        return com.sysabex.gncplay.R.layout.fragment_maxi_player;
      }
      case "layout/fragment_most_popular_0": {
        return com.sysabex.gncplay.R.layout.fragment_most_popular;
      }
      case "layout/fragment_agreement_0": {
        return com.sysabex.gncplay.R.layout.fragment_agreement;
      }
      case "layout/fragment_song_list_detail_0": {
        return com.sysabex.gncplay.R.layout.fragment_song_list_detail;
      }
      case "layout/row_square_video_0": {
        return com.sysabex.gncplay.R.layout.row_square_video;
      }
      case "layout/row_current_list_0": {
        return com.sysabex.gncplay.R.layout.row_current_list;
      }
      case "layout/fragment_package_detail_0": {
        return com.sysabex.gncplay.R.layout.fragment_package_detail;
      }
      case "layout/fragment_search_lists_0": {
        return com.sysabex.gncplay.R.layout.fragment_search_lists;
      }
      case "layout/row_mood_0": {
        return com.sysabex.gncplay.R.layout.row_mood;
      }
      case "layout/fragment_radio_list_0": {
        return com.sysabex.gncplay.R.layout.fragment_radio_list;
      }
    }
    // Unknown tags end here with 0. Android resource ids are never 0, so this value cannot be
    // mistaken for a real layout, and passing it on to getDataBinder yields null.
    return 0;
  }
  /**
   * Finds the name for a numeric id by using the id directly as an index into sKeys, so the answer
   * depends only on the array's order. For example, 0 gives "_all", 14 gives "title", and 20, the
   * last index, gives "vmTopNotification".
   */
  String convertBrIdToString(int id) {
    // With 21 entries the valid range is 0 to 20. An id of -1 or 21 returns null here instead of
    // throwing ArrayIndexOutOfBoundsException, so callers must handle null for any id outside the
    // table.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    // The returned String is the array element itself; because Strings are immutable, the caller
    // cannot change the table through it.
    return InnerBrLookup.sKeys[id];
  }
  /**
   * Holding the table in its own nested class means that, under Java's class initialization rules,
   * the array is built the first time sKeys is read, which in this class happens only inside
   * convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Each name's index is the id it answers for, so inserting or removing an entry shifts every
     * later id by one, and a new name must go at the index its id requires. The entries are in
     * ascending character order, with "_all" first because '_' sorts before lowercase letters.
     */
    static String[] sKeys = new String[]{
      "_all",
      "albumId",
      "controller",
      "fragmentModeModel",
      "headerImageVisibility",
      "headerModeVisibility",
      "isVisibility",
      "listModeModel",
      "networkModel",
      "selected",
      "shortModeVisibility",
      "showAllButtonVisibility",
      "sourceString",
      "subTitle",
      "title",
      "viewModel",
      "viewModelNoNetwork",
      "viewModelPackage",
      "vmFizyList",
      "vmMedia",
      "vmTopNotification"};
  }
}

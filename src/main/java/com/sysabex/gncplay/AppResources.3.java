package com.sysabex.gncplay;

/**
 * Resource ids for dimensions and drawables.
 */
public final class AppResources {

    /**
     * Holds one int id per drawable resource, not the drawable itself. Turn an id into a Drawable
     * through Resources or ContextCompat.getDrawable. Within this class the ids rise in the
     * alphabetical order of the field names and skip values in places. For example,
     * account_sound_quality_item_background is 2131230839 and the next field, afternoon, is
     * 2131230843. So an id cannot be derived from a neighbour by adding an offset. All shown
     * drawable ids lie between 2131230837 and 2131231308, which does not overlap the dimen ids
     * below.
     */
    public static final class drawable {
        /**
         * These fields are public static but not final. They are therefore not compile-time
         * constants. They cannot be used as case labels in a switch, and readers take the current
         * field value at run time instead of a value inlined at compile time. Any code with access
         * can assign them, so everything that reads an id depends on it still matching the
         * resource it names.
         */
        public static int account_list_divider = 2131230837;
        public static int account_row_background = 2131230838;
        public static int account_sound_quality_item_background = 2131230839;
        public static int afternoon = 2131230843;
        public static int app_rater_hero_image = 2131230844;
        public static int artist_gradient_image = 2131230845;
        public static int artist_video_border_colored = 2131230846;
        public static int artist_video_border_grey = 2131230847;
        public static int audiobook_not_found = 2131230848;
        public static int background_popup_window = 2131230851;
        public static int base_button_default_yellow_stroke_only = 2131230852;
        public static int base_button_grey_background = 2131230853;
        public static int base_button_white_background = 2131230854;
        public static int base_button_yellow_stroke_only = 2131230855;
        public static int base_layout_white_background = 2131230856;
        public static int baseline_check_24 = 2131230857;
        public static int baseline_close_24 = 2131230858;
        public static int baseline_rotate_left_24 = 2131230859;
        public static int baseline_rotate_right_24 = 2131230860;
        public static int bg_account_package_button = 2131230861;
        public static int bg_account_package_button_pressed = 2131230862;
        public static int bg_btn_artist_radio = 2131230863;
        public static int bg_download_progress_button = 2131230864;
        public static int bg_in_list_search = 2131230865;
        public static int bg_mylist_timeline_play = 2131230866;
        public static int bg_package_buy = 2131230867;
        public static int bg_package_in_use = 2131230868;
        public static int bg_podcast_filter = 2131230869;
        public static int bg_shuffle_and_play = 2131230870;
        public static int bg_videocast_episode = 2131230871;
        public static int blue_button_background = 2131230872;
        public static int bottomsheet_rounded_background = 2131230873;
        public static int btn_account_family_error_bg = 2131230874;
        public static int btn_upsell_popup = 2131230883;
        public static int btn_upsell_popup_disabled = 2131230884;
        public static int button_exit_app = 2131230885;
        public static int button_more_background = 2131230886;
        public static int button_selector = 2131230887;
        public static int car_mode_btn_bg = 2131230888;
        public static int car_mode_line_btn_bg = 2131230889;
        public static int car_mode_player_favorite_on = 2131230890;
        public static int category_item_bg = 2131230891;
        public static int chip_outline = 2131230892;
        public static int chip_outline_selected = 2131230893;
        public static int circle_progress_bar = 2131230894;
        public static int clickable_layout_bg = 2131230895;
        public static int contact_us_edittext_border = 2131230917;
        public static int cross_gray = 2131230918;
        public static int duo_welcome = 2131230952;
        public static int early_morning = 2131230953;
        public static int elements_nebucalanbg = 2131230954;
        public static int episode_video_warning_card = 2131230955;
        public static int evening = 2131230957;
        public static int fizy_assistan_icon = 2131231039;
        public static int fizy_campaing_widget_close_btn = 2131231040;
        public static int fizy_default_yellow_button_background = 2131231041;
        public static int fizy_logo_text = 2131231042;
        public static int fizy_logo_yellow_corner = 2131231043;
        public static int fizy_primary_button_background = 2131231044;
        public static int fizy_splash_logo = 2131231045;
        public static int flip_hor = 2131231046;
        public static int flip_ver = 2131231047;
        public static int gradient_bg = 2131231050;
        public static int gray_dot_bg = 2131231051;
        public static int gray_line_rounded_bg = 2131231052;
        public static int grey_circle_bg = 2131231053;
        public static int half_round_premium_button_bg = 2131231054;
        /**
         * The heart ids follow the sorting of the names as text, not as numbers. heart_1 is
         * 2131231056, heart_10 is 2131231057 and heart_2 is 2131231058. Computing heart_1 + (n -
         * 1) therefore gives heart_10 for n = 2, not heart_2. Frame n has to be looked up by name
         * or through an explicit array.
         */
        public static int heart_1 = 2131231056;
        public static int heart_10 = 2131231057;
        public static int heart_2 = 2131231058;
        public static int heart_3 = 2131231059;
        public static int heart_4 = 2131231060;
        public static int heart_5 = 2131231061;
        public static int heart_6 = 2131231062;
        public static int heart_7 = 2131231063;
        public static int heart_8 = 2131231064;
        public static int heart_9 = 2131231065;
        /**
         * The seven ic_0N_ ids are contiguous, from 2131231066 for ic_01_kizgin to 2131231072 for
         * ic_07_notr. Their numeric prefixes also keep the name order equal to the id order. Any
         * new entry inserted by name among them would break that run.
         */
        public static int ic_01_kizgin = 2131231066;
        public static int ic_02_bezgin = 2131231067;
        public static int ic_03_korkmus = 2131231068;
        public static int ic_04_mutlu = 2131231069;
        public static int ic_05_uzgun = 2131231070;
        public static int ic_06_saskin = 2131231071;
        public static int ic_07_notr = 2131231072;
        public static int ic_accoun_settings_player = 2131231073;
        public static int ic_account_settings_audio = 2131231074;
        public static int ic_account_settings_data = 2131231075;
        public static int ic_account_settings_device = 2131231076;
        public static int ic_account_settings_help = 2131231077;
        public static int ic_account_settings_notification = 2131231078;
        public static int ic_action_button_pause = 2131231079;
        public static int ic_action_button_play = 2131231080;
        public static int ic_add = 2131231081;
        public static int ic_add_black = 2131231082;
        public static int ic_add_library_disabled = 2131231083;
        public static int ic_add_library_enabled = 2131231084;
        public static int ic_add_list = 2131231085;
        public static int ic_artist_verified = 2131231087;
        public static int ic_atom_cover_selected_artist = 2131231088;
        public static int ic_audiobook_check = 2131231089;
        public static int ic_audiobook_cross = 2131231090;
        public static int ic_audiobook_show_info = 2131231091;
        public static int ic_auto_albums = 2131231092;
        public static int ic_auto_browse = 2131231093;
        /**
         * Paired state icons such as ic_auto_favorite_off and ic_auto_favorite_on are separate
         * ids. Code that toggles a state has to choose between the two; nothing here links one to
         * the other.
         */
        public static int ic_auto_daily_mix = 2131231094;
        public static int ic_auto_favorite_off = 2131231095;
        public static int ic_auto_favorite_on = 2131231096;
        public static int ic_auto_home = 2131231097;
        public static int ic_auto_hottest = 2131231098;
        public static int ic_auto_liked_songs = 2131231099;
        public static int ic_auto_mood = 2131231100;
        public static int ic_auto_my_playlist = 2131231101;
        public static int ic_auto_mymusic = 2131231102;
        public static int ic_auto_offline = 2131231103;
        public static int ic_auto_podcast = 2131231104;
        public static int ic_auto_recentlylistened = 2131231105;
        public static int ic_auto_repeat_all = 2131231106;
        public static int ic_auto_repeat_off = 2131231107;
        public static int ic_auto_repeat_one = 2131231108;
        public static int ic_auto_search = 2131231109;
        public static int ic_auto_selected_for_you = 2131231110;
        public static int ic_auto_shuffle_off = 2131231111;
        public static int ic_auto_shuffle_on = 2131231112;
        public static int ic_auto_themes = 2131231113;
        public static int ic_auto_timeline = 2131231114;
        public static int ic_auto_weekly = 2131231115;
        public static int ic_bluetooth = 2131231116;
        public static int ic_book_add_library_disabled = 2131231117;
        public static int ic_book_add_library_enabled = 2131231118;
        public static int ic_book_share = 2131231119;
        public static int ic_cached = 2131231120;
        public static int ic_camera = 2131231127;
        public static int ic_camera_capture = 2131231128;
        public static int ic_camera_capture_bg = 2131231129;
        public static int ic_camera_capture_pressed = 2131231130;
        public static int ic_camera_recapture = 2131231131;
        public static int ic_campaign = 2131231132;
        public static int ic_carplay_icon = 2131231135;
        public static int ic_check = 2131231136;
        public static int ic_check_filter = 2131231137;
        /**
         * ic_clock (2131231138) and ic_clock_2 (2131231139) are two distinct resources. The suffix
         * is part of the name and not an index into a series.
         */
        public static int ic_clock = 2131231138;
        public static int ic_clock_2 = 2131231139;
        public static int ic_concert_fragment_close = 2131231141;
        public static int ic_concert_fragment_close_white = 2131231142;
        public static int ic_concert_fragment_options = 2131231143;
        public static int ic_concert_popup_window_copy = 2131231144;
        public static int ic_concert_popup_window_next = 2131231145;
        public static int ic_concert_popup_window_previous = 2131231146;
        public static int ic_concert_popup_window_refresh = 2131231147;
        public static int ic_control_offline_no = 2131231148;
        public static int ic_cross = 2131231149;
        public static int ic_current_playing_drag = 2131231150;
        public static int ic_current_playing_media = 2131231151;
        /**
         * ic_current_playing_not_selected comes before ic_current_playing_selected because "n"
         * sorts before "s". The id order says nothing about which state is the default.
         */
        public static int ic_current_playing_not_selected = 2131231152;
        public static int ic_current_playing_selected = 2131231153;
        public static int ic_dailymix_popup = 2131231154;
        public static int ic_download = 2131231155;
        public static int ic_downloaded = 2131231156;
        public static int ic_edit = 2131231157;
        public static int ic_edit_profile = 2131231158;
        public static int ic_filter_search_gray = 2131231159;
        public static int ic_fizy_dancing = 2131231160;
        public static int ic_fizy_logo = 2131231161;
        public static int ic_fizy_playlist_owner = 2131231162;
        public static int ic_gallery = 2131231163;
        public static int ic_green_checked_circle = 2131231164;
        public static int ic_green_toast_action = 2131231165;
        public static int ic_hide_item_from_playlist_off = 2131231166;
        public static int ic_hide_item_from_playlist_on = 2131231167;
        public static int ic_hide_item_popup = 2131231168;
        public static int ic_icon_concurrent = 2131231169;
        public static int ic_icon_cross = 2131231170;
        public static int ic_icon_downarrow = 2131231171;
        public static int ic_icon_download_square = 2131231172;
        public static int ic_icon_emptystate_cevrimdisi = 2131231173;
        public static int ic_icon_emptystate_hata = 2131231174;
        public static int ic_icon_emptystate_offline = 2131231175;
        public static int ic_icon_finder_cross = 2131231176;
        public static int ic_icon_finder_down_arrow = 2131231177;
        public static int ic_icon_menu_search = 2131231178;
        public static int ic_icon_offline_check = 2131231179;
        public static int ic_icon_player_radio_next = 2131231180;
        public static int ic_icon_player_radio_next_disabled = 2131231181;
        public static int ic_icon_player_radio_previous = 2131231182;
        public static int ic_icon_player_radio_previous_disabled = 2131231183;
        public static int ic_icon_popup_listegizle = 2131231184;
        public static int ic_icon_popup_premium = 2131231185;
        public static int ic_icon_rating_star = 2131231186;
        public static int ic_icon_social_share = 2131231187;
        public static int ic_icon_upgrade_account = 2131231188;
        public static int ic_launcher_background = 2131231190;
        public static int ic_logo_fizy = 2131231191;
        public static int ic_lyrics = 2131231192;
        public static int ic_menu_camera = 2131231193;
        public static int ic_menu_gallery = 2131231194;
        public static int ic_menu_manage = 2131231195;
        public static int ic_menu_send = 2131231196;
        public static int ic_menu_share = 2131231197;
        public static int ic_menu_slideshow = 2131231198;
        public static int ic_micrphone = 2131231199;
        public static int ic_mini_player_pause = 2131231200;
        public static int ic_mini_player_play = 2131231201;
        public static int ic_mood_frame = 2131231202;
        public static int ic_more_options_add = 2131231203;
        public static int ic_more_options_check = 2131231204;
        public static int ic_more_options_premium = 2131231205;
        public static int ic_more_options_tick = 2131231206;
        public static int ic_mylist_timeline_play = 2131231211;
        public static int ic_notification_disabled = 2131231212;
        public static int ic_notification_enabled = 2131231213;
        public static int ic_offline = 2131231214;
        public static int ic_offline_empty = 2131231215;
        public static int ic_offline_restricted = 2131231216;
        public static int ic_openinchorome = 2131231217;
        public static int ic_options_add_media_list_to_media_list = 2131231218;
        public static int ic_options_add_next = 2131231219;
        public static int ic_options_artist_bio = 2131231220;
        public static int ic_options_artist_radio = 2131231221;
        public static int ic_options_delete = 2131231222;
        public static int ic_options_edit = 2131231223;
        public static int ic_options_go_to_podcast = 2131231224;
        public static int ic_options_goto_album = 2131231225;
        public static int ic_options_goto_artist = 2131231226;
        public static int ic_options_goto_song_radio = 2131231227;
        public static int ic_options_hide_media = 2131231228;
        public static int ic_options_non_public = 2131231229;
        public static int ic_options_offline = 2131231230;
        public static int ic_options_public = 2131231231;
        public static int ic_options_remove_item_from_list = 2131231232;
        public static int ic_options_remove_list = 2131231233;
        public static int ic_options_remove_media_from_playlist = 2131231234;
        public static int ic_options_remove_offline = 2131231235;
        public static int ic_options_unhide_media = 2131231236;
        public static int ic_options_warning = 2131231237;
        public static int ic_phone_device = 2131231238;
        public static int ic_placeholder_banner = 2131231239;
        public static int ic_placeholder_begendigim_large = 2131231240;
        public static int ic_placeholder_liked = 2131231241;
        public static int ic_player_audiobook_placeholder = 2131231242;
        public static int ic_player_devices = 2131231243;
        public static int ic_player_down_arrow = 2131231244;
        public static int ic_player_episode_placeholder = 2131231245;
        public static int ic_player_forward = 2131231246;
        public static int ic_player_fullscreen = 2131231247;
        public static int ic_player_list = 2131231248;
        public static int ic_player_next = 2131231249;
        public static int ic_player_options = 2131231250;
        public static int ic_player_pause = 2131231251;
        public static int ic_player_play = 2131231252;
        public static int ic_player_previous = 2131231253;
        public static int ic_player_radio_placeholder = 2131231254;
        public static int ic_player_repeat_off = 2131231255;
        public static int ic_player_repeat_on = 2131231256;
        public static int ic_player_repeat_one = 2131231257;
        public static int ic_player_rewind = 2131231258;
        public static int ic_player_share = 2131231259;
        public static int ic_player_shuffle_off = 2131231260;
        public static int ic_player_shuffle_on = 2131231261;
        public static int ic_player_sleep_off = 2131231262;
        public static int ic_player_sleep_on = 2131231263;
        public static int ic_player_song_placeholder = 2131231264;
        public static int ic_player_stop = 2131231265;
        public static int ic_player_video_placeholder = 2131231266;
        public static int ic_playlist_placeholder = 2131231267;
        public static int ic_playlist_shuffle = 2131231268;
        public static int ic_podcast = 2131231269;
        public static int ic_podcast_order = 2131231270;
        public static int ic_podcast_pause = 2131231271;
        public static int ic_podcast_play = 2131231272;
        public static int ic_podcast_share = 2131231273;
        public static int ic_popover_bildirim = 2131231274;
        public static int ic_popup_premium = 2131231275;
        public static int ic_premium = 2131231276;
        public static int ic_premium_ribbon = 2131231277;
        public static int ic_privacy = 2131231278;
        public static int ic_profile_edit_birth_date = 2131231279;
        public static int ic_profile_edit_name_surname = 2131231280;
        public static int ic_profile_edit_username = 2131231281;
        public static int ic_profile_empty_avatar = 2131231282;
        public static int ic_profile_lock = 2131231283;
        public static int ic_purchased_downloaded = 2131231284;
        public static int ic_recently_listened = 2131231285;
        public static int ic_refresh = 2131231286;
        public static int ic_rotate_left = 2131231287;
        public static int ic_rotate_right = 2131231288;
        public static int ic_search_item_podcast_bg = 2131231290;
        public static int ic_search_item_videos_bg = 2131231291;
        public static int ic_settings = 2131231292;
        public static int ic_settings_arrow = 2131231293;
        public static int ic_settings_checked = 2131231294;
        public static int ic_share_bip = 2131231295;
        public static int ic_share_copy = 2131231296;
        public static int ic_share_facebook = 2131231297;
        public static int ic_share_instagram_dm = 2131231298;
        public static int ic_share_instagram_story = 2131231299;
        public static int ic_share_messages = 2131231300;
        public static int ic_share_other = 2131231301;
        public static int ic_share_whatsapp = 2131231302;
        public static int ic_solid_circle_checked = 2131231303;
        public static int ic_sort_down = 2131231304;
        public static int ic_switch_camera = 2131231305;
        public static int ic_tick = 2131231306;
        public static int ic_timeline_artist_order1 = 2131231307;
        public static int ic_timeline_artist_order2 = 2131231308;
    }

    /**
     * Holds one int id per dimension resource. Each value is an id, not a length in pixels or dp.
     * Read the size through Resources.getDimension, getDimensionPixelSize or
     * getDimensionPixelOffset, whichever rounding the caller needs. Shown ids lie between
     * 2131165265 and 2131165870 and rise in the alphabetical order of the names.
     */
    public static final class dimen {
        public static int account_min_height = 2131165265;
        public static int artist_appearson_row_width = 2131165268;
        public static int artist_related_row_width = 2131165269;
        public static int border_heigth = 2131165270;
        public static int bottom_navigation_height = 2131165271;
        public static int car_mode_artist_name_min_text_size = 2131165274;
        public static int car_mode_artist_name_size = 2131165275;
        public static int car_mode_song_title_size = 2131165276;
        /**
         * The ids are not contiguous. design_bottom_navigation_active_text_size is 2131165294 and
         * design_bottom_navigation_text_size is 2131165303. A range check on these numbers cannot
         * tell whether a value belongs to this set.
         */
        public static int design_bottom_navigation_active_text_size = 2131165294;
        public static int design_bottom_navigation_text_size = 2131165303;
        public static int elevation = 2131165356;
        public static int filter_view_height = 2131165395;
        public static int homeWidgetEmptyIconPadding = 2131165403;
        public static int homeWidgetHeight = 2131165404;
        public static int homeWidgetWidth = 2131165405;
        public static int list_media_art_width = 2131165409;
        public static int list_video_art_height = 2131165410;
        public static int list_video_art_width = 2131165411;
        public static int loopingIndicatorDefaultHeight = 2131165412;
        public static int lyricsCoverPadding = 2131165413;
        public static int lyricsDecorationPadding = 2131165414;
        public static int lyricsHeaderSize = 2131165415;
        public static int lyricsHighlightLineSize = 2131165416;
        public static int lyricsLineSize = 2131165417;
        public static int lyricsMaxiPlayerPadding = 2131165418;
        /**
         * mini_player_height and mini_player_height2 are separate ids, 2131165454 and 2131165455.
         * The trailing 2 does not multiply or otherwise derive one size from the other.
         */
        public static int mini_player_height = 2131165454;
        public static int mini_player_height2 = 2131165455;
        public static int mood_row_width = 2131165456;
        public static int more_options_image_height = 2131165457;
        public static int nav_header_height = 2131165653;
        public static int nav_header_vertical_spacing = 2131165654;
        /**
         * The number in a name is not the field's value. padding10 holds the id 2131165676, not
         * 10, and its pixel size comes only from resolving that id. Passing the field directly as
         * a pixel count would produce a huge padding. The sort order is also textual here:
         * padding10 comes before padding2 and padding6.
         */
        public static int padding10 = 2131165676;
        public static int padding2 = 2131165677;
        public static int padding6 = 2131165678;
        public static int padding_for_welcome = 2131165679;
        public static int playerFooterPadding = 2131165680;
        public static int playerHeaderViewHeight = 2131165681;
        public static int playerLyricsWalkthroughTapAnimationHeight = 2131165682;
        public static int playerLyricsWalkthroughTapAnimationWidth = 2131165683;
        public static int player_seekBar_bottom_margin = 2131165684;
        public static int playlistDetailBottomPadding = 2131165685;
        public static int playlist_row_height = 2131165686;
        public static int playlist_row_width = 2131165687;
        public static int progress_width = 2131165693;
        public static int selection_icon_width = 2131165710;
        public static int showAllButtonTextSize = 2131165711;
        public static int showCaseHeight = 2131165712;
        public static int song_search_in_list = 2131165728;
        /**
         * The space_ names mix several suffix styles, such as 12x, 16, 2dp and extra_small. Each
         * still stands for exactly one id, so pick by the name as written rather than by the
         * apparent unit.
         */
        public static int space_12x = 2131165729;
        public static int space_16 = 2131165730;
        public static int space_20 = 2131165731;
        public static int space_2dp = 2131165732;
        public static int space_2x = 2131165733;
        public static int space_3x = 2131165734;
        public static int space_4x = 2131165735;
        public static int space_5x = 2131165736;
        public static int space_6x = 2131165737;
        public static int space_8x = 2131165738;
        public static int space_empty = 2131165739;
        public static int space_extra_small = 2131165740;
        public static int space_medium = 2131165741;
        public static int space_mood = 2131165742;
        public static int space_small = 2131165743;
        public static int space_standart = 2131165744;
        public static int space_standart13 = 2131165745;
        public static int space_theme_divider_height = 2131165746;
        public static int switch_height = 2131165827;
        public static int tab_height = 2131165828;
        public static int tab_stroke_width = 2131165829;
        /**
         * Like the padding fields, textSize10 is an id (2131165842) and not a text size of 10.
         * Resolve it to pixels and set the size with an explicit unit, such as
         * TypedValue.COMPLEX_UNIT_PX. Otherwise TextView.setTextSize treats the value as scaled
         * pixels.
         */
        public static int textSize10 = 2131165842;
        public static int textSizeAccountHeader = 2131165843;
        public static int textSizeAccountRow = 2131165844;
        public static int textSizeAccountRowSmall = 2131165845;
        public static int textSizeAccountSubHeader = 2131165846;
        public static int textSizeAlbumInfo1 = 2131165847;
        public static int textSizeAlbumInfo2 = 2131165848;
        public static int textSizeAlbumThumbInfo = 2131165849;
        public static int textSizeAlbumYear = 2131165850;
        public static int textSizeBigHeader = 2131165851;
        public static int textSizeBigHeader26 = 2131165852;
        public static int textSizeHeader = 2131165853;
        public static int textSizeListInfo1 = 2131165854;
        public static int textSizeListInfo2 = 2131165855;
        public static int textSizePopupButton = 2131165856;
        public static int textSizeSubHeader = 2131165857;
        public static int toolbar_icon_padding = 2131165858;
        public static int toolbar_text_size = 2131165859;
        public static int toolbar_text_size_big = 2131165860;
        public static int top_header_height = 2131165869;
        public static int videoContainerHeight = 2131165870;

        /**
         * The private constructor stops this holder from being instantiated outside AppResources.
         * All access goes through the static fields. The drawable class declares no constructor,
         * so it keeps Java's implicit public one.
         */
        private dimen() {}
    }

}

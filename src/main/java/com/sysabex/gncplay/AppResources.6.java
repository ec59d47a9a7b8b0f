package com.sysabex.gncplay;

// Resource ID constants for layouts, menus, mipmaps, plurals, raw resources and strings.
public final class AppResources {
    /**
     * These fields are static but not final, so they are not compile-time constants. Other classes
     * read them at run time instead of having the numbers copied in, and they cannot be used as
     * switch case labels; compare them with if/else instead. Every value follows the Android
     * packed resource ID layout 0xPPTTEEEE: package byte, type byte, then a 16-bit entry index.
     */
    public static final class layout {
        /**
         * Worked example: 2131558429 is 0x7F0D001D, so package 0x7F, type 0x0D (shared by every
         * layout here) and entry 0x001D. Package 0x7F is below 0x80, so every ID in this class is
         * a positive int.
         */
        public static int activity_main = 2131558429;

        public static int activity_pre_login = 2131558430;

        public static int activity_splash = 2131558431;

        /**
         * Entry indexes are not contiguous. activity_splash is 2131558431 and this one is
         * 2131558433, skipping 0x001E. Never derive one ID from another by adding or subtracting;
         * always name the field.
         */
        public static int artist_onboarding_fragment = 2131558433;

        public static int artist_onboarding_selected_item = 2131558434;

        public static int dialog_custom = 2131558480;

        public static int dialog_search_in_list = 2131558481;

        public static int double_select_options_fragment = 2131558482;

        public static int double_select_order_item = 2131558483;

        public static int download_progress_button = 2131558484;

        public static int episode_remaining_layout = 2131558485;

        public static int episode_seekbar_layout = 2131558486;

        public static int fizy_image_cover = 2131558498;

        public static int fr_view_title_subtitle = 2131558499;

        public static int fragment_account_static_content = 2131558500;

        public static int fragment_album_detail = 2131558501;

        public static int fragment_album_songs = 2131558502;

        public static int fragment_app_rater = 2131558503;

        public static int fragment_artist_albums = 2131558504;

        public static int fragment_artist_appearson_album = 2131558505;

        public static int fragment_artist_featured_albums = 2131558506;

        public static int fragment_artist_main = 2131558507;

        public static int fragment_artist_related = 2131558508;

        public static int fragment_artist_song_list = 2131558509;

        public static int fragment_artist_song_radios = 2131558510;

        public static int fragment_artist_songs = 2131558511;

        public static int fragment_artist_video_list = 2131558512;

        public static int fragment_artist_videos = 2131558513;

        public static int fragment_car_mode_disable = 2131558514;

        public static int fragment_concert = 2131558515;

        public static int fragment_contact_us_v2 = 2131558516;

        public static int fragment_current_list_container = 2131558517;

        public static int fragment_editor_choice_videos = 2131558518;

        public static int fragment_episode_detail = 2131558519;

        public static int fragment_help = 2131558520;

        public static int fragment_latest_listened_audiobooks = 2131558521;

        public static int fragment_latest_listened_list = 2131558522;

        public static int fragment_latest_listened_podcasts = 2131558523;

        public static int fragment_latest_listened_song = 2131558524;

        public static int fragment_latest_watched_videos = 2131558525;

        public static int fragment_moodmeter = 2131558526;

        public static int fragment_moodmeter_banner = 2131558527;

        public static int fragment_moods = 2131558528;

        public static int fragment_more_media_items = 2131558529;

        public static int fragment_my_albums = 2131558530;

        public static int fragment_my_music = 2131558531;

        public static int fragment_myartists = 2131558532;

        public static int fragment_mylist_episodes = 2131558533;

        public static int fragment_mylist_podcasts = 2131558534;

        public static int fragment_mylist_songs = 2131558535;

        public static int fragment_mylist_videos = 2131558536;

        public static int fragment_new_relase_video = 2131558537;

        public static int fragment_offline_download_list_main = 2131558538;

        public static int fragment_offline_lists_new = 2131558539;

        public static int fragment_other_albums = 2131558540;

        public static int fragment_podcast_category = 2131558541;

        public static int fragment_podcast_detail = 2131558542;

        public static int fragment_podcast_episode = 2131558543;

        public static int fragment_podcast_more = 2131558544;

        public static int fragment_recently_watched = 2131558545;

        public static int fragment_search_in_list = 2131558546;

        public static int fragment_search_main_new = 2131558547;

        public static int fragment_songlist_detail_new = 2131558549;

        public static int fragment_tab_browser = 2131558550;

        public static int fragment_user_special_artist_radios = 2131558551;

        public static int fragment_user_special_radios = 2131558552;

        public static int fragment_video_clips_monthly = 2131558553;

        public static int fragment_video_list = 2131558554;

        public static int fragment_video_list_detail_new = 2131558555;

        public static int fragment_video_themes = 2131558556;

        public static int fragment_video_themes_detail = 2131558557;

        public static int instagram_share_layout = 2131558563;

        public static int instagram_timeline_story_share_layout = 2131558564;

        public static int layout_album_detail_info = 2131558565;

        public static int layout_checked_textview = 2131558566;

        public static int layout_episode_item = 2131558567;

        public static int layout_fizy_toolbar = 2131558568;

        public static int layout_mood = 2131558569;

        public static int layout_podcast_category_item = 2131558570;

        public static int layout_podcast_description_item = 2131558571;

        public static int layout_podcast_last_episode = 2131558572;

        public static int layout_podcast_more_item = 2131558573;

        public static int layout_podcast_trailer = 2131558574;

        public static int layout_premium_warning = 2131558575;

        public static int layout_songlist_detail_info = 2131558576;

        public static int layout_wave_item = 2131558577;

        public static int layout_what_is_playing = 2131558578;

        public static int list_detail_filter_view_new = 2131558579;

        public static int list_detail_filter_view_podcast = 2131558580;

        public static int lyrics_share = 2131558581;

        /**
         * The value jumps from 2131558581 to 2131558596 here. The gap is another reason to treat
         * every ID as opaque and unordered.
         */
        public static int media_item_view = 2131558596;

        public static int media_items_flow_view = 2131558597;

        public static int notifier_layout = 2131558658;

        public static int offline_view = 2131558660;

        public static int onboarding_artist_search = 2131558661;

        public static int onboarding_list_item = 2131558662;

        public static int onboarding_main_container = 2131558663;

        public static int onboarding_search_list_item = 2131558664;

        public static int pager_onboarding_item = 2131558665;

        public static int playlist_shuffle_play_button = 2131558666;

        public static int popup_concert_fragment = 2131558667;

        public static int popup_custom = 2131558668;

        public static int premium_pop_up_with_play = 2131558685;

        public static int premium_pop_up_without_play = 2131558686;

        public static int row_artist_appearson = 2131558697;

        public static int row_followed_artist = 2131558698;

        public static int row_latest_listened_list = 2131558699;

        public static int row_linear_circle_item = 2131558700;

        public static int row_linear_video = 2131558701;

        public static int row_list_detail_filter = 2131558702;

        public static int row_list_song_suggestion = 2131558703;

        public static int row_list_song_suggestion_like = 2131558704;

        public static int row_list_song_with_image = 2131558705;

        public static int row_list_song_with_number = 2131558706;

        public static int row_list_song_with_number_and_image = 2131558707;

        public static int row_mood = 2131558708;

        public static int row_most_popular = 2131558709;

        public static int row_mylist = 2131558710;

        public static int row_mylist_new = 2131558711;

        public static int row_mymusic_selection = 2131558712;

        public static int row_playlist_linear = 2131558713;

        public static int row_playlist_linear_large = 2131558714;

        public static int row_playlist_radio_wave_linear = 2131558715;

        public static int row_playlist_radio_wave_linear_large = 2131558716;

        public static int row_search_in_list = 2131558717;

        public static int row_square_video = 2131558718;

        public static int row_theme_detail = 2131558719;

        public static int row_user_special_radios = 2131558720;

        public static int row_video_theme = 2131558721;

        public static int single_select_option_fragment = 2131558725;

        public static int single_select_option_item = 2131558726;

        public static int suggestion_layout_footer = 2131558740;

        public static int suggestion_layout_title = 2131558741;

        public static int timeline_video_player_view = 2131558758;

        public static int top_inner_notif = 2131558759;

        public static int user_profile_icon_toolbar_menu = 2131558760;

        public static int video_progress = 2131558761;

        public static int view_actionlist = 2131558762;

        public static int view_no_response = 2131558763;

        public static int widget_player = 2131558764;

        /**
         * Holder for constants only; the private constructor stops instances from being created.
         */
        private layout() {}
    }

    /**
     * Menu IDs use type byte 0x0E. main is 2131623936 = 0x7F0E0000 (entry 0), and navigation is
     * entry 1.
     */
    public static final class menu {
        /**
         * An ID of entry 0 is still nonzero because the package and type bytes are set, so zero
         * cannot be mistaken for this menu.
         */
        public static int main = 2131623936;

        public static int navigation = 2131623937;

        private menu() {}
    }

    /**
     * Mipmap IDs use type byte 0x0F. ic_launcher is 2131689472 = 0x7F0F0000, and the rest follow
     * at entries 1 to 8.
     */
    public static final class mipmap {
        public static int ic_launcher = 2131689472;

        public static int ic_launcher_foreground = 2131689473;

        public static int ic_launcher_round = 2131689474;

        /**
         * Each icon name is a separate identifier, and references must match the field name
         * exactly as written.
         */
        public static int icon_list_arrow = 2131689475;

        public static int icon_list_options = 2131689476;

        public static int icon_minipayer_pause = 2131689477;

        public static int icon_minipayer_prev = 2131689478;

        public static int icon_miniplayer_next = 2131689479;

        public static int icon_miniplayer_play = 2131689480;

        private mipmap() {}
    }

    /**
     * Quantity-string IDs with type byte 0x10, for example hour = 2131755010 = 0x7F100002. Resolve
     * them with Resources.getQuantityString and a count rather than getString, so the right plural
     * form is chosen for that count.
     */
    public static final class plurals {
        public static int hour = 2131755010;

        public static int minute = 2131755011;

        /**
         * Entry 0x0004 is skipped between minute (2131755011) and this one (2131755013). Do not
         * step through these IDs by arithmetic.
         */
        public static int podcast_episode = 2131755013;

        public static int skip_hour = 2131755014;

        public static int skip_song = 2131755015;

        private plurals() {}
    }

    /**
     * Raw resource IDs use type byte 0x11. keep is 2131820547 = 0x7F110003.
     */
    public static final class raw {
        public static int keep = 2131820547;

        private raw() {}
    }

    /**
     * String IDs use type byte 0x12. ARTISTS is 2131886080 = 0x7F120000 (entry 0). Field names are
     * case-sensitive Java identifiers, so ARTISTS and Arts are unrelated entries with different
     * IDs.
     */
    public static final class string {
        public static int ARTISTS = 2131886080;

        public static int Arts = 2131886081;

        public static int Business = 2131886082;

        public static int Comedy = 2131886083;

        public static int EMPTY_TITLE_SEARCH_RESULT = 2131886084;

        public static int Education = 2131886085;

        public static int Fiction = 2131886086;

        public static int Government = 2131886087;

        public static int Health_Fitness = 2131886088;

        public static int History = 2131886089;

        public static int Kids_Family = 2131886090;

        public static int LISTS = 2131886091;

        public static int Leisure = 2131886092;

        public static int Music = 2131886093;

        public static int News = 2131886094;

        /**
         * Names here keep their mixed case and underscores exactly. A reference that changes the
         * case names a different field or fails to compile.
         */
        public static int Not_skip_ad = 2131886095;

        public static int Podcast_Sleeptimer_Active_Endofepisode = 2131886096;

        public static int Podcast_Sleeptimer_Active_Time = 2131886097;

        public static int Podcast_Sleeptimer_No_Information = 2131886098;

        public static int Podcast_Speedup_No_Information = 2131886099;

        public static int Religion_Spirituality = 2131886100;

        public static int SEARCHBAR_CLEAR_BUTTON = 2131886101;

        public static int SEARCHBAR_HISTORY_HEADER_LAST_SEARCHES = 2131886102;

        public static int SEARCH_PLACE_HOLDER = 2131886103;

        public static int SEARCH_RESULT_HEADER = 2131886104;

        public static int SONG = 2131886105;

        public static int SONGS = 2131886106;

        public static int Science = 2131886107;

        public static int Society_Culture = 2131886108;

        public static int Sports = 2131886109;

        public static int TV_Film = 2131886110;

        public static int Technology = 2131886111;

        public static int True_Crime = 2131886112;

        public static int VIDEOS = 2131886113;

        public static int VIDEO_LISTS = 2131886114;

        /**
         * The next string, about_app, is 2131886143, so entries between 0x0023 and 0x003F are not
         * in this class. Do not assume neighbouring IDs are neighbouring strings.
         */
        public static int _hobbies_interests = 2131886115;

        /**
         * From here the IDs run consecutively for a while (about_app 2131886143, about_app_footer
         * 2131886144, …), but that is not a rule callers may rely on.
         */
        public static int about_app = 2131886143;

        public static int about_app_footer = 2131886144;

        public static int acceleration_speed_changed = 2131886145;

        public static int accesibility_more_options = 2131886146;

        public static int accessbility_cached_album = 2131886147;

        public static int accessibility_album_like_button_hint = 2131886148;

        public static int accessibility_album_unlike_button_hint = 2131886149;

        public static int accessibility_detail_result_hint = 2131886150;

        public static int accessibility_elapsed_time_hint = 2131886151;

        public static int accessibility_full_screen = 2131886152;

        public static int accessibility_seach_history_clear_button = 2131886153;

        public static int accessibility_seach_history_header = 2131886154;

        public static int accessibility_search_bar_result_hint = 2131886155;

        public static int accessibility_search_clear_button_hint = 2131886156;

        public static int accessibility_share_concert = 2131886157;

        public static int accessibility_stream_mode_icon = 2131886158;

        public static int accessibility_switch_off_hint = 2131886159;

        public static int accessibility_switch_on_hint = 2131886160;

        public static int accessibility_switch_to_maxiplayer_hint = 2131886161;

        public static int accessibility_switch_to_miniplayer_hint = 2131886162;

        public static int accessibility_total_time_hint = 2131886163;

        public static int account_action_get_package = 2131886164;

        public static int account_action_login = 2131886165;

        public static int account_all_offerable_packages = 2131886166;

        public static int account_all_package_for_buy = 2131886167;

        public static int account_all_package_for_buy_footer = 2131886168;

        public static int account_all_package_for_buy_title = 2131886169;

        public static int account_duo_plan_error = 2131886170;

        public static int account_family_plan_error = 2131886171;

        public static int account_family_plan_error_button = 2131886172;

        public static int account_info_text = 2131886173;

        public static int account_limited_content_visibility_footer = 2131886174;

        public static int account_limited_content_visibility_title = 2131886175;

        public static int account_other_apps = 2131886176;

        public static int account_package_total = 2131886177;

        public static int account_package_used = 2131886178;

        public static int account_payment_method = 2131886179;

        public static int account_subscription_detail = 2131886180;

        public static int account_susbscription = 2131886181;

        public static int account_view_all_memberShip = 2131886182;

        public static int account_youtube_content_visibility_footer = 2131886183;

        public static int account_youtube_content_visibility_title = 2131886184;

        public static int action_finish = 2131886185;

        public static int action_info = 2131886186;

        public static int action_refresh = 2131886187;

        public static int action_search = 2131886188;

        public static int action_settings = 2131886189;

        public static int action_sheet_adding_list_title = 2131886190;

        public static int action_sheet_offline_title = 2131886191;

        public static int action_three_dot = 2131886192;

        public static int activate_button = 2131886193;

        public static int active_device = 2131886194;

        public static int active_member = 2131886195;

        public static int active_membership = 2131886196;

        public static int active_package = 2131886197;

        public static int active_user = 2131886198;

        public static int add_button_accessibility_label = 2131886199;

        public static int add_episode_to_my_episodelist_action_msg = 2131886200;

        public static int add_episode_to_my_episodelist_name = 2131886201;

        public static int add_episode_to_my_episodelist_name_suggest_ = 2131886202;

        public static int add_image = 2131886203;

        public static int add_media_to_media_playlist_title = 2131886204;

        public static int add_media_to_player_audiobook_msg = 2131886205;

        public static int add_media_to_player_radio_msg_ = 2131886206;

        public static int add_more_artist = 2131886207;

        public static int add_more_artist_message = 2131886208;

        public static int add_new_title_to_created_list = 2131886209;

        public static int add_profile_picture = 2131886210;

        public static int add_song_button_title = 2131886211;

        public static int add_song_title = 2131886212;

        public static int add_song_to_mylist_action_msg = 2131886213;

        public static int add_song_to_mylist_all = 2131886214;

        public static int add_song_to_mylist_change_done_msg = 2131886215;

        public static int add_song_to_mylist_complete = 2131886216;

        public static int add_song_to_mylist_create = 2131886217;

        public static int add_song_to_mylist_name = 2131886218;

        public static int add_song_to_mylist_name_suggest = 2131886219;

        public static int add_song_to_mylist_show_all = 2131886220;

        public static int add_song_to_mylist_show_less = 2131886221;

        public static int add_songs_search_text = 2131886222;

        public static int add_video = 2131886223;

        public static int added_queue_succes_message = 2131886224;

        public static int added_to_favorite_content_description = 2131886225;

        public static int addsong_toastmessage = 2131886226;

        public static int addsong_toastmessage_button = 2131886227;

        public static int adjust_login = 2131886228;

        public static int admodel_Subtitle = 2131886229;

        public static int advertisement = 2131886230;

        public static int after = 2131886231;

        public static int afternoon = 2131886232;

        /**
         * The agc_ fields keep their long suffixes exactly as written. Any lookup must spell the
         * whole name, since no two suffixes here are shortened forms of each other.
         */
        public static int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 2131886233;

        public static int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2131886234;

        public static int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 2131886235;

        public static int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2131886236;

        public static int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2131886237;

        public static int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 2131886238;

        public static int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2131886239;

        public static int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 2131886240;

        public static int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 2131886241;

        public static int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2131886242;

        public static int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2131886243;

        public static int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2131886244;

        public static int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 2131886245;

        public static int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 2131886246;

        public static int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 2131886247;

        public static int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 2131886248;

        public static int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 2131886249;

        public static int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 2131886250;

        public static int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 2131886251;

        /**
         * Several agc_plugin_ suffixes match an agc_ suffix above, yet each field holds its own
         * ID. For example, agc_039385… is 2131886233 while agc_plugin_039385… is 2131886252, so
         * the two are not interchangeable. Some suffixes appear in only one of the two groups.
         */
        public static int agc_plugin_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 2131886252;

        public static int agc_plugin_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2131886253;

        public static int agc_plugin_20C39C427C0DC45EDDE623F1961B39EF8692D82E13D5C53E83B87FE9C2545BE3 = 2131886254;

        public static int agc_plugin_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2131886255;

        public static int agc_plugin_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2131886256;

        public static int agc_plugin_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 2131886257;

        public static int agc_plugin_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2131886258;

        public static int agc_plugin_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 2131886259;

        public static int agc_plugin_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 2131886260;

        public static int agc_plugin_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2131886261;

        public static int agc_plugin_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2131886262;

        public static int agc_plugin_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2131886263;

        public static int agc_plugin_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 2131886264;

        public static int agc_plugin_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 2131886265;

        public static int agc_plugin_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 2131886266;

        public static int agc_plugin_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 2131886267;

        public static int agc_plugin_DA2F073E06F78938166F247273729DFE465BF7E46105C13CE7CC651047BF0CA4 = 2131886268;

        /**
         * Last three string entries: agree is 2131886269 = 0x7F1200BD, and agreement_alert and
         * agreement_info follow at 0x00BE and 0x00BF.
         */
        public static int agree = 2131886269;

        public static int agreement_alert = 2131886270;

        public static int agreement_info = 2131886271;
    }
}

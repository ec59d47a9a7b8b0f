package com.sysabex.gncplay;

/**
 * Holds only integer keys for strings and no text. For example, project_id holds the key
 * 2131888103, not a project identifier; turning a key into its text is the caller's job.
 */
public final class AppResources {

    /**
     * A lower-case class name is legal Java and cannot clash with java.lang.String, because names
     * are case-sensitive. Callers write AppResources.string.search. The fields are static but not
     * final, so they are not compile-time constants. javac does not inline them into callers, so
     * every use reads the field at run time. They also cannot be case labels in a switch. Any
     * assignment changes the value that all later reads see.
     */
    public static final class string {
        /**
         * Values rise strictly in declaration order and no two fields share one, so each value
         * maps back to exactly one name. They are not contiguous, so never find a neighbouring key
         * by adding or subtracting 1, and never loop over a numeric range expecting every value to
         * be a field.
         */
        public static int premium_upsell_title = 2131888069;
        public static int premium_upsell_tv = 2131888070;
        public static int premium_upsell_tv_title = 2131888071;
        public static int premium_upsell_video = 2131888072;
        public static int premium_upsell_video_popup_text = 2131888073;
        public static int preview_title_text = 2131888074;
        public static int previous_button_label = 2131888075;
        public static int price_message_appstore = 2131888076;
        public static int price_method_text = 2131888077;
        public static int price_per_month = 2131888078;
        public static int privacy = 2131888079;
        public static int privacy_popup_text = 2131888080;
        public static int privacy_popup_title = 2131888081;
        public static int private_list_delete_explain = 2131888082;
        public static int private_list_explain = 2131888083;
        public static int private_profile = 2131888084;
        public static int private_profile2 = 2131888085;
        public static int private_profile_desc = 2131888086;
        public static int profil_hint_message = 2131888087;
        public static int profil_photo_error_message = 2131888088;
        public static int profile_birth = 2131888089;
        public static int profile_create_button = 2131888090;
        public static int profile_create_info_message = 2131888091;
        public static int profile_create_underline_info_message = 2131888092;
        public static int profile_created_successfully_title = 2131888093;
        public static int profile_created_sucessfully_message = 2131888094;
        public static int profile_edit_birth_date_helper_text = 2131888095;
        public static int profile_edit_name_surname_helper_text = 2131888096;
        public static int profile_email = 2131888097;
        public static int profile_item_type_playlist = 2131888098;
        public static int profile_phone = 2131888099;
        public static int profile_photo = 2131888100;
        public static int profile_photo_title = 2131888101;
        public static int profile_playlist_count = 2131888102;
        public static int project_id = 2131888103;
        public static int promo_description = 2131888104;
        public static int promo_hint = 2131888105;
        public static int promo_invalid_code = 2131888106;
        public static int promo_sub_description = 2131888107;
        public static int promo_success = 2131888108;
        public static int promo_title = 2131888109;
        public static int publisher = 2131888110;
        /**
         * Gap example: publisher is 2131888110 and radio is 2131888113. No field here holds
         * 2131888111 or 2131888112, so publisher + 1 names nothing.
         */
        public static int radio = 2131888113;
        public static int radio_broadcast_problem_popup_message = 2131888114;
        public static int radio_broadcast_problem_popup_title = 2131888115;
        public static int radio_playlist = 2131888116;
        public static int radio_share_text = 2131888117;
        public static int radio_share_text_fizy = 2131888118;
        public static int radio_share_text_listening = 2131888119;
        public static int radio_upsell_desc = 2131888120;
        public static int radio_version_error = 2131888121;
        public static int radiotab_artist_radio = 2131888122;
        /**
         * Another gap: 2131888123 and 2131888124 are skipped between radiotab_artist_radio and
         * rate_button.
         */
        public static int rate_button = 2131888125;
        public static int recently_listened = 2131888126;
        public static int recommended_songs = 2131888127;
        /**
         * 2131888128 is skipped, so refresh is recommended_songs + 2, not + 1.
         */
        public static int refresh = 2131888129;
        public static int register_for_fizy_video_membership = 2131888130;
        public static int related_artist = 2131888131;
        public static int religious_contents = 2131888132;
        public static int remain = 2131888133;
        public static int remain_time = 2131888134;
        public static int remaining_data = 2131888135;
        public static int remaining_data_footer_text = 2131888136;
        public static int remaining_data_header_text = 2131888137;
        public static int remaining_data_header_text_android = 2131888138;
        public static int remaining_data_title = 2131888139;
        public static int remaining_data_usage = 2131888140;
        public static int remind_me_later = 2131888141;
        public static int remind_me_later_button = 2131888142;
        /**
         * 2131888143 and 2131888144 are skipped after remind_me_later_button.
         */
        public static int remove_accessory_button_accessibility_label = 2131888145;
        public static int remove_from_albums = 2131888146;
        public static int remove_selected_music_button_action_text = 2131888147;
        public static int remove_selected_music_button_text = 2131888148;
        public static int removed_from_favorite_content_description = 2131888149;
        public static int rename_list = 2131888150;
        public static int rename_message_created_list = 2131888151;
        public static int rename_title_created_list = 2131888152;
        public static int renewal_date_of_data_package = 2131888153;
        public static int repeat_button_label = 2131888154;
        public static int reporting_album = 2131888155;
        public static int reporting_artist = 2131888156;
        public static int reporting_packageDetail = 2131888157;
        public static int reporting_results = 2131888158;
        public static int request_timed_out = 2131888159;
        public static int review_and_research = 2131888160;
        public static int row_populer_static_genre_mix = 2131888161;
        public static int row_populer_static_title = 2131888162;
        /**
         * Seven values, 2131888163 to 2131888169, lie between row_populer_static_title and
         * same_podcast_section_text.
         */
        public static int same_podcast_section_text = 2131888170;
        public static int save = 2131888171;
        public static int save_button = 2131888172;
        public static int saved = 2131888173;
        public static int search = 2131888174;
        /**
         * Declaration order follows character codes, not dictionary order. 'H' (72) sorts before
         * '_' (95), so searchHistoryType* comes before search_*. 'S' (83) sorts before 'e' (101),
         * so search_SpeechRecognition_* comes before search_empty_*. Values rise in the same
         * order. showAll before show_less_text_button follows the same rule, since 'A' is 65.
         */
        public static int searchHistoryTypeAlbum = 2131888175;
        public static int searchHistoryTypeArtist = 2131888176;
        public static int searchHistoryTypeAudioBook = 2131888177;
        public static int searchHistoryTypeEpisode = 2131888178;
        public static int searchHistoryTypePlaylist = 2131888179;
        public static int searchHistoryTypePodcast = 2131888180;
        public static int searchHistoryTypeProfile = 2131888181;
        public static int searchHistoryTypeSong = 2131888182;
        public static int searchHistoryTypeVideo = 2131888183;
        public static int searchHistoryTypeVideoPlaylist = 2131888184;
        public static int search_SpeechRecognition_Subtitle = 2131888185;
        public static int search_SpeechRecognition_Title = 2131888186;
        public static int search_empty_label1 = 2131888187;
        public static int search_empty_label2 = 2131888188;
        public static int search_featured_lists = 2131888189;
        public static int search_hint = 2131888190;
        public static int search_history_title_clear = 2131888191;
        public static int search_input_hint = 2131888192;
        /**
         * 2131888193 is skipped after search_input_hint.
         */
        public static int search_most_listen = 2131888194;
        public static int search_onboarding_title = 2131888195;
        public static int search_page_title = 2131888196;
        public static int search_popular_artists = 2131888197;
        public static int search_result_not_found_desc = 2131888198;
        public static int search_result_not_found_label = 2131888199;
        public static int search_result_not_found_string = 2131888200;
        public static int search_see_all = 2131888201;
        public static int search_share_subtitle_song = 2131888202;
        public static int search_share_subtitle_video = 2131888203;
        public static int search_textfield_cancel_label = 2131888204;
        public static int search_title_albums = 2131888205;
        public static int search_title_artists = 2131888206;
        public static int search_title_audiobooks = 2131888207;
        public static int search_title_category = 2131888208;
        public static int search_title_discover = 2131888209;
        public static int search_title_lists = 2131888210;
        public static int search_title_nebucalan = 2131888211;
        public static int search_title_podcast = 2131888212;
        public static int search_title_podcast_categories = 2131888213;
        public static int search_title_podcast_episodes = 2131888214;
        public static int search_title_podcast_text = 2131888215;
        public static int search_title_profiles = 2131888216;
        public static int search_title_songs = 2131888217;
        public static int search_title_themes = 2131888218;
        public static int search_title_topresults = 2131888219;
        public static int search_title_video_lists = 2131888220;
        public static int search_title_video_text = 2131888221;
        public static int search_title_videos = 2131888222;
        public static int search_use_microphone = 2131888223;
        public static int second_short = 2131888224;
        public static int see_all_videoList = 2131888225;
        public static int see_most_popular_videos = 2131888226;
        public static int see_new_released = 2131888227;
        public static int select_from_gallery = 2131888228;
        /**
         * 2131888229 is skipped after select_from_gallery.
         */
        public static int selected_item_hint = 2131888230;
        public static int self_help = 2131888231;
        public static int send_email = 2131888232;
        public static int send_sms = 2131888233;
        public static int service_is_not_available = 2131888234;
        public static int session_ended = 2131888235;
        public static int settings = 2131888236;
        public static int settings_campaigns = 2131888237;
        public static int settings_contracts = 2131888238;
        public static int settings_download_quality = 2131888239;
        public static int settings_download_quality_subtitle = 2131888240;
        public static int settings_header_currentplan = 2131888241;
        public static int settings_header_missingprofile = 2131888242;
        public static int settings_notification = 2131888243;
        public static int settings_player = 2131888244;
        public static int settings_player_quality = 2131888245;
        public static int settings_player_quality_subtitle = 2131888246;
        public static int settings_player_wifi_quality = 2131888247;
        public static int settings_player_wifi_quality_subtitle = 2131888248;
        public static int settings_sound_quality = 2131888249;
        public static int settings_support_center = 2131888250;
        public static int settings_videocast = 2131888251;
        public static int share_choices = 2131888252;
        public static int share_instagram_stories = 2131888253;
        public static int share_radio = 2131888254;
        public static int share_radio_song = 2131888255;
        public static int shared_success_message = 2131888256;
        public static int showAll = 2131888257;
        public static int show_less_text_button = 2131888258;
        public static int show_more_text_button = 2131888259;
        public static int show_other_episodes = 2131888260;
        public static int show_packages = 2131888261;
        public static int show_profile_image_detail = 2131888262;
        public static int show_warning_empty_selection = 2131888263;
        public static int shuffle_button_label = 2131888264;
        public static int similar_books = 2131888265;
        public static int skip = 2131888266;
        public static int skip_ad = 2131888267;
        public static int skip_limitation_msg = 2131888268;
        public static int sleep_mode_closed = 2131888269;
        public static int sleep_mode_off_toast_message = 2131888270;
        public static int sleep_mode_on_toast_message = 2131888271;
        public static int sleep_mode_title = 2131888272;
        public static int smart_data_consumption = 2131888273;
        public static int smart_data_consumption2 = 2131888274;
        public static int sms_send_text = 2131888275;
        public static int social_and_cultural_contents = 2131888276;
        public static int social_followbutton = 2131888277;
        public static int social_follower = 2131888278;
        public static int social_following = 2131888279;
        public static int social_followingbutton = 2131888280;
        public static int song_already_downloading = 2131888281;
        public static int song_alreadyinlist_message = 2131888282;
        /**
         * Platform-suffixed names such as song_count_ios, song_list_share_android and
         * song_share_android are separate fields with their own values. Picking one over the plain
         * name is done by name, not by any link between the values.
         */
        public static int song_count_ios = 2131888283;
        public static int song_download_not_allowed = 2131888284;
        public static int song_list_detail_filter = 2131888285;
        public static int song_list_share = 2131888286;
        public static int song_list_share_android = 2131888287;
        public static int song_lists = 2131888288;
        public static int song_share = 2131888289;
        public static int song_share_android = 2131888290;
        public static int songradio_info_popup = 2131888291;
        public static int songradio_info_popup_text = 2131888292;
        public static int songs = 2131888293;
        public static int sort = 2131888294;
        public static int sort_option_artist = 2131888295;
        public static int sort_option_name = 2131888296;
        public static int sort_option_never_played = 2131888297;
        public static int sort_option_new_to_old = 2131888298;
        public static int sort_option_offline = 2131888299;
        public static int sort_option_old_to_new = 2131888300;
        public static int sort_option_special = 2131888301;
        public static int sort_option_to = 2131888302;
        public static int sort_view_title = 2131888303;
        public static int sound_quality = 2131888304;
        public static int sound_quality_offline_settings = 2131888305;
        public static int sound_quality_popup_title = 2131888306;
        public static int sound_settings = 2131888307;
        public static int sound_settings_equalizer = 2131888308;
        public static int sound_settings_equalizer_text = 2131888309;
        public static int sound_settings_equalizer_text2 = 2131888310;
        public static int sound_settings_feedbackSounds = 2131888311;
        public static int sound_settings_feedbackSounds_explain = 2131888312;
        public static int sound_settings_feedbackSounds_explain2 = 2131888313;
        public static int source_string_artist = 2131888314;
        public static int source_string_artist_video = 2131888315;
        public static int source_string_base_album = 2131888316;
        public static int source_string_base_list = 2131888317;
        public static int source_string_base_list_video = 2131888318;
        public static int source_string_base_search = 2131888319;
        public static int source_string_downloaded = 2131888320;
        public static int source_string_downloaded_history = 2131888321;
        public static int source_string_favorite = 2131888322;
        public static int source_string_latest_songs = 2131888323;
        public static int source_string_latest_videos = 2131888324;
        public static int source_string_latest_watches = 2131888325;
        public static int source_string_liked_songs = 2131888326;
        public static int source_string_liked_songs_android = 2131888327;
        public static int source_string_new_release_videos = 2131888328;
        public static int source_string_new_videos_foreign = 2131888329;
        public static int source_string_new_videos_tr = 2131888330;
        public static int source_string_podcast = 2131888331;
        public static int source_string_popular_videos = 2131888332;
        public static int source_string_radio = 2131888333;
        public static int source_string_weekly_discover_list = 2131888334;
        public static int space = 2131888335;
        public static int special_video_contents = 2131888336;
        public static int speed_change = 2131888337;
        public static int sss_screen = 2131888339;
        /**
         * The widest gap shown: 37 values, 2131888340 to 2131888376, lie between sss_screen
         * (2131888339) and start_chat (2131888377).
         */
        public static int start_chat = 2131888377;
        public static int start_for_fizy = 2131888378;
        public static int start_membership = 2131888379;
        public static int start_music = 2131888380;
        /**
         * Four values, 2131888381 to 2131888384, are skipped after start_music.
         */
        public static int store_kit_connection_error_message = 2131888385;
        public static int store_kit_error_message = 2131888386;
        public static int store_kit_not_completed = 2131888387;
        public static int store_kit_restore_error_message = 2131888388;
        public static int story = 2131888389;
        public static int student_premium_title = 2131888390;
        public static int sub_theme_page_title = 2131888391;
        public static int subscribe = 2131888392;
        public static int subscribe_button_text = 2131888393;
        public static int subscriptions = 2131888394;
        public static int succes_add_to_list = 2131888395;
        public static int succes_package_message = 2131888396;
        public static int success_package_buy = 2131888397;
        public static int success_package_control = 2131888398;
        public static int success_package_title = 2131888399;
        public static int suggest_friends = 2131888400;
        /**
         * 2131888401 is skipped, so sure is suggest_friends + 2.
         */
        public static int sure = 2131888402;
        /**
         * 2131888403 is skipped between sure and switch_to_song_button_label.
         */
        public static int switch_to_song_button_label = 2131888404;
        public static int switch_to_video_button_label = 2131888405;
        public static int sync_progress_title = 2131888406;
        public static int sync_progress_title_android = 2131888407;
        /**
         * 2131888408 is skipped after sync_progress_title_android.
         */
        public static int tab_faq = 2131888409;
        public static int tabmenu_contactUs = 2131888410;
        public static int tabmenu_discover = 2131888411;
        public static int tabmenu_help = 2131888412;
        public static int tabmenu_myAccount = 2131888413;
        public static int tabmenu_myMusics = 2131888414;
        public static int tabmenu_premium = 2131888415;
        public static int tabmenu_radios = 2131888416;
        public static int tabmenu_search = 2131888417;
        public static int tabmenu_videos = 2131888418;
        /**
         * Three values, 2131888419 to 2131888421, are skipped after tabmenu_videos.
         */
        public static int take_photo = 2131888422;
        public static int talkback_reorder_song = 2131888423;
        public static int teenage_books = 2131888424;
        /**
         * 2131888425 is skipped after teenage_books.
         */
        public static int test_placeholder_key = 2131888426;
        public static int text_15_seconds = 2131888427;
        public static int theme_list_header = 2131888428;
        public static int theme_lists = 2131888429;
        public static int themes_list = 2131888430;
        public static int three_dashes = 2131888431;
        public static int timeline_after_container_video_text = 2131888432;
        public static int timeline_album_screen_general_text = 2131888433;
        public static int timeline_album_screen_personal_text = 2131888434;
        public static int timeline_artist_screen_general_text = 2131888435;
        public static int timeline_artist_screen_personal_text = 2131888436;
        public static int timeline_before_container_listen_text = 2131888437;
        public static int timeline_click_and_discover = 2131888438;
        public static int timeline_container_counter_day = 2131888439;
        public static int timeline_container_counter_hour = 2131888440;
        public static int timeline_container_counter_minute = 2131888441;
        public static int timeline_contrast_genre_screen_general_subtitle_text = 2131888442;
        public static int timeline_contrast_genre_screen_personal_subtitle_text = 2131888443;
        public static int timeline_contrast_genre_screen_text = 2131888444;
        public static int timeline_directtimeline_text = 2131888445;
        public static int timeline_duration_general_screen_text1 = 2131888446;
        /**
         * The language-suffixed duration keys are not a full grid. text1 to text3 have _en, _np
         * and _tr, text4 and text5 have only _en and _tr, text7 has only _en, and there is no
         * text6. A name built from a number and a suffix can therefore miss, for example
         * timeline_duration_screen_text4_np.
         */
        public static int timeline_duration_screen_text1_en = 2131888447;
        public static int timeline_duration_screen_text1_np = 2131888448;
        public static int timeline_duration_screen_text1_tr = 2131888449;
        public static int timeline_duration_screen_text2_en = 2131888450;
        public static int timeline_duration_screen_text2_np = 2131888451;
        public static int timeline_duration_screen_text2_tr = 2131888452;
        public static int timeline_duration_screen_text3_en = 2131888453;
        public static int timeline_duration_screen_text3_np = 2131888454;
        public static int timeline_duration_screen_text3_tr = 2131888455;
        public static int timeline_duration_screen_text4_en = 2131888456;
        public static int timeline_duration_screen_text4_tr = 2131888457;
        public static int timeline_duration_screen_text5_en = 2131888458;
        public static int timeline_duration_screen_text5_tr = 2131888459;
        public static int timeline_duration_screen_text7_en = 2131888460;
        public static int timeline_favorite_mood_general_screen_text = 2131888461;
        public static int timeline_favorite_mood_personal_screen_text = 2131888462;
        public static int timeline_favorite_mood_screen_general_subtitle_text = 2131888463;
        public static int timeline_favorite_mood_screen_personal_subtitle_text = 2131888464;
        public static int timeline_favourite_genre_general_screen_text = 2131888465;
        public static int timeline_favourite_genre_personal_screen_text = 2131888466;
        public static int timeline_favourite_genre_screen_general_subtitle_text = 2131888467;
        public static int timeline_favourite_genre_screen_personal_subtitle_text = 2131888468;
        public static int timeline_general_subtitle_text = 2131888469;
        public static int timeline_general_text = 2131888470;
        public static int timeline_genre_count_general_screen_text = 2131888471;
        /**
         * Each _ios variant has its own key, one above its plain counterpart. Here 2131888472
         * follows 2131888471, but that +1 holds only because the names sort next to each other,
         * not by any rule.
         */
        public static int timeline_genre_count_general_screen_text_ios = 2131888472;
        public static int timeline_genre_count_personal_screen_text = 2131888473;
        public static int timeline_genre_count_personal_screen_text_ios = 2131888474;
        public static int timeline_genre_general_screen_text = 2131888475;
        public static int timeline_genre_personal_screen_text = 2131888476;
        public static int timeline_genre_screen_general_subtitle_text = 2131888477;
        public static int timeline_genre_screen_personal_subtitle_text = 2131888478;
        public static int timeline_history_page_button_text = 2131888479;
        public static int timeline_info_share = 2131888480;
        public static int timeline_intro_screen_general_artist_subtitle_text = 2131888481;
        public static int timeline_intro_screen_general_welcome_subtitle_text = 2131888482;
        public static int timeline_intro_screen_general_welcome_text_2 = 2131888483;
        public static int timeline_intro_screen_general_welcome_text_2_ios = 2131888484;
        public static int timeline_intro_screen_personal_artist_subtitle_text = 2131888485;
        public static int timeline_intro_screen_personal_welcome_subtitle_text = 2131888486;
        public static int timeline_intro_screen_personal_welcome_text_2 = 2131888487;
        public static int timeline_intro_screen_personal_welcome_text_2_ios = 2131888488;
        public static int timeline_intro_screen_personal_welcome_title_text = 2131888489;
        public static int timeline_intro_screen_welcome_title_text = 2131888490;
        public static int timeline_intro_screen_welcome_title_text_ios = 2131888491;
        public static int timeline_main_total_duration_general_screen_text = 2131888492;
        public static int timeline_main_total_duration_personal_screen_text = 2131888493;
        public static int timeline_main_total_duration_screen_general_subtitle_text = 2131888494;
        public static int timeline_main_total_duration_screen_personal_subtitle_text = 2131888495;
        public static int timeline_most_listened_mounth_general_text = 2131888496;
        public static int timeline_most_listened_mounth_personal_text = 2131888497;
        public static int timeline_music_screen_album_general_subtitle_text = 2131888498;
        public static int timeline_music_screen_album_general_text = 2131888499;
        public static int timeline_music_screen_album_personal_subtitle_text = 2131888500;
        public static int timeline_music_screen_album_personal_text = 2131888501;
        public static int timeline_music_screen_general_text = 2131888502;
        public static int timeline_music_screen_personal_text = 2131888503;
        public static int timeline_music_screen_playlist_genaral_subtitle_text = 2131888504;
        public static int timeline_music_screen_playlist_general_text = 2131888505;
        public static int timeline_music_screen_playlist_personal_subtitle_text = 2131888506;
        public static int timeline_music_screen_playlist_personal_text = 2131888507;
        public static int timeline_music_screen_song_general_subtitle_text = 2131888508;
        public static int timeline_music_screen_song_general_text = 2131888509;
        public static int timeline_music_screen_song_personal_subtitle_text = 2131888510;
        public static int timeline_music_screen_song_personal_text = 2131888511;
        public static int timeline_mymusic_playlist_screen_general_text = 2131888512;
        /**
         * Pairs such as ..._general_text2 and ..._general_text2_ios stay next to each other,
         * because the bare name is a prefix of the longer one and sorts first.
         */
        public static int timeline_mymusic_playlist_screen_general_text2 = 2131888513;
        public static int timeline_mymusic_playlist_screen_general_text2_ios = 2131888514;
        public static int timeline_mymusic_playlist_screen_general_text_ios = 2131888515;
        public static int timeline_mymusic_playlist_screen_personal_text = 2131888516;
    }
}

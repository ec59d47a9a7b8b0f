package com.sysabex.gncplay;

/**
 * This file is one section of a larger generated resource class. It holds the
 * string resource identifiers from agreement_warning through episode_like_reclick_text.
 */
public final class AppResources {

    /**
     * The lowercase name is legal Java and does not clash with java.lang.String, because
     * identifiers are case-sensitive. As a static nested class, its fields are read as
     * AppResources.string.name with no outer instance, and final stops it from being subclassed.
     * The fields are public static but not final, so they are not constant expressions. They
     * cannot appear as switch case labels or annotation values, and any code can reassign them.
     * Other classes read the current field value at run time rather than a copy inlined by javac.
     */
    public static final class string {
        /**
         * Each value is a packed resource id. Here 2131886272 is 0x7F1200C0 and the section ends
         * at 2131886724, which is 0x7F120284. Under the usual Android packing, the top byte is the
         * package and the next byte the type, so every id here shares the 0x7F12 prefix and only
         * the low 16 bits vary, from 0x00C0 to 0x0284. Every value is positive, nonzero and below
         * Integer.MAX_VALUE (2147483647). Values rise strictly with the field name, so no two
         * names here share an id.
         */
        public static int agreement_warning=2131886272;
        public static int agreement_welcome_updated=2131886273;
        public static int airplay_label_text=2131886274;
        public static int album_cover=2131886275;
        public static int album_disliked=2131886276;
        public static int album_liked=2131886277;
        public static int album_page_title=2131886278;
        public static int album_release_radar=2131886279;
        public static int album_share=2131886280;
        public static int album_share_android=2131886281;
        public static int albums=2131886282;
        public static int alert_login=2131886283;
        public static int all_network_status_warning_message=2131886284;
        public static int all_network_status_warning_title=2131886285;
        public static int all_popular_lists=2131886286;
        public static int all_radios=2131886287;
        public static int all_theme_lists=2131886288;
        public static int analytics_action_album=2131886289;
        public static int analytics_action_artist=2131886290;
        public static int analytics_action_liked_list=2131886291;
        public static int analytics_action_lists=2131886292;
        public static int analytics_action_player_action=2131886293;
        public static int analytics_action_profile=2131886294;
        public static int analytics_action_radios=2131886295;
        public static int analytics_action_search=2131886296;
        public static int analytics_action_song=2131886297;
        public static int analytics_action_video=2131886298;
        public static int analytics_action_video_lists=2131886299;
        public static int analytics_action_video_selections=2131886300;
        public static int analytics_category_album=2131886301;
        public static int analytics_category_album_display=2131886302;
        public static int analytics_category_artist=2131886303;
        public static int analytics_category_my_lists=2131886304;
        public static int analytics_category_my_lists_show=2131886305;
        public static int analytics_category_my_lists_video=2131886306;
        public static int analytics_category_player=2131886307;
        public static int analytics_category_radio=2131886308;
        public static int analytics_category_ready_list=2131886309;
        public static int analytics_category_ready_list_display=2131886310;
        public static int analytics_category_ready_list_video=2131886311;
        public static int analytics_category_search=2131886312;
        public static int analytics_category_search_see_all=2131886313;
        public static int analytics_label_player_collapsed=2131886314;
        public static int analytics_label_player_expanded=2131886315;
        public static int analytics_new_mymusic=2131886316;
        public static int analytics_page_artist_page=2131886317;
        public static int analytics_page_concert=2131886318;
        public static int analytics_page_main_page=2131886319;
        public static int analytics_page_otp=2131886320;
        public static int analytics_page_package_detail=2131886321;
        public static int analytics_page_search=2131886322;
        public static int analytics_page_song_list=2131886323;
        public static int analytics_page_themes_sub_list_song=2131886324;
        public static int analytics_page_themes_sub_list_video=2131886325;
        public static int analytics_page_video_list=2131886326;
        public static int android_auto_login_text=2131886327;
        public static int android_fizy_intent_chooser_open=2131886328;
        public static int android_shortcut_disable_default_message=2131886329;
        public static int android_widget_open_fizy=2131886330;
        /**
         * Numbering is not contiguous. android_widget_open_fizy is 2131886330 and this entry is
         * 2131886332, so 2131886331 is not used in this section. Never derive one id from another
         * by adding an offset.
         */
        public static int appStore_login_message=2131886332;
        public static int appStore_membership=2131886333;
        public static int appStore_membership_message=2131886334;
        /**
         * app_name comes after the appStore_ entries because ordering is by character code. 'S'
         * (83) sorts before '_' (95), so "appStore" precedes "app_".
         */
        public static int app_name=2131886335;
        public static int app_rater_popup_text=2131886336;
        public static int app_rater_popup_title=2131886337;
        public static int app_rater_redirect_popup_text=2131886338;
        public static int app_rater_redirect_popup_title=2131886339;
        public static int app_suggestion_text=2131886340;
        public static int app_version=2131886341;
        /**
         * Another one-value gap: app_version is 2131886341, so 2131886342 is skipped. This entry
         * sorts after app_version because '_' (95) comes before 'e' (101).
         */
        public static int appearson_albums=2131886343;
        public static int approve=2131886344;
        public static int approve_upperCase=2131886345;
        public static int apptheme_settings=2131886346;
        public static int apptheme_settingspageinfo=2131886347;
        public static int apptheme_title_blackwhitelove=2131886348;
        public static int apptheme_title_claretbluelove=2131886349;
        public static int apptheme_title_coffeelove=2131886350;
        public static int apptheme_title_deepsea=2131886351;
        public static int apptheme_title_default=2131886352;
        public static int apptheme_title_lightmode=2131886353;
        public static int apptheme_title_lovestory=2131886354;
        public static int apptheme_title_partytime=2131886355;
        public static int apptheme_title_redwhitelove=2131886356;
        public static int apptheme_title_robolove=2131886357;
        public static int apptheme_title_soundofgreen=2131886358;
        public static int apptheme_title_sunsetdreams=2131886359;
        public static int apptheme_title_yellownavylove=2131886360;
        public static int apptheme_title_yellowredlove=2131886361;
        public static int artist_choice_success=2131886362;
        public static int artist_page_title=2131886363;
        public static int artist_radio=2131886364;
        public static int artist_search=2131886365;
        public static int artist_share=2131886366;
        public static int artist_share_android=2131886367;
        public static int artist_song_radio=2131886368;
        public static int artistradio_info_popup=2131886369;
        public static int artistradio_info_popup_text=2131886370;
        /**
         * Uppercase letters sort before '_', so this camel-case name comes ahead of audio_book
         * (2131886374), even though both read as the same prefix.
         */
        public static int audioBookLastListened=2131886371;
        public static int audioBookPopularThisWeek=2131886372;
        public static int audioBookTop50Popular=2131886373;
        public static int audio_book=2131886374;
        public static int audio_book_brand=2131886375;
        public static int audio_book_chapter=2131886376;
        public static int audio_book_chapters=2131886377;
        public static int audio_book_completed=2131886378;
        public static int audio_book_continuing=2131886379;
        public static int audio_book_en=2131886380;
        public static int audio_book_genre_and_tags=2131886381;
        public static int audio_book_like_click_text=2131886382;
        public static int audio_book_like_reclick_text=2131886383;
        public static int audio_book_listen=2131886384;
        /**
         * This entry (2131886385) and audio_book_markascompleted (2131886387) are separate
         * resources with different ids. Replacing one name with the other changes which string is
         * loaded.
         */
        public static int audio_book_mark_as_completed=2131886385;
        public static int audio_book_mark_as_uncompleted=2131886386;
        public static int audio_book_markascompleted=2131886387;
        public static int audio_book_minute_extra_short=2131886388;
        public static int audio_book_notstarted=2131886389;
        public static int audio_book_options_seeBookDetail=2131886390;
        public static int audio_book_quota_popup_finished_info_text=2131886391;
        public static int audio_book_quota_popup_finished_low_info_text=2131886392;
        public static int audio_book_quota_popup_finished_low_info_text_ios=2131886393;
        public static int audio_book_quota_popup_finished_title=2131886394;
        public static int audio_book_quota_popup_low_title=2131886395;
        public static int audio_book_release_date=2131886396;
        public static int audio_book_search_books=2131886397;
        public static int audio_book_search_not_found_body=2131886398;
        public static int audio_book_search_not_found_title=2131886399;
        public static int audio_book_tr=2131886400;
        public static int audio_book_translators=2131886401;
        public static int audio_theatre=2131886402;
        public static int audiobook_completed=2131886403;
        public static int audiobook_cont=2131886404;
        public static int audiobook_current_completed=2131886405;
        public static int audiobook_discover_newbooks=2131886406;
        public static int audiobook_marked_as_completed_msg=2131886407;
        public static int audiobook_marked_as_uncompleted_msg=2131886408;
        public static int audiobook_pause=2131886409;
        public static int audiobook_popular_weekly=2131886410;
        public static int audiobook_replay=2131886411;
        public static int audiobook_replayoptionsbottomsheet_info=2131886412;
        public static int audiobook_replayoptionsbottomsheet_info_1=2131886413;
        public static int audiobook_replayoptionsbottomsheet_info_2=2131886414;
        public static int audiobook_share=2131886415;
        public static int audiobook_share_android=2131886416;
        public static int audiobook_switch_offline_message=2131886417;
        public static int audiobook_switch_offline_title=2131886418;
        public static int audiosettings_auto_quality=2131886419;
        public static int audiosettings_high_quality=2131886420;
        public static int automation_offline_mode_dot_cached=2131886421;
        public static int automation_offline_mode_dot_downloaded=2131886422;
        public static int automation_offline_mode_dot_off=2131886423;
        public static int automation_offline_mode_dot_purchased=2131886424;
        public static int automation_stream_mode_dot_off=2131886425;
        public static int automation_stream_mode_hidden=2131886426;
        public static int automation_stream_mode_non_streamable=2131886427;
        public static int automation_stream_mode_restricted=2131886428;
        /**
         * Two values are skipped here. automation_stream_mode_restricted is 2131886428 and this
         * entry is 2131886431, so 2131886429 and 2131886430 are absent from this section.
         */
        public static int be_premium=2131886431;
        public static int biography=2131886432;
        public static int biography_and_memories=2131886433;
        public static int biograpy_read_more=2131886434;
        public static int book_author=2131886435;
        public static int book_narrator=2131886436;
        public static int btn_downloaded_songs_open_purchase_history_docked=2131886439;
        public static int btn_edit_profile=2131886440;
        public static int btn_share_profile=2131886441;
        public static int btn_shuffle_text=2131886442;
        public static int bundle_premium_title=2131886443;
        public static int business=2131886444;
        public static int by=2131886445;
        public static int by_age_groups=2131886446;
        public static int by_fizy_list_desc=2131886447;
        public static int cached_list_before_redirect_to_list=2131886448;
        /**
         * The widest early gap is here: cached_list_before_redirect_to_list is 2131886448, so
         * seven values, 2131886449 through 2131886455, are not in this section.
         */
        public static int camera_access_error=2131886456;
        public static int camera_unauthorized_message=2131886457;
        public static int camera_usage_permission=2131886458;
        public static int cancel=2131886459;
        public static int cancel_change_desc=2131886460;
        public static int cancel_change_title=2131886461;
        public static int cancel_upper=2131886462;
        public static int cannot_reach_service=2131886463;
        public static int car_mode_settings=2131886464;
        public static int car_mode_settings2=2131886465;
        public static int car_mode_settings_explanation=2131886466;
        public static int car_mode_settings_footer_text=2131886467;
        public static int car_mode_settings_footer_text2=2131886468;
        public static int change_user=2131886469;
        public static int chatbot=2131886473;
        /**
         * The uppercase 'A' (65) sorts before 'd' (100), so this name comes ahead of
         * check_details.
         */
        public static int check_All_Memberships=2131886474;
        public static int check_details=2131886475;
        public static int check_more_data_packages_text_android=2131886476;
        public static int children_books=2131886477;
        public static int choose_image_from_camera=2131886479;
        public static int choose_image_from_gallery=2131886480;
        public static int click_on_stars_warning=2131886482;
        public static int click_on_vote_button_warning=2131886483;
        public static int client_offline_general_description=2131886484;
        public static int client_offline_message=2131886485;
        public static int client_offline_title=2131886486;
        public static int close=2131886487;
        public static int close_car_mode_button=2131886488;
        public static int close_car_mode_temporarily_text=2131886489;
        public static int close_playlist_button_label=2131886491;
        public static int close_video_podcast=2131886493;
        public static int com_google_firebase_crashlytics_mapping_file_id=2131886494;
        /**
         * The largest gap in this section: the previous id is 2131886494 and this one is
         * 2131886513. The 18 values between them do not appear here, so position in the file does
         * not predict the numeric distance between neighbours.
         */
        public static int complete_subscription=2131886513;
        public static int complete_subscription_button=2131886514;
        public static int complete_subscription_info=2131886515;
        public static int complete_subscription_msisdncheck=2131886516;
        public static int concert_fragment_link_copied_toast_message=2131886517;
        public static int concert_fragment_next_button_content_description=2131886518;
        public static int concert_fragment_popup_window_open_chrome=2131886519;
        public static int concert_fragment_popup_window_share_label=2131886520;
        public static int concert_fragment_previous_button_content_description=2131886521;
        public static int concert_fragment_refresh_button_content_description=2131886522;
        public static int concurrent_popup_continue_with_current_device=2131886523;
        public static int concurrent_popup_continue_with_other_device=2131886524;
        public static int concurrent_popup_other_device_name=2131886525;
        public static int concurrent_popup_title=2131886526;
        public static int concurrent_session_management_message=2131886527;
        public static int consumed_data_package_message_android=2131886528;
        public static int contact_us_loading_text=2131886529;
        public static int contact_us_send_email=2131886530;
        public static int contactus_email_subject=2131886531;
        public static int content_create_profile_share_list=2131886532;
        public static int content_desc_pause=2131886533;
        public static int content_desc_play=2131886534;
        public static int content_desc_repeatmode_list=2131886535;
        public static int content_desc_repeatmode_off=2131886536;
        public static int content_desc_repeatmode_song=2131886537;
        public static int content_desc_stop=2131886538;
        public static int content_desc_unshuffle=2131886539;
        public static int content_description_current_list=2131886540;
        public static int content_description_left_menu=2131886541;
        public static int content_description_minimize=2131886542;
        public static int content_private_list_share=2131886543;
        public static int contents=2131886544;
        public static int contextmenuitemgo_to_artist_radio=2131886545;
        public static int continue_download=2131886546;
        public static int continue_fizy=2131886547;
        public static int continue_to_choice=2131886548;
        public static int continue_to_edit=2131886549;
        public static int copied_to_clipboard_text=2131886550;
        public static int copy_link=2131886552;
        public static int copy_link_text=2131886553;
        public static int counter_day_short=2131886555;
        public static int counter_hour_short=2131886556;
        public static int counter_minute_short=2131886557;
        public static int create_new_list=2131886558;
        public static int create_newlist_hint_song=2131886559;
        public static int create_newlist_hint_video=2131886560;
        public static int create_profil_popup_message=2131886561;
        public static int create_profil_popup_title=2131886562;
        public static int create_profil_warning_description=2131886563;
        public static int create_profile=2131886564;
        public static int create_profile_help1_text=2131886565;
        public static int create_profile_help2_text=2131886566;
        public static int create_profile_help3_text=2131886567;
        public static int create_profile_help4_text=2131886568;
        public static int create_profile_help5_text=2131886569;
        public static int create_your_profile=2131886570;
        public static int crossfade_end_time=2131886571;
        public static int crossfade_init_time=2131886572;
        public static int crossfade_settings=2131886573;
        public static int crossfade_settings_footer=2131886574;
        public static int crossfade_settings_footer_text=2131886575;
        public static int crossfade_settings_footer_text2=2131886576;
        public static int daily_period=2131886577;
        public static int data_saver_settings=2131886578;
        public static int data_saver_settings_explain=2131886579;
        public static int data_saver_settings_explain2=2131886580;
        public static int default_error_message=2131886582;
        public static int default_web_client_id=2131886584;
        public static int delete_acc=2131886585;
        /**
         * The trailing underscore is part of the identifier. References must include it, and the
         * name without it is a different, undeclared field.
         */
        public static int delete_media_playlist_action_=2131886586;
        public static int delete_media_playlist_msg=2131886587;
        public static int delete_media_playlist_title=2131886588;
        public static int delete_myaccount=2131886589;
        public static int delete_myaccount_approve=2131886590;
        public static int delete_myaccount_cancel=2131886591;
        public static int delete_myaccount_detailedinfo=2131886592;
        public static int delete_myaccount_detailedinfo2=2131886593;
        public static int delete_myaccount_detailedinfo3=2131886594;
        public static int delete_myaccount_info=2131886595;
        public static int delete_myaccount_info2=2131886596;
        public static int delete_myaccount_info3=2131886597;
        public static int delete_myaccount_logout=2131886598;
        public static int delete_myaccount_logout_info=2131886599;
        public static int detective_thriller=2131886600;
        public static int devices=2131886601;
        public static int discount=2131886602;
        /**
         * A name that extends another sorts after it, so the discountPeriod* entries follow
         * discount (2131886602). 'P' (80) sorts before 'T' (84), which places all four period
         * entries ahead of discountText.
         */
        public static int discountPeriodDays=2131886603;
        public static int discountPeriodMonths=2131886604;
        public static int discountPeriodWeek=2131886605;
        public static int discountPeriodYear=2131886606;
        public static int discountText=2131886607;
        public static int discover_goodday=2131886608;
        public static int discover_goodevening=2131886609;
        public static int discover_goodmorning=2131886610;
        public static int discover_now_text=2131886611;
        public static int discover_tab_all=2131886612;
        public static int discover_tab_music=2131886613;
        public static int discover_tab_podcast=2131886614;
        public static int distant_sale_agreement=2131886615;
        public static int download=2131886616;
        public static int download_alert_for_all_hidden_items=2131886617;
        public static int download_audio_toast_subtitle=2131886618;
        public static int download_audio_toast_title=2131886619;
        public static int download_error_for_offline=2131886620;
        public static int download_facebook_app_info_text=2131886621;
        public static int download_sound_desc_videocast=2131886622;
        public static int download_sound_videocast=2131886623;
        public static int download_video_podcast=2131886624;
        public static int download_video_toast_subtitle=2131886625;
        public static int download_video_toast_title=2131886626;
        public static int downloaded=2131886627;
        public static int downloaded_history=2131886628;
        public static int downloading_new_version=2131886629;
        public static int downloading_package=2131886630;
        public static int dsa_label=2131886632;
        public static int duo_members=2131886633;
        public static int duo_package_form_message=2131886634;
        public static int duration=2131886635;
        /**
         * The e-prefixed names are ordered as text, not by the number in them. e100006 follows
         * e10000 because the shorter name is its prefix, and e11301 follows both even though 11301
         * is smaller than 100006.
         */
        public static int e10000=2131886636;
        public static int e100006=2131886637;
        public static int e11301=2131886638;
        public static int e11715=2131886639;
        public static int e11716=2131886640;
        public static int e11723=2131886641;
        public static int e11724=2131886642;
        public static int e11728=2131886643;
        public static int e11729=2131886644;
        public static int e11731=2131886645;
        public static int e18001=2131886646;
        public static int e18002=2131886647;
        public static int e18003=2131886648;
        public static int e18004=2131886649;
        public static int e2520003=2131886650;
        public static int e2520005=2131886651;
        public static int e2520008=2131886652;
        public static int e2520010=2131886653;
        public static int e2520017=2131886654;
        public static int e2520021=2131886655;
        public static int e2520028=2131886656;
        public static int e2520043=2131886657;
        public static int e2520046=2131886658;
        public static int e2520054=2131886659;
        public static int e2520058=2131886660;
        public static int e2520060=2131886661;
        public static int e2520063=2131886662;
        public static int e2520072=2131886663;
        public static int e2520083=2131886664;
        public static int e2600002=2131886665;
        public static int e2600010=2131886666;
        public static int e2600014=2131886667;
        public static int e2600016=2131886668;
        /**
         * e3010 (2131886669) comes after e2600016 (2131886668) because '3' sorts after '2' at the
         * first digit, even though 3010 is far smaller than 2600016. Likewise e302010 follows
         * e3011, because the third digit '2' outranks '1'.
         */
        public static int e3010=2131886669;
        public static int e3011=2131886670;
        public static int e302010=2131886671;
        public static int e309007=2131886672;
        public static int e4020017=2131886673;
        public static int e50008=2131886674;
        public static int e7000=2131886675;
        public static int e7001=2131886676;
        public static int e7002=2131886677;
        public static int e7003=2131886678;
        public static int e7004=2131886679;
        public static int e7009=2131886680;
        public static int e7011=2131886681;
        public static int e7017=2131886682;
        public static int e7020=2131886683;
        public static int e7073=2131886684;
        public static int e7105=2131886685;
        public static int e7109=2131886686;
        public static int e7124=2131886687;
        public static int e7128=2131886688;
        public static int e7129=2131886689;
        public static int e7132=2131886690;
        public static int e7133=2131886691;
        public static int e7135=2131886692;
        public static int e7142=2131886693;
        public static int e7143=2131886694;
        public static int e7144=2131886695;
        public static int e7147=2131886696;
        public static int e7148=2131886697;
        public static int e7151=2131886698;
        public static int e7160=2131886699;
        public static int e7161=2131886700;
        public static int e7162=2131886701;
        public static int e7163=2131886702;
        public static int e9004=2131886703;
        public static int e9008=2131886704;
        public static int e9010=2131886705;
        public static int e9011=2131886706;
        public static int e9302=2131886707;
        public static int early_morning=2131886708;
        public static int edit=2131886709;
        public static int edit_profile_button_text=2131886710;
        public static int edit_profile_header=2131886711;
        public static int editor_choice_source=2131886712;
        public static int egg=2131886713;
        public static int email_subject=2131886714;
        public static int empty_name_warning_message=2131886715;
        public static int empty_play_list_description=2131886716;
        public static int empty_purchase_data_list_alert_message=2131886717;
        public static int emty_search=2131886718;
        public static int emty_search_sub=2131886719;
        public static int enable_high_sound_quality=2131886720;
        public static int enable_offline_high_sound_quality=2131886721;
        public static int enjoy=2131886722;
        public static int episode_like_click_text=2131886723;
        /**
         * This is the highest id in the section, 2131886724 (0x7F120284). The span from the first
         * entry is 2131886724 − 2131886272 = 452, more than the number of fields declared here,
         * because of the gaps noted above.
         */
        public static int episode_like_reclick_text=2131886724;
    }
}

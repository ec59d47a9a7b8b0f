package com.sysabex.gncplay;

/**
 * Holds the string resource identifiers.
 */
public final class AppResources {

    /**
     * Every field is public static int but not final, so none is a constant expression. None can
     * serve as a switch case label or an annotation value, and each use reads the field at run
     * time. Names appear in ordinal (char-code) order, and the values rise strictly with that
     * order. Each value is distinct.
     */
    public static final class string {
        /**
         * All values sit below 0x7fffffff, so every one is a positive int. This first one,
         * 0x7f120285, is 0x7f000000 + 0x120000 + 0x285 = 2130706432 + 1179648 + 645 = 2131886725.
         */
        public static int episode_like_save_changes=0x7f120285;
        public static int episode_playlist_episode_count=0x7f120286;
        public static int episode_playlist_episode_count_ios=0x7f120287;
        public static int episode_section_text=0x7f120288;
        public static int episode_video_download=0x7f120289;
        public static int sybetra_edit_episodes=0x7f12028a;
        public static int episodes_video_podcast=0x7f12028b;
        /**
         * 0x7f12028c is skipped between the previous entry and this one, so the values are not
         * contiguous. An identifier cannot be found by adding an offset to a neighbour's value.
         */
        public static int error_list_not_public=0x7f12028d;
        /**
         * Here two values, 0x7f12028e and 0x7f12028f, are absent. This is further proof that the
         * gaps vary in size.
         */
        public static int error_occured=0x7f120290;
        public static int error_server_response_error=0x7f120291;
        public static int error_storage_full=0x7f120292;
        public static int eula_permission_message=0x7f120293;
        public static int eula_permission_message_nonturkcell=0x7f120294;
        public static int eula_permission_message_sysabex=0x7f120295;
        public static int eula_privacy_message=0x7f120296;
        public static int evening=0x7f120297;
        public static int existing_user_1=0x7f120298;
        public static int existing_user_2=0x7f120299;
        public static int existing_user_3=0x7f12029a;
        public static int existing_user_5=0x7f12029b;
        public static int existing_user_6=0x7f12029c;
        public static int exit_application=0x7f12029d;
        /**
         * The values jump from 0x7f12029d straight to 0x7f1202d3. Entries that sort next to each
         * other by name can still be far apart by value.
         */
        public static int explanation_for_lyrics_feature=0x7f1202d3;
        public static int explanation_for_new_player=0x7f1202d4;
        public static int explicit_settings_hide_content_subtitle_text1=0x7f1202d5;
        public static int explicit_settings_hide_content_subtitle_text2=0x7f1202d6;
        public static int explicit_settings_hide_content_title=0x7f1202d7;
        public static int explicit_warning_button_text1=0x7f1202d8;
        public static int explicit_warning_button_text2=0x7f1202d9;
        public static int explicit_warning_subtitle=0x7f1202da;
        public static int explicit_warning_title=0x7f1202db;
        public static int extra_price_warning_message=0x7f1202dd;
        public static int facebook_app_id=0x7f1202e0;
        public static int failure_add_to_list=0x7f1202e1;
        public static int failure_package_title=0x7f1202e2;
        public static int family_complete_sheet_action_button=0x7f1202e7;
        public static int family_complete_sheet_subtitle=0x7f1202e8;
        public static int family_members=0x7f1202e9;
        public static int family_package_form_message=0x7f1202ea;
        public static int family_premium_title=0x7f1202eb;
        public static int family_welcome_sheet_duo_package_subtitle=0x7f1202ec;
        public static int family_welcome_sheet_duo_package_title=0x7f1202ed;
        public static int family_welcome_sheet_duo_sub_package_subtitle=0x7f1202ee;
        public static int family_welcome_sheet_duo_sub_package_title=0x7f1202ef;
        public static int family_welcome_sheet_family_package_subtitle=0x7f1202f0;
        public static int family_welcome_sheet_family_package_title=0x7f1202f1;
        public static int family_welcome_sheet_family_sub_package_subtitle=0x7f1202f2;
        public static int family_welcome_sheet_family_sub_package_title=0x7f1202f3;
        public static int family_welcome_sheet_start=0x7f1202f4;
        public static int family_welcome_sheet_sub_member_start=0x7f1202f5;
        public static int fast_login=0x7f1202f6;
        public static int favourite_radios=0x7f1202f7;
        public static int fictional=0x7f1202f9;
        public static int fictional_content=0x7f1202fa;
        public static int filter_option=0x7f1202fb;
        public static int filter_option_all=0x7f1202fc;
        public static int filter_option_offline=0x7f1202fd;
        public static int firebase_database_url=0x7f1202fe;
        public static int firebase_lyrics_full_screen=0x7f1202ff;
        public static int firebase_lyrics_maxi_player=0x7f120300;
        public static int firebase_lyrics_premium_upsell=0x7f120301;
        public static int firebase_lyrics_share_maxi_player=0x7f120302;
        public static int firebase_screen_all_podcast_categories=0x7f120303;
        public static int firebase_screen_audio_book_category=0x7f120304;
        /**
         * The identifier ends in an uppercase L. Java identifiers are case-sensitive, so every
         * reference must use this exact spelling. The same holds for the genre entry a few lines
         * below.
         */
        public static int firebase_screen_audio_book_category_detaiL=0x7f120305;
        public static int firebase_screen_audio_book_container=0x7f120306;
        public static int firebase_screen_audio_book_detail=0x7f120307;
        public static int firebase_screen_audio_book_genre_detaiL=0x7f120308;
        public static int firebase_screen_audio_book_see_all=0x7f120309;
        public static int firebase_screen_audio_book_tag_detail=0x7f12030a;
        public static int firebase_screen_name_account_about=0x7f12030b;
        public static int firebase_screen_name_account_all_packages=0x7f12030c;
        public static int firebase_screen_name_account_chatbot=0x7f12030d;
        public static int firebase_screen_name_account_contact_us=0x7f12030e;
        public static int firebase_screen_name_account_my_packages=0x7f12030f;
        public static int firebase_screen_name_account_privacy=0x7f120310;
        public static int firebase_screen_name_account_sound_quality=0x7f120311;
        public static int firebase_screen_name_account_sound_quality_settings=0x7f120312;
        public static int firebase_screen_name_account_sound_settings=0x7f120313;
        public static int firebase_screen_name_account_sss=0x7f120314;
        public static int firebase_screen_name_account_user_agreement=0x7f120315;
        public static int firebase_screen_name_accout=0x7f120316;
        public static int firebase_screen_name_album_detail=0x7f120317;
        public static int firebase_screen_name_album_release_radar=0x7f120318;
        public static int firebase_screen_name_all_themes=0x7f120319;
        public static int firebase_screen_name_all_video_themes=0x7f12031a;
        public static int firebase_screen_name_artist_detail=0x7f12031b;
        public static int firebase_screen_name_artist_detail_albums=0x7f12031c;
        public static int firebase_screen_name_artist_detail_song_lists=0x7f12031d;
        public static int firebase_screen_name_artist_detail_songs=0x7f12031e;
        public static int firebase_screen_name_artist_detail_video_lists=0x7f12031f;
        public static int firebase_screen_name_artist_detail_videos=0x7f120320;
        public static int firebase_screen_name_artist_radio=0x7f120321;
        public static int firebase_screen_name_artist_radios_for_you=0x7f120322;
        public static int firebase_screen_name_audio_books_mymusic=0x7f120323;
        public static int firebase_screen_name_audiobook=0x7f120324;
        public static int firebase_screen_name_dailymix=0x7f120325;
        public static int firebase_screen_name_edit_birth_date=0x7f120326;
        public static int firebase_screen_name_edit_name_surname=0x7f120327;
        public static int firebase_screen_name_edit_profile=0x7f120328;
        public static int firebase_screen_name_edit_user_name=0x7f120329;
        public static int firebase_screen_name_fizy_topia=0x7f12032a;
        public static int firebase_screen_name_fizy_trending=0x7f12032b;
        public static int firebase_screen_name_for_you=0x7f12032c;
        public static int firebase_screen_name_hot_now=0x7f12032d;
        public static int firebase_screen_name_invite_friend_main=0x7f12032e;
        public static int firebase_screen_name_latest_listened_audiobooks=0x7f12032f;
        public static int firebase_screen_name_latest_listened_lists=0x7f120330;
        public static int firebase_screen_name_latest_listened_podcasts=0x7f120331;
        public static int firebase_screen_name_latest_listened_songs=0x7f120332;
        public static int firebase_screen_name_latest_listened_videos=0x7f120333;
        public static int firebase_screen_name_latest_song_radios=0x7f120334;
        public static int firebase_screen_name_lmy=0x7f120335;
        public static int firebase_screen_name_main_page=0x7f120336;
        public static int firebase_screen_name_mood=0x7f120337;
        public static int firebase_screen_name_mood_detail=0x7f120338;
        public static int firebase_screen_name_mood_meter=0x7f120339;
        public static int firebase_screen_name_my_music=0x7f12033a;
        public static int firebase_screen_name_my_music_albums=0x7f12033b;
        public static int firebase_screen_name_my_music_artists=0x7f12033c;
        public static int firebase_screen_name_my_music_offline_download=0x7f12033d;
        public static int firebase_screen_name_my_music_offline_downloads=0x7f12033e;
        public static int firebase_screen_name_my_music_offline_lists=0x7f12033f;
        public static int firebase_screen_name_my_music_song_lists=0x7f120340;
        public static int firebase_screen_name_my_music_video_lists=0x7f120341;
        public static int firebase_screen_name_my_profile=0x7f120342;
        public static int firebase_screen_name_my_profile_create=0x7f120343;
        public static int firebase_screen_name_my_profile_song_lists=0x7f120344;
        public static int firebase_screen_name_my_profile_video_lists=0x7f120345;
        public static int firebase_screen_name_new_releases=0x7f120346;
        public static int firebase_screen_name_new_releases_foreign=0x7f120347;
        public static int firebase_screen_name_new_releases_global=0x7f120348;
        public static int firebase_screen_name_new_releases_local=0x7f120349;
        public static int firebase_screen_name_onboarding=0x7f12034a;
        public static int firebase_screen_name_onboarding_search=0x7f12034b;
        public static int firebase_screen_name_otp_phone_enterence=0x7f12034c;
        public static int firebase_screen_name_otp_validate=0x7f12034d;
        public static int firebase_screen_name_photo_edit=0x7f12034e;
        public static int firebase_screen_name_player_now_playlist=0x7f12034f;
        public static int firebase_screen_name_podcast=0x7f120350;
        public static int firebase_screen_name_popular_lists=0x7f120351;
        public static int firebase_screen_name_premium=0x7f120352;
        public static int firebase_screen_name_profile_photo=0x7f120353;
        public static int firebase_screen_name_radios=0x7f120354;
        /**
         * This entry and the next have similar names but separate values. A reference to one never
         * resolves to the other's text.
         */
        public static int firebase_screen_name_remaing_data=0x7f120355;
        public static int firebase_screen_name_remainin_data=0x7f120356;
        /**
         * The "seach" entries sort before the "search" entries because 'c' is lower than 'r' in
         * ordinal order.
         */
        public static int firebase_screen_name_seach_artists=0x7f120357;
        public static int firebase_screen_name_seach_songs=0x7f120358;
        public static int firebase_screen_name_seach_videos=0x7f120359;
        public static int firebase_screen_name_search=0x7f12035a;
        public static int firebase_screen_name_search_albums=0x7f12035b;
        public static int firebase_screen_name_search_audiobook=0x7f12035c;
        public static int firebase_screen_name_search_audiobooks=0x7f12035d;
        public static int firebase_screen_name_search_best_result=0x7f12035e;
        public static int firebase_screen_name_search_episodes=0x7f12035f;
        public static int firebase_screen_name_search_new=0x7f120360;
        public static int firebase_screen_name_search_podcast=0x7f120361;
        public static int firebase_screen_name_search_song_lists=0x7f120362;
        public static int firebase_screen_name_search_video_lists=0x7f120363;
        public static int firebase_screen_name_song_list_detail=0x7f120364;
        public static int firebase_screen_name_song_radio=0x7f120365;
        public static int firebase_screen_name_theme_detail=0x7f120366;
        public static int firebase_screen_name_theme_settings=0x7f120367;
        public static int firebase_screen_name_timeline=0x7f120368;
        public static int firebase_screen_name_video_clips_monthly=0x7f120369;
        public static int firebase_screen_name_video_list_detail=0x7f12036a;
        public static int firebase_screen_name_video_theme_detail=0x7f12036b;
        public static int firebase_screen_name_videos=0x7f12036c;
        public static int firebase_screen_name_weekly_discover=0x7f12036d;
        public static int firebase_screen_name_welcome_page=0x7f12036e;
        public static int firebase_screen_name_what_is_playing=0x7f12036f;
        public static int firebase_screen_name_what_is_playing_multiple_music_found=0x7f120370;
        public static int firebase_screen_name_what_is_playing_music_found=0x7f120371;
        public static int firebase_screen_name_what_is_playing_music_not_found=0x7f120372;
        public static int firebase_screen_name_what_is_playing_music_not_found_in_fizy=0x7f120373;
        public static int firebase_screen_nostalgia=0x7f120374;
        public static int firebase_screen_plan_detail=0x7f120375;
        public static int firebase_screen_popular_podcasts=0x7f120376;
        public static int firebase_screen_royalty_free=0x7f120377;
        public static int firebase_screen_your_likes=0x7f120378;
        public static int firebase_source_name_fizy_playlist=0x7f120379;
        public static int firebase_upsell_name_player=0x7f12037a;
        public static int fizy=0x7f12037b;
        /**
         * Mixed-case names such as this one sort before "fizy_app_url_link". The reason is that
         * 'F' (0x46) is lower than '_' (0x5F) in ordinal order.
         */
        public static int fizyForYou=0x7f12037c;
        public static int fizyForYouMix=0x7f12037d;
        public static int fizy_app_url_link=0x7f12037e;
        public static int fizy_car_mode_header=0x7f12037f;
        public static int fizy_list_header_title=0x7f120380;
        public static int fizy_list_page_title=0x7f120381;
        public static int fizy_list_recently_songs=0x7f120382;
        public static int fizy_mail_desc=0x7f120383;
        public static int fizy_page_title=0x7f120384;
        public static int fizy_premium_title=0x7f120385;
        public static int fizy_special_podcasts=0x7f120386;
        public static int fizy_trending=0x7f120387;
        public static int fizy_video_list_page_title=0x7f120388;
        public static int follow=0x7f120389;
        public static int follow_text=0x7f12038a;
        /**
         * This entry sorts before "follower_text" and "followers" by char code: "follow_" comes
         * before "followe" because '_' (0x5F) is lower than 'e' (0x65).
         */
        public static int follower_count_ios=0x7f12038b;
        public static int follower_text=0x7f12038c;
        public static int followers=0x7f12038d;
        public static int following=0x7f12038e;
        public static int following_artist_toast_message=0x7f12038f;
        public static int following_text=0x7f120390;
        /**
         * This entry comes before "for_more_contents" because 'Y' (0x59) is lower than '_' (0x5F).
         */
        public static int forYouMix_container_title=0x7f120391;
        public static int for_more_contents=0x7f120392;
        public static int foreign=0x7f120393;
        public static int found_in_lyrics=0x7f120394;
        public static int freemium_notify_text=0x7f120395;
        public static int gallery_access_error=0x7f120396;
        public static int gcm_defaultSenderId=0x7f120397;
        public static int general_error=0x7f120398;
        public static int get_offline_at_wifi=0x7f120399;
        public static int getting_packages_for_account=0x7f12039a;
        public static int givepermission=0x7f12039b;
        public static int global=0x7f12039c;
        public static int go_packages=0x7f12039d;
        public static int go_to_account=0x7f12039e;
        public static int go_to_album=0x7f12039f;
        public static int go_to_artist_radio=0x7f1203a0;
        public static int go_to_bluetooth_settings=0x7f1203a1;
        public static int go_to_karaoke=0x7f1203a2;
        public static int go_to_list=0x7f1203a3;
        public static int go_to_podcast_content=0x7f1203a4;
        public static int go_to_podcast_episode=0x7f1203a5;
        public static int go_to_settings=0x7f1203a6;
        public static int goggleAnalyticsAppName=0x7f1203a7;
        public static int google_api_key=0x7f1203a8;
        public static int google_app_id=0x7f1203a9;
        public static int google_crash_reporting_api_key=0x7f1203aa;
        public static int google_storage_bucket=0x7f1203ab;
        public static int goto_profile=0x7f1203ac;
        public static int gracePeriod_action_button=0x7f1203ad;
        public static int gracePeriod_message=0x7f1203ae;
        public static int gracePeriod_warning=0x7f1203af;
        public static int guest_login=0x7f1203b0;
        public static int guest_package_subtitle=0x7f1203b1;
        public static int guest_user=0x7f1203b2;
        public static int guest_user_login_action=0x7f1203b3;
        public static int guest_user_login_popup_message=0x7f1203b4;
        public static int guest_user_login_popup_message_bold=0x7f1203b5;
        public static int guest_user_login_popup_title=0x7f1203b6;
        public static int guest_user_warning_message_in_notification=0x7f1203b7;
        public static int guest_user_warning_title_in_notification=0x7f1203b8;
        public static int health_and_wellness=0x7f1203b9;
        public static int hello_blank_fragment=0x7f1203ba;
        public static int help=0x7f1203bb;
        public static int help_chat_text=0x7f1203bc;
        public static int help_chat_unavailable_text=0x7f1203bd;
        public static int help_complaint_text=0x7f1203be;
        public static int help_default_text=0x7f1203bf;
        public static int help_footer=0x7f1203c0;
        public static int help_message_text=0x7f1203c1;
        public static int help_message_warning_popup=0x7f1203c2;
        public static int help_suggest_text=0x7f1203c3;
        public static int help_welcome_text=0x7f1203c4;
        public static int high_sound_quality=0x7f1203c6;
        public static int hl_discovery_desc=0x7f1203c7;
        /**
         * These identifiers contain non-ASCII letters, which Java allows in names. The source must
         * be compiled with an encoding that reads them as written, such as UTF-8. Otherwise the
         * identifiers change, and references to them no longer match.
         */
        public static int hl_top_100_karışık=0x7f1203c8;
        public static int hl_top_100_karışık_desc=0x7f1203c9;
        public static int hl_top_100_yabancı=0x7f1203ca;
        public static int hl_top_100_yabancı_desc=0x7f1203cb;
        public static int hl_top_100_yerli=0x7f1203cc;
        public static int hl_top_100_yerli_desc=0x7f1203cd;
        public static int hobbies_and_interests=0x7f1203d5;
        public static int hour_short=0x7f1203d6;
        /**
         * The trailing underscore makes this a separate identifier from hour_short, with its own
         * value.
         */
        public static int hour_short2_=0x7f1203d7;
        public static int iab_package_already_bought=0x7f1203d9;
        public static int iab_success=0x7f1203da;
        public static int iab_validate_error=0x7f1203db;
        public static int individual_premium_title=0x7f1203e1;
        public static int info_bottom_sheet_understand=0x7f1203e2;
        public static int instagram_story_share=0x7f1203e3;
        public static int install=0x7f1203e4;
        /**
         * The trailing underscore makes this a separate identifier from install, with its own
         * value.
         */
        public static int install_=0x7f1203e5;
        public static int invite_friend_account_banner_button_text=0x7f1203e6;
        public static int invite_friend_account_banner_subtitle=0x7f1203e7;
        public static int invite_friend_account_banner_title=0x7f1203e8;
        public static int invite_friend_campaign_conditions_title=0x7f1203e9;
        public static int invite_friend_code_card_complete_missing_info=0x7f1203ea;
        public static int invite_friend_code_card_copy_code=0x7f1203eb;
        public static int invite_friend_code_card_enter_code=0x7f1203ec;
        public static int invite_friend_code_card_info_text=0x7f1203ed;
        public static int invite_friend_code_card_info_text_ios=0x7f1203ee;
        public static int invite_friend_code_card_invite_text=0x7f1203ef;
        public static int invite_friend_code_card_no_msisdn_subtitle=0x7f1203f0;
        public static int invite_friend_code_card_subtitle=0x7f1203f1;
        public static int invite_friend_code_copied=0x7f1203f2;
        public static int invite_friend_earnings_card_complete_referral=0x7f1203f3;
        public static int invite_friend_earnings_card_info_text_no_gifts=0x7f1203f4;
        public static int invite_friend_earnings_card_invite_completed=0x7f1203f5;
        public static int invite_friend_earnings_card_invite_title=0x7f1203f6;
        public static int invite_friend_earnings_card_invited_title=0x7f1203f7;
        public static int invite_friend_earnings_card_not_complete_referral=0x7f1203f8;
        public static int invite_friend_earnings_card_not_have_gifts=0x7f1203f9;
        /**
         * Each entry and its _ios variant hold separate values. Picking one does not pull in the
         * other.
         */
        public static int invite_friend_earnings_card_plan_end_date=0x7f1203fa;
        public static int invite_friend_earnings_card_plan_end_date_ios=0x7f1203fb;
        public static int invite_friend_earnings_card_remaining_invites=0x7f1203fc;
        public static int invite_friend_earnings_card_summary_reenter_campaign_date=0x7f1203fd;
        public static int invite_friend_earnings_card_summary_reenter_campaign_date_ios=0x7f1203fe;
        public static int invite_friend_earnings_card_summary_remaining_count=0x7f1203ff;
        public static int invite_friend_earnings_card_title=0x7f120400;
        public static int invite_friend_share_detail_title=0x7f120401;
        public static int invite_friend_share_title=0x7f120402;
        public static int invite_friend_title=0x7f120403;
        /**
         * 0x7f120404 is skipped here. As elsewhere, the next value cannot be derived from the
         * previous one.
         */
        public static int keyboard_cancel=0x7f120405;
        public static int kktcel_intro_screen_message_head=0x7f120406;
        public static int kktcel_intro_screen_message_no_package=0x7f120407;
        public static int kktcel_intro_screen_message_with_package=0x7f120408;
        public static int label_check_store=0x7f120409;
        public static int label_listen_offline=0x7f12040a;
        public static int label_my_profile=0x7f12040b;
        public static int label_no_account_logged_in=0x7f12040c;
        public static int label_other=0x7f12040d;
        public static int label_search_no_response=0x7f12040e;
        public static int label_user_agreement=0x7f12040f;
        public static int language=0x7f120410;
        public static int language_education=0x7f120411;
        public static int latest_listened_list_song_count=0x7f120412;
        public static int latest_listened_list_video_count=0x7f120413;
        public static int latest_listened_song_title=0x7f120414;
        public static int latest_song_radios=0x7f120415;
        public static int launch=0x7f120416;
        public static int launch_error_message=0x7f120417;
        public static int like_album_content_desc=0x7f120418;
        public static int limited_bulk_song_content_offline_message=0x7f120419;
        public static int limited_bulk_video_content_offline_message=0x7f12041a;
        public static int limited_content_accordion_song_message_in_notification_view=0x7f12041b;
        public static int limited_content_accordion_video_message_in_notification_view=0x7f12041c;
        public static int limited_content_detailed_message_in_popup=0x7f12041d;
        public static int limited_one_song_item_offline_message=0x7f12041e;
        public static int limited_one_video_item_offline_message=0x7f12041f;
        public static int limited_song_content_message=0x7f120420;
        public static int limited_song_hide_content_detailed_message_in_popup=0x7f120421;
        public static int limited_video_content_message=0x7f120422;
        public static int limited_video_hide_content_detailed_message_in_popup=0x7f120423;
        public static int limitless_data_package=0x7f120424;
        public static int limitless_data_package_info=0x7f120425;
        public static int limitless_mobile_data=0x7f120426;
        /**
         * This bare name sorts before every "list_" entry because a name that is a prefix of
         * another comes first in ordinal order.
         */
        public static int list=0x7f120427;
        public static int list_changed_to_private=0x7f120428;
        public static int list_changed_to_public=0x7f120429;
        public static int list_detail_other_button=0x7f12042a;
        public static int list_detail_play_button=0x7f12042b;
        public static int list_disliked=0x7f12042c;
        public static int list_is_followed_by=0x7f12042d;
        public static int list_is_followed_by_android=0x7f12042e;
        public static int list_liked=0x7f12042f;
        public static int list_of_list_page_title=0x7f120430;
        public static int list_renamed=0x7f120431;
        public static int list_view_edit=0x7f120432;
        public static int list_view_edit_con_desc=0x7f120433;
    }
}

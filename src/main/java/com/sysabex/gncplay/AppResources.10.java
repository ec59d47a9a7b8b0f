package com.sysabex.gncplay;

/**
 * Resource identifiers. Holds the string resource identifiers from the Obsalio
 * keys through the premium upsell keys.
 */
public final class AppResources {

    /**
     * Holds one int id per string name. The fields are static but not final, so they are not
     * compile-time constants. javac does not copy them into other classes, so each read loads the
     * field's current value. They also cannot be used as case labels in a switch over an int;
     * compare with if/else or key a map by them instead. Any code may assign a field, and every
     * later read sees the new value. Names appear in character-code order, with uppercase letters
     * and '_' sorting before lowercase letters. The ids rise strictly in that same order, so no
     * two names share a value. A new entry placed by its name needs an unused value between its
     * neighbours' values. Reusing a value would make two names resolve to the same string.
     */
    public static final class string {
        /**
         * This is the lowest id in the class. It comes before obsalio_albumName (2131887644)
         * because 'N' sorts below 'a'. The highest id is premium_upsell_sound_quality at
         * 2131888068. That span covers 2131888068 - 2131887643 + 1 = 426 values, but there are
         * only 395 fields, so 31 values in the range belong to none of them. Never derive one id
         * from another by adding an offset.
         */
        public static int obsalio_NPRD = 2131887643;
        public static int obsalio_albumName = 2131887644;
        public static int obsalio_artistName = 2131887645;
        public static int obsalio_brand = 2131887646;
        public static int obsalio_club = 2131887647;
        public static int obsalio_connection = 2131887648;
        public static int obsalio_country_iso2 = 2131887649;
        public static int obsalio_discover_weekly = 2131887650;
        public static int obsalio_downloadPackage = 2131887651;
        public static int obsalio_download_single = 2131887652;
        public static int obsalio_event_album = 2131887653;
        public static int obsalio_event_artist = 2131887654;
        public static int obsalio_event_listenList = 2131887655;
        public static int obsalio_event_listenPlaylist = 2131887656;
        public static int obsalio_event_listenRadio = 2131887657;
        public static int obsalio_event_listenSong = 2131887658;
        public static int obsalio_event_purchaceSong = 2131887659;
        public static int obsalio_event_radio_name = 2131887660;
        public static int obsalio_event_screen = 2131887661;
        public static int obsalio_event_search = 2131887662;
        public static int obsalio_event_watchTVChannel = 2131887663;
        public static int obsalio_event_watchVideo = 2131887664;
        public static int obsalio_event_word = 2131887665;
        /**
         * This is the first gap in the sequence. obsalio_event_word is 2131887665 and this field
         * is 2131887670, so 2131887666 through 2131887669 are not assigned in this class. Adding 1
         * to obsalio_event_word does not reach this entry.
         */
        public static int obsalio_language = 2131887670;
        public static int obsalio_listName = 2131887671;
        public static int obsalio_listeningPackage = 2131887672;
        public static int obsalio_model = 2131887673;
        public static int obsalio_onlineStatus = 2131887674;
        public static int obsalio_operator = 2131887675;
        public static int obsalio_operator_gsm = 2131887676;
        public static int obsalio_operator_type_not_logged = 2131887677;
        public static int obsalio_outputType = 2131887678;
        public static int obsalio_packageName = 2131887679;
        public static int obsalio_packageOrSingle = 2131887680;
        public static int obsalio_provider = 2131887681;
        public static int obsalio_purchacePackage = 2131887682;
        public static int obsalio_radioName = 2131887683;
        public static int obsalio_screenName = 2131887684;
        public static int obsalio_segment = 2131887685;
        public static int obsalio_songDate = 2131887686;
        public static int obsalio_songName = 2131887687;
        public static int obsalio_status = 2131887688;
        public static int obsalio_successful = 2131887689;
        public static int obsalio_type = 2131887690;
        public static int obsalio_unsuccessful = 2131887691;
        public static int obsalio_videoName = 2131887692;
        public static int network_unreachable = 2131887693;
        public static int new_album = 2131887694;
        public static int new_distance_sales_agreement = 2131887695;
        public static int new_feature_for_fizy = 2131887696;
        public static int new_list_button = 2131887697;
        public static int new_list_created_public = 2131887698;
        public static int new_list_pop_up_hint = 2131887699;
        public static int new_list_title = 2131887700;
        public static int new_list_video_pop_up_hint = 2131887701;
        public static int new_media_playlist_created_msg = 2131887702;
        public static int new_released_albums = 2131887703;
        public static int new_user_1 = 2131887704;
        public static int new_user_2 = 2131887705;
        public static int new_user_2_title = 2131887706;
        public static int new_user_4 = 2131887707;
        public static int new_user_6 = 2131887708;
        public static int new_user_7 = 2131887709;
        public static int new_user_8 = 2131887710;
        public static int new_user_8_title = 2131887711;
        public static int new_user_item1_desc = 2131887712;
        public static int new_user_item3_desc = 2131887713;
        public static int new_user_item4_desc = 2131887714;
        public static int new_user_item5_desc = 2131887715;
        public static int new_video_playlist = 2131887716;
        public static int new_video_playlist_subtitle = 2131887717;
        public static int next_button_label = 2131887718;
        public static int night = 2131887719;
        /**
         * The ids jump from night (2131887719) to this field (2131887728). The eight values in
         * between are not used here, so code that walks ids upward from night will not land on no.
         */
        public static int no = 2131887728;
        public static int no_active_membership = 2131887729;
        public static int no_ad_inturruption_msg = 2131887730;
        public static int no_connection_desc = 2131887731;
        public static int no_connection_title = 2131887732;
        public static int no_connection_warning = 2131887733;
        public static int no_data_for = 2131887734;
        public static int no_discovery_list_data = 2131887735;
        public static int no_download_package = 2131887736;
        public static int no_download_song_quota = 2131887737;
        public static int no_download_songs_message = 2131887738;
        public static int no_download_songs_title = 2131887739;
        public static int no_liked_album = 2131887740;
        public static int no_liked_album_title = 2131887741;
        public static int no_liked_artists_text = 2131887742;
        public static int no_liked_audio_book = 2131887743;
        public static int no_liked_episodes = 2131887744;
        public static int no_liked_podcasts = 2131887745;
        public static int no_limitation_for_play = 2131887746;
        public static int no_limitation_for_video_play = 2131887747;
        public static int no_list_data = 2131887748;
        public static int no_list_to_edit = 2131887749;
        public static int no_membership = 2131887750;
        public static int no_membership_message = 2131887751;
        public static int no_offline_list_message = 2131887752;
        public static int no_offline_list_title = 2131887753;
        public static int no_package_warning_message_in_notification = 2131887754;
        public static int no_package_warning_message_in_notification_tv = 2131887755;
        public static int no_package_warning_title_in_notification = 2131887756;
        public static int no_package_warning_title_in_notification_tv = 2131887757;
        public static int no_packages_for_membership = 2131887758;
        public static int no_packet_warning = 2131887759;
        public static int no_price_info = 2131887760;
        public static int no_public_song_list = 2131887761;
        public static int no_public_video_list = 2131887762;
        public static int no_radio = 2131887763;
        public static int no_recently_downloaded = 2131887764;
        public static int no_recently_downloaded_message = 2131887765;
        public static int no_recently_listened = 2131887766;
        public static int no_recently_listened_audio_book = 2131887767;
        public static int no_recently_listened_list = 2131887768;
        public static int no_recently_listened_list_message = 2131887769;
        public static int no_recently_listened_message = 2131887770;
        public static int no_recently_listened_podcast = 2131887771;
        public static int no_recently_listened_song = 2131887772;
        public static int no_recently_listened_song_message = 2131887773;
        public static int no_recently_local_downloaded_message = 2131887774;
        public static int no_recently_watched = 2131887775;
        public static int no_recently_watched_message = 2131887776;
        public static int no_thanks = 2131887777;
        public static int non_streamable_bulk_offline_popup_message = 2131887778;
        public static int non_streamable_bulk_offline_positive_button = 2131887779;
        public static int non_streamable_can_download_negative_button = 2131887780;
        public static int non_streamable_can_download_popup_message = 2131887781;
        public static int non_streamable_can_download_positive_button = 2131887782;
        public static int non_streamable_negative_button = 2131887783;
        public static int non_streamable_offline_can_download_negative_button = 2131887784;
        public static int non_streamable_offline_can_download_popup_message = 2131887785;
        public static int non_streamable_offline_can_download_positive_button = 2131887786;
        public static int non_streamable_offline_negative_button = 2131887787;
        public static int non_streamable_offline_popup_message = 2131887788;
        public static int non_streamable_offline_positive_button = 2131887789;
        public static int non_streamable_popup_message = 2131887790;
        public static int non_streamable_positive_button = 2131887791;
        public static int nonfiction = 2131887792;
        public static int noon = 2131887793;
        public static int normal_sound_quality = 2131887794;
        public static int not_only_wifi_message = 2131887795;
        /**
         * The ids skip 2131887796 and 2131887797 between not_only_wifi_message and this field.
         */
        public static int not_supported_mail_client = 2131887798;
        public static int notification_center_clear_all = 2131887799;
        public static int notification_center_item_new_album = 2131887800;
        public static int notification_center_item_new_episode = 2131887801;
        public static int notification_center_not_found_desc = 2131887802;
        public static int notification_center_not_found_title = 2131887803;
        public static int notification_center_suggestion = 2131887804;
        public static int notification_center_tab_new_content = 2131887805;
        public static int notification_center_tab_other = 2131887806;
        public static int notification_center_time_last30 = 2131887807;
        public static int notification_center_time_today = 2131887808;
        public static int notification_center_time_yesterday = 2131887809;
        public static int notification_center_title = 2131887810;
        public static int notification_permission_message = 2131887811;
        public static int notification_permission_popup_desc = 2131887812;
        public static int notification_permission_popup_title = 2131887813;
        public static int notification_permission_title = 2131887814;
        public static int notification_settings_closed = 2131887815;
        public static int notification_settings_followed_podcast = 2131887816;
        public static int notification_settings_music_permission_description = 2131887817;
        public static int notification_settings_music_permission_title = 2131887818;
        public static int notification_settings_permission_closed_desc = 2131887819;
        public static int notification_settings_permission_closed_title = 2131887820;
        public static int notification_settings_podcast_permission_description = 2131887821;
        public static int notification_settings_podcast_permission_title = 2131887822;
        public static int notification_settings_push = 2131887823;
        public static int notification_settings_updated = 2131887824;
        /**
         * The ids skip 2131887825 through 2131887827 after notification_settings_updated.
         */
        public static int off = 2131887828;
        public static int offer_package_group_audiobook_header_subtitle = 2131887829;
        public static int offer_package_group_audiobook_header_title = 2131887830;
        public static int offline_alert_for_all_hidden_items = 2131887831;
        /**
         * The ids skip 2131887832 and 2131887833 after offline_alert_for_all_hidden_items.
         */
        public static int offline_download_lists = 2131887834;
        public static int offline_lists_no_list_detail = 2131887835;
        public static int offline_message = 2131887836;
        /**
         * This is the widest gap after the one before no. offline_message is 2131887836 and this
         * field is 2131887843, so six values between them are not assigned here.
         */
        public static int offline_progress_title = 2131887843;
        /**
         * The _android suffix is part of the name and gives this entry its own id, one above
         * offline_progress_title. Code that shows one of the two must pick its id explicitly.
         */
        public static int offline_progress_title_android = 2131887844;
        public static int offline_quality = 2131887845;
        public static int offline_sound_quality = 2131887846;
        public static int offline_sound_quality_explain = 2131887847;
        public static int offline_switch_text_video = 2131887848;
        public static int offline_to_album_warning = 2131887849;
        public static int offline_to_list_warning = 2131887850;
        public static int offline_upsell_desc = 2131887851;
        public static int offline_upsell_title = 2131887852;
        public static int offline_warning_message_at_wifi = 2131887853;
        public static int offlines = 2131887854;
        public static int on = 2131887855;
        public static int onboarding_choose_min_artist = 2131887856;
        public static int onboarding_subtitle = 2131887857;
        public static int onboarding_title = 2131887858;
        public static int only_offline_progress_title = 2131887859;
        public static int only_sync_progress_title = 2131887860;
        public static int only_wifi_message = 2131887861;
        public static int only_wifi_title = 2131887862;
        public static int open_myHistoryPurchase = 2131887863;
        public static int open_myList = 2131887864;
        public static int open_notification = 2131887865;
        public static int open_populer_list = 2131887866;
        public static int open_safari = 2131887867;
        public static int open_songradio = 2131887868;
        /**
         * This is a separate id from open_songradio, one higher. The two names are not aliases of
         * each other.
         */
        public static int open_songradio_android = 2131887869;
        public static int option_add_to_queue = 2131887870;
        public static int option_artist_bio = 2131887871;
        public static int option_complain = 2131887872;
        public static int option_download = 2131887873;
        public static int option_go_to_artist = 2131887874;
        public static int option_hide_song = 2131887875;
        public static int option_make_list_private = 2131887876;
        public static int option_make_list_public = 2131887877;
        public static int option_organize_list = 2131887878;
        public static int option_playback_speed = 2131887879;
        public static int option_remove_downloaded_item = 2131887880;
        public static int option_show_song = 2131887881;
        public static int option_shuffle_list = 2131887882;
        public static int option_sleep_mode = 2131887883;
        public static int option_song_to_video = 2131887884;
        public static int option_unfollow_album_warning = 2131887885;
        public static int option_unfollow_list_warning = 2131887886;
        public static int option_unlike = 2131887887;
        public static int option_video_to_song = 2131887888;
        public static int options_button_accessibility_label = 2131887889;
        public static int options_button_label = 2131887890;
        public static int options_lyrics_icon = 2131887891;
        public static int or_to_listen_unlimited = 2131887892;
        public static int order_error_message = 2131887893;
        public static int other = 2131887894;
        public static int other_albums = 2131887895;
        public static int others = 2131887896;
        public static int otp_confirmation = 2131887897;
        public static int otp_confirmation_button = 2131887898;
        public static int otp_confirmation_error = 2131887899;
        public static int otp_confirmation_info = 2131887900;
        public static int otp_counter_expire = 2131887901;
        public static int otp_description = 2131887902;
        public static int otp_empty_warning = 2131887903;
        public static int otp_input_hint = 2131887904;
        public static int otp_phone_number = 2131887905;
        public static int otp_resend = 2131887906;
        public static int otp_send_code = 2131887907;
        public static int otp_sheet_confirmation_phone_number_info_text = 2131887908;
        public static int otp_sheet_confirmation_phone_number_info_text_ios = 2131887909;
        public static int otp_sheet_missing_info_subtitle_for_invite_friend = 2131887910;
        public static int otp_sheet_missing_info_title = 2131887911;
        public static int otp_sheet_msisdn_check_title = 2131887912;
        public static int otp_sub_description = 2131887913;
        public static int otp_title = 2131887914;
        public static int otp_title_counter = 2131887915;
        public static int package_detail_agreement = 2131887916;
        public static int package_detail_package_add_to_bill = 2131887917;
        public static int package_detail_package_in_use = 2131887918;
        public static int package_detail_package_register_with_goole_play = 2131887919;
        public static int package_detail_package_send_sms = 2131887920;
        public static int package_detail_package_send_ussd = 2131887921;
        public static int package_detail_page_title = 2131887922;
        public static int package_detail_status_cancel = 2131887923;
        /**
         * The _v1 suffix makes this a distinct entry from package_detail_status_cancel, one id
         * higher. Changing which of the two a caller uses changes the text shown.
         */
        public static int package_detail_status_cancel_v1 = 2131887924;
        public static int package_detail_status_suspend = 2131887925;
        public static int package_segment_audiobook = 2131887926;
        public static int package_segment_bundle = 2131887927;
        public static int package_segment_music = 2131887928;
        public static int package_status_cancel_v1 = 2131887929;
        public static int package_status_suspend = 2131887930;
        public static int package_status_suspend_cancel = 2131887931;
        public static int pan_next = 2131887932;
        public static int pan_previous = 2131887933;
        public static int parental_books = 2131887934;
        public static int password_login = 2131887935;
        /**
         * The ids skip 2131887936 through 2131887940 between password_login and payment.
         */
        public static int payment = 2131887941;
        public static int personel_list_source_string = 2131887942;
        public static int philosophy = 2131887943;
        public static int phone_number_text = 2131887944;
        public static int play_button_label = 2131887945;
        public static int play_media_to_end_sleep_mode = 2131887946;
        public static int play_video = 2131887947;
        public static int player_ad_title_after = 2131887948;
        public static int player_cancel_remove_from_list = 2131887949;
        public static int player_current_list = 2131887950;
        public static int player_current_list_remove = 2131887951;
        public static int player_current_playing = 2131887952;
        public static int player_hide_button_label = 2131887953;
        public static int player_list_all = 2131887954;
        public static int player_lyrics_hide = 2131887955;
        public static int player_lyrics_non_premium_warning = 2131887956;
        public static int player_lyrics_select_text = 2131887957;
        public static int player_lyrics_selected_only_text = 2131887958;
        public static int player_lyrics_selected_text = 2131887959;
        public static int player_lyrics_shareView_feelMusic = 2131887960;
        public static int player_lyrics_share_continue = 2131887961;
        /**
         * Mixed case inside a name is kept as declared. References must match it character for
         * character, or the program will not compile.
         */
        public static int player_lyrics_share_maximum_Selected = 2131887962;
        public static int player_lyrics_show = 2131887963;
        public static int player_mini_like_to_play_video = 2131887964;
        public static int player_next_msg = 2131887965;
        public static int player_other_radios = 2131887966;
        public static int player_page = 2131887967;
        public static int player_playlist = 2131887968;
        public static int player_playlist_page = 2131887969;
        public static int player_podcast_desc_hide = 2131887970;
        public static int player_podcast_desc_show = 2131887971;
        public static int player_prev_msg = 2131887972;
        public static int player_remove_from_current_list = 2131887973;
        public static int player_repeat_msg = 2131887974;
        public static int player_settings = 2131887975;
        public static int player_settings_footer = 2131887976;
        public static int player_show_playlist_button_label = 2131887977;
        public static int player_shuffle_msg = 2131887978;
        public static int player_song_not_found_error = 2131887979;
        public static int player_stopped_explicit_toast_message = 2131887980;
        public static int player_video_warning_msg = 2131887981;
        public static int playing_from_album = 2131887982;
        public static int playing_from_artist = 2131887983;
        public static int playing_from_list = 2131887984;
        public static int playing_from_podcast = 2131887985;
        public static int playing_from_radio = 2131887986;
        public static int playing_from_search = 2131887987;
        public static int playlist_description_placeholder = 2131887988;
        public static int playlist_discoverable_info = 2131887989;
        /**
         * The trailing underscore is part of the identifier, so a reference without it will not
         * compile. popup_title_are_you_sure_ and premium_upsell_player_current_list_ follow the
         * same rule.
         */
        public static int playlist_edit_songs_ = 2131887990;
        public static int playlist_page_title = 2131887991;
        public static int podcast = 2131887992;
        public static int podcastEpisodePopularDaily = 2131887993;
        public static int podcastLastListened = 2131887994;
        public static int podcastLastUploaded = 2131887995;
        public static int podcastPopularThisWeek = 2131887996;
        /**
         * podcast_SpeedDown and podcast_SpeedUp come before podcast_add_to_my_list because 'S'
         * sorts below 'a'. Keeping that order is what keeps the ids ascending.
         */
        public static int podcast_SpeedDown = 2131887997;
        public static int podcast_SpeedUp = 2131887998;
        public static int podcast_Speedup_closed = 2131887999;
        public static int podcast_add_to_my_list = 2131888000;
        public static int podcast_all_categories = 2131888001;
        public static int podcast_episodes = 2131888002;
        public static int podcast_last_episode = 2131888003;
        public static int podcast_last_episode_listen = 2131888004;
        public static int podcast_last_episode_pause = 2131888005;
        public static int podcast_last_episode_play = 2131888006;
        public static int podcast_last_episode_replay = 2131888007;
        public static int podcast_like_click_text = 2131888008;
        public static int podcast_like_reclick_text = 2131888009;
        public static int podcast_list_share = 2131888010;
        public static int podcast_main_title = 2131888011;
        public static int podcast_notify_click_text = 2131888012;
        public static int podcast_notify_new_episode = 2131888013;
        public static int podcast_notify_reclick_text = 2131888014;
        public static int podcast_search_text = 2131888015;
        public static int podcast_see_all_episodes = 2131888016;
        public static int podcast_see_less_text = 2131888017;
        public static int podcast_see_more_text = 2131888018;
        public static int podcast_share_episode = 2131888019;
        public static int podcast_sleep_timer_active_time = 2131888020;
        public static int podcast_switch_offline_message = 2131888021;
        public static int podcast_switch_offline_title = 2131888022;
        public static int podcast_trailer_title = 2131888023;
        /**
         * podcasts follows podcast_trailer_title because '_' sorts below 's'. Its id, 2131888024,
         * is one above 2131888023.
         */
        public static int podcasts = 2131888024;
        public static int poem = 2131888025;
        public static int pop_up_continue_with_option = 2131888026;
        public static int pop_up_data_saver_text = 2131888027;
        public static int pop_up_message_for_more_lyrics = 2131888028;
        public static int popular_lists = 2131888029;
        public static int popup_analytics_logout = 2131888030;
        public static int popup_analytics_remove_offline_episode = 2131888031;
        public static int popup_analytics_remove_offline_playlist = 2131888032;
        public static int popup_analytics_remove_offline_song = 2131888033;
        public static int popup_analytics_remove_offline_video_list = 2131888034;
        public static int popup_button_go_to_settings = 2131888035;
        public static int popup_button_later = 2131888036;
        public static int popup_hidden_song_button_name = 2131888037;
        public static int popup_hidden_song_message = 2131888038;
        public static int popup_hidden_song_title = 2131888039;
        public static int popup_message_empty_timeline = 2131888040;
        public static int popup_more_info_button = 2131888041;
        public static int popup_title_are_you_sure_ = 2131888042;
        public static int popup_title_empty_timeline = 2131888043;
        public static int popup_title_warning = 2131888044;
        /**
         * The ids skip 2131888045 between popup_title_warning and premium_advantages. This is the
         * last gap; from here to the end every id is one above the one before it.
         */
        public static int premium_advantages = 2131888046;
        public static int premium_discount_only_price = 2131888047;
        public static int premium_discount_percentage = 2131888048;
        public static int premium_discount_price_and_percentage = 2131888049;
        public static int premium_discount_price_and_percentage_ios = 2131888050;
        public static int premium_hero_title = 2131888051;
        public static int premium_instead_of = 2131888052;
        public static int premium_screen_multiple_payment_options = 2131888053;
        public static int premium_screen_multiple_payment_options_ios = 2131888054;
        public static int premium_select_plan_text = 2131888055;
        public static int premium_upsell_button = 2131888056;
        public static int premium_upsell_crossfade = 2131888057;
        public static int premium_upsell_crossfade_title = 2131888058;
        public static int premium_upsell_explain = 2131888059;
        public static int premium_upsell_offline_popup_text = 2131888060;
        public static int premium_upsell_offline_popup_text2 = 2131888061;
        public static int premium_upsell_player_current_list_ = 2131888062;
        public static int premium_upsell_positive = 2131888063;
        public static int premium_upsell_radio = 2131888064;
        public static int premium_upsell_radio_title = 2131888065;
        public static int premium_upsell_skip_popup_text = 2131888066;
        public static int premium_upsell_skip_title = 2131888067;
        /**
         * This is the highest id in the class. It is 425 above obsalio_NPRD, which counts the 394
         * steps between the 395 fields plus the 31 unassigned values in the gaps above.
         */
        public static int premium_upsell_sound_quality = 2131888068;
    }
}

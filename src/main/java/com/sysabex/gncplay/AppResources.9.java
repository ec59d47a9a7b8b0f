package com.sysabex.gncplay;

/**
 * Holds integer ids for string entries, one public static int per key, grouped under the nested
 * class string so callers write AppResources.string.key_name. Callers bind to these exact field
 * names, so renaming a field breaks every caller at compile time, even for a change of case or a
 * trailing underscore.
 */
public final class AppResources {

    /**
     * The fields here are static but not final, so none of them is a compile-time constant. They
     * cannot be used as case labels in a switch statement; callers must compare with if/else
     * instead. Each read fetches the current field value rather than an inlined copy, so any
     * reassignment at runtime is seen by every caller at once.
     */
    public static final class string {

        /**
         * Every value starts with the byte 0x7f, so the sign bit is clear and all ids are positive
         * ints. For example, 0x7f120434 is 2131887156 in decimal. Signed comparison and sorting
         * therefore keep the same order as the hex values shown.
         */
        public static int listen_sample                                                             = 0x7f120434;
        public static int listen_sound_desc_videocast                                               = 0x7f120435;
        public static int listen_sound_videocast                                                    = 0x7f120436;
        public static int listened                                                                  = 0x7f120437;
        public static int listening_package                                                         = 0x7f120438;
        public static int lists                                                                     = 0x7f120439;
        public static int local                                                                     = 0x7f12043a;
        public static int login_error_empty_password                                                = 0x7f12043b;
        public static int login_error_empty_username                                                = 0x7f12043c;
        public static int login_error_empty_username_pass                                           = 0x7f12043d;
        public static int login_error_valid_msisdn                                                  = 0x7f12043e;
        public static int login_error_valid_password                                                = 0x7f12043f;
        public static int login_for_add_list                                                        = 0x7f120440;
        public static int login_for_add_to_list                                                     = 0x7f120441;
        public static int login_for_add_video_to_list                                               = 0x7f120442;
        public static int login_for_create_list                                                     = 0x7f120443;
        public static int login_for_discovery_list_data                                             = 0x7f120444;
        public static int login_for_download                                                        = 0x7f120445;
        public static int login_for_generic                                                         = 0x7f120446;
        public static int login_for_like                                                            = 0x7f120447;
        public static int login_for_listen_radio                                                    = 0x7f120448;
        public static int login_for_membership                                                      = 0x7f120449;
        public static int login_for_myList_data                                                     = 0x7f12044a;
        public static int login_for_offline                                                         = 0x7f12044b;
        public static int login_for_package_data                                                    = 0x7f12044c;
        public static int login_for_radio                                                           = 0x7f12044d;
        public static int login_for_recently_listened                                               = 0x7f12044e;
        public static int login_for_recently_watched                                                = 0x7f12044f;
        public static int login_for_watch_video                                                     = 0x7f120450;
        public static int login_no_placeholder                                                      = 0x7f120451;
        public static int login_pass_placeholder                                                    = 0x7f120452;
        public static int login_service_password_expired                                            = 0x7f120453;
        public static int login_service_wrong_data                                                  = 0x7f120454;
        public static int login_signup_message                                                      = 0x7f120455;
        public static int login_warning_message_in_notification                                     = 0x7f120456;
        public static int login_warning_title_in_notification                                       = 0x7f120457;
        public static int loginpage_applelogin                                                      = 0x7f120458;
        public static int loginpage_fastlogin                                                       = 0x7f120459;
        public static int loginpage_googlelogin                                                     = 0x7f12045a;
        public static int loginpage_info                                                            = 0x7f12045b;
        public static int loginpage_or                                                              = 0x7f12045c;
        public static int logout_alert_message                                                      = 0x7f12045d;
        public static int logout_alert_title                                                        = 0x7f12045e;
        public static int logout_user                                                               = 0x7f12045f;
        public static int lyrics_button                                                             = 0x7f120460;
        /**
         * This is the last id of a consecutive run. The next field jumps from 0x7f120461 to
         * 0x7f12049b, a step of 0x3a (58). That leaves 57 values unused in between, so an id must
         * never be derived by adding an offset to a neighbouring entry.
         */
        public static int lyrics_button_name                                                        = 0x7f120461;
        /**
         * This starts a new consecutive run after the gap noted above. Look ids up by name, not by
         * position in the listing.
         */
        public static int main_audiobook_categories                                                 = 0x7f12049b;
        public static int main_podcast_categories                                                   = 0x7f12049c;
        public static int make_private_list_private                                                 = 0x7f12049d;
        /**
         * The next id is 0x7f1204b3, a step of 0x15 (21) from 0x7f12049e. That leaves another 20
         * unassigned values between these two fields.
         */
        public static int make_public_list                                                          = 0x7f12049e;
        public static int media_added_to_media_playlist_                                            = 0x7f1204b3;
        public static int media_cache_settings                                                      = 0x7f1204b4;
        public static int media_cache_settings_explain                                              = 0x7f1204b5;
        public static int media_playlist_add_episode                                                = 0x7f1204b6;
        public static int media_playlist_add_image_                                                 = 0x7f1204b7;
        public static int media_playlist_add_media                                                  = 0x7f1204b8;
        public static int media_playlist_change_image                                               = 0x7f1204b9;
        public static int media_playlist_delete_image_action                                        = 0x7f1204ba;
        public static int media_playlist_delete_image_msg                                           = 0x7f1204bb;
        public static int media_playlist_deleted                                                    = 0x7f1204bc;
        public static int media_playlist_desc                                                       = 0x7f1204bd;
        public static int media_playlist_edit_items_                                                = 0x7f1204be;
        public static int media_playlist_public_state                                               = 0x7f1204bf;
        public static int media_playlist_public_state_msg                                           = 0x7f1204c0;
        public static int media_playlist_updated_                                                   = 0x7f1204c1;
        public static int media_source_album                                                        = 0x7f1204c2;
        public static int media_source_artist                                                       = 0x7f1204c3;
        public static int media_source_discover_page_videos                                         = 0x7f1204c4;
        public static int media_source_list                                                         = 0x7f1204c5;
        public static int media_source_new_forgn_videos                                             = 0x7f1204c6;
        public static int media_source_new_global_videos                                            = 0x7f1204c7;
        public static int media_source_new_local_videos                                             = 0x7f1204c8;
        public static int media_source_offline                                                      = 0x7f1204c9;
        public static int media_source_podcast                                                      = 0x7f1204ca;
        public static int media_source_popular_videos                                               = 0x7f1204cb;
        public static int media_source_radio                                                        = 0x7f1204cc;
        public static int media_source_search                                                       = 0x7f1204cd;
        public static int media_source_tvChannels                                                   = 0x7f1204ce;
        public static int media_source_video_list                                                   = 0x7f1204cf;
        public static int meditation                                                                = 0x7f1204d0;
        public static int membership                                                                = 0x7f1204d1;
        public static int membership_upperCase                                                      = 0x7f1204d2;
        public static int menu_button_hint                                                          = 0x7f1204d3;
        public static int menu_discover                                                             = 0x7f1204d4;
        public static int menu_help                                                                 = 0x7f1204d5;
        public static int menu_radios                                                               = 0x7f1204d6;
        public static int menu_search                                                               = 0x7f1204d7;
        public static int message_add_all                                                           = 0x7f1204d8;
        public static int message_add_one_by_one                                                    = 0x7f1204d9;
        public static int message_add_to_list                                                       = 0x7f1204da;
        public static int message_bluetooth_permission                                              = 0x7f1204db;
        public static int message_camera_permission                                                 = 0x7f1204dc;
        public static int message_can_not_add_to_next_while_radio_playing                           = 0x7f1204dd;
        public static int message_can_not_add_to_next_while_tv_playing                              = 0x7f1204de;
        public static int message_contactus_content                                                 = 0x7f1204df;
        public static int message_continue                                                          = 0x7f1204e0;
        public static int message_continue2                                                         = 0x7f1204e1;
        public static int message_create_profile_content                                            = 0x7f1204e2;
        public static int message_create_profile_title                                              = 0x7f1204e3;
        public static int message_dailymix                                                          = 0x7f1204e4;
        public static int message_delete_downloaded                                                 = 0x7f1204e5;
        public static int message_delete_from_list                                                  = 0x7f1204e6;
        public static int message_delete_song                                                       = 0x7f1204e7;
        public static int message_download_device                                                   = 0x7f1204e8;
        public static int message_empty_timeline                                                    = 0x7f1204e9;
        public static int message_goto_artist                                                       = 0x7f1204ea;
        public static int message_like_song                                                         = 0x7f1204eb;
        public static int message_listen_offline                                                    = 0x7f1204ec;
        public static int message_listen_radio                                                      = 0x7f1204ed;
        public static int message_loading_please_wait                                               = 0x7f1204ee;
        public static int message_location_permission                                               = 0x7f1204ef;
        public static int message_location_permission_button                                        = 0x7f1204f0;
        public static int message_location_permission_detail                                        = 0x7f1204f1;
        public static int message_maybe_next_time                                                   = 0x7f1204f2;
        public static int message_media_not_downloadable                                            = 0x7f1204f3;
        public static int message_microphone_permission                                             = 0x7f1204f4;
        public static int message_next_video                                                        = 0x7f1204f5;
        public static int message_nointernet_noedit                                                 = 0x7f1204f6;
        public static int message_now_watch                                                         = 0x7f1204f7;
        public static int message_offline_play                                                      = 0x7f1204f8;
        public static int message_play_next                                                         = 0x7f1204f9;
        public static int message_play_now                                                          = 0x7f1204fa;
        public static int message_play_song                                                         = 0x7f1204fb;
        public static int message_play_video                                                        = 0x7f1204fc;
        /**
         * The double underscore is part of the field name. It is distinct from
         * message_popup_add_login_content on the next line, and the two have separate values,
         * 0x7f1204fd and 0x7f1204fe.
         */
        public static int message_popup__login_content                                              = 0x7f1204fd;
        public static int message_popup_add_login_content                                          = 0x7f1204fe;
        public static int message_popup_airplane_mode_on                                            = 0x7f1204ff;
        public static int message_popup_like_login_content                                          = 0x7f120500;
        public static int message_popup_login_title                                                 = 0x7f120501;
        public static int message_popup_neg_login_title                                             = 0x7f120502;
        public static int message_popup_pos_login_radio_title                                       = 0x7f120503;
        public static int message_popup_pos_login_title                                             = 0x7f120504;
        public static int message_popup_radio_login_content                                         = 0x7f120505;
        public static int message_popup_video_login_content                                         = 0x7f120506;
        public static int message_read_write                                                        = 0x7f120507;
        public static int message_remove_from_offline                                               = 0x7f120508;
        public static int message_remove_list                                                       = 0x7f120509;
        public static int message_rename                                                            = 0x7f12050a;
        public static int message_share                                                             = 0x7f12050b;
        public static int message_share_content                                                     = 0x7f12050c;
        public static int message_share_video_error                                                 = 0x7f12050d;
        public static int message_shose_media                                                       = 0x7f12050e;
        public static int message_show                                                              = 0x7f12050f;
        public static int message_switch_offline                                                    = 0x7f120510;
        public static int message_switch_offline_audio_book                                         = 0x7f120511;
        public static int message_switch_offline_episode                                            = 0x7f120512;
        public static int message_switch_offline_video                                              = 0x7f120513;
        public static int message_timeline                                                          = 0x7f120514;
        public static int message_toast_share_no_internet                                           = 0x7f120515;
        public static int message_top_header_nonlogin_radio_content                                 = 0x7f120516;
        public static int message_sysabex_music_share                                              = 0x7f120517;
        public static int message_video_buy_packet                                                  = 0x7f120518;
        public static int message_video_cache_below_jellybean_error                                 = 0x7f120519;
        public static int message_video_login_required                                              = 0x7f12051a;
        public static int message_weekly_discower                                                   = 0x7f12051b;
        public static int messages_text                                                             = 0x7f12051c;
        public static int microphone_unauthorized_message                                           = 0x7f12051d;
        public static int midnigth                                                                  = 0x7f12051e;
        public static int mini_articles                                                             = 0x7f12051f;
        public static int minute_remain                                                             = 0x7f120520;
        public static int minute_short                                                              = 0x7f120521;
        /**
         * The next field, monthly, is 0x7f120524, so 0x7f120523 is not assigned to any field here.
         * Nothing may assume that two fields adjacent in the listing differ by exactly one.
         */
        public static int minute_short2_                                                            = 0x7f120522;
        public static int monthly                                                                   = 0x7f120524;
        public static int monthly_period                                                            = 0x7f120525;
        public static int mood_angry                                                                = 0x7f120526;
        public static int mood_bored                                                                = 0x7f120527;
        public static int mood_happy                                                                = 0x7f120528;
        public static int mood_message                                                              = 0x7f120529;
        public static int mood_meter_capt_message                                                   = 0x7f12052a;
        public static int mood_meter_capt_try                                                       = 0x7f12052b;
        public static int mood_meter_message_ai                                                     = 0x7f12052c;
        public static int mood_meter_message_mood                                                   = 0x7f12052d;
        public static int mood_neutral                                                              = 0x7f12052e;
        public static int mood_sad                                                                  = 0x7f12052f;
        public static int mood_scared                                                               = 0x7f120530;
        public static int mood_surprised                                                            = 0x7f120531;
        public static int mood_type_message                                                         = 0x7f120532;
        public static int mood_type_not_found_message                                               = 0x7f120533;
        public static int mood_type_playlist                                                        = 0x7f120534;
        public static int mood_type_retry                                                           = 0x7f120535;
        public static int mood_type_retry_message                                                   = 0x7f120536;
        public static int more_information                                                          = 0x7f120537;
        public static int more_option_add_list_to_list_                                             = 0x7f120538;
        public static int more_option_add_to_albums                                                 = 0x7f120539;
        public static int more_option_add_to_list_                                                  = 0x7f12053a;
        public static int more_option_add_to_my_list                                                = 0x7f12053b;
        public static int more_option_add_to_podcast                                                = 0x7f12053c;
        public static int more_option_download_                                                     = 0x7f12053d;
        public static int more_option_follow                                                        = 0x7f12053e;
        public static int more_option_go_premium                                                    = 0x7f12053f;
        public static int more_option_go_to_song_radio_                                             = 0x7f120540;
        public static int more_option_hidden_                                                       = 0x7f120541;
        public static int more_option_hide_                                                         = 0x7f120542;
        public static int more_option_listen_ad_free                                                = 0x7f120543;
        public static int more_option_remove_download_                                              = 0x7f120544;
        public static int more_option_remove_from_albums_                                           = 0x7f120545;
        public static int more_option_remove_from_list                                              = 0x7f120546;
        public static int more_option_remove_from_my_list                                           = 0x7f120547;
        public static int more_option_remove_from_podcast                                           = 0x7f120548;
        public static int more_option_unfollow                                                      = 0x7f120549;
        public static int more_options_add_to_this_list_                                            = 0x7f12054a;
        public static int more_options_delete_list_                                                = 0x7f12054b;
        public static int more_options_edit                                                         = 0x7f12054c;
        public static int more_options_make_private_                                                = 0x7f12054d;
        public static int more_options_make_public_                                                 = 0x7f12054e;
        public static int more_options_share_                                                       = 0x7f12054f;
        public static int more_text                                                                 = 0x7f120550;
        public static int more_videos                                                               = 0x7f120551;
        public static int morning                                                                   = 0x7f120552;
        /**
         * This field and the three after it use an uppercase A. In byte order 'A' (65) sorts
         * before 'a' (97), which is why msg_Action_* takes 0x7f120553 to 0x7f120556. The lowercase
         * msg_action_* entries follow from 0x7f120557.
         */
        public static int msg_Action_liked_song                                                     = 0x7f120553;
        public static int msg_Action_remove_from_sybetra                                    = 0x7f120554;
        public static int msg_Action_remove_from_playlist                                           = 0x7f120555;
        public static int msg_Action_remove_from_videoplaylist                                      = 0x7f120556;
        /**
         * This differs from msg_Action_remove_from_playlist only by the case of one letter. Java
         * names are case-sensitive, so they are separate fields with separate values, 0x7f120557
         * here and 0x7f120555 above. Picking the wrong one compiles without any warning.
         */
        public static int msg_action_remove_from_playlist                                           = 0x7f120557;
        public static int msg_action_remove_from_podcast_playlist                                   = 0x7f120558;
        public static int msg_action_remove_from_radio_playlist                                     = 0x7f120559;
        public static int msg_action_remove_from_song_playlist                                      = 0x7f12055a;
        public static int msg_action_remove_from_video_playlist                                     = 0x7f12055b;
        public static int msg_added_current_que                                                     = 0x7f12055c;
        public static int msg_added_song_next                                                       = 0x7f12055d;
        public static int msg_added_to_my_music_list                                                = 0x7f12055e;
        public static int msg_added_video_next                                                      = 0x7f12055f;
        public static int msg_approve_logout                                                        = 0x7f120560;
        public static int msg_buy_download_package                                                  = 0x7f120561;
        public static int msg_cant_download_media                                                   = 0x7f120562;
        public static int msg_download_and_listen                                                   = 0x7f120563;
        public static int msg_hide_song                                                             = 0x7f120564;
        public static int msg_liked_song                                                            = 0x7f120565;
        public static int msg_liked_video                                                           = 0x7f120566;
        public static int msg_player_liked_episode                                                  = 0x7f120567;
        public static int msg_player_liked_song                                                     = 0x7f120568;
        public static int msg_player_liked_video                                                    = 0x7f120569;
        public static int msg_removed_from_my_music_list_                                           = 0x7f12056a;
        public static int msg_show_song                                                             = 0x7f12056b;
        public static int msg_unliked_song                                                          = 0x7f12056c;
        /**
         * The next id is 0x7f120591, a step of 0x24 (36) from 0x7f12056d, so 35 values in between
         * are unassigned.
         */
        public static int msg_unliked_video                                                         = 0x7f12056d;
        public static int music_archive_latest_listened                                             = 0x7f120591;
        public static int music_archive_latest_listened_list                                        = 0x7f120592;
        public static int music_radios                                                              = 0x7f120593;
        public static int my_albums                                                                 = 0x7f120594;
        public static int my_following_artists                                                      = 0x7f120595;
        public static int my_lists_btn_txt                                                          = 0x7f120596;
        public static int my_lists_view_title                                                       = 0x7f120597;
        public static int my_offline_lists                                                          = 0x7f120598;
        public static int my_offlinelist                                                            = 0x7f120599;
        public static int my_profile                                                                = 0x7f12059a;
        public static int my_shared_lists                                                           = 0x7f12059b;
        public static int my_song_lists                                                             = 0x7f12059c;
        public static int my_subscription_copy_link_info                                            = 0x7f12059d;
        public static int my_subscription_invalid_address_info                                      = 0x7f12059e;
        public static int my_subscription_resignation_from__duo_membership_text                     = 0x7f12059f;
        public static int my_subscription_resignation_from__family_membership_text                  = 0x7f1205a0;
        public static int my_subscription_use_promotion_code_title                                  = 0x7f1205a1;
        public static int my_subscription_valid_membership_info                                     = 0x7f1205a2;
        public static int my_subscriptions_address_step_address                                     = 0x7f1205a3;
        public static int my_subscriptions_address_step_change_address_info                         = 0x7f1205a4;
        public static int my_subscriptions_address_step_done                                        = 0x7f1205a5;
        public static int my_subscriptions_address_step_family_info                                 = 0x7f1205a6;
        public static int my_subscriptions_address_step_family_sub_info                             = 0x7f1205a7;
        public static int my_subscriptions_address_step_family_title                                = 0x7f1205a8;
        public static int my_subscriptions_address_step_save                                        = 0x7f1205a9;
        public static int my_subscriptions_audiobook_limited_info                                   = 0x7f1205aa;
        /**
         * Keys ending in _ios are their own fields with their own ids, separate from the matching
         * key without the suffix. For example, my_subscriptions_audiobook_limited_info is
         * 0x7f1205aa and this field is 0x7f1205ab. Choosing one does not select the other.
         */
        public static int my_subscriptions_audiobook_limited_info_ios                               = 0x7f1205ab;
        public static int my_subscriptions_audiobook_limited_title                                  = 0x7f1205ac;
        public static int my_subscriptions_audiobook_listen_amount_title                            = 0x7f1205ad;
        public static int my_subscriptions_audiobook_remaining_amount_finished                      = 0x7f1205ae;
        public static int my_subscriptions_audiobook_remaining_amount_text                          = 0x7f1205af;
        /**
         * Same pattern as above: the _ios variant here is 0x7f1205b0, one above the plain
         * my_subscriptions_audiobook_remaining_amount_text at 0x7f1205af.
         */
        public static int my_subscriptions_audiobook_remaining_amount_text_ios                      = 0x7f1205b0;
        public static int my_subscriptions_audiobook_remaining_amount_title                         = 0x7f1205b1;
        public static int my_subscriptions_audiobook_remaining_days_to_renewal                      = 0x7f1205b2;
        public static int my_subscriptions_audiobook_unlimited_info                                 = 0x7f1205b3;
        public static int my_subscriptions_audiobook_unlimited_title                                = 0x7f1205b4;
        public static int my_subscriptions_change_address_title                                     = 0x7f1205b5;
        public static int my_subscriptions_kick_sub_member_button                                   = 0x7f1205b6;
        public static int my_subscriptions_kick_sub_member_text                                     = 0x7f1205b7;
        public static int my_subscriptions_kick_sub_member_text_ios                                 = 0x7f1205b8;
        public static int my_subscriptions_leave_plan                                               = 0x7f1205b9;
        public static int my_subscriptions_leave_plan_warning_text                                  = 0x7f1205ba;
        public static int my_subscriptions_leave_plan_warning_text_ios                              = 0x7f1205bb;
        public static int my_subscriptions_manage_subscriptions_info_text                           = 0x7f1205bc;
        public static int my_subscriptions_manage_subscriptions_text                                = 0x7f1205bd;
        public static int my_subscriptions_plan_detail_address_change                               = 0x7f1205be;
        public static int my_subscriptions_plan_detail_address_title                                = 0x7f1205bf;
        public static int my_subscriptions_plan_detail_general_error                                = 0x7f1205c0;
        public static int my_subscriptions_plan_detail_info_title_placeholder                       = 0x7f1205c1;
        public static int my_subscriptions_plan_detail_info_title_placeholder_audiobook             = 0x7f1205c2;
        public static int my_subscriptions_plan_detail_info_title_placeholder_ios                   = 0x7f1205c3;
        public static int my_subscriptions_plan_detail_invite_member                                = 0x7f1205c4;
        public static int my_subscriptions_plan_detail_invite_member_remaining                      = 0x7f1205c5;
        public static int my_subscriptions_plan_detail_invite_member_remaining_ios                  = 0x7f1205c6;
        public static int my_subscriptions_plan_detail_master                                       = 0x7f1205c7;
        public static int my_subscriptions_plan_detail_master_address_error                         = 0x7f1205c8;
        public static int my_subscriptions_plan_detail_master_address_error_ios                     = 0x7f1205c9;
        public static int my_subscriptions_plan_detail_payment_type_credit_card                     = 0x7f1205ca;
        public static int my_subscriptions_plan_detail_payment_type_mobile                          = 0x7f1205cb;
        public static int my_subscriptions_plan_detail_payment_type_paycell                         = 0x7f1205cc;
        public static int my_subscriptions_plan_detail_payment_type_store_purchase                  = 0x7f1205cd;
        public static int my_subscriptions_plan_detail_premium_advantages                           = 0x7f1205ce;
        public static int my_subscriptions_plan_detail_see_all_plans                                = 0x7f1205cf;
        public static int my_subscriptions_plan_detail_sub_member                                   = 0x7f1205d0;
        public static int my_subscriptions_plan_detail_update_payment_info                          = 0x7f1205d1;
        public static int my_subscriptions_plan_detail_you                                          = 0x7f1205d2;
        public static int my_subscriptions_plan_share_sub_title                                     = 0x7f1205d3;
        public static int my_subscriptions_plan_share_title                                         = 0x7f1205d4;
        public static int my_subscriptions_promoted_packages_title                                  = 0x7f1205d5;
        public static int my_subscriptions_step_info                                                = 0x7f1205d6;
        public static int my_subscriptions_step_info_ios                                            = 0x7f1205d7;
        public static int my_subscriptions_upgradable_packages_title                                = 0x7f1205d8;
        public static int my_subscriptions_user_data_step_continue                                  = 0x7f1205d9;
        public static int my_subscriptions_user_data_step_duo_info_text                             = 0x7f1205da;
        public static int my_subscriptions_user_data_step_duo_sub_info_text                         = 0x7f1205db;
        public static int my_subscriptions_user_data_step_email_error                               = 0x7f1205dc;
        public static int my_subscriptions_user_data_step_family_info_text                          = 0x7f1205dd;
        public static int my_subscriptions_user_data_step_family_sub_info_text                      = 0x7f1205de;
        public static int my_subscriptions_user_data_step_name_error                                = 0x7f1205df;
        public static int my_subscriptions_user_data_step_title                                     = 0x7f1205e0;
        public static int my_video_lists                                                            = 0x7f1205e1;
        public static int mylist_edit_nonlogin_error                                                = 0x7f1205e2;
        public static int mylist_nonlogin_error                                                     = 0x7f1205e3;
        public static int mymusic_show_more                                                         = 0x7f1205e4;
        public static int mymusic_timeline_footertitle                                              = 0x7f1205e5;
        public static int mymusic_timeline_subtitle                                                 = 0x7f1205e6;
        public static int mymusic_title_audio_book                                                  = 0x7f1205e7;
        public static int mymusic_title_episode                                                     = 0x7f1205e8;
        /**
         * The next id is 0x7f1205ed, a step of 4 from 0x7f1205e9, so three values are skipped
         * between the mymusic_* and nav_* entries.
         */
        public static int mymusic_title_podcast                                                     = 0x7f1205e9;
        public static int nav_music_archive                                                         = 0x7f1205ed;
        public static int nav_my_account                                                            = 0x7f1205ee;
        public static int nav_my_lists                                                              = 0x7f1205ef;
        public static int nav_search                                                                = 0x7f1205f0;
        public static int nav_videos                                                                = 0x7f1205f1;
        public static int navigation_drawer_close                                                   = 0x7f1205f2;
        /**
         * The next field is 0x7f1205f5, so 0x7f1205f4 is not assigned to any field here.
         */
        public static int navigation_drawer_open                                                    = 0x7f1205f3;
        /**
         * The nebucalan_* entries form one consecutive run, from 0x7f1205f5 to 0x7f120611. That is
         * 0x1c (28) steps, giving 29 ids for 29 fields, with no gaps inside the run.
         */
        public static int nebucalan_add_to_list                                                     = 0x7f1205f5;
        public static int nebucalan_add_to_my_favorites                                             = 0x7f1205f6;
        public static int nebucalan_add_to_my_list                                                  = 0x7f1205f7;
        public static int nebucalan_added_to_favorites                                              = 0x7f1205f8;
        public static int nebucalan_bepremium_info                                                  = 0x7f1205f9;
        public static int nebucalan_button_slogan                                                   = 0x7f1205fa;
        public static int nebucalan_button_slogan_2                                                 = 0x7f1205fb;
        public static int nebucalan_button_slogan_new                                               = 0x7f1205fc;
        public static int nebucalan_coming_soon                                                     = 0x7f1205fd;
        public static int nebucalan_found_insoundcatalog                                            = 0x7f1205fe;
        public static int nebucalan_found_music                                                     = 0x7f1205ff;
        public static int nebucalan_like                                                            = 0x7f120600;
        public static int nebucalan_liked                                                           = 0x7f120601;
        public static int nebucalan_listening                                                       = 0x7f120602;
        public static int nebucalan_listening_comment                                               = 0x7f120603;
        public static int nebucalan_multiple_music_found                                            = 0x7f120604;
        public static int nebucalan_music_searching                                                 = 0x7f120605;
        public static int nebucalan_mymusic_find_music                                              = 0x7f120606;
        public static int nebucalan_not_found_music                                                 = 0x7f120607;
        public static int nebucalan_not_found_title                                                 = 0x7f120608;
        public static int nebucalan_play_music                                                      = 0x7f120609;
        public static int nebucalan_recommendations                                                 = 0x7f12060a;
        public static int nebucalan_recording_not_enough                                            = 0x7f12060b;
        public static int nebucalan_share                                                           = 0x7f12060c;
        public static int nebucalan_tap_and_search                                                  = 0x7f12060d;
        public static int nebucalan_touch_for_search                                                = 0x7f12060e;
        public static int nebucalan_try_again                                                       = 0x7f12060f;
        public static int nebucalan_which_music                                                     = 0x7f120610;
        public static int nebucalan_wrong_music_found                                               = 0x7f120611;
        /**
         * Each key in this block and its _tvos twin sit on consecutive ids. For example,
         * need_compatible_package_for_video is 0x7f120612 and the _tvos form is 0x7f120613. They
         * are still independent fields, and neither is computed from the other.
         */
        public static int need_compatible_package_for_video                                         = 0x7f120612;
        public static int need_compatible_package_for_video_tvos                                    = 0x7f120613;
        public static int need_quota_for_video                                                      = 0x7f120614;
        public static int need_quota_for_video_tvos                                                 = 0x7f120615;
        public static int need_subscription_for_video                                               = 0x7f120616;
        public static int need_subscription_for_video_tvos                                          = 0x7f120617;
        /**
         * need_video_package_for_video has three related keys at consecutive ids. The plain key is
         * 0x7f120618, _title is 0x7f120619 and _tvos is 0x7f12061a. Because _title sorts before
         * _tvos by name, the _tvos id here is one higher than in the earlier pairs.
         */
        public static int need_video_package_for_video                                              = 0x7f120618;
        public static int need_video_package_for_video_title                                        = 0x7f120619;
        public static int need_video_package_for_video_tvos                                         = 0x7f12061a;

    }
}

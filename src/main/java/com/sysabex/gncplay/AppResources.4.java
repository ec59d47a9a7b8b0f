package com.sysabex.gncplay;

/**
 * Holds integer resource ids grouped by resource type in nested classes, in the layout of
 * Android's generated R classes. Every field is public, static and not final. Java therefore
 * treats none of them as a compile-time constant, so callers read the value at run time instead of
 * inlining it. It also means a field cannot be used as a switch case label, and that any
 * assignment elsewhere changes the id every later reader gets.
 */
public final class AppResources {

    /**
     * Drawable ids. Within this class every value shares the upper bits 0x7f08 and rises with the
     * field name in plain string order, not natural number order. The sequence has holes, so ids
     * cannot be derived by adding an offset to a neighbouring field. Look each one up by name.
     */
    public static final class drawable {
        public static int ic_timeline_artist_order3=0x7f08024d;
        public static int ic_timeline_blur_purple1=0x7f08024e;
        public static int ic_timeline_blur_purple2=0x7f08024f;

        public static int ic_timeline_blur_purple3=0x7f080250;

        public static int ic_timeline_blur_purple4=0x7f080251;

        public static int ic_timeline_blur_purple5=0x7f080252;
        public static int ic_timeline_blur_purple6=0x7f080253;
        public static int ic_timeline_blur_purple7=0x7f080254;
        public static int ic_timeline_checked=0x7f080255;
        public static int ic_timeline_close=0x7f080256;
        public static int ic_timeline_large_blue1=0x7f080257;
        public static int ic_timeline_large_blue2=0x7f080258;
        public static int ic_timeline_large_blue3=0x7f080259;
        public static int ic_timeline_large_blue4=0x7f08025a;
        public static int ic_timeline_large_blue5=0x7f08025b;
        public static int ic_timeline_large_blue6=0x7f08025c;
        public static int ic_timeline_large_blue7=0x7f08025d;
        public static int ic_timeline_large_pink1=0x7f08025e;
        public static int ic_timeline_large_pink2=0x7f08025f;
        public static int ic_timeline_large_pink3=0x7f080260;
        public static int ic_timeline_large_pink4=0x7f080261;
        public static int ic_timeline_large_pink5=0x7f080262;
        public static int ic_timeline_large_pink6=0x7f080263;
        public static int ic_timeline_large_pink7=0x7f080264;
        public static int ic_timeline_large_pink8=0x7f080265;
        public static int ic_timeline_mid_lila1=0x7f080266;
        public static int ic_timeline_mid_lila2=0x7f080267;
        public static int ic_timeline_mid_lila3=0x7f080268;
        public static int ic_timeline_mid_lila4=0x7f080269;
        public static int ic_timeline_mid_lila5=0x7f08026a;
        public static int ic_timeline_mid_lila6=0x7f08026b;
        public static int ic_timeline_mid_lila7=0x7f08026c;
        public static int ic_timeline_mid_lila8=0x7f08026d;
        public static int ic_timeline_mid_lila9=0x7f08026e;
        public static int ic_timeline_mid_navyblue1=0x7f08026f;
        /**
         * String order puts "10" and "11" before "2", because '1' sorts before '2'. So navyblue1
         * is 0x7f08026f, navyblue10 0x7f080270, navyblue11 0x7f080271, and only then navyblue2
         * 0x7f080272. A loop that builds ids as navyblue1 plus (n - 1) would return the wrong
         * drawable from n = 2 onward.
         */
        public static int ic_timeline_mid_navyblue10=0x7f080270;
        public static int ic_timeline_mid_navyblue11=0x7f080271;
        public static int ic_timeline_mid_navyblue2=0x7f080272;
        public static int ic_timeline_mid_navyblue3=0x7f080273;
        public static int ic_timeline_mid_navyblue4=0x7f080274;
        public static int ic_timeline_mid_navyblue5=0x7f080275;
        public static int ic_timeline_mid_navyblue6=0x7f080276;
        public static int ic_timeline_mid_navyblue7=0x7f080277;
        public static int ic_timeline_mid_navyblue8=0x7f080278;
        public static int ic_timeline_mid_navyblue9=0x7f080279;
        public static int ic_timeline_mid_purple1=0x7f08027a;
        /**
         * The same string ordering applies here. purple10 is 0x7f08027b, between purple1
         * (0x7f08027a) and purple2 (0x7f08027c).
         */
        public static int ic_timeline_mid_purple10=0x7f08027b;
        public static int ic_timeline_mid_purple2=0x7f08027c;
        public static int ic_timeline_mid_purple3=0x7f08027d;
        public static int ic_timeline_mid_purple4=0x7f08027e;
        public static int ic_timeline_mid_purple5=0x7f08027f;
        public static int ic_timeline_mid_purple6=0x7f080280;
        public static int ic_timeline_mid_purple7=0x7f080281;
        public static int ic_timeline_mid_purple8=0x7f080282;
        public static int ic_timeline_mid_purple9=0x7f080283;
        public static int ic_timeline_mid_yellow1=0x7f080284;
        /**
         * The yellow series runs 1, 10 to 14, then 2 to 9. yellow2 is 0x7f08028a, six entries
         * after yellow1.
         */
        public static int ic_timeline_mid_yellow10=0x7f080285;
        public static int ic_timeline_mid_yellow11=0x7f080286;
        public static int ic_timeline_mid_yellow12=0x7f080287;
        public static int ic_timeline_mid_yellow13=0x7f080288;
        public static int ic_timeline_mid_yellow14=0x7f080289;
        public static int ic_timeline_mid_yellow2=0x7f08028a;
        public static int ic_timeline_mid_yellow3=0x7f08028b;
        public static int ic_timeline_mid_yellow4=0x7f08028c;
        public static int ic_timeline_mid_yellow5=0x7f08028d;
        public static int ic_timeline_mid_yellow6=0x7f08028e;
        public static int ic_timeline_mid_yellow7=0x7f08028f;
        public static int ic_timeline_mid_yellow8=0x7f080290;
        public static int ic_timeline_mid_yellow9=0x7f080291;
        public static int ic_timeline_next=0x7f080292;
        public static int ic_timeline_pause=0x7f080293;
        public static int ic_timeline_pink_blur1=0x7f080294;
        public static int ic_timeline_pink_blur2=0x7f080295;
        public static int ic_timeline_pink_blur3=0x7f080296;
        public static int ic_timeline_pink_blur4=0x7f080297;
        public static int ic_timeline_pink_blur5=0x7f080298;
        public static int ic_timeline_play=0x7f080299;
        public static int ic_timeline_podcast_order1=0x7f08029a;
        public static int ic_timeline_podcast_order2=0x7f08029b;
        public static int ic_timeline_podcast_order3=0x7f08029c;
        public static int ic_timeline_popup=0x7f08029d;
        public static int ic_timeline_prev=0x7f08029e;
        public static int ic_timeline_repeat=0x7f08029f;
        public static int ic_timeline_smal_turq1=0x7f0802a0;
        /**
         * This series has no number 10 in this spot. turq1 is followed directly by turq11 at
         * 0x7f0802a1, and the tenth entry appears later as ic_timeline_smal_turq_10.
         */
        public static int ic_timeline_smal_turq11=0x7f0802a1;
        public static int ic_timeline_smal_turq12=0x7f0802a2;
        public static int ic_timeline_smal_turq13=0x7f0802a3;
        public static int ic_timeline_smal_turq14=0x7f0802a4;
        public static int ic_timeline_smal_turq15=0x7f0802a5;
        public static int ic_timeline_smal_turq16=0x7f0802a6;
        public static int ic_timeline_smal_turq17=0x7f0802a7;
        public static int ic_timeline_smal_turq18=0x7f0802a8;
        public static int ic_timeline_smal_turq2=0x7f0802a9;
        public static int ic_timeline_smal_turq3=0x7f0802aa;
        public static int ic_timeline_smal_turq4=0x7f0802ab;
        public static int ic_timeline_smal_turq5=0x7f0802ac;
        public static int ic_timeline_smal_turq6=0x7f0802ad;
        public static int ic_timeline_smal_turq7=0x7f0802ae;
        public static int ic_timeline_smal_turq8=0x7f0802af;
        public static int ic_timeline_smal_turq9=0x7f0802b0;
        /**
         * The underscore sorts after the digits ('_' is 0x5f, '9' is 0x39). That places
         * smal_turq_10 after smal_turq9 at 0x7f0802b1, ahead of every small_gray entry.
         */
        public static int ic_timeline_smal_turq_10=0x7f0802b1;
        public static int ic_timeline_small_gray1=0x7f0802b2;
        public static int ic_timeline_small_gray2=0x7f0802b3;
        public static int ic_timeline_small_gray3=0x7f0802b4;
        public static int ic_timeline_small_gray4=0x7f0802b5;
        public static int ic_timeline_small_gray5=0x7f0802b6;
        public static int ic_timeline_small_pink1=0x7f0802b7;
        public static int ic_timeline_small_pink2=0x7f0802b8;
        public static int ic_timeline_small_pink3=0x7f0802b9;
        public static int ic_timeline_small_pink4=0x7f0802ba;
        public static int ic_timeline_small_pink5=0x7f0802bb;
        public static int ic_timeline_small_pink6=0x7f0802bc;
        public static int ic_timeline_small_pink7=0x7f0802bd;
        public static int ic_timeline_small_yellow1=0x7f0802be;
        /**
         * yellow10 sits between yellow1 (0x7f0802be) and yellow2 (0x7f0802c0), following string
         * order.
         */
        public static int ic_timeline_small_yellow10=0x7f0802bf;
        public static int ic_timeline_small_yellow2=0x7f0802c0;
        public static int ic_timeline_small_yellow3=0x7f0802c1;
        public static int ic_timeline_small_yellow4=0x7f0802c2;
        public static int ic_timeline_small_yellow5=0x7f0802c3;
        public static int ic_timeline_small_yellow6=0x7f0802c4;
        public static int ic_timeline_small_yellow7=0x7f0802c5;
        public static int ic_timeline_small_yellow8=0x7f0802c6;
        public static int ic_timeline_small_yellow9=0x7f0802c7;
        public static int ic_timeline_song_order1=0x7f0802c8;
        public static int ic_timeline_song_order2=0x7f0802c9;
        public static int ic_timeline_song_order3=0x7f0802ca;
        public static int ic_trash=0x7f0802cb;
        /**
         * 0x7f0802cc is skipped between ic_trash and ic_user_profile. Neighbouring fields are not
         * always one apart.
         */
        public static int ic_user_profile=0x7f0802cd;
        public static int ic_video=0x7f0802ce;
        public static int ic_video_podcast=0x7f0802cf;
        public static int ic_volume=0x7f0802d0;
        public static int ic_volume_off=0x7f0802d1;
        public static int icon_artist_radio_disabled=0x7f0802d2;
        public static int icon_back=0x7f0802d3;

        /**
         * 0x7f0802d4 is skipped after icon_back.
         */
        public static int icon_close=0x7f0802d5;

        public static int icon_close_yellow_small=0x7f0802d6;

        public static int icon_cover_album=0x7f0802d7;
        public static int icon_cover_audiobook=0x7f0802d8;
        public static int icon_cover_like_on=0x7f0802d9;
        public static int icon_cover_playlist=0x7f0802da;
        public static int icon_cover_podcast=0x7f0802db;

        public static int icon_cover_radio=0x7f0802dc;

        public static int icon_emptystate_liste=0x7f0802dd;

        public static int icon_episode_options=0x7f0802de;

        public static int icon_explicit=0x7f0802df;
        public static int icon_filtrele_sirala=0x7f0802e0;
        public static int icon_fizy_notification=0x7f0802e1;
        public static int icon_google_logo=0x7f0802e2;
        public static int icon_gripper=0x7f0802e3;
        public static int icon_header_info=0x7f0802e4;
        public static int icon_header_options=0x7f0802e5;

        public static int icon_header_profile_playlist_card_options=0x7f0802e6;
        public static int icon_header_refresh=0x7f0802e7;
        public static int icon_header_search=0x7f0802e8;

        public static int icon_header_search_gray=0x7f0802e9;

        public static int icon_header_search_gray_medium=0x7f0802ea;

        public static int icon_header_search_gray_small=0x7f0802eb;

        public static int icon_infinity=0x7f0802ec;
        public static int icon_invite_friend_completed=0x7f0802ed;
        public static int icon_invite_friend_copy_code=0x7f0802ee;
        public static int icon_invite_friend_gift=0x7f0802ef;
        public static int icon_invite_friend_remaining=0x7f0802f0;

        public static int icon_kesfet_section_video_kesif=0x7f0802f1;
        public static int icon_kesfet_sondinlediklerim=0x7f0802f2;
        public static int icon_list_arrow=0x7f0802f3;
        public static int icon_list_options=0x7f0802f4;
        public static int icon_listened=0x7f0802f5;
        public static int icon_menu_search=0x7f0802f6;
        public static int icon_mini_star=0x7f0802f7;
        public static int icon_muzigim_section_albumlerim=0x7f0802f8;
        public static int icon_muzigim_section_artists=0x7f0802f9;
        public static int icon_muzigim_section_cevrimdisi=0x7f0802fa;
        public static int icon_muzigim_section_episode=0x7f0802fb;
        public static int icon_muzigim_section_listelerim=0x7f0802fc;
        public static int icon_muzigim_section_podcast=0x7f0802fd;

        public static int icon_my_subscriptions_detail_alert=0x7f0802fe;
        public static int icon_mymusic_timeline=0x7f0802ff;
        public static int icon_nostream=0x7f080300;
        public static int icon_notif=0x7f080301;
        public static int icon_otp_arrow_down=0x7f080302;
        public static int icon_otp_phone=0x7f080303;
        public static int icon_otp_sheet_resend=0x7f080304;
        public static int icon_otp_sheet_sms_recieve_clock=0x7f080305;
        public static int icon_package_duo=0x7f080306;
        public static int icon_package_family=0x7f080307;
        public static int icon_package_individual=0x7f080308;
        public static int icon_package_student=0x7f080309;
        public static int icon_player_add=0x7f08030a;
        public static int icon_player_artist_radio=0x7f08030b;
        public static int icon_player_artist_radio_black=0x7f08030c;
        public static int icon_player_down_arrow=0x7f08030d;

        public static int icon_player_favorite_off=0x7f08030e;

        public static int icon_player_favorite_off_gray=0x7f08030f;

        public static int icon_player_favorite_off_white=0x7f080310;

        public static int icon_player_favorite_on=0x7f080311;

        public static int icon_player_favorite_on_gray=0x7f080312;

        public static int icon_player_favorite_on_white=0x7f080313;

        public static int icon_player_minimize=0x7f080314;

        public static int icon_player_next=0x7f080315;
        public static int icon_player_next_disabled=0x7f080316;
        public static int icon_player_next_white=0x7f080317;
        public static int icon_player_next_white_disabled=0x7f080318;
        public static int icon_player_pause=0x7f080319;
        public static int icon_player_pause_ripple=0x7f08031a;
        public static int icon_player_play=0x7f08031b;

        public static int icon_player_play_black=0x7f08031c;

        public static int icon_player_play_disabled=0x7f08031d;

        public static int icon_player_play_ripple=0x7f08031e;

        public static int icon_player_previous=0x7f08031f;
        public static int icon_player_previous_disabled=0x7f080320;
        public static int icon_player_previous_white=0x7f080321;
        public static int icon_player_previous_white_disabled=0x7f080322;
        public static int icon_player_song_radio_disabled=0x7f080323;
        public static int icon_playertv_pause=0x7f080324;
        public static int icon_playertv_play=0x7f080325;
        public static int icon_popup_warning=0x7f080326;

        public static int icon_profile_pick_picture=0x7f080327;
        public static int icon_profile_playlist_card_like_count=0x7f080328;
        public static int icon_profile_playlist_card_share=0x7f080329;
        public static int icon_profile_tab_grid=0x7f08032a;
        public static int icon_profile_tab_list=0x7f08032b;
        public static int icon_refresh=0x7f08032c;

        public static int icon_search=0x7f08032d;

        public static int icon_search_from_lyrics=0x7f08032e;

        public static int icon_section_arrow=0x7f08032f;

        public static int icon_seek_to_triangle=0x7f080330;

        public static int icon_shortcut_arama=0x7f080331;
        public static int icon_shortcut_muzigim=0x7f080332;
        public static int icon_shortcut_radyolar=0x7f080333;

        public static int icon_star_white=0x7f080334;
        public static int icon_star_yellow=0x7f080335;
        public static int icon_subscription_bundle_audio_book=0x7f080336;
        public static int icon_subscription_check=0x7f080337;
        public static int icon_subscription_duo=0x7f080338;
        public static int icon_subscription_family=0x7f080339;
        public static int icon_subscription_individual=0x7f08033a;
        public static int icon_subscription_premium=0x7f08033b;
        public static int icon_subscription_premium_plus=0x7f08033c;
        public static int icon_subscription_standart=0x7f08033d;
        public static int icon_subscription_student=0x7f08033e;

        public static int icon_subscriptions_add_member_plus=0x7f08033f;
        public static int icon_subscriptions_check=0x7f080340;
        public static int icon_subscriptions_chevron=0x7f080341;
        public static int icon_subscriptions_kick_submember=0x7f080342;
        public static int icon_tabbar_account=0x7f080343;
        public static int icon_tabbar_arama=0x7f080344;
        public static int icon_tabbar_kesfet=0x7f080345;
        public static int icon_tabbar_muzigim=0x7f080346;
        public static int icon_tabbar_radyolar=0x7f080347;
        public static int icon_tabbar_videolar=0x7f080348;
        public static int icon_tabbar_yardim=0x7f080349;

        public static int icon_user_profile=0x7f08034a;
        public static int icon_video_sondinlediklerim=0x7f08034b;
        public static int icons_unhappy=0x7f08034c;
        public static int image_cover_shadow_image=0x7f08034d;

        public static int image_what_is_playing=0x7f08034e;
        public static int image_what_is_playing_search_screen=0x7f08034f;
        public static int list_divider=0x7f080350;
        public static int list_filter_view_bg=0x7f080351;
        /**
         * The values jump from 0x7f080351 to 0x7f08035e here. Twelve ids in between are not held
         * by any field of this class.
         */
        public static int midnigth=0x7f08035e;
        public static int missing_info_alert=0x7f08035f;
        public static int mood_meter_playlist_bg=0x7f080360;
        public static int moodbg=0x7f080361;
        public static int morning=0x7f080362;
        /**
         * Another jump, from 0x7f080362 to 0x7f08036d.
         */
        public static int navbar_arama_active=0x7f08036d;
        public static int navbar_arama_unselected=0x7f08036e;
        public static int navbar_icon_arama=0x7f08036f;
        public static int navbar_icon_kesfet=0x7f080370;
        public static int navbar_icon_listelerim=0x7f080371;
        public static int navbar_icon_premium=0x7f080372;
        public static int navbar_kesfet_active=0x7f080373;
        public static int navbar_kesfet_unselected=0x7f080374;
        public static int navbar_listelerim_active=0x7f080375;
        public static int navbar_listelerim_unselected=0x7f080376;
        public static int navbar_premium_active=0x7f080377;
        public static int navbar_premium_unselected=0x7f080378;
        /**
         * The values jump from 0x7f080378 to 0x7f08037e. The next few fields have further small
         * holes: 0x7f080380 to 0x7f08038c, then 0x7f08038e, 0x7f080391 and 0x7f080392.
         */
        public static int night=0x7f08037e;
        public static int noon=0x7f08037f;
        public static int notifier_background=0x7f08038d;
        public static int now_playing_foreground=0x7f08038f;
        public static int offer_package_header_image_audio_book=0x7f080390;
        public static int onboarding_artists_hero_image=0x7f080393;
        public static int onboarding_selected_artist_background=0x7f080394;
        public static int onboarding_shadow=0x7f080395;
        public static int placeholder_album_large=0x7f080396;
        public static int placeholder_artist_large=0x7f080397;
        public static int placeholder_genre_large=0x7f080398;
        /**
         * 0x7f080399 is skipped between placeholder_genre_large and placeholder_list_large.
         */
        public static int placeholder_list_large=0x7f08039a;
        public static int placeholder_mood_large=0x7f08039b;
        public static int placeholder_prejingle=0x7f08039c;
        public static int placeholder_push=0x7f08039d;
        public static int placeholder_video_large=0x7f08039e;
        public static int placeholder_videogenre_large=0x7f08039f;
        public static int placeholder_videolist_large=0x7f0803a0;
        public static int play_icon=0x7f0803a1;
        public static int playlist_pause_icon=0x7f0803a3;
        public static int playlist_play_icon=0x7f0803a4;
        public static int podcast_filter_view_bg=0x7f0803a5;
        public static int podcast_rounded_play_button=0x7f0803a6;
        public static int popup_negative_button_background=0x7f0803a7;
        /**
         * 0x7f0803a8 is skipped here. The next field, resize, then jumps from 0x7f0803a9 to
         * 0x7f0803b7.
         */
        public static int profil_backround=0x7f0803a9;
        public static int resize=0x7f0803b7;
        public static int restore=0x7f0803b8;
        public static int ripple_checked_item_bg=0x7f0803b9;
        public static int ripple_songlist_play_btn=0x7f0803ba;
        public static int rippled_button_default_yellow_stroke_only=0x7f0803bb;

        public static int rippled_button_disable_yellow_background=0x7f0803bc;

        public static int rippled_button_white_background=0x7f0803bd;
        public static int rippled_button_yellow_background=0x7f0803be;
        public static int rippled_button_yellow_stroke_only=0x7f0803bf;
        public static int rippled_default_yellow_background=0x7f0803c0;
        public static int rot_left=0x7f0803c1;
        public static int rot_right=0x7f0803c2;
        public static int row_account_invite_friend_background=0x7f0803c3;

        public static int row_account_invite_friend_subtitle_background=0x7f0803c4;
        public static int row_account_invite_friend_title_background=0x7f0803c5;
        public static int seekbar_background_shape=0x7f0803c6;
        public static int seekbar_progress_layer=0x7f0803c7;
        public static int seekbar_progress_shape=0x7f0803c8;
        public static int selector_account_package_button=0x7f0803c9;

        public static int selector_agreeement_button=0x7f0803ca;

        public static int selector_checkbox=0x7f0803cb;

        public static int selector_tab=0x7f0803cc;

        public static int shape_rounded_dialog=0x7f0803cd;
        public static int shape_theme_gradient=0x7f0803ce;
        public static int share_overlay_bg=0x7f0803cf;
        public static int share_premium_header=0x7f0803d0;

        public static int side_nav_bar=0x7f0803d1;

        public static int song_list_header_bg=0x7f0803d2;

        public static int songlist_play_btn=0x7f0803d3;
        /**
         * This is the largest hole in the class, from 0x7f0803d3 to 0x7f080449.
         */
        public static int subscription_card_arrow=0x7f080449;

        public static int tab_indicator_bg=0x7f08044a;

        /**
         * 0x7f08044b and 0x7f08044c are skipped before theme_black.
         */
        public static int theme_black=0x7f08044d;


        public static int tl_bg_albums=0x7f08044e;
        public static int tl_bg_artists=0x7f08044f;
        public static int tl_bg_genre=0x7f080450;

        public static int tl_bg_playlist=0x7f080451;
        public static int tl_bg_podcast=0x7f080452;
        public static int tl_bg_songs_bottom=0x7f080453;
        public static int tl_bg_songs_top=0x7f080454;

        public static int tl_bg_summary=0x7f080455;


        public static int tl_bg_tlplaylist=0x7f080456;
        public static int tl_bg_total=0x7f080457;
        public static int tl_heart_songs_main=0x7f080458;
        public static int tl_heart_songs_side=0x7f080459;
        public static int tl_heart_tlplaylist=0x7f08045a;

        /**
         * The values jump from 0x7f08045a to 0x7f08045e. The fields after this one run without
         * holes up to 0x7f080467.
         */
        public static int widget_fizy_preview=0x7f08045e;

        public static int wip_banner_bg=0x7f08045f;

        public static int wip_bg=0x7f080460;
        public static int wip_ic_add_to_list=0x7f080461;
        public static int wip_play_btn=0x7f080462;
        public static int wip_play_icon=0x7f080463;
        public static int wip_rounded_bg=0x7f080464;
        public static int wip_share=0x7f080465;

        public static int yellow_line_rounded_theme_bg=0x7f080466;


        public static int zt_heart=0x7f080467;

        /**
         * The private constructor stops the holder from being instantiated, so fields are reached
         * only through the class name.
         */
        private drawable() {}
    }

    /**
     * Font ids all share the upper bits 0x7f09. The seven fields are consecutive, from 0x7f090008
     * (fizy_bold) to 0x7f09000e (fizy_regular), in string order of their names. That is why
     * fizy_extra_bold falls between fizy_book and fizy_italic.
     */
    public static final class font {
        public static int fizy_bold=0x7f090008;

        public static int fizy_book=0x7f090009;
        public static int fizy_extra_bold=0x7f09000a;

        public static int fizy_italic=0x7f09000b;

        public static int fizy_light=0x7f09000c;

        public static int fizy_medium=0x7f09000d;

        public static int fizy_regular=0x7f09000e;

        /**
         * As with drawable, the private constructor keeps this a static-only holder.
         */
        private font() {}
    }
}

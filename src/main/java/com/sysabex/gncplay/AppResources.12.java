package com.sysabex.gncplay;

// Resource identifier constants for strings, styles, styleables, transitions and XML files.
public final class AppResources {

    /**
     * Each nested class holds the ids of one Android resource type. Every id in a class shares its
     * upper 16 bits: the package byte 0x7F, then the type byte. For example, title_albums
     * 2131888583 = 0x7F1209C7 gives package 0x7F, type 0x12 (the string type here) and entry
     * 0x09C7 = 2503.
     */
    public static final class string {
        /**
         * The private constructor stops instantiation, because the class only carries static
         * fields. The other nested classes follow the same rule.
         */
        private string() {}

        /**
         * These fields are not final, so they are not compile-time constants. Callers read the
         * value at run time instead of inlining it, and the fields cannot be used as switch case
         * labels, so compare them with if/else. The same holds for every field in this file.
         */
        public static int title_albums = 2131888583;

        public static int title_all_package_for_buy = 2131888584;

        public static int title_artist = 2131888585;

        public static int title_clear = 2131888586;

        public static int title_close_all_packages = 2131888587;

        public static int title_concert = 2131888588;

        public static int title_create_profile_share_list = 2131888589;

        public static int title_dailymix = 2131888590;

        public static int title_empty = 2131888591;

        public static int title_hottest = 2131888592;

        public static int title_individual_list = 2131888593;

        public static int title_kktcell_welcome1 = 2131888594;

        public static int title_kktcell_welcome2 = 2131888595;

        public static int title_kktcell_welcome3 = 2131888596;

        public static int title_last_listened_list = 2131888597;

        public static int title_last_listened_podcast = 2131888598;

        public static int title_last_listened_song = 2131888599;

        public static int title_latest_audio_books = 2131888600;

        public static int title_latest_watched = 2131888601;

        public static int title_latest_watched_admin = 2131888602;

        public static int title_liked_songs = 2131888603;

        public static int title_liked_videos = 2131888604;

        public static int title_lists = 2131888605;

        public static int title_mood = 2131888606;

        public static int title_mood_desc = 2131888607;

        public static int title_my_download_history = 2131888608;

        public static int title_mylist_detail = 2131888609;

        public static int title_new = 2131888610;

        public static int title_new_relase = 2131888611;

        public static int title_nostalgia = 2131888612;

        public static int title_popularPodcasts = 2131888613;

        public static int title_private_list_share = 2131888614;

        public static int title_profil_empty_song_button = 2131888615;

        public static int title_profil_empty_video_button = 2131888616;

        public static int title_profil_generate_detail = 2131888617;

        public static int title_profil_generate_detail_more = 2131888618;

        public static int title_profil_must_fill = 2131888619;

        public static int title_profil_name_surname = 2131888620;

        public static int title_profil_popup_content = 2131888621;

        public static int title_profil_success_popup = 2131888622;

        public static int title_profil_username = 2131888623;

        public static int title_purchase_subscription = 2131888624;

        public static int title_saved_podcast_episodes = 2131888625;

        public static int title_saved_videos = 2131888626;

        public static int title_search_last = 2131888627;

        public static int title_search_trending = 2131888628;

        public static int title_songs = 2131888629;

        public static int title_timeline = 2131888630;

        public static int title_video_foreign_new_released = 2131888631;

        public static int title_video_global_new_released = 2131888632;

        public static int title_video_lists = 2131888633;

        public static int title_video_local_new_released = 2131888634;

        public static int title_video_video_theme = 2131888635;

        public static int title_videos = 2131888636;

        public static int title_videos_artist_page = 2131888637;

        public static int title_weekly_discover = 2131888638;

        public static int title_your_likes = 2131888639;

        public static int toast_Action_change = 2131888640;

        public static int toast_Action_takeBack = 2131888641;

        public static int tohas_agreement_check_box_text = 2131888642;

        public static int tohas_agreement_label = 2131888643;

        public static int tohas_agreement_warning = 2131888644;

        public static int toolbar_save = 2131888645;

        public static int tooltip_PremiumSubtitle = 2131888646;

        /**
         * These names contain the non-ASCII letters ı and ş, which Java accepts in identifiers.
         * The file must be compiled with the encoding it is saved in, or these names will not
         * match the ones callers use. The ids also skip 2131888647 and 2131888648 here, and later
         * 2131888698, 2131888699 and 2131888741. Ids are therefore not contiguous, so never
         * compute one by adding an offset to a neighbour.
         */
        public static int top_100_karışık = 2131888649;

        public static int top_100_yabancı = 2131888650;

        public static int top_100_yerli = 2131888651;

        public static int topia_container_text = 2131888652;

        public static int total_usage_text = 2131888653;

        public static int training_and_development = 2131888654;

        public static int try_again = 2131888655;

        public static int try_now = 2131888656;

        public static int sysabex_package_offers = 2131888657;

        public static int turkcellappid = 2131888658;

        public static int turkcellappidnew = 2131888659;

        public static int turkcellappidtest = 2131888660;

        public static int turn_off_sleep_mode = 2131888661;

        public static int turn_offline_settings = 2131888662;

        public static int tvChannels_data_alert_message = 2131888663;

        public static int tvChannels_popup_title = 2131888664;

        public static int tvChannels_sdp_data_alert_message = 2131888665;

        public static int tv_broadcast_problem_popup_message = 2131888666;

        public static int tv_broadcast_problem_popup_title = 2131888667;

        public static int tv_logout_alert_title = 2131888668;

        public static int tv_mood_title_message = 2131888669;

        public static int unfollow_text = 2131888670;

        public static int unfollowed_artist_toast_message = 2131888671;

        public static int unknown_error = 2131888672;

        public static int unlike_album_content_desc = 2131888673;

        public static int unsupported_version = 2131888674;

        public static int unsupported_version_ios_update = 2131888675;

        public static int update_couldn_t_be_completed = 2131888676;

        public static int update_found = 2131888677;

        public static int update_required = 2131888678;

        public static int upgrade_for_more_lyrics = 2131888679;

        public static int upgrade_package = 2131888680;

        public static int upgrade_premium_toast_action = 2131888681;

        public static int upgrade_premium_toast_message = 2131888682;

        public static int upgrade_premium_toast_message_videocast_subtitle = 2131888683;

        public static int upgrade_premium_toast_title = 2131888684;

        public static int upgrade_to_premium = 2131888685;

        public static int upgrade_to_premium_popup_main_text = 2131888686;

        public static int upgrade_to_premium_popup_main_title = 2131888687;

        public static int usage_space = 2131888688;

        public static int usage_text = 2131888689;

        public static int user_agreement = 2131888690;

        public static int user_change_confirm = 2131888691;

        public static int user_has_no_right_for_offline_warning = 2131888692;

        public static int user_has_not_package_for_cache_videos = 2131888693;

        public static int user_item3_desc = 2131888694;

        public static int user_item4_desc = 2131888695;

        public static int user_item6_desc = 2131888696;

        public static int user_name_check_approved = 2131888697;

        public static int value_app_store = 2131888700;

        public static int value_play_store = 2131888701;

        public static int value_sysabex = 2131888702;

        public static int various_contents = 2131888703;

        public static int version = 2131888704;

        public static int versionName = 2131888705;

        public static int video = 2131888706;

        public static int video_alreadyinlist_message = 2131888707;

        public static int video_count_ios = 2131888708;

        public static int video_list_share = 2131888709;

        public static int video_list_share_android = 2131888710;

        public static int video_lists = 2131888711;

        public static int video_playlist_title = 2131888712;

        public static int video_podcast_player_section_video = 2131888713;

        public static int video_podcast_player_section_voice = 2131888714;

        public static int video_share = 2131888715;

        public static int video_share_android = 2131888716;

        public static int video_shuffle_watch = 2131888717;

        public static int video_sub_theme_page_title = 2131888718;

        public static int video_warning_android_version = 2131888719;

        public static int videocast_auto = 2131888720;

        public static int videocast_auto_desc = 2131888721;

        public static int videocast_datasaver = 2131888722;

        public static int videocast_datasaver_desc = 2131888723;

        public static int videocast_datasaver_toast = 2131888724;

        public static int videocast_improved = 2131888725;

        public static int videocast_improved_desc = 2131888726;

        public static int videocast_quality = 2131888727;

        public static int videocast_quality_desc = 2131888728;

        public static int videoplaylist_edit_videos = 2131888729;

        public static int view = 2131888730;

        public static int vl_TVChannels = 2131888731;

        public static int vl_choosen = 2131888732;

        public static int vl_choosen_grouped_desc = 2131888733;

        public static int vl_choosen_grouped_title = 2131888734;

        public static int vl_lists = 2131888735;

        public static int vl_popular = 2131888736;

        public static int wait_to_skip_ad = 2131888737;

        public static int warning = 2131888738;

        public static int warning_dialog_has_same_package_info = 2131888739;

        public static int warning_dialog_has_same_package_title = 2131888740;

        public static int weekly = 2131888742;

        public static int weekly_period = 2131888743;

        public static int welcome_title = 2131888744;

        public static int what_duo = 2131888745;

        public static int what_family = 2131888746;

        public static int wifi_offline_explain = 2131888747;

        public static int wifi_offline_explain2 = 2131888748;

        public static int wp_already_registered = 2131888749;

        public static int wp_login = 2131888750;

        public static int wp_register = 2131888751;

        public static int wp_slider1_description = 2131888752;

        public static int wp_slider1_title = 2131888753;

        public static int wp_slider2_description = 2131888754;

        public static int wp_slider2_title = 2131888755;

        public static int wp_slider3_description = 2131888756;

        public static int wp_slider3_title = 2131888757;

        public static int writer = 2131888758;

        public static int yearly_period = 2131888759;

        public static int yes = 2131888760;

        public static int youtube_data_alert_message = 2131888761;

        public static int youtube_foc_title = 2131888762;

        /**
         * This block comes after the title_ block in the file but has lower ids (2131888517 to
         * 2131888582), ending right before title_albums at 2131888583. Field order here does not
         * follow id order, so do not range-check or look up ids by their position in this file.
         */
        public static int timeline_mymusic_playlist_screen_personal_text2 = 2131888517;

        public static int timeline_mymusic_playlist_screen_personal_text2_ios = 2131888518;

        public static int timeline_mymusic_playlist_screen_personal_text_ios = 2131888519;

        public static int timeline_mymusic_playlist_screen_text = 2131888520;

        public static int timeline_mymusic_title = 2131888521;

        public static int timeline_personal_subtitle_text = 2131888522;

        public static int timeline_personal_text = 2131888523;

        public static int timeline_playlist_general_screen_text = 2131888524;

        public static int timeline_playlist_general_screen_text_ios = 2131888525;

        public static int timeline_playlist_screen_playlist_general_text = 2131888526;

        public static int timeline_playlist_screen_playlist_personal_text = 2131888527;

        public static int timeline_playlist_screen_text = 2131888528;

        public static int timeline_playlist_screen_text2 = 2131888529;

        public static int timeline_podcast_screen_general_subtitle_text = 2131888530;

        public static int timeline_podcast_screen_general_subtitle_text_ios = 2131888531;

        public static int timeline_podcast_screen_general_text = 2131888532;

        public static int timeline_podcast_screen_personal_subtitle_text = 2131888533;

        public static int timeline_podcast_screen_personal_subtitle_text_ios = 2131888534;

        public static int timeline_podcast_screen_personal_text = 2131888535;

        public static int timeline_podcast_screen_podcast_general_text = 2131888536;

        public static int timeline_podcast_screen_podcast_personal_text = 2131888537;

        public static int timeline_podcast_screen_second_general_text = 2131888538;

        public static int timeline_podcast_screen_second_personal_text = 2131888539;

        public static int timeline_season_general_screen_text = 2131888540;

        public static int timeline_season_personal_screen_text = 2131888541;

        public static int timeline_share_message = 2131888542;

        public static int timeline_share_message_ios = 2131888543;

        public static int timeline_share_text = 2131888544;

        public static int timeline_song_screen_general_text = 2131888545;

        public static int timeline_song_screen_personal_text = 2131888546;

        public static int timeline_summary_first_tag_text = 2131888547;

        public static int timeline_summary_general_main_text = 2131888548;

        public static int timeline_summary_general_main_text_ios = 2131888549;

        public static int timeline_summary_general_total_duration = 2131888550;

        public static int timeline_summary_genre_general_text = 2131888551;

        public static int timeline_summary_genre_personal_text = 2131888552;

        public static int timeline_summary_personal_main_text = 2131888553;

        public static int timeline_summary_personal_main_text_ios = 2131888554;

        public static int timeline_summary_restart_text = 2131888555;

        public static int timeline_summary_screen_artist_personal_text = 2131888556;

        public static int timeline_summary_screen_podcast_personal_text = 2131888557;

        public static int timeline_summary_screen_song_personal_text = 2131888558;

        public static int timeline_summary_second_tag_text = 2131888559;

        public static int timeline_summary_share_text = 2131888560;

        public static int timeline_summary_total_duration = 2131888561;

        public static int timeline_summary_total_duration_general = 2131888562;

        public static int timeline_total_daytime_general_screen = 2131888563;

        public static int timeline_total_daytime_general_screen_ios = 2131888564;

        public static int timeline_total_daytime_general_screen_text2 = 2131888565;

        public static int timeline_total_daytime_personal_screen = 2131888566;

        public static int timeline_total_daytime_personal_screen_ios = 2131888567;

        public static int timeline_total_daytime_personal_screen_text = 2131888568;

        public static int timeline_total_duration_general_screen_text1 = 2131888569;

        public static int timeline_total_duration_general_screen_text1_ios = 2131888570;

        public static int timeline_total_duration_general_screen_text2 = 2131888571;

        public static int timeline_total_duration_general_screen_text2_ios = 2131888572;

        public static int timeline_total_duration_personal_screen_subtitle_text = 2131888573;

        public static int timeline_total_duration_personal_screen_subtitle_text_ios = 2131888574;

        public static int timeline_total_duration_personal_screen_text1 = 2131888575;

        public static int timeline_total_duration_personal_screen_text1__ios = 2131888576;

        public static int timeline_total_duration_personal_screen_text2 = 2131888577;

        public static int timeline_total_duration_personal_screen_text2_ios = 2131888578;

        public static int timeline_total_duration_screen_general_subtitle_text = 2131888579;

        public static int timeline_total_duration_screen_general_subtitle_text_ios = 2131888580;

        public static int timeline_welcome_subtitle = 2131888581;

        public static int timeline_welcome_title = 2131888582;
    }

    /**
     * Style ids use their own type byte. For example, AppRaterRedirectPopUp 2131951624 =
     * 0x7F130008 gives type 0x13 and entry 8. There are large gaps, such as 2131951628 to
     * 2131951856, so these ids are not contiguous either.
     */
    public static final class style {
        private style() {}

        public static int AppRaterRedirectPopUp = 2131951624;

        public static int AppTheme = 2131951625;

        /**
         * An underscore in a style field name stands for a dot in the style resource name. For
         * example, the resource AppTheme.NoActionBar becomes the field AppTheme_NoActionBar.
         * Renaming the resource changes the field name too.
         */
        public static int AppTheme_NoActionBar = 2131951626;

        public static int AppTheme_Starting = 2131951627;

        public static int AppTheme_Transparent = 2131951628;

        public static int BaseBottomSheetDialog = 2131951856;

        public static int BottomNavigationViewTextStyle = 2131951859;

        public static int BottomSheet = 2131951860;

        public static int ComposeDialogTheme = 2131951864;

        public static int DefaultLinearProgress = 2131951875;

        public static int DialogAnimation = 2131951876;

        public static int DialogFragmentTheme = 2131951877;

        public static int DialogFragmentThemeNoAnim = 2131951878;

        public static int DividerStyle = 2131951880;

        public static int EditTextStyle = 2131951883;

        public static int EmptyStyle = 2131951884;

        public static int ExploreItemHeader = 2131951918;

        public static int ExploreItemHeaderText = 2131951920;

        public static int ExploreItemHeaderText_Expand = 2131951921;

        /**
         * This field sits after ExploreItemHeaderText_Expand, but its id 2131951919 is lower than
         * ExploreItemHeaderText's 2131951920. As with strings, the listing order is not the id
         * order.
         */
        public static int ExploreItemHeader_Clickable = 2131951919;

        public static int ExploreItemIcon = 2131951922;

        public static int ExploreMoreItemIcon = 2131951923;

        public static int FizyAutoTheme = 2131951928;

        public static int FizyBottomSheetDialogTheme = 2131951929;

        public static int FizyDatePickerStyle = 2131951930;

        public static int FizyPlayerControllerViewStyle = 2131951931;

        public static int FizyProgressDialogStyle = 2131951932;

        public static int FizyTransparentBottomSheetDialogTheme = 2131951933;

        public static int FocDialogStyle = 2131951936;

        public static int FollowButtonStyle = 2131951937;

        public static int GrayDotStyle = 2131951938;

        public static int HeaderTextStyle = 2131951939;

        public static int HomeWidgetControlsBtnStyle = 2131951940;

        public static int HomeWidgetImgCoverStyle = 2131951941;

        public static int HomeWidgetTextStyle = 2131951942;

        public static int LinearProgress = 2131951943;

        public static int ListInfoSubtitleText = 2131951944;

        public static int ListSearchViewStyle = 2131951945;

        public static int ListSubTextStyle = 2131951946;

        public static int ListTextStyle = 2131951947;

        public static int MarqueeTextStyle = 2131951948;

        public static int MediaRightOperationStyle = 2131951959;

        public static int MyAnimation_Window = 2131951960;

        public static int MyAnimation_Window_NoAnim = 2131951961;

        public static int MyEditText = 2131951962;

        public static int OptionMenuStyle = 2131951972;

        public static int RoundedGrayBorderButton = 2131952018;

        public static int RowListNumberText = 2131952019;

        public static int RowOfflineStatusStyle = 2131952020;

        public static int RowSquareSubTitleText = 2131952021;

        public static int RowSquareTitleText = 2131952022;

        public static int SearchViewStyle = 2131952040;

        public static int Selections = 2131952041;

        public static int SettingsImageViewStyle = 2131952042;

        public static int SettingsProgressStyle = 2131952043;

        public static int ShowAllStyle = 2131952065;

        public static int SoundSettingItemParentStyle = 2131952066;

        public static int SoundSettingItemStyle = 2131952067;

        public static int SplashTheme = 2131952068;

        public static int SubTextStyle = 2131952075;

        public static int TabLayoutStyle = 2131952076;

        public static int TabStyle = 2131952077;

        public static int TabStyleMyMusic = 2131952078;

        public static int TabWidgetStyle = 2131952079;

        public static int TextStyle = 2131952180;

        public static int TextStyleBold = 2131952181;

        public static int TextStyleBoldBig = 2131952182;

        public static int TextStyleDarkBook = 2131952183;

        public static int TextStyleSearchHeader = 2131952184;

        public static int TextStyleVideoThemeHeader = 2131952185;

        public static int TextStyleWeeklyExplore = 2131952186;

        public static int ThemeBlack = 2131952272;

        /**
         * This id belongs to this table under package 0x7F: 2131952208 = 0x7F130250, type 0x13,
         * entry 0x250 = 592. It is not the same number as an id of the same name in any other
         * resource table.
         */
        public static int Theme_AppCompat_NoActionBar = 2131952208;

        public static int TransparentBottomSheetStyle = 2131952322;

        public static int Widget_NestedCircleView = 2131952528;

        public static int artist_sections_header_style = 2131952530;

        public static int buttonArtistRadio = 2131952531;

        public static int buttonBlueStyle = 2131952532;

        public static int buttonPrimaryStyle = 2131952533;

        public static int buttonShufflePlayStyle = 2131952534;

        public static int fizyAppTheme = 2131952535;

        public static int fizyBackgroundStyle = 2131952536;

        public static int fizyBottomNavigationStyle = 2131952537;

        public static int fizyEditTextStyle = 2131952538;

        public static int fizyGradientBackgroundStyle = 2131952539;

        public static int fizyMiniPlayerBackgroundStyle = 2131952540;

        public static int fizyPrimaryIconStyle = 2131952541;

        public static int fizyPrimaryTextStyle = 2131952542;

        public static int fizyQuaternaryIconStyle = 2131952543;

        public static int fizyQuaternaryTextStyle = 2131952544;

        public static int fizyRadioButtonStyle = 2131952545;

        public static int fizySecondaryBackgroundStyle = 2131952546;

        public static int fizySecondaryIconStyle = 2131952547;

        public static int fizySecondaryTextStyle = 2131952548;

        public static int fizySeekbarStyle = 2131952549;

        public static int fizySwitchButtonStyle = 2131952550;

        public static int fizyTertiaryTextStyle = 2131952551;

        public static int fizyToolbarTheme = 2131952552;

        public static int fizytToolbarStyle = 2131952553;

        public static int listHeaderTitleStyle = 2131952554;

        public static int moreOptionsStyle = 2131952555;

        public static int styleCustomSwitch = 2131952556;

        public static int tallerBarStyle = 2131952557;
    }

    /**
     * Each int[] lists attribute ids, and each Name_attr int gives the position of attr inside
     * array Name. A TypedArray obtained from obtainStyledAttributes with that array is read by
     * these positions. An index that no longer matches its array slot reads a different
     * attribute's value. In every array shown, the ids are in ascending order.
     */
    public static final class styleable {
        private styleable() {}

        /**
         * This is an attribute id: 2130968647 = 0x7F040047, type 0x04, entry 0x47 = 71. The array
         * holds one entry, so index 0 is the only valid position.
         */
        public static int[] AspectRatioImageView = { 2130968647 };

        public static int AspectRatioImageView_aspectRatioOfImage = 0;

        /**
         * checkedName at index 0 reads 2130968757, and unCheckedName at index 1 reads 2130969809.
         * Swapping the array entries without swapping these indices exchanges the two values.
         */
        public static int[] FizyCheckedTextView = { 2130968757, 2130969809 };

        public static int FizyCheckedTextView_checkedName = 0;

        public static int FizyCheckedTextView_unCheckedName = 1;

        /**
         * cornerRadius at index 0 reads 2130968881, and isVideo at index 1 reads 2130969178.
         */
        public static int[] FizyImageCoverView = { 2130968881, 2130969178 };

        public static int FizyImageCoverView_cornerRadius = 0;

        public static int FizyImageCoverView_isVideo = 1;

        /**
         * fizyFont at index 0 reads 2130969036, and textUnderLine at index 1 reads 2130969740.
         */
        public static int[] FizyWidgetExt = { 2130969036, 2130969740 };

        public static int FizyWidgetExt_fizyFont = 0;

        public static int FizyWidgetExt_textUnderLine = 1;

        /**
         * There are four entries, so the valid indices are 0 to 3. The three circle attributes are
         * adjacent ids, 2130968779, 2130968781 and 2130968783. nestedCircleViewStyle at index 3 is
         * 2130969423.
         */
        public static int[] NestedCircleView = { 2130968779, 2130968781, 2130968783, 2130969423 };

        public static int NestedCircleView_circleColor = 0;

        public static int NestedCircleView_circleGap = 1;

        public static int NestedCircleView_circleStrokeWidth = 2;

        /**
         * Index 3 is the last valid position. An index of 4 or more would go past the end of the
         * TypedArray built from this array.
         */
        public static int NestedCircleView_nestedCircleViewStyle = 3;
    }

    /**
     * Transition ids use their own type byte.
     */
    public static final class transition {
        private transition() {}

        /**
         * 2132082688 = 0x7F150000 gives type 0x15 and entry 0, the first entry of that type.
         */
        public static int change_bounds = 2132082688;
    }

    /**
     * Ids of XML resource files use their own type byte. For example, 2132148224 = 0x7F160000
     * gives type 0x16 and entry 0.
     */
    public static final class xml {
        private xml() {}

        public static int allowed_media_browser_callers = 2132148224;

        public static int automotive_app_desc = 2132148225;

        /**
         * The entry numbers jump from 1 (2132148225) to 5 (2132148229) here, and later from 7
         * (2132148231) to 13 (2132148237). These ids are not contiguous, so each must be
         * referenced by its field.
         */
        public static int log_file_path = 2132148229;

        public static int network_security_config = 2132148230;

        public static int remote_config_defaults = 2132148231;

        public static int widget_player_metadata = 2132148237;
    }
}

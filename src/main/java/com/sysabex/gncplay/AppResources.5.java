package com.sysabex.gncplay;

/**
 * Holds no state of its own; it only groups nested tables of int identifiers, and being final it
 * cannot be subclassed.
 */
public final class AppResources {

    /**
     * Each field maps a name to a distinct positive int. Names follow ASCII order, so uppercase
     * letters sort before underscores and actionContainer precedes action_campaign_page. Values
     * rise strictly with that order, which is what keeps them distinct. The fields are static but
     * not final, so none is a compile-time constant. They cannot be case labels in a switch, javac
     * does not inline them into callers, and any code can reassign one at run time.
     */
    public static final class ViewIds {
        /**
         * Values are not consecutive. The next entry is 2131361852, 11 above this one, so a value
         * cannot be derived by adding an offset to a neighbour. Each must be read from its own
         * field.
         */
        public static int actionContainer = 2131361841;
        public static int action_campaign_page = 2131361852;
        public static int action_cancel = 2131361853;
        public static int action_edit = 2131361857;
        public static int action_finish = 2131361858;
        public static int action_info = 2131361860;
        public static int action_profile = 2131361866;
        public static int action_refresh = 2131361867;
        public static int action_three_dot = 2131361869;
        public static int action_user_profile = 2131361870;
        public static int addSongBtn = 2131361874;
        public static int addVideoBtn = 2131361875;
        public static int albumCheckedTView = 2131361878;
        public static int albumLinearLayout = 2131361879;
        public static int albumMainScroller = 2131361880;
        public static int albumTView = 2131361881;
        public static int allSongDurationTView = 2131361885;
        public static int appBar = 2131361894;
        public static int appBarLayout = 2131361895;
        public static int appNameTView = 2131361896;
        public static int appRaterHeader = 2131361897;
        public static int appRaterSubText = 2131361898;
        /**
         * This is a separate entry from appBarLayout two lines above (2131361895 against
         * 2131361899). Lookups are case-sensitive, so using the wrong spelling picks the other
         * value.
         */
        public static int appbarLayout = 2131361899;
        public static int artistMainScroller = 2131361901;
        public static int artistNameTView = 2131361902;
        public static int artistTView = 2131361903;
        public static int artistTitle = 2131361904;
        public static int autoLoginLayout = 2131361911;
        public static int bannerIView = 2131361914;
        /**
         * Both barier and barrier exist, one apart (2131361915 and 2131361916). Each is kept under
         * its own spelling and neither stands in for the other.
         */
        public static int barier = 2131361915;
        public static int barrier = 2131361916;
        public static int barrierDs = 2131361917;
        public static int blurIView = 2131361923;
        public static int bottomContent = 2131361925;
        public static int bottomNavigation = 2131361926;
        public static int bottomSheetOkBtn = 2131361928;
        public static int bottomTView = 2131361929;
        public static int btnAddPlaylist = 2131361940;
        public static int btnCancel = 2131361941;
        public static int btnFirst = 2131361942;
        public static int btnHolderFirst = 2131361943;
        public static int btnSecond = 2131361944;
        public static int btnShowAll = 2131361945;
        public static int buttonContinue = 2131361949;
        public static int cachedAlbum = 2131361962;
        public static int cameraChangeIBtn = 2131361964;
        public static int cancelCarModeBtn = 2131361965;
        public static int carModeDesc = 2131361968;
        public static int carModeTitle = 2131361969;
        public static int cardView = 2131361970;
        public static int carmodeIView = 2131361971;
        public static int categoryNameTView = 2131361973;
        public static int categoryRView = 2131361974;
        public static int cbSelection = 2131361975;
        public static int checkIView = 2131361982;
        public static int checkedNameTView = 2131361985;
        public static int circleImage = 2131361992;
        public static int circularIView = 2131361994;
        public static int circularProgressBar = 2131361995;
        /**
         * Short names such as cl, fr and tab are kept exactly as they stand. Ordering puts them by
         * plain character comparison, so cl sorts before clDetail.
         */
        public static int cl = 2131361996;
        public static int clDetail = 2131361997;
        public static int clMain = 2131361998;
        public static int clear = 2131361999;
        public static int closeBtn = 2131362004;
        public static int closeIBtn = 2131362005;
        public static int collapsingToolbarLayout = 2131362010;
        public static int compose_bg_view = 2131362011;
        public static int constraint = 2131362014;
        public static int constraintDs = 2131362015;
        public static int contactUsEditText = 2131362017;
        public static int container = 2131362018;
        public static int contentLayout = 2131362020;
        public static int contentView = 2131362022;
        public static int control = 2131362025;
        public static int coordinatorLayout = 2131362027;
        public static int counter = 2131362029;
        public static int coverIView = 2131362034;
        public static int coverImageView = 2131362035;
        public static int cover_image = 2131362036;
        public static int cropTop = 2131362037;
        public static int crossIcon = 2131362038;
        /**
         * crossIcon and cross_icon hold different values (2131362038 and 2131362039), as do
         * coverImageView and cover_image just above. A camelCase name and its underscore form are
         * never interchangeable here.
         */
        public static int cross_icon = 2131362039;
        public static int ctlDetail = 2131362040;
        public static int customViewContainer = 2131362044;
        public static int custom_actionbar = 2131362045;
        public static int dateTView = 2131362049;
        public static int detailInfoView = 2131362064;
        public static int dialog_custom_alongside_buttons = 2131362067;
        public static int dialog_custom_cancel = 2131362068;
        public static int dialog_custom_confirm = 2131362069;
        public static int dialog_custom_content = 2131362070;
        public static int dialog_custom_title = 2131362071;
        public static int dismissBtn = 2131362079;
        public static int divider = 2131362080;
        public static int dividerClose = 2131362081;
        public static int do_not_use_constant_container_id = 2131362082;
        public static int do_not_use_constant_pager_id = 2131362083;
        public static int dotView1 = 2131362084;
        public static int dotView2 = 2131362085;
        public static int dotView3 = 2131362086;
        public static int downArrowForClose = 2131362087;
        public static int dragHandle = 2131362092;
        public static int drawView = 2131362097;
        public static int durationInfoTView = 2131362099;
        public static int editTextSearch = 2131362113;
        public static int emptyIcon = 2131362119;
        public static int emptyImg = 2131362120;
        public static int emptyMediaInfo = 2131362121;
        public static int emptyStateScroller = 2131362122;
        public static int emptyText = 2131362123;
        public static int emptyView = 2131362124;
        public static int episodeCountTView = 2131362131;
        public static int episodeDateTView = 2131362132;
        public static int episodeDescTView = 2131362133;
        public static int episodeDetailView = 2131362134;
        public static int episodeDownloadBtn = 2131362135;
        public static int episodeDurationTView = 2131362136;
        public static int episodeIView = 2131362137;
        public static int episodeItemShareBtn = 2131362138;
        public static int episodeLikeBtn = 2131362139;
        public static int episodePlayBtn = 2131362140;
        public static int episodeShareBtn = 2131362141;
        public static int episodeSubTitleTView = 2131362142;
        public static int episodeTitleTView = 2131362143;
        public static int episodeTopPart = 2131362144;
        public static int errorIcon = 2131362145;
        public static int errorText = 2131362146;
        public static int etPopUpInput = 2131362152;
        public static int expandButton = 2131362204;
        public static int expandable = 2131362206;
        public static int explicitIcon = 2131362208;
        public static int fakeCoverView = 2131362210;
        public static int feelTView = 2131362211;
        public static int filterView = 2131362216;
        public static int fizyImageCoverView = 2131362224;
        public static int fizyLogo = 2131362227;
        public static int fizyTextView4 = 2131362229;
        public static int fizyToolbar = 2131362230;
        public static int flContainer = 2131362231;
        public static int flowScrollView = 2131362236;
        public static int followCheckedTView = 2131362237;
        public static int followerTView = 2131362238;
        public static int fr = 2131362240;
        public static int frAlbumSongs = 2131362241;
        public static int frAlbums = 2131362242;
        public static int frAppersOnAlbums = 2131362243;
        public static int frEditorChoiceVideos = 2131362244;
        public static int frMaxiBottomSheet = 2131362245;
        public static int frNewReleasedForeign = 2131362246;
        public static int frNewReleasedGlobal = 2131362247;
        public static int frNewReleasedLocal = 2131362248;
        public static int frOtherAlbums = 2131362249;
        public static int frPromoted = 2131362250;
        public static int frRelatedArtists = 2131362251;
        public static int frSongLists = 2131362252;
        public static int frSongRadios = 2131362253;
        public static int frSongs = 2131362254;
        public static int frUserLatestWatched = 2131362255;
        public static int frVideoClipsMonthly = 2131362256;
        public static int frVideoLists = 2131362257;
        public static int frVideoListsThemeFragment = 2131362258;
        public static int frVideos = 2131362259;
        public static int frWebViewContainer = 2131362260;
        public static int gradientView = 2131362269;
        public static int guidelineLeft = 2131362276;
        public static int guidelineRight = 2131362277;
        public static int header = 2131362280;
        public static int helpComplain = 2131362282;
        public static int helpRequest = 2131362283;
        public static int help_default_text = 2131362284;
        public static int ibBack = 2131362293;
        public static int ibNext = 2131362294;
        public static int ibOptions = 2131362295;
        public static int ibRefresh = 2131362296;
        public static int ibShare = 2131362297;
        public static int icIView = 2131362298;
        public static int imageBack = 2131362307;
        public static int imageView = 2131362308;
        public static int imageView4 = 2131362309;
        public static int imageView5 = 2131362310;
        public static int image_container = 2131362317;
        public static int info = 2131362321;
        public static int ivAction = 2131362332;
        public static int ivAlbum = 2131362333;
        public static int ivArt = 2131362335;
        public static int ivArtist = 2131362336;
        public static int ivBackground = 2131362337;
        public static int ivBackgroundDs = 2131362338;
        public static int ivClose = 2131362340;
        public static int ivCover = 2131362341;
        public static int ivDelete = 2131362342;
        public static int ivDetail = 2131362343;
        public static int ivIcon = 2131362344;
        public static int ivMediaCover = 2131362350;
        public static int ivMediaCoverAnim = 2131362351;
        public static int ivMoodCover = 2131362353;
        public static int ivOfflineMode = 2131362355;
        public static int ivOrderType = 2131362356;
        public static int ivPlayingEpisodeAnim = 2131362357;
        public static int ivRightOperation = 2131362360;
        public static int ivSongSuggest = 2131362361;
        public static int ivStreamMode = 2131362362;
        public static int ivTopImage = 2131362363;
        public static int labelTView = 2131362366;
        public static int linearSongRadio = 2131362386;
        public static int listDetailDescTView = 2131362388;
        public static int listNameTView = 2131362390;
        public static int listTitleLayout = 2131362391;
        public static int listenStateLayout = 2131362393;
        public static int llCopyButton = 2131362394;
        public static int llHeader = 2131362395;
        public static int llOpenWithChrome = 2131362396;
        public static int llRight = 2131362397;
        public static int llText = 2131362398;
        public static int llTextHolder = 2131362399;
        public static int logo = 2131362402;
        public static int logoIView = 2131362403;
        public static int lvSelection = 2131362406;
        public static int lyContent = 2131362407;
        public static int lyricsTView = 2131362408;
        public static int main_content = 2131362409;
        public static int masterRecycler = 2131362411;
        public static int mediaCover = 2131362433;
        public static int mediaInfoLayout = 2131362434;
        public static int mediaInfoView = 2131362435;
        public static int mediaItemFlowLayout = 2131362436;
        public static int mediaItemsFlow = 2131362437;
        public static int mediaItemsFlowView = 2131362438;
        public static int mediaNameTView = 2131362439;
        public static int mediaSubtitle = 2131362440;
        public static int mediaTitle = 2131362441;
        /**
         * This is distinct from mediaCover (2131362433 against 2131362444). The lowercase spelling
         * sorts after mediaTitle because lowercase c comes after uppercase T in ASCII.
         */
        public static int mediacover = 2131362444;
        public static int menuContainerLayout = 2131362445;
        public static int moodContent = 2131362455;
        public static int moodExpTView = 2131362456;
        public static int moodIView = 2131362457;
        public static int moodIViewLayout = 2131362458;
        public static int moodListRView = 2131362459;
        public static int moodMeterBannerFragment = 2131362460;
        public static int moodSubTView = 2131362461;
        public static int moodTView = 2131362462;
        public static int moodView = 2131362463;
        public static int moreMediaItemsRView = 2131362464;
        public static int moreTitleTView = 2131362465;
        public static int nameView = 2131362491;
        public static int navigation_discovery = 2131362498;
        public static int navigation_my_music = 2131362500;
        public static int navigation_radios = 2131362501;
        public static int navigation_search = 2131362502;
        public static int navigation_videos = 2131362503;
        public static int nestedCircleView = 2131362504;
        public static int nextBtn = 2131362511;
        public static int noResponseView = 2131362512;
        public static int notifier_id = 2131362522;
        public static int notifier_text = 2131362523;
        public static int offlineCheckedTView = 2131362525;
        public static int onboarding_main_container = 2131362533;
        public static int onboarding_sub_title = 2131362534;
        public static int optionsIView = 2131362536;
        public static int orderLayout = 2131362537;
        public static int parentLayout = 2131362545;
        public static int playPauseBtn = 2131362556;
        public static int playPauseIView = 2131362557;
        public static int playShuffleBtn = 2131362558;
        public static int playerBtnView = 2131362560;
        public static int podcastCategoryRView = 2131362561;
        public static int podcastCategoryView = 2131362562;
        public static int podcastDescriptionTView = 2131362563;
        public static int podcastEpisodeRv = 2131362564;
        public static int podcastIView = 2131362565;
        public static int podcastLastEpisodeBtn = 2131362566;
        public static int podcastLastEpisodeLayout = 2131362567;
        public static int podcastLikeBtn = 2131362568;
        public static int podcastLpIcon = 2131362569;
        public static int podcastLpStatus = 2131362570;
        public static int podcastMoreRv = 2131362571;
        public static int podcastNotifyBtn = 2131362572;
        public static int podcastRView = 2131362573;
        public static int podcastShareBtn = 2131362574;
        public static int podcastSummaryView = 2131362575;
        public static int podcastTitleView = 2131362576;
        public static int premiumBtn = 2131362580;
        public static int premiumText = 2131362581;
        public static int premium_most_popular_ribbon_image = 2131362582;
        public static int premium_ribbon_image = 2131362583;
        public static int premium_video_ribbon_image = 2131362584;
        public static int prevBtn = 2131362585;
        public static int progressBackground = 2131362586;
        public static int progressBar = 2131362587;
        public static int progressBar2 = 2131362588;
        public static int progressBarBelow = 2131362589;
        public static int progressIcon = 2131362590;
        public static int progress_indicator = 2131362593;
        public static int progress_tag_receiver = 2131362594;
        public static int radioBg = 2131362596;
        public static int radioGroup = 2131362597;
        public static int rate = 2131362598;
        public static int rating_bar = 2131362599;
        public static int reCaptureLayout = 2131362601;
        public static int reTakeFailBtn = 2131362602;
        public static int recentlyLine = 2131362603;
        public static int recyclerView = 2131362605;
        public static int refreshIView = 2131362623;
        public static int refreshLayout = 2131362624;
        public static int remainText = 2131362628;
        public static int remindMeLater = 2131362632;
        public static int rlAlbumCover = 2131362642;
        public static int rlBottomSheet = 2131362643;
        public static int rlEmptyState = 2131362645;
        public static int rlNoInternetConnectionView = 2131362646;
        public static int rlParentRow = 2131362647;
        public static int rlPublic = 2131362648;
        public static int rlRow = 2131362649;
        public static int rlToolbar = 2131362650;
        public static int rootBgLayout = 2131362668;
        public static int rootContainer = 2131362669;
        public static int rootLayout = 2131362670;
        public static int rvAlbums = 2131362674;
        public static int rvArtistAlbums = 2131362675;
        public static int rvArtistSongs = 2131362676;
        public static int rvEditorChoise = 2131362677;
        public static int rvEpisodes = 2131362678;
        public static int rvFilters = 2131362679;
        public static int rvFiltersDs = 2131362680;
        public static int rvLastListened = 2131362681;
        public static int rvLastListenedList = 2131362682;
        public static int rvLatestWatched = 2131362683;
        public static int rvLeftOperationsView = 2131362684;
        public static int rvMostPopular = 2131362685;
        public static int rvMyAlbums = 2131362686;
        public static int rvMyArtists = 2131362687;
        public static int rvNewReleasesLocal = 2131362688;
        public static int rvOfflineLists = 2131362689;
        public static int rvOrdersDs = 2131362690;
        public static int rvPodcasts = 2131362691;
        public static int rvRecentlyWatched = 2131362692;
        public static int rvRelatedArtist = 2131362693;
        public static int rvSearchInList = 2131362694;
        public static int rvSongs = 2131362695;
        public static int rvThemeDetail = 2131362696;
        public static int rvUserSpecialRadios = 2131362697;
        public static int rvVideoClipsMonthly = 2131362698;
        public static int scrollContatiner = 2131362705;
        public static int scrollView = 2131362708;
        public static int scrollViewContentLayout = 2131362709;
        public static int searchDirection = 2131362711;
        public static int searchInListContainer = 2131362712;
        public static int searchView = 2131362713;
        /**
         * seekBar and seekbar differ only in case and hold adjacent values, 2131362724 and
         * 2131362725. If one were reassigned to equal the other, an equality check against either
         * would match both.
         */
        public static int seekBar = 2131362724;
        public static int seekbar = 2131362725;
        public static int selectedArtists = 2131362729;
        public static int selected_foreground = 2131362731;
        public static int sendMailButton = 2131362733;
        public static int settingsTView = 2131362735;
        public static int showAllCl = 2131362740;
        public static int showAllTView = 2131362741;
        public static int songCountTView = 2131362759;
        public static int songListRView = 2131362760;
        public static int subTitleTView = 2131362839;
        public static int subtitle = 2131362842;
        public static int subtitleTView = 2131362843;
        public static int swPublic = 2131362846;
        public static int tab = 2131362848;
        public static int takePhotoIBtn = 2131362863;
        public static int textAlbumName = 2131362870;
        public static int textArtistName = 2131362871;
        public static int textHeader = 2131362873;
        public static int textView3 = 2131362888;
        public static int textViewClose = 2131362890;
        public static int textViewPlay = 2131362905;
        public static int textViewSearch = 2131362912;
        public static int texture = 2131362924;
        public static int timelineBg = 2131362927;
        public static int timelineLayout = 2131362928;
        public static int timelineTag = 2131362929;
        public static int title = 2131362930;
        public static int titleSubtitleView = 2131362932;
        public static int titleTView = 2131362933;
        public static int tlMylist = 2131362936;
        public static int tlPodcast = 2131362937;
        public static int toolbar = 2131362941;
        public static int trailerExplicitIcon = 2131362946;
        public static int trailerPlayBtn = 2131362947;
        public static int trailerRootLayout = 2131362948;
        public static int trailerTView = 2131362949;
        public static int trailerTitleTView = 2131362950;
        public static int trailerView = 2131362951;
        public static int tvArtistAlbumTitle = 2131362960;
        public static int tvArtistName = 2131362961;
        public static int tvArtistSongListTitle = 2131362962;
        public static int tvArtistSongTitle = 2131362963;
        public static int tvArtistVideoListTitle = 2131362964;
        public static int tvArtistVideoTitle = 2131362965;
        public static int tvCurrentListSubtitle = 2131362971;
        public static int tvCurrentListTitle = 2131362972;
        public static int tvEditorChoiceTitle = 2131362973;
        public static int tvGenre = 2131362974;
        public static int tvLatestListenedListSubTitle = 2131362975;
        public static int tvLatestListenedListsTitle = 2131362976;
        public static int tvLatestListenedSongSubTitle = 2131362977;
        public static int tvLatestListenedSongTitle = 2131362978;
        public static int tvLatestWatchTitle = 2131362979;
        public static int tvListTitle = 2131362980;
        public static int tvMonthlyTitle = 2131362981;
        public static int tvMoodName = 2131362982;
        public static int tvMoreFiltersTitle = 2131362983;
        public static int tvMoreOptionsTitle = 2131362984;
        public static int tvMoreOrdersTitleDs = 2131362985;
        public static int tvName = 2131362986;
        public static int tvNewReleased = 2131362987;
        public static int tvOfflineText = 2131362988;
        public static int tvOpenMyLists = 2131362989;
        public static int tvOrderItem = 2131362990;
        public static int tvPopulerList = 2131362991;
        public static int tvPopulerTitle = 2131362992;
        public static int tvReleaseLocalTitle = 2131362993;
        public static int tvSearchVideoSubtitle = 2131362994;
        public static int tvSearchVieoTitle = 2131362995;
        public static int tvSelectionTitle = 2131362996;
        public static int tvSingleProgressVount = 2131362997;
        /**
         * tvSubTitle, tvSubtitle, subTitleTView and subtitleTView are four separate entries.
         * Replacing one with a look-alike changes which value is read.
         */
        public static int tvSubTitle = 2131362998;
        public static int tvSubtitle = 2131362999;
        public static int tvSyncText = 2131363000;
        public static int tvTitle = 2131363001;
        public static int tvToolbarTitle = 2131363004;
        public static int tvVideoThemesTitle = 2131363005;
        public static int txtStatu = 2131363006;
        public static int unCheckedNameTView = 2131363007;
        public static int userImage = 2131363013;
        public static int userName = 2131363014;
        public static int videoListRView = 2131363016;
        public static int videocast = 2131363018;
        public static int viewDisableLayout = 2131363019;
        public static int viewNoResponse = 2131363020;
        public static int vpMyMusic = 2131363030;
        public static int vpMylist = 2131363031;
        public static int vpPodcast = 2131363032;
        public static int vpTab = 2131363033;
        public static int webView = 2131363034;
        public static int webViewConcert = 2131363035;
        public static int webViewContainer = 2131363036;
        public static int wipImageView = 2131363042;
        public static int wipLayout = 2131363043;
        /**
         * This is the largest value in the table, 2131363044, which is still below the int maximum
         * of 2147483647. Any entry added after it in name order must stay above it for the
         * ordering to hold.
         */
        public static int wipView = 2131363044;

        /**
         * The private constructor stops instances from being made, so every access goes through
         * the static fields. Reflection aside, no object of this type exists.
         */
        private ViewIds() {}
    }
}

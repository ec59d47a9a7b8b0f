package com.sysabex.gncplay;

/**
 * Generated resource ids of the application: animations, attributes, booleans and colors.
 */
public final class AppResources {
    /**
     * The outer class only groups the nested id tables. The private constructor keeps it from
     * being instantiated, and each nested class does the same for itself.
     */
    private AppResources() {
    }

    /**
     * These fields are public static but not final, so they are not compile-time constants. They
     * cannot be used as case labels in a switch statement. Any code can also reassign one at
     * runtime, and every later read would then get the new value.
     */
    public static final class anim {
        /**
         * Each id packs three parts as 0xPPTTEEEE. For example, 0x7f01000c splits into 0x7f, type
         * 0x01 and entry 0x000c. Every id in this class shares the 0x7f01 prefix and differs only
         * in the entry.
         */
        public static int anim_alphain = 0x7f01000c;
        public static int anim_alphaout = 0x7f01000d;
        public static int anim_close_main = 0x7f01000e;
        public static int anim_close_next = 0x7f01000f;
        public static int anim_filtered_share_apps = 0x7f010010;
        public static int anim_horizontal_fragment_in = 0x7f010011;
        public static int anim_horizontal_fragment_in_from_pop = 0x7f010012;
        public static int anim_horizontal_fragment_out = 0x7f010013;
        public static int anim_horizontal_fragment_out_from_pop = 0x7f010014;
        public static int anim_open_main = 0x7f010015;
        public static int anim_open_next = 0x7f010016;
        public static int anim_slide_down = 0x7f010017;
        public static int anim_slide_up = 0x7f010018;
        public static int anim_stay_still = 0x7f010019;
        public static int anim_vertical_fragment_in = 0x7f01001a;
        public static int anim_vertical_fragment_in_from_pop = 0x7f01001b;
        public static int anim_vertical_fragment_out = 0x7f01001c;
        public static int anim_vertical_fragment_out_from_pop = 0x7f01001d;
        /**
         * Entry numbers jump from 0x001d to 0x0030 here, and again at notifier_in_anim and
         * switcher_fade_in. The ids are not contiguous, so an id cannot be found by adding one to
         * its neighbour.
         */
        public static int item_animation_from_right = 0x7f010030;
        public static int notifier_in_anim = 0x7f010036;
        public static int notifier_out_anim = 0x7f010037;
        public static int slide_in_from_bottom = 0x7f010038;
        public static int slide_out_to_bottom = 0x7f010039;
        public static int switcher_fade_in = 0x7f01003c;
        public static int switcher_fade_out = 0x7f01003d;

        private anim() {
        }
    }

    /**
     * Attribute ids all share the 0x7f04 prefix. Entries rise with the field names in
     * character-code order, so aspectRatioOfImage (0x0047) comes first and unCheckedName (0x04d1)
     * comes last.
     */
    public static final class attr {
        public static int aspectRatioOfImage = 0x7f040047;
        public static int checkedName = 0x7f0400b5;
        public static int circleColor = 0x7f0400cb;
        public static int circleGap = 0x7f0400cd;
        public static int circleStrokeWidth = 0x7f0400cf;
        public static int cornerRadius = 0x7f040131;
        public static int dampingRatio = 0x7f040151;
        public static int dotsColor = 0x7f040172;
        public static int dotsCornerRadius = 0x7f040173;
        public static int dotsSize = 0x7f040174;
        public static int dotsSpacing = 0x7f040175;
        public static int dotsStrokeColor = 0x7f040176;
        public static int dotsStrokeWidth = 0x7f040177;
        public static int dotsWidthFactor = 0x7f040178;
        /**
         * The fizy attributes use the same suffixes as the color families in the color class, for
         * example fizyPrimaryBgColor here and fizyBJKPrimaryBgColor there. An attribute id and a
         * color id are still separate numbers, and neither can be computed from the other.
         */
        public static int fizyAccentColor = 0x7f0401c8;
        public static int fizyDividerColor = 0x7f0401c9;
        public static int fizyDotColor = 0x7f0401ca;
        public static int fizyFifthIconColor = 0x7f0401cb;
        public static int fizyFont = 0x7f0401cc;
        public static int fizyListHeaderGradientEndColor = 0x7f0401cd;
        public static int fizyListHeaderGradientStartColor = 0x7f0401ce;
        public static int fizyNavigationItemColor = 0x7f0401cf;
        public static int fizyOpacityColor = 0x7f0401d0;
        public static int fizyPrimaryBgColor = 0x7f0401d1;
        public static int fizyPrimaryBorderColor = 0x7f0401d2;
        public static int fizyPrimaryButtonBorderColor = 0x7f0401d3;
        public static int fizyPrimaryButtonColor = 0x7f0401d4;
        public static int fizyPrimaryButtonInsideColor = 0x7f0401d5;
        public static int fizyPrimaryETextBgColor = 0x7f0401d6;
        public static int fizyPrimaryIconColor = 0x7f0401d7;
        public static int fizyPrimaryPlaceHolderBgColor = 0x7f0401d8;
        public static int fizyPrimaryPlaceHolderItemColor = 0x7f0401d9;
        public static int fizyPrimaryRadioButtonColor = 0x7f0401da;
        public static int fizyPrimarySelectedTabIndicatorColor = 0x7f0401db;
        public static int fizyPrimaryTabIndicatorColor = 0x7f0401dc;
        public static int fizyPrimaryTextColor = 0x7f0401dd;
        public static int fizyPrimaryTextHintColor = 0x7f0401de;
        public static int fizyQuaternaryIconColor = 0x7f0401df;
        public static int fizyQuaternaryTextColor = 0x7f0401e0;
        public static int fizySecondaryBgColor = 0x7f0401e1;
        public static int fizySecondaryButtonBorderColor = 0x7f0401e2;
        public static int fizySecondaryButtonColor = 0x7f0401e3;
        public static int fizySecondaryIconColor = 0x7f0401e4;
        public static int fizySecondaryTextColor = 0x7f0401e5;
        public static int fizySecondaryTextHintColor = 0x7f0401e6;
        public static int fizySeekbarBgColor = 0x7f0401e7;
        public static int fizySelectedDotColor = 0x7f0401e8;
        public static int fizySelectedNavigationItemColor = 0x7f0401e9;
        public static int fizyTertiaryBgColor = 0x7f0401ea;
        public static int fizyTertiaryIconColor = 0x7f0401eb;
        public static int fizyTertiaryTextColor = 0x7f0401ec;
        public static int isForceToWhite = 0x7f040256;
        public static int isVideo = 0x7f04025a;
        public static int nestedCircleViewStyle = 0x7f04034f;
        public static int progressMode = 0x7f0403a4;
        public static int selectedDotColor = 0x7f0403dc;
        public static int stiffness = 0x7f040428;
        public static int textUnderLine = 0x7f04048c;
        public static int unCheckedName = 0x7f0404d1;

        private attr() {
        }
    }

    /**
     * Boolean resource ids share the 0x7f05 prefix. A field holds only the id, not the true or
     * false value, which has to be read through the resources at runtime.
     */
    public static final class bool {
        public static int isTablet = 0x7f050006;
        public static int obsalio_use_default_deeplink_action = 0x7f050008;
        public static int obsalio_use_default_push_receiver = 0x7f050009;

        private bool() {
        }
    }

    /**
     * Color ids share the 0x7f06 prefix. A field is an id to resolve, not an ARGB value. Passing
     * 0x7f060021 where a color int is expected would draw a color with alpha 0x7f, not the black
     * resource.
     */
    public static final class color {
        public static int black = 0x7f060021;
        public static int black_30p = 0x7f060022;
        public static int black_54p = 0x7f060023;
        public static int black_86p = 0x7f060024;
        public static int blue = 0x7f060025;
        public static int clickable_item_bg_color = 0x7f060039;
        public static int colorAccent = 0x7f06003a;
        public static int colorPrimary = 0x7f06003b;
        public static int colorPrimaryDark = 0x7f06003c;
        public static int dark_grey = 0x7f060048;
        public static int dark_red = 0x7f060049;
        /**
         * Ids rise with names in character-code order, so uppercase letters sort before lowercase
         * ones. The fizyBJK family (0x008d to 0x00ac) therefore comes before fizyBlack (0x00ad
         * onward), because 'J' sorts before 'l'. For the same reason, fizyDS comes before
         * fizyDarkGray.
         */
        public static int fizyBJKAccentColor = 0x7f06008d;
        public static int fizyBJKDividerColor = 0x7f06008e;
        public static int fizyBJKDotColor = 0x7f06008f;
        public static int fizyBJKFifthIconColor = 0x7f060090;
        public static int fizyBJKListHeaderGradientEndColor = 0x7f060091;
        public static int fizyBJKListHeaderGradientStartColor = 0x7f060092;
        public static int fizyBJKNavigationItemColor = 0x7f060093;
        public static int fizyBJKPrimaryBgColor = 0x7f060094;
        public static int fizyBJKPrimaryBorderColor = 0x7f060095;
        public static int fizyBJKPrimaryButtonBorderColor = 0x7f060096;
        public static int fizyBJKPrimaryButtonColor = 0x7f060097;
        public static int fizyBJKPrimaryButtonInsideColor = 0x7f060098;
        public static int fizyBJKPrimaryETextBgColor = 0x7f060099;
        public static int fizyBJKPrimaryIconColor = 0x7f06009a;
        public static int fizyBJKPrimaryPlaceHolderBgColor = 0x7f06009b;
        public static int fizyBJKPrimaryPlaceHolderItemColor = 0x7f06009c;
        public static int fizyBJKPrimaryRadioButtonColor = 0x7f06009d;
        public static int fizyBJKPrimarySelectedTabIndicatorColor = 0x7f06009e;
        public static int fizyBJKPrimaryTabIndicatorColor = 0x7f06009f;
        public static int fizyBJKPrimaryTextColor = 0x7f0600a0;
        public static int fizyBJKPrimaryTextHintColor = 0x7f0600a1;
        public static int fizyBJKSecondaryBgColor = 0x7f0600a2;
        public static int fizyBJKSecondaryButtonBorderColor = 0x7f0600a3;
        public static int fizyBJKSecondaryButtonColor = 0x7f0600a4;
        public static int fizyBJKSecondaryIconColor = 0x7f0600a5;
        public static int fizyBJKSecondaryTextColor = 0x7f0600a6;
        public static int fizyBJKSecondaryTextHintColor = 0x7f0600a7;
        public static int fizyBJKSeekbarBgColor = 0x7f0600a8;
        public static int fizyBJKSelectedDotColor = 0x7f0600a9;
        public static int fizyBJKSelectedNavigationItemColor = 0x7f0600aa;
        public static int fizyBJKTertiaryBgColor = 0x7f0600ab;
        public static int fizyBJKTertiaryIconColor = 0x7f0600ac;
        public static int fizyBlackAccentColor = 0x7f0600ad;
        public static int fizyBlackDividerColor = 0x7f0600ae;
        public static int fizyBlackDotColor = 0x7f0600af;
        public static int fizyBlackFifthIconColor = 0x7f0600b0;
        public static int fizyBlackListHeaderGradientEndColor = 0x7f0600b1;
        public static int fizyBlackListHeaderGradientStartColor = 0x7f0600b2;
        public static int fizyBlackNavigationItemColor = 0x7f0600b3;
        public static int fizyBlackPrimaryBgColor = 0x7f0600b4;
        public static int fizyBlackPrimaryBorderColor = 0x7f0600b5;
        public static int fizyBlackPrimaryButtonBorderColor = 0x7f0600b6;
        public static int fizyBlackPrimaryButtonColor = 0x7f0600b7;
        public static int fizyBlackPrimaryButtonInsideColor = 0x7f0600b8;
        public static int fizyBlackPrimaryETextBgColor = 0x7f0600b9;
        public static int fizyBlackPrimaryIconColor = 0x7f0600ba;
        public static int fizyBlackPrimaryPlaceHolderBgColor = 0x7f0600bb;
        public static int fizyBlackPrimaryPlaceHolderItemColor = 0x7f0600bc;
        public static int fizyBlackPrimaryRadioButtonColor = 0x7f0600bd;
        public static int fizyBlackPrimaryTabIndicatorColor = 0x7f0600be;
        public static int fizyBlackPrimaryTextColor = 0x7f0600bf;
        public static int fizyBlackPrimaryTextHintColor = 0x7f0600c0;
        public static int fizyBlackSecondaryBgColor = 0x7f0600c1;
        public static int fizyBlackSecondaryButtonBorderColor = 0x7f0600c2;
        public static int fizyBlackSecondaryButtonColor = 0x7f0600c3;
        public static int fizyBlackSecondaryIconColor = 0x7f0600c4;
        public static int fizyBlackSecondaryTextColor = 0x7f0600c5;
        public static int fizyBlackSecondaryTextHintColor = 0x7f0600c6;
        public static int fizyBlackSeekbarBgColor = 0x7f0600c7;
        public static int fizyBlackSelectedDotColor = 0x7f0600c8;
        public static int fizyBlackSelectedNavigationItemColor = 0x7f0600c9;
        /**
         * The Black family spells this suffix SelectedPrimaryTabIndicatorColor, while BJK, Brown,
         * DS, FB, GS and LS use PrimarySelectedTabIndicatorColor. Because of its spelling, this
         * entry also sorts after fizyBlackSelectedNavigationItemColor instead of near the other
         * tab indicator entry. A name built from "fizy", a family prefix and a common suffix will
         * not match it.
         */
        public static int fizyBlackSelectedPrimaryTabIndicatorColor = 0x7f0600ca;
        public static int fizyBlackTertiaryBgColor = 0x7f0600cb;
        public static int fizyBlackTertiaryIconColor = 0x7f0600cc;
        public static int fizyBlue = 0x7f0600cd;
        public static int fizyBrownAccentColor = 0x7f0600ce;
        public static int fizyBrownDividerColor = 0x7f0600cf;
        public static int fizyBrownDotColor = 0x7f0600d0;
        public static int fizyBrownFifthIconColor = 0x7f0600d1;
        public static int fizyBrownListHeaderGradientEndColor = 0x7f0600d2;
        public static int fizyBrownListHeaderGradientStartColor = 0x7f0600d3;
        public static int fizyBrownNavigationItemColor = 0x7f0600d4;
        public static int fizyBrownPrimaryBgColor = 0x7f0600d5;
        public static int fizyBrownPrimaryBorderColor = 0x7f0600d6;
        public static int fizyBrownPrimaryButtonBorderColor = 0x7f0600d7;
        public static int fizyBrownPrimaryButtonColor = 0x7f0600d8;
        public static int fizyBrownPrimaryButtonInsideColor = 0x7f0600d9;
        public static int fizyBrownPrimaryETextBgColor = 0x7f0600da;
        public static int fizyBrownPrimaryIconColor = 0x7f0600db;
        public static int fizyBrownPrimaryPlaceHolderBgColor = 0x7f0600dc;
        public static int fizyBrownPrimaryPlaceHolderItemColor = 0x7f0600dd;
        public static int fizyBrownPrimaryRadioButtonColor = 0x7f0600de;
        public static int fizyBrownPrimarySelectedTabIndicatorColor = 0x7f0600df;
        public static int fizyBrownPrimaryTabIndicatorColor = 0x7f0600e0;
        public static int fizyBrownPrimaryTextColor = 0x7f0600e1;
        public static int fizyBrownPrimaryTextHintColor = 0x7f0600e2;
        public static int fizyBrownSecondaryBgColor = 0x7f0600e3;
        public static int fizyBrownSecondaryButtonBorderColor = 0x7f0600e4;
        public static int fizyBrownSecondaryButtonColor = 0x7f0600e5;
        public static int fizyBrownSecondaryIconColor = 0x7f0600e6;
        public static int fizyBrownSecondaryTextColor = 0x7f0600e7;
        public static int fizyBrownSecondaryTextHintColor = 0x7f0600e8;
        public static int fizyBrownSeekbarBgColor = 0x7f0600e9;
        public static int fizyBrownSelectedDotColor = 0x7f0600ea;
        public static int fizyBrownSelectedNavigationItemColor = 0x7f0600eb;
        public static int fizyBrownTertiaryBgColor = 0x7f0600ec;
        public static int fizyBrownTertiaryIconColor = 0x7f0600ed;
        public static int fizyDSAccentColor = 0x7f0600ee;
        public static int fizyDSDividerColor = 0x7f0600ef;
        public static int fizyDSDotColor = 0x7f0600f0;
        public static int fizyDSFifthIconColor = 0x7f0600f1;
        public static int fizyDSListHeaderGradientEndColor = 0x7f0600f2;
        public static int fizyDSListHeaderGradientStartColor = 0x7f0600f3;
        public static int fizyDSNavigationItemColor = 0x7f0600f4;
        public static int fizyDSPrimaryBgColor = 0x7f0600f5;
        public static int fizyDSPrimaryBorderColor = 0x7f0600f6;
        public static int fizyDSPrimaryButtonBorderColor = 0x7f0600f7;
        public static int fizyDSPrimaryButtonColor = 0x7f0600f8;
        public static int fizyDSPrimaryButtonInsideColor = 0x7f0600f9;
        public static int fizyDSPrimaryETextBgColor = 0x7f0600fa;
        public static int fizyDSPrimaryIconColor = 0x7f0600fb;
        public static int fizyDSPrimaryPlaceHolderBgColor = 0x7f0600fc;
        public static int fizyDSPrimaryPlaceHolderItemColor = 0x7f0600fd;
        public static int fizyDSPrimaryRadioButtonColor = 0x7f0600fe;
        public static int fizyDSPrimarySelectedTabIndicatorColor = 0x7f0600ff;
        public static int fizyDSPrimaryTabIndicatorColor = 0x7f060100;
        public static int fizyDSPrimaryTextColor = 0x7f060101;
        public static int fizyDSPrimaryTextHintColor = 0x7f060102;
        public static int fizyDSSecondaryBgColor = 0x7f060103;
        public static int fizyDSSecondaryButtonBorderColor = 0x7f060104;
        public static int fizyDSSecondaryButtonColor = 0x7f060105;
        public static int fizyDSSecondaryIconColor = 0x7f060106;
        public static int fizyDSSecondaryTextColor = 0x7f060107;
        public static int fizyDSSecondaryTextHintColor = 0x7f060108;
        public static int fizyDSSeekbarBgColor = 0x7f060109;
        public static int fizyDSSelectedDotColor = 0x7f06010a;
        public static int fizyDSSelectedNavigationItemColor = 0x7f06010b;
        public static int fizyDSTertiaryBgColor = 0x7f06010c;
        public static int fizyDSTertiaryIconColor = 0x7f06010d;
        public static int fizyDarkGray = 0x7f06010e;
        public static int fizyDarkGrayWithAlpha = 0x7f06010f;
        public static int fizyDarkWhite = 0x7f060110;
        public static int fizyDarkWhiteAlpha = 0x7f060111;
        public static int fizyDarkestWhite = 0x7f060112;
        public static int fizyFBAccentColor = 0x7f060113;
        public static int fizyFBDividerColor = 0x7f060114;
        public static int fizyFBDotColor = 0x7f060115;
        public static int fizyFBFifthIconColor = 0x7f060116;
        public static int fizyFBListHeaderGradientEndColor = 0x7f060117;
        public static int fizyFBListHeaderGradientStartColor = 0x7f060118;
        public static int fizyFBNavigationItemColor = 0x7f060119;
        public static int fizyFBPrimaryBgColor = 0x7f06011a;
        public static int fizyFBPrimaryBorderColor = 0x7f06011b;
        public static int fizyFBPrimaryButtonBorderColor = 0x7f06011c;
        public static int fizyFBPrimaryButtonColor = 0x7f06011d;
        public static int fizyFBPrimaryButtonInsideColor = 0x7f06011e;
        public static int fizyFBPrimaryETextBgColor = 0x7f06011f;
        public static int fizyFBPrimaryIconColor = 0x7f060120;
        public static int fizyFBPrimaryPlaceHolderBgColor = 0x7f060121;
        public static int fizyFBPrimaryPlaceHolderItemColor = 0x7f060122;
        public static int fizyFBPrimaryRadioButtonColor = 0x7f060123;
        public static int fizyFBPrimarySelectedTabIndicatorColor = 0x7f060124;
        public static int fizyFBPrimaryTabIndicatorColor = 0x7f060125;
        public static int fizyFBPrimaryTextColor = 0x7f060126;
        public static int fizyFBPrimaryTextHintColor = 0x7f060127;
        public static int fizyFBSecondaryBgColor = 0x7f060128;
        public static int fizyFBSecondaryButtonBorderColor = 0x7f060129;
        public static int fizyFBSecondaryButtonColor = 0x7f06012a;
        public static int fizyFBSecondaryIconColor = 0x7f06012b;
        public static int fizyFBSecondaryTextColor = 0x7f06012c;
        public static int fizyFBSecondaryTextHintColor = 0x7f06012d;
        public static int fizyFBSeekbarBgColor = 0x7f06012e;
        public static int fizyFBSelectedDotColor = 0x7f06012f;
        public static int fizyFBSelectedNavigationItemColor = 0x7f060130;
        public static int fizyFBTertiaryBgColor = 0x7f060131;
        public static int fizyFBTertiaryIconColor = 0x7f060132;
        public static int fizyGSAccentColor = 0x7f060133;
        public static int fizyGSDividerColor = 0x7f060134;
        public static int fizyGSDotColor = 0x7f060135;
        public static int fizyGSFifthIconColor = 0x7f060136;
        public static int fizyGSListHeaderGradientEndColor = 0x7f060137;
        public static int fizyGSListHeaderGradientStartColor = 0x7f060138;
        public static int fizyGSNavigationItemColor = 0x7f060139;
        public static int fizyGSPrimaryBgColor = 0x7f06013a;
        public static int fizyGSPrimaryBorderColor = 0x7f06013b;
        public static int fizyGSPrimaryButtonBorderColor = 0x7f06013c;
        public static int fizyGSPrimaryButtonColor = 0x7f06013d;
        public static int fizyGSPrimaryButtonInsideColor = 0x7f06013e;
        public static int fizyGSPrimaryETextBgColor = 0x7f06013f;
        public static int fizyGSPrimaryIconColor = 0x7f060140;
        public static int fizyGSPrimaryPlaceHolderBgColor = 0x7f060141;
        public static int fizyGSPrimaryPlaceHolderItemColor = 0x7f060142;
        public static int fizyGSPrimaryRadioButtonColor = 0x7f060143;
        public static int fizyGSPrimarySelectedTabIndicatorColor = 0x7f060144;
        public static int fizyGSPrimaryTabIndicatorColor = 0x7f060145;
        public static int fizyGSPrimaryTextColor = 0x7f060146;
        public static int fizyGSPrimaryTextHintColor = 0x7f060147;
        /**
         * GS has QuaternaryTextColor and TertiaryTextColor, which BJK, Black, Brown, DS and FB
         * lack. The families do not all carry the same set of suffixes, so code cannot assume a
         * given suffix exists for every family.
         */
        public static int fizyGSQuaternaryTextColor = 0x7f060148;
        public static int fizyGSSecondaryBgColor = 0x7f060149;
        public static int fizyGSSecondaryButtonBorderColor = 0x7f06014a;
        public static int fizyGSSecondaryButtonColor = 0x7f06014b;
        public static int fizyGSSecondaryIconColor = 0x7f06014c;
        public static int fizyGSSecondaryTextColor = 0x7f06014d;
        public static int fizyGSSecondaryTextHintColor = 0x7f06014e;
        public static int fizyGSSeekbarBgColor = 0x7f06014f;
        public static int fizyGSSelectedDotColor = 0x7f060150;
        public static int fizyGSSelectedNavigationItemColor = 0x7f060151;
        public static int fizyGSTertiaryBgColor = 0x7f060152;
        public static int fizyGSTertiaryIconColor = 0x7f060153;
        public static int fizyGSTertiaryTextColor = 0x7f060154;
        public static int fizyLSAccentColor = 0x7f060155;
        public static int fizyLSDividerColor = 0x7f060156;
        public static int fizyLSDotColor = 0x7f060157;
        public static int fizyLSFifthIconColor = 0x7f060158;
        public static int fizyLSListHeaderGradientEndColor = 0x7f060159;
        public static int fizyLSListHeaderGradientStartColor = 0x7f06015a;
        public static int fizyLSNavigationItemColor = 0x7f06015b;
        public static int fizyLSPrimaryBgColor = 0x7f06015c;
        public static int fizyLSPrimaryBorderColor = 0x7f06015d;
        public static int fizyLSPrimaryButtonBorderColor = 0x7f06015e;
        public static int fizyLSPrimaryButtonColor = 0x7f06015f;
        public static int fizyLSPrimaryButtonInsideColor = 0x7f060160;
        public static int fizyLSPrimaryETextBgColor = 0x7f060161;
        public static int fizyLSPrimaryIconColor = 0x7f060162;
        public static int fizyLSPrimaryPlaceHolderBgColor = 0x7f060163;
        public static int fizyLSPrimaryPlaceHolderItemColor = 0x7f060164;
        public static int fizyLSPrimaryRadioButtonColor = 0x7f060165;
        public static int fizyLSPrimarySelectedTabIndicatorColor = 0x7f060166;
        public static int fizyLSPrimaryTabIndicatorColor = 0x7f060167;

        /**
         * The constructor is private so the static-only holder is never instantiated.
         */
        private color() {
        }

        /**
         * Every field is static but not final, so none is a compile-time constant. Callers read
         * the current value at run time instead of having it inlined. Any code can reassign a
         * field, and the new value is then seen by every reader in the process. The values also
         * cannot be used as case labels in a switch statement.
         */
        public static int fizyLSPrimaryTextColor = 2131100008;
        public static int fizyLSPrimaryTextHintColor = 2131100009;
        public static int fizyLSSecondaryBgColor = 2131100010;
        public static int fizyLSSecondaryButtonBorderColor = 2131100011;
        public static int fizyLSSecondaryButtonColor = 2131100012;
        public static int fizyLSSecondaryIconColor = 2131100013;
        public static int fizyLSSecondaryTextColor = 2131100014;
        public static int fizyLSSecondaryTextHintColor = 2131100015;
        public static int fizyLSSeekbarBgColor = 2131100016;
        public static int fizyLSSelectedDotColor = 2131100017;
        public static int fizyLSSelectedNavigationItemColor = 2131100018;
        public static int fizyLSTertiaryBgColor = 2131100019;
        public static int fizyLSTertiaryIconColor = 2131100020;

        /**
         * The fizyLight group spans 2131100021 to 2131100055, which is 35 fields. That is more
         * than the 32 in groups such as fizyPZ, because it also holds fizyLightGray,
         * QuaternaryIconColor and TertiaryTextColor.
         */
        public static int fizyLightAccentColor = 2131100021;
        public static int fizyLightDividerColor = 2131100022;
        public static int fizyLightDotColor = 2131100023;
        public static int fizyLightFifthIconColor = 2131100024;

        /**
         * fizyLightGray carries no role suffix, unlike the rest of its group. It lands here only
         * because "Gray" sorts between "FifthIconColor" and "ListHeader...".
         */
        public static int fizyLightGray = 2131100025;
        public static int fizyLightListHeaderGradientEndColor = 2131100026;
        public static int fizyLightListHeaderGradientStartColor = 2131100027;
        public static int fizyLightNavigationItemColor = 2131100028;
        public static int fizyLightPrimaryBgColor = 2131100029;
        public static int fizyLightPrimaryBorderColor = 2131100030;
        public static int fizyLightPrimaryButtonBorderColor = 2131100031;
        public static int fizyLightPrimaryButtonColor = 2131100032;
        public static int fizyLightPrimaryButtonInsideColor = 2131100033;
        public static int fizyLightPrimaryETextBgColor = 2131100034;
        public static int fizyLightPrimaryIconColor = 2131100035;
        public static int fizyLightPrimaryPlaceHolderBgColor = 2131100036;
        public static int fizyLightPrimaryPlaceHolderItemColor = 2131100037;
        public static int fizyLightPrimaryRadioButtonColor = 2131100038;
        public static int fizyLightPrimarySelectedTabIndicatorColor = 2131100039;
        public static int fizyLightPrimaryTabIndicatorColor = 2131100040;
        public static int fizyLightPrimaryTextColor = 2131100041;
        public static int fizyLightPrimaryTextHintColor = 2131100042;

        /**
         * Among the prefixed groups, only fizyLight has a QuaternaryIconColor.
         */
        public static int fizyLightQuaternaryIconColor = 2131100043;
        public static int fizyLightSecondaryBgColor = 2131100044;
        public static int fizyLightSecondaryButtonBorderColor = 2131100045;
        public static int fizyLightSecondaryButtonColor = 2131100046;
        public static int fizyLightSecondaryIconColor = 2131100047;
        public static int fizyLightSecondaryTextColor = 2131100048;
        public static int fizyLightSecondaryTextHintColor = 2131100049;
        public static int fizyLightSeekbarBgColor = 2131100050;
        public static int fizyLightSelectedDotColor = 2131100051;
        public static int fizyLightSelectedNavigationItemColor = 2131100052;
        public static int fizyLightTertiaryBgColor = 2131100053;
        public static int fizyLightTertiaryIconColor = 2131100054;

        /**
         * Only fizyLight, fizyRobot and fizyTR have TertiaryTextColor. A lookup of that role under
         * fizyPZ, fizyRS, fizySSD, fizyTS, fizyYS or fizyLS finds no field.
         */
        public static int fizyLightTertiaryTextColor = 2131100055;

        /**
         * The fizyPZ group is the plain role set. It runs from 2131100056 to 2131100087, which is
         * 32 consecutive values with one field for each role from AccentColor to
         * TertiaryIconColor. The groups fizyRS, fizySSD, fizyTS and fizyYS have the same 32 roles.
         */
        public static int fizyPZAccentColor = 2131100056;
        public static int fizyPZDividerColor = 2131100057;
        public static int fizyPZDotColor = 2131100058;
        public static int fizyPZFifthIconColor = 2131100059;
        public static int fizyPZListHeaderGradientEndColor = 2131100060;
        public static int fizyPZListHeaderGradientStartColor = 2131100061;
        public static int fizyPZNavigationItemColor = 2131100062;
        public static int fizyPZPrimaryBgColor = 2131100063;
        public static int fizyPZPrimaryBorderColor = 2131100064;
        public static int fizyPZPrimaryButtonBorderColor = 2131100065;
        public static int fizyPZPrimaryButtonColor = 2131100066;
        public static int fizyPZPrimaryButtonInsideColor = 2131100067;
        public static int fizyPZPrimaryETextBgColor = 2131100068;
        public static int fizyPZPrimaryIconColor = 2131100069;
        public static int fizyPZPrimaryPlaceHolderBgColor = 2131100070;
        public static int fizyPZPrimaryPlaceHolderItemColor = 2131100071;
        public static int fizyPZPrimaryRadioButtonColor = 2131100072;
        public static int fizyPZPrimarySelectedTabIndicatorColor = 2131100073;
        public static int fizyPZPrimaryTabIndicatorColor = 2131100074;
        public static int fizyPZPrimaryTextColor = 2131100075;
        public static int fizyPZPrimaryTextHintColor = 2131100076;
        public static int fizyPZSecondaryBgColor = 2131100077;
        public static int fizyPZSecondaryButtonBorderColor = 2131100078;
        public static int fizyPZSecondaryButtonColor = 2131100079;
        public static int fizyPZSecondaryIconColor = 2131100080;
        public static int fizyPZSecondaryTextColor = 2131100081;
        public static int fizyPZSecondaryTextHintColor = 2131100082;
        public static int fizyPZSeekbarBgColor = 2131100083;
        public static int fizyPZSelectedDotColor = 2131100084;
        public static int fizyPZSelectedNavigationItemColor = 2131100085;
        public static int fizyPZTertiaryBgColor = 2131100086;
        public static int fizyPZTertiaryIconColor = 2131100087;

        /**
         * fizyRS sorts before fizyRobot because 'S' precedes 'o' in ASCII.
         */
        public static int fizyRSAccentColor = 2131100088;
        public static int fizyRSDividerColor = 2131100089;
        public static int fizyRSDotColor = 2131100090;
        public static int fizyRSFifthIconColor = 2131100091;
        public static int fizyRSListHeaderGradientEndColor = 2131100092;
        public static int fizyRSListHeaderGradientStartColor = 2131100093;
        public static int fizyRSNavigationItemColor = 2131100094;
        public static int fizyRSPrimaryBgColor = 2131100095;
        public static int fizyRSPrimaryBorderColor = 2131100096;
        public static int fizyRSPrimaryButtonBorderColor = 2131100097;
        public static int fizyRSPrimaryButtonColor = 2131100098;
        public static int fizyRSPrimaryButtonInsideColor = 2131100099;
        public static int fizyRSPrimaryETextBgColor = 2131100100;
        public static int fizyRSPrimaryIconColor = 2131100101;
        public static int fizyRSPrimaryPlaceHolderBgColor = 2131100102;
        public static int fizyRSPrimaryPlaceHolderItemColor = 2131100103;
        public static int fizyRSPrimaryRadioButtonColor = 2131100104;
        public static int fizyRSPrimarySelectedTabIndicatorColor = 2131100105;
        public static int fizyRSPrimaryTabIndicatorColor = 2131100106;
        public static int fizyRSPrimaryTextColor = 2131100107;
        public static int fizyRSPrimaryTextHintColor = 2131100108;
        public static int fizyRSSecondaryBgColor = 2131100109;
        public static int fizyRSSecondaryButtonBorderColor = 2131100110;
        public static int fizyRSSecondaryButtonColor = 2131100111;
        public static int fizyRSSecondaryIconColor = 2131100112;
        public static int fizyRSSecondaryTextColor = 2131100113;
        public static int fizyRSSecondaryTextHintColor = 2131100114;
        public static int fizyRSSeekbarBgColor = 2131100115;
        public static int fizyRSSelectedDotColor = 2131100116;
        public static int fizyRSSelectedNavigationItemColor = 2131100117;
        public static int fizyRSTertiaryBgColor = 2131100118;
        public static int fizyRSTertiaryIconColor = 2131100119;

        /**
         * The fizyRobot group spans 2131100120 to 2131100153, which is 34 fields. It is the plain
         * 32 roles plus QuaternaryTextColor and TertiaryTextColor.
         */
        public static int fizyRobotAccentColor = 2131100120;
        public static int fizyRobotDividerColor = 2131100121;
        public static int fizyRobotDotColor = 2131100122;
        public static int fizyRobotFifthIconColor = 2131100123;
        public static int fizyRobotListHeaderGradientEndColor = 2131100124;
        public static int fizyRobotListHeaderGradientStartColor = 2131100125;
        public static int fizyRobotNavigationItemColor = 2131100126;
        public static int fizyRobotPrimaryBgColor = 2131100127;
        public static int fizyRobotPrimaryBorderColor = 2131100128;
        public static int fizyRobotPrimaryButtonBorderColor = 2131100129;
        public static int fizyRobotPrimaryButtonColor = 2131100130;
        public static int fizyRobotPrimaryButtonInsideColor = 2131100131;
        public static int fizyRobotPrimaryETextBgColor = 2131100132;
        public static int fizyRobotPrimaryIconColor = 2131100133;
        public static int fizyRobotPrimaryPlaceHolderBgColor = 2131100134;
        public static int fizyRobotPrimaryPlaceHolderItemColor = 2131100135;
        public static int fizyRobotPrimaryRadioButtonColor = 2131100136;
        public static int fizyRobotPrimarySelectedTabIndicatorColor = 2131100137;
        public static int fizyRobotPrimaryTabIndicatorColor = 2131100138;
        public static int fizyRobotPrimaryTextColor = 2131100139;
        public static int fizyRobotPrimaryTextHintColor = 2131100140;

        /**
         * Only fizyRobot and fizyTR define QuaternaryTextColor. fizyLight has QuaternaryIconColor
         * instead.
         */
        public static int fizyRobotQuaternaryTextColor = 2131100141;
        public static int fizyRobotSecondaryBgColor = 2131100142;
        public static int fizyRobotSecondaryButtonBorderColor = 2131100143;
        public static int fizyRobotSecondaryButtonColor = 2131100144;
        public static int fizyRobotSecondaryIconColor = 2131100145;
        public static int fizyRobotSecondaryTextColor = 2131100146;
        public static int fizyRobotSecondaryTextHintColor = 2131100147;
        public static int fizyRobotSeekbarBgColor = 2131100148;
        public static int fizyRobotSelectedDotColor = 2131100149;
        public static int fizyRobotSelectedNavigationItemColor = 2131100150;
        public static int fizyRobotTertiaryBgColor = 2131100151;
        public static int fizyRobotTertiaryIconColor = 2131100152;
        public static int fizyRobotTertiaryTextColor = 2131100153;
        public static int fizySSDAccentColor = 2131100154;
        public static int fizySSDDividerColor = 2131100155;
        public static int fizySSDDotColor = 2131100156;
        public static int fizySSDFifthIconColor = 2131100157;
        public static int fizySSDListHeaderGradientEndColor = 2131100158;
        public static int fizySSDListHeaderGradientStartColor = 2131100159;
        public static int fizySSDNavigationItemColor = 2131100160;
        public static int fizySSDPrimaryBgColor = 2131100161;
        public static int fizySSDPrimaryBorderColor = 2131100162;
        public static int fizySSDPrimaryButtonBorderColor = 2131100163;
        public static int fizySSDPrimaryButtonColor = 2131100164;
        public static int fizySSDPrimaryButtonInsideColor = 2131100165;
        public static int fizySSDPrimaryETextBgColor = 2131100166;
        public static int fizySSDPrimaryIconColor = 2131100167;
        public static int fizySSDPrimaryPlaceHolderBgColor = 2131100168;
        public static int fizySSDPrimaryPlaceHolderItemColor = 2131100169;
        public static int fizySSDPrimaryRadioButtonColor = 2131100170;
        public static int fizySSDPrimarySelectedTabIndicatorColor = 2131100171;
        public static int fizySSDPrimaryTabIndicatorColor = 2131100172;
        public static int fizySSDPrimaryTextColor = 2131100173;
        public static int fizySSDPrimaryTextHintColor = 2131100174;
        public static int fizySSDSecondaryBgColor = 2131100175;
        public static int fizySSDSecondaryButtonBorderColor = 2131100176;
        public static int fizySSDSecondaryButtonColor = 2131100177;
        public static int fizySSDSecondaryIconColor = 2131100178;
        public static int fizySSDSecondaryTextColor = 2131100179;
        public static int fizySSDSecondaryTextHintColor = 2131100180;
        public static int fizySSDSeekbarBgColor = 2131100181;
        public static int fizySSDSelectedDotColor = 2131100182;
        public static int fizySSDSelectedNavigationItemColor = 2131100183;
        public static int fizySSDTertiaryBgColor = 2131100184;
        public static int fizySSDTertiaryIconColor = 2131100185;

        /**
         * The fizyTR group spans 2131100186 to 2131100219, which is 34 fields, with the same extra
         * roles as fizyRobot.
         */
        public static int fizyTRAccentColor = 2131100186;
        public static int fizyTRDividerColor = 2131100187;
        public static int fizyTRDotColor = 2131100188;
        public static int fizyTRFifthIconColor = 2131100189;
        public static int fizyTRListHeaderGradientEndColor = 2131100190;
        public static int fizyTRListHeaderGradientStartColor = 2131100191;
        public static int fizyTRNavigationItemColor = 2131100192;
        public static int fizyTRPrimaryBgColor = 2131100193;
        public static int fizyTRPrimaryBorderColor = 2131100194;
        public static int fizyTRPrimaryButtonBorderColor = 2131100195;
        public static int fizyTRPrimaryButtonColor = 2131100196;
        public static int fizyTRPrimaryButtonInsideColor = 2131100197;
        public static int fizyTRPrimaryETextBgColor = 2131100198;
        public static int fizyTRPrimaryIconColor = 2131100199;
        public static int fizyTRPrimaryPlaceHolderBgColor = 2131100200;
        public static int fizyTRPrimaryPlaceHolderItemColor = 2131100201;
        public static int fizyTRPrimaryRadioButtonColor = 2131100202;
        public static int fizyTRPrimarySelectedTabIndicatorColor = 2131100203;
        public static int fizyTRPrimaryTabIndicatorColor = 2131100204;
        public static int fizyTRPrimaryTextColor = 2131100205;
        public static int fizyTRPrimaryTextHintColor = 2131100206;
        public static int fizyTRQuaternaryTextColor = 2131100207;
        public static int fizyTRSecondaryBgColor = 2131100208;
        public static int fizyTRSecondaryButtonBorderColor = 2131100209;
        public static int fizyTRSecondaryButtonColor = 2131100210;
        public static int fizyTRSecondaryIconColor = 2131100211;
        public static int fizyTRSecondaryTextColor = 2131100212;
        public static int fizyTRSecondaryTextHintColor = 2131100213;
        public static int fizyTRSeekbarBgColor = 2131100214;
        public static int fizyTRSelectedDotColor = 2131100215;
        public static int fizyTRSelectedNavigationItemColor = 2131100216;
        public static int fizyTRTertiaryBgColor = 2131100217;
        public static int fizyTRTertiaryIconColor = 2131100218;
        public static int fizyTRTertiaryTextColor = 2131100219;
        public static int fizyTSAccentColor = 2131100220;
        public static int fizyTSDividerColor = 2131100221;
        public static int fizyTSDotColor = 2131100222;
        public static int fizyTSFifthIconColor = 2131100223;
        public static int fizyTSListHeaderGradientEndColor = 2131100224;
        public static int fizyTSListHeaderGradientStartColor = 2131100225;
        public static int fizyTSNavigationItemColor = 2131100226;
        public static int fizyTSPrimaryBgColor = 2131100227;
        public static int fizyTSPrimaryBorderColor = 2131100228;
        public static int fizyTSPrimaryButtonBorderColor = 2131100229;
        public static int fizyTSPrimaryButtonColor = 2131100230;
        public static int fizyTSPrimaryButtonInsideColor = 2131100231;
        public static int fizyTSPrimaryETextBgColor = 2131100232;
        public static int fizyTSPrimaryIconColor = 2131100233;
        public static int fizyTSPrimaryPlaceHolderBgColor = 2131100234;
        public static int fizyTSPrimaryPlaceHolderItemColor = 2131100235;
        public static int fizyTSPrimaryRadioButtonColor = 2131100236;
        public static int fizyTSPrimarySelectedTabIndicatorColor = 2131100237;
        public static int fizyTSPrimaryTabIndicatorColor = 2131100238;
        public static int fizyTSPrimaryTextColor = 2131100239;
        public static int fizyTSPrimaryTextHintColor = 2131100240;
        public static int fizyTSSecondaryBgColor = 2131100241;
        public static int fizyTSSecondaryButtonBorderColor = 2131100242;
        public static int fizyTSSecondaryButtonColor = 2131100243;
        public static int fizyTSSecondaryIconColor = 2131100244;
        public static int fizyTSSecondaryTextColor = 2131100245;
        public static int fizyTSSecondaryTextHintColor = 2131100246;
        public static int fizyTSSeekbarBgColor = 2131100247;
        public static int fizyTSSelectedDotColor = 2131100248;
        public static int fizyTSSelectedNavigationItemColor = 2131100249;
        public static int fizyTSTertiaryBgColor = 2131100250;
        public static int fizyTSTertiaryIconColor = 2131100251;

        /**
         * fizyYS is the last prefixed group. It ends at 2131100283, just before the unprefixed
         * fizyYellow.
         */
        public static int fizyYSAccentColor = 2131100252;
        public static int fizyYSDividerColor = 2131100253;
        public static int fizyYSDotColor = 2131100254;
        public static int fizyYSFifthIconColor = 2131100255;
        public static int fizyYSListHeaderGradientEndColor = 2131100256;
        public static int fizyYSListHeaderGradientStartColor = 2131100257;
        public static int fizyYSNavigationItemColor = 2131100258;
        public static int fizyYSPrimaryBgColor = 2131100259;
        public static int fizyYSPrimaryBorderColor = 2131100260;
        public static int fizyYSPrimaryButtonBorderColor = 2131100261;
        public static int fizyYSPrimaryButtonColor = 2131100262;
        public static int fizyYSPrimaryButtonInsideColor = 2131100263;
        public static int fizyYSPrimaryETextBgColor = 2131100264;
        public static int fizyYSPrimaryIconColor = 2131100265;
        public static int fizyYSPrimaryPlaceHolderBgColor = 2131100266;
        public static int fizyYSPrimaryPlaceHolderItemColor = 2131100267;
        public static int fizyYSPrimaryRadioButtonColor = 2131100268;
        public static int fizyYSPrimarySelectedTabIndicatorColor = 2131100269;
        public static int fizyYSPrimaryTabIndicatorColor = 2131100270;
        public static int fizyYSPrimaryTextColor = 2131100271;
        public static int fizyYSPrimaryTextHintColor = 2131100272;
        public static int fizyYSSecondaryBgColor = 2131100273;
        public static int fizyYSSecondaryButtonBorderColor = 2131100274;
        public static int fizyYSSecondaryButtonColor = 2131100275;
        public static int fizyYSSecondaryIconColor = 2131100276;
        public static int fizyYSSecondaryTextColor = 2131100277;
        public static int fizyYSSecondaryTextHintColor = 2131100278;
        public static int fizyYSSeekbarBgColor = 2131100279;
        public static int fizyYSSelectedDotColor = 2131100280;
        public static int fizyYSSelectedNavigationItemColor = 2131100281;
        public static int fizyYSTertiaryBgColor = 2131100282;
        public static int fizyYSTertiaryIconColor = 2131100283;

        /**
         * fizyYellow and fizyYellowWithAlpha follow fizyYS only because 'S' sorts before 'e'. They
         * belong to none of the role groups.
         */
        public static int fizyYellow = 2131100284;
        public static int fizyYellowWithAlpha = 2131100285;

        /**
         * The values stop being consecutive from here on. The value after 2131100285 is
         * 2131100288, so 2131100286 and 2131100287 belong to no field of this class. Code must not
         * derive an id by adding an offset across these gaps.
         */
        public static int gray_color = 2131100288;
        public static int grey = 2131100289;
        public static int ic_launcher_background = 2131100292;

        /**
         * This is the widest gap in the table. The value jumps from 2131100292 to 2131100386, so
         * the 93 values between them belong to no field here.
         */
        public static int nav_item_drawable = 2131100386;
        public static int opa = 2131100390;
        public static int playerFooterBackground = 2131100391;
        public static int playerOpacityBackgroundDark = 2131100392;
        public static int playerOpacityBackgroundLight = 2131100393;
        public static int popup_light_gray = 2131100394;

        /**
         * The value jumps from 2131100394 to 2131100405 even though "popup..." and "red" are
         * adjacent in name order.
         */
        public static int red = 2131100405;
        public static int transparent = 2131100427;
        public static int white = 2131100430;

        /**
         * This field's value is one more than white's, matching the adjacent names.
         * Near-neighbours in name still get distinct ids.
         */
        public static int white_70_opacity = 2131100431;
        public static int widget_ripple_color = 2131100432;
    }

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

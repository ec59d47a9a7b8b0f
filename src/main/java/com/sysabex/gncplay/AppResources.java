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
    }
}

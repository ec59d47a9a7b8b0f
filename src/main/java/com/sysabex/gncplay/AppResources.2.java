package com.sysabex.gncplay;

/**
 * Holds only the nested color table. Being final, it cannot be subclassed, but it still has the
 * implicit public constructor.
 */
public final class AppResources {

    /**
     * Maps color names to int ids. The values rise strictly in the ASCII order of the names, so no
     * two fields here share a value. Upper case sorts before lower case, which is why fizyLS comes
     * before fizyLight. A field added by hand has to keep both the ordering and the uniqueness.
     */
    public static final class color {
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
}

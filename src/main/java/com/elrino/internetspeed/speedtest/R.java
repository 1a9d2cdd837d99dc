package com.elrino.internetspeed.speedtest;

public final class R {

    private R() {
    }

    public static final class anim {
        public static int slide_in_left = 2130772021;
        public static int slide_in_right = 2130772022;
        public static int slide_out_left = 2130772023;
        public static int slide_out_right = 2130772024;

        private anim() {
        }
    }

    public static final class attr {
        public static int cColor = 2130968787;
        public static int cDensity = 2130968788;
        public static int cIsAlpha = 2130968789;
        public static int cIsFill = 2130968790;
        public static int cSpeed = 2130968791;
        public static int drawBackgroundOutsideProgress = 2130969057;
        public static int duration = 2130969075;
        public static int duration_gauge_view = 2130969076;
        public static int gaugeText = 2130969203;
        public static int gaugeTextColor = 2130969204;
        public static int gaugebottomicon = 2130969205;
        public static int gaugebottomiconcolor = 2130969206;
        public static int line_count = 2130969404;
        public static int line_width = 2130969405;
        public static int max_more_radius_times = 2130969514;
        public static int progressBackground = 2130969663;
        public static int progress_background_color = 2130969666;
        public static int progress_blur_radius = 2130969667;
        public static int progress_blur_style = 2130969668;
        public static int progress_end_color = 2130969669;
        public static int progress_shader = 2130969670;
        public static int progress_start_color = 2130969671;
        public static int progress_start_degree = 2130969672;
        public static int progress_stroke_cap = 2130969673;
        public static int progress_stroke_width = 2130969674;
        public static int progress_style = 2130969675;
        public static int progress_text_color = 2130969676;
        public static int progress_text_size = 2130969677;
        public static int radius = 2130969685;
        public static int rb_color = 2130969690;
        public static int rb_duration = 2130969691;
        public static int rb_radius = 2130969692;
        public static int rb_rippleAmount = 2130969693;
        public static int rb_scale = 2130969694;
        public static int rb_strokeWidth = 2130969695;
        public static int rb_type = 2130969696;
        public static int repeat_count = 2130969707;
        public static int stroke_width = 2130969839;
        public static int sv_accelerate = 2130969858;
        public static int sv_backgroundCircleColor = 2130969859;
        public static int sv_centerCircleColor = 2130969860;
        public static int sv_centerCircleRadius = 2130969861;
        public static int sv_cutPadding = 2130969862;
        public static int sv_decelerate = 2130969863;
        public static int sv_degreeBetweenMark = 2130969864;
        public static int sv_endDegree = 2130969865;
        public static int sv_image = 2130969866;
        public static int sv_indicator = 2130969867;
        public static int sv_indicatorColor = 2130969868;
        public static int sv_indicatorLightColor = 2130969869;
        public static int sv_indicatorWidth = 2130969870;
        public static int sv_markColor = 2130969871;
        public static int sv_markHeight = 2130969872;
        public static int sv_markStyle = 2130969873;
        public static int sv_markWidth = 2130969874;
        public static int sv_marksNumber = 2130969875;
        public static int sv_marksPadding = 2130969876;
        public static int sv_maxSpeed = 2130969877;
        public static int sv_minSpeed = 2130969878;
        public static int sv_orientation = 2130969879;
        public static int sv_pointerColor = 2130969880;
        public static int sv_rayColor = 2130969881;
        public static int sv_rayMarkWidth = 2130969882;
        public static int sv_sectionStyle = 2130969883;
        public static int sv_speedBackgroundColor = 2130969884;
        public static int sv_speedTextColor = 2130969885;
        public static int sv_speedTextFormat = 2130969886;
        public static int sv_speedTextPadding = 2130969887;
        public static int sv_speedTextPosition = 2130969888;
        public static int sv_speedTextSize = 2130969889;
        public static int sv_speedTextTypeface = 2130969890;
        public static int sv_speedometerBackColor = 2130969891;
        public static int sv_speedometerColor = 2130969892;
        public static int sv_speedometerMode = 2130969893;
        public static int sv_speedometerWidth = 2130969894;
        public static int sv_startDegree = 2130969895;
        public static int sv_textColor = 2130969896;
        public static int sv_textRightToLeft = 2130969897;
        public static int sv_textSize = 2130969898;
        public static int sv_textTypeface = 2130969899;
        public static int sv_tickNumber = 2130969900;
        public static int sv_tickPadding = 2130969901;
        public static int sv_tickRotation = 2130969902;
        public static int sv_tickTextFormat = 2130969903;
        public static int sv_trembleDegree = 2130969904;
        public static int sv_trembleDuration = 2130969905;
        public static int sv_trianglesColor = 2130969906;
        public static int sv_unit = 2130969907;
        public static int sv_unitSpeedInterval = 2130969908;
        public static int sv_unitTextColor = 2130969909;
        public static int sv_unitTextSize = 2130969910;
        public static int sv_unitUnderSpeedText = 2130969911;
        public static int sv_withEffects = 2130969912;
        public static int sv_withIndicatorLight = 2130969913;
        public static int sv_withPointer = 2130969914;
        public static int sv_withTremble = 2130969915;
        public static int three_ripple_times = 2130970025;
        public static int two_ripple_times = 2130970100;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131099714;
        public static int bottom_nav_text = 2131099715;
        public static int colorActiveGaugeText = 2131099736;
        public static int colorBackground = 2131099738;
        public static int colorCircularProgressBarBackground = 2131099739;
        public static int colorNotActiveGaugeText = 2131099740;
        public static int colorStatusLine = 2131099743;
        public static int colorStatusNormal = 2131099744;
        public static int colorStatusStrong = 2131099745;
        public static int colorStatusWeak = 2131099746;
        public static int colorTransparent = 2131099747;
        public static int color_bg_app = 2131099759;
        public static int color_red = 2131099764;
        public static int download = 2131099822;
        public static int purple_200 = 2131100582;
        public static int purple_500 = 2131100583;
        public static int purple_700 = 2131100584;
        public static int teal_200 = 2131100940;
        public static int teal_700 = 2131100941;
        public static int upload = 2131100959;
        public static int white = 2131100960;
        public static int white10 = 2131100961;
        public static int white50 = 2131100962;

        private color() {
        }
    }

    public static final class drawable {
        public static int bar2 = 2131230988;
        public static int bg_item_home_speed_test = 2131230994;
        public static int bg_item_setting = 2131230995;
        public static int bg_premium_header = 2131230998;
        public static int bg_splash = 2131231000;
        public static int bg_test = 2131231001;
        public static int gauge_keyhole_1 = 2131231036;
        public static int gauge_keyhole_10 = 2131231037;
        public static int gauge_keyhole_11 = 2131231038;
        public static int gauge_keyhole_12 = 2131231039;
        public static int gauge_keyhole_13 = 2131231040;
        public static int gauge_keyhole_14 = 2131231041;
        public static int gauge_keyhole_15 = 2131231042;
        public static int gauge_keyhole_16 = 2131231043;
        public static int gauge_keyhole_17 = 2131231044;
        public static int gauge_keyhole_18 = 2131231045;
        public static int gauge_keyhole_19 = 2131231046;
        public static int gauge_keyhole_2 = 2131231047;
        public static int gauge_keyhole_20 = 2131231048;
        public static int gauge_keyhole_3 = 2131231049;
        public static int gauge_keyhole_4 = 2131231050;
        public static int gauge_keyhole_5 = 2131231051;
        public static int gauge_keyhole_6 = 2131231052;
        public static int gauge_keyhole_7 = 2131231053;
        public static int gauge_keyhole_8 = 2131231054;
        public static int gauge_keyhole_9 = 2131231055;
        public static int ic_a = 2131231059;
        public static int ic_back_white = 2131231062;
        public static int ic_baseline_arrow_circle_down_24 = 2131231063;
        public static int ic_baseline_arrow_circle_up_24 = 2131231064;
        public static int ic_boost_rotation = 2131231065;
        public static int ic_date = 2131231075;
        public static int ic_gauge_keyhole_window = 2131231076;
        public static int ic_install_now = 2131231077;
        public static int ic_item_ping_up = 2131231078;
        public static int ic_k = 2131231079;
        public static int ic_launcher_background = 2131231081;
        public static int ic_launcher_foreground = 2131231082;
        public static int ic_network = 2131231090;
        public static int ic_outline_surround_sound = 2131231091;
        public static int ic_premium_quality = 2131231092;
        public static int ic_setting_hot_app = 2131231094;
        public static int ic_setting_policy = 2131231095;
        public static int ic_setting_rate_app = 2131231096;
        public static int ic_setting_share_app = 2131231097;
        public static int ic_splash_text_speed_test = 2131231098;
        public static int ic_status = 2131231099;
        public static int ic_status_normal = 2131231100;
        public static int ic_status_strong = 2131231101;
        public static int ic_status_weak = 2131231102;
        public static int ic_tab_menu_history = 2131231103;
        public static int ic_tab_menu_settings = 2131231104;
        public static int ic_tab_menu_vpn = 2131231105;
        public static int ic_tab_meny_speed_test = 2131231106;
        public static int ic_vpn = 2131231107;
        public static int ic_wifi = 2131231108;
        public static int icon = 2131231109;
        public static int needle = 2131231325;

        private drawable() {
        }
    }

    public static final class font {
        public static int gauge_mono_regular = 2131296257;
        public static int gotham_ssm = 2131296258;

        private font() {
        }
    }

    public static final class id {
        public static int BOTTOM = 2131361793;
        public static int BOTTOM_CENTER = 2131361794;
        public static int BOTTOM_LEFT = 2131361796;
        public static int BOTTOM_RIGHT = 2131361797;
        public static int BUTT = 2131361799;
        public static int CENTER = 2131361800;
        public static int FLOAT = 2131361806;
        public static int HORIZONTAL = 2131361810;
        public static int HalfLineIndicator = 2131361811;
        public static int INTEGER = 2131361812;
        public static int KiteIndicator = 2131361813;
        public static int LEFT = 2131361814;
        public static int LineIndicator = 2131361815;
        public static int NORMAL = 2131361819;
        public static int NeedleIndicator = 2131361821;
        public static int NoIndicator = 2131361822;
        public static int NormalIndicator = 2131361823;
        public static int NormalSmallIndicator = 2131361824;
        public static int QuarterLineIndicator = 2131361827;
        public static int RIGHT = 2131361828;
        public static int ROUND = 2131361829;
        public static int SpindleIndicator = 2131361837;
        public static int TOP = 2131361838;
        public static int TOP_CENTER = 2131361839;
        public static int TOP_LEFT = 2131361841;
        public static int TOP_RIGHT = 2131361842;
        public static int TriangleIndicator = 2131361845;
        public static int VERTICAL = 2131361846;
        public static int back = 2131362009;
        public static int boostRotation = 2131362023;
        public static int bottom = 2131362024;
        public static int bottomNav = 2131362025;
        public static int butt = 2131362035;
        public static int close = 2131362063;
        public static int date = 2131362089;
        public static int download = 2131362112;
        public static int fillRipple = 2131362149;
        public static int gaugeFrame = 2131362171;
        public static int gaugeNeedleLay = 2131362172;
        public static int gauge_keyhole_1 = 2131362173;
        public static int gauge_keyhole_10 = 2131362174;
        public static int gauge_keyhole_11 = 2131362175;
        public static int gauge_keyhole_12 = 2131362176;
        public static int gauge_keyhole_13 = 2131362177;
        public static int gauge_keyhole_14 = 2131362178;
        public static int gauge_keyhole_15 = 2131362179;
        public static int gauge_keyhole_16 = 2131362180;
        public static int gauge_keyhole_17 = 2131362181;
        public static int gauge_keyhole_18 = 2131362182;
        public static int gauge_keyhole_19 = 2131362183;
        public static int gauge_keyhole_2 = 2131362184;
        public static int gauge_keyhole_20 = 2131362185;
        public static int gauge_keyhole_3 = 2131362186;
        public static int gauge_keyhole_4 = 2131362187;
        public static int gauge_keyhole_5 = 2131362188;
        public static int gauge_keyhole_6 = 2131362189;
        public static int gauge_keyhole_7 = 2131362190;
        public static int gauge_keyhole_8 = 2131362191;
        public static int gauge_keyhole_9 = 2131362192;
        public static int hostName = 2131362215;
        public static int imageDecibelCPB = 2131362226;
        public static int imageViewNeedle = 2131362228;
        public static int imgInApp = 2131362230;
        public static int infoDownloadTest = 2131362235;
        public static int infoUploadTest = 2131362236;
        public static int inner = 2131362237;
        public static int internalIP = 2131362238;
        public static int itemAds = 2131362246;
        public static int itemCheckDownload = 2131362247;
        public static int itemConnecting = 2131362248;
        public static int itemHotApp = 2131362249;
        public static int itemPolicy = 2131362250;
        public static int itemRate = 2131362251;
        public static int itemShare = 2131362252;
        public static int itemStatusCenter = 2131362253;
        public static int itemStatusLeft = 2131362254;
        public static int itemStatusNormal = 2131362255;
        public static int itemStatusRight = 2131362256;
        public static int itemStatusStrong = 2131362257;
        public static int itemStatusTitle = 2131362258;
        public static int itemStatusWeak = 2131362259;
        public static int ivInstall = 2131362261;
        public static int line = 2131362270;
        public static int linear = 2131362273;
        public static int mainSplash = 2131362285;
        public static int my_cpb = 2131362538;
        public static int my_cpb_shadow_hide = 2131362539;
        public static int network = 2131362553;
        public static int normal = 2131362560;
        public static int org = 2131362588;
        public static int outer = 2131362589;
        public static int pointerSpeedometer = 2131362623;
        public static int progressbar = 2131362635;
        public static int publicIP = 2131362636;
        public static int radial = 2131362637;
        public static int recyclerView = 2131362643;
        public static int relativeLayoutGaugeCurrentDb = 2131362645;
        public static int round = 2131362660;
        public static int solid = 2131362710;
        public static int solid_line = 2131362711;
        public static int square = 2131362725;
        public static int start = 2131362731;
        public static int startSpeed = 2131362733;
        public static int status = 2131362738;
        public static int strokeRipple = 2131362742;
        public static int sweep = 2131362747;
        public static int tab_history = 2131362750;
        public static int tab_home = 2131362751;
        public static int tab_setting = 2131362752;
        public static int tab_vps = 2131362753;
        public static int textView0CPB = 2131362778;
        public static int textView100CPB = 2131362779;
        public static int textView120CPB = 2131362780;
        public static int textView20CPB = 2131362781;
        public static int textView30CPB = 2131362783;
        public static int textView50CPB = 2131362784;
        public static int textView60CPB = 2131362785;
        public static int textView70CPB = 2131362786;
        public static int textView90CPB = 2131362787;
        public static int textViewCurrentDbCPB = 2131362788;
        public static int textViewDecibelCPB = 2131362789;
        public static int titleNormal = 2131362805;
        public static int titleStrong = 2131362806;
        public static int titleWeak = 2131362807;
        public static int top = 2131362811;
        public static int upload = 2131362828;
        public static int viewPager = 2131362833;

        private id() {
        }
    }

    public static final class integer {
        public static int config_slideWindowAnimation = 2131427335;

        private integer() {
        }
    }

    public static final class layout {
        public static int activity_home = 2131558429;
        public static int activity_result_speed_test = 2131558430;
        public static int activity_splash = 2131558431;
        public static int connect_fail_dialog_fragment = 2131558451;
        public static int empty_view = 2131558472;
        public static int fragment_history = 2131558475;
        public static int fragment_home = 2131558476;
        public static int fragment_setting = 2131558477;
        public static int fragment_vpn = 2131558478;
        public static int gauge_layout = 2131558479;
        public static int gaugeview = 2131558480;
        public static int item_speed_test = 2131558487;
        public static int meter_layout = 2131558578;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131689472;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_round = 2131755009;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131951700;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131951734;
        public static int default_web_client_id = 2131951756;
        public static int download = 2131951759;

        private string() {
        }

        public static int error_internet = 2131951779;
        public static int gcm_defaultSenderId = 2131951788;
        public static int google_api_key = 2131951789;
        public static int google_app_id = 2131951790;
        public static int google_crash_reporting_api_key = 2131951791;
        public static int google_storage_bucket = 2131951792;
        public static int key_ads_empty = 2131951806;
        public static int key_app_id = 2131951807;
        public static int key_banner = 2131951808;
        public static int key_native = 2131951814;
        public static int key_open = 2131951815;
        public static int key_popup = 2131951817;
        public static int key_video = 2131951819;
        public static int label_connecting = 2131951820;
        public static int label_date = 2131951821;
        public static int label_download = 2131951822;
        public static int label_network = 2131951824;
        public static int label_normal = 2131951825;
        public static int label_start = 2131951828;
        public static int label_status = 2131951829;
        public static int label_strong = 2131951830;
        public static int label_test_your_internet_speed = 2131951831;
        public static int label_upload = 2131951838;
        public static int label_weak = 2131951839;
        public static int project_id = 2131952019;
        public static int txt_select_share_app = 2131952153;
        public static int txt_share_app = 2131952154;
        public static int upload = 2131952156;
    }

    public static final class style {
        public static int ActivityAnimation = 2132017155;
        public static int DialogTransparent = 2132017483;
        public static int OneBottomNavigationViewTextStyle = 2132017510;
        public static int SpeedNetwork = 2132017641;
        public static int Theme_SpeedNetwork = 2132017914;
        public static int TransparentProgressDialog = 2132018030;
        public static int match_match = 2132018438;
        public static int match_wrap = 2132018439;
        public static int wrap_match = 2132018457;
        public static int wrap_wrap = 2132018458;

        private style() {
        }
    }

    public static final class styleable {
        public static int AwesomeSpeedometer_sv_speedometerColor = 0;
        public static int AwesomeSpeedometer_sv_trianglesColor = 1;
        public static int[] AwesomeSpeedometer = {2130969892, 2130969906};
        public static int CircleProgressBar_drawBackgroundOutsideProgress = 0;
        public static int CircleProgressBar_line_count = 1;
        public static int CircleProgressBar_line_width = 2;
        public static int CircleProgressBar_progress_background_color = 3;
        public static int CircleProgressBar_progress_blur_radius = 4;
        public static int CircleProgressBar_progress_blur_style = 5;
        public static int CircleProgressBar_progress_end_color = 6;
        public static int CircleProgressBar_progress_shader = 7;
        public static int CircleProgressBar_progress_start_color = 8;
        public static int CircleProgressBar_progress_start_degree = 9;
        public static int CircleProgressBar_progress_stroke_cap = 10;
        public static int CircleProgressBar_progress_stroke_width = 11;
        public static int CircleProgressBar_progress_style = 12;
        public static int CircleProgressBar_progress_text_color = 13;
        public static int CircleProgressBar_progress_text_size = 14;
        public static int[] CircleProgressBar = {2130969057, 2130969404, 2130969405, 2130969666, 2130969667, 2130969668, 2130969669, 2130969670, 2130969671, 2130969672, 2130969673, 2130969674, 2130969675, 2130969676, 2130969677};
        public static int DeluxeSpeedView_sv_centerCircleColor = 0;
        public static int DeluxeSpeedView_sv_centerCircleRadius = 1;
        public static int DeluxeSpeedView_sv_sectionStyle = 2;
        public static int DeluxeSpeedView_sv_speedBackgroundColor = 3;
        public static int DeluxeSpeedView_sv_withEffects = 4;
        public static int[] DeluxeSpeedView = {2130969860, 2130969861, 2130969883, 2130969884, 2130969912};
        public static int Gauge_sv_accelerate = 0;
        public static int Gauge_sv_decelerate = 1;
        public static int Gauge_sv_maxSpeed = 2;
        public static int Gauge_sv_minSpeed = 3;
        public static int Gauge_sv_speedTextColor = 4;
        public static int Gauge_sv_speedTextFormat = 5;
        public static int Gauge_sv_speedTextPadding = 6;
        public static int Gauge_sv_speedTextPosition = 7;
        public static int Gauge_sv_speedTextSize = 8;
        public static int Gauge_sv_speedTextTypeface = 9;
        public static int Gauge_sv_speedometerWidth = 10;
        public static int Gauge_sv_textColor = 11;
        public static int Gauge_sv_textRightToLeft = 12;
        public static int Gauge_sv_textSize = 13;
        public static int Gauge_sv_textTypeface = 14;
        public static int Gauge_sv_trembleDegree = 15;
        public static int Gauge_sv_trembleDuration = 16;
        public static int Gauge_sv_unit = 17;
        public static int Gauge_sv_unitSpeedInterval = 18;
        public static int Gauge_sv_unitTextColor = 19;
        public static int Gauge_sv_unitTextSize = 20;
        public static int Gauge_sv_unitUnderSpeedText = 21;
        public static int Gauge_sv_withTremble = 22;
        public static int[] Gauge = {2130969858, 2130969863, 2130969877, 2130969878, 2130969885, 2130969886, 2130969887, 2130969888, 2130969889, 2130969890, 2130969894, 2130969896, 2130969897, 2130969898, 2130969899, 2130969904, 2130969905, 2130969907, 2130969908, 2130969909, 2130969910, 2130969911, 2130969915};
        public static int ImageLinearGauge_sv_image = 0;
        public static int ImageLinearGauge_sv_speedometerBackColor = 1;
        public static int[] ImageLinearGauge = {2130969866, 2130969891};
        public static int ImageSpeedometer_sv_image = 0;
        public static int[] ImageSpeedometer = {2130969866};
        public static int LinearGauge_sv_orientation = 0;
        public static int LinearGauge_sv_speedometerBackColor = 1;
        public static int LinearGauge_sv_speedometerColor = 2;
        public static int[] LinearGauge = {2130969879, 2130969891, 2130969892};
        public static int PointerSpeedometer_sv_centerCircleColor = 0;
        public static int PointerSpeedometer_sv_centerCircleRadius = 1;
        public static int PointerSpeedometer_sv_pointerColor = 2;
        public static int PointerSpeedometer_sv_speedometerColor = 3;
        public static int PointerSpeedometer_sv_withPointer = 4;
        public static int[] PointerSpeedometer = {2130969860, 2130969861, 2130969880, 2130969892, 2130969914};
        public static int RaySpeedometer_sv_degreeBetweenMark = 0;
        public static int RaySpeedometer_sv_rayColor = 1;
        public static int RaySpeedometer_sv_rayMarkWidth = 2;
        public static int RaySpeedometer_sv_speedBackgroundColor = 3;
        public static int RaySpeedometer_sv_withEffects = 4;
        public static int[] RaySpeedometer = {2130969864, 2130969881, 2130969882, 2130969884, 2130969912};
        public static int RippleBackground_rb_color = 0;
        public static int RippleBackground_rb_duration = 1;
        public static int RippleBackground_rb_radius = 2;
        public static int RippleBackground_rb_rippleAmount = 3;
        public static int RippleBackground_rb_scale = 4;
        public static int RippleBackground_rb_strokeWidth = 5;
        public static int RippleBackground_rb_type = 6;
        public static int[] RippleBackground = {2130969690, 2130969691, 2130969692, 2130969693, 2130969694, 2130969695, 2130969696};
        public static int RippleView_duration = 0;
        public static int RippleView_max_more_radius_times = 1;
        public static int RippleView_radius = 2;
        public static int RippleView_repeat_count = 3;
        public static int RippleView_stroke_width = 4;
        public static int RippleView_three_ripple_times = 5;
        public static int RippleView_two_ripple_times = 6;
        public static int[] RippleView = {2130969075, 2130969514, 2130969685, 2130969707, 2130969839, 2130970025, 2130970100};
        public static int SpeedView_sv_centerCircleColor = 0;
        public static int SpeedView_sv_centerCircleRadius = 1;
        public static int SpeedView_sv_sectionStyle = 2;
        public static int[] SpeedView = {2130969860, 2130969861, 2130969883};
        public static int Speedometer_sv_backgroundCircleColor = 0;
        public static int Speedometer_sv_cutPadding = 1;
        public static int Speedometer_sv_endDegree = 2;
        public static int Speedometer_sv_indicator = 3;
        public static int Speedometer_sv_indicatorColor = 4;
        public static int Speedometer_sv_indicatorLightColor = 5;
        public static int Speedometer_sv_indicatorWidth = 6;
        public static int Speedometer_sv_markColor = 7;
        public static int Speedometer_sv_markHeight = 8;
        public static int Speedometer_sv_markStyle = 9;
        public static int Speedometer_sv_markWidth = 10;
        public static int Speedometer_sv_marksNumber = 11;
        public static int Speedometer_sv_marksPadding = 12;
        public static int Speedometer_sv_speedometerMode = 13;
        public static int Speedometer_sv_startDegree = 14;
        public static int Speedometer_sv_tickNumber = 15;
        public static int Speedometer_sv_tickPadding = 16;
        public static int Speedometer_sv_tickRotation = 17;
        public static int Speedometer_sv_tickTextFormat = 18;
        public static int Speedometer_sv_withIndicatorLight = 19;
        public static int[] Speedometer = {2130969859, 2130969862, 2130969865, 2130969867, 2130969868, 2130969869, 2130969870, 2130969871, 2130969872, 2130969873, 2130969874, 2130969875, 2130969876, 2130969893, 2130969895, 2130969900, 2130969901, 2130969902, 2130969903, 2130969913};
        public static int SuperGaugeView_duration_gauge_view = 0;
        public static int SuperGaugeView_gaugeText = 1;
        public static int SuperGaugeView_gaugeTextColor = 2;
        public static int SuperGaugeView_gaugebottomicon = 3;
        public static int SuperGaugeView_gaugebottomiconcolor = 4;
        public static int SuperGaugeView_progressBackground = 5;
        public static int[] SuperGaugeView = {2130969076, 2130969203, 2130969204, 2130969205, 2130969206, 2130969663};
        public static int TubeSpeedometer_sv_speedometerBackColor = 0;
        public static int[] TubeSpeedometer = {2130969891};
        public static int mRippleView_cColor = 0;
        public static int mRippleView_cDensity = 1;
        public static int mRippleView_cIsAlpha = 2;
        public static int mRippleView_cIsFill = 3;
        public static int mRippleView_cSpeed = 4;
        public static int[] mRippleView = {2130968787, 2130968788, 2130968789, 2130968790, 2130968791};

        private styleable() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132148224;
        public static int data_extraction_rules = 2132148226;
        public static int network_security_config = 2132148230;

        private xml() {
        }
    }
}

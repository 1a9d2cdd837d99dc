package com.melnovio.mod;

public final class R {
  private R() {}

  public static final class anim {
    public static int enter_from_bottom = 2130771998;

    public static int enter_from_bottom_delay = 2130771999;

    private anim() {}
  }

  public static final class attr {
    public static int banner_color_ad_template_type = 2130968730;

    public static int color_ad_template_type = 2130968956;

    public static int is_loading_ads_auto = 2130969267;

    public static int key_native = 2130969301;

    public static int native_view_ad_style = 2130969585;

    public static int type_ads = 2130970101;

    public static int type_ads_height_media = 2130970102;

    private attr() {}
  }

  public static final class color {
    public static int applovin_button_color = 2131099685;

    public static int applovin_dark_primary_text_color = 2131099686;

    public static int applovin_dark_secondary_text_color = 2131099687;

    public static int black = 2131099714;

    public static int btn_ad_button = 2131099726;

    public static int colorAccent = 2131099735;

    public static int colorAds = 2131099737;

    public static int colorPrimary = 2131099741;

    public static int colorPrimaryDark = 2131099742;

    public static int color_ad_ad_green = 2131099748;

    public static int color_ad_black = 2131099749;

    public static int color_ad_blue = 2131099750;

    public static int color_ad_gray = 2131099751;

    public static int color_ad_green = 2131099752;

    public static int color_ad_outline = 2131099753;

    public static int color_ad_red = 2131099754;

    public static int color_ad_test_background_color = 2131099755;

    public static int color_ad_test_background_color_2 = 2131099756;

    public static int color_ad_transparent = 2131099757;

    public static int color_ad_white = 2131099758;

    public static int color_bg_splash = 2131099760;

    public static int color_center_button_app = 2131099761;

    public static int color_end_button_app = 2131099762;

    public static int color_press_button_app = 2131099763;

    public static int color_splash_progress_bar = 2131099765;

    public static int color_splash_text_loading = 2131099766;

    public static int color_splash_text_logo = 2131099767;

    public static int color_start_button_app = 2131099768;

    public static int gnt_ad_green = 2131099827;

    public static int gnt_ad_grey = 2131099828;

    public static int gnt_ad_yellow = 2131099829;

    public static int gnt_black = 2131099830;

    public static int gnt_blue = 2131099831;

    public static int gnt_gray = 2131099832;

    public static int gnt_green = 2131099833;

    public static int gnt_outline = 2131099834;

    public static int gnt_red = 2131099835;

    public static int gnt_test_background_color = 2131099836;

    public static int gnt_test_background_color_2 = 2131099837;

    public static int gnt_white = 2131099838;

    public static int gray = 2131099839;

    public static int mainColor = 2131100274;

    public static int purple_200 = 2131100582;

    public static int purple_500 = 2131100583;

    public static int purple_700 = 2131100584;

    public static int teal_200 = 2131100940;

    public static int teal_700 = 2131100941;

    public static int white = 2131100960;

    private color() {}
  }

  public static final class dimen {
    public static int applovin_banner_height = 2131165961;

    public static int banner_height = 2131165970;

    public static int corner_radius = 2131165984;

    public static int gnt_ad_indicator_bar_height = 2131166040;

    public static int gnt_ad_indicator_bottom_margin = 2131166041;

    public static int gnt_ad_indicator_height = 2131166042;

    public static int gnt_ad_indicator_text_size = 2131166043;

    public static int gnt_ad_indicator_top_margin = 2131166044;

    public static int gnt_ad_indicator_width = 2131166045;

    public static int gnt_default_margin = 2131166046;

    public static int gnt_media_view_weight = 2131166047;

    public static int gnt_medium_cta_button_height = 2131166048;

    public static int gnt_medium_template_bottom_weight = 2131166049;

    public static int gnt_medium_template_top_weight = 2131166050;

    public static int gnt_native_icon_size = 2131166051;

    public static int gnt_no_margin = 2131166052;

    public static int gnt_no_size = 2131166053;

    public static int gnt_small_cta_button_height = 2131166054;

    public static int gnt_text_row_weight = 2131166055;

    public static int gnt_text_size_large = 2131166056;

    public static int gnt_text_size_small = 2131166057;

    public static int item_post_padding_medium = 2131166065;

    public static int item_post_padding_small = 2131166066;

    public static int normal_margin = 2131166697;

    public static int post_primary_font_size = 2131166727;

    public static int post_secondary_font_size = 2131166728;

    public static int post_thumbnail_height = 2131166729;

    public static int post_thumbnail_width = 2131166730;

    public static int radio_padding_medium = 2131166738;

    public static int radio_padding_small = 2131166739;

    public static int radio_primary_font_size = 2131166740;

    public static int radio_secondary_font_size = 2131166741;

    public static int radio_thumbnail_height = 2131166742;

    public static int radio_thumbnail_width = 2131166743;

    public static int size_ad_indicator_bar_height = 2131166744;

    public static int size_ad_indicator_bottom_margin = 2131166745;

    public static int size_ad_indicator_height = 2131166746;

    public static int size_ad_indicator_text_size = 2131166747;

    public static int size_ad_indicator_top_margin = 2131166748;

    public static int size_ad_indicator_width = 2131166749;

    public static int size_default_margin = 2131166750;

    public static int size_media_view_weight = 2131166751;

    public static int size_medium_cta_button_height = 2131166752;

    public static int size_medium_template_bottom_weight = 2131166753;

    public static int size_medium_template_top_weight = 2131166754;

    public static int size_no_margin = 2131166755;

    public static int size_no_size = 2131166756;

    public static int size_small_cta_button_height = 2131166757;

    public static int size_text_row_weight = 2131166758;

    public static int size_text_size_large = 2131166759;

    public static int size_text_size_small = 2131166760;

    public static int video_primary_font_size = 2131166770;

    public static int video_secondary_font_size = 2131166771;

    public static int video_thumbnail_height = 2131166772;

    public static int video_thumbnail_width = 2131166773;

    private dimen() {}
  }

  public static final class drawable {
    public static int ads_bg_lib = 2131230854;

    public static int bg_ads_new_ui = 2131230989;

    public static int bg_ads_text_new_ui = 2131230990;

    public static int bg_button_dialog = 2131230991;

    public static int bg_button_rate = 2131230992;

    public static int bg_exit_dialog = 2131230993;

    public static int bg_loading_dialog = 2131230996;

    public static int bg_native_preview = 2131230997;

    public static int bg_rounded_corners_shape = 2131230999;

    public static int gnt_ad_icon = 2131231056;

    public static int ic_bot_premium = 2131231066;

    public static int icon_app = 2131231110;

    private drawable() {}
  }

  public static final class font {
    public static int custom_font = 2131296256;

    private font() {}
  }

  public static final class id {
    public static int ad_advertiser = 2131361906;

    public static int ad_app_icon = 2131361907;

    public static int ad_bar = 2131361908;

    public static int ad_body = 2131361909;

    public static int ad_call_to_action = 2131361910;

    public static int ad_headline = 2131361913;

    public static int ad_media = 2131361914;

    public static int ad_notification_view = 2131361915;

    public static int ad_options_view = 2131361916;

    public static int ad_unit_content = 2131361918;

    public static int adsView = 2131361923;

    public static int advertiser_textView = 2131361924;

    public static int advertiser_text_view = 2131361925;

    public static int applovin_native_background = 2131361985;

    public static int applovin_unit = 2131362000;

    public static int background = 2131362010;

    public static int body = 2131362021;

    public static int body_text_view = 2131362022;

    public static int cancel = 2131362043;

    public static int container = 2131362071;

    public static int containerAds = 2131362072;

    public static int content = 2131362073;

    public static int cta = 2131362081;

    public static int cta_button = 2131362082;

    public static int cta_parent = 2131362083;

    public static int headline = 2131362208;

    public static int icon = 2131362217;

    public static int icon_image_view = 2131362220;

    public static int itemAds = 2131362246;

    public static int linearLayout3 = 2131362274;

    public static int loadingBar = 2131362278;

    public static int lottie_animation_view = 2131362280;

    public static int mainAds = 2131362284;

    public static int media_view = 2131362498;

    public static int media_view_container = 2131362499;

    public static int message = 2131362500;

    public static int native_ad_view = 2131362540;

    public static int one = 2131362572;

    public static int options_view = 2131362587;

    public static int primary = 2131362631;

    public static int rate = 2131362639;

    public static int rating_bar = 2131362640;

    public static int secondary = 2131362687;

    public static int star_rating_view = 2131362730;

    public static int templateViewAds = 2131362767;

    public static int tertiary = 2131362769;

    public static int textView3 = 2131362782;

    public static int text_view = 2131362793;

    public static int third_line = 2131362801;

    public static int title = 2131362803;

    public static int title_text_view = 2131362809;

    public static int two = 2131362822;

    public static int update = 2131362827;

    public static int yes = 2131362856;

    private id() {}
  }

  public static final class layout {
    public static int activity_good_luck = 2131558428;

    public static int custom_native_max_free_size = 2131558454;

    public static int dialog_ads_loading = 2131558470;

    public static int exit_dialog_fragment = 2131558473;

    public static int gnt_applovin_video_large_template_view = 2131558481;

    public static int gnt_applovin_video_medium_template_view = 2131558482;

    public static int item_ads_native = 2131558486;

    public static int layout_banner_native_ads = 2131558488;

    public static int layout_item_ads_banner = 2131558489;

    public static int layout_native_preview = 2131558490;

    public static int native_center_template_view = 2131558611;

    public static int native_custom_ad_view_applovin = 2131558612;

    public static int native_medium_template_view = 2131558613;

    public static int native_small_template_view = 2131558614;

    public static int update_dialog_fragment = 2131558652;

    public static int view_native_ad_label = 2131558653;

    private layout() {}
  }

  public static final class raw {
    public static int heart = 2131886087;

    public static int test = 2131886091;

    private raw() {}
  }

  public static final class string {
    public static int are_you_sure_want_to_exit_app = 2131951713;

    public static int default_notification_channel_id = 2131951755;

    public static int id_test_ads_app = 2131951795;

    public static int id_test_ads_banner = 2131951796;

    public static int id_test_ads_native = 2131951797;

    public static int id_test_ads_open_beta = 2131951798;

    public static int id_test_ads_popup = 2131951799;

    public static int id_test_ads_start_open_beta = 2131951800;

    public static int id_test_ads_start_popup = 2131951801;

    public static int id_test_ads_video = 2131951802;

    public static int img_content_description = 2131951803;

    public static int install = 2131951804;

    public static int key_app_id = 2131951807;

    public static int key_banner = 2131951808;

    public static int key_max_banner = 2131951809;

    public static int key_max_inter = 2131951810;

    public static int key_max_native = 2131951811;

    public static int key_max_open_app = 2131951812;

    public static int key_max_video = 2131951813;

    public static int key_native = 2131951814;

    public static int key_open = 2131951815;

    public static int key_open_splash = 2131951816;

    public static int key_popup = 2131951817;

    public static int key_popup_splash = 2131951818;

    public static int key_video = 2131951819;

    public static int label_most_popular = 2131951823;

    public static int label_price_product_in_app = 2131951826;

    public static int label_reduce = 2131951827;

    public static int label_title_no = 2131951832;

    public static int label_title_rate = 2131951833;

    public static int label_title_thank = 2131951834;

    public static int label_title_thank_you = 2131951835;

    public static int label_title_yes = 2131951836;

    public static int label_title_you = 2131951837;

    public static int txt_ad = 2131952151;

    public static int txt_advertiser = 2131952152;

    public static int unity_ads_announcement = 2131952155;

    private string() {}
  }

  public static final class style {
    public static int AdsAppTheme = 2132017156;

    public static int AppTheme_Ads = 2132017202;

    public static int DialogTransparent = 2132017483;

    public static int FullScreenDialog = 2132017486;

    public static int LoadingDialog = 2132017488;

    public static int ThemeData = 2132017915;

    public static int Theme_AppCompat_Light_NoActionBar_FullScreen = 2132017831;

    public static int Theme_SpeedNetwork = 2132017914;

    public static int match_match = 2132018438;

    public static int match_wrap = 2132018439;

    public static int wrap_wrap = 2132018458;

    private style() {}
  }

  public static final class styleable {
    public static int AdsNativeView_is_loading_ads_auto = 0;

    public static int AdsNativeView_key_native = 1;

    public static int AdsNativeView_native_view_ad_style = 2;

    public static int AdsNativeView_type_ads = 3;

    public static int AdsNativeView_type_ads_height_media = 4;

    public static int TemplateBannerView_banner_color_ad_template_type = 0;

    public static int TemplateView_color_ad_template_type = 0;

    public static int[] AdsNativeView = {
      2130969267, 2130969301, 2130969585, 2130970101, 2130970102
    };

    public static int[] TemplateBannerView = { 2130968730 };

    public static int[] TemplateView = { 2130968956 };

    private styleable() {}
  }

  public static final class xml {
    public static int network_security_config = 2132148230;

    private xml() {}
  }
}

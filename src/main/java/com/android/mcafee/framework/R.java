package com.android.mcafee.framework;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int fade_in = 2130771997;

    public static int fade_out = 2130771998;

    public static int onbaording_fade_in = 2130772020;

    public static int slide_in_left = 2130772022;

    public static int slide_in_right = 2130772023;

    public static int slide_out_left = 2130772024;

    public static int slide_out_right = 2130772025;
  }

  public static final class array {
    private array() {}

    public static int com_google_android_gms_fonts_certs = 2130903044;

    public static int com_google_android_gms_fonts_certs_dev = 2130903045;

    public static int com_google_android_gms_fonts_certs_prod = 2130903046;

    public static int preloaded_fonts = 2130903059;
  }

  public static final class attr {
    private attr() {}

    public static int backgroundColor = 2130968654;

    public static int backgroundTint = 2130968662;

    public static int cardBackgroundColor = 2130968744;

    public static int cursorVisible = 2130968995;

    public static int dotShape = 2130969035;

    public static int dotsColor = 2130969036;

    public static int dotsCornerRadius = 2130969037;

    public static int dotsSize = 2130969038;

    public static int dotsSpacing = 2130969039;

    public static int dotsStrokeColor = 2130969040;

    public static int dotsWidthFactor = 2130969041;

    public static int forceKeyboard = 2130969183;

    public static int hint = 2130969205;

    public static int inputType = 2130969241;

    public static int navigationIcon = 2130969538;

    public static int password = 2130969571;

    public static int pinBackground = 2130969584;

    public static int pinHeight = 2130969585;

    public static int pinLength = 2130969586;

    public static int pinViewStyle = 2130969587;

    public static int pinWidth = 2130969588;

    public static int primaryCapSize = 2130969611;

    public static int primaryCapVisibility = 2130969612;

    public static int progress = 2130969613;

    public static int progressColor = 2130969616;

    public static int progressMode = 2130969617;

    public static int secodaryCapSize = 2130969656;

    public static int secodaryCapVisibility = 2130969657;

    public static int secondaryProgress = 2130969660;

    public static int secondaryProgressColor = 2130969661;

    public static int selectedDotColor = 2130969665;

    public static int showProgressText = 2130969688;

    public static int splitWidth = 2130969715;

    public static int starCount = 2130969724;

    public static int starEmpty = 2130969725;

    public static int starFill = 2130969726;

    public static int starImageSize = 2130969727;

    public static int starMarginLeft = 2130969728;

    public static int starMarginRight = 2130969729;

    public static int strokeWidth = 2130969751;

    public static int subtitleTextColor = 2130969761;

    public static int textColor = 2130969849;

    public static int textSize = 2130969867;

    public static int titleTextColor = 2130969911;
  }

  public static final class bool {
    private bool() {}

    public static int boolean_false = 2131034114;

    public static int boolean_true = 2131034115;

    public static int is_config_encrypted = 2131034121;
  }

  public static final class color {
    private color() {}

    public static int about_screen_bg_color = 2131099673;

    public static int animation_bg_color_gray = 2131099681;

    public static int animation_color_blue = 2131099682;

    public static int auto_text_color = 2131099684;

    public static int background_blue = 2131099685;

    public static int background_gray = 2131099688;

    public static int black = 2131099693;

    public static int blue_200 = 2131099695;

    public static int blue_500 = 2131099696;

    public static int blue_800 = 2131099697;

    public static int blue_circle_color_blue = 2131099698;

    public static int blur_bg_color = 2131099699;

    public static int breach_email_selected_color = 2131099700;

    public static int bureau_number_color = 2131099712;

    public static int buttonDisabledTextColor = 2131099713;

    public static int buttonNaturalBgColor = 2131099714;

    public static int buttonPrimaryColorHover = 2131099715;

    public static int buttonPrimaryColorPressed = 2131099716;

    public static int buttonPrimaryDisabled = 2131099717;

    public static int buttonPrimaryDisabledState = 2131099718;

    public static int buttonPrimaryFocusedStroke = 2131099719;

    public static int buttonSecondaryBgColor = 2131099720;

    public static int buttonSecondaryColorHover = 2131099721;

    public static int buttonSecondaryDisableStroke = 2131099722;

    public static int buttonSecondaryDisabled = 2131099723;

    public static int buttonSecondaryFocusedStroke = 2131099724;

    public static int buttonSecondaryPressed = 2131099725;

    public static int checkbox_disabled_color = 2131099734;

    public static int checkbox_tint = 2131099735;

    public static int checkbox_unchecked_color = 2131099736;

    public static int child_app_bg_color = 2131099737;

    public static int circular_progress_color = 2131099738;

    public static int coach_marks_dots_unselected = 2131099739;

    public static int coachmark_bg_color = 2131099740;

    public static int coachmarks_recommended_bg = 2131099741;

    public static int colorAccent = 2131099742;

    public static int colorHighlight = 2131099743;

    public static int common_grey = 2131099755;

    public static int compare_plan_divider = 2131099756;

    public static int dark_green = 2131099758;

    public static int dashboard_card_item_need_attention_bg = 2131099759;

    public static int dashboard_card_item_need_attention_content = 2131099760;

    public static int dashboard_card_item_recommended_bg = 2131099761;

    public static int dashboard_card_item_recommended_content = 2131099762;

    public static int dashboard_card_privacy_normal = 2131099763;

    public static int dashboard_card_privacy_pressed = 2131099764;

    public static int dashboard_card_threats_count_normal = 2131099765;

    public static int dashboard_card_threats_count_pressed = 2131099766;

    public static int dashboard_menu_protect_more_device_normal = 2131099767;

    public static int dashboard_menu_protect_more_device_pressed = 2131099768;

    public static int dashboard_protect_more_device_normal = 2131099771;

    public static int dashboard_protect_more_device_pressed = 2131099772;

    public static int dashboard_screen_bg_color = 2131099773;

    public static int dashboard_vpn_split_tunneling_hero_card = 2131099777;

    public static int desc_text_color = 2131099797;

    public static int disabled_trust_btn_text_color = 2131099851;

    public static int divider_color = 2131099852;

    public static int divider_line_color = 2131099853;

    public static int dwm_breach_selected_color = 2131099857;

    public static int dwm_breach_tag_color = 2131099858;

    public static int dwm_breach_tag_text_color = 2131099859;

    public static int dwm_breach_un_selected_color = 2131099860;

    public static int dws_breach_tag_color = 2131099861;

    public static int floating_vpn_on_bg_color = 2131099873;

    public static int generic_dialog_bg_color = 2131099876;

    public static int generic_screen_bg_color = 2131099877;

    public static int gray_100 = 2131099878;

    public static int gray_200 = 2131099879;

    public static int gray_300 = 2131099880;

    public static int gray_400 = 2131099881;

    public static int gray_50 = 2131099882;

    public static int gray_500 = 2131099883;

    public static int gray_600 = 2131099884;

    public static int gray_700 = 2131099885;

    public static int gray_900 = 2131099886;

    public static int gray_banner = 2131099887;

    public static int green_200 = 2131099888;

    public static int green_500 = 2131099889;

    public static int green_700 = 2131099890;

    public static int green_800 = 2131099891;

    public static int green_text_color = 2131099892;

    public static int green_valid = 2131099893;

    public static int grey1_color = 2131099894;

    public static int grey_color = 2131099895;

    public static int identity_scan_coach_mark_card_bg = 2131099900;

    public static int light_gray = 2131099905;

    public static int marker_text_color = 2131100340;

    public static int mcafee_brand_red = 2131100505;

    public static int mcafee_icon = 2131100506;

    public static int need_attention_text_color = 2131100563;

    public static int normalTextHintColor = 2131100566;

    public static int oac_dashbaord_card_border = 2131100570;

    public static int oac_dashbaord_card_learnmore_bg = 2131100571;

    public static int oac_dashbaord_time_text_color = 2131100572;

    public static int os_selection_color = 2131100575;

    public static int otp_desc_text_color = 2131100576;

    public static int otp_text_color = 2131100577;

    public static int pale_green = 2131100580;

    public static int pale_pink = 2131100581;

    public static int primaryActionTextColor = 2131100602;

    public static int primaryColor = 2131100603;

    public static int primaryColorDark = 2131100604;

    public static int primaryColorDisabled = 2131100605;

    public static int primaryTextColor = 2131100606;

    public static int primaryTextColorLight = 2131100607;

    public static int primary_btn_text_selector = 2131100608;

    public static int primary_btn_text_selector_black_theme = 2131100609;

    public static int primary_button_tint_color = 2131100610;

    public static int primary_button_tint_color_black_theme = 2131100611;

    public static int primary_red_btn_text_selector = 2131100616;

    public static int progress_loading_bg = 2131100623;

    public static int protect_more_devices_card_bg = 2131100624;

    public static int protection_score_coach_mark_card_bg = 2131100625;

    public static int provided_by_footer_aboutus = 2131100626;

    public static int provided_by_footer_dark = 2131100627;

    public static int provided_by_text_color = 2131100628;

    public static int pscore_blue_200 = 2131100629;

    public static int pscore_blue_500 = 2131100630;

    public static int pscore_blue_800 = 2131100631;

    public static int pscore_gray_300 = 2131100632;

    public static int pscore_gray_500 = 2131100633;

    public static int pscore_gray_700 = 2131100634;

    public static int pscore_gray_900 = 2131100635;

    public static int pscore_green_200 = 2131100636;

    public static int pscore_green_500 = 2131100637;

    public static int pscore_green_700 = 2131100638;

    public static int pscore_green_800 = 2131100639;

    public static int pscore_purple_200 = 2131100640;

    public static int pscore_purple_500 = 2131100641;

    public static int pscore_purple_800 = 2131100642;

    public static int pscore_red_200 = 2131100643;

    public static int pscore_red_500 = 2131100644;

    public static int pscore_red_800 = 2131100645;

    public static int pscore_yellow_200 = 2131100646;

    public static int pscore_yellow_500 = 2131100647;

    public static int pscore_yellow_800 = 2131100648;

    public static int purple_200 = 2131100649;

    public static int purple_500 = 2131100650;

    public static int purple_800 = 2131100652;

    public static int recommended_text_color = 2131100996;

    public static int red_200 = 2131100998;

    public static int red_400 = 2131100999;

    public static int red_500 = 2131101000;

    public static int red_800 = 2131101001;

    public static int red_button_tint_color = 2131101002;

    public static int red_colour = 2131101003;

    public static int red_error = 2131101004;

    public static int safe_browsing_coach_mark_card_bg = 2131101008;

    public static int screen_page_header_text_color = 2131101020;

    public static int scrollbar_normal = 2131101025;

    public static int secondaryTextColor = 2131101026;

    public static int secondaryTextColorLight = 2131101027;

    public static int secondary_btn_text_selector = 2131101028;

    public static int secure_vpn_coachmark_card_bg = 2131101033;

    public static int selected_dot_color = 2131101034;

    public static int service_screen_bg_color = 2131101039;

    public static int service_vpn_new_tag_color = 2131101040;

    public static int service_vpn_new_tag_text_color = 2131101041;

    public static int setting_bg_color = 2131101042;

    public static int setting_div_bg_color = 2131101043;

    public static int soft_black = 2131101046;

    public static int step_button_fill_color = 2131101049;

    public static int success_green = 2131101051;

    public static int system_scan_card_bg = 2131101060;

    public static int text_input_suffix_text_color = 2131101065;

    public static int toolbar_bg_color = 2131101071;

    public static int transparent_color = 2131101075;

    public static int urgent_tag_color = 2131101077;

    public static int vertical_divider_line_color = 2131101081;

    public static int white = 2131101090;

    public static int wifi_scan_coach_mark_card_bg = 2131101091;

    public static int wifi_secure_card_bg = 2131101092;

    public static int windowSplashScreenBackground = 2131101093;

    public static int windowSplashScreenIconBackgroundColor = 2131101094;

    public static int yellow_200 = 2131101095;

    public static int yellow_500 = 2131101096;

    public static int yellow_800 = 2131101097;
  }

  public static final class dimen {
    private dimen() {}

    public static int buttonRadius = 2131165278;

    public static int buttonStrokeWidth = 2131165279;

    public static int catalog_dp_104dp = 2131165284;

    public static int catalog_dp_46dp = 2131165285;

    public static int catalog_dp_54dp = 2131165286;

    public static int catalog_testSize_11sp = 2131165287;

    public static int catalog_testSize_12sp = 2131165288;

    public static int catalog_testSize_14sp = 2131165289;

    public static int catalog_testSize_16sp = 2131165290;

    public static int catalog_testSize_17sp = 2131165291;

    public static int catalog_testSize_18sp = 2131165292;

    public static int catalog_testSize_20sp = 2131165293;

    public static int catalog_testSize_24sp = 2131165294;

    public static int catalog_testSize_26sp = 2131165295;

    public static int common_dp_100dp = 2131165301;

    public static int common_dp_10dp = 2131165302;

    public static int common_dp_11dp = 2131165303;

    public static int common_dp_12dp = 2131165304;

    public static int common_dp_13dp = 2131165305;

    public static int common_dp_14dp = 2131165306;

    public static int common_dp_15dp = 2131165307;

    public static int common_dp_164dp = 2131165308;

    public static int common_dp_165dp = 2131165309;

    public static int common_dp_16dp = 2131165310;

    public static int common_dp_17dp = 2131165311;

    public static int common_dp_180dp = 2131165312;

    public static int common_dp_18dp = 2131165313;

    public static int common_dp_19dp = 2131165314;

    public static int common_dp_200dp = 2131165315;

    public static int common_dp_20dp = 2131165316;

    public static int common_dp_21dp = 2131165317;

    public static int common_dp_22dp = 2131165318;

    public static int common_dp_232dp = 2131165319;

    public static int common_dp_23dp = 2131165320;

    public static int common_dp_246dp = 2131165321;

    public static int common_dp_24dp = 2131165322;

    public static int common_dp_256dp = 2131165323;

    public static int common_dp_25dp = 2131165324;

    public static int common_dp_260dp = 2131165325;

    public static int common_dp_26dp = 2131165326;

    public static int common_dp_27dp = 2131165327;

    public static int common_dp_28dp = 2131165328;

    public static int common_dp_29dp = 2131165329;

    public static int common_dp_2dp = 2131165330;

    public static int common_dp_30dp = 2131165331;

    public static int common_dp_31dp = 2131165332;

    public static int common_dp_32dp = 2131165333;

    public static int common_dp_35dp = 2131165334;

    public static int common_dp_370dp = 2131165335;

    public static int common_dp_37dp = 2131165336;

    public static int common_dp_40dp = 2131165337;

    public static int common_dp_41dp = 2131165338;

    public static int common_dp_42dp = 2131165339;

    public static int common_dp_44dp = 2131165340;

    public static int common_dp_45dp = 2131165341;

    public static int common_dp_4dp = 2131165342;

    public static int common_dp_50dp = 2131165343;

    public static int common_dp_51dp = 2131165344;

    public static int common_dp_54dp = 2131165345;

    public static int common_dp_61dp = 2131165346;

    public static int common_dp_6dp = 2131165347;

    public static int common_dp_72dp = 2131165348;

    public static int common_dp_7dp = 2131165349;

    public static int common_dp_8dp = 2131165350;

    public static int common_dp_99dp = 2131165351;

    public static int common_dp_9dp = 2131165352;

    public static int common_sp_11sp = 2131165353;

    public static int common_sp_12sp = 2131165354;

    public static int common_sp_13sp = 2131165355;

    public static int common_sp_14sp = 2131165356;

    public static int common_sp_16sp = 2131165357;

    public static int common_sp_18sp = 2131165358;

    public static int common_sp_20sp = 2131165359;

    public static int common_sp_24sp = 2131165360;

    public static int common_sp_28sp = 2131165361;

    public static int common_sp_32sp = 2131165362;

    public static int dashboard_backCircle_thickness = 2131165374;

    public static int dashboard_content_margin = 2131165380;

    public static int dashboard_discover_more_image_padding_top = 2131165381;

    public static int dashboard_discover_more_pager_padding_top = 2131165382;

    public static int dashboard_discover_more_text_padding_top = 2131165383;

    public static int dashboard_outCircle_thickness = 2131165384;

    public static int dashboard_padding_bottom_12dp = 2131165385;

    public static int dashboard_padding_bottom_20dp = 2131165386;

    public static int dashboard_padding_bottom_offset_3dp = 2131165387;

    public static int dashboard_padding_dp_100dp = 2131165388;

    public static int dashboard_padding_dp_105dp = 2131165389;

    public static int dashboard_padding_dp_106dp = 2131165390;

    public static int dashboard_padding_dp_10dp = 2131165391;

    public static int dashboard_padding_dp_110dp = 2131165392;

    public static int dashboard_padding_dp_12dp = 2131165393;

    public static int dashboard_padding_dp_134dp = 2131165394;

    public static int dashboard_padding_dp_13dp = 2131165395;

    public static int dashboard_padding_dp_14dp = 2131165396;

    public static int dashboard_padding_dp_153dp = 2131165397;

    public static int dashboard_padding_dp_154dp = 2131165398;

    public static int dashboard_padding_dp_15dp = 2131165399;

    public static int dashboard_padding_dp_16dp = 2131165400;

    public static int dashboard_padding_dp_18dp = 2131165401;

    public static int dashboard_padding_dp_202dp = 2131165402;

    public static int dashboard_padding_dp_20dp = 2131165403;

    public static int dashboard_padding_dp_216dp = 2131165404;

    public static int dashboard_padding_dp_21dp = 2131165405;

    public static int dashboard_padding_dp_229dp = 2131165406;

    public static int dashboard_padding_dp_22dp = 2131165407;

    public static int dashboard_padding_dp_249dp = 2131165408;

    public static int dashboard_padding_dp_24dp = 2131165409;

    public static int dashboard_padding_dp_26dp = 2131165410;

    public static int dashboard_padding_dp_27dp = 2131165411;

    public static int dashboard_padding_dp_284dp = 2131165412;

    public static int dashboard_padding_dp_285dp = 2131165413;

    public static int dashboard_padding_dp_28dp = 2131165414;

    public static int dashboard_padding_dp_2dp = 2131165415;

    public static int dashboard_padding_dp_30dp = 2131165416;

    public static int dashboard_padding_dp_32dp = 2131165417;

    public static int dashboard_padding_dp_34dp = 2131165418;

    public static int dashboard_padding_dp_36dp = 2131165419;

    public static int dashboard_padding_dp_393dp = 2131165420;

    public static int dashboard_padding_dp_3dp = 2131165421;

    public static int dashboard_padding_dp_40dp = 2131165422;

    public static int dashboard_padding_dp_44dp = 2131165423;

    public static int dashboard_padding_dp_46dp = 2131165424;

    public static int dashboard_padding_dp_47dp = 2131165425;

    public static int dashboard_padding_dp_4dp = 2131165426;

    public static int dashboard_padding_dp_50dp = 2131165427;

    public static int dashboard_padding_dp_52dp = 2131165428;

    public static int dashboard_padding_dp_55dp = 2131165429;

    public static int dashboard_padding_dp_5dp = 2131165430;

    public static int dashboard_padding_dp_60dp = 2131165431;

    public static int dashboard_padding_dp_66dp = 2131165432;

    public static int dashboard_padding_dp_6dp = 2131165433;

    public static int dashboard_padding_dp_70dp = 2131165434;

    public static int dashboard_padding_dp_72dp = 2131165435;

    public static int dashboard_padding_dp_73dp = 2131165436;

    public static int dashboard_padding_dp_7dp = 2131165437;

    public static int dashboard_padding_dp_80dp = 2131165438;

    public static int dashboard_padding_dp_88dp = 2131165439;

    public static int dashboard_padding_dp_89dp = 2131165440;

    public static int dashboard_padding_dp_8dp = 2131165441;

    public static int dashboard_padding_dp_9dp = 2131165442;

    public static int dashboard_padding_top_0dp = 2131165443;

    public static int dashboard_padding_top_16dp = 2131165444;

    public static int dashboard_padding_top_offset_4dp = 2131165445;

    public static int dashboard_pager_text_height = 2131165446;

    public static int dashboard_subscription_padding_6dp = 2131165447;

    public static int dashboard_textSize_10sp = 2131165448;

    public static int dashboard_textSize_11sp = 2131165449;

    public static int dashboard_textSize_11sp_protect = 2131165450;

    public static int dashboard_textSize_12sp = 2131165451;

    public static int dashboard_textSize_12sp_protect = 2131165452;

    public static int dashboard_textSize_13sp = 2131165453;

    public static int dashboard_textSize_14sp = 2131165454;

    public static int dashboard_textSize_14sp_discover_details = 2131165455;

    public static int dashboard_textSize_14sp_protect = 2131165456;

    public static int dashboard_textSize_15sp = 2131165457;

    public static int dashboard_textSize_16sp = 2131165458;

    public static int dashboard_textSize_18sp = 2131165459;

    public static int dashboard_textSize_20sp = 2131165460;

    public static int dashboard_textSize_22sp = 2131165461;

    public static int dashboard_textSize_24sp = 2131165462;

    public static int dashboard_textSize_26sp = 2131165463;

    public static int dashboard_textSize_27sp = 2131165464;

    public static int dashboard_textSize_28sp = 2131165465;

    public static int dashboard_textSize_29sp = 2131165466;

    public static int dashboard_textSize_30sp = 2131165467;

    public static int dashboard_textSize_32sp = 2131165468;

    public static int dashboard_textSize_8sp = 2131165469;

    public static int dashboard_textSize_Quick_12sp = 2131165470;

    public static int dashboard_textSize_Quick_13sp = 2131165471;

    public static int dashboard_textSize_Quick_14sp = 2131165472;

    public static int default_screen_margin = 2131165479;

    public static int default_screen_padding = 2131165480;

    public static int dimen_0_5dp = 2131165530;

    public static int dimen_0dp = 2131165531;

    public static int dimen_100dp = 2131165532;

    public static int dimen_101dp = 2131165533;

    public static int dimen_102dp = 2131165534;

    public static int dimen_103dp = 2131165535;

    public static int dimen_104dp = 2131165536;

    public static int dimen_105dp = 2131165537;

    public static int dimen_106dp = 2131165538;

    public static int dimen_107dp = 2131165539;

    public static int dimen_108dp = 2131165540;

    public static int dimen_109dp = 2131165541;

    public static int dimen_10dp = 2131165542;

    public static int dimen_110dp = 2131165543;

    public static int dimen_111dp = 2131165544;

    public static int dimen_112dp = 2131165545;

    public static int dimen_113dp = 2131165546;

    public static int dimen_114dp = 2131165547;

    public static int dimen_115dp = 2131165548;

    public static int dimen_116dp = 2131165549;

    public static int dimen_117dp = 2131165550;

    public static int dimen_118dp = 2131165551;

    public static int dimen_119dp = 2131165552;

    public static int dimen_11dp = 2131165553;

    public static int dimen_120dp = 2131165554;

    public static int dimen_121dp = 2131165555;

    public static int dimen_122dp = 2131165556;

    public static int dimen_123dp = 2131165557;

    public static int dimen_124dp = 2131165558;

    public static int dimen_125dp = 2131165559;

    public static int dimen_126dp = 2131165560;

    public static int dimen_127dp = 2131165561;

    public static int dimen_128dp = 2131165562;

    public static int dimen_129dp = 2131165563;

    public static int dimen_12dp = 2131165564;

    public static int dimen_130dp = 2131165565;

    public static int dimen_131dp = 2131165566;

    public static int dimen_132dp = 2131165567;

    public static int dimen_133dp = 2131165568;

    public static int dimen_134dp = 2131165569;

    public static int dimen_135dp = 2131165570;

    public static int dimen_136dp = 2131165571;

    public static int dimen_137dp = 2131165572;

    public static int dimen_138dp = 2131165573;

    public static int dimen_139dp = 2131165574;

    public static int dimen_13dp = 2131165575;

    public static int dimen_140dp = 2131165576;

    public static int dimen_141dp = 2131165577;

    public static int dimen_142dp = 2131165578;

    public static int dimen_143dp = 2131165579;

    public static int dimen_144dp = 2131165580;

    public static int dimen_145dp = 2131165581;

    public static int dimen_146dp = 2131165582;

    public static int dimen_147dp = 2131165583;

    public static int dimen_148dp = 2131165584;

    public static int dimen_149dp = 2131165585;

    public static int dimen_14dp = 2131165586;

    public static int dimen_150dp = 2131165587;

    public static int dimen_151dp = 2131165588;

    public static int dimen_152dp = 2131165589;

    public static int dimen_153dp = 2131165590;

    public static int dimen_154dp = 2131165591;

    public static int dimen_155dp = 2131165592;

    public static int dimen_156dp = 2131165593;

    public static int dimen_157dp = 2131165594;

    public static int dimen_158dp = 2131165595;

    public static int dimen_159dp = 2131165596;

    public static int dimen_15dp = 2131165597;

    public static int dimen_160dp = 2131165598;

    public static int dimen_161dp = 2131165599;

    public static int dimen_162dp = 2131165600;

    public static int dimen_163dp = 2131165601;

    public static int dimen_164dp = 2131165602;

    public static int dimen_165dp = 2131165603;

    public static int dimen_166dp = 2131165604;

    public static int dimen_167dp = 2131165605;

    public static int dimen_168dp = 2131165606;

    public static int dimen_169dp = 2131165607;

    public static int dimen_16dp = 2131165608;

    public static int dimen_170dp = 2131165609;

    public static int dimen_171dp = 2131165610;

    public static int dimen_172dp = 2131165611;

    public static int dimen_173dp = 2131165612;

    public static int dimen_174dp = 2131165613;

    public static int dimen_175dp = 2131165614;

    public static int dimen_176dp = 2131165615;

    public static int dimen_177dp = 2131165616;

    public static int dimen_178dp = 2131165617;

    public static int dimen_179dp = 2131165618;

    public static int dimen_17dp = 2131165619;

    public static int dimen_180dp = 2131165620;

    public static int dimen_181dp = 2131165621;

    public static int dimen_182dp = 2131165622;

    public static int dimen_183dp = 2131165623;

    public static int dimen_184dp = 2131165624;

    public static int dimen_185dp = 2131165625;

    public static int dimen_186dp = 2131165626;

    public static int dimen_187dp = 2131165627;

    public static int dimen_188dp = 2131165628;

    public static int dimen_189dp = 2131165629;

    public static int dimen_18dp = 2131165630;

    public static int dimen_190dp = 2131165631;

    public static int dimen_191dp = 2131165632;

    public static int dimen_192dp = 2131165633;

    public static int dimen_193dp = 2131165634;

    public static int dimen_194dp = 2131165635;

    public static int dimen_195dp = 2131165636;

    public static int dimen_196dp = 2131165637;

    public static int dimen_197dp = 2131165638;

    public static int dimen_198dp = 2131165639;

    public static int dimen_199dp = 2131165640;

    public static int dimen_19dp = 2131165641;

    public static int dimen_1dp = 2131165642;

    public static int dimen_200dp = 2131165643;

    public static int dimen_206dp = 2131165644;

    public static int dimen_20dp = 2131165645;

    public static int dimen_213dp = 2131165646;

    public static int dimen_21dp = 2131165647;

    public static int dimen_221dp = 2131165648;

    public static int dimen_22dp = 2131165649;

    public static int dimen_232dp = 2131165650;

    public static int dimen_233dp = 2131165651;

    public static int dimen_23dp = 2131165652;

    public static int dimen_246dp = 2131165653;

    public static int dimen_24dp = 2131165654;

    public static int dimen_251dp = 2131165655;

    public static int dimen_256dp = 2131165656;

    public static int dimen_25dp = 2131165657;

    public static int dimen_260dp = 2131165658;

    public static int dimen_26dp = 2131165659;

    public static int dimen_27dp = 2131165660;

    public static int dimen_280dp = 2131165661;

    public static int dimen_283dp = 2131165662;

    public static int dimen_285dp = 2131165663;

    public static int dimen_28dp = 2131165664;

    public static int dimen_295dp = 2131165665;

    public static int dimen_298dp = 2131165666;

    public static int dimen_29dp = 2131165667;

    public static int dimen_2dp = 2131165668;

    public static int dimen_300dp = 2131165669;

    public static int dimen_30dp = 2131165670;

    public static int dimen_312dp = 2131165671;

    public static int dimen_315dp = 2131165672;

    public static int dimen_31dp = 2131165673;

    public static int dimen_320dp = 2131165674;

    public static int dimen_328dp = 2131165675;

    public static int dimen_32dp = 2131165676;

    public static int dimen_331dp = 2131165677;

    public static int dimen_33dp = 2131165678;

    public static int dimen_34dp = 2131165679;

    public static int dimen_35dp = 2131165680;

    public static int dimen_36dp = 2131165681;

    public static int dimen_370dp = 2131165682;

    public static int dimen_37dp = 2131165683;

    public static int dimen_38dp = 2131165684;

    public static int dimen_39dp = 2131165685;

    public static int dimen_3dp = 2131165686;

    public static int dimen_400dp = 2131165687;

    public static int dimen_403dp = 2131165688;

    public static int dimen_40dp = 2131165689;

    public static int dimen_40dp_negative = 2131165690;

    public static int dimen_41dp = 2131165691;

    public static int dimen_420dp = 2131165692;

    public static int dimen_42dp = 2131165693;

    public static int dimen_43dp = 2131165694;

    public static int dimen_44dp = 2131165695;

    public static int dimen_45dp = 2131165696;

    public static int dimen_46dp = 2131165697;

    public static int dimen_47dp = 2131165698;

    public static int dimen_480dp = 2131165699;

    public static int dimen_48dp = 2131165700;

    public static int dimen_490dp = 2131165701;

    public static int dimen_49dp = 2131165702;

    public static int dimen_4dp = 2131165703;

    public static int dimen_50dp = 2131165704;

    public static int dimen_51dp = 2131165705;

    public static int dimen_52dp = 2131165706;

    public static int dimen_53dp = 2131165707;

    public static int dimen_54dp = 2131165708;

    public static int dimen_55dp = 2131165709;

    public static int dimen_56dp = 2131165710;

    public static int dimen_57dp = 2131165711;

    public static int dimen_58dp = 2131165712;

    public static int dimen_59dp = 2131165713;

    public static int dimen_5dp = 2131165714;

    public static int dimen_60dp = 2131165715;

    public static int dimen_61dp = 2131165716;

    public static int dimen_62dp = 2131165717;

    public static int dimen_63dp = 2131165718;

    public static int dimen_64dp = 2131165719;

    public static int dimen_65dp = 2131165720;

    public static int dimen_66dp = 2131165721;

    public static int dimen_67dp = 2131165722;

    public static int dimen_68dp = 2131165723;

    public static int dimen_69dp = 2131165724;

    public static int dimen_6dp = 2131165725;

    public static int dimen_70dp = 2131165726;

    public static int dimen_71dp = 2131165727;

    public static int dimen_72dp = 2131165728;

    public static int dimen_73dp = 2131165729;

    public static int dimen_74dp = 2131165730;

    public static int dimen_75dp = 2131165731;

    public static int dimen_76dp = 2131165732;

    public static int dimen_77dp = 2131165733;

    public static int dimen_78dp = 2131165734;

    public static int dimen_79dp = 2131165735;

    public static int dimen_7dp = 2131165736;

    public static int dimen_80dp = 2131165737;

    public static int dimen_81dp = 2131165738;

    public static int dimen_82dp = 2131165739;

    public static int dimen_83dp = 2131165740;

    public static int dimen_84dp = 2131165741;

    public static int dimen_85dp = 2131165742;

    public static int dimen_86dp = 2131165743;

    public static int dimen_87dp = 2131165744;

    public static int dimen_88dp = 2131165745;

    public static int dimen_89dp = 2131165746;

    public static int dimen_8dp = 2131165747;

    public static int dimen_90dp = 2131165748;

    public static int dimen_91dp = 2131165749;

    public static int dimen_92dp = 2131165750;

    public static int dimen_93dp = 2131165751;

    public static int dimen_94dp = 2131165752;

    public static int dimen_95dp = 2131165753;

    public static int dimen_96dp = 2131165754;

    public static int dimen_97dp = 2131165755;

    public static int dimen_98dp = 2131165756;

    public static int dimen_99dp = 2131165757;

    public static int dimen_9dp = 2131165758;

    public static int iv_image_size = 2131165798;

    public static int negative_dp_5 = 2131166426;

    public static int negative_dp_9_5 = 2131166427;

    public static int staggered_width_200 = 2131166512;

    public static int textSize_0sp = 2131166521;

    public static int textSize_10sp = 2131166522;

    public static int textSize_11sp = 2131166523;

    public static int textSize_12sp = 2131166524;

    public static int textSize_13sp = 2131166525;

    public static int textSize_14sp = 2131166526;

    public static int textSize_15sp = 2131166527;

    public static int textSize_16sp = 2131166528;

    public static int textSize_17sp = 2131166529;

    public static int textSize_18sp = 2131166530;

    public static int textSize_19sp = 2131166531;

    public static int textSize_1sp = 2131166532;

    public static int textSize_20sp = 2131166533;

    public static int textSize_21sp = 2131166534;

    public static int textSize_22sp = 2131166535;

    public static int textSize_23sp = 2131166536;

    public static int textSize_24sp = 2131166537;

    public static int textSize_25sp = 2131166538;

    public static int textSize_26sp = 2131166539;

    public static int textSize_27sp = 2131166540;

    public static int textSize_28sp = 2131166541;

    public static int textSize_29sp = 2131166542;

    public static int textSize_2sp = 2131166543;

    public static int textSize_30sp = 2131166544;

    public static int textSize_31sp = 2131166545;

    public static int textSize_32sp = 2131166546;

    public static int textSize_33sp = 2131166547;

    public static int textSize_34sp = 2131166548;

    public static int textSize_35sp = 2131166549;

    public static int textSize_36sp = 2131166550;

    public static int textSize_37sp = 2131166551;

    public static int textSize_38sp = 2131166552;

    public static int textSize_39sp = 2131166553;

    public static int textSize_3sp = 2131166554;

    public static int textSize_40sp = 2131166555;

    public static int textSize_41sp = 2131166556;

    public static int textSize_42sp = 2131166557;

    public static int textSize_43sp = 2131166558;

    public static int textSize_44sp = 2131166559;

    public static int textSize_4sp = 2131166560;

    public static int textSize_5sp = 2131166561;

    public static int textSize_6sp = 2131166562;

    public static int textSize_7sp = 2131166563;

    public static int textSize_8sp = 2131166564;

    public static int textSize_9sp = 2131166565;

    public static int toolbar_padding_bottom = 2131166584;

    public static int toolbar_padding_top = 2131166585;

    public static int toolbar_text_size = 2131166586;

    public static int transactions_textSize_14sp = 2131166595;

    public static int transactions_textSize_15sp = 2131166596;

    public static int transactions_textSize_16sp = 2131166597;

    public static int vpn_error_img_height = 2131166608;

    public static int vpn_error_img_width = 2131166609;
  }

  public static final class drawable {
    private drawable() {}

    public static int account = 2131230958;

    public static int add_device_icon = 2131230965;

    public static int alert_icon_red = 2131230966;

    public static int auto_update_three_dots = 2131230968;

    public static int background_border_more_info_card = 2131230971;

    public static int background_selected_bg = 2131230972;

    public static int background_unselected_bg = 2131230973;

    public static int benefits_banner = 2131230974;

    public static int bg_button_primary = 2131230975;

    public static int bg_edit_text = 2131230976;

    public static int bg_rounded_blue = 2131230977;

    public static int bg_rounded_gray = 2131230978;

    public static int bg_rounded_green = 2131230979;

    public static int bg_rounded_grey = 2131230980;

    public static int bg_rounded_white = 2131230981;

    public static int blue_circle_rounded_corner = 2131230986;

    public static int blue_circular_progress_bar = 2131230987;

    public static int blue_dot_notification = 2131230988;

    public static int border_style = 2131230989;

    public static int bottom_sheet_rounded_style = 2131230990;

    public static int box_price_bg = 2131230991;

    public static int button_border_color = 2131231010;

    public static int card_arrow_forward = 2131231011;

    public static int card_next_arrow = 2131231012;

    public static int caution_icon = 2131231013;

    public static int champion_trophy_no_action_cards = 2131231015;

    public static int check_filled = 2131231016;

    public static int chevron = 2131231019;

    public static int circle = 2131231020;

    public static int circle_2 = 2131231021;

    public static int circle_black = 2131231024;

    public static int circle_checkbox_selector = 2131231025;

    public static int circle_dot = 2131231026;

    public static int circle_grey = 2131231027;

    public static int circle_prog = 2131231028;

    public static int circle_radio_button_selected = 2131231029;

    public static int circle_red = 2131231030;

    public static int circle_shape = 2131231031;

    public static int close = 2131231032;

    public static int coachmark_blue_background = 2131231033;

    public static int coachmark_blue_button_bgd = 2131231034;

    public static int coachmark_button_bg = 2131231035;

    public static int coachmark_need_attention_bg = 2131231036;

    public static int compare_plan_selected_bottom_bg = 2131231056;

    public static int compare_plan_selected_top_bg = 2131231057;

    public static int country_code_selector = 2131231058;

    public static int custom_box = 2131231059;

    public static int custom_box_selected = 2131231060;

    public static int custom_snackbar_green = 2131231061;

    public static int custom_snackbar_red = 2131231062;

    public static int default_dot = 2131231063;

    public static int desktop = 2131231069;

    public static int device_unknown = 2131231070;

    public static int dialog_bg = 2131231071;

    public static int dropbox = 2131231077;

    public static int dws_email_banner = 2131231078;

    public static int edit_text_background = 2131231079;

    public static int edit_text_background_error = 2131231080;

    public static int edit_text_background_highlight = 2131231081;

    public static int edit_text_border_style = 2131231082;

    public static int edit_text_custom_border = 2131231083;

    public static int edittext_disabled_background = 2131231085;

    public static int edittext_enabled_background = 2131231086;

    public static int ellipse_623 = 2131231087;

    public static int email_layout_rounded_corner = 2131231088;

    public static int email_selected_bg = 2131231089;

    public static int error_box_corner = 2131231090;

    public static int error_icon = 2131231091;

    public static int error_snackbar_bg = 2131231092;

    public static int error_yellow_corner = 2131231093;

    public static int financial_transaction_monitoring_setting_icon = 2131231096;

    public static int google_play_store = 2131231349;

    public static int green_box_corner = 2131231352;

    public static int handle = 2131231354;

    public static int header_background_rectangle = 2131231355;

    public static int hero_card_alert_background = 2131231356;

    public static int hero_card_background = 2131231357;

    public static int hint_text_selector = 2131231358;

    public static int ic_002_illo = 2131231360;

    public static int ic_010_1llo = 2131231361;

    public static int ic_040_illo = 2131231362;

    public static int ic__dot = 2131231364;

    public static int ic_about_info_ftm = 2131231365;

    public static int ic_aboutus_bottom_logo = 2131231366;

    public static int ic_account_arrow_forward = 2131231368;

    public static int ic_account_asset = 2131231369;

    public static int ic_account_cash = 2131231370;

    public static int ic_account_circle = 2131231371;

    public static int ic_account_success = 2131231372;

    public static int ic_account_success_logo_icon = 2131231373;

    public static int ic_accounts_dwm_icon = 2131231374;

    public static int ic_action_done = 2131231375;

    public static int ic_activate_success = 2131231377;

    public static int ic_ad_ir_bg = 2131231378;

    public static int ic_ad_ir_mob = 2131231379;

    public static int ic_add = 2131231380;

    public static int ic_add_breaches_email_verification_banner = 2131231381;

    public static int ic_add_button = 2131231382;

    public static int ic_add_device_importent_banner = 2131231383;

    public static int ic_add_device_recommended_banner = 2131231384;

    public static int ic_add_devices = 2131231385;

    public static int ic_add_devices_icon = 2131231386;

    public static int ic_add_email = 2131231387;

    public static int ic_add_email_option_icon = 2131231388;

    public static int ic_add_sign = 2131231389;

    public static int ic_address_brech_date_icon = 2131231390;

    public static int ic_address_broker_site_icon = 2131231391;

    public static int ic_address_risk_count_icon = 2131231392;

    public static int ic_addressed_breach_step_icon = 2131231393;

    public static int ic_age_risk_count_icon = 2131231394;

    public static int ic_alert = 2131231395;

    public static int ic_allow_in_settings = 2131231396;

    public static int ic_american_express_1_1 = 2131231397;

    public static int ic_animation = 2131231398;

    public static int ic_anti_theft = 2131231399;

    public static int ic_anti_virus_scan_learn_more = 2131231400;

    public static int ic_antivirus = 2131231401;

    public static int ic_antivirus_ext1 = 2131231402;

    public static int ic_app_category_filter = 2131231403;

    public static int ic_app_icon = 2131231404;

    public static int ic_app_level_protection_rounded = 2131231405;

    public static int ic_app_placeholder = 2131231406;

    public static int ic_app_vsm_scan = 2131231407;

    public static int ic_apps_icon = 2131231408;

    public static int ic_arrow_back = 2131231409;

    public static int ic_arrow_black = 2131231411;

    public static int ic_arrow_down = 2131231412;

    public static int ic_arrow_forward = 2131231413;

    public static int ic_arrow_next = 2131231414;

    public static int ic_arrow_right = 2131231415;

    public static int ic_arrow_up_collapse = 2131231416;

    public static int ic_arrow_up_expand = 2131231417;

    public static int ic_assets_filter_icon = 2131231418;

    public static int ic_auth_bug_fixes = 2131231419;

    public static int ic_auto_connect_error = 2131231420;

    public static int ic_auto_connect_success = 2131231421;

    public static int ic_automatic_updates = 2131231422;

    public static int ic_automative_category_icon = 2131231423;

    public static int ic_automative_category_suspicious_icon = 2131231424;

    public static int ic_av_scan_learn_more_icon = 2131231425;

    public static int ic_av_schedule_scan_setting_icon = 2131231426;

    public static int ic_badgeaccountcash = 2131231429;

    public static int ic_badgeaccountcredit = 2131231430;

    public static int ic_badgeaccountinvestments = 2131231431;

    public static int ic_badgeaccountloans = 2131231432;

    public static int ic_badgeidentityrestoration = 2131231433;

    public static int ic_badgesafe = 2131231434;

    public static int ic_bank_account_number_icon_dwm = 2131231435;

    public static int ic_bank_shop_private_icon = 2131231436;

    public static int ic_banking_protect_icon = 2131231437;

    public static int ic_banner_unlock_all_features = 2131231439;

    public static int ic_battery_permission_back_arrow = 2131231440;

    public static int ic_battery_permission_granted_illustration = 2131231441;

    public static int ic_battery_permission_granted_indicator = 2131231442;

    public static int ic_battery_permission_illustration = 2131231443;

    public static int ic_battery_permission_retry_illustration = 2131231444;

    public static int ic_black_cross = 2131231445;

    public static int ic_blocked_favicon = 2131231446;

    public static int ic_blue_circle = 2131231447;

    public static int ic_blue_wifi_search = 2131231448;

    public static int ic_bottom_sheet_divider = 2131231452;

    public static int ic_bottom_sheet_divider_grey = 2131231453;

    public static int ic_breach_app_icon = 2131231454;

    public static int ic_breach_change_pwd_icon = 2131231455;

    public static int ic_breach_error_icon = 2131231456;

    public static int ic_breach_resolve_success_icon = 2131231457;

    public static int ic_browser_site = 2131231458;

    public static int ic_bullet_icon = 2131231459;

    public static int ic_bump_out = 2131231460;

    public static int ic_business_category_icon = 2131231461;

    public static int ic_business_category_suspicious_icon = 2131231462;

    public static int ic_card_right_arrow = 2131231469;

    public static int ic_card_right_arrow_icon = 2131231470;

    public static int ic_cash_filter = 2131231471;

    public static int ic_caution = 2131231472;

    public static int ic_caution_solid = 2131231473;

    public static int ic_caution_tag = 2131231474;

    public static int ic_celebrate_score = 2131231475;

    public static int ic_change_pwd_more_help_icon = 2131231476;

    public static int ic_check = 2131231477;

    public static int ic_check_filled = 2131231479;

    public static int ic_check_mark = 2131231481;

    public static int ic_checkmark_circle_solid = 2131231482;

    public static int ic_checkmark_ftm_toast_icon = 2131231483;

    public static int ic_checkmarkcircle = 2131231484;

    public static int ic_chevron_left = 2131231485;

    public static int ic_chevron_right = 2131231486;

    public static int ic_child_add = 2131231487;

    public static int ic_close = 2131231491;

    public static int ic_close_button = 2131231492;

    public static int ic_close_gray = 2131231493;

    public static int ic_cm_score_empty = 2131231494;

    public static int ic_cm_score_excellent = 2131231495;

    public static int ic_cm_score_excellent_perfect = 2131231496;

    public static int ic_cm_score_fair = 2131231497;

    public static int ic_cm_score_good = 2131231498;

    public static int ic_cm_score_poor = 2131231499;

    public static int ic_cm_score_very_poor = 2131231500;

    public static int ic_cm_score_very_poor_base = 2131231501;

    public static int ic_coach_mark_close = 2131231502;

    public static int ic_coach_mark_lock = 2131231503;

    public static int ic_coachmark_lid0 = 2131231504;

    public static int ic_coachmark_lid1 = 2131231505;

    public static int ic_coachmark_lid2 = 2131231506;

    public static int ic_coachmark_lid3 = 2131231507;

    public static int ic_coachmark_lid4 = 2131231508;

    public static int ic_confirmation = 2131231509;

    public static int ic_connect_new = 2131231510;

    public static int ic_contact_support = 2131231511;

    public static int ic_credit_card_dwm_icon = 2131231512;

    public static int ic_credit_card_icon_dwm = 2131231513;

    public static int ic_credit_freeze_faq = 2131231514;

    public static int ic_credit_lock_off_switch = 2131231515;

    public static int ic_credit_lock_on_switch = 2131231516;

    public static int ic_credit_monitoring = 2131231517;

    public static int ic_credit_monitoring_settings = 2131231518;

    public static int ic_credit_monitoring_whats_new_icon = 2131231519;

    public static int ic_credit_report_accounts = 2131231520;

    public static int ic_credit_score_thumb_icon = 2131231521;

    public static int ic_credit_score_thumb_icon_dark_green = 2131231522;

    public static int ic_credit_score_thumb_icon_orange = 2131231523;

    public static int ic_credit_score_thumb_icon_red = 2131231524;

    public static int ic_credit_score_thumb_icon_yellow = 2131231525;

    public static int ic_creditmonitoring = 2131231526;

    public static int ic_custom_toast_message_icon = 2131231527;

    public static int ic_custom_vpn_icon = 2131231528;

    public static int ic_darkweb_scan = 2131231529;

    public static int ic_dashboard_card_icon = 2131231530;

    public static int ic_dashboard_more_icon = 2131231531;

    public static int ic_data_counter = 2131231532;

    public static int ic_data_counter_progress_blue = 2131231533;

    public static int ic_data_counter_progress_red = 2131231534;

    public static int ic_data_counter_zero = 2131231535;

    public static int ic_date_calendar = 2131231536;

    public static int ic_date_picker = 2131231537;

    public static int ic_delete = 2131231538;

    public static int ic_delete_bank_account_icon = 2131231539;

    public static int ic_delete_bank_account_menu_icon = 2131231540;

    public static int ic_delete_bin_red = 2131231541;

    public static int ic_delete_bin_white = 2131231542;

    public static int ic_delete_email_red_icon = 2131231543;

    public static int ic_delete_forever = 2131231544;

    public static int ic_dev_sec = 2131231545;

    public static int ic_device_admin_image = 2131231546;

    public static int ic_device_edit_icon = 2131231547;

    public static int ic_dialog_close = 2131231548;

    public static int ic_did_right_image = 2131231549;

    public static int ic_disable = 2131231550;

    public static int ic_disable_email = 2131231551;

    public static int ic_disabled_toggle = 2131231552;

    public static int ic_disconnect_suggest_wifi_icon = 2131231553;

    public static int ic_disconnect_wifi = 2131231554;

    public static int ic_disconnect_wifi_scussess = 2131231555;

    public static int ic_discover_card_logo = 2131231556;

    public static int ic_discover_card_logo_1 = 2131231557;

    public static int ic_diving_score_icons = 2131231558;

    public static int ic_dl = 2131231559;

    public static int ic_dl_dwm_icon = 2131231560;

    public static int ic_dob_broker_site_icon = 2131231561;

    public static int ic_dob_editor = 2131231562;

    public static int ic_dob_icon_dwm = 2131231563;

    public static int ic_down = 2131231564;

    public static int ic_down_arrow = 2131231565;

    public static int ic_dwm = 2131231566;

    public static int ic_dwm_bank_account_breach_group_icon = 2131231567;

    public static int ic_dwm_credit_card_breach_group_icon = 2131231568;

    public static int ic_dwm_dl_breach_group_icon = 2131231569;

    public static int ic_dwm_dob = 2131231570;

    public static int ic_dwm_dob_resolved_item_icon = 2131231571;

    public static int ic_dwm_email = 2131231572;

    public static int ic_dwm_email_breach_group_icon = 2131231573;

    public static int ic_dwm_explore_new_features = 2131231574;

    public static int ic_dwm_health_id = 2131231575;

    public static int ic_dwm_health_id_resolved_item_icon = 2131231576;

    public static int ic_dwm_intro = 2131231577;

    public static int ic_dwm_national_id_resolved_item_icon = 2131231578;

    public static int ic_dwm_passport_breach_group_icon = 2131231579;

    public static int ic_dwm_phone_breach_group_icon = 2131231580;

    public static int ic_dwm_ssn_breach_group_icon = 2131231581;

    public static int ic_dwm_taxid_breach_group_icon = 2131231582;

    public static int ic_dwm_username_resolved_item_icon = 2131231583;

    public static int ic_dws_intro_icon = 2131231584;

    public static int ic_edit_filters = 2131231585;

    public static int ic_edit_grey = 2131231586;

    public static int ic_edit_outline = 2131231587;

    public static int ic_educate_disconnect_wifi_icon = 2131231588;

    public static int ic_educational_category_icon = 2131231589;

    public static int ic_educational_category_suspicious_icon = 2131231590;

    public static int ic_ellipse_224 = 2131231591;

    public static int ic_ellipse_739 = 2131231592;

    public static int ic_ellipse_blue = 2131231593;

    public static int ic_ellipse_blue_small = 2131231594;

    public static int ic_ellipse_gray = 2131231595;

    public static int ic_ellipse_green = 2131231596;

    public static int ic_ellipse_red = 2131231597;

    public static int ic_ellipse_yellow = 2131231598;

    public static int ic_email = 2131231599;

    public static int ic_email_address_risk_count_icon = 2131231600;

    public static int ic_email_breach_help = 2131231601;

    public static int ic_email_broker_site_icon = 2131231602;

    public static int ic_email_success = 2131231603;

    public static int ic_email_verification_breaches_icon = 2131231604;

    public static int ic_email_verified_error_icon = 2131231605;

    public static int ic_enable = 2131231606;

    public static int ic_enable_email = 2131231607;

    public static int ic_entertainment_category_icon = 2131231608;

    public static int ic_entertainment_category_suspicious_icon = 2131231609;

    public static int ic_equifax = 2131231610;

    public static int ic_equifax_circle = 2131231611;

    public static int ic_equifax_tab = 2131231612;

    public static int ic_error = 2131231613;

    public static int ic_error_info_icon = 2131231614;

    public static int ic_error_outline_rounded = 2131231615;

    public static int ic_excellent = 2131231616;

    public static int ic_expand_arrow_up = 2131231617;

    public static int ic_experian = 2131231618;

    public static int ic_experian_tab = 2131231619;

    public static int ic_expired = 2131231620;

    public static int ic_explore_new_features_card = 2131231621;

    public static int ic_explore_new_features_img = 2131231622;

    public static int ic_external_link = 2131231623;

    public static int ic_external_link_outline = 2131231624;

    public static int ic_facebook = 2131231625;

    public static int ic_failure_red = 2131231626;

    public static int ic_failure_red_ext1 = 2131231627;

    public static int ic_fair = 2131231628;

    public static int ic_family_info_risk_count_icon = 2131231629;

    public static int ic_faq_item_down_arrow = 2131231630;

    public static int ic_faq_item_up_arrow = 2131231631;

    public static int ic_fbankicon = 2131231632;

    public static int ic_feature_anti_virus = 2131231633;

    public static int ic_feature_identity_protection = 2131231634;

    public static int ic_feature_safe_browsing = 2131231635;

    public static int ic_feature_secure_vpn = 2131231636;

    public static int ic_feature_value_av = 2131231637;

    public static int ic_feature_value_dws = 2131231638;

    public static int ic_feature_value_sb = 2131231639;

    public static int ic_feature_value_vpn = 2131231640;

    public static int ic_feedback_icon = 2131231641;

    public static int ic_feedback_nautral_icon = 2131231642;

    public static int ic_feedback_negative_icon = 2131231643;

    public static int ic_feedback_negative_selected_icon = 2131231644;

    public static int ic_feedback_negative_unselected_icon = 2131231645;

    public static int ic_feedback_neutral_selected_icon = 2131231646;

    public static int ic_feedback_neutral_unselected_icon = 2131231647;

    public static int ic_feedback_positive_icon = 2131231648;

    public static int ic_feedback_positive_selected_icon = 2131231649;

    public static int ic_feedback_positive_unselected_icon = 2131231650;

    public static int ic_filter = 2131231651;

    public static int ic_filter_close_icon = 2131231652;

    public static int ic_filters_radio_selected = 2131231653;

    public static int ic_fingerprint_green = 2131231654;

    public static int ic_fingerprint_pink = 2131231655;

    public static int ic_firstlast_name_risk_count = 2131231656;

    public static int ic_floating_vpn_offic_floating_vpn_off = 2131231657;

    public static int ic_floating_vpn_offic_floating_vpn_on = 2131231658;

    public static int ic_food_category_icon = 2131231659;

    public static int ic_food_category_suspicious_icon = 2131231660;

    public static int ic_forward = 2131231661;

    public static int ic_frame = 2131231662;

    public static int ic_frame_phone_added_success = 2131231663;

    public static int ic_frame_protected_device = 2131231664;

    public static int ic_freeze_online_icon = 2131231665;

    public static int ic_ftm_bank_account_icon = 2131231666;

    public static int ic_ftm_bank_default_icon = 2131231667;

    public static int ic_ftm_delete_three_dots = 2131231668;

    public static int ic_ftm_error_icon = 2131231669;

    public static int ic_ftm_info = 2131231670;

    public static int ic_ftm_unroll_icon = 2131231671;

    public static int ic_fullname_icon = 2131231672;

    public static int ic_giving_category_icon = 2131231673;

    public static int ic_giving_category_suspicious_icon = 2131231674;

    public static int ic_go = 2131231675;

    public static int ic_good = 2131231676;

    public static int ic_google = 2131231677;

    public static int ic_grant_unrestricted_battery_access_card = 2131231678;

    public static int ic_green_avatar_bg = 2131231679;

    public static int ic_green_check = 2131231680;

    public static int ic_group = 2131231681;

    public static int ic_group_add_phone_number_error = 2131231682;

    public static int ic_handling_threats = 2131231683;

    public static int ic_hard_inquiries_icon = 2131231684;

    public static int ic_hash_pwd_breach_resolved_icon = 2131231685;

    public static int ic_healthcare_category_icon = 2131231686;

    public static int ic_healthcare_category_suspicious_icon = 2131231687;

    public static int ic_healthid_icon_dwm = 2131231688;

    public static int ic_home = 2131231690;

    public static int ic_home_active = 2131231691;

    public static int ic_home_category_icon = 2131231692;

    public static int ic_home_category_suspicious_icon = 2131231693;

    public static int ic_homepage_risk = 2131231694;

    public static int ic_homepage_secure = 2131231695;

    public static int ic_icon_settings = 2131231696;

    public static int ic_icon_vpn_location_on = 2131231697;

    public static int ic_id_settings_disable = 2131231698;

    public static int ic_id_settings_img = 2131231699;

    public static int ic_identity_breach_learn_banner = 2131231700;

    public static int ic_identity_breaches_icon = 2131231701;

    public static int ic_identity_credit_freeze_breach = 2131231702;

    public static int ic_identity_error_illustraton = 2131231703;

    public static int ic_identity_finger_print_bg = 2131231704;

    public static int ic_identity_no_breaches_icon = 2131231705;

    public static int ic_identity_notification_icon = 2131231706;

    public static int ic_identity_protection_settings_icon = 2131231707;

    public static int ic_identity_restoration = 2131231708;

    public static int ic_identity_setting_item_icon = 2131231709;

    public static int ic_identity_settings_icon = 2131231710;

    public static int ic_identity_threats_icon = 2131231711;

    public static int ic_illo = 2131231712;

    public static int ic_illo0002 = 2131231713;

    public static int ic_illo0002_2 = 2131231714;

    public static int ic_illo0005 = 2131231715;

    public static int ic_illo0006 = 2131231716;

    public static int ic_illo0010_3 = 2131231718;

    public static int ic_illo0010_4 = 2131231719;

    public static int ic_illo0010_5 = 2131231720;

    public static int ic_illo0010_6 = 2131231721;

    public static int ic_illo0013 = 2131231722;

    public static int ic_illo0015 = 2131231723;

    public static int ic_illo0023 = 2131231725;

    public static int ic_illo0026 = 2131231727;

    public static int ic_illo0029 = 2131231729;

    public static int ic_illo0030 = 2131231730;

    public static int ic_illo0031 = 2131231731;

    public static int ic_illo0032 = 2131231732;

    public static int ic_illo0039_2 = 2131231733;

    public static int ic_illo0040 = 2131231734;

    public static int ic_illo0044 = 2131231735;

    public static int ic_illo0047 = 2131231736;

    public static int ic_illo0048 = 2131231737;

    public static int ic_illo0065 = 2131231738;

    public static int ic_illo0081 = 2131231739;

    public static int ic_illo0083 = 2131231740;

    public static int ic_illo0084 = 2131231741;

    public static int ic_illo0085 = 2131231742;

    public static int ic_illo0086 = 2131231743;

    public static int ic_illo0094 = 2131231744;

    public static int ic_illo0135 = 2131231745;

    public static int ic_illo0152 = 2131231746;

    public static int ic_illo0153 = 2131231747;

    public static int ic_illo0169 = 2131231748;

    public static int ic_illo0170 = 2131231749;

    public static int ic_illo0171 = 2131231750;

    public static int ic_illo0177 = 2131231751;

    public static int ic_illo0178 = 2131231752;

    public static int ic_illo0181 = 2131231753;

    public static int ic_illo0187 = 2131231754;

    public static int ic_illo0222 = 2131231755;

    public static int ic_illo0225 = 2131231756;

    public static int ic_illo0240 = 2131231757;

    public static int ic_illo0241 = 2131231758;

    public static int ic_illo0244 = 2131231759;

    public static int ic_illo0246 = 2131231760;

    public static int ic_illo0253 = 2131231761;

    public static int ic_illo0262 = 2131231762;

    public static int ic_illo0280 = 2131231763;

    public static int ic_illo0283_vsm = 2131231766;

    public static int ic_illo0285 = 2131231767;

    public static int ic_illo0306_red = 2131231768;

    public static int ic_illo0309 = 2131231769;

    public static int ic_illo0315 = 2131231770;

    public static int ic_illo0315_1 = 2131231771;

    public static int ic_illo0315_red = 2131231772;

    public static int ic_illo0326 = 2131231773;

    public static int ic_illo0332 = 2131231774;

    public static int ic_illo0333 = 2131231775;

    public static int ic_illo0335 = 2131231776;

    public static int ic_illo0356 = 2131231777;

    public static int ic_illo0372 = 2131231778;

    public static int ic_illo0404_red = 2131231780;

    public static int ic_illo0409 = 2131231781;

    public static int ic_illo0410 = 2131231782;

    public static int ic_illo0410_red = 2131231783;

    public static int ic_illo0434_red = 2131231784;

    public static int ic_illo0435 = 2131231785;

    public static int ic_illo0436 = 2131231786;

    public static int ic_illo0456_red = 2131231787;

    public static int ic_illo0457 = 2131231788;

    public static int ic_illo0465_red = 2131231789;

    public static int ic_illo0470 = 2131231790;

    public static int ic_illo1170 = 2131231791;

    public static int ic_illustration_protect = 2131231792;

    public static int ic_img_unknown_account = 2131231793;

    public static int ic_img_vsm_file_scan_icon = 2131231794;

    public static int ic_inapp_no_threat_status_card_icon = 2131231795;

    public static int ic_inapp_threat_status_card_icon = 2131231796;

    public static int ic_income_category_icon = 2131231797;

    public static int ic_income_category_suspicious_icon = 2131231798;

    public static int ic_info_circle_blue = 2131231799;

    public static int ic_info_contact_support = 2131231800;

    public static int ic_info_ftm = 2131231801;

    public static int ic_info_icon = 2131231802;

    public static int ic_info_icon_gray = 2131231803;

    public static int ic_info_outline = 2131231804;

    public static int ic_info_outline_icon = 2131231805;

    public static int ic_info_pdc = 2131231806;

    public static int ic_info_round = 2131231807;

    public static int ic_info_shp = 2131231808;

    public static int ic_info_small = 2131231809;

    public static int ic_info_solid = 2131231810;

    public static int ic_inner_scan_icon = 2131231811;

    public static int ic_instagram = 2131231812;

    public static int ic_instruction_five = 2131231813;

    public static int ic_instruction_four = 2131231814;

    public static int ic_instruction_one = 2131231815;

    public static int ic_instruction_three = 2131231816;

    public static int ic_instruction_two = 2131231817;

    public static int ic_insurances_category_icon = 2131231818;

    public static int ic_insurances_category_suspicious_icon = 2131231819;

    public static int ic_invalid = 2131231820;

    public static int ic_iphone = 2131231821;

    public static int ic_keyboard_arrow_down = 2131231822;

    public static int ic_keyboard_arrow_down_rounded = 2131231823;

    public static int ic_keyboard_arrow_up = 2131231824;

    public static int ic_keyboard_arrow_up_rounded = 2131231825;

    public static int ic_laptop_windows = 2131231828;

    public static int ic_learn_more_down_arrow = 2131231831;

    public static int ic_learn_more_info = 2131231832;

    public static int ic_learnmore_icon = 2131231833;

    public static int ic_left_arrow = 2131231834;

    public static int ic_left_cancel_icon = 2131231835;

    public static int ic_left_icon = 2131231836;

    public static int ic_liabilities = 2131231837;

    public static int ic_license_verified_celebration_icon = 2131231838;

    public static int ic_line = 2131231839;

    public static int ic_link_accounts = 2131231840;

    public static int ic_link_more_accounts = 2131231841;

    public static int ic_link_webview_icon = 2131231842;

    public static int ic_linkedin = 2131231843;

    public static int ic_location_permission = 2131231844;

    public static int ic_location_permission_graphic = 2131231845;

    public static int ic_location_permission_icon = 2131231846;

    public static int ic_location_permission_lightbulb_icon = 2131231847;

    public static int ic_location_permission_setup_icon = 2131231848;

    public static int ic_location_protect_icon = 2131231849;

    public static int ic_lock = 2131231850;

    public static int ic_lock_cm = 2131231851;

    public static int ic_lock_symbol = 2131231852;

    public static int ic_mail_icon = 2131231856;

    public static int ic_manage_sub = 2131231857;

    public static int ic_mastercard_2_1 = 2131231858;

    public static int ic_mcafee = 2131231859;

    public static int ic_mcafee_brand_white_img = 2131231860;

    public static int ic_mcafee_customer_support = 2131231861;

    public static int ic_mcafee_horizontal_logo = 2131231862;

    public static int ic_mcafee_icon = 2131231863;

    public static int ic_mcafee_landscape = 2131231864;

    public static int ic_mcafee_logo = 2131231865;

    public static int ic_mcafee_logo_dashboard = 2131231866;

    public static int ic_mcafee_logo_new = 2131231867;

    public static int ic_mcafee_logo_white = 2131231868;

    public static int ic_mcafee_logomark_small = 2131231869;

    public static int ic_mcafee_red = 2131231870;

    public static int ic_mcafee_splash_icon = 2131231871;

    public static int ic_menu_home = 2131231873;

    public static int ic_menu_home_active = 2131231874;

    public static int ic_menu_home_north_star = 2131231875;

    public static int ic_menu_home_protection = 2131231876;

    public static int ic_menu_home_protection_active = 2131231877;

    public static int ic_menu_home_protection_north_star = 2131231878;

    public static int ic_menu_parental_control_north_star = 2131231879;

    public static int ic_menu_parental_controls = 2131231880;

    public static int ic_menu_parental_controls_active = 2131231881;

    public static int ic_menu_services = 2131231882;

    public static int ic_menu_settings = 2131231883;

    public static int ic_menu_settings_active = 2131231884;

    public static int ic_menu_settings_north_star = 2131231885;

    public static int ic_miscellaneous_tran_category_icon = 2131231886;

    public static int ic_miscellaneous_tran_category_suspicious_icon = 2131231887;

    public static int ic_monitored_emai_icon = 2131231888;

    public static int ic_monitored_phone = 2131231889;

    public static int ic_mood = 2131231890;

    public static int ic_mood_bad = 2131231891;

    public static int ic_more = 2131231892;

    public static int ic_more_info = 2131231893;

    public static int ic_more_vert = 2131231894;

    public static int ic_my_account__supervisior = 2131231899;

    public static int ic_my_devices_rounded = 2131231900;

    public static int ic_myaccount_notification_disable = 2131231901;

    public static int ic_national_id = 2131231902;

    public static int ic_national_id_dwm = 2131231903;

    public static int ic_navigate_back = 2131231904;

    public static int ic_needs_attention = 2131231905;

    public static int ic_negative_feedback_confirm_icon = 2131231906;

    public static int ic_new_features_settings_icon = 2131231907;

    public static int ic_new_wifi_dashboard_card_icon = 2131231908;

    public static int ic_next_circle = 2131231909;

    public static int ic_no_threat_detail_icon = 2131231910;

    public static int ic_no_threat_list_icon = 2131231911;

    public static int ic_non_credit_alert = 2131231912;

    public static int ic_notification_card = 2131231913;

    public static int ic_notification_permission = 2131231914;

    public static int ic_notification_permission_banner_icon = 2131231915;

    public static int ic_notifications = 2131231916;

    public static int ic_notifications_active = 2131231917;

    public static int ic_notifications_active_outline = 2131231918;

    public static int ic_notifications_alert = 2131231919;

    public static int ic_notifications_inactive = 2131231920;

    public static int ic_ns_account = 2131231922;

    public static int ic_ns_creditmonitoring = 2131231923;

    public static int ic_ns_databrokermonitoring = 2131231924;

    public static int ic_ns_identity = 2131231925;

    public static int ic_ns_info = 2131231926;

    public static int ic_ns_mydevices = 2131231927;

    public static int ic_ns_notifications = 2131231928;

    public static int ic_ns_securevpn = 2131231929;

    public static int ic_ns_troubleshooting = 2131231930;

    public static int ic_ns_wifiscan = 2131231931;

    public static int ic_onboarding_complete = 2131231934;

    public static int ic_onboarding_start = 2131231935;

    public static int ic_onetime_pwd_icon = 2131231936;

    public static int ic_online_account_cleanup_settings = 2131231937;

    public static int ic_online_activity_protect_icon = 2131231938;

    public static int ic_open_wifi = 2131231939;

    public static int ic_option_icon = 2131231940;

    public static int ic_options_more_vert_rounded = 2131231941;

    public static int ic_over_flow_menu_blue = 2131231942;

    public static int ic_pagination_select = 2131231943;

    public static int ic_pagination_unselect = 2131231944;

    public static int ic_parental_control_android_disable = 2131231945;

    public static int ic_parental_control_android_enable = 2131231946;

    public static int ic_parental_control_bg = 2131231947;

    public static int ic_parental_control_download_success = 2131231948;

    public static int ic_parental_control_error = 2131231949;

    public static int ic_parental_control_ios_disable = 2131231950;

    public static int ic_parental_control_ios_enable = 2131231951;

    public static int ic_parental_control_services = 2131231952;

    public static int ic_passport = 2131231953;

    public static int ic_passport_dwm_icon = 2131231954;

    public static int ic_password_block_icon = 2131231955;

    public static int ic_payment = 2131231956;

    public static int ic_pdc_add_item = 2131231957;

    public static int ic_pdc_add_more_info = 2131231958;

    public static int ic_pdc_broker_details_collapse_icon = 2131231959;

    public static int ic_pdc_broker_details_expand_icon = 2131231960;

    public static int ic_pdc_brokers_count_icon = 2131231961;

    public static int ic_pdc_brokers_site_chart = 2131231962;

    public static int ic_pdc_delete_forever = 2131231963;

    public static int ic_pdc_dob = 2131231964;

    public static int ic_pdc_dob_icon = 2131231965;

    public static int ic_pdc_down_arrow_disabled = 2131231966;

    public static int ic_pdc_down_arrow_enabled = 2131231967;

    public static int ic_pdc_email = 2131231968;

    public static int ic_pdc_faq_icon = 2131231969;

    public static int ic_pdc_inprogress_timer = 2131231970;

    public static int ic_pdc_location = 2131231971;

    public static int ic_pdc_lock = 2131231972;

    public static int ic_pdc_names = 2131231973;

    public static int ic_pdc_options_delete = 2131231974;

    public static int ic_pdc_options_edit = 2131231975;

    public static int ic_pdc_over_flow_menu_blue = 2131231976;

    public static int ic_pdc_phone = 2131231977;

    public static int ic_pdc_privacy_icon = 2131231978;

    public static int ic_pdc_removed_timer = 2131231979;

    public static int ic_pdc_scan_again_icon = 2131231980;

    public static int ic_pdc_scan_time_icon = 2131231981;

    public static int ic_pdc_select_drop_down_icon = 2131231982;

    public static int ic_pdc_setting_icon = 2131231983;

    public static int ic_pdc_settings_names = 2131231984;

    public static int ic_pdc_whatsnew_icon = 2131231985;

    public static int ic_peek = 2131231986;

    public static int ic_pending = 2131231988;

    public static int ic_personal_data_cleanup = 2131231989;

    public static int ic_personal_family_tran_category_icon = 2131231990;

    public static int ic_personal_family_tran_category_suspicious_icon = 2131231991;

    public static int ic_personal_info = 2131231992;

    public static int ic_personal_security = 2131231993;

    public static int ic_phone = 2131231994;

    public static int ic_phone_broker_site_icon = 2131231995;

    public static int ic_phone_call_us = 2131231996;

    public static int ic_phone_dws = 2131231997;

    public static int ic_phone_number = 2131231998;

    public static int ic_phone_numbers_risk_count_icon = 2131231999;

    public static int ic_pii_address = 2131232000;

    public static int ic_pii_card = 2131232001;

    public static int ic_pii_email = 2131232002;

    public static int ic_pii_lock = 2131232003;

    public static int ic_pii_name = 2131232004;

    public static int ic_pii_phone = 2131232005;

    public static int ic_pii_pwd_change = 2131232006;

    public static int ic_pii_social_security = 2131232007;

    public static int ic_placeholder = 2131232008;

    public static int ic_placeholder_icon = 2131232009;

    public static int ic_plaintext_pwd_resolve_icon = 2131232010;

    public static int ic_plan_renewal = 2131232011;

    public static int ic_poor = 2131232012;

    public static int ic_popout = 2131232013;

    public static int ic_prev_circle = 2131232014;

    public static int ic_privacy = 2131232015;

    public static int ic_privacy_educate_one = 2131232016;

    public static int ic_privacy_educate_three = 2131232017;

    public static int ic_privacy_important_banner = 2131232018;

    public static int ic_privacy_neutral_banner = 2131232019;

    public static int ic_privacy_protect_icon = 2131232020;

    public static int ic_privacy_recommended_banner = 2131232021;

    public static int ic_profile = 2131232022;

    public static int ic_protect_another_device = 2131232023;

    public static int ic_protect_device = 2131232024;

    public static int ic_protection = 2131232025;

    public static int ic_protection_cm = 2131232026;

    public static int ic_protection_ext1 = 2131232027;

    public static int ic_protection_plan_scroll_indicator = 2131232028;

    public static int ic_protection_score = 2131232029;

    public static int ic_pscore_whatsnew = 2131232030;

    public static int ic_public_records = 2131232031;

    public static int ic_public_records_icon = 2131232032;

    public static int ic_pwd_visibile_off = 2131232033;

    public static int ic_pwd_visibile_on = 2131232034;

    public static int ic_question_circle = 2131232035;

    public static int ic_quick_tour_black_arrow = 2131232036;

    public static int ic_quick_tour_black_bump_out = 2131232037;

    public static int ic_quick_tour_black_peek = 2131232038;

    public static int ic_quick_tour_white_arrow = 2131232039;

    public static int ic_quick_tour_white_bump_out = 2131232040;

    public static int ic_quick_tour_white_peek = 2131232041;

    public static int ic_radio_button_selected_blue = 2131232042;

    public static int ic_radio_disabled = 2131232043;

    public static int ic_radio_grey_selected = 2131232044;

    public static int ic_radio_selected = 2131232045;

    public static int ic_radio_unselected = 2131232046;

    public static int ic_real_time = 2131232047;

    public static int ic_realtime_scanning = 2131232048;

    public static int ic_recommended = 2131232049;

    public static int ic_recommended_transparent = 2131232050;

    public static int ic_rectangle_3688 = 2131232051;

    public static int ic_rectangle_3688_1 = 2131232052;

    public static int ic_rectangle_3688_2 = 2131232053;

    public static int ic_rectangle_3688_3 = 2131232054;

    public static int ic_rectangle_3688_4 = 2131232055;

    public static int ic_red_alert_dot = 2131232056;

    public static int ic_red_avatar_bg = 2131232057;

    public static int ic_red_cancel_icon = 2131232058;

    public static int ic_red_cross_icon = 2131232059;

    public static int ic_red_info_icon = 2131232060;

    public static int ic_red_wifiicon = 2131232061;

    public static int ic_refund_category_icon = 2131232062;

    public static int ic_refund_category_suspicious_icon = 2131232063;

    public static int ic_remove_icon = 2131232064;

    public static int ic_remove_profile = 2131232065;

    public static int ic_resolved = 2131232066;

    public static int ic_resolved_breach_arrow_down_icon = 2131232067;

    public static int ic_resolved_breach_arrow_up_icon = 2131232068;

    public static int ic_resolved_small = 2131232069;

    public static int ic_resolved_threat = 2131232070;

    public static int ic_right_arrow = 2131232071;

    public static int ic_right_arrow_cf = 2131232072;

    public static int ic_right_icon = 2131232073;

    public static int ic_risk_big = 2131232074;

    public static int ic_risk_sites_icon = 2131232075;

    public static int ic_risky_sites_icon = 2131232076;

    public static int ic_safe_browsing = 2131232077;

    public static int ic_safe_note = 2131232078;

    public static int ic_sb = 2131232079;

    public static int ic_sb_explore_new_features = 2131232080;

    public static int ic_scam_guard = 2131232081;

    public static int ic_scam_txt_protection = 2131232083;

    public static int ic_scan = 2131232084;

    public static int ic_scan_button = 2131232085;

    public static int ic_scan_cancelled_icon = 2131232086;

    public static int ic_scan_complete_no_threats_icon = 2131232087;

    public static int ic_scan_complete_threats_icon = 2131232088;

    public static int ic_scan_inner_circle = 2131232089;

    public static int ic_scan_no_threats = 2131232090;

    public static int ic_scan_outer_circle = 2131232091;

    public static int ic_scan_second_top_circle = 2131232092;

    public static int ic_scan_start = 2131232093;

    public static int ic_scan_top_circle = 2131232094;

    public static int ic_scan_virus_icon = 2131232095;

    public static int ic_schedule_scan_card_icon = 2131232096;

    public static int ic_score = 2131232097;

    public static int ic_score_fair = 2131232098;

    public static int ic_screen_time_scheduler = 2131232100;

    public static int ic_scroll_indicator = 2131232101;

    public static int ic_scroll_indicator_new_features = 2131232102;

    public static int ic_secure_vpn = 2131232104;

    public static int ic_secure_vpn_icon = 2131232105;

    public static int ic_secure_wifi_setting_icon = 2131232106;

    public static int ic_security_freeze = 2131232107;

    public static int ic_see_all_risk_sites_right_arrow = 2131232108;

    public static int ic_selected = 2131232109;

    public static int ic_selected_arrow = 2131232110;

    public static int ic_services_identity_error_icon = 2131232111;

    public static int ic_services_setting_icon = 2131232112;

    public static int ic_services_vpn_error_icon = 2131232113;

    public static int ic_services_wifi_off_icon = 2131232114;

    public static int ic_services_wifi_on_icon = 2131232115;

    public static int ic_setting_ftm_bank_icon = 2131232116;

    public static int ic_setting_logout_icon = 2131232117;

    public static int ic_settings = 2131232118;

    public static int ic_settings_active = 2131232119;

    public static int ic_settings_feature = 2131232120;

    public static int ic_settings_feedback = 2131232121;

    public static int ic_settings_home_protection = 2131232122;

    public static int ic_settings_landscape_logo = 2131232123;

    public static int ic_settings_myaccount_notification = 2131232124;

    public static int ic_settings_vpn_notification = 2131232125;

    public static int ic_shopping_category_icon = 2131232126;

    public static int ic_shopping_category_suspicious_icon = 2131232127;

    public static int ic_sign_up_email = 2131232128;

    public static int ic_signal_wifi_off_rounded = 2131232129;

    public static int ic_smooth_exp = 2131232132;

    public static int ic_social_privacy_compare_icon = 2131232133;

    public static int ic_soff_paywall_back_arrow = 2131232134;

    public static int ic_sort_by = 2131232135;

    public static int ic_sp_add_account = 2131232136;

    public static int ic_sp_add_account_disable = 2131232137;

    public static int ic_sp_arrow_forward = 2131232138;

    public static int ic_sp_arrow_forward_disabled = 2131232139;

    public static int ic_sp_connect_card = 2131232140;

    public static int ic_sp_connector = 2131232141;

    public static int ic_sp_edit = 2131232142;

    public static int ic_sp_explorer = 2131232143;

    public static int ic_sp_facebook = 2131232144;

    public static int ic_sp_facebook_add = 2131232145;

    public static int ic_sp_google = 2131232146;

    public static int ic_sp_google_add = 2131232147;

    public static int ic_sp_influencer = 2131232148;

    public static int ic_sp_instagram = 2131232149;

    public static int ic_sp_instagram_add = 2131232150;

    public static int ic_sp_learn_more = 2131232151;

    public static int ic_sp_linkedin = 2131232152;

    public static int ic_sp_linkedin_add = 2131232153;

    public static int ic_sp_outstanding_card = 2131232154;

    public static int ic_sp_platform_facebook = 2131232155;

    public static int ic_sp_platform_google = 2131232156;

    public static int ic_sp_platform_instagram = 2131232157;

    public static int ic_sp_platform_linkedin = 2131232158;

    public static int ic_sp_platform_tiktok = 2131232159;

    public static int ic_sp_platform_twitter = 2131232160;

    public static int ic_sp_platform_twitter_1 = 2131232161;

    public static int ic_sp_platform_twitter_2 = 2131232162;

    public static int ic_sp_platform_youtube = 2131232163;

    public static int ic_sp_scan_card = 2131232164;

    public static int ic_sp_setup = 2131232165;

    public static int ic_sp_setup_card = 2131232166;

    public static int ic_sp_socializer = 2131232167;

    public static int ic_sp_tiktok = 2131232168;

    public static int ic_sp_tiktok_add = 2131232169;

    public static int ic_sp_twitter = 2131232170;

    public static int ic_sp_twitter_1 = 2131232171;

    public static int ic_sp_twitter_add = 2131232172;

    public static int ic_sp_unplugged = 2131232173;

    public static int ic_sp_youtube = 2131232174;

    public static int ic_sp_youtube_add = 2131232175;

    public static int ic_splash_bottom_logo = 2131232176;

    public static int ic_splash_screen_logo = 2131232177;

    public static int ic_spm_error_info_icon = 2131232178;

    public static int ic_spm_illo0469_unlock = 2131232179;

    public static int ic_spm_settings = 2131232180;

    public static int ic_ssn = 2131232181;

    public static int ic_ssn_dwm_icon = 2131232182;

    public static int ic_star_off = 2131232183;

    public static int ic_star_on = 2131232184;

    public static int ic_star_rated = 2131232185;

    public static int ic_star_unrated = 2131232186;

    public static int ic_stoage_file_icon = 2131232188;

    public static int ic_sub_vpn_icon = 2131232189;

    public static int ic_subscription_icon = 2131232190;

    public static int ic_success = 2131232191;

    public static int ic_success_2 = 2131232192;

    public static int ic_success_green = 2131232193;

    public static int ic_success_green_ext1 = 2131232194;

    public static int ic_success_white = 2131232196;

    public static int ic_suspicious_green = 2131232197;

    public static int ic_svg_blue_animate = 2131232198;

    public static int ic_switch_off_bg = 2131232199;

    public static int ic_switch_on_bg = 2131232200;

    public static int ic_switch_thumb = 2131232201;

    public static int ic_tab_indicator_default = 2131232202;

    public static int ic_tab_indicator_selected = 2131232203;

    public static int ic_targeted_avscan = 2131232204;

    public static int ic_tax_id = 2131232205;

    public static int ic_tax_id_dwm_icon = 2131232206;

    public static int ic_taxes_category_icon = 2131232207;

    public static int ic_taxes_category_suspicious_icon = 2131232208;

    public static int ic_terms_details_back_arrow = 2131232209;

    public static int ic_threat_info_icon = 2131232210;

    public static int ic_threat_info_small = 2131232211;

    public static int ic_threat_list_icon = 2131232212;

    public static int ic_threat_resolved_sucess_icon = 2131232213;

    public static int ic_threat_status_card_right_icon = 2131232214;

    public static int ic_threedot = 2131232215;

    public static int ic_thumb_up_alt = 2131232216;

    public static int ic_tick_box = 2131232217;

    public static int ic_tiktok = 2131232218;

    public static int ic_timer = 2131232219;

    public static int ic_timer_icon = 2131232220;

    public static int ic_timer_rounded = 2131232221;

    public static int ic_today_blue_bg_cta = 2131232222;

    public static int ic_today_pink_cta = 2131232223;

    public static int ic_today_white_cta = 2131232224;

    public static int ic_today_yellow_cta = 2131232225;

    public static int ic_toggle_green = 2131232226;

    public static int ic_toolbar_settings_icon = 2131232227;

    public static int ic_total_protection = 2131232228;

    public static int ic_transaction_history = 2131232229;

    public static int ic_transaction_monitoring = 2131232230;

    public static int ic_transaction_right_icon = 2131232231;

    public static int ic_transactionhistory = 2131232232;

    public static int ic_transfer_category_icon = 2131232233;

    public static int ic_transfer_category_suspicious_icon = 2131232234;

    public static int ic_transunion = 2131232235;

    public static int ic_transunion_circle = 2131232236;

    public static int ic_transunion_logo_identity = 2131232237;

    public static int ic_transunion_tab = 2131232238;

    public static int ic_trash = 2131232239;

    public static int ic_travel_category_icon = 2131232240;

    public static int ic_travel_category_suspicious_icon = 2131232241;

    public static int ic_trial_calendar = 2131232242;

    public static int ic_trial_expired_icon = 2131232243;

    public static int ic_trial_period_sync_icon = 2131232244;

    public static int ic_troubleshoot_icon = 2131232245;

    public static int ic_trusted_wifi_setting = 2131232246;

    public static int ic_ts_disable_icon = 2131232247;

    public static int ic_ts_enable_icon = 2131232248;

    public static int ic_tu = 2131232249;

    public static int ic_tu_logo = 2131232250;

    public static int ic_tu_tab = 2131232251;

    public static int ic_tv_boost_score = 2131232252;

    public static int ic_twitter = 2131232253;

    public static int ic_union = 2131232254;

    public static int ic_union_parental_controls = 2131232255;

    public static int ic_unknown_account = 2131232256;

    public static int ic_unlimited_devices = 2131232257;

    public static int ic_unlock_feature = 2131232258;

    public static int ic_unlock_go = 2131232259;

    public static int ic_unsafe_wifi = 2131232260;

    public static int ic_unselected = 2131232261;

    public static int ic_user_active = 2131232262;

    public static int ic_user_broker_site_icon = 2131232263;

    public static int ic_user_group = 2131232264;

    public static int ic_user_success = 2131232265;

    public static int ic_username_dwm_icon = 2131232266;

    public static int ic_username_icon_dwm = 2131232267;

    public static int ic_valid = 2131232268;

    public static int ic_valid_big = 2131232269;

    public static int ic_vector = 2131232270;

    public static int ic_very_poor = 2131232271;

    public static int ic_visa = 2131232272;

    public static int ic_vpn = 2131232273;

    public static int ic_vpn_card = 2131232274;

    public static int ic_vpn_connect_success_icon = 2131232275;

    public static int ic_vpn_connected_icon = 2131232276;

    public static int ic_vpn_disconnected_icon = 2131232277;

    public static int ic_vpn_divider_icon = 2131232278;

    public static int ic_vpn_error = 2131232279;

    public static int ic_vpn_error_icon = 2131232280;

    public static int ic_vpn_explore_new_features = 2131232281;

    public static int ic_vpn_fab_connected_icon = 2131232282;

    public static int ic_vpn_fab_disconnected_icon = 2131232283;

    public static int ic_vpn_floating_icon = 2131232284;

    public static int ic_vpn_floting_icon = 2131232285;

    public static int ic_vpn_icon = 2131232286;

    public static int ic_vpn_info_icon = 2131232287;

    public static int ic_vpn_learn_more_banner = 2131232288;

    public static int ic_vpn_location_off_icon = 2131232289;

    public static int ic_vpn_location_on_icon = 2131232290;

    public static int ic_vpn_logo = 2131232291;

    public static int ic_vpn_neutral_banner = 2131232292;

    public static int ic_vpn_notification_disable = 2131232293;

    public static int ic_vpn_notification_permission_icon = 2131232294;

    public static int ic_vpn_off_anim = 2131232295;

    public static int ic_vpn_off_icon = 2131232296;

    public static int ic_vpn_on_anim = 2131232297;

    public static int ic_vpn_on_icon = 2131232298;

    public static int ic_vpn_profile_icon = 2131232299;

    public static int ic_vpn_protocol = 2131232300;

    public static int ic_vpn_right_arrow = 2131232301;

    public static int ic_vpn_right_expand = 2131232302;

    public static int ic_vpn_service_card = 2131232303;

    public static int ic_vpn_setting_icon = 2131232304;

    public static int ic_vpn_setting_notifications_icon = 2131232305;

    public static int ic_vpn_setting_sync_icon = 2131232306;

    public static int ic_vpn_setting_title_icon = 2131232307;

    public static int ic_vpn_settings_icon = 2131232308;

    public static int ic_vpn_setup_confirmation_icon = 2131232309;

    public static int ic_vpn_setup_landing_icon = 2131232310;

    public static int ic_vpn_setup_success = 2131232311;

    public static int ic_vpn_setup_success_icon = 2131232312;

    public static int ic_vpn_system_permission = 2131232313;

    public static int ic_vpn_toggle_off = 2131232314;

    public static int ic_vpn_toggle_on = 2131232315;

    public static int ic_vpn_tunneling = 2131232316;

    public static int ic_vpn_visibility_off = 2131232317;

    public static int ic_vsm_green_icon = 2131232318;

    public static int ic_vsm_scan_done_banner_icon = 2131232320;

    public static int ic_vsm_scan_not_done_banner_icon = 2131232321;

    public static int ic_vsm_scan_service_card_on_icon = 2131232322;

    public static int ic_vsm_setting_icon = 2131232323;

    public static int ic_vsm_storage_permission_icon = 2131232324;

    public static int ic_vsm_trusted_list_icon = 2131232325;

    public static int ic_warning = 2131232326;

    public static int ic_warning_small = 2131232327;

    public static int ic_warning_small_yellow = 2131232328;

    public static int ic_web_advisor = 2131232329;

    public static int ic_web_category = 2131232330;

    public static int ic_web_image = 2131232331;

    public static int ic_whats_new = 2131232332;

    public static int ic_white_arrow = 2131232333;

    public static int ic_why_should_i_scan_wifi = 2131232334;

    public static int ic_wifi = 2131232335;

    public static int ic_wifi_green_icon = 2131232336;

    public static int ic_wifi_lock_rounded = 2131232337;

    public static int ic_wifi_rounded = 2131232338;

    public static int ic_wifi_scan_icon = 2131232339;

    public static int ic_wifi_setting_icon = 2131232340;

    public static int ic_wifiscan_result_icon = 2131232341;

    public static int ic_yellow_avatar_bg = 2131232342;

    public static int ic_yellow_error = 2131232343;

    public static int ic_youtube_icon = 2131232344;

    public static int icon_container_white = 2131232345;

    public static int icon_right = 2131232347;

    public static int identity_fingerprint_bg = 2131232348;

    public static int idle_scan_circle = 2131232349;

    public static int idle_scan_circle_color = 2131232350;

    public static int illo0001 = 2131232351;

    public static int illo0002 = 2131232352;

    public static int illo0003 = 2131232353;

    public static int illo0004 = 2131232354;

    public static int illo0005 = 2131232355;

    public static int illo0007 = 2131232356;

    public static int illo0008 = 2131232357;

    public static int illo0009 = 2131232358;

    public static int illo0010 = 2131232359;

    public static int illo0011 = 2131232360;

    public static int illo0011_2 = 2131232361;

    public static int illo0012 = 2131232362;

    public static int illo0013 = 2131232363;

    public static int illo0014 = 2131232364;

    public static int illo0015 = 2131232365;

    public static int illo0016 = 2131232366;

    public static int illo0017 = 2131232367;

    public static int illo0018 = 2131232368;

    public static int illo0020 = 2131232369;

    public static int illo0021 = 2131232370;

    public static int illo0022 = 2131232371;

    public static int illo0024 = 2131232373;

    public static int illo0025 = 2131232374;

    public static int illo0026 = 2131232375;

    public static int illo0026_1 = 2131232376;

    public static int illo0027 = 2131232377;

    public static int illo0030 = 2131232378;

    public static int illo0031 = 2131232379;

    public static int illo0034 = 2131232380;

    public static int illo0035 = 2131232381;

    public static int illo0036 = 2131232382;

    public static int illo0038 = 2131232383;

    public static int illo0039 = 2131232384;

    public static int illo0039_2 = 2131232385;

    public static int illo0040 = 2131232386;

    public static int illo0041 = 2131232387;

    public static int illo0042 = 2131232388;

    public static int illo0043 = 2131232389;

    public static int illo0044 = 2131232390;

    public static int illo0045 = 2131232391;

    public static int illo0046 = 2131232392;

    public static int illo0047 = 2131232393;

    public static int illo0047_2 = 2131232394;

    public static int illo0048 = 2131232395;

    public static int illo0049 = 2131232396;

    public static int illo0050 = 2131232397;

    public static int illo0051 = 2131232398;

    public static int illo0052 = 2131232399;

    public static int illo0054 = 2131232400;

    public static int illo0055 = 2131232401;

    public static int illo0063 = 2131232402;

    public static int illo0073_1 = 2131232404;

    public static int illo0078 = 2131232405;

    public static int illo0079 = 2131232406;

    public static int illo0080 = 2131232407;

    public static int illo0082 = 2131232408;

    public static int illo0084 = 2131232409;

    public static int illo0087 = 2131232410;

    public static int illo0094 = 2131232411;

    public static int illo0105 = 2131232412;

    public static int illo0107 = 2131232413;

    public static int illo0118 = 2131232414;

    public static int illo0135 = 2131232415;

    public static int illo0153 = 2131232416;

    public static int illo0169 = 2131232417;

    public static int illo0170 = 2131232418;

    public static int illo0171 = 2131232419;

    public static int illo0172 = 2131232420;

    public static int illo0175 = 2131232421;

    public static int illo0177 = 2131232422;

    public static int illo0180 = 2131232423;

    public static int illo0185 = 2131232424;

    public static int illo0223 = 2131232425;

    public static int illo0227 = 2131232426;

    public static int illo0228 = 2131232427;

    public static int illo0229 = 2131232428;

    public static int illo0229_1 = 2131232429;

    public static int illo0239 = 2131232430;

    public static int illo0243 = 2131232431;

    public static int illo0259 = 2131232433;

    public static int illo0267 = 2131232434;

    public static int illo0285 = 2131232435;

    public static int illo0306 = 2131232436;

    public static int illo0316 = 2131232437;

    public static int illo0319 = 2131232438;

    public static int illo0325 = 2131232439;

    public static int illo0330 = 2131232440;

    public static int illo0331 = 2131232441;

    public static int illo0357 = 2131232443;

    public static int illo0360 = 2131232444;

    public static int illo0361 = 2131232445;

    public static int illo0362 = 2131232446;

    public static int illo0363 = 2131232447;

    public static int illo0366 = 2131232448;

    public static int illo0395 = 2131232449;

    public static int illo0402 = 2131232450;

    public static int illo0422 = 2131232453;

    public static int illo0456 = 2131232454;

    public static int illo_blue_success = 2131232455;

    public static int illo_ps = 2131232456;

    public static int illo_splash_bg = 2131232457;

    public static int illust_nosubs_upgrade = 2131232458;

    public static int img_account_success = 2131232459;

    public static int img_card_timer = 2131232460;

    public static int img_dw_clean = 2131232461;

    public static int img_mail_icon = 2131232462;

    public static int img_more_options = 2131232463;

    public static int img_need_attention = 2131232464;

    public static int img_recommended = 2131232465;

    public static int img_subscription_code = 2131232466;

    public static int img_total_protection_logo = 2131232467;

    public static int info_outline = 2131232468;

    public static int keyboard_arrow_down = 2131232469;

    public static int keyboard_arrow_up = 2131232470;

    public static int kick_starter = 2131232471;

    public static int laptop = 2131232472;

    public static int layout_breach_details_rounded_corner = 2131232473;

    public static int line_gray = 2131232474;

    public static int list_bg = 2131232475;

    public static int list_bg_2 = 2131232476;

    public static int list_divider_line = 2131232477;

    public static int list_face_id = 2131232478;

    public static int ll_ic_scam_protection = 2131232479;

    public static int loading_bg = 2131232480;

    public static int logo = 2131232481;

    public static int malicious_url_drawable = 2131232493;

    public static int mcafee_icon_logo = 2131232505;

    public static int mcafee_logo = 2131232506;

    public static int mcafee_tips_bg = 2131232507;

    public static int menu_background = 2131232508;

    public static int menu_item_bg = 2131232509;

    public static int menu_item_bg_with_out_line = 2131232510;

    public static int menu_item_selector = 2131232511;

    public static int natural_user_interface_2 = 2131232549;

    public static int normal_snackbar_bg = 2131232551;

    public static int offer_ribbon = 2131232564;

    public static int onboard_branding = 2131232565;

    public static int onboard_email_ok = 2131232566;

    public static int onboard_page_marker_selected = 2131232567;

    public static int onboard_signup_image = 2131232568;

    public static int pdc_list_bg = 2131232569;

    public static int personal_info_grey_bg = 2131232570;

    public static int phone = 2131232571;

    public static int pin_bg = 2131232572;

    public static int pin_bg_number_entered = 2131232573;

    public static int pin_error_bg = 2131232574;

    public static int pin_valid_bg = 2131232575;

    public static int plus_icon = 2131232579;

    public static int primary_btn_selector = 2131232580;

    public static int primary_button_default = 2131232581;

    public static int primary_button_disable = 2131232582;

    public static int primary_button_focused = 2131232583;

    public static int primary_button_hover = 2131232584;

    public static int primary_button_pressed = 2131232585;

    public static int progress_rounded_corner = 2131232588;

    public static int protection_plan_scroll_indicator_bg = 2131232590;

    public static int protection_score = 2131232591;

    public static int pscore_banner_rounded_corner = 2131232592;

    public static int pscore_info_range_bg_blue = 2131232593;

    public static int pscore_info_range_bg_green = 2131232594;

    public static int pscore_info_range_bg_orange = 2131232595;

    public static int pscore_info_range_bg_purple = 2131232596;

    public static int pscore_info_range_bg_red = 2131232597;

    public static int radio_button_drawable_selector = 2131232602;

    public static int rectangle_background = 2131232605;

    public static int red_box_corner = 2131232606;

    public static int red_circle_rounded_corner = 2131232607;

    public static int red_circular_progress_bar = 2131232608;

    public static int red_dot_notification = 2131232609;

    public static int red_progress_rounded_corner = 2131232610;

    public static int relative_layout_border_disable_style = 2131232611;

    public static int relative_layout_border_enable_style = 2131232612;

    public static int resolve_breach_layout_rounded_corner = 2131232613;

    public static int round_corner_gray_bg = 2131232614;

    public static int round_corner_green_bg = 2131232615;

    public static int round_corner_pink_bg = 2131232616;

    public static int round_corner_rectangle = 2131232617;

    public static int round_corner_white_bg = 2131232618;

    public static int round_corner_yellow_bg = 2131232619;

    public static int rounded_button = 2131232620;

    public static int rounded_button_blue = 2131232621;

    public static int rounded_button_blue_solid = 2131232622;

    public static int rounded_button_grey = 2131232623;

    public static int rounded_corner = 2131232624;

    public static int rounded_corner_breach_red_bg = 2131232625;

    public static int rounded_corner_gray = 2131232626;

    public static int rounded_corner_green = 2131232627;

    public static int rounded_corner_red_bg = 2131232628;

    public static int rounded_corner_style = 2131232629;

    public static int rounded_entry = 2131232630;

    public static int rounded_green_button = 2131232631;

    public static int rounded_green_half_bg = 2131232632;

    public static int rounded_rectangle = 2131232633;

    public static int scan_banner_rounded_corner = 2131232634;

    public static int scan_progress_rounded_style = 2131232635;

    public static int scan_status_bg = 2131232636;

    public static int scroll_indicator_explore_new_features = 2131232637;

    public static int scroll_indicator_vpn = 2131232638;

    public static int search_view_bg = 2131232639;

    public static int secondary_btn_selector = 2131232640;

    public static int selected_tab = 2131232641;

    public static int selector_radio_button = 2131232642;

    public static int selector_tab_indicator = 2131232643;

    public static int selector_text_default_indicator = 2131232644;

    public static int selector_text_selected_indicator = 2131232645;

    public static int service_card_blue_status_bg = 2131232646;

    public static int service_card_red_status_bg = 2131232647;

    public static int service_vpn_new_tag_bg = 2131232648;

    public static int sp_summary_linkedin = 2131232650;

    public static int ssn_img = 2131232651;

    public static int state_list_item_bg = 2131232652;

    public static int status_dot = 2131232653;

    public static int status_text_bg = 2131232654;

    public static int subscription_border = 2131232655;

    public static int subscription_border_expired = 2131232656;

    public static int subscription_radio_button = 2131232657;

    public static int subscription_radio_selected = 2131232658;

    public static int subscription_radio_selected_empty = 2131232659;

    public static int subscription_radio_unselected = 2131232660;

    public static int subscription_radio_unselected_empty = 2131232661;

    public static int success_box_corner = 2131232662;

    public static int success_partial_box_corner = 2131232663;

    public static int switch_compat_track_selector = 2131232665;

    public static int switch_on = 2131232666;

    public static int switch_selector = 2131232667;

    public static int switch_selector_thumb = 2131232668;

    public static int switch_tint_bg = 2131232669;

    public static int switch_user = 2131232670;

    public static int tab_bg = 2131232671;

    public static int tab_bg_2 = 2131232672;

    public static int tablet = 2131232673;

    public static int test_account = 2131232674;

    public static int text_rounded_light_green_bg_color = 2131232676;

    public static int text_rounded_purple_bg_color = 2131232677;

    public static int text_rounded_red_bg_color = 2131232678;

    public static int text_view_rounded_corner = 2131232679;

    public static int texture = 2131232680;

    public static int threat_info_rounded_bg_color = 2131232681;

    public static int threat_item_rounded_bg_color = 2131232682;

    public static int time_date_error_icon = 2131232683;

    public static int toast_red_banner = 2131232684;

    public static int top_right_bg = 2131232687;

    public static int trial_banner_rounded_corner = 2131232688;

    public static int unselected_tab = 2131232691;

    public static int update_icon = 2131232692;

    public static int vertical_divider = 2131232693;

    public static int vertical_line_divider = 2131232694;

    public static int vpn_ar_not_enabled_icon = 2131232695;

    public static int vpn_banner_rounded_corner = 2131232696;

    public static int vpn_checkbox_blocked = 2131232697;

    public static int vpn_checkbox_disabled = 2131232698;

    public static int vpn_checkbox_enabled = 2131232699;

    public static int vpn_popup_rounded_style = 2131232700;

    public static int vpn_service_card_bg = 2131232701;

    public static int vpn_set_up_error_box = 2131232702;

    public static int welcome_banner = 2131232704;

    public static int white_oval = 2131232705;

    public static int wifi_scan_success = 2131232706;
  }

  public static final class font {
    private font() {}

    public static int open_sans = 2131296256;

    public static int open_sans_bold = 2131296257;

    public static int open_sans_light = 2131296258;

    public static int open_sans_light_italic = 2131296259;

    public static int open_sans_semibold = 2131296261;

    public static int poppins_bold = 2131296262;

    public static int poppins_normal = 2131296263;

    public static int poppins_semi_bold = 2131296264;

    public static int roboto = 2131296265;

    public static int roboto_bold = 2131296266;

    public static int roboto_light = 2131296267;

    public static int roboto_medium = 2131296268;
  }

  public static final class id {
    private id() {}

    public static int ErrorLayoutIcon = 2131361807;

    public static int alertDialogView = 2131362159;

    public static int animationView = 2131362172;

    public static int background = 2131362204;

    public static int bgLayout = 2131362221;

    public static int bodyPanel = 2131362233;

    public static int btnGoBack = 2131362270;

    public static int btnPrimaryAction = 2131362278;

    public static int btnTryAgain = 2131362297;

    public static int buttonNext = 2131362333;

    public static int buttonPanel = 2131362334;

    public static int circle = 2131362410;

    public static int closeImage = 2131362423;

    public static int contentView = 2131362451;

    public static int desc = 2131362528;

    public static int dot = 2131362561;

    public static int dots_indicator = 2131362562;

    public static int dws_cancel_image = 2131362573;

    public static int dws_verify_email_title = 2131362574;

    public static int errorDesc = 2131362607;

    public static int errorDescDetail = 2131362608;

    public static int errorDialogDismiss = 2131362609;

    public static int errorLayoutContainer = 2131362610;

    public static int errorLayoutDesc = 2131362611;

    public static int errorLayoutTitle = 2131362612;

    public static int errorTitle = 2131362617;

    public static int feedback_container = 2131362666;

    public static int headerPanel = 2131362719;

    public static int icon = 2131362741;

    public static int imageView = 2131362760;

    public static int images = 2131362768;

    public static int imgProgress = 2131362788;

    public static int imgToastIcon = 2131362804;

    public static int img_animation_view = 2131362811;

    public static int img_background = 2131362812;

    public static int img_error_support = 2131362830;

    public static int img_setting_icon = 2131362851;

    public static int naturalButton = 2131363093;

    public static int number = 2131363145;

    public static int oval = 2131363210;

    public static int parentView = 2131363223;

    public static int pinView = 2131363253;

    public static int pinViewTIL = 2131363254;

    public static int popupDesc = 2131363286;

    public static int popupDismiss = 2131363287;

    public static int popupIcon = 2131363288;

    public static int popupTitle = 2131363289;

    public static int popupTryAgain = 2131363290;

    public static int popupUpdate = 2131363291;

    public static int primaryButton = 2131363303;

    public static int progressBar = 2131363308;

    public static int progress_bar_indicator = 2131363310;

    public static int resendCodeLayout = 2131363357;

    public static int rl_parent = 2131363385;

    public static int secondaryButton = 2131363497;

    public static int snackBarLayout = 2131363554;

    public static int snackBarMsg = 2131363555;

    public static int subTitle = 2131363608;

    public static int text = 2131363691;

    public static int title = 2131363773;

    public static int toastLayout = 2131363786;

    public static int toastMessage = 2131363787;

    public static int toolbar = 2131363791;

    public static int toolbarTitle = 2131363792;

    public static int tvGetNewCode = 2131363861;

    public static int tvPleaseTryAgain = 2131363885;

    public static int tvSecurityCodeSent = 2131363907;

    public static int verifyOtpResendCode = 2131364068;

    public static int viewPager2 = 2131364080;
  }

  public static final class integer {
    private integer() {}

    public static int foreground_notif_id = 2131427342;

    public static int integer_0 = 2131427346;

    public static int integer_1 = 2131427347;

    public static int integer_10 = 2131427348;

    public static int integer_100 = 2131427349;

    public static int integer_101 = 2131427350;

    public static int integer_11 = 2131427351;

    public static int integer_140 = 2131427352;

    public static int integer_15 = 2131427353;

    public static int integer_2 = 2131427354;

    public static int integer_20 = 2131427355;

    public static int integer_3 = 2131427356;

    public static int integer_4 = 2131427357;

    public static int integer_5 = 2131427358;

    public static int integer_50 = 2131427359;

    public static int integer_6 = 2131427360;

    public static int integer_7 = 2131427361;

    public static int integer_8 = 2131427362;

    public static int integer_9 = 2131427363;

    public static int integer_max_value = 2131427364;

    public static int weight_400 = 2131427431;

    public static int weight_600 = 2131427432;

    public static int weight_700 = 2131427433;
  }

  public static final class layout {
    private layout() {}

    public static int alert_dialog = 2131558433;

    public static int animation_layout = 2131558434;

    public static int bottomsheet_carousel = 2131558440;

    public static int bottomsheet_carousel_item = 2131558441;

    public static int custom_snackbar_view = 2131558457;

    public static int dot_layout = 2131558488;

    public static int dot_layout_circle = 2131558489;

    public static int error_banner_layout = 2131558491;

    public static int fragment_error_support = 2131558520;

    public static int ftm_snackbar_view = 2131558581;

    public static int popup_error_banner_layout = 2131558709;

    public static int pps_custom_toast_view = 2131558711;

    public static int pps_snackbar_view = 2131558712;

    public static int pps_toolbar = 2131558713;

    public static int pps_toolbar_title_only = 2131558714;

    public static int pps_toolbar_with_icon = 2131558715;

    public static int progress_bar_layout = 2131558717;

    public static int time_date_error_popup_layout = 2131558762;

    public static int toast_layout = 2131558764;
  }

  public static final class raw {
    private raw() {}

    public static int build_config = 2131951619;

    public static int check_mark_animation = 2131951657;

    public static int culture_mapping = 2131951663;

    public static int dark_web_scan_progress_error = 2131951664;

    public static int dark_web_scan_progress_loop = 2131951665;

    public static int progress_ring_loader = 2131951677;

    public static int splash_loader = 2131951689;

    public static int toggle_off = 2131951692;

    public static int toggle_off_ar = 2131951693;

    public static int toggle_off_idle = 2131951694;

    public static int toggle_off_idle_ar = 2131951695;

    public static int toggle_off_processing = 2131951696;

    public static int toggle_off_processing_ar = 2131951697;

    public static int toggle_on = 2131951698;

    public static int toggle_on_ar = 2131951699;

    public static int toggle_on_idle = 2131951700;

    public static int toggle_on_idle_ar = 2131951701;

    public static int toggle_on_processing = 2131951702;

    public static int toggle_on_processing_ar = 2131951703;

    public static int vpn_off_idle = 2131951706;

    public static int vpn_off_idle_ar = 2131951707;

    public static int vpn_off_loading = 2131951708;

    public static int vpn_off_loading_ar = 2131951709;

    public static int vpn_on_idle = 2131951710;

    public static int vpn_on_idle_ar = 2131951711;

    public static int vpn_setting_loader = 2131951712;

    public static int vpn_turn_off = 2131951713;

    public static int vpn_turn_off_ar = 2131951714;

    public static int vpn_turn_on = 2131951715;

    public static int vpn_turn_on_ar = 2131951716;

    public static int vpn_turn_on_done = 2131951717;

    public static int vpn_turn_on_done_ar = 2131951718;
  }

  public static final class string {
    private string() {}

    public static int accessibility_permission_toast_message = 2132017200;

    public static int accessibility_permission_toast_message_ext1 = 2132017201;

    public static int address = 2132017273;

    public static int allow = 2132017290;

    public static int app_rating_desc = 2132017337;

    public static int app_rating_love_it = 2132017338;

    public static int app_rating_share_feedback = 2132017340;

    public static int app_rating_title = 2132017341;

    public static int assembled_breach_list = 2132017357;

    public static int auth0_upgrade_notification_message = 2132017359;

    public static int auth0_upgrade_notification_title = 2132017360;

    public static int auth_activate = 2132017361;

    public static int auth_deactivate = 2132017362;

    public static int back = 2132017365;

    public static int be_warned_about_risky_websites = 2132017372;

    public static int biometric_error_generic = 2132017380;

    public static int biometric_error_no_hardware = 2132017381;

    public static int biometric_error_none_enrolled = 2132017382;

    public static int biometric_error_security_update_required = 2132017383;

    public static int biometric_error_unsupported = 2132017384;

    public static int biometric_face = 2132017385;

    public static int biometric_touch = 2132017386;

    public static int biometrics = 2132017387;

    public static int browse_the_web_worry_free = 2132017409;

    public static int btn_text_got_it = 2132017413;

    public static int btn_text_subs_learn_more = 2132017415;

    public static int build_variants_name = 2132017421;

    public static int cancel_text = 2132017439;

    public static int check = 2132017447;

    public static int child_app_renew_subs_desc = 2132017458;

    public static int child_app_renew_subs_title = 2132017459;

    public static int child_permission_slip_allowed_body = 2132017480;

    public static int child_permission_slip_allowed_title = 2132017481;

    public static int child_permission_slip_denied_body = 2132017482;

    public static int child_permission_slip_denied_title = 2132017483;

    public static int city = 2132017491;

    public static int city_or_town = 2132017492;

    public static int compiled_breach_list = 2132017524;

    public static int content_description_screen_count = 2132017530;

    public static int continue_btn = 2132017532;

    public static int country = 2132017546;

    public static int credit_monitoring_alert = 2132017558;

    public static int data_bandwidth_mb = 2132017621;

    public static int date_time_error_button_text = 2132017655;

    public static int date_time_error_description = 2132017656;

    public static int date_time_error_title = 2132017657;

    public static int deny = 2132017725;

    public static int device_dimension_directory = 2132017735;

    public static int dismiss = 2132017756;

    public static int draw_over_permission_toast_message = 2132017774;

    public static int dropdown_desc = 2132017783;

    public static int duplicate_device_notif_body = 2132017785;

    public static int duplicate_device_notif_title = 2132017786;

    public static int dws_email_hint = 2132017791;

    public static int enable_biometric_settings = 2132017812;

    public static int enroll = 2132017817;

    public static int enter_your_address = 2132017826;

    public static int enter_your_info = 2132017829;

    public static int errorLayoutPrimaryBtnText = 2132017830;

    public static int errorLayoutSecondaryBtnText = 2132017831;

    public static int eula_error_spport_desc_with_code = 2132017847;

    public static int eula_support_text = 2132017848;

    public static int exact_alarm_permission_title = 2132017855;

    public static int ftm_setup_privacy_notice = 2132017934;

    public static int full_name = 2132017935;

    public static int go_back = 2132017946;

    public static int go_to_dashboard = 2132017947;

    public static int go_to_identity_protection = 2132017949;

    public static int go_to_plan_details = 2132017950;

    public static int go_to_plans = 2132017951;

    public static int go_to_provider_account = 2132017952;

    public static int go_to_settings = 2132017953;

    public static int go_to_telstra = 2132017954;

    public static int good_afternoon = 2132017955;

    public static int good_evening = 2132017956;

    public static int good_morning = 2132017958;

    public static int grant_schedule_exact_alarm_card_title = 2132017968;

    public static int grant_unrestricted_battery_access_alert_hero_card_desc = 2132017969;

    public static int grant_unrestricted_battery_access_alert_hero_card_title = 2132017970;

    public static int grant_unrestricted_battery_access_card_title = 2132017971;

    public static int hour_1 = 2132017991;

    public static int identitty_error_spport_desc_with_code = 2132018012;

    public static int identity_error_support_des3 = 2132018013;

    public static int identity_error_support_desc2 = 2132018014;

    public static int identity_error_support_desc_blame_us = 2132018015;

    public static int identity_error_support_desc_generic = 2132018016;

    public static int identity_error_support_title_first_attempt = 2132018017;

    public static int identity_error_support_title_fourth_attempt = 2132018018;

    public static int learn_more = 2132018093;

    public static int list_with_items = 2132018121;

    public static int location_permission_alert_card_desc = 2132018139;

    public static int location_permission_alert_card_title = 2132018140;

    public static int maybe_later = 2132018230;

    public static int mins_15 = 2132018250;

    public static int mins_30 = 2132018251;

    public static int mins_45 = 2132018252;

    public static int needs_attention = 2132018350;

    public static int next = 2132018362;

    public static int no_browsers_found = 2132018364;

    public static int no_internet_access = 2132018366;

    public static int no_internet_subscription_details = 2132018368;

    public static int noti_biometric_desc = 2132018399;

    public static int noti_biometric_title = 2132018400;

    public static int notif_dialog_msg = 2132018401;

    public static int notif_dialog_title = 2132018402;

    public static int notification_alert_message = 2132018403;

    public static int notification_alert_sub_title = 2132018404;

    public static int notification_alert_title = 2132018405;

    public static int notification_body = 2132018406;

    public static int notification_channel_description_silent = 2132018407;

    public static int notification_channel_description_vpn = 2132018408;

    public static int notification_channel_name_silent = 2132018409;

    public static int notification_channel_name_vpn = 2132018410;

    public static int notification_hero_card_title = 2132018411;

    public static int notification_identity_alert_title = 2132018412;

    public static int notification_identity_alert_top_title = 2132018413;

    public static int notification_identity_sub_title = 2132018414;

    public static int notification_permission_setup_desc_ext1 = 2132018423;

    public static int notification_permission_setup_title_ext1 = 2132018424;

    public static int notification_title_multiple_device = 2132018428;

    public static int notification_title_single_device = 2132018429;

    public static int oac_notification_sub_title = 2132018435;

    public static int oac_notification_title = 2132018436;

    public static int oac_title_common = 2132018438;

    public static int off = 2132018439;

    public static int on = 2132018449;

    public static int otp_verified_faild_action_text = 2132018504;

    public static int payment_buy_now_interim_web = 2132018529;

    public static int permission_slip_notif_body = 2132018543;

    public static int permission_slip_notif_title = 2132018544;

    public static int plan_comparison_feature_social_privacy_manager = 2132018574;

    public static int popup_api_error_title = 2132018581;

    public static int postalcode = 2132018584;

    public static int postcode = 2132018585;

    public static int protection_score_boost_score = 2132018617;

    public static int provided_by = 2132018624;

    public static int push_notification_channel_description = 2132018637;

    public static int push_notification_channel_name = 2132018638;

    public static int push_notification_new_a_setup_screen_desc = 2132018639;

    public static int push_notification_new_a_setup_screen_title = 2132018640;

    public static int push_notification_permission_primary_btn_text = 2132018641;

    public static int push_notification_permission_secondary_btn_text = 2132018642;

    public static int push_notification_permission_setup_desc_text = 2132018643;

    public static int push_notification_permission_setup_title_text = 2132018644;

    public static int recommended = 2132018669;

    public static int region = 2132018671;

    public static int restore_purchase = 2132018706;

    public static int review = 2132018710;

    public static int review_credit_alert = 2132018711;

    public static int review_your_info = 2132018712;

    public static int sb_bottom_sheet_desc = 2132018745;

    public static int scan = 2132018751;

    public static int scanning = 2132018829;

    public static int send = 2132018891;

    public static int send_logs = 2132018908;

    public static int setup = 2132018933;

    public static int seven_day_trial_txt = 2132018935;

    public static int small_business = 2132018952;

    public static int smart_scan_safe_result_button_hint_ext1 = 2132018958;

    public static int smb_app_renew_subs_desc_admin = 2132018960;

    public static int smb_app_renew_subs_desc_emp = 2132018961;

    public static int smb_app_renew_subs_title_admin = 2132018962;

    public static int smb_app_renew_subs_title_emp = 2132018963;

    public static int smb_btn_text_got_it_admin = 2132018966;

    public static int smb_btn_text_got_it_emp = 2132018967;

    public static int smb_device_security_card_desc = 2132018968;

    public static int smb_device_security_card_desc2 = 2132018969;

    public static int smb_notification_channel_description = 2132018970;

    public static int smb_notification_channel_name = 2132018971;

    public static int start = 2132018989;

    public static int start_free_trial = 2132018990;

    public static int start_your_free_trial_text = 2132018995;

    public static int str_loading = 2132019013;

    public static int street_address = 2132019014;

    public static int subscribe = 2132019083;

    public static int subscription_up_to_date_alert_text = 2132019101;

    public static int try_again = 2132019226;

    public static int try_for_free = 2132019228;

    public static int try_vpn_for_free = 2132019229;

    public static int turn_on = 2132019233;

    public static int turn_on_notifications = 2132019239;

    public static int unit_optional = 2132019251;

    public static int unlock = 2132019255;

    public static int unlock_all_features_txt = 2132019257;

    public static int unlock_with_biometric = 2132019258;

    public static int unregistered_welcome = 2132019260;

    public static int unsafe_wifi_title = 2132019265;

    public static int upgrade = 2132019267;

    public static int upgrade_new = 2132019272;

    public static int upgrade_to_turn_on_vpn = 2132019274;

    public static int verify_email_otp_resend_code = 2132019292;

    public static int verify_email_otp_security_code_resent = 2132019293;

    public static int verify_you_opened_this_account = 2132019300;

    public static int vpn_notification_channel_description = 2132019324;

    public static int vpn_notification_channel_name = 2132019325;

    public static int vpn_notification_content = 2132019326;

    public static int vpn_notification_title = 2132019327;

    public static int vsm_notification_channel_description = 2132019382;

    public static int vsm_notification_channel_name = 2132019383;

    public static int web_purchase_dialog_text = 2132019519;

    public static int web_purchase_dialog_text_desc = 2132019520;

    public static int welcome_post_long_duration = 2132019523;

    public static int zip_code = 2132019586;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 2132082700;

    public static int BaseBottomSheetDialog = 2132082980;

    public static int BottomSheet = 2132082981;

    public static int CircularDeterminateProgressBar = 2132082985;

    public static int CustomTextAppearanceSubscriptionTab = 2132082986;

    public static int CustomTextAppearanceTab = 2132082987;

    public static int DatePickerTheme = 2132082988;

    public static int MFE_CardViewStyle = 2132082994;

    public static int MFE_CheckBox = 2132082995;

    public static int MFE_DB_DescTextView = 2132082996;

    public static int MFE_DB_TitleTextView = 2132082997;

    public static int MFE_DB_TitleTextView_Base = 2132082998;

    public static int MFE_DeleteAccountEditText = 2132082999;

    public static int MFE_DescTextView = 2132083000;

    public static int MFE_DescTextView_LightColor = 2132083001;

    public static int MFE_Dialog = 2132083002;

    public static int MFE_FormEditText = 2132083003;

    public static int MFE_HTML_DescTextView = 2132083004;

    public static int MFE_HTML_SemiBoldTextView = 2132083005;

    public static int MFE_InfoItemTextView = 2132083006;

    public static int MFE_InfoItemTextViewWithOutImage = 2132083007;

    public static int MFE_InfoItemTextViewWithOutImage_Base = 2132083008;

    public static int MFE_ListItemRecommend = 2132083009;

    public static int MFE_ListItemStatus_Light = 2132083010;

    public static int MFE_ListItemSubTitle = 2132083011;

    public static int MFE_ListItemSubTitle_Normal = 2132083012;

    public static int MFE_ListItemTitle = 2132083013;

    public static int MFE_ListItemTitle_Gray900 = 2132083014;

    public static int MFE_ListItemTitle_Light = 2132083015;

    public static int MFE_ListItemTitle_Normal = 2132083016;

    public static int MFE_MaterialAlertDialog_Rounded = 2132083017;

    public static int MFE_NaturalButtonWithBorderStyle = 2132083020;

    public static int MFE_PopupMenuStyle = 2132083021;

    public static int MFE_PopupMenuStyle_Overflow = 2132083022;

    public static int MFE_PrimaryButtonRedWithIcon = 2132083023;

    public static int MFE_PrimaryButtonStyle = 2132083024;

    public static int MFE_PrimaryButtonStyleRed = 2132083025;

    public static int MFE_PrimaryButtonStyleWhite = 2132083026;

    public static int MFE_PrimaryButtonStyle_Base = 2132083027;

    public static int MFE_PrimaryButtonStyle_Step = 2132083028;

    public static int MFE_ProcessingText = 2132083029;

    public static int MFE_Progress_Dialog = 2132083030;

    public static int MFE_RedPrimaryButtonStyle = 2132083031;

    public static int MFE_RedSecondaryButtonStyle = 2132083032;

    public static int MFE_SecondaryButtonStyle = 2132083033;

    public static int MFE_SecondaryButtonStyle_Base = 2132083034;

    public static int MFE_SelectableText = 2132083035;

    public static int MFE_SelectableTextPopUp = 2132083036;

    public static int MFE_SelectableText_Base = 2132083037;

    public static int MFE_ShapeAppearanceOverlay_MaterialAlertDialog_Rounded = 2132083038;

    public static int MFE_TertiaryButtonStyle = 2132083039;

    public static int MFE_TextInputLayout = 2132083040;

    public static int MFE_TextInputLayoutWithAutoComplete = 2132083041;

    public static int MFE_TextView_Normal = 2132083042;

    public static int MFE_TextView_Normal_Base = 2132083044;

    public static int MFE_TextView_Normal_Error = 2132083043;

    public static int MFE_TextView_userRole = 2132083045;

    public static int MFE_TextViewBoldStyle = 2132083046;

    public static int MFE_TextViewSemiBoldStyle = 2132083047;

    public static int MFE_TextViewStyle = 2132083048;

    public static int MFE_Textview_score = 2132083049;

    public static int MFE_TitleActionTextView = 2132083050;

    public static int MFE_TitleHeading = 2132083051;

    public static int MFE_TitleSemiTextView = 2132083052;

    public static int MFE_TitleSubheading = 2132083053;

    public static int MFE_TitleText = 2132083054;

    public static int MFE_TitleTextRegular = 2132083055;

    public static int MFE_TitleTextView = 2132083056;

    public static int MFE_TitleTextViewHeader = 2132083061;

    public static int MFE_TitleTextView_Large = 2132083057;

    public static int MFE_TitleTextView_Light = 2132083058;

    public static int MFE_TitleTextView_Very_Large = 2132083059;

    public static int MFE_TitleTextView_Very_Large_Base = 2132083060;

    public static int MFE_TitleText_Base = 2132083062;

    public static int MFE_ToolBar = 2132083063;

    public static int MFE_WhitePrimaryButtonStyle = 2132083064;

    public static int NumberPickerText = 2132083085;

    public static int PinWidget = 2132083086;

    public static int PinWidget_PinView = 2132083087;

    public static int TextInputLayoutSuffixText = 2132083311;

    public static int Theme_App_Starting = 2132083312;

    public static int Theme_Dialog = 2132083342;

    public static int Theme_ProgressBar = 2132083421;

    public static int left_rounded = 2132083914;

    public static int popupMenuStyle = 2132083915;

    public static int right_rounded = 2132083916;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] CardView = {
      16842964, 16843071, 16843072, 2130968744, 2130968745, 2130968746, 2130968748, 2130968749,
      2130968750, 2130968961, 2130968962, 2130968964, 2130968965, 2130968967
    };

    public static int CardView_android_background = 0;

    public static int CardView_android_minWidth = 1;

    public static int CardView_android_minHeight = 2;

    public static int CardView_cardBackgroundColor = 3;

    public static int CardView_cardCornerRadius = 4;

    public static int CardView_cardElevation = 5;

    public static int CardView_cardMaxElevation = 6;

    public static int CardView_cardPreventCornerOverlap = 7;

    public static int CardView_cardUseCompatPadding = 8;

    public static int CardView_contentPadding = 9;

    public static int CardView_contentPaddingBottom = 10;

    public static int CardView_contentPaddingLeft = 11;

    public static int CardView_contentPaddingRight = 12;

    public static int CardView_contentPaddingTop = 13;

    public static int[] CircularProgressBar = {
      2130968654, 2130969611, 2130969612, 2130969613, 2130969616, 2130969656, 2130969657, 2130969660,
      2130969661, 2130969688, 2130969751, 2130969849
    };

    public static int CircularProgressBar_backgroundColor = 0;

    public static int CircularProgressBar_primaryCapSize = 1;

    public static int CircularProgressBar_primaryCapVisibility = 2;

    public static int CircularProgressBar_progress = 3;

    public static int CircularProgressBar_progressColor = 4;

    public static int CircularProgressBar_secodaryCapSize = 5;

    public static int CircularProgressBar_secodaryCapVisibility = 6;

    public static int CircularProgressBar_secondaryProgress = 7;

    public static int CircularProgressBar_secondaryProgressColor = 8;

    public static int CircularProgressBar_showProgressText = 9;

    public static int CircularProgressBar_strokeWidth = 10;

    public static int CircularProgressBar_textColor = 11;

    public static int[] ConstraintLayout = {16842964};

    public static int ConstraintLayout_android_background = 0;

    public static int[] DotsIndicator = {
      2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969041, 2130969617, 2130969665
    };

    public static int DotsIndicator_dotShape = 0;

    public static int DotsIndicator_dotsColor = 1;

    public static int DotsIndicator_dotsCornerRadius = 2;

    public static int DotsIndicator_dotsSize = 3;

    public static int DotsIndicator_dotsSpacing = 4;

    public static int DotsIndicator_dotsWidthFactor = 5;

    public static int DotsIndicator_progressMode = 6;

    public static int DotsIndicator_selectedDotColor = 7;

    public static int[] EditText = {
      16842904, 16842964, 16843087, 16843088, 16843692
    };

    public static int EditText_android_textColor = 0;

    public static int EditText_android_background = 1;

    public static int EditText_android_text = 2;

    public static int EditText_android_hint = 3;

    public static int EditText_android_fontFamily = 4;

    public static int[] FrameLayout = {16842964};

    public static int FrameLayout_android_background = 0;

    public static int[] ImageView = {16842964, 16843033};

    public static int ImageView_android_background = 0;

    public static int ImageView_android_src = 1;

    public static int[] LinearLayout = {16842964};

    public static int LinearLayout_android_background = 0;

    public static int[] MaterialButton = {
      16842904, 16842964, 16843087, 16843191, 16843192, 16843193, 16843194, 16843237,
      16843692, 2130968662, 2130968663, 2130968978, 2130969066, 2130969215, 2130969217, 2130969218,
      2130969219, 2130969221, 2130969222, 2130969641, 2130969669, 2130969677, 2130969750, 2130969751,
      2130969914
    };

    public static int MaterialButton_android_textColor = 0;

    public static int MaterialButton_android_background = 1;

    public static int MaterialButton_android_text = 2;

    public static int MaterialButton_android_insetLeft = 3;

    public static int MaterialButton_android_insetRight = 4;

    public static int MaterialButton_android_insetTop = 5;

    public static int MaterialButton_android_insetBottom = 6;

    public static int MaterialButton_android_checkable = 7;

    public static int MaterialButton_android_fontFamily = 8;

    public static int MaterialButton_backgroundTint = 9;

    public static int MaterialButton_backgroundTintMode = 10;

    public static int MaterialButton_cornerRadius = 11;

    public static int MaterialButton_elevation = 12;

    public static int MaterialButton_icon = 13;

    public static int MaterialButton_iconGravity = 14;

    public static int MaterialButton_iconPadding = 15;

    public static int MaterialButton_iconSize = 16;

    public static int MaterialButton_iconTint = 17;

    public static int MaterialButton_iconTintMode = 18;

    public static int MaterialButton_rippleColor = 19;

    public static int MaterialButton_shapeAppearance = 20;

    public static int MaterialButton_shapeAppearanceOverlay = 21;

    public static int MaterialButton_strokeColor = 22;

    public static int MaterialButton_strokeWidth = 23;

    public static int MaterialButton_toggleCheckedStateOnClick = 24;

    public static int[] PinView = {
      2130968995, 2130969183, 2130969205, 2130969241, 2130969571, 2130969584, 2130969585, 2130969586,
      2130969588, 2130969715, 2130969867
    };

    public static int PinView_cursorVisible = 0;

    public static int PinView_forceKeyboard = 1;

    public static int PinView_hint = 2;

    public static int PinView_inputType = 3;

    public static int PinView_password = 4;

    public static int PinView_pinBackground = 5;

    public static int PinView_pinHeight = 6;

    public static int PinView_pinLength = 7;

    public static int PinView_pinWidth = 8;

    public static int PinView_splitWidth = 9;

    public static int PinView_textSize = 10;

    public static int[] PinViewTheme = {2130969587};

    public static int PinViewTheme_pinViewStyle = 0;

    public static int[] RatingBarView = {
      16843079, 2130969724, 2130969725, 2130969726, 2130969727, 2130969728, 2130969729
    };

    public static int RatingBarView_android_isIndicator = 0;

    public static int RatingBarView_starCount = 1;

    public static int RatingBarView_starEmpty = 2;

    public static int RatingBarView_starFill = 3;

    public static int RatingBarView_starImageSize = 4;

    public static int RatingBarView_starMarginLeft = 5;

    public static int RatingBarView_starMarginRight = 6;

    public static int[] RelativeLayout = {16842964};

    public static int RelativeLayout_android_background = 0;

    public static int[] TextView = {16842904, 16842964, 16843087, 16843692};

    public static int TextView_android_textColor = 0;

    public static int TextView_android_background = 1;

    public static int TextView_android_text = 2;

    public static int TextView_android_fontFamily = 3;

    public static int[] Toolbar = {
      16842927, 16842964, 16843072, 2130968726, 2130968871, 2130968872, 2130968955, 2130968956,
      2130968957, 2130968958, 2130968959, 2130968960, 2130969388, 2130969390, 2130969464, 2130969473,
      2130969537, 2130969538, 2130969603, 2130969758, 2130969760, 2130969761, 2130969899, 2130969903,
      2130969904, 2130969905, 2130969906, 2130969907, 2130969908, 2130969910, 2130969911
    };

    public static int Toolbar_android_gravity = 0;

    public static int Toolbar_android_background = 1;

    public static int Toolbar_android_minHeight = 2;

    public static int Toolbar_buttonGravity = 3;

    public static int Toolbar_collapseContentDescription = 4;

    public static int Toolbar_collapseIcon = 5;

    public static int Toolbar_contentInsetEnd = 6;

    public static int Toolbar_contentInsetEndWithActions = 7;

    public static int Toolbar_contentInsetLeft = 8;

    public static int Toolbar_contentInsetRight = 9;

    public static int Toolbar_contentInsetStart = 10;

    public static int Toolbar_contentInsetStartWithNavigation = 11;

    public static int Toolbar_logo = 12;

    public static int Toolbar_logoDescription = 13;

    public static int Toolbar_maxButtonHeight = 14;

    public static int Toolbar_menu = 15;

    public static int Toolbar_navigationContentDescription = 16;

    public static int Toolbar_navigationIcon = 17;

    public static int Toolbar_popupTheme = 18;

    public static int Toolbar_subtitle = 19;

    public static int Toolbar_subtitleTextAppearance = 20;

    public static int Toolbar_subtitleTextColor = 21;

    public static int Toolbar_title = 22;

    public static int Toolbar_titleMargin = 23;

    public static int Toolbar_titleMarginBottom = 24;

    public static int Toolbar_titleMarginEnd = 25;

    public static int Toolbar_titleMarginStart = 26;

    public static int Toolbar_titleMarginTop = 27;

    public static int Toolbar_titleMargins = 28;

    public static int Toolbar_titleTextAppearance = 29;

    public static int Toolbar_titleTextColor = 30;

    public static int[] View = {16842752, 16842964, 16842970, 2130969561, 2130969564, 2130969873};

    public static int View_android_theme = 0;

    public static int View_android_background = 1;

    public static int View_android_focusable = 2;

    public static int View_paddingEnd = 3;

    public static int View_paddingStart = 4;

    public static int View_theme = 5;
  }
}

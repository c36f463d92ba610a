package com.zenrivio.safewifi.ui;

public final class R {
    private R() {
    }

    public static final class array {
        public static int location_how_to_array = 0x7f03000f;
        public static int wifi_info_desc1_array = 0x7f030019;
        public static int wifi_info_desc2_array = 0x7f03001a;
        public static int wifi_info_desc2_array_no_vpn = 0x7f03001b;
        public static int wifi_info_primary_btn_text_array = 0x7f03001c;
        public static int wifi_info_secondary_btn_text_array = 0x7f03001d;
        public static int wifi_info_title_array = 0x7f03001e;
        public static int wifi_learn_more_info_bg = 0x7f03001f;

        private array() {
        }
    }

    public static final class bool {
        public static int isTab = 0x7f050007;

        private bool() {
        }
    }

    public static final class color {
        public static int dashboard_open_wifi_card_color_normal = 0x7f060079;
        public static int dashboard_open_wifi_card_color_pressed = 0x7f06007a;
        public static int dashboard_unsafe_wifi_card_color_normal = 0x7f06007f;
        public static int dashboard_unsafe_wifi_card_color_pressed = 0x7f060080;
        public static int dashboard_wifi_protection_card_color_normal = 0x7f060084;
        public static int dashboard_wifi_protection_card_color_pressed = 0x7f060085;
        public static int dashboard_wifi_recommended_card_color_normal = 0x7f060086;
        public static int dashboard_wifi_recommended_card_color_pressed = 0x7f060087;
        public static int disable_send_txt_color = 0x7f0600ca;
        public static int enable_send_txt_color = 0x7f0600d6;
        public static int error_toast_color = 0x7f0600da;
        public static int safe_network_bg_color = 0x7f060551;
        public static int scan_risky_bg_color = 0x7f060555;
        public static int scan_risky_txt_color = 0x7f060556;
        public static int scan_safe_bg_color = 0x7f060557;
        public static int scan_safe_txt_color = 0x7f060558;
        public static int scan_unsafe_bg_color = 0x7f06055a;
        public static int scan_unsafe_txt_color = 0x7f06055b;
        public static int ssid_txt_color = 0x7f060578;
        public static int yellow_error_color = 0x7f0605aa;

        private color() {
        }
    }

    public static final class dimen {
        public static int scan_allow_icon_top_margin = 0x7f070505;
        public static int scan_inner_image_size = 0x7f070509;
        public static int scan_outer_image_size = 0x7f070510;
        public static int scan_small_icon_search_size = 0x7f070512;
        public static int scan_small_icon_top_margin = 0x7f070513;
        public static int scan_start_icon_top_margin = 0x7f070514;
        public static int scan_title_text_h_space = 0x7f070515;
        public static int scan_title_text_top_margin = 0x7f070516;
        public static int scanning_progress_semi_medium_text_size = 0x7f070517;
        public static int scanning_progress_small_small_text_size = 0x7f070518;
        public static int scanning_progress_small_text_size = 0x7f070519;
        public static int scanning_progress_text_size = 0x7f07051a;
        public static int wifi_setting_icon_size = 0x7f07059b;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int frame_23285 = 0x7f080272;
        public static int frame_23324 = 0x7f080273;
        public static int frame_23365 = 0x7f080274;
        public static int ic_illo0010 = 0x7f0803e5;
        public static int ic_illo0015_1 = 0x7f0803ec;

        private drawable() {
        }
    }

    public static final class id {
        public static int NoWifiErrorContainer = 0x7f0a0030;
        public static int NoWifiInfoErrorContainer = 0x7f0a0031;
        public static int NoWifiInfoStartErrorContainer = 0x7f0a0032;
        public static int SafeWIFILandingFragment = 0x7f0a004b;
        public static int action_LocationReminderScreen = 0x7f0a008f;
        public static int action_LocationToScanFragment = 0x7f0a0090;
        public static int action_layout = 0x7f0a00b6;
        public static int action_locationReminderFragment = 0x7f0a00b7;
        public static int action_locationReminderScreen = 0x7f0a00b8;
        public static int action_locationScreen_to_wifiInfoFragment = 0x7f0a00b9;
        public static int action_locationScreen_to_wifiScanFragment = 0x7f0a00ba;
        public static int action_start_to_dashboard = 0x7f0a00ed;
        public static int action_to_addToScreen = 0x7f0a0102;
        public static int action_to_disconnectWifiFragment = 0x7f0a0104;
        public static int action_to_reminderScreen = 0x7f0a0108;
        public static int action_to_renameWifi = 0x7f0a0109;
        public static int action_to_trustWifiInfo = 0x7f0a010f;
        public static int action_to_trustWifiInfoBottomSheet = 0x7f0a0110;
        public static int action_to_trustWifiList = 0x7f0a0111;
        public static int action_to_trustWifiListFragment = 0x7f0a0112;
        public static int action_to_trustWifiListFragment_from_add_to = 0x7f0a0113;
        public static int action_to_trustedWifiAddTo = 0x7f0a0114;
        public static int action_to_wifiErrorScreen = 0x7f0a0115;
        public static int action_to_wifiItemAction = 0x7f0a0116;
        public static int action_to_wifiScan = 0x7f0a0117;
        public static int action_to_wifiScan_from_info = 0x7f0a0118;
        public static int action_trusted_wifi_add_to = 0x7f0a0119;
        public static int action_twList_to_LocationReminderScreen = 0x7f0a011a;
        public static int action_twList_to_locationSetup = 0x7f0a011b;
        public static int action_twList_to_removeBottomSheet = 0x7f0a011c;
        public static int action_twList_to_wifiErrorScreen = 0x7f0a011d;
        public static int action_twifiList_to_trustWifiInfoFragment = 0x7f0a011e;
        public static int action_wifiHowToStartScreen_to_locationPermissionScreen = 0x7f0a0136;
        public static int action_wifiHowToStartScreen_to_wifiError = 0x7f0a0137;
        public static int action_wifiHowToStartScreen_to_wifiScanFragment = 0x7f0a0138;
        public static int action_wifiInfoFragment_to_locationSetup = 0x7f0a0139;
        public static int action_wifiInfoScreen_to_wifiError = 0x7f0a013a;
        public static int action_wifiInfoScreen_to_wifiScanFragment = 0x7f0a013b;
        public static int action_wifiResult_to_ErrorScreen = 0x7f0a013c;
        public static int action_wifiResult_to_disconnectWifiScreen = 0x7f0a013d;
        public static int action_wifiResult_to_wifiNotificationFragment = 0x7f0a013e;
        public static int action_wifiSettingScreen_to_wifiNotificationFragment = 0x7f0a013f;
        public static int action_wifiSetting_to_trustWifiInfoFragment = 0x7f0a0140;
        public static int action_wifiSetupScreen_to_wifiInfoFragment = 0x7f0a0141;
        public static int action_wifiscanresultscreen_to_wifiscanstartfragment = 0x7f0a0142;
        public static int action_wifiscanscreen_to_wifiscanresultfragment = 0x7f0a0143;
        public static int action_wifisetting_to_wifiErrorScreen = 0x7f0a0144;
        public static int action_wifisetupscreen_to_wifiErrorfragment = 0x7f0a0145;
        public static int action_wifisetupscreen_to_wifiLocationfragment = 0x7f0a0146;
        public static int action_wifisetupscreen_to_wifiscanfragment = 0x7f0a0147;
        public static int action_wifistartscreen_to_locationPermissionScreen = 0x7f0a0148;
        public static int action_wifistartscreen_to_wifiErrorScreen = 0x7f0a0149;
        public static int action_wifistartscreen_to_wifiHowTofragment = 0x7f0a014a;
        public static int action_wifistartscreen_to_wifiScanfragment = 0x7f0a014b;
        public static int actions_layout = 0x7f0a014e;
        public static int add_a_btn = 0x7f0a015d;
        public static int add_a_wifi_btn = 0x7f0a015e;
        public static int add_wifi_btn = 0x7f0a0161;
        public static int autoOnOffSwitch = 0x7f0a0197;
        public static int bottom_action_layout = 0x7f0a01c0;
        public static int bottom_subscription_layout = 0x7f0a01c7;
        public static int btnCancel = 0x7f0a01d6;
        public static int btnInstructionsGotIt = 0x7f0a01e1;
        public static int btn_continue = 0x7f0a0209;
        public static int btn_save = 0x7f0a0211;
        public static int btn_subscription_primary_action = 0x7f0a0215;
        public static int btn_subscription_secondary_action = 0x7f0a0216;
        public static int btn_tell_me_more = 0x7f0a0217;
        public static int buttonNext = 0x7f0a021d;
        public static int cancel_image = 0x7f0a0228;
        public static int check_safe_network = 0x7f0a024e;
        public static int check_under_attack = 0x7f0a024f;
        public static int check_unsafe_network = 0x7f0a0250;
        public static int checking_wifi_scrollView = 0x7f0a0254;
        public static int containerView = 0x7f0a028e;
        public static int containerlayout = 0x7f0a0290;
        public static int contentViewRL = 0x7f0a0294;
        public static int creditFreezeImages = 0x7f0a02a9;
        public static int credit_freeze_desc1 = 0x7f0a02aa;
        public static int credit_freeze_title = 0x7f0a02ab;
        public static int cta_panel = 0x7f0a02ac;
        public static int deepLink = 0x7f0a02d0;
        public static int desc = 0x7f0a02e0;
        public static int desc1 = 0x7f0a02e1;
        public static int deviceLocationEnableBottomSheet = 0x7f0a02ed;
        public static int dis_wifi_suggestion_img = 0x7f0a02f8;
        public static int disconnectSuccessFragment = 0x7f0a02fd;
        public static int edit_icon = 0x7f0a0317;
        public static int error_layout = 0x7f0a033b;
        public static int error_rl = 0x7f0a033d;
        public static int frameLayout = 0x7f0a0385;
        public static int go_to_setting_btn = 0x7f0a038d;
        public static int gotItButton = 0x7f0a0390;
        public static int got_it_btn = 0x7f0a0393;
        public static int gotoGPSSettings = 0x7f0a0394;
        public static int horizontal_view = 0x7f0a03ad;
        public static int howToListItem1 = 0x7f0a03ae;
        public static int howToListItem2 = 0x7f0a03af;
        public static int howToListItem3 = 0x7f0a03b0;
        public static int how_does_works_text = 0x7f0a03b1;
        public static int howto_disconnect_wifi = 0x7f0a03b2;
        public static int idb_scrollView = 0x7f0a03b8;
        public static int imageView = 0x7f0a03c8;
        public static int imageView2 = 0x7f0a03ca;
        public static int imageView4 = 0x7f0a03cc;
        public static int imgLoadProgres = 0x7f0a03e0;
        public static int imgLoadProgress = 0x7f0a03e1;
        public static int imgScanProgress = 0x7f0a03ea;
        public static int imgSuccessIcon = 0x7f0a03ee;
        public static int img_animation_view = 0x7f0a03fb;
        public static int img_card_icon = 0x7f0a0401;
        public static int img_card_sec_icon = 0x7f0a0405;
        public static int info_icon = 0x7f0a0430;
        public static int info_textview = 0x7f0a0432;
        public static int input_include = 0x7f0a0435;
        public static int instructionFour = 0x7f0a0437;
        public static int instructionOne = 0x7f0a0438;
        public static int instructionTwo = 0x7f0a0439;
        public static int itemTitle = 0x7f0a0449;
        public static int itemsubText = 0x7f0a044b;
        public static int iv_android_permission_graphic = 0x7f0a0457;
        public static int iv_old_permission_graphic = 0x7f0a0459;
        public static int lastScanTxtView = 0x7f0a045f;
        public static int lastScantxtview = 0x7f0a0460;
        public static int lastScantxtview2 = 0x7f0a0461;
        public static int linearLayout2 = 0x7f0a0487;
        public static int ll_new_location_permission_desc = 0x7f0a04af;
        public static int ll_old_location_permission_desc = 0x7f0a04b0;
        public static int locationPermission = 0x7f0a04b6;
        public static int locationReminderFragment = 0x7f0a04b8;
        public static int maybe_later_btn = 0x7f0a04dd;
        public static int name_already_exist = 0x7f0a0514;
        public static int nav_graph = 0x7f0a0517;
        public static int nestedScroll = 0x7f0a0524;
        public static int parentView = 0x7f0a0597;
        public static int progressBar = 0x7f0a05ec;
        public static int recommended_under_attack = 0x7f0a060e;
        public static int recommended_unsafe_network = 0x7f0a060f;
        public static int relativeLayout = 0x7f0a0612;
        public static int relativeLayout2 = 0x7f0a0613;
        public static int relative_layout = 0x7f0a0614;
        public static int removeTrustedWifiBottomSheet = 0x7f0a0617;
        public static int removed_wifi_ssid = 0x7f0a0618;
        public static int safewifi_nav_graph = 0x7f0a065a;
        public static int scanScrollView = 0x7f0a0671;
        public static int scan_desc = 0x7f0a0676;
        public static int scan_image = 0x7f0a0677;
        public static int scan_image_inner = 0x7f0a0678;
        public static int scan_image_inner_icon = 0x7f0a0679;
        public static int scan_now = 0x7f0a067a;
        public static int scan_now_btn = 0x7f0a067b;
        public static int scan_result = 0x7f0a067d;
        public static int scan_result_bg = 0x7f0a067e;
        public static int scan_result_desc1 = 0x7f0a067f;
        public static int scan_result_desc2 = 0x7f0a0680;
        public static int scan_result_notification_desc = 0x7f0a0681;
        public static int scan_result_notification_title = 0x7f0a0682;
        public static int scan_result_rl = 0x7f0a0683;
        public static int scan_result_title = 0x7f0a0684;
        public static int scan_result_txt = 0x7f0a0685;
        public static int scan_status_text = 0x7f0a0687;
        public static int scan_title = 0x7f0a0688;
        public static int secureTxt = 0x7f0a06aa;
        public static int setting_icon_bg = 0x7f0a06c0;
        public static int subParentLayout = 0x7f0a0717;
        public static int subscription_desc = 0x7f0a074a;
        public static int suggestDisconnectWifi = 0x7f0a0754;
        public static int tell_me_more = 0x7f0a0768;
        public static int textView = 0x7f0a0773;
        public static int textView1 = 0x7f0a0774;
        public static int textView5 = 0x7f0a0776;
        public static int text_safe_network = 0x7f0a0789;
        public static int text_under_attack = 0x7f0a0793;
        public static int text_unsafe_network = 0x7f0a0794;
        public static int thanksButton = 0x7f0a079d;
        public static int title = 0x7f0a07bd;
        public static int title_safe_network = 0x7f0a07c5;
        public static int title_under_attack = 0x7f0a07c7;
        public static int title_unsafe_network = 0x7f0a07c8;
        public static int toolbar = 0x7f0a07cf;
        public static int trustNwkDesc = 0x7f0a07e8;
        public static int trustNwkTitle = 0x7f0a07e9;
        public static int trustWifiInfo = 0x7f0a07ea;
        public static int trustWifiInfoBottomSheet = 0x7f0a07eb;
        public static int trustWifiRenameBottomSheet = 0x7f0a07ec;
        public static int trustedWifiAddToFragment = 0x7f0a07ee;
        public static int trustedWifiListFragment = 0x7f0a07ef;
        public static int trusted_wifi_list = 0x7f0a07f0;
        public static int trusted_wifi_scroll = 0x7f0a07f1;
        public static int turn_on_vpn_btn = 0x7f0a07f5;
        public static int tv_desc = 0x7f0a0874;
        public static int tv_location_permission_desc1 = 0x7f0a0880;
        public static int tv_location_permission_desc2 = 0x7f0a0881;
        public static int tv_location_permission_desc3 = 0x7f0a0882;
        public static int tv_location_permission_subtitle = 0x7f0a0883;
        public static int tv_location_permission_title = 0x7f0a0884;
        public static int tv_old_location_permission_desc = 0x7f0a0886;
        public static int tv_ps_suggestion = 0x7f0a088e;
        public static int tv_title = 0x7f0a089c;
        public static int tw_delete_icon = 0x7f0a08a5;
        public static int tw_delete_textview = 0x7f0a08a6;
        public static int tw_desc_text = 0x7f0a08a7;
        public static int tw_desc_text2 = 0x7f0a08a8;
        public static int tw_edit_ll = 0x7f0a08a9;
        public static int tw_edit_textview = 0x7f0a08aa;
        public static int tw_email_edittext = 0x7f0a08ab;
        public static int tw_info_icon = 0x7f0a08ac;
        public static int tw_last_scan_text = 0x7f0a08ad;
        public static int tw_rename_desc = 0x7f0a08b1;
        public static int tw_rename_editext = 0x7f0a08b2;
        public static int tw_rename_title = 0x7f0a08b3;
        public static int tw_title_desc = 0x7f0a08b4;
        public static int tw_title_desc2 = 0x7f0a08b5;
        public static int tw_title_text = 0x7f0a08b6;
        public static int tw_wifi_ssid = 0x7f0a08b7;
        public static int twlistActionBottomSheet = 0x7f0a08b8;
        public static int unsafe_wifi_desc = 0x7f0a08d4;
        public static int unsafe_wifi_title = 0x7f0a08d5;
        public static int viewPager = 0x7f0a08ef;
        public static int vsm_subscription_layout = 0x7f0a0926;
        public static int wifiDisconnectSuccessScreen = 0x7f0a0935;
        public static int wifiErrorScreen = 0x7f0a0936;
        public static int wifiNotificationSettingFragment = 0x7f0a0939;
        public static int wifiParentLink = 0x7f0a093a;
        public static int wifiScanFragment = 0x7f0a093c;
        public static int wifiScanInfoFragment = 0x7f0a093d;
        public static int wifiScanInfoFragmentSubs = 0x7f0a093e;
        public static int wifiScanResultFragment = 0x7f0a093f;
        public static int wifiScanStartFragment = 0x7f0a0940;
        public static int wifiScanStartHowtoScanFragment = 0x7f0a0941;
        public static int wifiSettingFragment = 0x7f0a0942;
        public static int wifi_cancel_image = 0x7f0a0947;
        public static int wifi_dots_indicator = 0x7f0a0948;
        public static int wifi_info_container = 0x7f0a094b;
        public static int wifi_info_desc1 = 0x7f0a094c;
        public static int wifi_info_desc2 = 0x7f0a094d;
        public static int wifi_learnmore_title = 0x7f0a094e;
        public static int wifi_scan_progressbar = 0x7f0a094f;
        public static int wifi_setting_cardview = 0x7f0a0950;
        public static int wifi_setting_description_text = 0x7f0a0951;
        public static int wifi_setting_features = 0x7f0a0952;
        public static int wifi_setting_header_checkboxes = 0x7f0a0953;
        public static int wifi_setting_icon = 0x7f0a0954;
        public static int wifi_setting_safe_network = 0x7f0a0955;
        public static int wifi_setting_title_text = 0x7f0a0956;
        public static int wifi_setting_under_attack_network = 0x7f0a0957;
        public static int wifi_setting_unsafe_network = 0x7f0a0958;
        public static int wifi_ssic = 0x7f0a0959;
        public static int wifi_ssid_txtview = 0x7f0a095a;
        public static int wifiscanStartHowtoScanFragment = 0x7f0a095b;
        public static int wifiscan_image = 0x7f0a095c;
        public static int wifissid = 0x7f0a095d;

        private id() {
        }
    }

    public static final class integer {
        public static int scan_wifi_ntf_id = 0x7f0b0060;
        public static int unsafe_wifi_ntf_id = 0x7f0b0064;
        public static int vpn_connected_wifi_ntf_id = 0x7f0b0065;
        public static int wifi_ntf_id = 0x7f0b006a;

        private integer() {
        }
    }

    public static final class layout {
        public static int animation_progressbar_layout = 0x7f0d0023;
        public static int fragment_device_location_bottom_sheet = 0x7f0d0075;
        public static int fragment_disconnect_wifi_suggesion = 0x7f0d0076;
        public static int fragment_how_scan_works = 0x7f0d007d;
        public static int fragment_location_device_setting_screen = 0x7f0d007f;
        public static int fragment_scan_result = 0x7f0d0095;
        public static int fragment_scan_start_screen = 0x7f0d0096;
        public static int fragment_trusted_wifi_addtolist = 0x7f0d00a1;
        public static int fragment_trusted_wifi_info = 0x7f0d00a2;
        public static int fragment_trusted_wifi_list = 0x7f0d00a3;
        public static int fragment_wifi_disconnect_success = 0x7f0d00ac;
        public static int fragment_wifi_error = 0x7f0d00ad;
        public static int fragment_wifi_landing = 0x7f0d00ae;
        public static int fragment_wifi_location_permission_setup_screen = 0x7f0d00af;
        public static int fragment_wifi_notification_setting = 0x7f0d00b0;
        public static int fragment_wifi_scan_main = 0x7f0d00b1;
        public static int fragment_wifi_setting = 0x7f0d00b2;
        public static int fragment_wifiscan_learnmore = 0x7f0d00b4;
        public static int trust_wifi_remove_bottom_sheet = 0x7f0d0170;
        public static int trusted_wifi_info_bottom_sheet = 0x7f0d0172;
        public static int trusted_wifi_item_action_bottom_sheet = 0x7f0d0173;
        public static int trusted_wifi_list_item = 0x7f0d0174;
        public static int trusted_wifi_rename_bottom_sheet = 0x7f0d0175;
        public static int wifi_learn_more_pager_item = 0x7f0d0185;
        public static int wifi_setting_list_item = 0x7f0d0186;
        public static int wifi_subscription_status_card = 0x7f0d0187;

        private layout() {
        }
    }

    public static final class navigation {
        public static int safewifi_nav_graph = 0x7f110006;

        private navigation() {
        }
    }

    public static final class plurals {
        public static int scan_ago = 0x7f120005;

        private plurals() {
        }
    }

    public static final class raw {
        public static int network_attack_wifi = 0x7f130039;
        public static int safe_network_wifi = 0x7f130047;
        public static int unsafe_network_wifi = 0x7f130059;

        private raw() {
        }
    }

    public static final class string {
        public static int add_a_wifi_btn_text = 0x7f140043;
        public static int add_network_to_trusted_network = 0x7f140062;
        public static int add_to_trusted_wifi_desc = 0x7f14006d;
        public static int add_to_trusted_wifi_screen_title = 0x7f14006e;
        public static int add_to_trusted_wifi_title = 0x7f14006f;
        public static int add_wifi_btn_text = 0x7f140076;
        public static int app_name = 0x7f1400b8;
        public static int auto_connect_turn_on = 0x7f1400d3;
        public static int cancel_btn_text = 0x7f14011c;
        public static int child_open_wifi_alert_card_desc_vpn_not_set = 0x7f140146;
        public static int child_open_wifi_alert_card_title = 0x7f140147;
        public static int child_wifi_disconnect_desc = 0x7f14014f;
        public static int child_wifi_disconnect_title = 0x7f140150;
        public static int dashboard_wifi_card_title = 0x7f1401d3;
        public static int disconnect_now_btn_text = 0x7f140251;
        public static int disconnect_success_btn = 0x7f140252;
        public static int disconnect_success_desc = 0x7f140253;
        public static int disconnect_success_desc_new1 = 0x7f140254;
        public static int disconnect_success_desc_new2 = 0x7f140255;
        public static int disconnect_success_title = 0x7f140256;
        public static int disconnect_success_title_new = 0x7f140257;
        public static int discover_more_wifi_card_cta = 0x7f140258;
        public static int discover_more_wifi_card_desc = 0x7f140259;
        public static int discover_more_wifi_card_sub_title = 0x7f14025a;
        public static int discover_more_wifi_card_title = 0x7f14025b;
        public static int error_Desc = 0x7f1402a8;
        public static int error_button_txt = 0x7f1402aa;
        public static int error_containerDesc = 0x7f1402ab;
        public static int error_containerSetting = 0x7f1402ac;
        public static int error_containerTitle = 0x7f1402ad;
        public static int error_title = 0x7f1402b3;
        public static int feature_title = 0x7f1402e7;
        public static int got_it_btn_text = 0x7f14032d;
        public static int grabber_tap_to_close = 0x7f14032f;
        public static int how_it_works_desc1 = 0x7f14034d;
        public static int how_it_works_desc2 = 0x7f14034e;
        public static int how_it_works_desc2_no_vpn = 0x7f14034f;
        public static int how_it_works_title = 0x7f140350;
        public static int is_my_network_safe = 0x7f14039f;
        public static int last_scan_time = 0x7f1403aa;
        public static int location_error_text = 0x7f1403d6;
        public static int location_how_to_desc1 = 0x7f1403d7;
        public static int location_how_to_desc2 = 0x7f1403d8;
        public static int location_how_to_desc3 = 0x7f1403d9;
        public static int location_how_to_title = 0x7f1403da;
        public static int location_permission_bottom_sheet_cta = 0x7f1403dd;
        public static int location_permission_bottom_sheet_desc = 0x7f1403de;
        public static int location_permission_bottom_sheet_title = 0x7f1403df;
        public static int location_permission_desc1 = 0x7f1403ed;
        public static int location_permission_desc2 = 0x7f1403ee;
        public static int location_permission_desc3 = 0x7f1403ef;
        public static int location_permission_desc3_more_info = 0x7f1403f0;
        public static int location_permission_desc4 = 0x7f1403f1;
        public static int location_permission_desc5 = 0x7f1403f2;
        public static int location_permission_device_setting_title = 0x7f1403f3;
        public static int location_permission_subtitle = 0x7f1403f4;
        public static int location_remainder_btn_text = 0x7f1403f5;
        public static int location_reminder_desc = 0x7f1403f6;
        public static int location_reminder_title = 0x7f1403f7;
        public static int maybe_later_text = 0x7f140437;
        public static int northstar_can_result_title_unsafe = 0x7f1404d5;
        public static int northstar_scan_result_desc_risky2 = 0x7f1404d6;
        public static int northstar_scan_result_desc_unsafe1 = 0x7f1404d7;
        public static int onboard_scan_skip_notification_desc = 0x7f140516;
        public static int onboard_scan_skip_notification_title = 0x7f140517;
        public static int open_wifi_desc_with_vpn = 0x7f140533;
        public static int open_wifi_notification_child_title = 0x7f140534;
        public static int open_wifi_notification_content_tw = 0x7f140535;
        public static int open_wifi_notification_content_vpn_setup_done = 0x7f140536;
        public static int open_wifi_notification_content_vpn_setup_not_done = 0x7f140537;
        public static int open_wifi_notification_content_vpn_setup_not_done_weak_wifi = 0x7f140538;
        public static int open_wifi_notification_title = 0x7f140539;
        public static int open_wifi_notification_title_tw = 0x7f14053a;
        public static int open_wifi_notification_vpn_not_available = 0x7f14053b;
        public static int open_wifi_title = 0x7f14053c;
        public static int remove_wifi_btn_text = 0x7f1405f8;
        public static int result_screen_title = 0x7f140615;
        public static int safe_wifi_notification_content_vpn_setup_done = 0x7f14062e;
        public static int safe_wifi_notification_content_vpn_setup_not_done = 0x7f14062f;
        public static int safe_wifi_notification_desc_vpn_not_available = 0x7f140630;
        public static int safe_wifi_notification_message_new = 0x7f140631;
        public static int safe_wifi_notification_title_new = 0x7f140632;
        public static int safe_wifi_notification_title_vpn_not_available = 0x7f140633;
        public static int save_btn_text = 0x7f140635;
        public static int scan_again_btn_text = 0x7f140641;
        public static int scan_button_text = 0x7f140645;
        public static int scan_current_wifi_btn_text = 0x7f14064a;
        public static int scan_page_title = 0x7f14065f;
        public static int scan_recommended_desc = 0x7f140660;
        public static int scan_recommended_title = 0x7f140661;
        public static int scan_recommended_title1 = 0x7f140662;
        public static int scan_result_addto_trust_list_desc = 0x7f140663;
        public static int scan_result_addto_trust_list_desc_no_vpn = 0x7f140664;
        public static int scan_result_addto_trust_list_desc_open1 = 0x7f140665;
        public static int scan_result_addto_trust_list_desc_open2 = 0x7f140666;
        public static int scan_result_addto_trust_list_open_desc1 = 0x7f140667;
        public static int scan_result_addto_trust_list_open_desc2 = 0x7f140668;
        public static int scan_result_addto_trust_list_title = 0x7f140669;
        public static int scan_result_desc1_safe_withvpn = 0x7f14066a;
        public static int scan_result_desc2_safe_withvpn = 0x7f14066b;
        public static int scan_result_desc_risky1 = 0x7f14066c;
        public static int scan_result_desc_risky2 = 0x7f14066d;
        public static int scan_result_desc_risky2_no_vpn = 0x7f14066e;
        public static int scan_result_desc_safe1 = 0x7f14066f;
        public static int scan_result_desc_safe2 = 0x7f140670;
        public static int scan_result_desc_unsafe1 = 0x7f140671;
        public static int scan_result_title_risky = 0x7f140672;
        public static int scan_result_title_safe = 0x7f140673;
        public static int scan_result_title_safe_withvpn = 0x7f140674;
        public static int scan_result_title_unsafe = 0x7f140675;
        public static int scan_result_turnon_notification_desc = 0x7f140676;
        public static int scan_result_turnon_notification_title = 0x7f140677;
        public static int scan_start_desc = 0x7f14067b;
        public static int scan_start_how_it_works_text = 0x7f14067c;
        public static int scan_start_title = 0x7f14067d;
        public static int scan_status_buttontext = 0x7f14067e;
        public static int scan_status_buttontext1 = 0x7f14067f;
        public static int scan_status_buttontext2 = 0x7f140680;
        public static int scan_status_buttontext3 = 0x7f140681;
        public static int scan_status_description1 = 0x7f140682;
        public static int scan_status_description2 = 0x7f140683;
        public static int scan_status_description3 = 0x7f140684;
        public static int scan_status_description4 = 0x7f140685;
        public static int scan_status_risky = 0x7f140686;
        public static int scan_status_safe = 0x7f140687;
        public static int scan_status_unsafe = 0x7f140688;
        public static int scan_text = 0x7f14068a;
        public static int scanned_with_extra = 0x7f14068c;
        public static int setting_list_auto_scan = 0x7f1406eb;
        public static int setting_list_auto_subtest = 0x7f1406ec;
        public static int setting_list_notification = 0x7f1406ee;
        public static int setting_list_trusted_wifi = 0x7f1406ef;
        public static int setting_title = 0x7f1406f1;
        public static int smb_auto_wifi_card_desc = 0x7f140714;
        public static int smb_wifi_card_desc = 0x7f14071c;
        public static int ssid_name = 0x7f14072b;
        public static int suggest_disconnect_wifi_desc = 0x7f1407a2;
        public static int suggest_disconnect_wifi_desc_new_1 = 0x7f1407a3;
        public static int suggest_disconnect_wifi_desc_new_2 = 0x7f1407a4;
        public static int suggest_disconnect_wifi_howto_title = 0x7f1407a5;
        public static int suggest_disconnect_wifi_inst_1 = 0x7f1407a6;
        public static int suggest_disconnect_wifi_inst_2 = 0x7f1407a7;
        public static int suggest_disconnect_wifi_inst_3 = 0x7f1407a8;
        public static int suggest_disconnect_wifi_inst_4 = 0x7f1407a9;
        public static int suggest_disconnect_wifi_screen_title = 0x7f1407aa;
        public static int suggest_disconnect_wifi_title = 0x7f1407ab;
        public static int suggest_disconnect_wifi_title_new = 0x7f1407ac;
        public static int tell_me_more_button_text = 0x7f1407bf;
        public static int today_at = 0x7f1407f8;
        public static int trusted_nwk_delete_title = 0x7f140809;
        public static int trusted_nwk_edit_title = 0x7f14080a;
        public static int trusted_nwk_list_desc = 0x7f14080b;
        public static int trusted_nwk_list_desc_no_vpn = 0x7f14080c;
        public static int trusted_nwk_list_title = 0x7f14080d;
        public static int trusted_nwk_rename_desc = 0x7f14080e;
        public static int trusted_nwk_rename_error_msg = 0x7f14080f;
        public static int trusted_nwk_rename_hint = 0x7f140810;
        public static int trusted_nwk_rename_title = 0x7f140811;
        public static int trusted_wifi_added_failure_toast = 0x7f140812;
        public static int trusted_wifi_added_toast = 0x7f140813;
        public static int trusted_wifi_deleted_toast = 0x7f140814;
        public static int trusted_wifi_info_btn = 0x7f140815;
        public static int trusted_wifi_info_desc1 = 0x7f140816;
        public static int trusted_wifi_info_desc2 = 0x7f140817;
        public static int trusted_wifi_info_title = 0x7f140818;
        public static int trusted_wifi_rename_toast = 0x7f140819;
        public static int turn_vpn_on_text = 0x7f140828;
        public static int turnon_notification_btn_text = 0x7f140829;
        public static int tw_error_desc = 0x7f14082a;
        public static int tw_error_title = 0x7f14082b;
        public static int tw_remove_wifi_desc = 0x7f14082c;
        public static int tw_remove_wifi_title = 0x7f14082d;
        public static int unsafe_wifi_notification_title_attack = 0x7f140840;
        public static int vpn_learn_more_turn_on_loc = 0x7f140879;
        public static int vpn_learn_more_turn_on_loc_settings = 0x7f14087a;
        public static int vpn_location_permission_desc2 = 0x7f14087b;
        public static int vpn_success_auto_connect_failure_title = 0x7f140882;
        public static int wifi_info_desc1 = 0x7f140954;
        public static int wifi_info_desc2 = 0x7f140955;
        public static int wifi_info_pri_button = 0x7f140956;
        public static int wifi_info_sec_button = 0x7f140957;
        public static int wifi_info_title = 0x7f140958;
        public static int wifi_landing_desc = 0x7f140959;
        public static int wifi_landing_title = 0x7f14095a;
        public static int wifi_landing_title_is_wifi_Secure = 0x7f14095b;
        public static int wifi_notifications_recommended = 0x7f14095c;
        public static int wifi_notifications_safe_network_text = 0x7f14095d;
        public static int wifi_notifications_safe_network_title = 0x7f14095e;
        public static int wifi_notifications_under_attack_text = 0x7f14095f;
        public static int wifi_notifications_under_attack_title = 0x7f140960;
        public static int wifi_notifications_unsafe_network_text = 0x7f140961;
        public static int wifi_notifications_unsafe_network_title = 0x7f140962;
        public static int wifi_scan_notification_checkboxes_title = 0x7f140964;
        public static int wifi_scan_notification_setting_description = 0x7f140965;
        public static int wifi_scan_notification_setting_title = 0x7f140966;
        public static int wifi_scan_notification_setting_toggle = 0x7f140967;
        public static int wifi_scan_notifications_title = 0x7f140968;
        public static int wifi_scan_text = 0x7f14096a;
        public static int wifi_scanned_with_extra = 0x7f14096c;
        public static int wifi_subscription_desc = 0x7f14096d;
        public static int wifi_subscription_no_vpn_state_state_desc = 0x7f14096e;
        public static int wifi_subscription_safe_state_desc = 0x7f14096f;
        public static int wifi_turn_on_message = 0x7f14097a;
        public static int yesterday_at = 0x7f14097c;
        public static int your_wifi_is_safe = 0x7f140981;

        private string() {
        }
    }
}

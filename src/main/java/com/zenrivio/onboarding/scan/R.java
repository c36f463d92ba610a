package com.zenrivio.onboarding.scan;

public final class R {

    public static final class color {
        public static int item_div_bg_color = 2131099901;
        public static int onboard_error_toast_color = 2131100574;
        public static int scan_bg_color = 2131101010;
        public static int scan_no_threat_bg_color = 2131101011;
        public static int scan_no_threat_color = 2131101012;
        public static int scan_threat_bg_color = 2131101017;
        public static int threat_txt_color = 2131101067;
        public static int threat_type_tag_color = 2131101068;
        public static int threat_type_text_color = 2131101069;
        public static int yellow_error_color = 2131101098;

        private color() {
        }
    }

    public static final class dimen {
        public static int info_scan_text_size = 2131165794;
        public static int ob_scanning_progress_semi_medium_text_size = 2131166443;
        public static int ob_scanning_progress_small_small_text_size = 2131166444;
        public static int ob_scanning_progress_text_size = 2131166445;
        public static int onboard_img_size = 2131166446;
        public static int onboard_scan_new_threats_left_margin = 2131166447;
        public static int onboard_scan_risk_h_margin = 2131166448;
        public static int onboard_scan_risk_icon_size = 2131166449;
        public static int review_threats_top_icon_size = 2131166468;
        public static int scan_big_container_fill_margin = 2131166470;
        public static int scan_big_container_size = 2131166471;
        public static int scan_big_label_text_size = 2131166472;
        public static int scan_main_content_bottom_margin = 2131166474;
        public static int scan_main_content_item_vertical_space = 2131166475;
        public static int scan_main_page_top_margin = 2131166476;
        public static int scan_no_threat_info_desc_text = 2131166477;
        public static int scan_no_threat_info_label = 2131166478;
        public static int scan_onboard_complete_icon_top_margin = 2131166479;
        public static int scan_progress_size = 2131166481;
        public static int threat_info_icon_height = 2131166568;
        public static int threat_info_icon_width = 2131166569;

        private dimen() {
        }
    }

    public static final class id {
        public static int aboutLearnMoreTitle = 2131361888;
        public static int action_allthreatResolvedSuccessFragment_to_childOnboardingCompleteFragment = 2131361944;
        public static int action_mainScanFragment_to_no_threat_Fragment = 2131361979;
        public static int action_mainScanFragment_to_securityRisksFragment = 2131361980;
        public static int action_move_to_MainScanFragment = 2131361986;
        public static int action_move_to_MoreInfoFragment = 2131361987;
        public static int action_onBoardSuccessFragment_to_onBoardingScanLandingFragment = 2131362000;
        public static int action_onboardThreatListFragment_to_allthreatResolvedSuccessFragment = 2131362003;
        public static int action_onboardThreatListFragment_to_threatDetailsBottomSheet = 2131362004;
        public static int action_onboardThreatList_to_wifibottomSheet = 2131362005;
        public static int action_rescan = 2131362014;
        public static int action_scanSuccessFragment_to_no_threat_detail_Fragment = 2131362015;
        public static int action_securityRisksFragment_to_celebrationScreen = 2131362016;
        public static int action_securityRisksFragment_to_onboardThreatListFragment = 2131362017;
        public static int action_splash_success_Fragment = 2131362028;
        public static int action_to_confirmationScreen = 2131362051;
        public static int action_to_locationPermissionSettingsFragment = 2131362053;
        public static int action_to_mainScanFragment = 2131362054;
        public static int action_to_moreInfoFragment = 2131362055;
        public static int action_to_scanFragment = 2131362058;
        public static int action_to_scanLocationRequestFragment = 2131362059;
        public static int action_to_threatConfirmBottomSheetFragment = 2131362060;
        public static int action_to_threatInfo = 2131362061;
        public static int action_to_threatListFragment = 2131362062;
        public static int actions_container = 2131362125;
        public static int allthreatResolvedSuccessFragment = 2131362165;
        public static int appDesc = 2131362175;
        public static int appTitle = 2131362182;
        public static int btnAvScanLater = 2131362261;
        public static int btnContinue = 2131362264;
        public static int btnDeleteFile = 2131362267;
        public static int btnGotIt = 2131362272;
        public static int btnLater = 2131362274;
        public static int btnResolveAllThreats = 2131362280;
        public static int btnSeeThreatList = 2131362284;
        public static int btnThreatsResolveLater = 2131362294;
        public static int btnTrustApp = 2131362295;
        public static int btnTrustFile = 2131362296;
        public static int btnUninstallApp = 2131362299;
        public static int cancelBtn = 2131362340;
        public static int childOnboardingCompleteFragment = 2131362390;
        public static int circularProgressbar = 2131362412;
        public static int constraintLL = 2131362443;
        public static int desc = 2131362528;
        public static int desc2 = 2131362530;
        public static int description = 2131362532;
        public static int divider = 2131362560;
        public static int error_layout = 2131362619;
        public static int error_rl = 2131362621;
        public static int foundRisksTxt = 2131362691;
        public static int go_to_dashboard_button = 2131362700;
        public static int go_to_setting_btn = 2131362701;
        public static int gotItBtn = 2131362703;
        public static int handlingThreatInfoFragment = 2131362716;
        public static int horizontalDivider = 2131362729;
        public static int howToListItem1 = 2131362734;
        public static int howToListItem2 = 2131362735;
        public static int howToListItem3 = 2131362736;
        public static int ignoreThisBtn = 2131362757;
        public static int ignoreThreatBtn = 2131362758;
        public static int imageView = 2131362760;
        public static int imageView3 = 2131362763;
        public static int image_view = 2131362767;
        public static int imgBackupMyFilesArrow = 2131362774;
        public static int imgDisableAPpArrow = 2131362775;
        public static int imgDwsVerifyEmailStatus = 2131362777;
        public static int imgHowLongScanPerformArrow = 2131362779;
        public static int imgHowScanDrainBatteryArrow = 2131362780;
        public static int imgHowScanWorkArrow = 2131362781;
        public static int imgHowToResolveThreatFoundArrow = 2131362782;
        public static int imgLoadProgress = 2131362785;
        public static int imgScanAutomaticallyArrow = 2131362792;
        public static int imgScanMyFilesArrow = 2131362793;
        public static int imgScanProgress = 2131362794;
        public static int imgScanStatusIcon = 2131362795;
        public static int imgSetupScanArrow = 2131362796;
        public static int imgThreatLearnMoreIcon = 2131362799;
        public static int imgThreatTypeIcon = 2131362802;
        public static int imgTrustAppArrow = 2131362806;
        public static int imgUninstallAppsArrow = 2131362807;
        public static int imgWhatAreThreatsArrow = 2131362809;
        public static int img_animation_view = 2131362811;
        public static int infoText = 2131362862;
        public static int inner_circle = 2131362867;
        public static int inner_circle_2 = 2131362868;
        public static int linearLayout2 = 2131362951;
        public static int llBackupMyFilesContainer = 2131362961;
        public static int llDisableApp = 2131362964;
        public static int llHowLongScanPerformContainer = 2131362967;
        public static int llHowScanDrainBatterykContainer = 2131362968;
        public static int llHowScanWorkContainer = 2131362969;
        public static int llHowToResolveThreatFoundContainer = 2131362970;
        public static int llScanAutomaticallyContainer = 2131362981;
        public static int llScanMyFilesContainer = 2131362982;
        public static int llSetupScanContainer = 2131362984;
        public static int llTrustApps = 2131362985;
        public static int llUninstallApps = 2131362986;
        public static int llWhatAreThreatsContainer = 2131362987;
        public static int locationPermissionSettingsFragment = 2131362999;
        public static int mainScanFragment = 2131363010;
        public static int newThreats = 2131363114;
        public static int noThreatIcon = 2131363119;
        public static int ob_complete_parent = 2131363148;
        public static int onBoardSuccessFragment = 2131363163;
        public static int onBoardSuccessFragmentFlag = 2131363164;
        public static int onBoardingScanLandingFragment = 2131363174;
        public static int onboardThreatListFragment = 2131363186;
        public static int onboardscan_nav_graph = 2131363187;
        public static int outer_circle = 2131363206;
        public static int outer_ring = 2131363207;
        public static int parentView = 2131363223;
        public static int resolveLaterThreatsBtn = 2131363359;
        public static int riskIcon = 2131363370;
        public static int rlScanProgress = 2131363377;
        public static int rlScanProgressScroll = 2131363378;
        public static int scanActionsContainer = 2131363424;
        public static int scanCircularAnimation = 2131363428;
        public static int scanIdleState = 2131363430;
        public static int scanIdleStateContainer = 2131363431;
        public static int scanLearMoreDesc = 2131363432;
        public static int scanLearMoreTitle = 2131363433;
        public static int scanLocationRequestFragment = 2131363434;
        public static int scanNoThreatDetailScreen = 2131363435;
        public static int scanNoThreatIcon = 2131363436;
        public static int scanNoThreatTitle = 2131363437;
        public static int scanNoThreatTitleTxt = 2131363438;
        public static int scanPercentage = 2131363439;
        public static int scanSuccessFragment = 2131363443;
        public static int scanSuccessWifiSSidTxt = 2131363444;
        public static int scan_pscore_line = 2131363452;
        public static int scan_second_top_circle = 2131363462;
        public static int scan_top_circle = 2131363465;
        public static int scrollContainer = 2131363479;
        public static int secureTxt = 2131363498;
        public static int securityRisksFragment = 2131363499;
        public static int sourceContainer = 2131363562;
        public static int startScanView = 2131363585;
        public static int tellmemore_btn = 2131363689;
        public static int textViewTitle = 2131363703;
        public static int threatDetailsBottomSheet = 2131363743;
        public static int threatInstallDate = 2131363745;
        public static int threatLearMoreDesc = 2131363746;
        public static int threatLearMoreTitle = 2131363747;
        public static int threatListHeaderContainer = 2131363748;
        public static int threatListScreenTopIcon = 2131363749;
        public static int threatListTopContainer = 2131363751;
        public static int threatName = 2131363752;
        public static int threatOptionsTitle = 2131363753;
        public static int threat_list_info_content_parent = 2131363757;
        public static int threat_list_info_parent = 2131363758;
        public static int threatsActionContainer = 2131363760;
        public static int threatsList = 2131363761;
        public static int title = 2131363773;
        public static int titleDesc = 2131363774;
        public static int titleTxt = 2131363779;
        public static int toolbar = 2131363791;
        public static int turnon_btn = 2131363830;
        public static int tvBackupMyFilesDetails = 2131363842;
        public static int tvDeleteFile = 2131363848;
        public static int tvDisableAPp = 2131363854;
        public static int tvDisableAppDesc = 2131363855;
        public static int tvHandlingThreatsInfo = 2131363862;
        public static int tvHowLongScanPerformDetails = 2131363864;
        public static int tvHowScanDrainBatteryDetails = 2131363865;
        public static int tvHowScanWorkDetails = 2131363866;
        public static int tvHowToResolveThreatFoundDetails = 2131363867;
        public static int tvKeepFile = 2131363870;
        public static int tvNoThreatsText = 2131363880;
        public static int tvPackageName = 2131363882;
        public static int tvScanAppsName = 2131363898;
        public static int tvScanAutomaticallyDetails = 2131363899;
        public static int tvScanItemName = 2131363900;
        public static int tvScanLater = 2131363901;
        public static int tvScanMyFilesDetails = 2131363902;
        public static int tvScanStatus = 2131363903;
        public static int tvScanTitleText = 2131363905;
        public static int tvSetupScanDetails = 2131363908;
        public static int tvSystemAppsThreats = 2131363917;
        public static int tvThreatCount = 2131363919;
        public static int tvThreatListHeaderDesc = 2131363920;
        public static int tvThreatListHeaderTitle = 2131363924;
        public static int tvThreatName = 2131363926;
        public static int tvThreatPackageName = 2131363928;
        public static int tvThreatType = 2131363929;
        public static int tvThreatTypeName = 2131363931;
        public static int tvThreatsDescInfo = 2131363932;
        public static int tvTreatInstalledDate = 2131363939;
        public static int tvTreatSourceType = 2131363940;
        public static int tvTrusApptDesc = 2131363941;
        public static int tvTrustApp = 2131363942;
        public static int tvUninstallApp = 2131363945;
        public static int tvUninstallAppsDesc = 2131363947;
        public static int tvWhatAreThreatsDetails = 2131363950;
        public static int tv_desc = 2131363956;
        public static int tv_title = 2131363996;
        public static int verticalDivider = 2131364076;
        public static int viewPermissionDesc1 = 2131364081;
        public static int viewPermissionDesc2 = 2131364082;
        public static int vpn_horizontal_view = 2131364110;
        public static int vsmNoThreatLayout = 2131364123;
        public static int vsmScanRootContainer = 2131364126;
        public static int vsm_green_icon = 2131364131;
        public static int wifiNameDetails = 2131364151;
        public static int wifiNoThreatDesc = 2131364152;
        public static int wifiSSIDTxt = 2131364155;
        public static int wifiSystemMoreInfoFragment = 2131364163;
        public static int wifiThreatConfirmBottomSheet = 2131364165;
        public static int wifiThreatsDetailBottomSheet = 2131364166;
        public static int wifi_green_icon = 2131364169;
        public static int wifi_icon = 2131364170;

        private id() {
        }
    }

    public static final class integer {
        public static int scan_indicator_progress_cap_size = 2131427423;

        private integer() {
        }
    }

    public static final class layout {
        public static int animation_progressbar_layout = 2131558435;
        public static int child_onboarding_complete_fragment = 2131558452;
        public static int fragment_allthreat_resolved_success = 2131558499;
        public static int fragment_handling_threat_info = 2131558524;
        public static int fragment_main_scan = 2131558529;
        public static int fragment_no_threat_detail = 2131558533;
        public static int fragment_onboard_threat_list = 2131558537;
        public static int fragment_scan_location_request = 2131558548;
        public static int fragment_scan_success = 2131558551;
        public static int fragment_security_risks = 2131558553;
        public static int fragment_wifi_system_more_info = 2131558579;
        public static int location_permission_settings = 2131558609;
        public static int onboard_success_fragment = 2131558690;
        public static int onboard_threatlist_item = 2131558691;
        public static int onboard_wifi_threat_bottom_sheet = 2131558692;
        public static int onboarding_scan_layout_ui = 2131558695;
        public static int onbording_sacn_landing_fragment = 2131558696;
        public static int threat_list_info_bottom_sheet = 2131558757;
        public static int wifi_threat_confirm_bottom_sheet = 2131558793;

        private layout() {
        }
    }

    public static final class navigation {
        public static int onboardscan_nav_graph = 2131820548;

        private navigation() {
        }
    }

    public static final class plurals {
        public static int scan_ago = 2131886085;
        public static int scan_new_threats_text = 2131886086;

        private plurals() {
        }
    }

    public static final class raw {
        public static int network_attack = 2131951672;
        public static int safe_network = 2131951686;

        private raw() {
        }
    }

    public static final class string {
        public static int about_scan_title = 2132017180;
        public static int app_threat_info_path_text = 2132017345;
        public static int app_uninstall_button_negative = 2132017346;
        public static int app_uninstall_button_positive = 2132017347;
        public static int app_uninstall_confirmation = 2132017348;
        public static int both_wifi_vsm_threat = 2132017391;
        public static int btn_text_got_it = 2132017413;
        public static int child_all_threat_resolved_success_title = 2132017457;
        public static int child_onboarding_complete_desc = 2132017472;
        public static int child_onboarding_complete_subtitle = 2132017473;
        public static int child_onboarding_complete_title = 2132017474;
        public static int child_onboarding_success_desc = 2132017475;
        public static int child_onboarding_success_title = 2132017476;
        public static int child_onboarding_wifi_scan_disconnect_text = 2132017477;
        public static int child_scan_title = 2132017484;
        public static int deep_scan_files_text = 2132017708;
        public static int delete_file_confirm_desc = 2132017720;
        public static int delete_file_confirm_negative_text = 2132017721;
        public static int delete_file_confirm_positive_text = 2132017722;
        public static int disable = 2132017742;
        public static int disable_app = 2132017743;
        public static int disable_app_desc2 = 2132017744;
        public static int do_backup_my_files_desc = 2132017759;
        public static int do_backup_my_files_title = 2132017760;
        public static int done = 2132017765;
        public static int drain_battery_scan_desc = 2132017772;
        public static int drain_battery_scan_title = 2132017773;
        public static int file_threat_delete = 2132017902;
        public static int file_threat_keep_file = 2132017905;
        public static int file_threat_keep_file_disabled = 2132017906;
        public static int finishing_up_scan = 2132017917;
        public static int good_job_protecting_network = 2132017957;
        public static int got_it = 2132017964;
        public static int handle_threats_disable_app_desc = 2132017974;
        public static int handle_threats_disable_app_title = 2132017975;
        public static int handle_threats_learn_more_desc = 2132017978;
        public static int handle_threats_learn_more_options_title = 2132017979;
        public static int handle_threats_learn_more_title = 2132017980;
        public static int handle_threats_trust_app_desc = 2132017981;
        public static int handle_threats_trust_app_title = 2132017982;
        public static int handle_threats_trust_app_title_disabled = 2132017983;
        public static int handle_threats_uninstall_app_desc = 2132017984;
        public static int handle_threats_uninstall_app_title = 2132017985;
        public static int handling_threat_head = 2132017986;
        public static int handling_threats_screen_title = 2132017987;
        public static int how_does_handle_threats = 2132017994;
        public static int how_does_scan_work_desc = 2132017995;
        public static int how_does_scan_work_title = 2132017996;
        public static int how_long_scan_my_files_desc = 2132018001;
        public static int how_long_scan_my_files_title = 2132018002;
        public static int how_often_scan_performed_desc = 2132018003;
        public static int how_often_scan_performed_title = 2132018004;
        public static int how_to_setup_desc = 2132018005;
        public static int how_to_setup_title = 2132018006;
        public static int how_wi_fi_and_system_scan_works = 2132018007;
        public static int keep_file_confirm_desc = 2132018082;
        public static int keep_file_confirm_negative_text = 2132018083;
        public static int keep_file_confirm_positive_text = 2132018084;
        public static int keep_file_confirm_title = 2132018085;
        public static int later = 2132018092;
        public static int learn_threat_found_desc = 2132018095;
        public static int learn_threat_found_title = 2132018096;
        public static int location_content_one_android_10 = 2132018123;
        public static int location_content_one_android_11 = 2132018124;
        public static int location_content_one_android_11_child = 2132018125;
        public static int location_content_one_android_9 = 2132018126;
        public static int location_content_two_android_10 = 2132018128;
        public static int location_content_two_android_10_child = 2132018129;
        public static int location_content_two_android_11 = 2132018130;
        public static int location_content_two_android_11_child = 2132018131;
        public static int location_content_two_android_9 = 2132018132;
        public static int location_content_two_android_9_child = 2132018133;
        public static int location_how_to_desc1 = 2132018135;
        public static int location_how_to_desc2 = 2132018136;
        public static int location_how_to_desc3 = 2132018137;
        public static int location_how_to_title = 2132018138;
        public static int location_permission_deny_popup_desc_10 = 2132018145;
        public static int location_permission_deny_popup_desc_11 = 2132018146;
        public static int location_permission_deny_popup_desc_9 = 2132018147;
        public static int location_permission_deny_popup_negative_text_10 = 2132018148;
        public static int location_permission_deny_popup_negative_text_11 = 2132018149;
        public static int location_permission_deny_popup_negative_text_9 = 2132018150;
        public static int location_permission_deny_popup_positive_text_10 = 2132018151;
        public static int location_permission_deny_popup_positive_text_11 = 2132018152;
        public static int location_permission_deny_popup_positive_text_9 = 2132018153;
        public static int location_permission_deny_popup_title_10 = 2132018154;
        public static int location_permission_deny_popup_title_11 = 2132018155;
        public static int location_permission_deny_popup_title_9 = 2132018156;
        public static int location_remainder_btn_text = 2132018165;
        public static int location_reminder_title = 2132018167;
        public static int more_about_trust = 2132018267;
        public static int new_threats = 2132018355;
        public static int no_internet_access = 2132018366;
        public static int no_threat_both_title = 2132018380;
        public static int no_threat_system_title = 2132018381;
        public static int no_threat_vsm_dsc_txt = 2132018382;
        public static int no_threat_vsm_title_txt = 2132018383;
        public static int no_threat_wifi_desc_txt = 2132018384;
        public static int no_threat_wifi_title_txt = 2132018385;
        public static int no_threats_app_desc = 2132018386;
        public static int no_threats_app_title = 2132018387;
        public static int no_threats_detected = 2132018388;
        public static int onboard_file_threat_update_text = 2132018451;
        public static int onboard_success_title = 2132018459;
        public static int onboarding_scan_later_text = 2132018466;
        public static int onboarding_scan_learn_text = 2132018467;
        public static int onboarding_scan_text = 2132018468;
        public static int onboarding_wifi_scan_ignore_text = 2132018469;
        public static int onboarding_wifi_scan_resolve_text = 2132018470;
        public static int onboarding_wifi_scan_review_text = 2132018471;
        public static int only_vsm_threat = 2132018474;
        public static int only_wifi_threat = 2132018475;
        public static int permission_error_msg = 2132018541;
        public static int resolve_all_threate_btn_text = 2132018694;
        public static int resolve_all_threats_celebration_text = 2132018698;
        public static int resolve_later_btn_text = 2132018699;
        public static int resolve_threat_btn_text = 2132018700;
        public static int risky_wifi_desc = 2132018715;
        public static int risky_wifi_title = 2132018716;
        public static int safe_network_txt = 2132018727;
        public static int safe_wifi_title = 2132018740;
        public static int scan_again = 2132018752;
        public static int scan_almost_done_text = 2132018754;
        public static int scan_desc1 = 2132018763;
        public static int scan_desc2 = 2132018764;
        public static int scan_how_does_it_work = 2132018767;
        public static int scan_in_progress_text = 2132018769;
        public static int scan_later = 2132018770;
        public static int scan_later_confirm_desc = 2132018771;
        public static int scan_later_confirm_negative_text = 2132018772;
        public static int scan_later_confirm_title = 2132018773;
        public static int scan_learn_more_description = 2132018776;
        public static int scan_no_threat_title = 2132018777;
        public static int scan_secure_apps_txt = 2132018808;
        public static int scan_secure_txt = 2132018809;
        public static int scan_secure_txt_only_apps = 2132018810;
        public static int scan_title = 2132018827;
        public static int scanning_for_apps_viruses = 2132018830;
        public static int scanning_network = 2132018831;
        public static int scans_manually_desc = 2132018832;
        public static int scans_manually_title = 2132018833;
        public static int secure_device_network_txt = 2132018873;
        public static int secure_device_txt = 2132018874;
        public static int secure_network_system_txt = 2132018875;
        public static int secure_network_txt = 2132018876;
        public static int secure_system_txt = 2132018877;
        public static int see_threat_list = 2132018886;
        public static int so_far_so_good = 2132018974;
        public static int stop_scan_confirm_desc = 2132019000;
        public static int stop_scan_confirm_negative_text = 2132019001;
        public static int stop_scan_confirm_positive_text = 2132019002;
        public static int stop_scan_confirm_title = 2132019003;
        public static int system_threats_found = 2132019130;
        public static int tell_me_more = 2132019134;
        public static int thecoolestwifi_5g = 2132019140;
        public static int threat_app_uninstall = 2132019143;
        public static int threat_handling_sub_desc = 2132019151;
        public static int threat_info_app_installed_text = 2132019152;
        public static int threat_info_delete_btn_text = 2132019153;
        public static int threat_info_desc = 2132019154;
        public static int threat_info_ignore_threat_btn_text = 2132019155;
        public static int threat_info_keep_file_btn_text = 2132019156;
        public static int threat_info_package_text = 2132019157;
        public static int threat_info_path_text = 2132019158;
        public static int threat_info_source_desc = 2132019159;
        public static int threat_info_source_text = 2132019160;
        public static int threat_info_uninstall_app_btn_text = 2132019161;
        public static int threat_list = 2132019162;
        public static int threat_list_header_desc = 2132019164;
        public static int threat_list_header_title = 2132019165;
        public static int title_location_permission = 2132019186;
        public static int title_more_info = 2132019187;
        public static int today_at = 2132019192;
        public static int trust_app_confirm_desc = 2132019203;
        public static int trust_app_confirm_negative_text = 2132019204;
        public static int trust_app_confirm_positive_text = 2132019205;
        public static int trust_app_confirm_title = 2132019206;
        public static int turn_on = 2132019233;
        public static int turn_on_in_settings = 2132019235;
        public static int turn_on_location_permissions = 2132019236;
        public static int turn_on_location_permissions_android_11 = 2132019237;
        public static int turn_on_location_permissions_android_11_child = 2132019238;
        public static int way_to_go_you_resolved_your_threats = 2132019482;
        public static int we_found_security_risks = 2132019483;
        public static int what_are_my_options = 2132019530;
        public static int what_are_threats_desc = 2132019531;
        public static int what_are_threats_title = 2132019532;
        public static int wifi_threat_bottomsheet_btn1 = 2132019568;
        public static int wifi_threat_bottomsheet_btn2 = 2132019569;
        public static int wifi_threat_bottomsheet_confirm_btn1 = 2132019570;
        public static int wifi_threat_bottomsheet_confirm_btn2 = 2132019571;
        public static int wifi_threat_bottomsheet_confirm_desc = 2132019572;
        public static int wifi_threat_bottomsheet_confirm_title = 2132019573;
        public static int wifi_threat_bottomsheet_desc = 2132019574;
        public static int wifi_threat_bottomsheet_gotit_btn = 2132019575;
        public static int wifi_threat_bottomsheet_ignore_btn = 2132019576;
        public static int wifi_threat_bottomsheet_title = 2132019577;
        public static int yesterday_at = 2132019580;

        private string() {
        }
    }

    private R() {
    }
}

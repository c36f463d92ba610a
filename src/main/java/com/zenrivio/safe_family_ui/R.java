package com.zenrivio.safe_family_ui;

public final class R {

    public static final class array {
        public static int timer_values = 2130903064;

        private array() {
        }
    }

    public static final class color {
        public static int accent_red = 2131099676;
        public static int allowed_color = 2131099678;
        public static int background_light_grey = 2131099689;
        public static int black = 2131099693;
        public static int blocked_color = 2131099694;
        public static int blue_500 = 2131099696;
        public static int days_active_box_color = 2131099784;
        public static int days_inactive_box_color = 2131099785;
        public static int days_inactive_text_color = 2131099786;
        public static int desc_color = 2131099796;
        public static int divider_color = 2131099852;
        public static int error_color = 2131099863;
        public static int hint_color = 2131099898;
        public static int label_color = 2131099902;
        public static int purple_200 = 2131100649;
        public static int purple_500 = 2131100650;
        public static int purple_700 = 2131100651;
        public static int screen_time_status_off_bg = 2131101021;
        public static int screen_time_status_off_text = 2131101022;
        public static int screen_time_status_on_bg = 2131101023;
        public static int screen_time_status_on_text = 2131101024;
        public static int teal_200 = 2131101061;
        public static int teal_700 = 2131101062;
        public static int text_color = 2131101064;
        public static int title_color = 2131101070;
        public static int txt_hint_color = 2131101076;
        public static int white = 2131101090;

        private color() {
        }
    }

    public static final class dimen {
        public static int icon_image_size = 2131165792;
        public static int pin_view_otp_dimen = 2131166452;
        public static int setup_celebration_img_size = 2131166506;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int apps_icon = 2131230967;
        public static int edittext_background_green = 2131231084;
        public static int green_circle_rounded_corners = 2131231353;
        public static int horizontal_divider = 2131231359;
        public static int ic_accessibility_permission = 2131231367;
        public static int ic_check_green = 2131231480;
        public static int ic_off = 2131231932;
        public static int ic_on = 2131231933;
        public static int ic_pencil = 2131231987;
        public static int ic_screen_time_checked_blue = 2131232099;
        public static int ic_status = 2131232187;
        public static int ic_vector = 2131232270;
        public static int illo0026 = 2131232375;
        public static int illo0244 = 2131232432;
        public static int web_icon = 2131232703;

        private drawable() {
        }
    }

    public static final class id {
        public static int accept_btn = 2131361891;
        public static int accessibilityInfoFragment = 2131361892;
        public static int action_accessibilityInfoFragment_to_permissionMissingFragment = 2131361941;
        public static int action_childPermissionSlipFragment_to_childScreenTimeBottomSheet = 2131361955;
        public static int action_childScreenTimeBottomSheet_to_childPermissionSlipFragment = 2131361956;
        public static int action_filteringListFragment_to_sendOTPFragment = 2131361971;
        public static int action_navigate_to_accessibility_info_fragment = 2131361994;
        public static int action_navigate_to_device_admin_info_fragment = 2131361995;
        public static int action_navigate_to_filter_preset_fragment = 2131361996;
        public static int action_navigate_to_invitation_fragment = 2131361997;
        public static int action_navigate_to_notification_permission_fragment = 2131361998;
        public static int action_navigate_to_safe_family_setup_fragment = 2131361999;
        public static int action_permissionMissingFragment_to_accessibilityInfoFragment = 2131362006;
        public static int action_showOTPServiceScreen = 2131362025;
        public static int action_showSendOTPScreen = 2131362026;
        public static int activateDesc = 2131362127;
        public static int activate_now_btn = 2131362128;
        public static int allow_notifications = 2131362164;
        public static int appWebFiltersDisplayFragment = 2131362183;
        public static int app_icon = 2131362184;
        public static int app_name = 2131362185;
        public static int ask_permission_layout = 2131362193;
        public static int bottom_message = 2131362243;
        public static int buttonsLayout = 2131362337;
        public static int cancel_btn = 2131362342;
        public static int caption = 2131362345;
        public static int card_view1 = 2131362350;
        public static int card_view2 = 2131362351;
        public static int card_view3 = 2131362352;
        public static int categories = 2131362356;
        public static int categoryLayout = 2131362357;
        public static int checkInvitationFragment = 2131362378;
        public static int childAgeBottomSheet = 2131362389;
        public static int childPermissionSlipFragment = 2131362391;
        public static int childScreenTimeBottomSheet = 2131362392;
        public static int child_email_desc = 2131362399;
        public static int child_email_title = 2131362403;
        public static int child_invitation_desc = 2131362404;
        public static int child_invitation_title = 2131362405;
        public static int confirm_edit_text_email = 2131362439;
        public static int confirm_email_error_label = 2131362440;
        public static int confirm_email_label = 2131362441;
        public static int continue_btn = 2131362455;
        public static int daysBtn = 2131362501;
        public static int daysList = 2131362502;
        public static int daysTxt = 2131362503;
        public static int days_parent_item = 2131362504;
        public static int decline_btn = 2131362510;
        public static int description = 2131362532;
        public static int deviceAdminInfoFragment = 2131362540;
        public static int edit_btn = 2131362581;
        public static int edit_filters = 2131362582;
        public static int edit_schedule_title = 2131362585;
        public static int edit_text_email = 2131362586;
        public static int edit_text_schedule = 2131362587;
        public static int email_error_label = 2131362593;
        public static int email_label = 2131362594;
        public static int email_validate_btn = 2131362598;
        public static int enter_otp_btn = 2131362605;
        public static int et_time_allowed = 2131362638;
        public static int filterPresetFragment = 2131362674;
        public static int filteringListFragment = 2131362675;
        public static int got_it_btn = 2131362707;
        public static int header = 2131362718;
        public static int horizontalView = 2131362730;
        public static int ic_image_2 = 2131362740;
        public static int icon = 2131362741;
        public static int image_view = 2131362767;
        public static int imgBack = 2131362773;
        public static int imgTop = 2131362805;
        public static int img_progress = 2131362846;
        public static int img_top = 2131362852;
        public static int inactive_layout = 2131362856;
        public static int invitationFragment = 2131362876;
        public static int ivPermissionScreen = 2131362899;
        public static int iv_check = 2131362904;
        public static int llAccountInfoContainer = 2131362958;
        public static int loadingDataAnim = 2131362996;
        public static int notificationPermFragment = 2131363135;
        public static int notification_image = 2131363138;
        public static int notification_permission_title = 2131363143;
        public static int ok_btn = 2131363160;
        public static int onOffSwitch = 2131363185;
        public static int otpServiceFragment = 2131363205;
        public static int parentView = 2131363223;
        public static int parent_layout = 2131363228;
        public static int perm_slip_progress_layout = 2131363240;
        public static int permissionMissingFragment = 2131363241;
        public static int permission_slip_title = 2131363244;
        public static int pv_number_otp = 2131363334;
        public static int req_title = 2131363355;
        public static int request_sent_layout = 2131363356;
        public static int rl_progress_layout = 2131363387;
        public static int root_layout = 2131363392;
        public static int root_scroll_view = 2131363393;
        public static int rvList = 2131363398;
        public static int rv_list = 2131363408;
        public static int rv_screen_time = 2131363409;
        public static int safeFamilySetUpFragment = 2131363413;
        public static int safeFamilyValidationFragment = 2131363414;
        public static int safe_family_child_nav_graph_xml = 2131363415;
        public static int safe_family_setup_desc = 2131363416;
        public static int safe_family_setup_title = 2131363417;
        public static int schedule_status = 2131363469;
        public static int schedule_time = 2131363470;
        public static int schedule_title = 2131363471;
        public static int screenTimeDisplayFragment = 2131363473;
        public static int screen_time_text = 2131363475;
        public static int screen_title_desc = 2131363477;
        public static int scrollContainer = 2131363479;
        public static int sendOTPFragment = 2131363504;
        public static int sendOTPScreen = 2131363505;
        public static int sendOtpDesc = 2131363506;
        public static int send_btn = 2131363509;
        public static int setup_image = 2131363527;
        public static int spinnerConstraints = 2131363566;
        public static int textViewTitle = 2131363703;
        public static int text_view_title = 2131363734;
        public static int title = 2131363773;
        public static int titleHeader = 2131363776;
        public static int toolbar = 2131363791;
        public static int turn_on_btn = 2131363828;
        public static int tvAllow = 2131363840;
        public static int tvCategory = 2131363843;
        public static int tvName = 2131363873;
        public static int tvNew = 2131363874;
        public static int tvPermissionMissing = 2131363883;
        public static int tvStatus = 2131363912;
        public static int tvTitle = 2131363934;
        public static int tvVerifyOtpTitle = 2131363948;
        public static int tv_do_not_allow = 2131363958;
        public static int tv_incorrect_code = 2131363965;
        public static int tv_resend_code = 2131363983;
        public static int tv_title = 2131363996;
        public static int userValidationFragment = 2131364061;
        public static int verify_number_otp_desc = 2131364075;
        public static int view1 = 2131364078;
        public static int view_permission_desc1 = 2131364087;
        public static int view_permission_desc2 = 2131364088;
        public static int view_permission_desc3 = 2131364089;
        public static int view_permission_desc4 = 2131364090;
        public static int view_permission_desc5 = 2131364091;

        private id() {
        }
    }

    public static final class integer {
        public static int app_icon_radius = 2131427331;

        private integer() {
        }
    }

    public static final class layout {
        public static int accessibility_info = 2131558430;
        public static int check_invitation = 2131558446;
        public static int child_age_bottom_sheet = 2131558447;
        public static int child_edit_filters_item = 2131558448;
        public static int child_filtering_item = 2131558449;
        public static int child_filtering_list = 2131558450;
        public static int child_filtering_preset = 2131558451;
        public static int edit_schedule_dialog = 2131558490;
        public static int fragment_app_filters_display = 2131558500;
        public static int fragment_child_permission_slip = 2131558508;
        public static int fragment_device_admin_info = 2131558516;
        public static int fragment_notification_permission = 2131558534;
        public static int fragment_permission_missing = 2131558541;
        public static int fragment_screen_time_display = 2131558552;
        public static int fragment_send_otp = 2131558554;
        public static int invitation_fragment_layout = 2131558587;
        public static int otp_service = 2131558698;
        public static int safe_family_set_up = 2131558728;
        public static int safe_family_validate = 2131558729;
        public static int screen_time_active_days_item = 2131558732;
        public static int screen_time_active_item = 2131558733;
        public static int screen_time_bottom_sheet = 2131558734;
        public static int timer_item_spinner = 2131558763;
        public static int user_validation_layout = 2131558775;

        private layout() {
        }
    }

    public static final class navigation {
        public static int safe_family_child_nav_graph = 2131820549;

        private navigation() {
        }
    }

    public static final class string {
        public static int accept = 2132017185;
        public static int accessibility_are_you_sure = 2132017187;
        public static int accessibility_back_to_setup = 2132017188;
        public static int accessibility_bottom_message = 2132017189;
        public static int accessibility_desc = 2132017190;
        public static int accessibility_dont_allow = 2132017191;
        public static int accessibility_permission = 2132017192;
        public static int accessibility_permission_allow = 2132017193;
        public static int accessibility_permission_desc = 2132017194;
        public static int accessibility_permission_desc1 = 2132017195;
        public static int accessibility_permission_desc2 = 2132017196;
        public static int accessibility_permission_desc3 = 2132017197;
        public static int accessibility_permission_desc4 = 2132017198;
        public static int accessibility_permission_desc5 = 2132017199;
        public static int account_locked_desc = 2132017206;
        public static int account_locked_title = 2132017207;
        public static int activate_device_admin = 2132017208;
        public static int activate_device_admin_desc = 2132017209;
        public static int activate_now = 2132017210;
        public static int after_edit_keep_editing_button = 2132017281;
        public static int after_edit_save_button = 2132017282;
        public static int age_caption = 2132017283;
        public static int age_caption_error = 2132017284;
        public static int agree = 2132017285;
        public static int allow_in_settings = 2132017291;
        public static int allow_title = 2132017292;
        public static int app_categories_active = 2132017308;
        public static int app_filter_ard = 2132017309;
        public static int app_filter_com = 2132017310;
        public static int app_filter_dtg = 2132017311;
        public static int app_filter_edu = 2132017312;
        public static int app_filter_ent = 2132017313;
        public static int app_filter_fam = 2132017314;
        public static int app_filter_gma = 2132017315;
        public static int app_filter_gme = 2132017316;
        public static int app_filter_gmf = 2132017317;
        public static int app_filter_gmk = 2132017318;
        public static int app_filter_hft = 2132017319;
        public static int app_filter_inr = 2132017320;
        public static int app_filter_lif = 2132017321;
        public static int app_filter_nwm = 2132017322;
        public static int app_filter_oth = 2132017323;
        public static int app_filter_per = 2132017324;
        public static int app_filter_prf = 2132017325;
        public static int app_filter_shf = 2132017326;
        public static int app_filter_soc = 2132017327;
        public static int app_filter_trv = 2132017328;
        public static int app_filter_unk = 2132017329;
        public static int app_filters = 2132017333;
        public static int app_filters_allowed = 2132017334;
        public static int app_filters_blocked = 2132017335;
        public static int app_name = 2132017336;
        public static int app_tab = 2132017343;
        public static int application_name = 2132017350;
        public static int apply = 2132017351;
        public static int apps_allowed = 2132017352;
        public static int apps_blocked = 2132017353;
        public static int back_to_edit = 2132017366;
        public static int back_to_edit_filters = 2132017367;
        public static int blocked_title = 2132017390;
        public static int cancel = 2132017435;
        public static int check_invitation = 2132017448;
        public static int child_age_desc_text = 2132017455;
        public static int child_bottom_sheet_desc = 2132017460;
        public static int child_bottom_sheet_title = 2132017461;
        public static int child_email_desc = 2132017463;
        public static int child_email_doesnt_match = 2132017464;
        public static int child_email_title = 2132017465;
        public static int child_expired_account_desc = 2132017466;
        public static int child_expired_account_title = 2132017467;
        public static int child_invitation_desc = 2132017468;
        public static int child_invitation_title = 2132017469;
        public static int child_invitation_title1 = 2132017470;
        public static int child_invitation_title2 = 2132017471;
        public static int child_validation = 2132017486;
        public static int confirm_email = 2132017527;
        public static int contact_support = 2132017529;
        public static int coppa_sub_text1 = 2132017533;
        public static int coppa_sub_text2 = 2132017534;
        public static int coppa_sub_text3 = 2132017535;
        public static int coppa_sub_text4 = 2132017536;
        public static int coppa_sub_text5 = 2132017537;
        public static int coppa_sub_title1 = 2132017538;
        public static int coppa_sub_title2 = 2132017539;
        public static int coppa_sub_title3 = 2132017540;
        public static int coppa_sub_title4 = 2132017541;
        public static int coppa_sub_title5 = 2132017542;
        public static int coppa_title = 2132017543;
        public static int day_fr = 2132017659;
        public static int day_mo = 2132017660;
        public static int day_sa = 2132017661;
        public static int day_su = 2132017662;
        public static int day_th = 2132017663;
        public static int day_tu = 2132017664;
        public static int day_we = 2132017665;
        public static int decline = 2132017701;
        public static int decline_invitation = 2132017702;
        public static int decline_invitation_desc = 2132017703;
        public static int decline_invitation_title = 2132017706;
        public static int device_admin_settings_desc = 2132017732;
        public static int dismiss_button_text = 2132017758;
        public static int do_it_later_btn = 2132017762;
        public static int dont_add = 2132017766;
        public static int edit_filters_button_text = 2132017793;
        public static int edit_filters_dialog_desc = 2132017794;
        public static int edit_filters_dialog_title = 2132017795;
        public static int edit_filters_text = 2132017796;
        public static int edit_filters_title = 2132017797;
        public static int edit_schedule_dialog_title = 2132017798;
        public static int edit_schedule_max_chars = 2132017799;
        public static int edit_schedules = 2132017800;
        public static int edit_schedules_desc = 2132017801;
        public static int edit_schedules_filters = 2132017802;
        public static int edit_schedules_title = 2132017803;
        public static int email = 2132017804;
        public static int email_error = 2132017805;
        public static int end = 2132017813;
        public static int enter_age = 2132017819;
        public static int enter_email = 2132017820;
        public static int enter_name = 2132017821;
        public static int enter_one_time_passcode = 2132017822;
        public static int enter_one_time_passcode_desc = 2132017823;
        public static int enter_your = 2132017825;
        public static int enter_your_child_age = 2132017827;
        public static int enter_your_child_name = 2132017828;
        public static int exceeded_max_char = 2132017856;
        public static int exit_dialog_desc = 2132017858;
        public static int exit_dialog_exit_button = 2132017859;
        public static int exit_dialog_title = 2132017860;
        public static int filtering_preset_title = 2132017908;
        public static int filtering_preset_title_after_edit = 2132017909;
        public static int from = 2132017932;
        public static int from_to = 2132017933;
        public static int got_it = 2132017964;
        public static int hour_1 = 2132017991;
        public static int max_char = 2132018228;
        public static int mins_15 = 2132018250;
        public static int mins_30 = 2132018251;
        public static int mins_45 = 2132018252;
        public static int next = 2132018362;
        public static int no_internet_access = 2132018366;
        public static int notification_permission_desc = 2132018420;
        public static int notification_permission_dialog_content = 2132018421;
        public static int notification_permission_dialog_title = 2132018422;
        public static int notification_permission_title = 2132018425;
        public static int notification_turn_on = 2132018430;
        public static int now_you_can_uninstall = 2132018433;
        public static int one_time_passcode = 2132018472;
        public static int otp_edit_filters_desc = 2132018497;
        public static int passcode_attempts = 2132018520;
        public static int passcode_incorrect = 2132018521;
        public static int permission_slip_app_title = 2132018542;
        public static int permission_slip_time_allowed = 2132018545;
        public static int permission_slip_web_title = 2132018546;
        public static int request_sent = 2132018686;
        public static int request_sent_desc = 2132018687;
        public static int request_sent_ok = 2132018688;
        public static int resend_one_time_passcode = 2132018690;
        public static int resend_otp_snackbar_message = 2132018691;
        public static int safe_family_setup_content = 2132018725;
        public static int safe_family_setup_title = 2132018726;
        public static int schedule_conflict_desc1 = 2132018834;
        public static int schedule_conflict_desc2 = 2132018835;
        public static int schedule_saved_message = 2132018836;
        public static int schedule_time_conflict_desc1 = 2132018843;
        public static int schedule_time_conflict_desc2 = 2132018844;
        public static int schedule_time_conflict_title = 2132018845;
        public static int screen_time_after_edit_desc = 2132018847;
        public static int screen_time_after_edit_title = 2132018848;
        public static int screen_time_after_edit_toolbar_title = 2132018849;
        public static int screen_time_app_filter_desc = 2132018850;
        public static int screen_time_child_schedules = 2132018854;
        public static int screen_time_desc1 = 2132018855;
        public static int screen_time_no_schedules = 2132018856;
        public static int screen_time_not_set = 2132018857;
        public static int screen_time_off = 2132018858;
        public static int screen_time_on = 2132018859;
        public static int screen_time_schedule1 = 2132018860;
        public static int screen_time_schedule2 = 2132018861;
        public static int screen_time_schedule3 = 2132018862;
        public static int screen_time_title = 2132018863;
        public static int screen_time_title_desc = 2132018864;
        public static int screen_time_toolbar_title = 2132018865;
        public static int send = 2132018891;
        public static int send_otp_button_text = 2132018909;
        public static int send_otp_button_text_edit_filters = 2132018910;
        public static int send_otp_desc = 2132018911;
        public static int send_otp_title = 2132018912;
        public static int send_otp_title_edit_filters = 2132018913;
        public static int send_pass_code_desc = 2132018914;
        public static int send_pass_code_title = 2132018915;
        public static int set_up_your = 2132018921;
        public static int setup_celebration_title = 2132018934;
        public static int something_went_wrong_desc = 2132018978;
        public static int something_went_wrong_title = 2132018982;
        public static int start = 2132018989;
        public static int switch_off_text = 2132019122;
        public static int switch_on_text = 2132019123;
        public static int title = 2132019185;
        public static int to = 2132019188;
        public static int try_again_button_text = 2132019227;
        public static int turn_on_accessibility_permissions = 2132019234;
        public static int turn_on_in_settings = 2132019235;
        public static int uninstall_dialog_desc = 2132019249;
        public static int uninstall_now_button_text = 2132019250;
        public static int verify_new_profile = 2132019295;
        public static int vpn_info_desc_1 = 2132019311;
        public static int vpn_info_desc_2 = 2132019312;
        public static int vpn_info_desc_3 = 2132019313;
        public static int vpn_info_subtitle_1 = 2132019314;
        public static int vpn_info_subtitle_2 = 2132019315;
        public static int vpn_info_subtitle_3 = 2132019316;
        public static int vpn_info_title = 2132019317;
        public static int web_filter_baf = 2132019484;
        public static int web_filter_bma = 2132019485;
        public static int web_filter_cht = 2132019486;
        public static int web_filter_dat = 2132019487;
        public static int web_filter_dtg = 2132019488;
        public static int web_filter_edu = 2132019489;
        public static int web_filter_eml = 2132019490;
        public static int web_filter_est = 2132019491;
        public static int web_filter_fts = 2132019492;
        public static int web_filter_gam = 2132019493;
        public static int web_filter_gbl = 2132019494;
        public static int web_filter_hth = 2132019495;
        public static int web_filter_ims = 2132019496;
        public static int web_filter_mas = 2132019497;
        public static int web_filter_nws = 2132019498;
        public static int web_filter_pad = 2132019499;
        public static int web_filter_pcb = 2132019500;
        public static int web_filter_phs = 2132019501;
        public static int web_filter_pol = 2132019502;
        public static int web_filter_psr = 2132019503;
        public static int web_filter_rma = 2132019504;
        public static int web_filter_scf = 2132019505;
        public static int web_filter_sep = 2132019506;
        public static int web_filter_son = 2132019507;
        public static int web_filter_sxc = 2132019508;
        public static int web_filter_trs = 2132019509;
        public static int web_filter_unk = 2132019510;
        public static int web_filter_vlc = 2132019511;
        public static int web_filter_wpn = 2132019512;
        public static int web_filters = 2132019516;
        public static int web_filters_allowed = 2132019517;
        public static int web_filters_blocked = 2132019518;
        public static int web_tab = 2132019521;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_M1amodules = 2132083345;

        private style() {
        }
    }

    private R() {
    }
}

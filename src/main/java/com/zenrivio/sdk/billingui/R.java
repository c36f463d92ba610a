package com.zenrivio.sdk.billingui;

public final class R {
  private R() {}
  public static final class bool {

    public static int isTablet = 0x7f050008;

    private bool() {}
  }
  public static final class color {

    public static int privacy_text_color = 0x7f0603cd;

    private color() {}
  }
  public static final class dimen {

    public static int compare_plan_btn_h_padding = 0x7f0700b3;

    public static int compare_plan_btn_v_padding = 0x7f0700b4;

    public static int compare_plan_label_text_size = 0x7f0700b5;

    public static int compare_plan_rv_h_margin = 0x7f0700b6;

    public static int explore_feature_tab_padding = 0x7f070248;

    private dimen() {}
  }
  public static final class drawable {

    public static int ic_scam_protection = 0x7f080552;

    private drawable() {}
  }
  public static final class id {

    public static int SubscriptionDetailFragmentWithPromoCode = 0x7f0a004d;

    public static int SubscriptionDetailFromMessaging = 0x7f0a004e;

    public static int SubscriptionExpireFragment = 0x7f0a004f;

    public static int SubscriptionLegalFragment = 0x7f0a0050;

    public static int action_SubscriptionDetailFragment_to_northStarPurchaseCelebrationFragment = 0x7f0a0091;

    public static int action_SubscriptionDetailFragment_to_purchaseCelebrationFragment = 0x7f0a0092;

    public static int action_SubscriptionLegalFragment_to_purchaseCelebrationFragment = 0x7f0a0093;

    public static int action_comparePlanFragment_to_SubscriptionLegalFragment = 0x7f0a00a5;

    public static int action_comparePlanFragment_to_planDetailsFragment = 0x7f0a00a6;

    public static int action_comparePlanFragment_to_promoCodeBottomSheet = 0x7f0a00a7;

    public static int action_comparePlanFragment_to_purchaseCelebrationFragment = 0x7f0a00a8;

    public static int action_currentPlanDialogFragment_to_upsellExploreFeatureFragment = 0x7f0a00ac;

    public static int action_planDetailsFragment_to_SubscriptionLegalFragment = 0x7f0a00d9;

    public static int action_planDetailsFragment_to_purchaseCelebrationFragment = 0x7f0a00da;

    public static int action_protectionPlanComparisonFragment_to_northStarPurchaseCelebrationFragment = 0x7f0a00db;

    public static int action_subscriptionFragment_to_northStarPurchaseCelebrationFragment = 0x7f0a00f1;

    public static int action_subscriptionFragment_to_purchaseCelebrationFragment = 0x7f0a00f2;

    public static int action_subscriptionFragment_to_subscriptionDetailFragment = 0x7f0a00f3;

    public static int action_upsellCatalogFragment_to_currentPlanDialogFragment = 0x7f0a011f;

    public static int action_upsellCatalogFragment_to_planDetailsFragment = 0x7f0a0120;

    public static int action_upsellCatalogFragment_to_purchaseCelebrationFragment = 0x7f0a0121;

    public static int action_upsellCatalogFragment_to_upsellExploreFeatureFragment = 0x7f0a0122;

    public static int action_upsellExploreFeatureFragment_to_upsellCatalogFragment = 0x7f0a0123;

    public static int adv_container = 0x7f0a0167;

    public static int adv_detail_container = 0x7f0a0168;

    public static int advance_container = 0x7f0a0169;

    public static int advanced_plan = 0x7f0a016a;

    public static int advanced_rb = 0x7f0a016b;

    public static int advanced_title = 0x7f0a016c;

    public static int advanced_value = 0x7f0a016d;

    public static int advanced_value_image = 0x7f0a016e;

    public static int applyButton = 0x7f0a018b;

    public static int basic_container = 0x7f0a019f;

    public static int basic_plan = 0x7f0a01a0;

    public static int basic_rb = 0x7f0a01a1;

    public static int basic_title = 0x7f0a01a2;

    public static int basic_value = 0x7f0a01a3;

    public static int basic_value_image = 0x7f0a01a4;

    public static int best_seller = 0x7f0a01ac;

    public static int billing_nav_graph = 0x7f0a01ae;

    public static int bottom_frame = 0x7f0a01c1;

    public static int bottom_panel = 0x7f0a01c5;

    public static int btnCreateAccount = 0x7f0a01d9;

    public static int btn_not_now = 0x7f0a020f;

    public static int btn_upgrade = 0x7f0a0219;

    public static int button_container = 0x7f0a021f;

    public static int cancel_image = 0x7f0a0228;

    public static int carouselViewPager = 0x7f0a0231;

    public static int catalog_page = 0x7f0a0233;

    public static int childSubscriptionExpiredFragment = 0x7f0a0259;

    public static int comparePlan = 0x7f0a027f;

    public static int comparePlanFragment = 0x7f0a0280;

    public static int comparePlanWithPromoCode = 0x7f0a0281;

    public static int compare_page = 0x7f0a0282;

    public static int container = 0x7f0a028d;

    public static int content = 0x7f0a0291;

    public static int currentPlanDialogFragment = 0x7f0a02ad;

    public static int current_plan_container = 0x7f0a02af;

    public static int detailLayout = 0x7f0a02eb;

    public static int discount_layout = 0x7f0a02fe;

    public static int divider = 0x7f0a0300;

    public static int dots_indicator = 0x7f0a0302;

    public static int featureDesc = 0x7f0a0363;

    public static int featureIcon = 0x7f0a0364;

    public static int featureIconLayout = 0x7f0a0365;

    public static int featureTitle = 0x7f0a0366;

    public static int featuresLayout = 0x7f0a0367;

    public static int fl_subscribe_year = 0x7f0a037f;

    public static int gotItButtonPanel = 0x7f0a0391;

    public static int got_it = 0x7f0a0392;

    public static int header_panel = 0x7f0a03a0;

    public static int heading = 0x7f0a03a2;

    public static int imgLoadPage = 0x7f0a03df;

    public static int img_down = 0x7f0a040d;

    public static int img_feature_available = 0x7f0a0410;

    public static int img_feature_icon = 0x7f0a0411;

    public static int img_logo = 0x7f0a041a;

    public static int img_next = 0x7f0a041c;

    public static int img_prev = 0x7f0a041d;

    public static int img_scroll_indicator = 0x7f0a0420;

    public static int img_selected_arrow = 0x7f0a0422;

    public static int includedFeatures = 0x7f0a042a;

    public static int info_icon = 0x7f0a0430;

    public static int introductory_price_details_container = 0x7f0a043a;

    public static int launchPurchase = 0x7f0a0463;

    public static int launchPurchaseAdvancePlan = 0x7f0a0464;

    public static int launchPurchaseFragment = 0x7f0a0465;

    public static int launchPurchaseTargetUrl = 0x7f0a0466;

    public static int launchPurchaseWithTrigger = 0x7f0a0467;

    public static int linearLayout = 0x7f0a0486;

    public static int ll_button = 0x7f0a04ad;

    public static int loaderAnim = 0x7f0a04b3;

    public static int logoutBtn = 0x7f0a04ba;

    public static int manageSubscriptionDesc = 0x7f0a04c3;

    public static int month_container = 0x7f0a04e7;

    public static int nested_scroll = 0x7f0a0525;

    public static int newPlanDetailLayout = 0x7f0a0529;

    public static int northStarPurchaseCelebrationFragment = 0x7f0a053c;

    public static int northStarPurchaseCelebrationFragmentTargetUrl = 0x7f0a053d;

    public static int nsv_plan_features = 0x7f0a0548;

    public static int parentLayout = 0x7f0a0594;

    public static int pay_container = 0x7f0a05a4;

    public static int planDetailFragment = 0x7f0a05c9;

    public static int planDetailFragmentWithPromoCode = 0x7f0a05ca;

    public static int planDetailFromMessaging = 0x7f0a05cb;

    public static int planDetailsFragment = 0x7f0a05cc;

    public static int planName = 0x7f0a05cd;

    public static int plan_container = 0x7f0a05ce;

    public static int plan_detail_cta_parent = 0x7f0a05cf;

    public static int plan_explore_feature_parent = 0x7f0a05d0;

    public static int plan_title_layout = 0x7f0a05d1;

    public static int primaryLogoAnim = 0x7f0a05e8;

    public static int privacy_notice = 0x7f0a05e9;

    public static int privacy_terms = 0x7f0a05ea;

    public static int progressBar = 0x7f0a05ec;

    public static int progressContainer = 0x7f0a05ed;

    public static int promoCodeBottomSheet = 0x7f0a05f2;

    public static int promoEditText = 0x7f0a05f3;

    public static int promo_code_parent = 0x7f0a05f4;

    public static int protectionPlanComparisonFragment = 0x7f0a05f7;

    public static int protectionPlanComparisonFragmentWithTargetUrl = 0x7f0a05f8;

    public static int protectionPlanComparisonFragmentWithTrigger = 0x7f0a05f9;

    public static int purchaseCelebrationFragment = 0x7f0a0604;

    public static int rb_plan = 0x7f0a060d;

    public static int renew = 0x7f0a0619;

    public static int restore_progress_bar = 0x7f0a0622;

    public static int rl_Loader = 0x7f0a0633;

    public static int rv_catalog_plan = 0x7f0a064a;

    public static int rv_compare_plan = 0x7f0a064b;

    public static int rv_every_day_benefits = 0x7f0a064d;

    public static int rv_feature = 0x7f0a064e;

    public static int rv_included_feature = 0x7f0a064f;

    public static int rv_stay_protected = 0x7f0a0652;

    public static int safeBrowsing = 0x7f0a0653;

    public static int scrollView = 0x7f0a069a;

    public static int seePlanDetails = 0x7f0a06ac;

    public static int single_pay_container = 0x7f0a06d9;

    public static int subEndMessage = 0x7f0a0715;

    public static int subEndMessageDesc = 0x7f0a0716;

    public static int sub_detail_month_intro_offset = 0x7f0a071a;

    public static int sub_detail_price_details_container = 0x7f0a071b;

    public static int sub_detail_year_intro_offset = 0x7f0a071c;

    public static int sub_month_intro_offset = 0x7f0a071e;

    public static int sub_year_intro_offset = 0x7f0a0720;

    public static int subscribe = 0x7f0a0730;

    public static int subscription = 0x7f0a0732;

    public static int subscriptionDetailFragment = 0x7f0a0735;

    public static int subscriptionDetails = 0x7f0a0736;

    public static int subscriptionExpire = 0x7f0a0737;

    public static int subscriptionFragment = 0x7f0a0738;

    public static int subscriptionLayout = 0x7f0a073e;

    public static int subscriptionParentLayout = 0x7f0a0740;

    public static int subscriptionWithPromoCode = 0x7f0a0747;

    public static int subscriptionWithPromoCodeTargetUrl = 0x7f0a0748;

    public static int subscription_expire_parent = 0x7f0a074b;

    public static int successIllustration = 0x7f0a0753;

    public static int tab_layout = 0x7f0a075a;

    public static int text_best_offer = 0x7f0a077e;

    public static int text_current_plan_name = 0x7f0a077f;

    public static int text_info = 0x7f0a0780;

    public static int text_introductory_monthly_price_details = 0x7f0a0784;

    public static int text_introductory_yearly_price_details = 0x7f0a0785;

    public static int text_plan_info = 0x7f0a0786;

    public static int text_plan_name = 0x7f0a0787;

    public static int text_plan_price = 0x7f0a0788;

    public static int text_single_plan = 0x7f0a078a;

    public static int text_single_plan_introductory = 0x7f0a078b;

    public static int text_sub_detail_monthly_price_details = 0x7f0a078c;

    public static int text_sub_detail_yearly_price_details = 0x7f0a078d;

    public static int text_subscribe_month = 0x7f0a078e;

    public static int text_subscribe_month_introductory = 0x7f0a078f;

    public static int text_subscribe_year = 0x7f0a0790;

    public static int text_subscribe_year_introductory = 0x7f0a0791;

    public static int text_title = 0x7f0a0792;

    public static int text_upgrade_msg = 0x7f0a0795;

    public static int title = 0x7f0a07bd;

    public static int title_image = 0x7f0a07c4;

    public static int toolbar = 0x7f0a07cf;

    public static int trialExpired = 0x7f0a07df;

    public static int tv_adv_identity_monitoring = 0x7f0a0870;

    public static int tv_av_scan = 0x7f0a0871;

    public static int tv_credit_monitoring = 0x7f0a0873;

    public static int tv_discount_protection = 0x7f0a0875;

    public static int tv_explore_feature = 0x7f0a087a;

    public static int tv_id_restoration = 0x7f0a087b;

    public static int tv_identiry_theft_coverage = 0x7f0a087c;

    public static int tv_online_account_cleanup = 0x7f0a0887;

    public static int tv_personal_data_cleanup = 0x7f0a0888;

    public static int tv_plan_protection = 0x7f0a0889;

    public static int tv_protection_devices = 0x7f0a088b;

    public static int tv_protection_score = 0x7f0a088c;

    public static int tv_safe_browsing = 0x7f0a0892;

    public static int tv_scam_protection = 0x7f0a0893;

    public static int tv_secure_vpn = 0x7f0a0894;

    public static int tv_security_freeze = 0x7f0a0895;

    public static int tv_social_privacy_manager = 0x7f0a0897;

    public static int tv_sub_title = 0x7f0a0898;

    public static int tv_subscribe_month_introductory = 0x7f0a0899;

    public static int tv_subscribe_year_introductory = 0x7f0a089a;

    public static int tv_title = 0x7f0a089c;

    public static int tv_title1 = 0x7f0a089d;

    public static int tv_title2 = 0x7f0a089e;

    public static int tv_transaction_monitoring = 0x7f0a089f;

    public static int tv_unlimited_devices = 0x7f0a08a0;

    public static int tv_wifi_scan = 0x7f0a08a4;

    public static int tw_promo_desc = 0x7f0a08ae;

    public static int tw_promo_edittext = 0x7f0a08af;

    public static int tw_promo_title = 0x7f0a08b0;

    public static int txt_apply_promo = 0x7f0a08b9;

    public static int txt_best_offer = 0x7f0a08ba;

    public static int txt_best_seller = 0x7f0a08bb;

    public static int txt_discount = 0x7f0a08bf;

    public static int txt_divider = 0x7f0a08c0;

    public static int txt_feature_desc = 0x7f0a08c1;

    public static int txt_feature_sub_title = 0x7f0a08c2;

    public static int txt_feature_sub_title_value = 0x7f0a08c3;

    public static int txt_feature_title = 0x7f0a08c4;

    public static int txt_feature_title_link_value = 0x7f0a08c5;

    public static int txt_feature_title_value = 0x7f0a08c6;

    public static int txt_plan = 0x7f0a08c7;

    public static int txt_plan_title = 0x7f0a08c8;

    public static int txt_plan_title_discount = 0x7f0a08c9;

    public static int txt_promo_discount = 0x7f0a08ca;

    public static int txt_promo_discount_validity = 0x7f0a08cb;

    public static int txt_purchase = 0x7f0a08cc;

    public static int txt_restore_purchase = 0x7f0a08cd;

    public static int txt_special_discount = 0x7f0a08ce;

    public static int txt_subscribe_month = 0x7f0a08cf;

    public static int txt_subscribe_year = 0x7f0a08d0;

    public static int upsellCatalogFragment = 0x7f0a08d7;

    public static int upsellCatalogScreen = 0x7f0a08d8;

    public static int upsellCatalogScreenWithFLow = 0x7f0a08d9;

    public static int upsellExploreFeatureFragment = 0x7f0a08da;

    public static int view_pager = 0x7f0a08f5;

    public static int view_pager_plans = 0x7f0a08f6;

    public static int vpnLayout = 0x7f0a0908;

    private id() {}
  }
  public static final class layout {

    public static int dialog_current_pan_detail = 0x7f0d0053;

    public static int featurs_list_item_carousel = 0x7f0d005d;

    public static int fragment_child_subscription_expired = 0x7f0d006d;

    public static int fragment_compare_plan = 0x7f0d006e;

    public static int fragment_new_plan_details = 0x7f0d0082;

    public static int fragment_new_subscriptions = 0x7f0d0083;

    public static int fragment_plan_details = 0x7f0d008f;

    public static int fragment_promo_code = 0x7f0d0091;

    public static int fragment_purchase_celebration = 0x7f0d0092;

    public static int fragment_subscription_expire = 0x7f0d009d;

    public static int fragment_upsell_catalog = 0x7f0d00a4;

    public static int fragment_upsell_explore_features = 0x7f0d00a5;

    public static int item_catalog_plan = 0x7f0d00bd;

    public static int item_compare_plan_divider = 0x7f0d00be;

    public static int item_compare_plan_explore_feature = 0x7f0d00bf;

    public static int item_compare_plan_feature = 0x7f0d00c0;

    public static int item_compare_plan_feature_last = 0x7f0d00c1;

    public static int item_compare_plan_sub_feature = 0x7f0d00c2;

    public static int item_every_day_benefits = 0x7f0d00c3;

    public static int item_features = 0x7f0d00c4;

    public static int item_included_feature = 0x7f0d00c5;

    public static int item_stay_protected = 0x7f0d00c6;

    public static int item_upsell_feature = 0x7f0d00c7;

    public static int new_plan_details = 0x7f0d010a;

    public static int north_star_fragment_purchase_celebration = 0x7f0d010d;

    public static int plan_details = 0x7f0d0134;

    public static int subscription_details_layout = 0x7f0d015d;

    private layout() {}
  }
  public static final class navigation {

    public static int billing_nav_graph = 0x7f110001;

    private navigation() {}
  }
  public static final class plurals {

    public static int current_plan_description = 0x7f120001;

    public static int device_count = 0x7f120002;

    public static int licence_device_count = 0x7f120003;

    private plurals() {}
  }
  public static final class string {

    public static int about_safe_browsing = 0x7f14001b;

    public static int about_vpn = 0x7f140020;

    public static int additional_benifits = 0x7f140077;

    public static int additional_features = 0x7f140078;

    public static int adv_identity_monitoring = 0x7f14007d;

    public static int advance_plus_protection_devices = 0x7f14007e;

    public static int advance_protection_devices = 0x7f14007f;

    public static int advanced = 0x7f140080;

    public static int all_in_one_protection_desc = 0x7f140086;

    public static int all_protection = 0x7f140088;

    public static int all_protection_desc = 0x7f140089;

    public static int and = 0x7f140090;

    public static int annual_price = 0x7f140092;

    public static int antivirus = 0x7f140094;

    public static int antivirus_desc = 0x7f140096;

    public static int antivirus_scan = 0x7f140097;

    public static int antivirus_scan_auto_txt = 0x7f140098;

    public static int antivirus_scan_desc = 0x7f140099;

    public static int bank_account_monitoring_label = 0x7f1400d8;

    public static int basic = 0x7f1400d9;

    public static int basic_identity_monitoring = 0x7f1400da;

    public static int basic_protection_devices = 0x7f1400db;

    public static int best_seller = 0x7f1400e1;

    public static int best_value = 0x7f1400e2;

    public static int billing_identity_theft_coverage_desc = 0x7f1400e3;

    public static int btn_create_account_text = 0x7f140102;

    public static int btn_text_dismiss = 0x7f140104;

    public static int btn_text_got_it = 0x7f140105;

    public static int btn_text_not_now = 0x7f140106;

    public static int btn_text_upgrade = 0x7f140108;

    public static int button_talkback = 0x7f14010f;

    public static int cancel = 0x7f14011b;

    public static int cancel_offer = 0x7f14011e;

    public static int catalog_page_title = 0x7f140121;

    public static int celebration_message = 0x7f140122;

    public static int child_subscription_ended_desc = 0x7f14014d;

    public static int compare_plan_page_header_title = 0x7f140173;

    public static int credit_card_monitoring_label = 0x7f140190;

    public static int credit_monitoring_desc = 0x7f140197;

    public static int current_plan_heading = 0x7f140198;

    public static int data = 0x7f1401d4;

    public static int device_protected = 0x7f140248;

    public static int dob_monitoring_label = 0x7f140264;

    public static int dont_go_unprotected = 0x7f140267;

    public static int driver_license_monitoring_label = 0x7f140276;

    public static int dwm_feature = 0x7f14027d;

    public static int email_monitoring = 0x7f14028e;

    public static int email_monitoring_label = 0x7f14028f;

    public static int email_monitoring_more = 0x7f140290;

    public static int enjoy_50_percent_discount = 0x7f140296;

    public static int enjoy_a_1_year_discount = 0x7f140297;

    public static int enjoy_trial_txt = 0x7f140298;

    public static int error_verify_subscription_message = 0x7f1402b4;

    public static int error_verify_subscription_title = 0x7f1402b5;

    public static int every_day_benefits = 0x7f1402be;

    public static int explore_features_action = 0x7f1402c7;

    public static int feature_av_desc = 0x7f1402e3;

    public static int feature_av_title = 0x7f1402e4;

    public static int feature_sb_desc = 0x7f1402e5;

    public static int feature_sb_title = 0x7f1402e6;

    public static int feature_vpn_desc = 0x7f1402e8;

    public static int feature_vpn_title = 0x7f1402e9;

    public static int go_to_provider_account = 0x7f140320;

    public static int got_it = 0x7f14032c;

    public static int health_id_monitoring_label = 0x7f140344;

    public static int here_text = 0x7f140345;

    public static int how_data_works_with_sb = 0x7f140349;

    public static int id_restoration_desc = 0x7f14035a;

    public static int identity_feature_available = 0x7f140363;

    public static int identity_feature_not_available = 0x7f140364;

    public static int identity_monitoring = 0x7f140365;

    public static int identity_monitoring_adv_desc = 0x7f140366;

    public static int identity_monitoring_basic_desc = 0x7f140367;

    public static int identity_protection = 0x7f140368;

    public static int identity_protection_adv_bank_account_feature = 0x7f140369;

    public static int identity_protection_adv_credit_card_feature = 0x7f14036a;

    public static int identity_protection_adv_dl_feature = 0x7f14036b;

    public static int identity_protection_adv_dob_feature = 0x7f14036c;

    public static int identity_protection_adv_email_feature = 0x7f14036d;

    public static int identity_protection_adv_health_id_feature = 0x7f14036e;

    public static int identity_protection_adv_national_id_feature = 0x7f14036f;

    public static int identity_protection_adv_passport_feature = 0x7f140370;

    public static int identity_protection_adv_phone_feature = 0x7f140371;

    public static int identity_protection_adv_ssn_feature = 0x7f140372;

    public static int identity_protection_adv_tax_id_feature = 0x7f140373;

    public static int identity_protection_adv_user_name_feature = 0x7f140374;

    public static int identity_protection_bank_account_feature = 0x7f140375;

    public static int identity_protection_credit_card_feature = 0x7f140377;

    public static int identity_protection_desc = 0x7f140378;

    public static int identity_protection_dl_feature = 0x7f140379;

    public static int identity_protection_dob_feature = 0x7f14037a;

    public static int identity_protection_email_feature = 0x7f14037b;

    public static int identity_protection_health_id_feature = 0x7f14037c;

    public static int identity_protection_ms_desc = 0x7f14037e;

    public static int identity_protection_national_id_feature = 0x7f14037f;

    public static int identity_protection_passport_feature = 0x7f140380;

    public static int identity_protection_phone_feature = 0x7f140381;

    public static int identity_protection_ssn_feature = 0x7f140382;

    public static int identity_protection_tax_id_feature = 0x7f140383;

    public static int identity_protection_user_name_feature = 0x7f140384;

    public static int idp_advanced = 0x7f140388;

    public static int idp_limited = 0x7f140389;

    public static int included_features = 0x7f140394;

    public static int included_features_ext1 = 0x7f140395;

    public static int legal_page_header = 0x7f1403b1;

    public static int less_protection = 0x7f1403b2;

    public static int licence_agreement = 0x7f1403c1;

    public static int licence_feature = 0x7f1403c5;

    public static int logout_dialog_desc = 0x7f1403fb;

    public static int logout_dialog_title = 0x7f1403fc;

    public static int manage_subscription_details = 0x7f14041b;

    public static int manage_your_subscription = 0x7f14041c;

    public static int mcafee_scam_protection_desc = 0x7f14043b;

    public static int mcafee_scam_protection_title = 0x7f14043c;

    public static int mobile_security = 0x7f14044f;

    public static int monetization_cancel = 0x7f140450;

    public static int monetization_logout = 0x7f140451;

    public static int monetization_logoutErrorDesc = 0x7f140452;

    public static int monetization_logoutErrorTitle = 0x7f140453;

    public static int monetization_logout_txt = 0x7f140454;

    public static int monetization_subscription = 0x7f140455;

    public static int monetization_trial = 0x7f140456;

    public static int month = 0x7f140458;

    public static int monthly_data_limit = 0x7f140459;

    public static int monthly_price = 0x7f14045a;

    public static int more_protection = 0x7f14045c;

    public static int national_id_monitoring_label = 0x7f1404a9;

    public static int no_of_devices_protecting = 0x7f1404c4;

    public static int no_restore_purchase_message = 0x7f1404c7;

    public static int no_restore_purchase_title = 0x7f1404c8;

    public static int note = 0x7f1404de;

    public static int oac_desc = 0x7f140502;

    public static int oac_title = 0x7f140505;

    public static int offer = 0x7f140508;

    public static int offer_text_annual = 0x7f140509;

    public static int offer_text_monthly = 0x7f14050a;

    public static int offer_text_multiple_month = 0x7f14050b;

    public static int offer_text_multiple_month_ext1 = 0x7f14050c;

    public static int offer_text_one_month = 0x7f14050d;

    public static int ok = 0x7f14050e;

    public static int online_support = 0x7f140529;

    public static int package_mcafee_plus_advance = 0x7f14054c;

    public static int package_total_protection = 0x7f14054d;

    public static int passport_monitoring_label = 0x7f14055a;

    public static int payment = 0x7f140560;

    public static int payment_buy_now_interim_web = 0x7f140561;

    public static int payment_details_1 = 0x7f140562;

    public static int payment_details_2 = 0x7f140563;

    public static int payment_introductory_details = 0x7f140564;

    public static int payment_sucess_celebration_create_account_desc = 0x7f140565;

    public static int payment_sucess_celebration_desc = 0x7f140566;

    public static int payment_sucess_celebration_title = 0x7f140567;

    public static int per_month = 0x7f140568;

    public static int per_sub_month = 0x7f140569;

    public static int per_sub_year = 0x7f14056a;

    public static int per_year = 0x7f14056b;

    public static int personal_data_cleanup_desc = 0x7f140573;

    public static int phone_monitoring_desc = 0x7f140574;

    public static int phone_monitoring_label = 0x7f140575;

    public static int phone_monitoring_title = 0x7f140576;

    public static int plan = 0x7f14058d;

    public static int plan_detail_sync_subs_api_error_code = 0x7f14058f;

    public static int plan_detail_sync_subs_error_desc = 0x7f140590;

    public static int plan_detail_sync_subs_support_text = 0x7f140591;

    public static int plan_details = 0x7f140592;

    public static int plan_expired = 0x7f140593;

    public static int plan_renewal = 0x7f140594;

    public static int pp_annual = 0x7f14059a;

    public static int pp_monthly = 0x7f14059b;

    public static int price_per_month = 0x7f14059c;

    public static int price_per_year = 0x7f14059d;

    public static int privacy_notice = 0x7f14059f;

    public static int privacy_notice_1 = 0x7f1405a0;

    public static int privacy_notice_2 = 0x7f1405a1;

    public static int privacy_notice_3 = 0x7f1405a2;

    public static int privacy_notice_4 = 0x7f1405a3;

    public static int privacy_notice_comma = 0x7f1405a4;

    public static int privacy_policy = 0x7f1405a5;

    public static int promo_percentage = 0x7f1405a9;

    public static int promotion_cant_apply_desc = 0x7f1405aa;

    public static int promotion_cant_apply_title = 0x7f1405ab;

    public static int promotion_expired_desc = 0x7f1405ac;

    public static int promotion_expired_title = 0x7f1405ad;

    public static int protect_number_of_devices = 0x7f1405b3;

    public static int protection_plan_license_aggrement_text = 0x7f1405b5;

    public static int protection_plan_screen_title = 0x7f1405b6;

    public static int protection_plan_title_without_vpn = 0x7f1405b7;

    public static int protection_plans = 0x7f1405b8;

    public static int protection_score_desc = 0x7f1405ba;

    public static int purchase_feature_data_1 = 0x7f1405c1;

    public static int purchase_feature_data_2 = 0x7f1405c2;

    public static int purchase_feature_data_3 = 0x7f1405c3;

    public static int purchase_feature_data_4 = 0x7f1405c4;

    public static int purchase_feature_data_5 = 0x7f1405c5;

    public static int purchase_offer_cancel_any_time = 0x7f1405c6;

    public static int purchase_offer_text_annual = 0x7f1405c7;

    public static int purchase_offer_text_monthly = 0x7f1405c8;

    public static int purchase_offer_text_one_month = 0x7f1405c9;

    public static int purchase_offer_text_one_year = 0x7f1405ca;

    public static int purchase_subscribe_text = 0x7f1405cb;

    public static int real_time_protect_desc = 0x7f1405e9;

    public static int real_time_protection = 0x7f1405ea;

    public static int real_time_protection_desc = 0x7f1405eb;

    public static int renew = 0x7f1405f9;

    public static int renew_text_annual = 0x7f1405fa;

    public static int renew_text_monthly = 0x7f1405fb;

    public static int renewal_details_1 = 0x7f1405fc;

    public static int renewal_details_2 = 0x7f1405fd;

    public static int restore_purchase = 0x7f140612;

    public static int restore_purchase_message = 0x7f140613;

    public static int restore_purchase_title = 0x7f140614;

    public static int safe_browse_desc = 0x7f140622;

    public static int safe_browsing = 0x7f140623;

    public static int safe_browsing_description = 0x7f140624;

    public static int safe_web = 0x7f140628;

    public static int save_offer_text = 0x7f140636;

    public static int sb_data_details = 0x7f14063a;

    public static int sb_feature_details = 0x7f14063b;

    public static int secure_vpn = 0x7f1406be;

    public static int secure_vpn_billing = 0x7f1406bf;

    public static int secure_vpn_desc = 0x7f1406c0;

    public static int security_freeze_desc = 0x7f1406c4;

    public static int see_plan_details = 0x7f1406c5;

    public static int seven_day_trial_txt = 0x7f1406f7;

    public static int social_privacy_manager_plan_desc = 0x7f14071f;

    public static int social_privacy_manager_plan_title = 0x7f140720;

    public static int something_went_wrong_msg = 0x7f140725;

    public static int special_discount = 0x7f140729;

    public static int special_offer = 0x7f14072a;

    public static int ssn_monitoring_label = 0x7f14072c;

    public static int stay_protected = 0x7f140736;

    public static int str_continue = 0x7f140744;

    public static int sub_and = 0x7f140747;

    public static int sub_antivirus = 0x7f140748;

    public static int sub_antivirus_scan = 0x7f140749;

    public static int sub_credit_monitoring = 0x7f14074a;

    public static int sub_details_protection_score = 0x7f14074b;

    public static int sub_free_trial_intro_multiple_month_price_details = 0x7f14074c;

    public static int sub_free_trial_intro_one_month_price_details = 0x7f14074d;

    public static int sub_free_trial_introductory_monthly_price_details = 0x7f14074e;

    public static int sub_free_trial_introductory_yearly_price_details = 0x7f14074f;

    public static int sub_free_trial_monthly_price_details = 0x7f140750;

    public static int sub_free_trial_yearly_price_details = 0x7f140751;

    public static int sub_here = 0x7f140752;

    public static int sub_id_restoration = 0x7f140753;

    public static int sub_identity_theft_coverage = 0x7f140754;

    public static int sub_identity_theft_coverage_dynamic = 0x7f140755;

    public static int sub_intro_monthly_price_details = 0x7f140756;

    public static int sub_intro_monthly_price_details_ext1 = 0x7f140757;

    public static int sub_intro_monthly_price_details_ext2 = 0x7f140758;

    public static int sub_intro_multiple_month_price_details = 0x7f140759;

    public static int sub_intro_one_month_price_details = 0x7f14075a;

    public static int sub_intro_yearly_price_details = 0x7f14075b;

    public static int sub_intro_yearly_price_details_ext1 = 0x7f14075c;

    public static int sub_licence_agreement = 0x7f14075d;

    public static int sub_limitations = 0x7f14075e;

    public static int sub_no_offer_monthly_price_details = 0x7f14075f;

    public static int sub_no_offer_yearly_price_details = 0x7f140760;

    public static int sub_per_month = 0x7f140761;

    public static int sub_per_year = 0x7f140762;

    public static int sub_personal_data_cleanup = 0x7f140763;

    public static int sub_privacy_notice = 0x7f140764;

    public static int sub_protection_score = 0x7f140765;

    public static int sub_safe_browsing = 0x7f140766;

    public static int sub_secure_vpn = 0x7f140767;

    public static int sub_security_freeze = 0x7f140768;

    public static int sub_transaction_monitoring = 0x7f140769;

    public static int sub_trial_message = 0x7f14076a;

    public static int sub_unlimited_devices = 0x7f14076b;

    public static int sub_upgrading_message = 0x7f14076c;

    public static int sub_wifi_scan = 0x7f14076d;

    public static int subscribe = 0x7f14078b;

    public static int subscription_details = 0x7f140792;

    public static int subscription_ended = 0x7f140793;

    public static int subscription_plans = 0x7f140799;

    public static int subscription_trail_message = 0x7f14079a;

    public static int subscription_upgrading_message = 0x7f1407a0;

    public static int support = 0x7f1407ae;

    public static int support_desc = 0x7f1407af;

    public static int support_description = 0x7f1407b0;

    public static int sw_feature = 0x7f1407b1;

    public static int tax_id_monitoring_label = 0x7f1407bd;

    public static int total_protection = 0x7f1407fb;

    public static int transaction_monitoring_desc = 0x7f1407fc;

    public static int trial_expired = 0x7f1407fd;

    public static int unlimited_devices_desc = 0x7f140835;

    public static int unlimited_vpn_text = 0x7f140836;

    public static int upgrade_error = 0x7f140845;

    public static int upgrade_error_no_plan = 0x7f140846;

    public static int upgrade_error_title = 0x7f140847;

    public static int upgrade_sub = 0x7f140849;

    public static int upsell_catalog_current_plan = 0x7f14084d;

    public static int upsell_catalog_upgrade_plan = 0x7f14084e;

    public static int upsell_explore_features = 0x7f14084f;

    public static int upsell_extra_info = 0x7f140850;

    public static int user_name_monitoring_label = 0x7f140856;

    public static int virus_free = 0x7f140866;

    public static int vpn = 0x7f140867;

    public static int vpn_data = 0x7f140869;

    public static int vpn_data_details_1 = 0x7f14086a;

    public static int vpn_data_details_2 = 0x7f14086b;

    public static int vpn_data_details_3 = 0x7f14086c;

    public static int vpn_desc = 0x7f14086d;

    public static int vpn_feature_details = 0x7f14086e;

    public static int wifi_scan_desc = 0x7f140963;

    public static int your_data_and_why_we_use_it = 0x7f14097d;

    public static int your_subscription_ended = 0x7f140980;

    private string() {}
  }
}

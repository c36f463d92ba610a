package com.android.mcafee.storage;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import com.android.mcafee.purchase.PlanDataUtil;
import com.android.mcafee.purchase.data.CatalogPlanDetails;
import com.android.mcafee.purchase.data.Plan;
import com.android.mcafee.purchase.data.PlanDetails;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's state, kept in SharedPreferences so that it survives a restart. Listeners hear of
 * changes to the keys they monitor.
 */
public class AppStateManager {
    public static final String PREFERENCE_NAME = "app_state";
    public static final String SUBSCRIPTION_RESULT = "subscription_result";
    public static final String PRODUCT_LIST = "product_list";
    private static AppStateManager sInstance;

    /** Hears changes of the keys it monitors, and of the app's state; it implements what it needs. */
    public interface OnAppStateChangeListener {
        default List<String> getKeyListToMonitor() { return java.util.Collections.emptyList(); }

        default void onKeyStateChanged(String key) { }

        default void onAppStateChange(PAppState appState, PAppState oldState) { }
    }

    public enum Config {
        CLIENT_CREDENTIAL_TOKEN, IS_APP_BACKGROUND, IS_BIOMETRIC_SETUP_DONE, IS_FIRST_TIME_VSM_SCAN_DONE,
        IS_FIRST_TIME_WIFI_SCAN_DONE, VPN_CONNECTED, WIFI_AUTO_SCAN_SWITCH_STATUS;

        public final String key = name().toLowerCase();
    }

    public enum ClientOnlyConfig {
        PURCHASE_SUBMIT_ISP_FAILED_TIME;

        public final String key = name().toLowerCase();
    }

    /** The Play install referrer as it was received. */
    public static class GAReferrerDetail {
        private final String installReferrer;

        public GAReferrerDetail(String installReferrer) {
            this.installReferrer = installReferrer == null ? "" : installReferrer;
        }

        public String getInstallReferrer() {
            return installReferrer;
        }
    }

    /** A client-credential token with the time it was received and its lifetime in seconds. */
    public static class ClientCredentialTokenProperties {
        private final long tokenReceivedTime;
        private final String clientCredentialToken;
        private final long expiresIn;
        private final String tokenType;

        public ClientCredentialTokenProperties(long tokenReceivedTime, String clientCredentialToken, long expiresIn, String tokenType) {
            this.tokenReceivedTime = tokenReceivedTime;
            this.clientCredentialToken = clientCredentialToken == null ? "" : clientCredentialToken;
            this.expiresIn = expiresIn;
            this.tokenType = tokenType == null ? "" : tokenType;
        }

        public long getTokenReceivedTime() { return tokenReceivedTime; }
        public String getClientCredentialToken() { return clientCredentialToken; }
        public long getExpiresIn() { return expiresIn; }
        public String getTokenType() { return tokenType; }
    }

    /** The user's access token lifetime (seconds) and when it was received. */
    public static class TokenProperties {
        private final long accessTokenTtl;
        private final long tokenReceivedTime;

        public TokenProperties(long accessTokenTtl, long tokenReceivedTime) {
            this.accessTokenTtl = accessTokenTtl;
            this.tokenReceivedTime = tokenReceivedTime;
        }

        public long getAccessTokenTtl() { return accessTokenTtl; }
        public long getTokenReceivedTime() { return tokenReceivedTime; }
    }

    private final Application mApplication;
    private final SharedPreferences mPrefs;
    private final List<OnAppStateChangeListener> mListeners = new CopyOnWriteArrayList<>();

    public AppStateManager(Application application) {
        mApplication = application;
        mPrefs = application.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AppStateManager getInstance(Application application) {
        if (sInstance == null) sInstance = new AppStateManager(application);
        return sInstance;
    }

    public Application getApplication() { return mApplication; }

    public void registerOnStateChangeListener(OnAppStateChangeListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void unRegisterOnStateChangeListener(OnAppStateChangeListener listener) {
        mListeners.remove(listener);
    }

    private void notifyChange(String key) {
        for (OnAppStateChangeListener l : mListeners) {
            List<String> keys = l.getKeyListToMonitor();
            if (keys != null && keys.contains(key)) l.onKeyStateChanged(key);
        }
    }

    private void putString(String key, String value) { mPrefs.edit().putString(key, value).apply(); notifyChange(key); }
    private void putBoolean(String key, boolean value) { mPrefs.edit().putBoolean(key, value).apply(); notifyChange(key); }
    private void putInt(String key, int value) { mPrefs.edit().putInt(key, value).apply(); notifyChange(key); }
    private void putLong(String key, long value) { mPrefs.edit().putLong(key, value).apply(); notifyChange(key); }

    public String getString(String key) { return mPrefs.getString(key, ""); }
    public String getString(String key, String defaultValue) { return mPrefs.getString(key, defaultValue); }
    public void setString(String key, String value) { putString(key, value); }
    public boolean getBoolean(String key, boolean defaultValue) { return mPrefs.getBoolean(key, defaultValue); }
    public void setBoolean(String key, boolean value) { putBoolean(key, value); }
    public long getLong(String key) { return mPrefs.getLong(key, 0L); }
    public long getLong(String key, long defaultValue) { return mPrefs.getLong(key, defaultValue); }
    public void setLong(String key, long value) { putLong(key, value); }
    public String getStringAppState(String key) { return mPrefs.getString(key, ""); }
    public void putStringAppState(String key, String value) { putString(key, value); }

    public void removeAppState(String key) {
        mPrefs.edit().remove(key).apply();
        notifyChange(key);
    }

    /** Forgets all state, as after a logout. */
    public void clearPreferencesData() {
        List<String> keys = new ArrayList<>(mPrefs.getAll().keySet());
        mPrefs.edit().clear().apply();
        for (String key : keys) notifyChange(key);
    }

    private JSONObject readJson(String key) {
        String s = mPrefs.getString(key, "");
        if (s == null || s.isEmpty()) return null;
        try {
            return new JSONObject(s);
        } catch (JSONException e) {
            return null;
        }
    }

    private String claim(String name) {
        JSONObject claims = readJson("custom_claims_json");
        return claims == null ? "" : claims.optString(name, "");
    }

    public void setCustomClaimsJson(String value) { putString("custom_claims_json", value); }
    public String acctRefId() { return claim("acctrefid"); }
    public String userRefId() { return claim("usrrefid"); }
    public String userRole() { return claim("userrole"); }
    public String subRefId() { return mPrefs.getString("sub_ref_id", ""); }
    public String getSubRefId() { return subRefId(); }
    public void setSubRefId(String value) { putString("sub_ref_id", value); }
    public void saveLastScanSSID(String ssid) { putString("last_scan_ssid", ssid); }
    public String getGetLicenceURL() { return mPrefs.getString("eula_license_url", ""); }
    public String getGetPrivacyURL() { return mPrefs.getString("eula_privacy_url", ""); }

    public GAReferrerDetail getGaInstallReferrer() { return referrer("ga_install_referrer"); }
    public void setGaInstallReferrer(GAReferrerDetail value) { setReferrer("ga_install_referrer", value); }
    public GAReferrerDetail getAfInstallReferrer() { return referrer("af_install_referrer"); }

    private GAReferrerDetail referrer(String key) {
        return mPrefs.contains(key) ? new GAReferrerDetail(mPrefs.getString(key, "")) : null;
    }

    private void setReferrer(String key, GAReferrerDetail value) {
        if (value == null) removeAppState(key); else putString(key, value.getInstallReferrer());
    }

    public void setClientCredentialToken(ClientCredentialTokenProperties p) {
        JSONObject json = new JSONObject();
        try {
            json.put("tokenReceivedTime", p.getTokenReceivedTime()).put("token", p.getClientCredentialToken())
                    .put("expiresIn", p.getExpiresIn()).put("tokenType", p.getTokenType());
        } catch (JSONException ignored) {
        }
        putString(Config.CLIENT_CREDENTIAL_TOKEN.key, json.toString());
    }

    public ClientCredentialTokenProperties getClientCredentialTokenProperties() {
        JSONObject json = readJson(Config.CLIENT_CREDENTIAL_TOKEN.key);
        return json == null ? null : new ClientCredentialTokenProperties(json.optLong("tokenReceivedTime"),
                json.optString("token"), json.optLong("expiresIn"), json.optString("tokenType"));
    }

    public String getClientCredentialToken() {
        ClientCredentialTokenProperties p = getClientCredentialTokenProperties();
        return p == null ? "" : p.getClientCredentialToken();
    }

    public void setTokenProperties(TokenProperties p) {
        JSONObject json = new JSONObject();
        try {
            json.put("ttl", p.getAccessTokenTtl()).put("received", p.getTokenReceivedTime());
        } catch (JSONException ignored) {
        }
        putString("token_properties", json.toString());
    }

    public TokenProperties getTokenProperties() {
        JSONObject json = readJson("token_properties");
        return json == null ? null : new TokenProperties(json.optLong("ttl"), json.optLong("received"));
    }

    public void setCspTokens(Map<String, String> tokens) { putString("csp_tokens", new JSONObject(tokens).toString()); }

    public Map<String, String> getCspTokens() {
        JSONObject json = readJson("csp_tokens");
        if (json == null) return null;
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String k = it.next();
            map.put(k, json.optString(k));
        }
        return map;
    }

    /** A failed submit of a purchase to the backend records when it failed; a done one clears it. */
    public void setPurchaseSubmitISPDone(boolean done) {
        putBoolean("purchase_submit_isp_done", done);
        if (done) removeAppState(ClientOnlyConfig.PURCHASE_SUBMIT_ISP_FAILED_TIME.key);
        else putLong(ClientOnlyConfig.PURCHASE_SUBMIT_ISP_FAILED_TIME.key, System.currentTimeMillis());
    }

    public long getPurchaseSubmitToIspFailedTime() {
        return mPrefs.getLong(ClientOnlyConfig.PURCHASE_SUBMIT_ISP_FAILED_TIME.key, 0L);
    }

    public String getAccessToken() { return mPrefs.getString("access_token", ""); }
    public String getAccountId() { return mPrefs.getString("account_id", ""); }
    public String getActivationCode() { return mPrefs.getString("activation_code", ""); }
    public String getAdvancePlusPlanDiscountIgnoreStatus() { return mPrefs.getString("advance_plus_plan_discount_ignore_status", ""); }
    public String getAffId() { return mPrefs.getString("aff_id", ""); }
    public String getAlertId() { return mPrefs.getString("alert_id", ""); }
    public boolean getAllAccountsDeleted() { return mPrefs.getBoolean("all_accounts_deleted", false); }
    public int getAllowedAppCategory() { return mPrefs.getInt("allowed_app_category", 0); }
    public int getAllowedWebCategory() { return mPrefs.getInt("allowed_web_category", 0); }
    public String getAppCategoriesList() { return mPrefs.getString("app_categories_list", ""); }
    public long getAppRatingPositiveTriggerPopUpShowedDate() { return mPrefs.getLong("app_rating_positive_trigger_pop_up_showed_date", 0L); }
    public boolean getAutoWifiScanStatus() { return mPrefs.getBoolean(Config.WIFI_AUTO_SCAN_SWITCH_STATUS.key, false); }
    public int getBlockedAppCategory() { return mPrefs.getInt("blocked_app_category", 0); }
    public int getBlockedWebCategory() { return mPrefs.getInt("blocked_web_category", 0); }
    public String getChannelClientCode() { return mPrefs.getString("channel_client_code", ""); }
    public String getChildDob() { return mPrefs.getString("child_dob", ""); }
    public String getChildEmail() { return mPrefs.getString("child_email", ""); }
    public String getChildName() { return mPrefs.getString("child_name", ""); }
    public boolean getCleanScanDone() { return mPrefs.getBoolean("clean_scan_done", false); }
    public long getClockSkewTime() { return mPrefs.getLong("clock_skew_time", 0L); }
    public String getCspAppId() { return mPrefs.getString("csp_app_id", ""); }
    public String getCspAppKey() { return mPrefs.getString("csp_app_key", ""); }
    public String getCspAppSecret() { return mPrefs.getString("csp_app_secret", ""); }
    public String getCspClientId() { return mPrefs.getString("csp_client_id", ""); }
    public long getCurrentVersionCode() { return mPrefs.getLong("current_version_code", 0L); }
    public String getCustomClaimsJson() { return mPrefs.getString("custom_claims_json", ""); }
    public String getDefaultEulaLicenseUrl() { return mPrefs.getString("default_eula_license_url", ""); }
    public String getDefaultEulaPrivacyUrl() { return mPrefs.getString("default_eula_privacy_url", ""); }
    public String getDefaultEulaVersion() { return mPrefs.getString("default_eula_version", ""); }
    public String getDefaultPrivacyVersion() { return mPrefs.getString("default_privacy_version", ""); }
    public String getDeleteAccountEmail() { return mPrefs.getString("delete_account_email", ""); }
    public String getDeleteAdminUserFormJson() { return mPrefs.getString("delete_admin_user_form_json", ""); }
    public String getDeleteAdminUserJson() { return mPrefs.getString("delete_admin_user_json", ""); }
    public String getDeleteChildUserFormJsonList() { return mPrefs.getString("delete_child_user_form_json_list", ""); }
    public String getDeleteChildUserJsonList() { return mPrefs.getString("delete_child_user_json_list", ""); }
    public String getDeleteUserJsonList() { return mPrefs.getString("delete_user_json_list", ""); }
    public String getDeletedAccountsList() { return mPrefs.getString("deleted_accounts_list", ""); }
    public String getDeviceLocalePostEula() { return mPrefs.getString("device_locale_post_eula", ""); }
    public String getDeviceNumber() { return mPrefs.getString("device_number", ""); }
    public String getDeviceStatus() { return mPrefs.getString("device_status", ""); }
    public int getDialingCode() { return mPrefs.getInt("dialing_code", 0); }
    public String getDomainCategoriesList() { return mPrefs.getString("domain_categories_list", ""); }
    public String getEmail() { return mPrefs.getString("email", ""); }
    public String getEulaCSPServicesStatus() { return mPrefs.getString("eula_csp_services_status", ""); }
    public String getEulaVersion() { return mPrefs.getString("eula_version", ""); }
    public String getFeatureJSON() { return mPrefs.getString("feature_json", ""); }
    public long getFirstWifiScanTime() { return mPrefs.getLong("first_wifi_scan_time", 0L); }
    public boolean getFromHeroCard() { return mPrefs.getBoolean("from_hero_card", false); }
    public String getIdToken() { return mPrefs.getString("id_token", ""); }
    public String getIdentityBreachId() { return mPrefs.getString("identity_breach_id", ""); }
    public String getKeyCardActivationCode() { return mPrefs.getString("key_card_activation_code", ""); }
    public long getLastScanTime() { return mPrefs.getLong("last_scan_time", 0L); }
    public String getLastWifiThreatSecurity() { return mPrefs.getString("last_wifi_threat_security", ""); }
    public String getLastWifiThreatType() { return mPrefs.getString("last_wifi_threat_type", ""); }
    public boolean getLicenseCheckScreenReachedFlag() { return mPrefs.getBoolean("license_check_screen_reached_flag", false); }
    public long getLoginTimestamp() { return mPrefs.getLong("login_timestamp", 0L); }
    public String getLoginType() { return mPrefs.getString("login_type", ""); }
    public String getMigratedAccountId() { return mPrefs.getString("migrated_account_id", ""); }
    public boolean getMultipleAccounts() { return mPrefs.getBoolean("multiple_accounts", false); }
    public int getNewSuspiciousAlertsCount() { return mPrefs.getInt("new_suspicious_alerts_count", 0); }
    public String getNextActionCode() { return mPrefs.getString("next_action_code", ""); }
    public String getNorthStarSplitTreatment() { return mPrefs.getString("north_star_split_treatment", ""); }
    public String getOacSetupCheck() { return mPrefs.getString("oac_setup_check", ""); }
    public String getOldProductId() { return mPrefs.getString("old_product_id", ""); }
    public String getOldProductPurchaseToken() { return mPrefs.getString("old_product_purchase_token", ""); }
    public boolean getOnBoardingStatus() { return mPrefs.getBoolean("on_boarding_status", false); }
    public int getOnboardThreatCount() { return mPrefs.getInt("onboard_threat_count", 0); }
    public String getOtpPhoneCoolDownExpiryTime() { return mPrefs.getString("otp_phone_cool_down_expiry_time", ""); }
    public String getOtpPhoneNumber() { return mPrefs.getString("otp_phone_number", ""); }
    public String getPackageInfoJson() { return mPrefs.getString("package_info_json", ""); }
    public String getParentEmailId() { return mPrefs.getString("parent_email_id", ""); }
    public String getPlanData() { return mPrefs.getString("plan_data", ""); }
    public String getPolicyResponse() { return mPrefs.getString("policy_response", ""); }
    public boolean getPreSignOutSAStatus() { return mPrefs.getBoolean("pre_sign_out_sa_status", false); }
    public boolean getPreSignOutSBStatus() { return mPrefs.getBoolean("pre_sign_out_sb_status", false); }
    public boolean getPreSignOutVpnStatus() { return mPrefs.getBoolean("pre_sign_out_vpn_status", false); }
    public String getProductAffiliateId() { return mPrefs.getString("product_affiliate_id", ""); }
    public String getProductDetailsJson() { return mPrefs.getString("product_details_json", ""); }
    public String getProductPackageId() { return mPrefs.getString("product_package_id", ""); }
    public String getProductProductKey() { return mPrefs.getString("product_product_key", ""); }
    public String getProvisionId() { return mPrefs.getString("provision_id", ""); }
    public String getProvisionIdFromAnalytics() { return mPrefs.getString("provision_id_from_analytics", ""); }
    public String getPurchaseTrigger() { return mPrefs.getString("purchase_trigger", ""); }
    public long getRegistrationDate() { return mPrefs.getLong("registration_date", 0L); }
    public boolean getShouldSendAmplitudeEulaEvent() { return mPrefs.getBoolean("should_send_amplitude_eula_event", false); }
    public boolean getShouldSendRedeemCodeEvent() { return mPrefs.getBoolean("should_send_redeem_code_event", false); }
    public boolean getShouldSendSignInStartedEvent() { return mPrefs.getBoolean("should_send_sign_in_started_event", false); }
    public boolean getShouldShowWhatsNewCard() { return mPrefs.getBoolean("should_show_whats_new_card", false); }
    public String getShowNewPurchaseSoftPaywallScreenStatus() { return mPrefs.getString("show_new_purchase_soft_paywall_screen_status", ""); }
    public boolean getShowUpsellUpgrade() { return mPrefs.getBoolean("show_upsell_upgrade", false); }
    public String getSignInFlowTriggerType() { return mPrefs.getString("sign_in_flow_trigger_type", ""); }
    public String getSignInTrigger() { return mPrefs.getString("sign_in_trigger", ""); }
    public String getSignOutTrigger() { return mPrefs.getString("sign_out_trigger", ""); }
    public String getSmartScanEmailId() { return mPrefs.getString("smart_scan_email_id", ""); }
    public String getSmartScanIdentityStatus() { return mPrefs.getString("smart_scan_identity_status", ""); }
    public String getSmbAdminEmail() { return mPrefs.getString("smb_admin_email", ""); }
    public String getSmbBuisnessName() { return mPrefs.getString("smb_buisness_name", ""); }
    public String getSmbDisplayName() { return mPrefs.getString("smb_display_name", ""); }
    public String getSmbUserRole() { return mPrefs.getString("smb_user_role", ""); }
    public boolean getSmbVsmStoragePermission() { return mPrefs.getBoolean("smb_vsm_storage_permission", false); }
    public boolean getSplitFailedOnEmptyClientId() { return mPrefs.getBoolean("split_failed_on_empty_client_id", false); }
    public String getSubscriptionDeconflictionResponse() { return mPrefs.getString("subscription_deconfliction_response", ""); }
    public boolean getSupportEnabled() { return mPrefs.getBoolean("support_enabled", false); }
    public int getSupportEnabledEx() { return mPrefs.getInt("support_enabled_ex", 0); }
    public String getUserAccountId() { return mPrefs.getString("user_account_id", ""); }
    public String getUserStateDuringPurchase() { return mPrefs.getString("user_state_during_purchase", ""); }
    public boolean getVpnSetupComplete() { return mPrefs.getBoolean("vpn_setup_complete", false); }
    public int getVsmTotalThreatCount() { return mPrefs.getInt("vsm_total_threat_count", 0); }
    public boolean getWifiNotificationStatus() { return mPrefs.getBoolean("wifi_notification_status", true); }
    public boolean getWifiSafeNetworkNotificationStatus() { return mPrefs.getBoolean("wifi_safe_network_notification_status", false); }
    public boolean isABTestNeeded() { return mPrefs.getBoolean("is_ab_test_needed", false); }
    public boolean isAdvancePlusPlanOffered() { return mPrefs.getBoolean("is_advance_plus_plan_offered", false); }
    public boolean isAllAssetLimitsReached() { return mPrefs.getBoolean("is_all_asset_limits_reached", false); }
    public boolean isAppBackground() { return mPrefs.getBoolean(Config.IS_APP_BACKGROUND.key, false); }
    public boolean isBiometricEnabled() { return mPrefs.getBoolean("is_biometric_enabled", false); }
    public boolean isBiometricSetupDone() { return mPrefs.getBoolean(Config.IS_BIOMETRIC_SETUP_DONE.key, false); }
    public boolean isCaveBountyEnabledByUser() { return mPrefs.getBoolean("is_cave_bounty_enabled_by_user", false); }
    public boolean isChildAppUpgraded() { return mPrefs.getBoolean("is_child_app_upgraded", false); }
    /** The child's app: the build whose label is the product's child app name (ProductConfig.CHILD_APP_NAME). */
    public boolean isChildFlow() {
        android.content.pm.ApplicationInfo info = mApplication.getApplicationInfo();
        CharSequence label = info.labelRes == 0 ? info.nonLocalizedLabel : mApplication.getText(info.labelRes);
        return mPrefs.getBoolean("is_child_flow", com.android.mcafee.productsettings.ProductConfig.CHILD_APP_NAME
                .getConfigDefValue().equals(String.valueOf(label)));
    }
    public boolean isChildOnboarded() { return mPrefs.getBoolean("is_child_onboarded", false); }
    public boolean isCreateAccountFlow() { return mPrefs.getBoolean("is_create_account_flow", false); }
    public boolean isDataMigrationFlow() { return mPrefs.getBoolean("is_data_migration_flow", false); }
    public boolean isEducationalNotificationAllowed() { return mPrefs.getBoolean("is_educational_notification_allowed", false); }
    public boolean isExistingUser() { return mPrefs.getBoolean("is_existing_user", false); }
    public boolean isFirstTimeVSMScanDone() { return mPrefs.getBoolean(Config.IS_FIRST_TIME_VSM_SCAN_DONE.key, false); }
    public boolean isFirstTimeWifiScanDone() { return mPrefs.getBoolean(Config.IS_FIRST_TIME_WIFI_SCAN_DONE.key, false); }
    public boolean isFromAppsflyer() { return mPrefs.getBoolean("is_from_appsflyer", false); }
    public boolean isFromRestoreFlow() { return mPrefs.getBoolean("is_from_restore_flow", false); }
    public boolean getFromRestoreFlow() { return isFromRestoreFlow(); }
    public boolean isFromSignInTrigger() { return mPrefs.getBoolean("is_from_sign_in_trigger", false); }
    public boolean isFromWifi() { return mPrefs.getBoolean("is_from_wifi", false); }
    public boolean isLocationPermissionRationalEnabled() { return mPrefs.getBoolean("is_location_permission_rational_enabled", false); }
    public boolean isLogoutReLoginFlow() { return mPrefs.getBoolean("is_logout_re_login_flow", false); }
    public boolean isNewCMAlertFound() { return mPrefs.getBoolean("is_new_cm_alert_found", false); }
    public boolean isNewIdentityBreachAlertFound() { return mPrefs.getBoolean("is_new_identity_breach_alert_found", false); }
    public boolean isOnboardWifiScanSkipped() { return mPrefs.getBoolean("is_onboard_wifi_scan_skipped", false); }
    public boolean isOnboardingChainCompleted() { return mPrefs.getBoolean("is_onboarding_chain_completed", false); }
    public boolean isOnboardingCompleted() { return mPrefs.getBoolean("is_onboarding_completed", false); }
    public boolean isPhoneNumberVerificationFlow() { return mPrefs.getBoolean("is_phone_number_verification_flow", false); }
    public boolean isPurchaseTriggeredFromSoftPayWallScreen() { return mPrefs.getBoolean("is_purchase_triggered_from_soft_pay_wall_screen", false); }
    public boolean isRecommendationNotificationAllowed() { return mPrefs.getBoolean("is_recommendation_notification_allowed", false); }
    public boolean isSHPDeDupCalled() { return mPrefs.getBoolean("is_shp_de_dup_called", false); }
    public boolean isSafeBrowsingFlow() { return mPrefs.getBoolean("is_safe_browsing_flow", false); }
    public boolean isSamsungM1AFlow() { return mPrefs.getBoolean("is_samsung_m1_a_flow", false); }
    public boolean isSmbSubscription() { return mPrefs.getBoolean("is_smb_subscription", false); }
    public boolean isSmbUser() { return mPrefs.getBoolean("is_smb_user", false); }
    public boolean isStoragePermissionRationalEnabled() { return mPrefs.getBoolean("is_storage_permission_rational_enabled", false); }
    public boolean isThreatRemainingOnboardScan() { return mPrefs.getBoolean("is_threat_remaining_onboard_scan", false); }
    public boolean isUpdatedSubscriptionInfoAvailable() { return mPrefs.getBoolean("is_updated_subscription_info_available", false); }
    public boolean isUpsellCatalogFlow() { return mPrefs.getBoolean("is_upsell_catalog_flow", false); }
    public boolean isUserEnrolledForDWS() { return mPrefs.getBoolean("is_user_enrolled_for_dws", false); }
    public boolean isUserLoggedIn() { return mPrefs.getBoolean("is_user_logged_in", false); }
    public void setActivationCodeFlow(boolean value) { putBoolean("activation_code_flow", value); }
    public String getAdvancePlanDetails() { return mPrefs.getString("advance_plan_details", ""); }
    public String getBasicPlanDetails() { return mPrefs.getString("basic_plan_details", ""); }
    public String getTotalProtectionPlanDetails() { return mPrefs.getString("total_protection_plan_details", ""); }

    /** The cached catalogs of the Basic, Advanced and AdvancedPlus plans, by plan name; uncached ones are absent. */
    public Map<String, PlanDetails> getPlanDetails() {
        Map<String, PlanDetails> details = new HashMap<>();
        putPlanDetails(details, Plan.BASIC, getBasicPlanDetails());
        putPlanDetails(details, Plan.ADVANCED, getAdvancePlanDetails());
        putPlanDetails(details, Plan.ADVANCEDPLUS, getTotalProtectionPlanDetails());
        return details;
    }

    private static void putPlanDetails(Map<String, PlanDetails> details, Plan plan, String catalogJson) {
        if (catalogJson.isEmpty()) return;
        try {
            CatalogPlanDetails catalog = new Gson().fromJson(catalogJson, CatalogPlanDetails.class);
            if (catalog != null) details.put(plan.getPlanName(), PlanDataUtil.INSTANCE.getPlanDetails(plan.getPlanName(), catalog));
        } catch (RuntimeException e) {
            // A catalog that does not parse counts as not cached.
        }
    }
    public void setAdvancePlanDetails(String value) { putString("advance_plan_details", value); }
    public void setAllAccountsDeleted(boolean value) { putBoolean("all_accounts_deleted", value); }
    public void setAllowedAppCategory(int value) { putInt("allowed_app_category", value); }
    public void setAllowedWebCategory(int value) { putInt("allowed_web_category", value); }
    public void setAppCategoriesList(String value) { putString("app_categories_list", value); }
    public void setAppRatingPositiveTriggerPopUpShowedDate(long value) { putLong("app_rating_positive_trigger_pop_up_showed_date", value); }
    public void setAutoWifiScanStatus(boolean value) { putBoolean(Config.WIFI_AUTO_SCAN_SWITCH_STATUS.key, value); }
    public void setAvoidGAInstallReferrer(boolean value) { putBoolean("avoid_ga_install_referrer", value); }
    public void setBasicPlanDetails(String value) { putString("basic_plan_details", value); }
    public void setBiometricEnabled(boolean value) { putBoolean("is_biometric_enabled", value); }
    public void setBiometricSetupDone(boolean value) { putBoolean(Config.IS_BIOMETRIC_SETUP_DONE.key, value); }
    public void setBiometricSetupScreenVisited(boolean value) { putBoolean("biometric_setup_screen_visited", value); }
    public void setBlockedAppCategory(int value) { putInt("blocked_app_category", value); }
    public void setBlockedWebCategory(int value) { putInt("blocked_web_category", value); }
    public void setCaveBountyEnabledByUser(boolean value) { putBoolean("is_cave_bounty_enabled_by_user", value); }
    public void setChildAppUpgraded(boolean value) { putBoolean("is_child_app_upgraded", value); }
    public void setChildDob(String value) { putString("child_dob", value); }
    public void setChildEmail(String value) { putString("child_email", value); }
    public void setChildName(String value) { putString("child_name", value); }
    public void setChildOnboarded(boolean value) { putBoolean("is_child_onboarded", value); }
    public void setChildUserIndex(int value) { putInt("child_user_index", value); }
    public void setClockSkewTime(long value) { putLong("clock_skew_time", value); }
    public void setComparePlanScreenVisited(boolean value) { putBoolean("compare_plan_screen_visited", value); }
    public void setCreateAccountFlow(boolean value) { putBoolean("is_create_account_flow", value); }
    public void setCspClientId(String value) { putString("csp_client_id", value); }
    public void setCurrentVersionCode(long value) { putLong("current_version_code", value); }
    public void setDWSIntroductionSplashShow(boolean value) { putBoolean("d_ws_introduction_splash_show", value); }
    public void setDeleteAccountEmail(String value) { putString("delete_account_email", value); }
    public void setDeleteAdminUserFormJson(String value) { putString("delete_admin_user_form_json", value); }
    public void setDeleteAdminUserJson(String value) { putString("delete_admin_user_json", value); }
    public void setDeleteChildUserFormJsonList(String value) { putString("delete_child_user_form_json_list", value); }
    public void setDeleteChildUserJsonList(String value) { putString("delete_child_user_json_list", value); }
    public void setDeleteUserJsonList(String value) { putString("delete_user_json_list", value); }
    public void setDeletedAccountsList(String value) { putString("deleted_accounts_list", value); }
    public void setDeviceLocalePostEula(String value) { putString("device_locale_post_eula", value); }
    public void setDeviceNumber(String value) { putString("device_number", value); }
    public void setDomainCategoriesList(String value) { putString("domain_categories_list", value); }
    public void setEinsteinFeatureListJSON(String value) { putString("einstein_feature_list_json", value); }
    public void setEmail(String value) { putString("email", value); }
    public void setEulaCSPServicesStatus(String value) { putString("eula_csp_services_status", value); }
    public void setEulaLicenseURL(String value) { putString("eula_license_url", value); }
    public void setEulaPrivacyURL(String value) { putString("eula_privacy_url", value); }
    public void setEulaVersion(String value) { putString("eula_version", value); }
    public void setFeatureJSON(String value) { putString("feature_json", value); }
    public void setFirstTimeVSMScanDone(boolean value) { putBoolean(Config.IS_FIRST_TIME_VSM_SCAN_DONE.key, value); }
    public void setFirstTimeWifiScanDone(boolean value) { putBoolean(Config.IS_FIRST_TIME_WIFI_SCAN_DONE.key, value); }
    public void setFirstWifiScanTime(long value) { putLong("first_wifi_scan_time", value); }
    public void setFromAppsflyer(boolean value) { putBoolean("is_from_appsflyer", value); }
    public void setFromHeroCard(boolean value) { putBoolean("from_hero_card", value); }
    public void setFromRestoreFlow(boolean value) { putBoolean("is_from_restore_flow", value); }
    public void setFromSignInTrigger(boolean value) { putBoolean("is_from_sign_in_trigger", value); }
    public void setFromWifi(boolean value) { putBoolean("is_from_wifi", value); }
    public void setGrid(String value) { putString("grid", value); }
    public void setIdToken(String value) { putString("id_token", value); }
    public void setKeyCardActivationCode(String value) { putString("key_card_activation_code", value); }
    public void setLastScanTime(long value) { putLong("last_scan_time", value); }
    public void setLocationPermissionRationalEnabled(boolean value) { putBoolean("is_location_permission_rational_enabled", value); }
    public void setLoginTimestamp(long value) { putLong("login_timestamp", value); }
    public void setLoginType(String value) { putString("login_type", value); }
    public void setMultipleAccounts(boolean value) { putBoolean("multiple_accounts", value); }
    public void setNewCMAlertFound(boolean value) { putBoolean("is_new_cm_alert_found", value); }
    public void setNewIdentityBreachAlertFound(boolean value) { putBoolean("is_new_identity_breach_alert_found", value); }
    public void setNewSuspiciousAlertsCount(int value) { putInt("new_suspicious_alerts_count", value); }
    public void setOldProductId(String value) { putString("old_product_id", value); }
    public void setOldProductPurchaseToken(String value) { putString("old_product_purchase_token", value); }
    public void setOnBoardingStatus(boolean value) { putBoolean("on_boarding_status", value); }
    public void setOnboardThreatCount(int value) { putInt("onboard_threat_count", value); }
    public void setOnboardWifiScanSkipped(boolean value) { putBoolean("is_onboard_wifi_scan_skipped", value); }
    public void setOnboardWifiVsmScanCompleted(boolean value) { putBoolean("onboard_wifi_vsm_scan_completed", value); }
    public void setOnboardingChainCompleted(boolean value) { putBoolean("is_onboarding_chain_completed", value); }
    public void setOtpPhoneCoolDownExpiryTime(String value) { putString("otp_phone_cool_down_expiry_time", value); }
    public void setPhoneNumber(String value) { putString("phone_number", value); }
    public void setPhoneNumberAdded(boolean value) { putBoolean("phone_number_added", value); }
    public void setPlanData(String value) { putString("plan_data", value); }
    public void setPlanType(String value) { putString("plan_type", value); }
    public void setParentEmailId(String value) { putString("parent_email_id", value); }
    public void setPolicyResponse(String value) { putString("policy_response", value); }
    public void setPrivacyVersion(String value) { putString("privacy_version", value); }
    public void setProductAffiliateId(String value) { putString("product_affiliate_id", value); }
    public void setProductDetailsJson(String value) { putString("product_details_json", value); }
    public void setProductPackageId(String value) { putString("product_package_id", value); }
    public void setProductProductKey(String value) { putString("product_product_key", value); }
    public void setProvisionId(String value) { putString("provision_id", value); }
    public void setProvisionIdFromAnalytics(String value) { putString("provision_id_from_analytics", value); }
    public String getPurchaseJSON() { return mPrefs.getString("purchase_json", ""); }
    public void setPurchaseJSON(String value) { putString("purchase_json", value); }
    public void setPurchaseTrigger(String value) { putString("purchase_trigger", value); }
    public void setPurchaseTriggeredFromSoftPayWallScreen(boolean value) { putBoolean("is_purchase_triggered_from_soft_pay_wall_screen", value); }
    public void setRefreshTokenDone(boolean value) { putBoolean("refresh_token_done", value); }
    public void setRestrictNSDashboard(boolean value) { putBoolean("restrict_ns_dashboard", value); }
    public void setSHPDeDupCalled(boolean value) { putBoolean("is_shp_de_dup_called", value); }
    public void setSafeBrowsingFlow(boolean value) { putBoolean("is_safe_browsing_flow", value); }
    public void setSafeFamilyAPITriggered(boolean value) { putBoolean("safe_family_api_triggered", value); }
    public void setSaveUDCDataAll(String value) { putString("save_udc_data_all", value); }
    public void setShouldSendAmplitudeEulaEvent(boolean value) { putBoolean("should_send_amplitude_eula_event", value); }
    public void setShouldSendRedeemCodeEvent(boolean value) { putBoolean("should_send_redeem_code_event", value); }
    public void setShouldSendSignInStartedEvent(boolean value) { putBoolean("should_send_sign_in_started_event", value); }
    public void setShouldShowUnsafeWifiCelebration(String value) { putString("should_show_unsafe_wifi_celebration", value); }
    public void setShowNewPurchaseSoftPaywallScreenStatus(String value) { putString("show_new_purchase_soft_paywall_screen_status", value); }
    public boolean getShowPositiveTriggerFeedbackForVpn() { return mPrefs.getBoolean("show_positive_trigger_feedback_for_vpn", false); }
    public void setShowPositiveTriggerFeedbackForVpn(boolean value) { putBoolean("show_positive_trigger_feedback_for_vpn", value); }
    public void setShouldShowWhatsNewCard(boolean value) { putBoolean("should_show_whats_new_card", value); }
    public boolean isExploreNewFeaturesSeen() { return mPrefs.getBoolean("explore_new_features_seen", false); }
    public void setExploreNewFeaturesSeen(boolean value) { putBoolean("explore_new_features_seen", value); }
    public boolean getShowPositiveTriggerTypeIsRiskyWifi() { return mPrefs.getBoolean("show_positive_trigger_type_is_risky_wifi", false); }
    public void setShowPositiveTriggerTypeIsRiskyWifi(boolean value) { putBoolean("show_positive_trigger_type_is_risky_wifi", value); }
    public void setShowSignInAfterSignOut(boolean value) { putBoolean("show_sign_in_after_sign_out", value); }
    public void setSignInFlowTriggerType(String value) { putString("sign_in_flow_trigger_type", value); }
    public void setSignInSuccessAuth0Triggered(boolean value) { putBoolean("sign_in_success_auth0_triggered", value); }
    public void setSignInTrigger(String value) { putString("sign_in_trigger", value); }
    public void setSignOutTrigger(String value) { putString("sign_out_trigger", value); }
    public void setSmbVsmStoragePermission(boolean value) { putBoolean("smb_vsm_storage_permission", value); }
    public void setSplitFailedOnEmptyClientId(boolean value) { putBoolean("split_failed_on_empty_client_id", value); }
    public void setStickyStrategyDone(boolean value) { putBoolean("sticky_strategy_done", value); }
    public void setStoragePermissionRationalEnabled(boolean value) { putBoolean("is_storage_permission_rational_enabled", value); }
    public void setSubRedIdForForceLogout(String value) { putString("sub_red_id_for_force_logout", value); }
    public void setSubscriptionDeconflictionResponse(String value) { putString("subscription_deconfliction_response", value); }
    public void setSupportEnabled(boolean value) { putBoolean("support_enabled", value); }
    public void setSupportEnabledEx(int value) { putInt("support_enabled_ex", value); }
    public void setTargetedRedirectionDoneOnUpsell(boolean value) { putBoolean("targeted_redirection_done_on_upsell", value); }
    public void setThreatRemainingOnboardScan(boolean value) { putBoolean("is_threat_remaining_onboard_scan", value); }
    public void setTotalProtectionPlanDetails(String value) { putString("total_protection_plan_details", value); }
    public void setTriggerChannel(String value) { putString("trigger_channel", value); }
    public void setTrustedWifiInfoShown(boolean value) { putBoolean("trusted_wifi_info_shown", value); }
    public void setUserAccountId(String value) { putString("user_account_id", value); }
    public void setUserFromDeleteSelection(boolean value) { putBoolean("user_from_delete_selection", value); }
    public void setUserStateDuringPurchase(String value) { putString("user_state_during_purchase", value); }
    public void setVsmTotalThreatCount(int value) { putInt("vsm_total_threat_count", value); }
    public void setWifiNotificationStatus(boolean value) { putBoolean("wifi_notification_status", value); }

    public boolean getAvoidGAInstallReferrer() { return mPrefs.getBoolean("avoid_ga_install_referrer", false); }
    public String getShowAndroidHeroTilesStatus() { return mPrefs.getString("show_android_hero_tiles_status", ""); }
    public String getGrid() { return mPrefs.getString("grid", ""); }
    public String getPhoneNumber() { return mPrefs.getString("phone_number", ""); }
    public boolean isLoginFlow() { return mPrefs.getBoolean("is_login_flow", false); }
    public void setAppBackground(boolean value) { putBoolean(Config.IS_APP_BACKGROUND.key, value); }
    public void setHideFeatureCard(boolean value) { putBoolean("hide_feature_card", value); }
    public void setProtectionPlanScreenVisited(boolean value) { putBoolean("protection_plan_screen_visited", value); }
    public void setSubListCode(int value) { putInt("sub_list_code", value); }
    /** Records that the trial's terms and conditions were shown. */
    public void setTrialDisplayTermsAndConditions() { putBoolean("trial_display_terms_and_conditions", true); }

}

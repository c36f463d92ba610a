package com.android.mcafee.activation.providers;

import com.android.mcafee.storage.AppStateManager;

/** What the activation module reads of the app's state and config. */
public interface ExternalDataProvider {
    String getAffId();
    void setAffId(String affId);
    String getDefualtAffId();
    String getProvisionId();
    void setProvisionId(String provisionId);
    String getCSPClientId();
    String getCulture();
    String getEinsteinBaseUrl();
    AppStateManager.GAReferrerDetail getGAInstallReferrerDetail();
    boolean isDataMigrationFlow();
}

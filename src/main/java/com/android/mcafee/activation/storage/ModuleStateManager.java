package com.android.mcafee.activation.storage;

/** The EULA and privacy-policy versions and urls the activation module reads and stores. */
public interface ModuleStateManager {
    String getEulaVersion();
    void setEulaVersion(String value);
    String getEulaLicenseURL();
    void setEulaLicenseURL(String value);
    String getPrivacyVersion();
    void setPrivacyVersion(String value);
    String getEulaPrivacyURL();
    void setEulaPrivacyURL(String value);
    String getDefaultEulaVersion();
    String getDefaultEulaLicenseUrl();
    String getDefaultPrivacyVersion();
    String getDefaultEulaPrivacyUrl();
}

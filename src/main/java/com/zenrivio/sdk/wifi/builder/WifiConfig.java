/*
 * Builds the common SDK configuration for the wifi component by handing the HTTPS client check
 * flag, connection timeout and site advisor URL to SDKCommonConfig.
 */
package com.zenrivio.sdk.wifi.builder;

import com.zenrivio.android.encryption.CipherUtil;
import com.zenrivio.android.security.CipherAttributes;
import com.zenrivio.sdk.framework.config.SDKCommonConfig;

/**
 *
 * The configuration parameter to configure the Wifi scanner. There are currently no
 * wifi-specific configuration in use for wifi.
 */
public class WifiConfig extends SDKCommonConfig {
    public WifiConfig(boolean httpsClientChk,
                      int networkConnectionTimeout,
                      String siteAdvisorURL) {
        super(httpsClientChk, networkConnectionTimeout, siteAdvisorURL);

    }

    @Deprecated
    public WifiConfig(boolean httpsClientChk,
                      int networkConnectionTimeout,
                      String siteAdvisorURL, boolean isLegacy) {
        // In legacy mode the cipher utility is built with PKCS1 key padding and PKCS5 data
        // padding; otherwise a CipherUtil with its default settings is passed.
        super(httpsClientChk, networkConnectionTimeout, siteAdvisorURL,
                isLegacy ? new CipherUtil    (CipherAttributes.KeyCipherAlgorithm.PKCS1Padding, CipherAttributes.DataCipherAlgorithm.PKCS5Padding) : new CipherUtil());
    }

}

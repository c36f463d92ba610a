package com.zenrivio.sdk.wp;

import androidx.annotation.Keep;

/**
 * This interface contains the definition of the interfaces utilized by WebProtection.
 */
@Keep
public interface WebProtectionManager {

    /**
     * Service name for this manager; WebProtectionManagerImpl.getName returns it, so changing it
     * changes the key the service is known by.
     */
    String NAME = "mfe.web.protection";

    /**
     * This Interface returns an interface for ensuring the status i.e. whether enabled or not, the Web Protection
     * Feature
     * @return boolean if WP enabled or not
     */
    boolean isWebProtectionEnabled();

    /**
     * This Interface enables the Web protection Feature
     */
    boolean enableWebProtection();

    /**
     * This Interface disables Web Protection Feature
     */
    void disableWebProtection();

    /**
     *  Platform API: This would need to set the affId information, if used platform API
     * @param affId
     */
    void setAffId(String affId);

    /**
     * This Interface registers callback to notify when check for a URL is completed
     * @param listener
     */
    void registerUrlCheckListener(UrlCheckListener listener);

    /***
     * This Interface unregisters callback to notify when check for a URL is completed
     * @param listener see {@link UrlCheckListener}
     */
    void unregisterUrlCheckListener(UrlCheckListener listener);

    /**
     * This Interface registers callback to notify when user tries to open blocked URL in any browser
     *
     * @param listener see {@link OpenAnywayListener}
     */
    void registerOpenAnywayListener(OpenAnywayListener listener);

    /***
     * This Interface unregisters callback to notify when user tries to open blocked URL in any browser
     * @param listener see {@link OpenAnywayListener}
     */
    void unregisterOpenAnywayListener(OpenAnywayListener listener);

    /**
     * This Interface registers callback to notify when user clicked Open Anyway button in the blocking page when blocked URL
     * is opened
     *
     * @param listener see {@link BlockPageOpenAnywayClickListener}
     */
    void registerBlockPageOpenAnywayClickListener(BlockPageOpenAnywayClickListener listener);

    /***
     * This Interface unregisters callback to notify when user clicked Open Anyway button in
     * the blocking page when blocked URL is opened
     * @param listener see {@link BlockPageOpenAnywayClickListener}
     */
    void unregisterBlockPageOpenAnywayListener(BlockPageOpenAnywayClickListener listener);

    /**
     * This interface registers a class as a listener to receive asynchronous notification when Accessibility
     * Service Status (on/off) Changed
     *
     * @param listner see {@link AccessibilityServiceStatusChangeListener}
     */
    void registerAccessibilityServiceStatusChangeListener(AccessibilityServiceStatusChangeListener listner);

    /**
     * This interface removes a registered listener to receive asynchronous notification when
     * Accessibility Service Status (on/off) Changed
     *
     * @param listner see {@link AccessibilityServiceStatusChangeListener}
     */
    void unregisterAccessibilityServiceStatusChangeListener(AccessibilityServiceStatusChangeListener listner);


    /**
     * This Interface registers callback to notify web url detected and checked
     *
     * @param listener see {@link UrlActivityLogsListener}
     */
    void registerUrlActivityLogsListener(UrlActivityLogsListener listener);

    /***
     * This Interface unregisters callback to notify web url detected and checked
     * @param listener see {@link UrlActivityLogsListener}
     */
    void unregisterUrlActivityLogsListener(UrlActivityLogsListener listener);

    /**
     * This interface checks if accessibility service is required.
     *
     * @return see {@link Boolean}
     */
    boolean isAccessibilityServiceRequired();


    /**
     * This interface checks if accessibility service is enabled.
     *
     * @return see {@link Boolean}
     */
    boolean isAccessibilityServiceEnabled();

    /**
     * This interface used to set the parental control strategy
     *
     * @param parentalControlStrategy see {@link ParentalControlStrategy}
     */
    void setParentalControlStrategy(ParentalControlStrategy parentalControlStrategy);

    /**
     * This interface used to set custom policy for web protection
     *
     * @return see {@link Boolean}
     */
    boolean setCustomPolicy(String json);

    /**
     * This interface used to clear custom policy for web protection
     */
    void clearCustomPolicy();

    /**
     * This interface is to enable or disable the browsing history reporting
     * sending to GTI server feature.
     */
    void setSHPEnabled(boolean shpEnabled);


    /**
     * This interface is to configure or check if Open Anyway should be shown
     *
     * @param isHide   true if need to hide Open Anyway
     */
    void hideOpenAnyWay(boolean isHide);

    /**
     * This interface is to confiure the block page url sheme
     *
     * @param blockPageStrategy see {@link BlockPageStrategy}
     */
    void setBlockPageStrategy(BlockPageStrategy blockPageStrategy);


    /**
     * This interface sets the GTI DB cache TTL explicitly.
     *
     * @param ttlMillis see {@link Long}
     */
    void setGtiDBCacheTTL(long ttlMillis);

    /**
     * This API registers site advisor Gti query call back upon query finished
     * @param listener
     */
    void registerGtiQueryListener(GtiQueryListener listener);


    /**
     * This API un registers site advisor Gti query call back upon query finished
     * @param listener
     */
    void unRegisterGtiQueryListener(GtiQueryListener listener);


    /**
     * This API returns the average lookup time to be used for calling the GTI Query
     * @return the avargae lookup time in milliseconds
     */
    long getAverageLookupTime();

    /**
     * Returns the report interval, in hours.
     * @return the report interval, in hours
     */
    int getReportIntervalInHours();

    /**
     * Provide the parental control service access information to communicate with
     * segmented service.
     */
    @Keep
    interface ParentalControlStrategy {
        /**
         * SAUrlBlocker calls getBaseURL and getAuthToken when building each policy request.
         */
        boolean isChildFlow();

        /**
         * Used as the Retrofit base URL for the policy request.
         */
        String getBaseURL();

        String getBlockPageURL();

        /**
         * Sent as a bearer token in the Authorization header of every policy request.
         */
        String getAuthToken();

        /**
         * Called when the policy service answers 401; the request that failed is not retried.
         */
        void refreshToken();
    }

    /**
     * Passed unchanged to SiteAdvisorManager by setBlockPageStrategy.
     */
    @Keep
    interface BlockPageStrategy {
        /**
         * Return URL that will be set to block page.
         *
         * @param url original URL
         * @param browser browser used to open the URI
         * @param externalId external ID.
         * @return URL to be opened for block page.
         */
        String getBlockPageUrl(String url, String browser, String externalId);
    }

    /**
     * This ia an interface to receive asynchronous notifications when the Accessibility service status changes
     */
    @Keep
    interface AccessibilityServiceStatusChangeListener {
        /**
         * This library Notifies whenever MMS Accessibility Service status changed
         *
         * @param isEnabled
         */
        void onStatusChanged(boolean isEnabled);
    }

    /**
     * This is an interface to receive asynchronous notifications about web url activities
     */
    @Keep
    interface UrlActivityLogsListener {
        /**
         * This library Notifies whenever url checked and blocked
         *
         * @param domain
         * @param appName
         * @param isBlocked
         */
        void handleUrlActivityLogs(String domain, String appName, boolean isBlocked);
    }


    /**
     * WebProtectionManagerImpl also implements this interface and forwards each onQueryFinish to
     * every registered GtiQueryListener.
     */
    @Keep
    interface GtiQueryListener {
        /**
         * Called when a GTI query has finished.
         */
        void onQueryFinish();
    }

    /**
     * This is an interface to receive asynchronous notifications when URL checking is completed.
     */
    @Keep
    interface UrlCheckListener {
        /**
         * Risk levels start at 1, so 0 is never a risk value. A rating that is not High, Medium or
         * Low is reported as RISK_UNSPECIFIED.
         */
        int RISK_UNSPECIFIED = 1;
        int RISK_LOW = 2;
        int RISK_MEDIUM = 3;
        int RISK_HIGH = 4;

        /**
         * Passed as errorType. When the rating carries no URL error, the implementation passes 0,
         * which equals TYPE_SUCCESS.
         */
        int TYPE_SUCCESS = 0;
        int TYPE_LOCAL_DEFINE = 1;
        int TYPE_HTTP_ERROR = 2;
        int TYPE_GTI_SERVER_ERROR = 3;

        /**
         * The CODE_ values are negative, so they cannot be mistaken for any RISK_ or TYPE_ value
         * above.
         */
        int CODE_SUCCESS = -100;
        int CODE_ERROR_UNKNOWN = -101;
        int CODE_ERROR_INVALID_URL = -102;

        /**
         * This library Notifies whenever check completed for a URL checking
         *
         * @param url
         * @param risk
         * @param errorType
         */
        void onUrlChecked(String url, int risk, int errorType);
    }


    /**
     * This is an interface to receive asynchronous notifications when user tries to open blocked URL
     * in any browser
     */
    @Keep
    interface OpenAnywayListener {

        /**
         * Notifies when opening a blocked URL times out
         *
         * @param url
         */
        void onOpenTimeout(String url);
    }


    /**
     * This is an interface to receive asynchronous notifications when "Open Anyway" button
     * in the blocking page when blocked URL is opened
     */
    @Keep
    interface BlockPageOpenAnywayClickListener {
        /**
         * This library Notifies whenever Open Anyway button is clicked
         *
         * @param url
         */
        void onOpenAnywayButtonClick(String url);
    }

}

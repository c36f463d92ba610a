package com.zenrivio.sdk.wp.core.storage;

/**
 * Contract for turning web protection on or off and reading its current state.
 */
public interface SAStorageManager {

    /**
     * Disable service.
     */
    void disableWebProtection();

    /**
     * Enable service.
     */
    void enableWebProtection();

    /**
     * is service enable or not.
     */
    boolean isWebProtectionEnable();

}

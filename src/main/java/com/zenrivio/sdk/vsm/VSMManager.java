package com.zenrivio.sdk.vsm;

import android.content.Intent;

import com.zenrivio.sdk.framework.core.SdkBase;
import com.zenrivio.sdk.vsm.content.ScanSource;
import com.zenrivio.sdk.vsm.manager.VSMAVScanManager;
import com.zenrivio.sdk.vsm.manager.VSMIgnoreFileManager;
import com.zenrivio.sdk.vsm.manager.VSMQuarantineManager;
import com.zenrivio.sdk.vsm.manager.VSMRealTimeScanManager;
import com.zenrivio.sdk.vsm.manager.VSMThreatManager;
import com.zenrivio.sdk.vsm.manager.VSMTrustedThreatManager;
import com.zenrivio.sdk.vsm.manager.VSMUpdateManager;

/**
 * All the VSM functionalities can be accessed via this interface.
 * Exposes various components which can be used for virus scanning.
 */
public interface VSMManager extends SdkBase {

    String NAME = "vsm.virus.scan";

    /**
     * Event type code for onHandleEvent; it is the only event code declared in this interface.
     */
    int EVENT_ANDROID_PACKAGE_ADDED = 1;

    /**
     * Initiates a scan task
     *
     * @param scanSource source of the objects to be scanned.
     * @param observer   registered observer gets notified about the scan status.
     * @return reference to {@link ScanTask} which can be used for tracking
     * the scan operation.
     */
    ScanTask scan(
            ScanSource scanSource,
            ScanObserver observer);

    /**
     * Initiates a scan task with a scan strategy.
     *
     * @param scanSource   source of the objects to be scanned.
     * @param scanStrategy session specific scan strategies.
     * @param observer     registered observer gets notified about the scan status
     * @return scanTask reference to {@link ScanTask} which can be used for tracking
     * the scan operation.
     */
    ScanTask scan(
            ScanSource scanSource,
            ScanStrategy scanStrategy,
            ScanObserver observer);

    /**
     * Initiates a scan task with custom scan configuration.
     *
     * @param scanSource   source of the objects to be scanned.
     * @param scanStrategy session specific scan strategies.
     * @param observer     registered observer gets notified about the scan status.
     * @param scanConfig   configuration for the scan session.
     * @return reference to {@link ScanTask} which can be used for tracking
     * the scan operation.
     */
    ScanTask scan(
            ScanSource scanSource,
            ScanStrategy scanStrategy,
            ScanObserver observer,
            ScanConfig scanConfig);

    /**
     * Enables the VSM SDK operation.
     */
    void enable();

    /**
     * Disables the VSM SDK operation.
     */
    void disable();

    /**
     * Tells whether the module is enabled or disabled.
     *
     * @return boolean indicating the status of the module.
     */
    boolean isEnabled();

    /**
     * This method returns the RealTime Scan. To register/unregister a monitoring
     * source use this method.
     *
     * @return result of the operation.
     */
    RealTimeScan getRealTimeScan();

    /**
     * This method sends telemetry information.
     *
     * @return result of the operation.
     */
    boolean sendTelemetry();

    /**
     * This methods performs signature update. If proxy information
     * needs to be specified then use update(UpdateObserver, UpdateProxy) method.
     *
     * @param updateObserver called about the update status.
     * @return task not null if success.
     */
    UpdateTask update(UpdateObserver updateObserver);

    /**
     * This methods performs signature update. It can be used when
     * proxy info is required to be set.
     *
     * @param updateObserver called about the update status.
     * @param updateProxy    proxy related information.
     * @return task not null if success
     */
    UpdateTask update(UpdateObserver updateObserver, UpdateProxy updateProxy);

    /**
     * Returns manger which has APIs for scanning.
     *
     * @return {@link VSMAVScanManager}
     */
    VSMAVScanManager getAVScanManager();

    /**
     * Returns threat manger which has APIs for managing threats found during scanning.
     *
     * @return {@link VSMThreatManager}
     */
    VSMThreatManager getThreatManager();

    /**
     * Returns manager which has APIs for ignoring files.
     *
     * @return {@link VSMIgnoreFileManager}
     */
    VSMIgnoreFileManager getIgnoreFileManager();

    /**
     * Returns manager which has APIs for managing quarantined threats.
     *
     * @return {@link VSMQuarantineManager}
     */
    VSMQuarantineManager getQuarantineManager();

    /**
     * Returns manager which has APIs for initiating on-access scan.
     *
     * @return {@link VSMRealTimeScanManager}
     */
    VSMRealTimeScanManager getRealTimeScanManager();

    /**
     * Returns trusted threat manager which has APIs for managing trusted threats.
     *
     * @return {@link VSMTrustedThreatManager}
     */
    VSMTrustedThreatManager getTrustedThreatManager();

    /**
     * Returns manager which has APIs for signature update.
     *
     * @return {@link VSMUpdateManager}
     */
    VSMUpdateManager getUpdateManager();

    /**
     * Returns manager which has APIs for changing VSM properties.
     *
     * @return {@link VSMProperties}
     */
    VSMProperties getProperties();

    /**
     * Handles an event identified by its type code, such as EVENT_ANDROID_PACKAGE_ADDED, together
     * with the intent that accompanies it.
     */
    boolean onHandleEvent(int eventType, Intent intent);
}

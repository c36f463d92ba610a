/*
 * Maps real-time scanner type strings to RTS_TYPE values, and RTS_TYPE values to scan names.
 */
package app.realtime;

import com.zenrivio.sdk.vsm.manager.VSMRealTimeScanManager;

public abstract class RealTimeScanTypes {

    public static VSMRealTimeScanManager.RTS_TYPE toRtsType(String oasScannerType) {
        // Unknown strings return null, while a null string throws NullPointerException because a
        // switch on a String dereferences it.
        switch (oasScannerType) {
            case "OasScanFile":
                return VSMRealTimeScanManager.RTS_TYPE.FILE;
            case "OasScanApp":
                return VSMRealTimeScanManager.RTS_TYPE.PACKAGE;
            case "OasScanMsg":
                return VSMRealTimeScanManager.RTS_TYPE.MESSAGE;
            case "OasScanAppPreInstall":
                return VSMRealTimeScanManager.RTS_TYPE.APP_PRE_INSTALL;
        }

        return null;
    }

    /**
     * The names differ from the strings toRtsType accepts, so toScanName(toRtsType("OasScanFile"))
     * gives "oas_file_scan", not the input; a null type throws.
     */
    public static String toScanName(VSMRealTimeScanManager.RTS_TYPE rtsType) {
        switch (rtsType) {
            case FILE:
                return "oas_file_scan";
            case MESSAGE:
                return "oas_message_scan";
            case PACKAGE:
                return "oas_package_scan";
            case APP_PRE_INSTALL:
                return "oas_app_preinstall";
        }

        return null;
    }
}

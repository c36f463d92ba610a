/*
 * Builds a scan request: the include methods store options in the builder, and build then writes
 * them into the event's data map under the keys declared in the companion object. Call
 * includeFiles and/or includeApps first, since they return the builder for chaining; build writes
 * nothing for a part that was never configured. includeFiles picks scan roots based on whether the
 * app is a system app and on the SDK level. It also records removable-volume paths as exclusions.
 * Every list is joined with ';' before it is stored.
 */
package com.zenrivio.vsm.fw.scan.builder

import android.content.Context
import android.os.Build
import android.os.Environment
import com.android.mcafee.eventsbus.Event
import com.zenrivio.android.debug.McLog
import com.zenrivio.monitor.TopAppUtils
import com.zenrivio.utils.VoldHelper
import com.zenrivio.vsm.fw.scan.utils.MyBuildConfig
import java.io.File

/**
 * ScanRequestBuilder is a class which builds a scan request.
 *
 * @param - mContext - context
 * @param - mEvent - event
 * @constructor Creates an object of the ScanRequestBuilder.
 *
 */
class ScanRequestBuilder(val mContext: Context, val mEvent: Event) {

    /**
     * Set only by includeFiles; while null, build skips the entire file section.
     */
    var filesListToScan: List<String>? = null
        private set
    /**
     * Stays null when no removable paths were found, and then the exclude key is never written.
     */
    var excludedPath: List<String>? = null
        private set
    /**
     * Copied into the event only when a nonempty file list is being requested.
     */
    var enableScanFromTime: Boolean = false
        private set
    /**
     * Set only by includeApps; it alone decides whether build writes any app keys.
     */
    private var appsIncluded: Boolean = false
    private var onlyDownloadedApps: Boolean = false
    /**
     * Null or empty means build writes no package key.
     */
    private var appPackages: List<String>? = null

    /**
     * Keys under which build stores values in the event's data map.
     */
    companion object {
        const val REQ_SCAN_FILE = "scan_file"
        const val REQ_SCAN_FILE_DIRS_TO_SCAN = "scan_file_dirs"
        const val REQ_SCAN_FILE_EXCLUDE_DIRS = "scan_file_exclude_dirs"
        const val REQ_ENABLE_SCAN_FILE_FROM_TIME = "enable_scan_file_from_time"
        const val REQ_SCAN_APP = "scan_app"
        const val REQ_SCAN_APP_DOWNLOADED_ONLY = "scan_app_downloaded_only"
        const val REQ_SCAN_APP_PACKAGES = "scan_app_packages"

        private const val TAG = "ScanRequestBuilder"
    }

    /**
     * Puts ';' between entries, with none leading or trailing: ["/", "/storage/ABCD"] gives
     * "/;/storage/ABCD", one entry gives itself, and an empty list gives an empty string; the flag
     * skips the separator before the first entry.
     */
    private fun joinPaths(filesListToScan: List<String>): String {
        val fileScanRequest = StringBuilder()
        var multiplePaths = false
        for (path in filesListToScan) {
            if (multiplePaths) fileScanRequest.append(';')
            multiplePaths = true
            fileScanRequest.append(path)
        }
        return fileScanRequest.toString()
    }

    /**
     * This function builds the request and sets dirs/app to be scanned.
     */
    fun build() {
        // An empty file list writes no file keys at all, including the exclude key.
        filesListToScan?.let {
            if (it.isNotEmpty()) {
                // Construct and push inline file scan request
                val filesToScanPaths = joinPaths(it)

                mEvent.data[REQ_SCAN_FILE] = true
                mEvent.data[REQ_SCAN_FILE_DIRS_TO_SCAN] = filesToScanPaths
                mEvent.data[REQ_ENABLE_SCAN_FILE_FROM_TIME] = enableScanFromTime

                excludedPath?.let { path ->
                    val excludedPathsString = joinPaths(path)

                    McLog.d(TAG, "ExcludedPath: $excludedPathsString")
                    mEvent.data[REQ_SCAN_FILE_EXCLUDE_DIRS] = excludedPathsString
                }
            }
        }

        // The app section is independent of the file section, so one request can carry both.
        if (appsIncluded) {
            mEvent.data[REQ_SCAN_APP] = true
            mEvent.data[REQ_SCAN_APP_DOWNLOADED_ONLY] = onlyDownloadedApps

            appPackages?.let {
                if (it.isNotEmpty()) {
                    mEvent.data[REQ_SCAN_APP_PACKAGES] = joinPaths(it)
                }
            }
        }
    }

    /**
     * This function flags app to be included in scan.
     */
    fun includeApps(onlyDownloadedApps: Boolean, packageList: List<String>? = null): ScanRequestBuilder {
        // Each call overwrites earlier values, and passing no package list clears a previously set
        // one.
        appsIncluded = true
        this.onlyDownloadedApps = onlyDownloadedApps
        appPackages = packageList
        return this
    }

    /**
     * This function adds paths to include in scan.
     */
    fun includeFiles(enableScanFromTime: Boolean = false): ScanRequestBuilder {
        val dirsList = ArrayList<String>()
        // System apps get "/" as their only root; other apps branch on the SDK level.
        if (!TopAppUtils.isSystemApp(mContext)) {

            if (MyBuildConfig().buildVersionSdkInt >= Build.VERSION_CODES.N) {

                // Scan from root when it can be listed, else the system and data directories
                if (File("/").listFiles() != null) {
                    dirsList.add("/")
                } else {
                    // Fallback when root cannot be listed: the system partition plus the data
                    // directory.
                    val rootDirectory = Environment.getRootDirectory().path
                    val mountDataDirectory = Environment.getDataDirectory().path
                    dirsList.add(rootDirectory)
                    dirsList.add(mountDataDirectory)
                }

                // A failure while reading removable devices is only logged, and the list keeps the
                // roots already added.
                try {
                    val removableDevices = VoldHelper.filterOutDuplicatedPath(VoldHelper.getRemovableDevices(mContext))
                    if (removableDevices != null) {
                        for (path in removableDevices) {
                            dirsList.add(path)
                            McLog.d(TAG, "Added removable devices' path to full scan for Android N: $path")
                        }
                    }
                } catch (e: Exception) {
                    McLog.d(TAG, "Add removable devices' path fails")
                }
            } else {
                // Below N, the roots are "/" plus the primary external storage path.
                dirsList.add("/")
                val extStorageDir = Environment.getExternalStorageDirectory().path
                dirsList.add(extStorageDir)
            }
        } else {
            dirsList.add("/")
        }


        // Each call replaces the previous file list instead of appending to it.
        this.enableScanFromTime = enableScanFromTime
        filesListToScan = dirsList
        // Removable devices are queried a second time here, this time to build the exclusion list.
        val removablePaths = getRemovablePaths()
        // When nothing is found, excludedPath keeps any earlier value, which is null on the first
        // call.
        if (removablePaths.isNotEmpty()) {
            excludedPath = removablePaths
        }

        return this
    }

    /**
     * This function collects removable device paths to exclude from scan.
     */
    private fun getRemovablePaths(): List<String> {
        val paths = ArrayList<String>()
        try {
            val removableDevices = VoldHelper.filterOutDuplicatedPath(VoldHelper.getRemovableDevices(mContext))
            if (removableDevices != null) {
                for (path in removableDevices) {
                    // "/storage/emulated/0" is left out of the exclusions while
                    // "/storage/1234-5678" is kept; the log below fires for every path, skipped or
                    // not.
                    if (!path.contains("/emulated/0")) {
                        paths.add(path)
                    }
                    McLog.d(TAG, "Added removable devices' path to full $path")
                }
            }
        } catch (e: Exception) {
            // On an exception, the paths collected so far are still returned, and that may be an
            // empty list.
            McLog.d(TAG, "Add removable devices' path fails")
        }
        return paths
    }
}

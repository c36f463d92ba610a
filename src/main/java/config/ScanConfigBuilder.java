package config;

import android.content.Context;
import android.os.Environment;

import com.zenrivio.sdk.vsm.manager.VSMAVScanManager.VSMAVScanRequest;

import java.util.Collections;
import java.util.List;

/**
 * What a VSM scan covers, built into a VSM AV-scan request. File scan index: 0 no files, 1 media
 * files, 2 media and downloads, 3 the whole external storage, 4 the scan path.
 */
public class ScanConfigBuilder {
    private final Context context;
    private final boolean localScanner;
    private boolean cleanAfterScan;
    private boolean useCloudCache;
    private int fileScanIndex;
    private String scanPath;
    private boolean scanApps;
    private String packageName;
    private boolean downloadedOnly;
    private boolean scanTextMessages;
    private boolean scanMultimediaMessages;
    private final MessageIdFilter textMessageFilter = new MessageIdFilter();
    private final MessageIdFilter multimediaMessageFilter = new MessageIdFilter();

    /** Which messages: by id, or by box (folder number, 1 = inbox). */
    public static class MessageIdFilter {
        private List<String> messageIds;
        private List<Integer> folders;

        public List<String> getMessageIds() {
            return messageIds;
        }

        public void setMessageIds(List<String> messageIds) {
            this.messageIds = messageIds;
        }

        public List<Integer> getFolders() {
            return folders;
        }

        public void setFolders(List<Integer> folders) {
            this.folders = folders;
        }
    }

    public ScanConfigBuilder(Context context, boolean localScanner) {
        this.context = context;
        this.localScanner = localScanner;
    }

    public ScanConfigBuilder setCleanAfterScan(boolean clean) {
        cleanAfterScan = clean;
        return this;
    }

    public boolean isCleanAfterScan() {
        return cleanAfterScan;
    }

    public ScanConfigBuilder setUseCloudCache(boolean use) {
        useCloudCache = use;
        return this;
    }

    public ScanConfigBuilder setFileScanIndex(int index) {
        fileScanIndex = index;
        return this;
    }

    public ScanConfigBuilder setScanPath(String path) {
        scanPath = path;
        return this;
    }

    public ScanConfigBuilder setScanApps(boolean scan) {
        scanApps = scan;
        return this;
    }

    public ScanConfigBuilder setPackageName(String name) {
        packageName = name;
        return this;
    }

    public ScanConfigBuilder setDownloadedOnly(boolean only) {
        downloadedOnly = only;
        return this;
    }

    public ScanConfigBuilder setScanTextMessages(boolean scan) {
        scanTextMessages = scan;
        return this;
    }

    public ScanConfigBuilder setScanMultimediaMessages(boolean scan) {
        scanMultimediaMessages = scan;
        return this;
    }

    public ScanConfigBuilder setScanMessages(boolean scan) {
        scanTextMessages = scan;
        scanMultimediaMessages = scan;
        return this;
    }

    public MessageIdFilter getTextMessageFilter() {
        return textMessageFilter;
    }

    public MessageIdFilter getMultimediaMessageFilter() {
        return multimediaMessageFilter;
    }

    private static VSMAVScanRequest.VSMMessagesRequest messages(MessageIdFilter filter) {
        return new VSMAVScanRequest.VSMMessagesRequest().setMessageIds(filter.getMessageIds())
                .setMessageBoxes(filter.getFolders());
    }

    public VSMAVScanRequest build() {
        VSMAVScanRequest request = new VSMAVScanRequest();
        request.getScannerConfig().setLocalScannerEnabled(localScanner).setCloudLookupCacheEnabled(useCloudCache)
                .setScanType(VSMAVScanRequest.SCANTYPE.ODS);
        if (fileScanIndex > 0) {
            VSMAVScanRequest.ScanFileRequest files = new VSMAVScanRequest.ScanFileRequest();
            if (fileScanIndex == 4 && scanPath != null) {
                files.setDirectoriesToScan(Collections.singletonList(scanPath));
            } else if (fileScanIndex == 3) {
                files.setDirectoriesToScan(Collections.singletonList(Environment.getExternalStorageDirectory().getPath()));
            } else {
                files.setScanFileFromMediaProviderEnabled(true);
                if (fileScanIndex == 2) {
                    files.setDirectoriesToScan(Collections.singletonList(Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()));
                }
            }
            request.setScanFileRequest(files);
        }
        if (scanApps) {
            VSMAVScanRequest.ScanAppRequest apps = new VSMAVScanRequest.ScanAppRequest().setScanOnlyDownloadedApps(downloadedOnly);
            if (packageName != null) apps.setPackageNamesToScan(Collections.singletonList(packageName));
            request.setScanAppRequest(apps);
        }
        if (scanTextMessages) request.setScanSmsMessagesRequest(messages(textMessageFilter));
        if (scanMultimediaMessages) request.setScanMmsMessagesRequest(messages(multimediaMessageFilter));
        return request;
    }

    @Override
    public String toString() {
        return "files:" + fileScanIndex + (scanPath == null ? "" : "(" + scanPath + ")") + ", apps:" + scanApps
                + (packageName == null ? "" : "(" + packageName + ")") + ", sms:" + scanTextMessages + ", mms:" + scanMultimediaMessages;
    }
}

package scanner;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.zenrivio.capability.CapabilityManagerDelegate;
import com.zenrivio.capability.applicationsecurity.AppPreInstallationMonitorCapability;
import com.zenrivio.dsf.scan.core.DeviceScan;
import com.zenrivio.dsf.scan.core.InfectedObj;
import com.zenrivio.dsf.scan.core.ObjectScanner;
import com.zenrivio.dsf.scan.core.ScanObj;
import com.zenrivio.dsf.scan.core.ScanPolicy;
import com.zenrivio.dsf.scan.impl.FileEnumerator;

import java.util.Collections;
import java.util.List;

import app.manager.api.TrustedThreatManager;

/** Scans an app's archive before it is installed and reports it if infected. */
public class OasRealtimeScanner implements OasController, AppPreInstallationMonitorCapability.PreInstallationObserver {
    public interface OasEventListener {
        void onInfectedApp(String oasScannerType, InfectedObj infectedObj, ApplicationInfo applicationInfo);
    }

    private final Context context;
    private final TrustedThreatManager manager;
    private final OasEventListener listener;
    private final OasScanOptions options;
    private AppPreInstallationMonitorCapability monitor;

    public OasRealtimeScanner(Context context, TrustedThreatManager manager, OasEventListener listener, OasScanOptions options) {
        this.context = context.getApplicationContext();
        this.manager = manager;
        this.listener = listener;
        this.options = options;
    }

    @Override
    public String getScannerType() {
        return "OasScanAppPreInstall";
    }

    @Override
    public synchronized void enable() {
        if (monitor != null) return;
        Object capability = new CapabilityManagerDelegate(context).getCapability(AppPreInstallationMonitorCapability.NAME);
        if (capability instanceof AppPreInstallationMonitorCapability) {
            monitor = (AppPreInstallationMonitorCapability) capability;
            monitor.registerObserver(this);
        }
    }

    @Override
    public synchronized void disable() {
        if (monitor != null) {
            monitor.unregisterObserver(this);
            monitor = null;
        }
    }

    @Override
    public void onPreInstallation(String packageName, final String archivePath) {
        if (manager == null || manager.getQuery() == null) return;
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(archivePath, 0);
        final ApplicationInfo appInfo = info == null ? null : info.applicationInfo;
        DeviceScan scan = new DeviceScan(context);
        scan.removeAllComponents();
        FileEnumerator archive = new FileEnumerator(context, archivePath);
        scan.registerContentEnumerator(archive);
        List scanners = manager.getQuery().findByThreatName(getScannerType());
        List policies = manager.getQuery().findByName(getScannerType());
        if (scanners != null) for (Object s : scanners) scan.registerScanner((ObjectScanner) s);
        if (policies != null) for (Object p : policies) scan.registerScanPolicy((ScanPolicy) p);
        scan.addObserver(new DeviceScan.ScanObserver() {
            public void started() {
            }

            public void report(ObjectScanner scanner, ScanObj obj) {
            }

            public void clean(ScanObj obj, int code) {
                if (options.reportClean) manager.reportObject(obj, code);
            }

            public void detected(InfectedObj obj) {
                if (listener != null) listener.onInfectedApp(getScannerType(), obj, appInfo);
            }

            public void finished(DeviceScan.DoneState state, List detectedList) {
            }
        });
        scan.scan(Collections.singletonList(archive.getSupportedContentType()));
    }
}

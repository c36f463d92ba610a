package scanner;

import android.content.Context;

import com.zenrivio.capability.CapabilityManagerDelegate;
import com.zenrivio.capability.filesystemsecurity.FileChangeMonitorCapability;
import com.zenrivio.dsf.scan.impl.FileEnumerator;

import app.manager.api.TrustedThreatManager;

/** Scans each file the file change monitor reports. */
public class OasFileScanner implements OasController, FileChangeMonitorCapability.FileChangeObserver {
    private final Context context;
    private final TrustedThreatManager manager;
    private FileChangeMonitorCapability monitor;

    public OasFileScanner(Context context, TrustedThreatManager manager) {
        this.context = context.getApplicationContext();
        this.manager = manager;
    }

    @Override
    public String getScannerType() {
        return "OasScanFile";
    }

    @Override
    public synchronized void enable() {
        if (monitor != null) return;
        Object capability = new CapabilityManagerDelegate(context).getCapability(FileChangeMonitorCapability.NAME);
        if (capability instanceof FileChangeMonitorCapability) {
            monitor = (FileChangeMonitorCapability) capability;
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
    public void onFileChanged(String path) {
        if (manager != null) {
            manager.scanContent(getScannerType(), new FileEnumerator(context, path));
        }
    }
}

package scanner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenrivio.dsf.scan.impl.ApplicationEnumerator;
import com.zenrivio.vsm.sdk.receiver.PackageBroadcastReceiver;

import app.manager.api.TrustedThreatManager;

/** Scans each app installed or updated, as the package broadcasts report them. */
public class OasPackageScanner implements OasController, PackageBroadcastReceiver.PackageListener {
    private final Context context;
    private final TrustedThreatManager manager;
    private volatile boolean enabled;

    public OasPackageScanner(Context context, TrustedThreatManager manager) {
        this.context = context.getApplicationContext();
        this.manager = manager;
        PackageBroadcastReceiver.registerListener(this);
    }

    @Override
    public String getScannerType() {
        return "OasScanApp";
    }

    @Override
    public void enable() {
        enabled = true;
    }

    @Override
    public void disable() {
        enabled = false;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();
        if (!enabled || manager == null || data == null || !(Intent.ACTION_PACKAGE_ADDED.equals(action)
                || Intent.ACTION_PACKAGE_REPLACED.equals(action))) {
            return;
        }
        manager.scanContent(getScannerType(), new ApplicationEnumerator(context, data.getSchemeSpecificPart()));
    }
}

package scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.zenrivio.dsf.scan.core.ContentEnumerator;
import com.zenrivio.dsf.scan.core.InfectedObj;
import com.zenrivio.dsf.scan.core.ScanObj;
import com.zenrivio.vsm.impl.PropertyStore;
import com.zenrivio.vsm.sdk.receiver.PackageBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.manager.api.InitializationListener;
import app.manager.api.TrustedThreatManager;
import app.manager.api.VirusScanManager;
import app.strategy.StrategyHolder2;

/** Job D1: an app installed while realtime protection is on is scanned from its package broadcast; changed files too. */
@RunWith(RobolectricTestRunner.class)
public class OasPackageScannerTest {
    @Test
    public void installedFlaggedAppIsReportedByTheRealtimeScan() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File dat = new File(ctx.getFilesDir(), "mcs/mcs.dat");
        dat.getParentFile().mkdirs();
        Files.write(dat.toPath(), "version 3\napp com.example.rts Trojan Android/Rts.A\n".getBytes(StandardCharsets.UTF_8));
        PropertyStore.encryptionKey = "test-config-key";
        VirusScanManager vsm = VirusScanManager.getInstance(ctx);
        vsm.initialize(new InitializationListener() {
            public void onManagerRegistered(String name, Object manager) { }
            public void onInitializationBegin() { }
            public void onInitialized() { }
        });
        vsm.setEnabled(true);
        TrustedThreatManager rts = (TrustedThreatManager) vsm.getManager("sdk:RealtimeScanMgr");
        rts.setQuery(new StrategyHolder2(ctx));
        CountDownLatch found = new CountDownLatch(1);
        String[] infected = new String[1];
        rts.addListener(new TrustedThreatManager.TrustedThreatListener() {
            public void onInfectedObject(InfectedObj obj) { infected[0] = obj.getScanObj().getID(); found.countDown(); }
            public void onObjectScanned(ScanObj obj, int result) { }
            public void onThreatChanged(String type, String name) { }
            public void onThreatListChanged(String type, String name, List threats) { }
        });
        OasPackageScanner scanner = new OasPackageScanner(ctx, rts);
        scanner.enable();

        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.example.rts";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pi.packageName;
        shadowOf(ctx.getPackageManager()).installPackage(pi);
        new PackageBroadcastReceiver().onReceive(ctx,
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.rts")));
        assertTrue(found.await(10, TimeUnit.SECONDS));
        assertEquals("com.example.rts", infected[0]);
        scanner.disable();
    }

    @Test
    public void changedFilesOverTheRoundsMaximumAreScannedInTheNextRound() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File dir = new File(ctx.getFilesDir(), "watched");
        dir.mkdirs();
        List<String> scanned = new ArrayList<>();
        TrustedThreatManager rts = new TrustedThreatManager() {
            public void scanContent(String type, ContentEnumerator files) {
                files.open();
                while (files.hasNext()) scanned.add(files.next().getID());
            }
            public void addListener(TrustedThreatListener listener) { }
            public void removeListener(TrustedThreatListener listener) { }
            public void reportObject(ScanObj obj, int result) { }
            public void setQuery(TrustedQuery query) { }
            public TrustedQuery getQuery() { return null; }
        };
        OasSnapshotScanner scanner = new OasSnapshotScanner(ctx, rts, Collections.singletonList(dir.getPath()), 3000, 2);
        scanner.look(false);
        for (String name : new String[] {"a.txt", "b.txt", "c.txt"}) {
            Files.write(new File(dir, name).toPath(), name.getBytes(StandardCharsets.UTF_8));
        }
        scanner.look(true);
        assertEquals(2, scanned.size());
        scanner.look(true);
        assertEquals(3, new HashSet<>(scanned).size());
    }
}

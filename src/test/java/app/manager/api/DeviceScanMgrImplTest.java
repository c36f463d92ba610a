package app.manager.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

import com.zenrivio.dsf.scan.core.ContentEnumerator;
import com.zenrivio.dsf.scan.core.InfectedObj;
import com.zenrivio.dsf.scan.core.ScanObj;
import com.zenrivio.dsf.scan.core.ScanPolicy;
import com.zenrivio.dsf.scan.impl.ApplicationEnumerator;
import com.zenrivio.dsf.scan.impl.FileEnumerator;
import com.zenrivio.dsf.scan.impl.McsObjectScanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.manager.DeviceScanMgrImpl;

@RunWith(RobolectricTestRunner.class)
public class DeviceScanMgrImplTest {
    private Context ctx;
    private DeviceScanMgrImpl mgr;

    /** Collects what a scan task reports and waits for its end. */
    static class Listener implements DeviceScanManager2.ScanListener {
        final CountDownLatch done = new CountDownLatch(1);
        final List<String> threats = Collections.synchronizedList(new ArrayList<>());
        final List<String> clean = Collections.synchronizedList(new ArrayList<>());
        volatile int endType;
        volatile List reported;
        volatile boolean cancelOnStart;

        public void onScanStarted(DeviceScanManager2.ScanTask2 t) { if (cancelOnStart) t.cancel(); }
        public void onScanInit(Context c, DeviceScanManager2.ScanTask2 t, int type, List l) { endType = type; reported = l; done.countDown(); }
        public void onScanFinished(DeviceScanManager2.ScanTask2 t) { }
        public void onThreatFound(DeviceScanManager2.ScanTask2 t, InfectedObj o) { threats.add(o.getScanObj().getID() + ":" + o.getThreats()[0].getName()); }
        public void onObjectScanned(DeviceScanManager2.ScanTask2 t, ScanObj o) { }
        public void onObjectResult(DeviceScanManager2.ScanTask2 t, ScanObj o, int r) { clean.add(o.getID()); }

        void await() throws InterruptedException { assertTrue(done.await(10, TimeUnit.SECONDS)); }
    }

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        install("com.example.flagged");
        install("com.example.clean");
        write(new File(ctx.getFilesDir(), "mcs/mcs.dat"), "version 7\napp com.example.flagged Trojan Android/Test.A\n"
                + "sha256 " + sha256("evil") + " Malware Test.File\n");
        mgr = DeviceScanMgrImpl.getInstance(ctx);
        mgr.setEnabled(true);
    }

    private void install(String pkg) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        shadowOf(ctx.getPackageManager()).installPackage(pi);
    }

    static void write(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    static String sha256(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private DeviceScanManager2.ScanRequest request(List policies, ContentEnumerator content) {
        return new DeviceScanManager2.ScanRequest(policies, Collections.singletonList(new McsObjectScanner(ctx)),
                Collections.singletonList(content)) { };
    }

    @Test
    public void scanOfInstalledAppsFindsTheAppTheDefinitionsFlag() throws Exception {
        Listener l = new Listener();
        mgr.startScan(request(null, new ApplicationEnumerator(ctx, false)), l);
        l.await();
        assertEquals(6, l.endType);
        assertEquals(Collections.singletonList("com.example.flagged:Android/Test.A"), l.threats);
        assertTrue(l.clean.contains("com.example.clean"));
        assertTrue(mgr.isIdle());
    }

    @Test
    public void fileWhoseDigestIsListedIsFlaggedAndOthersAreClean() throws Exception {
        File dir = new File(ctx.getCacheDir(), "scanme");
        write(new File(dir, "a.bin"), "evil");
        write(new File(dir, "b.txt"), "harmless");
        Listener l = new Listener();
        mgr.startScan(request(null, new FileEnumerator(ctx, dir.getPath())), l);
        l.await();
        assertEquals(Collections.singletonList(new File(dir, "a.bin").getAbsolutePath() + ":Test.File"), l.threats);
        assertEquals(Collections.singletonList(new File(dir, "b.txt").getAbsolutePath()), l.clean);
    }

    @Test
    public void threatInATrustedAppIsNotReported() throws Exception {
        com.zenrivio.android.sdk.commondb.VSMRepository repo = com.zenrivio.android.sdk.commondb.DBSdkManager.getVSMRepository(ctx);
        repo.addTrustedApp(new com.zenrivio.android.sdk.commondb.model.TrustedApp("com.example.flagged", 2, "Flagged"));
        try {
            Listener l = new Listener();
            mgr.startScan(request(null, new ApplicationEnumerator(ctx, "com.example.flagged")), l);
            l.await();
            assertEquals(6, l.endType);
            assertTrue(l.threats.isEmpty());
            assertTrue(l.reported.isEmpty());
        } finally {
            repo.deleteTrustedApp("com.example.flagged");
        }
    }

    @Test
    public void policyThatClearsTheInfectionMakesTheObjectClean() throws Exception {
        ScanPolicy allow = new ScanPolicy() {
            public String getSupportedContentType() { return "app"; }
            public InfectedObj resolveInfection(InfectedObj m, InfectedObj p, InfectedObj c) { return null; }
        };
        Listener l = new Listener();
        mgr.startScan(request(Collections.singletonList(allow), new ApplicationEnumerator(ctx, "com.example.flagged")), l);
        l.await();
        assertTrue(l.threats.isEmpty());
        assertEquals(Collections.singletonList("com.example.flagged"), l.clean);
    }

    @Test
    public void cancelledScanStopsAndIsReportedCancelled() throws Exception {
        Listener l = new Listener();
        l.cancelOnStart = true;
        mgr.startScan(request(null, new ApplicationEnumerator(ctx, false)), l);
        l.await();
        assertEquals(4, l.endType);
        assertTrue(l.threats.isEmpty() && l.clean.isEmpty());
    }

    /** Job C11: an app whose APK size and time and the DAT are unchanged is not read again; a changed one is. */
    @Test
    public void unchangedAppKeepsItsStoredResultUntilItsApkChanges() throws Exception {
        File apk = new File(ctx.getCacheDir(), "delta/base.apk");
        write(apk, "evil");
        apk.setLastModified(1600000000000L);
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.example.delta";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pi.packageName;
        pi.applicationInfo.sourceDir = apk.getPath();
        shadowOf(ctx.getPackageManager()).installPackage(pi);
        List<String> flagged = Collections.singletonList("com.example.delta:Test.File");
        for (int i = 0; i < 3; i++) {
            if (i == 1) {
                write(apk, "good");
                apk.setLastModified(1600000000000L);
            } else if (i == 2) {
                apk.setLastModified(1700000000000L);
            }
            Listener l = new Listener();
            mgr.startScan(request(null, new ApplicationEnumerator(ctx, "com.example.delta")), l);
            l.await();
            assertEquals(i < 2 ? flagged : Collections.emptyList(), l.threats);
        }
    }
}

package app.manager.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.zenrivio.sdk.vsm.manager.VSMAVScanManager;
import com.zenrivio.sdk.vsm.scan.VSMInfectedObj;
import com.zenrivio.sdk.vsm.scan.VSMScanObj;
import com.zenrivio.vsm.impl.PropertyStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.vsm.DeviceScanManagerImpl;

/** Job C1 through the VSM adapter: the request is turned into an engine scan by the managers VirusScanManager registers. */
@RunWith(RobolectricTestRunner.class)
public class VsmAvScanTest {
    @Test
    public void vsmScanOfDownloadedAppsReportsTheFlaggedApp() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.example.flagged";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pi.packageName;
        shadowOf(ctx.getPackageManager()).installPackage(pi);
        File dat = new File(ctx.getFilesDir(), "mcs/mcs.dat");
        dat.getParentFile().mkdirs();
        Files.write(dat.toPath(), "version 3\napp com.example.flagged Trojan Android/Test.A\n".getBytes(StandardCharsets.UTF_8));
        PropertyStore.encryptionKey = "test-config-key";

        VirusScanManager vsm = VirusScanManager.getInstance(ctx);
        vsm.initialize(new InitializationListener() {
            public void onManagerRegistered(String name, Object manager) { }
            public void onInitializationBegin() { }
            public void onInitialized() { }
        });
        vsm.setEnabled(true);

        final CountDownLatch done = new CountDownLatch(1);
        final String[] found = new String[1];
        final VSMAVScanManager.VSMAVScanObserver.COMPLETION_STATUS[] status = new VSMAVScanManager.VSMAVScanObserver.COMPLETION_STATUS[1];
        VSMAVScanManager av = new DeviceScanManagerImpl(ctx);
        VSMAVScanManager.VSMAVScanRequest request = new VSMAVScanManager.VSMAVScanRequest()
                .setScanAppRequest(new VSMAVScanManager.VSMAVScanRequest.ScanAppRequest().setScanOnlyDownloadedApps(true));
        assertNotNull(av.startScan(request, new VSMAVScanManager.VSMAVScanObserver() {
            public void onStart() { }
            public void onClean(VSMScanObj obj, int result) { }
            public void onThreatDetected(VSMInfectedObj obj) { found[0] = obj.getScanObj().getID() + ":" + obj.getThreats()[0].getName(); }
            public void onCompleted(COMPLETION_STATUS s, List infected) { status[0] = s; done.countDown(); }
        }));
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(VSMAVScanManager.VSMAVScanObserver.COMPLETION_STATUS.COMPLETED, status[0]);
        assertEquals("com.example.flagged:Android/Test.A", found[0]);
    }
}

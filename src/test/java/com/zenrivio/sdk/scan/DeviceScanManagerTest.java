package com.zenrivio.sdk.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.zenrivio.sdk.scan.scanners.vsm.VSMScanOptions;
import com.zenrivio.sdk.vsm.scan.VSMInfectedObj;
import com.zenrivio.vsm.impl.PropertyStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.manager.api.InitializationListener;
import app.manager.api.VirusScanManager;

/** Job C10 (the scan SDK, as the dashboard's app scan and the onboarding scan call it). */
@RunWith(RobolectricTestRunner.class)
public class DeviceScanManagerTest {
    @Test
    public void avScanReportsTheFlaggedAppAndCompletes() throws Exception {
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
        PropertyStore.getInstance(ctx); // as the SDK's start does: binds the engine to the installed DAT
        VirusScanManager vsm = VirusScanManager.getInstance(ctx);
        vsm.initialize(new InitializationListener() {
            public void onManagerRegistered(String name, Object manager) { }
            public void onInitializationBegin() { }
            public void onInitialized() { }
        });
        vsm.setEnabled(true);

        DeviceScanManager scans = DeviceScanManagerFactory.getDeviceScanManager(ctx);
        CountDownLatch done = new CountDownLatch(1);
        DeviceScanReport[] last = new DeviceScanReport[1];
        scans.register(r -> { if (!r.isProgress()) { last[0] = r; done.countDown(); } });
        ScanOptions options = new ScanOptions()
                .addScanOption(new ScanOption(Scanner.VSM_DAT).addOption("update_dat", false))
                .addScanOption(new ScanOption(Scanner.VSM).addOption("include_app", true)
                        .addOption("include_app_download_only", true)
                        .addOption("scan_type", VSMScanOptions.ScanTypes.ManualScan.name()));
        assertTrue(scans.startScan(ScanStrategy.SCAN_AV, options));
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(DeviceScanState.COMPLETED, last[0].getScanState());
        assertEquals(100, last[0].getPercent());
        DeviceScanReport.ScannerReport av = last[0].getScannerReport().get(1);
        assertEquals(Scanner.VSM, av.getScanner());
        assertEquals(1, av.getThreats().size());
        assertEquals("com.example.flagged", ((VSMInfectedObj) av.getThreats().get(0)).getScanObj().getID());
        assertEquals("3", last[0].getScannerReport().get(0).getProgress().getScanDetails().getDetail1());
        scans.reset();
        assertFalse(scans.getDeviceScanReport().isProgress());
    }
}

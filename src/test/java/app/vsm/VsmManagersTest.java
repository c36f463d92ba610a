package app.vsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zenrivio.dsf.scan.core.Threat;
import com.zenrivio.sdk.vsm.manager.VSMThreatManager;
import com.zenrivio.sdk.vsm.manager.VSMTrustedThreatManager;
import com.zenrivio.sdk.vsm.manager.VSMUpdateManager;
import com.zenrivio.sdk.vsm.scan.VSMThreat;
import com.zenrivio.sdk.vsm.threat.common.VSMActionType;
import com.zenrivio.vsm.impl.PropertyStore;

import org.junit.Before;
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
import backend.BackendServer;

/** Jobs E1, C2/F3 and F1 through the VSM managers, which look the engine managers up by name. */
@RunWith(RobolectricTestRunner.class)
public class VsmManagersTest {
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        File dat = new File(ctx.getFilesDir(), "mcs/mcs.dat");
        dat.getParentFile().mkdirs();
        Files.write(dat.toPath(), "version 5\n".getBytes(StandardCharsets.UTF_8));
        PropertyStore.encryptionKey = "test-config-key";
        VirusScanManager vsm = VirusScanManager.getInstance(ctx);
        vsm.initialize(new InitializationListener() {
            public void onManagerRegistered(String name, Object manager) { }
            public void onInitializationBegin() { }
            public void onInitialized() { }
        });
        vsm.setEnabled(true);
    }

    @Test
    public void updateFromTheConfiguredUrlRaisesTheDatVersion() throws Exception {
        BackendServer backend = new BackendServer(0).start();
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.baseUrl() + "/mcs/dat").openConnection();
            c.setRequestMethod("PUT");
            c.setDoOutput(true);
            c.getOutputStream().write("version 6\napp com.example.bad Trojan Android/Bad.A\n".getBytes(StandardCharsets.UTF_8));
            assertEquals(200, c.getResponseCode());
            PropertyStore props = PropertyStore.getInstance(ctx); // what the SDK config sets
            props.setString("mcs.uv_dat_url", backend.baseUrl() + "/mcs/dat");
            props.setString("mcs.ml_dat_url", backend.baseUrl() + "/mcs/dat");
            props.setString("mcs.peg_number", "1");

            VSMUpdateManager updates = new UpdateManagerImpl(ctx);
            CountDownLatch done = new CountDownLatch(1);
            VSMUpdateManager.VSMUpdateResult[] result = new VSMUpdateManager.VSMUpdateResult[1];
            assertNotNull(updates.update(null, new VSMUpdateManager.VSMUpdateObserver() {
                public void onStart() { }
                public void onCompleted(VSMUpdateManager.VSMUpdateState s, VSMUpdateManager.VSMUpdateResult r) { result[0] = r; done.countDown(); }
                public void onProgress(float percent) { }
                public void reportUpdateStatus(VSMUpdateManager.VSMUpdateScannerStatus status) { }
            }));
            assertTrue(done.await(30, TimeUnit.SECONDS));
            assertEquals(VSMUpdateManager.VSMUpdateResult.UPDATED, result[0]);
            assertEquals("6", updates.getDATVersion());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void deletingAFileThreatRemovesTheFileAndItsRecord() throws Exception {
        File bad = new File(ctx.getFilesDir(), "bad.bin");
        Files.write(bad.toPath(), new byte[]{1, 2, 3});
        VSMThreatManager threats = new ThreatManagerImpl(ctx);
        threats.clearData();
        threats.addAction(VSMThreatManager.VSMACTIONS.DELETE_FILE);
        ((app.manager.api.VirusThreatManager) VirusScanManager.getInstance(ctx).getManager("sdk:ThreatMgr"))
                .setThreatAction(false, Threat.create("file", bad.getPath(), Threat.Type.Trojan, "Test.Bad", null, null, 0, null));
        VSMThreat threat = threats.getThreat("file://" + bad.getPath());
        assertNotNull(threat);
        assertEquals(1, threats.getInfectedObjCount());

        CountDownLatch done = new CountDownLatch(1);
        boolean[] ok = new boolean[1];
        threats.processThreat(VSMActionType.DELETE, threat, null, (type, succeeded) -> { ok[0] = succeeded; done.countDown(); });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(ok[0]);
        assertFalse(bad.exists());
        assertNull(threats.getThreat("file://" + bad.getPath()));
    }

    @Test
    public void trustedAppIsReportedToObserversAndCanBeUntrusted() {
        VSMTrustedThreatManager trusted = new TrustedThreatManagerImpl(ctx);
        int[] changes = new int[1];
        trusted.registerTrustedChangeObserver(() -> changes[0]++);
        assertTrue(trusted.add(new VSMTrustedThreatManager.VSMTrustedObject("com.example.kept", "Kept")));
        assertTrue(trusted.isTrusted("com.example.kept"));
        assertEquals(1, trusted.getAllTrusted().size());
        assertTrue(trusted.delete("com.example.kept"));
        assertFalse(trusted.isTrusted("com.example.kept"));
        assertTrue(changes[0] >= 2);
    }
}

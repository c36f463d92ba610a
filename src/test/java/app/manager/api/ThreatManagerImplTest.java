package app.manager.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.zenrivio.dsf.scan.core.Threat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.manager.ThreatManagerImpl;
import app.manager.TrustedThreatManagerImpl;
import app.threat.TrustAppAction;

@RunWith(RobolectricTestRunner.class)
public class ThreatManagerImplTest {
    private Context ctx;
    private ThreatManagerImpl mgr;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.example.adware";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pi.packageName;
        shadowOf(ctx.getPackageManager()).installPackage(pi);
        mgr = ThreatManagerImpl.getInstance(ctx);
        mgr.setEnabled(true);
        mgr.clearData();
    }

    private static Threat threat(String pkg, Threat.Type type) {
        return Threat.create("app", pkg, type, "Test." + type, null, null, 0, null);
    }

    @Test
    public void reportedThreatIsRecordedAndListed() {
        mgr.setThreatAction(false, threat("com.example.adware", Threat.Type.PUP_ADWARE));
        assertNotNull(mgr.getThreat("app://com.example.adware"));
        assertEquals(1, mgr.getInfectedObjCount());
        assertTrue(mgr.isInfected("app://com.example.adware"));
    }

    @Test
    public void removingAnObjectEndsItsThreatRecords() {
        mgr.setThreatAction(false, threat("com.example.adware", Threat.Type.PUP_ADWARE));
        mgr.removeObject("app://com.example.adware");
        assertNull(mgr.getThreat("app://com.example.adware"));
        assertEquals(0, mgr.getInfectedObjCount());
    }

    @Test
    public void threatOfAnUninstalledAppVanishes() {
        mgr.setThreatAction(false, threat("com.example.gone", Threat.Type.Trojan));
        assertTrue(mgr.addThreat(threat("com.example.gone", Threat.Type.Trojan)));
        assertNull(mgr.getThreat("app://com.example.gone"));
        assertFalse(mgr.addThreat(threat("com.example.adware", Threat.Type.PUP_ADWARE)));
    }

    @Test
    public void trustingAnAdwareAppEndsItsRecordAndTrustsIt() throws Exception {
        Threat t = threat("com.example.adware", Threat.Type.PUP_ADWARE);
        mgr.setThreatAction(false, t);
        mgr.addActionResult(new VirusThreatManager.ActionResult(new TrustAppAction(ctx), 10));
        TrustedThreatManagerImpl.getInstance(ctx).setEnabled(true);
        CountDownLatch done = new CountDownLatch(1);
        boolean[] ok = new boolean[1];
        mgr.reportThreat("trust", t, null, (a, th, succeeded, u) -> { ok[0] = succeeded; done.countDown(); });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(ok[0]);
        assertNull(mgr.getThreat("app://com.example.adware"));
        assertTrue(TrustedThreatManagerImpl.getInstance(ctx).isTrusted("com.example.adware"));
    }

    @Test
    public void aTrojanCannotBeTrusted() throws Exception {
        Threat t = threat("com.example.adware", Threat.Type.Trojan);
        mgr.setThreatAction(false, t);
        mgr.addActionResult(new VirusThreatManager.ActionResult(new TrustAppAction(ctx), 10));
        CountDownLatch done = new CountDownLatch(1);
        boolean[] ok = new boolean[]{true};
        mgr.reportThreat("trust", t, null, (a, th, succeeded, u) -> { ok[0] = succeeded; done.countDown(); });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertFalse(ok[0]);
        assertNotNull(mgr.getThreat("app://com.example.adware"));
    }
}

package app.vsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zenrivio.dsf.scan.core.Threat;
import com.zenrivio.sdk.vsm.manager.VSMQuarantineManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.manager.ThreatManagerImpl;
import app.manager.api.InitializationListener;
import app.manager.api.VirusScanManager;

/** Job F2: a flagged app is quarantined (disabled) through the VSM manager and restored as it was. */
@RunWith(RobolectricTestRunner.class)
public class QuarantineTest {

    @Test
    public void quarantinedAppIsDisabledAndRestoreEnablesItAgain() {
        Application ctx = RuntimeEnvironment.getApplication();
        shadowOf(ctx).grantPermissions(Manifest.permission.CHANGE_COMPONENT_ENABLED_STATE);
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.example.bad";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pi.packageName;
        shadowOf(ctx.getPackageManager()).installPackage(pi);
        VirusScanManager vsm = VirusScanManager.getInstance(ctx);
        vsm.initialize(new InitializationListener() {
            public void onManagerRegistered(String name, Object manager) { }
            public void onInitializationBegin() { }
            public void onInitialized() { }
        });
        vsm.setEnabled(true);
        ThreatManagerImpl.getInstance(ctx).setThreatAction(false,
                Threat.create("app", "com.example.bad", Threat.Type.Trojan, "Android/Bad.A", null, null, 0, null));

        VSMQuarantineManager quarantine = new QuarantineManagerImpl(ctx);
        PackageManager pm = ctx.getPackageManager();
        assertTrue(quarantine.quarantineApplication("com.example.bad"));
        assertTrue(quarantine.isQuarantined("com.example.bad"));
        assertEquals(1, quarantine.getQuarantinedCount());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, pm.getApplicationEnabledSetting("com.example.bad"));

        assertTrue(quarantine.restoreApplication("com.example.bad"));
        assertFalse(quarantine.isQuarantined("com.example.bad"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getApplicationEnabledSetting("com.example.bad"));
        // An app with no threat record is not quarantined.
        assertFalse(quarantine.quarantineApplication("com.example.clean"));
    }
}

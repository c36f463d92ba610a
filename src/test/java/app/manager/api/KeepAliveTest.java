package app.manager.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zenrivio.android.alivelock.AliveLockManagerDelegate;
import com.zenrivio.android.alivelock.AliveService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job D3: while protection is on, the VSM holds an alive lock and its keep-alive service is started. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {

    @Test
    public void enablingProtectionStartsTheKeepAliveService() {
        Application ctx = RuntimeEnvironment.getApplication();
        VirusScanManager vsm = VirusScanManager.getInstance(ctx);
        vsm.initialize(new InitializationListener() {
            public void onManagerRegistered(String name, Object manager) { }
            public void onInitializationBegin() { }
            public void onInitialized() { }
        });
        vsm.setEnabled(false);
        shadowOf(ctx).clearStartedServices();

        vsm.setEnabled(true);
        Intent started = shadowOf(ctx).getNextStartedService();
        assertEquals(AliveService.class.getName(), started.getComponent().getClassName());
        assertTrue(new AliveLockManagerDelegate(ctx).isHeldAliveLock());
    }
}

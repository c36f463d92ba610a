package app.manager.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zenrivio.mcs.McsUpdate;
import com.zenrivio.mcs.engine.McsScanEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.manager.McsUpdateMgrImpl;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class McsUpdateMgrImplTest {
    private Context ctx;
    private McsUpdateMgrImpl mgr;
    private BackendServer backend;

    static class Listener implements UpdateManager.UpdateListener {
        final CountDownLatch done = new CountDownLatch(1);
        volatile McsUpdate.Result result;
        public void onStarted(UpdateManager.UpdateTask2 t) { }
        public void onFinished(UpdateManager.UpdateTask2 t, McsUpdate.Result r) { result = r; done.countDown(); }
        public void onCancelled(UpdateManager.UpdateTask2 t) { }
        public void onStatus(McsUpdate.Status s) { }
    }

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        File dat = new File(ctx.getFilesDir(), "mcs/mcs.dat");
        dat.getParentFile().mkdirs();
        java.nio.file.Files.write(dat.toPath(), "version 5\n".getBytes("UTF-8"));
        McsScanEngine.getInstance().attach(ctx);
        mgr = McsUpdateMgrImpl.getInstance(ctx);
        mgr.setEnabled(true);
        backend = new BackendServer(0).start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private UpdateManager.UpdateTask2 update(String url, boolean force) throws Exception {
        // A request made while a task is still current joins that task, so wait until it is done.
        for (int i = 0; i < 100 && mgr.getUpdateTask() != null; i++) Thread.sleep(50);
        Listener l = new Listener();
        UpdateManager.UpdateTask2 task = mgr.startUpdate(new UpdateManager.UpdateRequest(2, url, null, null, null, null, null, force, 0), l);
        assertTrue(l.done.await(30, TimeUnit.SECONDS));
        return task;
    }

    private void publish(String dat) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.baseUrl() + "/mcs/dat").openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        c.getOutputStream().write(dat.getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void updateFromTheBackendRaisesTheDatVersionAndItsDetectionsApply() throws Exception {
        publish("version 6\napp com.example.bad Trojan Android/Bad.A\n");
        UpdateManager.UpdateTask2 task = update(backend.baseUrl() + "/mcs/dat", false);
        assertEquals(UpdateManager.UpdateState.Succeeded, task.getState());
        assertTrue(task.isUpdated());
        assertEquals("6", mgr.getDATVersion());
        assertEquals("Android/Bad.A", McsScanEngine.getInstance().lookupPackage("com.example.bad").name);
    }

    @Test
    public void olderDatIsNotInstalledUnlessForced() throws Exception {
        publish("version 4\napp com.example.bad Trojan Android/Bad.A\n");
        assertFalse(update(backend.baseUrl() + "/mcs/dat", false).isUpdated());
        assertEquals("5", mgr.getDATVersion());
        assertTrue(update(backend.baseUrl() + "/mcs/dat", true).isUpdated());
        assertEquals("4", mgr.getDATVersion());
    }

    @Test
    public void malformedDownloadLeavesTheInstalledDat() throws Exception {
        publish("<html>not a DAT</html>");
        UpdateManager.UpdateTask2 task = update(backend.baseUrl() + "/mcs/dat", true);
        assertEquals(UpdateManager.UpdateState.Failed, task.getState());
        assertEquals("5", mgr.getDATVersion());
    }
}

package com.zenrivio.mcs.engine;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.mcs.McsScanBase;
import com.zenrivio.mcs.McsUpdate;

import org.json.JSONException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Installs new detection data into McsScanEngine, from a local file or downloaded from the DAT
 * update URL. Each update runs on its own thread; observers hear started, progress, report and
 * finished. An older or equal DAT version is not installed unless downgrades are allowed.
 */
public class McsEngineUpdate {
    public interface UpdateObserver {
        boolean cancel();

        void started();

        void progress(int downloaded, int total, int percent);

        void report(McsUpdate.Status status) throws JSONException;

        void finished(boolean succeeded, boolean canceled, boolean updated, McsUpdate.Result reason);
    }

    private static final McsEngineUpdate instance = new McsEngineUpdate();
    private final List<UpdateObserver> observers = new CopyOnWriteArrayList<>();
    private volatile boolean allowDowngrade;
    private volatile int connectTimeOutSeconds;

    public static McsEngineUpdate getInstance() {
        return instance;
    }

    public void addObserver(UpdateObserver o) {
        if (o != null) observers.add(o);
    }

    public void removeObserver(UpdateObserver o) {
        observers.remove(o);
    }

    public void setAllowDATDowngrade(boolean allow) {
        allowDowngrade = allow;
    }

    public void setMcsUpdateConnectTimeOut(int seconds) {
        connectTimeOutSeconds = seconds;
    }

    public String getDATVersion() {
        return McsScanEngine.getInstance().getDATVersion();
    }

    public String getEngineVersion() {
        return McsScanEngine.getInstance().getEngineVersion();
    }

    public String getUnifiedVersion() {
        return McsScanEngine.getInstance().getUnifiedVersion();
    }

    public void updateFromFile(final String path) {
        start(new Source() {
            public File fetch(File tmp) throws IOException {
                copy(new FileInputStream(path), tmp, -1);
                return tmp;
            }
        });
    }

    /**
     * The callers hand the DAT URLs in the version slots: datVersion carries the update URL and
     * engineVersion a second URL tried when the first is empty.
     */
    public void updateFromURL(String productVersion, final String datVersion, final String engineVersion,
                              String unifiedVersion, final McsEnv.McsProxy proxy) {
        start(new Source() {
            public File fetch(File tmp) throws IOException {
                final String url = datVersion != null && !datVersion.isEmpty() ? datVersion : engineVersion;
                if (url == null || url.isEmpty()) throw new IOException("no DAT update URL");
                final HttpURLConnection c = (HttpURLConnection) (proxy == null ? new URL(url).openConnection()
                        : new URL(url).openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy.host, proxy.port))));
                if (connectTimeOutSeconds > 0) c.setConnectTimeout(connectTimeOutSeconds * 1000);
                try {
                    if (c.getResponseCode() != 200) throw new IOException("HTTP " + c.getResponseCode());
                    copy(c.getInputStream(), tmp, c.getContentLength());
                } finally {
                    c.disconnect();
                }
                return tmp;
            }
        });
    }

    private interface Source {
        File fetch(File tmp) throws IOException;
    }

    private boolean cancelled() {
        for (UpdateObserver o : observers) if (o.cancel()) return true;
        return false;
    }

    private void copy(InputStream in, File to, int total) throws IOException {
        try (InputStream i = in; OutputStream out = new FileOutputStream(to)) {
            final byte[] buf = new byte[8192];
            int n, done = 0;
            while ((n = i.read(buf)) > 0) {
                if (cancelled()) throw new InterruptedIOException();
                out.write(buf, 0, n);
                done += n;
                for (UpdateObserver o : observers) o.progress(done, total, total > 0 ? (int) (done * 100L / total) : 0);
            }
            for (UpdateObserver o : observers) o.progress(done, done, 100);
        }
    }

    private static class InterruptedIOException extends IOException {
    }

    private void start(final Source source) {
        new Thread("McsEngineUpdate") {
            @Override
            public void run() {
                runUpdate(source);
            }
        }.start();
    }

    private void report(String stage, String current, String next) {
        for (UpdateObserver o : observers) {
            try {
                o.report(new McsUpdate.Status(stage, current, next));
            } catch (JSONException e) {
                McLog.INSTANCE.d("McsEngineUpdate", "status report failed: " + e);
            }
        }
    }

    private void finish(boolean ok, boolean canceled, boolean updated, McsUpdate.Result reason) {
        for (UpdateObserver o : observers) o.finished(ok, canceled, updated, reason);
    }

    private synchronized void runUpdate(Source source) {
        for (UpdateObserver o : observers) o.started();
        final McsScanEngine engine = McsScanEngine.getInstance();
        final File dat = engine.getDatFile();
        final String current = engine.getDATVersion();
        if (dat == null) {
            finish(false, false, false, McsUpdate.Result.InstallFailed);
            return;
        }
        dat.getParentFile().mkdirs();
        final File tmp = new File(dat.getParentFile(), "mcs.dat.new");
        try {
            source.fetch(tmp);
        } catch (InterruptedIOException e) {
            tmp.delete();
            finish(false, true, false, McsUpdate.Result.Canceled);
            return;
        } catch (IOException e) {
            McLog.INSTANCE.e("McsEngineUpdate", "DAT download failed: " + e);
            tmp.delete();
            finish(false, false, false, McsUpdate.Result.DownloadFailed);
            return;
        }
        final String next;
        try {
            next = McsScanEngine.parse(tmp, new HashMap<String, McsScanBase.Detection>(), new HashMap<String, McsScanBase.Detection>());
        } catch (IOException e) {
            tmp.delete();
            finish(false, false, false, McsUpdate.Result.InvalidData);
            return;
        }
        report("downloaded", current, next);
        if (!allowDowngrade && compare(next, current) <= 0) {
            tmp.delete();
            finish(true, false, false, McsUpdate.Result.UpToDate);
            return;
        }
        if (cancelled()) {
            tmp.delete();
            finish(false, true, false, McsUpdate.Result.Canceled);
            return;
        }
        if (!tmp.renameTo(dat)) {
            tmp.delete();
            finish(false, false, false, McsUpdate.Result.InstallFailed);
            return;
        }
        engine.reload();
        report("installed", current, engine.getDATVersion());
        finish(true, false, true, McsUpdate.Result.Updated);
    }

    /** Numeric versions compare as numbers, others as text. */
    static int compare(String a, String b) {
        try {
            return Long.compare(Long.parseLong(a), Long.parseLong(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }
}

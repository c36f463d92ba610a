package scanner;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.zenrivio.dsf.scan.impl.FileEnumerator;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.manager.api.TrustedThreatManager;

/**
 * Looks at the watched folders every interval and scans the files that are new or changed since
 * the last look, at most maxFiles of them a round.
 */
public class OasSnapshotScanner implements OasController {
    private final Context context;
    private final TrustedThreatManager manager;
    private final List<String> paths;
    private final int interval;
    private final int maxFiles;
    private final Map<String, Long> snapshot = new HashMap<>();
    private HandlerThread thread;
    private Handler handler;

    public OasSnapshotScanner(Context context, TrustedThreatManager manager, List<String> paths, int interval, int maxFiles) {
        this.context = context.getApplicationContext();
        this.manager = manager;
        this.paths = paths;
        this.interval = interval;
        this.maxFiles = maxFiles;
    }

    @Override
    public String getScannerType() {
        return "OasScanFile";
    }

    @Override
    public synchronized void enable() {
        if (thread != null) return;
        thread = new HandlerThread("OasSnapshotScanner");
        thread.start();
        handler = new Handler(thread.getLooper());
        handler.post(() -> look(false));
    }

    @Override
    public synchronized void disable() {
        if (thread == null) return;
        thread.quit();
        thread = null;
        handler = null;
    }

    /** Compares the folders with the last snapshot; the first look only takes the snapshot. */
    void look(boolean report) {
        List<String> changed = new ArrayList<>();
        Deque<File> pending = new ArrayDeque<>();
        for (String p : paths) pending.push(new File(p));
        while (!pending.isEmpty()) {
            File f = pending.pop();
            File[] children = f.isDirectory() ? f.listFiles() : null;
            if (children != null) {
                for (File c : children) pending.push(c);
            } else if (f.isFile()) {
                String path = f.getAbsolutePath();
                long mod = f.lastModified();
                Long last = snapshot.get(path);
                if (report && (last == null || last != mod)) {
                    if (changed.size() >= maxFiles) continue;
                    changed.add(path);
                }
                snapshot.put(path, mod);
            }
        }
        if (!changed.isEmpty() && manager != null) {
            manager.scanContent(getScannerType(), new FileEnumerator(context, changed));
        }
        synchronized (this) {
            if (handler != null) handler.postDelayed(() -> look(true), interval);
        }
    }
}

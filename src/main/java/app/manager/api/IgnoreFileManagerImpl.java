/*
 * Keeps the ignore list in a repository obtained from DBSdkManager and exposes it as a
 * process-wide singleton. Reads and writes to the repository happen under one private lock, while
 * listeners sit in a snapshot list that is iterated without that lock. Every public query and
 * change first checks the enabled flag inherited from ManagerBase and answers false or empty while
 * it is off. An item counts as valid only when its infectionId names a file that exists on disk;
 * getAllIgnored drops and deletes stored entries that fail this test.
 */
package app.manager.api;

import android.content.Context;
import android.text.TextUtils;

import com.zenrivio.android.concurrent.SnapshotArrayList;
import com.zenrivio.android.concurrent.SnapshotList;
import com.zenrivio.android.debug.McLog;
import com.zenrivio.android.sdk.commondb.DBSdkManager;
import com.zenrivio.android.sdk.commondb.VSMRepository;
import com.zenrivio.android.sdk.commondb.model.IgnoredFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class IgnoreFileManagerImpl extends ManagerBase implements IgnoreFileManager {
    private static final Object instanceLock = new Object();
    private static IgnoreFileManagerImpl instance = null;
    private final Object lock = new Object();
    private SnapshotList listeners = null;
    private final VSMRepository repository;

    /**
     * Builds the instance on the first call with a non-null context and returns that same instance
     * afterwards, whatever context is passed; a null context before then returns null.
     */
    public static IgnoreFileManagerImpl getInstance(Context _context) {
        synchronized (instanceLock) {
            if (instance == null) {
                if (_context != null) {
                    instance = new IgnoreFileManagerImpl(_context);
                    instance.init();
                } else {
                    return null;
                }
            }

            return instance;
        }
    }

    @Override
    public boolean addIgnored(IgnoredItem _item) {

        if (!isEnabled()) {
            return false;
        }
        boolean added;

        // Rejects a null item, an empty infectionId, or one that does not name an existing file,
        // without writing or notifying.
        if (!itemExists(_item)) {
            return false;
        }

        try {
            synchronized (lock) {
                repository.addIgnoredFile(toIgnoredFile(_item));
                added = true;
            }
        } catch (Exception ex) {
            McLog.INSTANCE.d("IgnoreFileMgrImpl", ex, "failed to add Ignored File");
            added = false;
        } finally {
            // Runs once the write is attempted, so listeners hear about the item even when the
            // repository call threw and the method returns false.
            notifyListeners(_item);
        }

        return added;
    }

    @Override
    public boolean removeIgnored(IgnoredItem _item) {

        if (!isEnabled()) {
            return false;
        }
        boolean deleted;
        try {
            synchronized (lock) {
                // Counts as deleted only when the repository reports at least one removed row;
                // listeners are still notified in the finally block either way.
                deleted = repository.deleteIgnoredFile(toIgnoredFile(_item)) > 0;

            }
        } catch (Exception ex) {
            McLog.INSTANCE.d("IgnoreFileMgrImpl", ex, "Failed to delete Ignored File");
            deleted = false;
        } finally {
            notifyListeners(_item);
        }
        return deleted;
    }

    @Override
    public void removeListener(IgnoreListener _listener) {
        listeners.remove(_listener);
    }

    @Override
    public void addListener(IgnoreListener _listener) {
        listeners.add(_listener);
    }


    @Override
    public void clearData() {
        // Not gated by isEnabled, so it clears the repository even while the manager is disabled,
        // and no listener is notified.
        synchronized (lock) {
            repository.deleteAllIgnoredFiles();
        }
    }

    private IgnoreFileManagerImpl(Context _context) {
        // Only the application context is kept, so the singleton does not hold on to an activity
        // passed by the caller.
        _context = _context.getApplicationContext();

        listeners = new SnapshotArrayList();
        repository = DBSdkManager.getVSMRepository(_context);
    }

    private void init() {
    }

    private boolean fileExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        return new File(filePath).exists();
    }

    private IgnoredFile toIgnoredFile(IgnoredItem item) {
        String infectionId = item.infectionId;
        String path = item.path;
        String threatName = item.threatName;
        String threatType = item.threatType;
        String threatVariant = item.threatVariant;
        String meta = item.meta;

        return new IgnoredFile(infectionId, path, threatName, threatType, threatVariant, meta);
    }

    /**
     * Inverse of toIgnoredFile, so an item written and read back carries the same six field
     * values.
     */
    private IgnoredItem toIgnoredItem(IgnoredFile file) {
        IgnoredItem item = new IgnoredItem();

        item.infectionId = file.getInfectionId();
        item.path = file.getPath();
        item.threatName = file.getThreatName();
        item.threatType = file.getThreatType();
        item.threatVariant = file.getThreatVariant();
        item.meta = file.getMeta();

        return item;
    }

    private boolean itemExists(IgnoredItem item) {
        if (item != null && !TextUtils.isEmpty(item.infectionId)) {
            return new File(item.infectionId).exists();
        }
        return false;
    }

    @Override
    public List getAllIgnored() {
        if (!isEnabled()) {
            return new ArrayList(0);
        }

        List<IgnoredItem> allIgnored = new ArrayList<>();
        List<IgnoredItem> results = new ArrayList<>(0);

        synchronized (lock) {
            // Each stored entry is first converted, then checked against the file system; entries
            // whose file is gone are deleted by id inside the same lock, so a later call does not
            // see them again.
            List<IgnoredFile> existing = repository.getAllIgnoredFiles();

            for (IgnoredFile file: existing) {
                allIgnored.add(toIgnoredItem(file));
            }

            for (IgnoredItem item: allIgnored) {
                if (itemExists(item)) {
                    results.add(item);
                } else {

                    /**
                     *Delete invalid items
                     * */
                    repository.deleteIgnoredFile(item.infectionId);
                }
            }
            return results;

        }
    }

    @Override
    public boolean isIgnored(String file) {
        // An empty path or one with no file on disk returns false before the repository is
        // queried.
        if (!isEnabled() || !fileExists(file)) {
            return false;
        }

        synchronized (lock) {
            return repository.isFileIgnored(file);
        }

    }

    private void notifyListeners(IgnoredItem _item) {

        if (!isEnabled()) {
            return;
        }
        // Iterates the list's snapshot rather than the live list, so listeners can be added or
        // removed from inside a callback without disturbing this loop.
        Collection<IgnoreListener> l = listeners.getSnapshot();

        for (IgnoreListener listener: l) {
            listener.onIgnoreChanged(_item);
        }
    }

    @Override
    protected void onDisabled() {
    }
}

/*
 * Declares the quarantine API: moving an app path into quarantine, restoring it, listing and
 * counting quarantined entries, and notifying ChangeObservers.
 */
package app.manager.api;

import com.zenrivio.utils.ChangeObserver;

import java.util.List;

public interface QuarantineManager2 {
    public boolean isAvailable();

    public void addObserver(ChangeObserver _obs);

    public void removeObserver(ChangeObserver _obs);

    public void clearData();

    public List getQuarantinedList();

    public int getQuarantinedCount();

    public boolean isQuarantined(String _path);

    public boolean quarantineApplication(String _path);

    public boolean restoreApplication(String _path);
}

/*
 * Declares the threat-store API used by the scan managers: recording infected objects and threats,
 * querying and removing them, reporting clean objects, and filtering by content type. Results of
 * threat actions come back through ThreatActionListener and are kept as ActionResult records. The
 * nested listener, observer and filter interfaces only re-expose the scan library's own types
 * under this package.
 */
package app.manager.api;

import com.zenrivio.dsf.scan.core.InfectedObj;
import com.zenrivio.dsf.scan.core.Threat;
import com.zenrivio.dsf.threat.Action;
import com.zenrivio.dsf.threat.ThreatFilter;
import com.zenrivio.dsf.threat.ThreatManager;

import java.util.List;

public interface VirusThreatManager {

    public static interface ThreatQueryFilter extends ThreatFilter {
    }

    /**
     * Pairs an Action with the integer result it produced; both fields are final, so a record
     * cannot be changed once built.
     */
    public static class ActionResult {
        public final int result;
        public final Action action;

        public ActionResult(Action action, int result) {
            this.action = action;
            this.result = result;
        }
    }

    public static interface ThreatActionListener extends ThreatManager.ActionResultListener {
    }

    public static interface ThreatObserver extends ThreatManager.ThreatObserver {
    }

    public List getAllInfectedObjList();

    public int getInfectedObjCount();

    public List getCaredContentTypes();

    public Threat getThreat(String fileName);

    boolean addThreatRecord(String path, String threatName, Object source);

    boolean addThreat(Threat threat);

    public List getThreatInObject(String infecteObject);

    public void removeObject(String objectName);

    public boolean isInfected(String fileName);

    public void reportClean(String _object, int _severity);

    public void addObserver(ThreatObserver _obsriber);

    public void removeObserver(ThreatObserver _obsriber);

    public boolean addInfectedObject(String filePath, InfectedObj info,
            Object source, boolean isInfected);

    public void reportThreat(String objectName, Threat threat, Object source,
            ThreatActionListener listener);

    public void reportThreatByName(String objectName, String threatName,
            Object source, ThreatActionListener listener);

    public void addFilter(ThreatQueryFilter _filter);

    public void removeFilter(String contentType);

    public boolean setThreatAction(boolean flowManuallyAction, Threat threat);

    public void addActionResult(ActionResult result);

    public void removeActionResult(ActionResult result);

    public void clearData();
}

/*
 * Declares the trusted-threat API, which scans an app's content and reports scanned objects to
 * registered TrustedThreatListeners. The TrustedQuery installed with setQuery provides lookups by
 * threat name or app name, and getQuery returns it.
 */
package app.manager.api;

import com.zenrivio.dsf.scan.core.ContentEnumerator;
import com.zenrivio.dsf.scan.core.InfectedObj;
import com.zenrivio.dsf.scan.core.ScanObj;

import java.util.List;

public interface TrustedThreatManager {

    public static interface TrustedQuery {
        public List findByThreatName(String _threatName);

        public List findByName(String _appName);
    }

    public static interface TrustedThreatListener {

        public void onInfectedObject(final InfectedObj _info);

        public void onObjectScanned(final ScanObj _obj, final int _result);

        public void onThreatChanged(final String _threatName, final String _tid);

        public void onThreatListChanged(final String _tid, final String _threatName, List threats);
    }
    public void addListener(TrustedThreatListener _listener);

    public void removeListener(TrustedThreatListener _listener);


    public void scanContent(String _appName, ContentEnumerator _files);


    public void reportObject(ScanObj _scanObj, int _result);


    public void setQuery(TrustedQuery _query);

    public TrustedQuery getQuery();
}

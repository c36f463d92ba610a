/*
 * Declares the trusted-app API: adding, checking and deleting trusted apps, listing all of them
 * and clearing the store. TrustedApp2 holds a package name and display name, and
 * TrustedAppListener gets a bare change notification.
 */
package app.manager.api;

import java.util.List;

public interface TrustedAppManager {

    public static interface TrustedAppListener {
        public void onTrustedAppChange();
    }

    public static class TrustedApp2 {
        public String packageName;
        public String appName;

        public TrustedApp2(String packageName2, String appName2) {
            this.packageName = packageName2;
            this.appName = appName2;
        }
    }

    public void addListener(TrustedAppListener _l);

    public void removeListener(TrustedAppListener _l);

    public void clearData();

    public boolean isTrusted(String app);

    public boolean delete(String app);

    public List getAllTrusted();


    public boolean addTrustedApp(TrustedApp2 app);
}

package com.zenrivio.core.util;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.zenrivio.core.log.LogWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WhiteList {
    public static final String TAG = WhiteList.class.getSimpleName();
    //<Package_Name,<Launcher_Name>>
    public static final HashMap<String, String> sLauncherApps = new HashMap<String, String>();

    /**
     * A synchronized method that will always return
     * the latest results
     *
     * @param packageName
     * @return boolean
     */
    public static synchronized boolean isLauncherApp(String packageName) {
        // Reflects only packages added by earlier queryLauncherApps calls, and gives false for
        // everything before the first query. The query only adds entries, so packages that have
        // left the launcher stay listed.
        return sLauncherApps.containsKey(packageName);
    }

    /**
     * A synchronized method that will always return
     * the latest results
     * @param mPackageManager
     * @return List
     */
    public static synchronized List<PackageInfo> queryLauncherApps(PackageManager mPackageManager) {

        List<PackageInfo> appsInfoList = new ArrayList<PackageInfo>();
        if (mPackageManager == null) {
            return appsInfoList;
        }
        // Any app with a MAIN/LAUNCHER activity counts, unlike BlackList.isLauncher, which looks
        // for HOME activities.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        PackageInfo applicationInfo;
        // One failing package ends the loop, and the apps gathered so far are returned and kept in
        // the map. A package with several launcher activities appears once per activity in the
        // list but only once in the map.
        try {
            List<ResolveInfo> launcherInfoList = mPackageManager.queryIntentActivities(intent,0);
            for (ResolveInfo currentApp : launcherInfoList) {
                String currentPkgName = currentApp.activityInfo.packageName;
                applicationInfo = mPackageManager.getPackageInfo(currentPkgName, 0);
                String usabilityLabel =
                        mPackageManager.getApplicationLabel(applicationInfo.applicationInfo).toString();
                appsInfoList.add(applicationInfo);
                sLauncherApps.put(currentPkgName, usabilityLabel);
            }
        } catch (Exception e) {
            LogWrapper.d(TAG+"failed to query launcher apps", e.getMessage());
        }
        return appsInfoList;
    }
}

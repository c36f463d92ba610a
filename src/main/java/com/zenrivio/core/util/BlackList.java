package com.zenrivio.core.util;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.zenrivio.core.log.LogWrapper;

import java.util.HashMap;
import java.util.List;

/**
 * The BlackList class contains handling for blocked apps<br>
 * Also contains functionality to determine if an application is a launcher app
 */

public final class BlackList {

  public static final String TAG = BlackList.class.getSimpleName();

  /**
   * Keyed by package name. The values are display labels only, because isPackageBlocked checks
   * keys alone. addLauncher writes to this map at runtime without synchronization.
   */
  public static final HashMap<String, String> sHiddenApps = new HashMap<>();

  static {
    sHiddenApps.put("android", "Android Chooser");
    sHiddenApps.put("com.zenrivio.safefamily",
            "Safe Family");
    sHiddenApps.put("com.zenrivio.security.safefamily",
            "Safe Family");
    sHiddenApps.put("com.wsandroid.suite", "Example Suite");
    sHiddenApps.put("com.google.android.webview", "Android Web View");
    sHiddenApps.put("com.google.android.gsf", "Google Services Framework");
    sHiddenApps.put("com.google.android.gms", "Google Play Services");
    sHiddenApps.put("com.android.nfc", "NFC Service");
    sHiddenApps.put("com.android.defcontainer", "Package Access Helper");
    sHiddenApps.put("com.zenrivio.sampleapp", "sampleapp");
    sHiddenApps.put("com.zenrivio.shg.unified",
            "Adminapp");
    sHiddenApps.put("com.wsandroid.suite.centurylink",
            "partnerbrand");
  }

  /**
   * Add a package name and label to the black list
   *
   * @param packageName The package name of the application
   * @param label The label of the application
   */
  public static void addLauncher(String packageName, String label) {
    if (packageName != null) {
      // A null package name adds nothing. A missing label falls back to the package name, so the
      // entry still has a readable value.
      if (label == null) {
        label = packageName;
      }
      LogWrapper.d(TAG, packageName + " - " + label);
      sHiddenApps.put(packageName, label);
    }
  }

  /**
   * Checks if the calling package has launcher intent
   * @param packageName, packageManager
   * @return boolean
   */
  public static boolean isLauncher(PackageManager packageManager, String packageName) {
    boolean isLauncher = false;
    if (packageManager != null && !TextUtils.isEmpty(packageName)) {
      IntentFilter homeFilter = new IntentFilter("android.intent.action.MAIN");
      homeFilter.addCategory(Intent.CATEGORY_HOME);
      homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
      homeFilter.addCategory(Intent.CATEGORY_LAUNCHER);

      // Matches activities that answer MAIN with HOME and DEFAULT, which are home-screen apps.
      // LAUNCHER is not required for a match here.
      Intent homeIntent = new Intent(Intent.ACTION_MAIN, null);
      homeIntent.addCategory(Intent.CATEGORY_HOME);
      homeIntent.addCategory(Intent.CATEGORY_DEFAULT);
      List<ResolveInfo> launcherInfoList = packageManager.queryIntentActivities(homeIntent, 0);
      // Scanning continues after a match, and the result is true if any home activity belongs to
      // the package. A null manager or an empty name gives false.
      for (ResolveInfo currentApp : launcherInfoList) {
        String currentPkgName = currentApp.activityInfo.packageName;
        if (currentPkgName.equals(packageName)) {
          isLauncher = true;
        }
      }
    }
    return isLauncher;
  }

  /**
   * Checks if the specified packagename is blocked
   *
   * @param packageName
   * @return true when the specified package exists in the blocked list.
   */
  public static boolean isPackageBlocked(String packageName) {
    // Null is treated as not blocked without looking at the map.
    if (packageName == null) {
      return false;
    }

    boolean exists = sHiddenApps.containsKey(packageName);

    return exists;
  }
}

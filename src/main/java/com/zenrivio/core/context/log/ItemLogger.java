/*
 * Writes a context item to the debug log and returns nothing. parseAndLog picks a formatter by the
 * item's runtime type. Installed applications become a counted list of upper-cased names, each
 * followed by its package, and the current running application becomes one name with its package.
 * Any other item is serialized to JSON with Gson.
 */
package com.zenrivio.core.context.log;

import android.content.Context;

import com.google.gson.Gson;
import com.zenrivio.core.context.installedapplication.InstalledApplicationInfo;
import com.zenrivio.core.context.item.Applications;
import com.zenrivio.core.context.item.AppsRunning;
import com.zenrivio.core.context.item.Item;
import com.zenrivio.core.log.LogWrapper;

import java.util.List;
import java.util.Locale;

public class ItemLogger {
    public final static String TAG = ItemLogger.class.getSimpleName();

    public static void parseAndLog(Context context, Item item) {
        // The order of these checks matters: an item that is neither class falls through to JSON.
        if (item instanceof Applications) {
            parseApplications(context, (Applications) item);

        } else if (item instanceof AppsRunning) {
            parseAppsRunning(context, (AppsRunning) item);

        } else {
            LogWrapper.d(TAG, new Gson().toJson(item));
        }
    }

    public static void parseApplications(Context context, Applications item) {
        StringBuilder output = new StringBuilder();

        List<InstalledApplicationInfo> installedApplications = item.getInstalledApplications();
        // A null list logs an empty message under the same tag. For example, two apps log a count
        // line of 2 followed by two name-and-PKG pairs.
        if (installedApplications != null) {
            output.append("#Applications to Report: " + installedApplications.size() + "\n");

            for (InstalledApplicationInfo app: installedApplications) {
                // Upper-casing uses the device's default locale, so the same name can log
                // differently on different devices.
                output.append(app.getAppName().toUpperCase(Locale.getDefault()) + "\n");
                output.append("- PKG: " + app.getPackageName() + "\n");
            }
        }

        LogWrapper.d("Installed Apps", output.toString());
    }

    public static void parseAppsRunning(Context context, AppsRunning item) {
        String name = item.getCurrentApplication().getApplicationName().toUpperCase(Locale.getDefault());
        String pkg = item.getCurrentApplication().getPackageName() + "\n";

        LogWrapper.d("Running Apps", name + "\n- PKG: " + pkg);
    }
}

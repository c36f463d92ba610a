/*
 * Loads attribute files from the assets of another installed package instead of this app's own.
 * The target package defaults to this app's package name plus .plugin, or comes from the pkg
 * attribute. The sys attribute can limit it to system or updated system apps. getExternalResources
 * returns that package's Resources only when it is installed, passes the system check if one is
 * required, and passes SignatureUtils.isCertificatedApplication; otherwise it logs, returns null,
 * and load does nothing.
 */
package com.zenrivio.android.attributes;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.android.security.SignatureUtils;

import java.io.File;

public class ExternalAttributesLoader extends AssetAttributesLoader {
    protected String mAttributesPackageName;
    protected boolean mSystemPackageOnly;

    public ExternalAttributesLoader(Context ctx) {
        super(ctx);
        // For example, an app with package a.b targets a.b.plugin.
        mAttributesPackageName = ctx.getPackageName() + ".plugin";
        mSystemPackageOnly = false;
    }

    public ExternalAttributesLoader(Context ctx, AttributeSet attributes) {
        super(ctx, attributes);
        // A missing pkg attribute gives null, which getExternalResources treats as no package, so
        // it returns null.
        mAttributesPackageName = attributes.getAttributeValue(null, "pkg");
        mSystemPackageOnly = attributes.getAttributeBooleanValue(null, "sys", false);
    }

    protected Resources getExternalResources(Context ctx) {
        if (!TextUtils.isEmpty(mAttributesPackageName)) {
            try {
                PackageManager pm = ctx.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(mAttributesPackageName, 0);

                // If only System Packages, check package flags.
                if (!mSystemPackageOnly || ((packageInfo.applicationInfo.flags
                        & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0)) {
                    // Check application signature.
                    if (SignatureUtils.isCertificatedApplication(ctx, mAttributesPackageName)) {
                        return pm.getResourcesForApplication(packageInfo.applicationInfo);
                    }
                    else {
                        McLog.INSTANCE.d("ExternalAttributesLoader", "Application: " + mAttributesPackageName + " is not a certificated application.");
                    }
                }
                else {
                    McLog.INSTANCE.d("ExternalAttributesLoader", "Application: " + mAttributesPackageName + " is not a system application.");
                }
            }
            catch (PackageManager.NameNotFoundException ex) {
                McLog.INSTANCE.d("ExternalAttributesLoader", "Application: " + mAttributesPackageName + " not found.");
            }
            catch (Exception ex) {
                McLog.INSTANCE.w("ExternalAttributesLoader", ex, "getExternalResources()");
            }
        }
        // null is returned for an empty package name, a missing or rejected package, or any other
        // failure.
        return null;
    }

    @Override
    public void load(Context ctx) {
        Resources resources = getExternalResources(ctx);
        if (resources != null) {
            // The folder is named after this app's package, not the target's; for an app a.b the
            // path is a.b/attributes inside the other package's assets.
            String path = ctx.getPackageName() + File.separator + ATTRIBUTES_FOLDER;
            super.load(resources, path);
        }
    }
}

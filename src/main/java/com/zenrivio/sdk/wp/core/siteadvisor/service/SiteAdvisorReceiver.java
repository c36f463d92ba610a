/*
 * Broadcast receiver that reacts to package removal and installation by stopping or starting URL
 * monitoring for the matching supported browser. The work runs as a task on SiteAdvisorContext's
 * receiver thread pool, not on the broadcast thread. It is queued only when the context exists and
 * is initialized, and the task checks this again before it runs. Exceptions, and inside the task
 * also OutOfMemoryError, are swallowed so that a failure never propagates out of the receiver.
 */
package com.zenrivio.sdk.wp.core.siteadvisor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenrivio.sdk.wp.core.urldetection.browser.Browser;
import com.zenrivio.sdk.wp.core.urldetection.browser.SupportedBrowsers;

public class SiteAdvisorReceiver extends BroadcastReceiver {

    /**
     * The data string has the form "package:<name>", and substring(8) removes the eight-character
     * "package:" prefix. The length check rejects a bare "package:" with an empty name. Only the
     * first supported browser whose package matches is started or stopped.
     */
    private void handlePackageEvent(Context context, Intent intent, boolean install) {
        String dataString = intent.getDataString();

        if (dataString != null && dataString.startsWith("package:") && dataString.length() > 8) {
            String packageName = dataString.substring(8);
            SupportedBrowsers supportedBrowsers = SupportedBrowsers.getInstance(context);

            // Iterates over all supported browsers, not only installed ones, because on install
            // the browser may not yet appear among the installed browsers.
            for (Browser brow : supportedBrowsers.getBrowsers()) {
                if (!packageName.equals(brow.getPackageName())) {
                    continue;
                }

                if (install) {
                    SiteAdvisorService.getInstance().startMonitor(brow);
                } else {
                    SiteAdvisorService.getInstance().stopMonitor(brow);
                }
                break;
            }
        }
    }


    @Override
    @SuppressWarnings("deprecation")
    public void onReceive(final Context context, final Intent intent) {

        Runnable handleIntentRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    SiteAdvisorContext scContext = SiteAdvisorContext.getInstance(context);
                    // Checked again because the context state can change between queuing the task
                    // and running it on the pool.
                    if (scContext == null || !SiteAdvisorContext.getInstance(context).isInitialized()) {
                        return;
                    }

                    final String bpAction = intent.getAction();
                    if (bpAction.equals(Intent.ACTION_PACKAGE_REMOVED) &&
                            intent.getData() != null) {
                        handlePackageEvent(context, intent, false);
                    } else if (bpAction.equals(Intent.ACTION_PACKAGE_ADDED) &&
                            intent.getData() != null) {
                        handlePackageEvent(context, intent, true);
                    }
                } catch (Exception | OutOfMemoryError ex) {
                    // do not crash system process
                }
            }
        };

        SiteAdvisorContext scContext = SiteAdvisorContext.getInstance(context);
        if (scContext == null) {
            return;
        }

        try {
            if (SiteAdvisorContext.getInstance(context).isInitialized()) {
                // Nothing is queued when the context is not initialized, so package events
                // received before initialization are lost.
                scContext.mSaReceiverThreadPool.execute(handleIntentRunnable);
            }
        } catch (Exception ex) {
            // do not crash system process
        }
    }
}

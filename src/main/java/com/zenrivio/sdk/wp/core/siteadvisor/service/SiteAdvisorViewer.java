/*
 * Activity that handles the block page's "visit anyway" link. It accepts only intent data that
 * starts with the product's custom scheme and carries non-empty url and token parameters. When the
 * token verifies, it whitelists the URI, opens the URL in the last detected browser and reports
 * the click-through on a background worker, then notifies the open-anyway click listener. A token
 * that fails verification notifies the timeout listener instead. The activity finishes on every
 * path, and again in onResume, so it never stays on screen.
 */
package com.zenrivio.sdk.wp.core.siteadvisor.service;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.zenrivio.android.concurrent.BackgroundWorker;
import com.zenrivio.android.debug.Tracer;
import com.zenrivio.android.gti.blockPage.BlockPageImpl;
import com.zenrivio.android.gti.tools.ClickThroughReporter;
import com.zenrivio.sdk.wp.core.salive.utils.WhiteListingUtils;
import com.zenrivio.sdk.wp.core.util.Utils;

/**
 * An activity that handles the "visit anyway" URI of the block page.
 */
@Keep
public class SiteAdvisorViewer extends Activity {

    private static final String TAG = "SiteAdvisorViewer";

    private void visitAnyway(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        try {
            Utils.startVisitAnyway(this,
                    SiteAdvisorManager.getInstance(this).getLastOnDetectedBrowser(), url);
        } catch (Exception e) {
            if (Tracer.isLoggable(TAG, 3)) {
                Tracer.d(TAG, "Unable to send intent to browser in visitAnyway", e);
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends the first intent through the same path as later intents.
        this.onNewIntent(getIntent());
    }

    @Override
    public void onNewIntent(final Intent intent) {

        final SiteAdvisorManager siteAdvisorController = SiteAdvisorManager.getInstance(this);

        if (intent == null) {
            finish();
            return;
        }
        final Uri uri = intent.getData();
        if (uri == null) {
            finish();
            return;
        }

        String customWebViewScheme = siteAdvisorController.getCustomWebViewScheme();
        if (TextUtils.isEmpty(customWebViewScheme)) {
            finish();
            return;
        }
        // For a scheme "myapp", the data must start with "myapp:", and any other data finishes the
        // activity without action.
        String protocol = customWebViewScheme + ":";
        String intentData = intent.getData().toString();

        if (intentData == null || !intentData.startsWith(protocol)) {
            finish();
            return;
        }

        final String url = WhiteListingUtils.getInstance(getApplicationContext()).handleIntentUri(uri, "url");
        String token = WhiteListingUtils.getInstance(getApplicationContext()).handleIntentUri(uri, "token");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        if (TextUtils.isEmpty(token)) {
            finish();
            return;
        }

        BlockPageImpl blockPage = new BlockPageImpl(getApplicationContext());
        // The token is verified against the full intent data string.
        boolean isVerified = blockPage.verifyUrlToken(intentData, token);

        if (isVerified) {
            // Runs off the UI thread, so it may still be running after finish() is called below.
            BackgroundWorker.submit(new Runnable() {

                @Override
                public void run() {
                    WhiteListingUtils.getInstance(getApplicationContext()).addToWhitelist(uri);
                    visitAnyway(url);
                    ClickThroughReporter.report(getApplicationContext(), url);
                }
            });

            // The click listener is notified right away, without waiting for the background work
            // to finish.
            SiteAdvisorManager.getInstance(this).notifyOpenAnyClick(url);
        } else {
            SiteAdvisorManager.getInstance(this).notifyOpenAnywayTimeOut(url);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finishes whenever the activity resumes, in case it would otherwise be shown after
        // onNewIntent.
        finish();
    }
}

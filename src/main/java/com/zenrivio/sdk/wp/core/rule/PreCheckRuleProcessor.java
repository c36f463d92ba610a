/*
 * Gatekeeper link that rejects URLs needing no risk check before any lookup happens. Its false
 * result ends the chain while breakOnError is set.
 */
package com.zenrivio.sdk.wp.core.rule;

import android.content.Context;
import android.text.TextUtils;

import com.zenrivio.android.debug.Tracer;
import com.zenrivio.android.gti.settings.GtiConfigUtil;

import java.util.regex.PatternSyntaxException;

/**
 * Stops the chain for empty URLs, the internal host and the block page itself.
 */
public class PreCheckRuleProcessor extends BaseRuleProcessor {

    public static final String TAG = PreCheckRuleProcessor.class.getName();

    PreCheckRuleProcessor(Context context) {
            super(context);
        }

    private String getBaseBlockPageHostname() {
        String baseBlockPageHostName = GtiConfigUtil.getInstance(context)
                .getBaseBlockPage();

        try {
            String url = baseBlockPageHostName;
            String[] splits = url.split("://");

            baseBlockPageHostName = splits[splits.length - 1];
        } catch (PatternSyntaxException exception) {
            if (Tracer.isLoggable(TAG, 3)) {
                Tracer.e(TAG, "getSABaseBlockPageHostname() exception : "
                        + exception);
            }
        }
        return baseBlockPageHostName;
    }

    @Override
    protected boolean executeThisTaskInternal(BrowsedUrlData urlData) {
        String url = urlData.getUrl();
        String baseBlockPageHostName = getBaseBlockPageHostname();

        // Matching uses contains, so the host text appearing anywhere in the URL, including its
        // query string, causes a skip.
        if (TextUtils.isEmpty(url)
                || url.contains("gateway-int.filtering.example")
                || url.contains(baseBlockPageHostName)) {
            // Clearing the listener keeps onChainableTaskCompleted from logging activity for these
            // skipped URLs.
            urlData.setActivityLogsListener(null);
            return false;
        }

        return true;
    }
}

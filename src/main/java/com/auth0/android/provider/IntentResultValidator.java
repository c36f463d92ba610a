/*
 * Decides whether an activity result intent is usable, from whether it is present and whether it
 * carries a data Uri.
 */
package com.auth0.android.provider;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.fullstory.FS;

class IntentResultValidator {
    static private final String TAG = "c";

    /**
     * Set to -100 in the constructor, the value that isValidResult treats as matching any request
     * code.
     */
    private final int expectedRequestCode;
    // -1 when the intent carries data, 0 otherwise
    private final int dataFlag;
    private final Intent intent;

    public IntentResultValidator(@Nullable Intent intent) {
        this.intent = intent;
        this.expectedRequestCode = -100;
        this.dataFlag = getIntentData() != null ? -1 : 0;
    }

    @Nullable
    public Uri getIntentData() {
        return intent == null ? null : intent.getData();
    }

    public boolean isValidIntent() {
        return dataFlag == 0 && intent != null && getIntentData() == null;
    }

    public boolean isValidResult(int requestCode) {
        boolean requestCodeOK;
        boolean intentDataOk;
        requestCodeOK = expectedRequestCode == -100 || expectedRequestCode == requestCode;
        // With the request code always accepted, for an intent unchanged since construction only a
        // null intent fails: no data makes isValidIntent true, and data makes dataFlag -1.
        intentDataOk = isValidIntent() || dataFlag == -1;
        if (!requestCodeOK || !intentDataOk) {
            FS.log_d(TAG, "Result is invalid: Either the received Intent is null or the Request Code doesn't match the expected one.");
            return false;
        }
        return true;
    }
}

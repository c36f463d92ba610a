package com.zenrivio.csp.internal.base.policy;

import android.content.Context;

import com.zenrivio.csp.internal.base.logging.Tracer;
import com.zenrivio.csp.internal.base.utils.SharedPrefUtils;
import com.zenrivio.csp.internal.constants.PolicyLookup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers an app's CSP policy from the policies kept for it (KEY_PREFIX + app id). No policy server
 * is configured in this app, so a lookup that would ask it ends at the defaults (null: the
 * callers' own defaults apply).
 */
public class CspPolicyClientV2 {
    public static final String KEY_PREFIX = "policy_";
    private final Context context;

    public CspPolicyClientV2(Context context, boolean isSync) {
        this.context = context.getApplicationContext();
    }

    public CspPolicyClientV2(Context context, boolean isSync, boolean isInternal) {
        this(context, isSync);
    }

    public CspPolicyInfo getSerializedPolicy(String appId, PolicyLookup lookup) {
        String cached = SharedPrefUtils.getString(context, KEY_PREFIX + appId);
        if (cached == null) {
            return null;
        }
        try {
            return new CspPolicyInfo(new JSONObject(cached));
        } catch (JSONException e) {
            Tracer.e("CspPolicyClientV2", "Invalid policy for " + appId + ": " + e.getMessage());
            return null;
        }
    }
}

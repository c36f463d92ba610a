package com.zenrivio.csp.internal.base.policy;

import org.json.JSONObject;

/**
 * An app's CSP policy: {"GeneralSettings": {"KarmaEnabled", "MessageAckTaskInterval",
 * "MessageFlushInterval"}}, intervals in seconds.
 */
public class CspPolicyInfo {
    private final Policy policy;

    public CspPolicyInfo(JSONObject json) {
        policy = new Policy(json.optJSONObject("GeneralSettings"));
    }

    public Policy getPolicy() {
        return policy;
    }

    public static class Policy {
        private final GeneralSettings generalSettings;

        Policy(JSONObject settings) {
            generalSettings = settings == null ? null : new GeneralSettings(settings);
        }

        public GeneralSettings getGeneralSettings() {
            return generalSettings;
        }
    }

    public static class GeneralSettings {
        private final JSONObject settings;

        GeneralSettings(JSONObject settings) {
            this.settings = settings;
        }

        public boolean isKarmaEnabled() {
            return settings.optBoolean("KarmaEnabled", false);
        }

        public long getMessageAckTaskInterval() {
            return settings.optLong("MessageAckTaskInterval", 0);
        }

        public long getMessageFlushInterval() {
            return settings.optLong("MessageFlushInterval", 0);
        }
    }
}

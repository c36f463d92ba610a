package com.zenrivio.sdk.framework.config;

import java.io.InputStream;
import java.util.prefs.Preferences;

/** Imports an SDK settings file (preferences XML) into the global Preferences tree. */
public class ConfigLoaderBase {
    protected void importPreferences(InputStream in) throws Exception {
        Preferences.importPreferences(in);
    }
}

package com.zenrivio.android.gti.settings;

import android.content.Context;

import com.zenrivio.android.storage.PreferencesSettings;

/** The GTI client's licence settings, registered with the storage manager as "gti.license". */
public class GtiLicense extends PreferencesSettings {
    public static final String NAME = "gti.license";

    public GtiLicense(Context context) {
        super(context, NAME);
    }
}

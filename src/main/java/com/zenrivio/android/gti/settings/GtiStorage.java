package com.zenrivio.android.gti.settings;

import android.content.Context;

import com.zenrivio.android.storage.EncryptedPreferencesSettings;
import com.zenrivio.android.storage.StorageEncryptor;

/** The encrypted settings of the GTI client, registered with the storage manager as "gti.storage". */
public class GtiStorage extends EncryptedPreferencesSettings {
    public static final String NAME = "gti.storage";

    public GtiStorage(Context context, StorageEncryptor encryptor) {
        super(context, NAME, encryptor);
    }
}

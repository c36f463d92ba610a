/*
 * Base helper that feeds preference XML streams into
 * java.util.prefs.Preferences.importPreferences, taking them from raw resources or assets, either
 * plain or encrypted. Each resource variant opens the stream, imports it, and closes it in a
 * finally block, so the stream is released even when the import throws. Errors are left for the
 * caller to handle. The encrypted variants first pass the stream and key to CipherUtil and then
 * import the stream it returns.
 */
package com.zenrivio.android.attributes;

import android.content.res.Resources;

import com.zenrivio.android.encryption.CipherUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.prefs.Preferences;

class PreferenceImporter {
    protected void importPreferences(InputStream in) throws Exception {
        // importPreferences reads the whole XML document and writes its nodes into the user or
        // system tree that the document itself names.
        Preferences.importPreferences(in);
    }

    protected void importPreferences(Resources resources, int resourceId) throws Exception {
        InputStream in = resources.openRawResource(resourceId);
        try {
            importPreferences(in);
        }
        finally {
            in.close();
        }
    }

    protected void importPreferences(Resources resources, String resourceName) throws Exception {
        InputStream in = resources.getAssets().open(resourceName);
        try {
            importPreferences(in);
        }
        finally {
            in.close();
        }
    }

    private void importEncryptedStream(String attributeKey, InputStream in) throws Exception {
        ByteArrayInputStream preferencesXML = new CipherUtil()
                .getEncryptedFileInputStream(in, attributeKey);

        // When getEncryptedFileInputStream returns null, nothing is imported and no exception is
        // raised.
        if (preferencesXML != null) {
            importPreferences(preferencesXML);
        }
    }

    protected void importPreferencesFromEncryptedAssetFile(Resources resources, String resourceName, String attributeKey) throws Exception {
        InputStream in = resources.getAssets().open(resourceName);
        try {
            importEncryptedStream(attributeKey, in);
        }
        finally {
            in.close();
        }
    }

    protected void importPreferencesFromEncryptedRawFile(Resources resources, int resourceId, String attributeKey) throws Exception {
        InputStream in = resources.openRawResource(resourceId);
        try {
            importEncryptedStream(attributeKey, in);
        }
        finally {
            in.close();
        }
    }
}

/*
 * Imports preference XML files bundled under an asset folder into the Java preferences store, one
 * file at a time. The Context-only constructor leaves decryption off. The inflation constructor
 * reads the key and isencrypted attributes from its AttributeSet. load(Context) then walks every
 * asset in the attributes folder and imports each one either as plain XML or, when encryption is
 * on, through decryption with that key. Failures are logged and swallowed, both per file and for
 * the folder listing, so one bad file does not stop the rest.
 */
package com.zenrivio.android.attributes;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.zenrivio.android.debug.McLog;

import java.io.File;

public class AssetAttributesLoader extends PreferenceImporter implements AttributesLoader {
    protected static final String ATTRIBUTES_FOLDER = "attributes";
    protected static final String ATTRIBUTES_KEY = "key";
    protected static final String ATTRIBUTES_IS_ENCRYPTED = "isencrypted";

    private final String attributeKey;
    private final boolean encrypted;

    public AssetAttributesLoader(Context ctx) {
        attributeKey = null;
        encrypted = false;
    }

    public AssetAttributesLoader(Context ctx, AttributeSet attributes) {
        // Both attributes are read with a null namespace; a missing key gives null and a missing
        // isencrypted gives false.
        attributeKey = attributes.getAttributeValue(null, ATTRIBUTES_KEY);
        encrypted = attributes.getAttributeBooleanValue(null, ATTRIBUTES_IS_ENCRYPTED, false);
    }

    @Override
    public void load(Context ctx) {
        load(ctx.getResources(), ATTRIBUTES_FOLDER);
    }

    protected void load(Resources resources, String path) {
        try {
            // list returns only the names inside path, so each name is joined to the folder; for
            // example, attributes and config.xml become attributes/config.xml.
            for (String file : resources.getAssets().list(path)) {
                String attributesFile = path + File.separator + file;
                try {
                    McLog.INSTANCE.d("AssetAttributesLoader", "Loading: " + attributesFile);
                    if (encrypted) {
                        importPreferencesFromEncryptedAssetFile(resources, attributesFile, attributeKey);
                    }
                    else {
                        importPreferences(resources, attributesFile);
                    }
                }
                catch (Exception ex) {
                    McLog.INSTANCE.w("AssetAttributesLoader", ex, "load(" + attributesFile + ")");
                }
            }
        }
        catch (Exception ex) {
            // This is reached when listing the folder itself throws, and in that case no file is
            // imported.
            McLog.INSTANCE.w("AssetAttributesLoader", ex, "load()");
        }
    }
}

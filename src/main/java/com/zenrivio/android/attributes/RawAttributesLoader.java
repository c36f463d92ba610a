/*
 * Imports a single raw resource of preference XML, chosen by the file attribute, into the Java
 * preferences store, optionally decrypting it with the key attribute first. Any failure is logged
 * and ignored, including a missing resource.
 */
package com.zenrivio.android.attributes;

import android.content.Context;
import android.util.AttributeSet;

import com.zenrivio.android.debug.McLog;

public class RawAttributesLoader extends PreferenceImporter implements AttributesLoader {
    protected static final String ATTRIBUTES_FILE = "file";
    protected static final String ATTRIBUTES_KEY = "key";
    protected static final String ATTRIBUTES_IS_ENCRYPTED = "isencrypted";

    /**
     * This is 0 when the file attribute is absent, and the Context-only constructor never sets it;
     * load then asks for resource 0, which throws and is only logged.
     */
    protected int mAttributesFileId;
    private final String attributeKey;
    private final boolean encrypted;

    public RawAttributesLoader(Context ctx) {
        attributeKey = null;
        encrypted = false;
    }

    public RawAttributesLoader(Context ctx, AttributeSet attributes) {
        mAttributesFileId = attributes.getAttributeResourceValue(null, ATTRIBUTES_FILE, 0);
        attributeKey = attributes.getAttributeValue(null, ATTRIBUTES_KEY);
        encrypted = attributes.getAttributeBooleanValue(null, ATTRIBUTES_IS_ENCRYPTED, false);
    }

    @Override
    public void load(Context ctx) {
        try {
            // The log shows the numeric resource id, not the resource name.
            McLog.INSTANCE.d("RawAttributesLoader", "Loading: " + mAttributesFileId);
            if (encrypted) {
                importPreferencesFromEncryptedRawFile(ctx.getResources(), mAttributesFileId, attributeKey);
            }
            else {
                importPreferences(ctx.getResources(), mAttributesFileId);
            }
        }
        catch (Exception ex) {
            McLog.INSTANCE.w("RawAttributesLoader", ex, "load(" + mAttributesFileId + ")");
        }
    }
}

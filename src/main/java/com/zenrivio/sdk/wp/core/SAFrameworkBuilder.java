/*
 * Builds the web-protection parts for the framework. getComposites returns a single
 * WebProtectionManagerImpl and, as a side effect, plugs an SASDKBuilder into the "mfe.sdkbuilder"
 * service and an encrypted GtiStorage plus a GtiLicense into the "mfe.storage" service. Each
 * plug-in step runs only when that service is an Inflater.Parent, so other services are left
 * alone.
 */
package com.zenrivio.sdk.wp.core;

import android.content.Context;

import androidx.annotation.Keep;

import com.zenrivio.android.debug.Tracer;
import com.zenrivio.android.framework.Framework;
import com.zenrivio.android.framework.FrameworkBuilder;
import com.zenrivio.android.gti.settings.GtiLicense;
import com.zenrivio.android.gti.settings.GtiStorage;
import com.zenrivio.android.inflater.Inflater;
import com.zenrivio.android.storage.DefaultEncryptionKeyGenerator;
import com.zenrivio.android.storage.DeviceSpecificStorageEncryptor;
import com.zenrivio.android.storage.StorageManager;
import com.zenrivio.sdk.framework.core.SDKBuilderManager;
import com.zenrivio.sdk.wp.core.storage.SAConfig;
import com.zenrivio.sdk.wp.core.storage.SASDKBuilder;
import com.zenrivio.sdk.wp.core.util.Utils;

import java.util.ArrayList;
import java.util.Collection;

@Keep
public class SAFrameworkBuilder implements FrameworkBuilder {

    public static final String NAME = "sa_framework_builder";
    private static final String TAG = "SAFrameworkBuilder";
    private static final String KEY_STORE = "sa_sdk_store";
    private final Context context;
    /**
     * Null when the one-argument constructor was used; it is passed to SASDKBuilder as is.
     */
    private SAConfig saConfig;

    public SAFrameworkBuilder(Context context) {
        this.context = context;
    }

    public SAFrameworkBuilder(Context context, SAConfig saConfig) {
        this(context);
        this.saConfig = saConfig;
    }
    /**
     * Builds a device-encrypted GTI settings store: the key from Utils.getEncKey seeds a
     * DefaultEncryptionKeyGenerator, and the encryptor is scoped by the KEY_STORE name
     * "sa_sdk_store".
     */
    private static GtiStorage createGtiStorage(final Context context) {

        String key = Utils.getEncKey(context);
        if(Tracer.isLoggable(TAG, 3)) {
            Tracer.d(TAG, "createGtiStorage");
        }
        DefaultEncryptionKeyGenerator encryptionKeyGenerator = new DefaultEncryptionKeyGenerator(key);
        DeviceSpecificStorageEncryptor encryptor = new DeviceSpecificStorageEncryptor(context, encryptionKeyGenerator,
                KEY_STORE);

        return new GtiStorage(context, encryptor);
    }

    @Override
    public Collection<Object> getComposites() {
        Collection<Object> objs = new ArrayList<>();
        objs.add(new WebProtectionManagerImpl(context));
        final Framework framework = Framework.getInstance(context);
        // A null lookup fails the instanceof checks below, so the matching registration is
        // skipped.
        final StorageManager sm = (StorageManager)framework.getServiceInstanceOnly("mfe.storage");
        SDKBuilderManager builderManager = (SDKBuilderManager)framework.getServiceInstanceOnly("mfe.sdkbuilder");
        if(builderManager instanceof Inflater.Parent) {
            SASDKBuilder saSDKBuilder = new SASDKBuilder(context, saConfig);
            // The configuration is loaded before the builder is handed to the parent.
            saSDKBuilder.loadSAConfig();
            ((Inflater.Parent) builderManager).addItem(saSDKBuilder);
        }

         if (sm instanceof Inflater.Parent) {
            ((Inflater.Parent) sm).addItem(createGtiStorage(context));
            ((Inflater.Parent) sm).addItem(new GtiLicense(context));
        }
        return objs;
    }

    @Override
    public String getServiceName(String name) {
        return NAME;
    }
}

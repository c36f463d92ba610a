package com.zenrivio.core.provider.custom;

import android.content.Context;

import com.zenrivio.core.log.LogWrapper;
import com.zenrivio.core.provider.exception.ContextException;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 
 * Class that encapsulates the logic to find custom provider descriptors in the application assets
 * 
 */
public final class CustomProviderDescriptorHarvester {
    // Constants

    public static final String LOG_TAG = CustomProviderDescriptorHarvester.class.getName();

    /**
     * Location where the custom context providers xml files are going to be placed inside the assets directory.
     */
    public static final String CUSTOM_PROVIDERS_PATH = "providers";

    public Context mContext;

    public CustomProviderDescriptorHarvester(Context appContext) {
        if (appContext == null) {
            throw new IllegalArgumentException("appContext parameter can not be null.");
        }
        mContext = appContext;
    }

    /**
     * Retrieves a list of custom providers from the files in the "assets/providers" directory.
     * 
     * @return a list of custom providers
     */
    public ArrayList<CustomProviderDescriptor> getCustomProviders() {
        String[] customProviderXmlFiles = null;

        ProviderDescriptorParser parser = new ProviderDescriptorParser(mContext);

        // Get a list of all file names within the custom providers directory
        try {
            // Lists names directly under assets/providers, and every entry is parsed as XML,
            // whatever its extension.
            customProviderXmlFiles = mContext.getAssets().list(CUSTOM_PROVIDERS_PATH);
        } catch (IOException e) {
            LogWrapper
                    .e(LOG_TAG, "There was an error obtaining the list of custom provider xml files from assets directory.");
            e.printStackTrace();
        }

        LogWrapper.d(LOG_TAG, "There are " + customProviderXmlFiles.length + " custom provider xml descriptor files.");

        // A list where all the providers are stored
        ArrayList<CustomProviderDescriptor> customProviders = new ArrayList<CustomProviderDescriptor>();

        // A failing file is logged and skipped, while providers from the other files are still
        // collected.
        for (String xmlFile : customProviderXmlFiles) {
            try {
                // Listed names are relative to the directory, so the path is rebuilt relative to
                // assets, for example "providers/x.xml".
                ArrayList<CustomProviderDescriptor> singleFileProviders = parser.parseXml(CUSTOM_PROVIDERS_PATH + "/"
                        + xmlFile);
                customProviders.addAll(singleFileProviders);
            } catch (XmlPullParserException e) {
                LogWrapper.e(LOG_TAG, "There was an error translating " + xmlFile + " to object.");
                e.printStackTrace();
            } catch (IOException e) {
                LogWrapper.e(LOG_TAG, "There was an error reading " + xmlFile);
                e.printStackTrace();
            } catch (ContextException ce) {
                LogWrapper.e(LOG_TAG, "There was an error verifying the " + xmlFile + " custom provider descriptor: "
                        + ce);
            }
        }

        // Providers from all files in listing order. Duplicates across files are not removed here.
        return customProviders;
    }
}

package com.zenrivio.core.provider.custom;

import android.content.Context;

import com.zenrivio.core.log.LogWrapper;
import com.zenrivio.core.provider.exception.ContextException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Class to extract values stored in XML files containing Custom Providers data
 * 
 */
public final class ProviderDescriptorParser {

    public static final String LOG_TAG = ProviderDescriptorParser.class.getName();

    // Special tags found in Custom Providers XML Descriptor file
    public static final String CUSTOM_PROVIDER_TAG = "Provider";
    public static final String CUSTOM_PROVIDER_URN_TAG = "URN";
    public static final String CUSTOM_PROVIDER_CLASS_TAG = "Class";
    public static final String CUSTOM_PROVIDER_DESCRIPTION_TAG = "Description";
    public static final String CUSTOM_PROVIDER_LIBRARY_TAG = "Library";
    public static final String CUSTOM_PROVIDER_ITEM_CLASS_TAG = "ItemClass";
    public static final String CUSTOM_PROVIDER_PUSH_TO_CLOUD_SENSING_TAG = "PushToCloudSensing";

    public Context mContext;

    /**
     * Constructs a parser object that simplifies parsing of XML files
     * 
     * @param appContext
     *            {@link Context} from the Application whose Xml files will be parsed
     */
    public ProviderDescriptorParser(Context appContext) {
        if (appContext == null) {
            throw new IllegalArgumentException("appContext parameter can not be null");
        }

        mContext = appContext;
    }

    /**
     * Obtains a pull parser for an XML file stored in the assets folder of the application specified in the Context.
     * 
     * @param xmlFilePath
     *            the Xml file to be loaded relative to the assets folder.
     * @return the XmlPullParser instance of the loaded document if everything was ok, null if no parser could be
     *         created.
     * @throws XmlPullParserException
     *             if setting the parser's input failed.
     * @throws IOException
     *             if the file could not be opened.
     */
    public XmlPullParser getParserForXml(final String xmlFilePath) throws XmlPullParserException, IOException {
        LogWrapper.d(LOG_TAG, "Loading parser for " + xmlFilePath);
        XmlPullParser parser = null;

        try {
            // A factory failure is only logged and leaves parser null, so callers get null instead
            // of an exception.
            parser = XmlPullParserFactory.newInstance().newPullParser();
        } catch (XmlPullParserException e1) {
            LogWrapper.e(LOG_TAG, "There was an error obtaining xml parser from factory.");
            e1.printStackTrace();
        }

        if (parser != null) {
            try {
                InputStream xmlStream = mContext.getAssets().open(xmlFilePath);
                byte[] xmlBytes;
                try {
                    xmlBytes = readAll(xmlStream);
                } finally {
                    xmlStream.close();
                }
                // With namespaces off, getName returns tags as written, so a prefixed "p:URN"
                // would not match the tag constants.
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                // A null encoding lets the parser detect it from the document.
                parser.setInput(new ByteArrayInputStream(xmlBytes), null);
            } catch (IOException e) {
                LogWrapper.e(LOG_TAG, "There was an error trying to open " + xmlFilePath);
                throw e;
            } catch (XmlPullParserException e) {
                LogWrapper.e(LOG_TAG, "There was an error trying to set a parser for " + xmlFilePath);
                throw e;
            }
        }
        return parser;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    /**
     * Retrieves an ArrayList with all the CustomProvider objects present in the assets/<b>xmlFile</b> descriptor. If no
     * CustomProviders data were found within the xml file then an empty array list is returned; if no parser could be
     * obtained, null is returned.
     * 
     * @param xmlFile
     *            the path and file name of the XmlDocument to be parsed relative to the assets folder.
     * @return {@link ArrayList} of {@link CustomProviderDescriptor}.
     * @throws IOException
     *             on read error.
     * @throws XmlPullParserException
     *             on parsing error
     * @throws ContextException
     *             on validation of Custom Provider Descriptor Xml file error.
     */
    public ArrayList<CustomProviderDescriptor> parseXml(final String xmlFile) throws XmlPullParserException,
            IOException, ContextException {

        // Stays null unless START_DOCUMENT is seen, which is also the case when no parser was
        // created.
        ArrayList<CustomProviderDescriptor> providers = null;

        // Get a parser for this xml file
        XmlPullParser parser = getParserForXml(xmlFile);

        CustomProviderDescriptor currentProvider = null;

        if (parser != null) {
            // Start parsing the xml file
            LogWrapper.d(LOG_TAG, "Parsing " + xmlFile);

            // A fresh parser reports START_DOCUMENT first, and that is where the list is created.
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    // Create a list of custom providers
                    providers = new ArrayList<CustomProviderDescriptor>();
                    break;
                // Tag names match case-insensitively, so "provider" and "PROVIDER" are both
                // accepted.
                case XmlPullParser.START_TAG:

                    // Name of the current XML tag
                    String tagName = parser.getName();

                    // Look for provider open tag
                    if (tagName.equalsIgnoreCase(CUSTOM_PROVIDER_TAG)) {
                        // Create a new CustomProvider for every provider entry
                        currentProvider = new CustomProviderDescriptor();
                    } else if (currentProvider != null) {
                        // Fill the provider's information
                        if (tagName.equalsIgnoreCase(CUSTOM_PROVIDER_URN_TAG)) {
                            // nextText consumes up to the matching end tag, so the END_TAG case
                            // never sees these child tags.
                            currentProvider.setUrn(parser.nextText());
                        } else if (tagName.equalsIgnoreCase(CUSTOM_PROVIDER_CLASS_TAG)) {
                            currentProvider.setClassName(parser.nextText());
                        } else if (tagName.equalsIgnoreCase(CUSTOM_PROVIDER_DESCRIPTION_TAG)) {
                            currentProvider.setDescription(parser.nextText());
                        } else if (tagName.equalsIgnoreCase(CUSTOM_PROVIDER_LIBRARY_TAG)) {
                            currentProvider.setLibrary(parser.nextText());
                        } else if (tagName.equalsIgnoreCase(CUSTOM_PROVIDER_ITEM_CLASS_TAG)) {
                            // Loads the class at once. A failure throws ContextException and
                            // aborts the whole file.
                            currentProvider.setItemClassName(parser.nextText());
                        } else if (tagName.equalsIgnoreCase(CUSTOM_PROVIDER_PUSH_TO_CLOUD_SENSING_TAG)) {
                            // Boolean.valueOf gives true only for "true" in any letter case.
                            // Anything else, including surrounding whitespace, gives false.
                            currentProvider.setPushToCloudSensing(Boolean.valueOf(parser.nextText()));
                        }
                    }

                    break;
                case XmlPullParser.END_TAG:
                    // Check for the end of the provider entry
                    if (parser.getName().equalsIgnoreCase(CUSTOM_PROVIDER_TAG) && currentProvider != null) {
                        // Added only at the closing tag, and with no required fields, so any tag
                        // missing from the XML leaves that field null.
                        providers.add(currentProvider);
                    }
                    break;
                default:
                    // Do nothing in any other case
                    break;
                }
                // Move forward in the document
                eventType = parser.next();
            }
        }
        return providers;
    }
}

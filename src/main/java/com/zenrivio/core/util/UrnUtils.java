package com.zenrivio.core.util;

/**
 * Utilities related to URNs
 */
public class UrnUtils {
    /**
     * Name spaces
     */
    public  static final String CUSTOM_PROVIDER_URN_BEGIN = "urn";
    public  static final String CUSTOM_PROVIDER_URN_MIDDLE = ":context:";
    public  static final String CUSTOM_PROVIDER_URN_FORMAT = "urn:company:context:provider";

    /**
     * Reserved provider namespace
     */
    public static final String INTEL_PROVIDER_NAMESPACE = "x-intel";

    /**
     * This method check if passed custom provider qualified name is valid or not.
     * Spec: urn:<company>:context:providers:<category>:<provider name>
     * @param qualifiedName
     * @return valid or not
     */
    public static boolean isValidCustomIdentifier(final String qualifiedName){
        if(qualifiedName == null){
            return false;
        }
        // The string needs at least four colon-separated parts starting with "urn". The second
        // part must be neither "context" nor the reserved namespace, and ":context:" must appear
        // somewhere. For example, urn:acme:context:provider passes, while
        // urn:x-intel:context:provider fails.
        String[] identifiers = qualifiedName.split(":");
        boolean optionalParametersAreFilled = qualifiedName.contains(CUSTOM_PROVIDER_URN_MIDDLE);
        if(identifiers.length >= 4 && identifiers[0].equals(CUSTOM_PROVIDER_URN_BEGIN)
                && !identifiers[1].equals("context") && !identifiers[1].equals(INTEL_PROVIDER_NAMESPACE)
                && optionalParametersAreFilled)
        {
            return true;
        }
        return false;
    }

}

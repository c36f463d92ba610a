package com.zenrivio.core.provider;

import android.content.Context;
import android.os.Bundle;

import com.zenrivio.core.action.ActionId;
import com.zenrivio.core.action.ActionTriggerException;
import com.zenrivio.core.action.IActionTrigger;
import com.zenrivio.core.context.item.ContextType;
import com.zenrivio.core.context.item.Item;
import com.zenrivio.core.core.StartedStateProviderException;
import com.zenrivio.core.log.LogWrapper;
import com.zenrivio.core.provider.custom.CustomProviderDescriptor;
import com.zenrivio.core.provider.custom.CustomProviderDescriptorHarvester;
import com.zenrivio.core.provider.date.DateProvider;
import com.zenrivio.core.provider.device.applications.CurrentAppsProvider;
import com.zenrivio.core.provider.device.applications.InstalledAppsProvider;
import com.zenrivio.core.provider.device.information.DeviceInformationProvider;
import com.zenrivio.core.provider.exception.ContextProviderException;
import com.zenrivio.core.provider.screen.ScreenUsageStatProvider;
import com.zenrivio.core.util.UrnUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Provider registrations live in static maps, so all registry instances share one set, and the
 * static isTracking can look providers up without an instance.
 */
public class ProviderRegistry implements IProviderPublisher {
    public static final String LOG_TAG = ProviderRegistry.class.getName();
    /**
     * Keyed by ContextType identifier. A later register call with the same identifier replaces the
     * earlier ProviderInfo.
     */
    public static final HashMap<String, ProviderInfo> PROVIDERS_MAP = new HashMap<String, ProviderInfo>();
    /**
     * Only the overload that takes library names fills this map. It holds the native libraries
     * each such state needs.
     */
    public static final HashMap<String, ContextSourceInfo> NATIVE_PROVIDERS_MAP = new HashMap<String, ContextSourceInfo>();
    /**
     * Custom context types in registration order. getCustomProvidersContextTypes hands out this
     * list itself, not a copy.
     */
    public static final ArrayList<ContextType> CUSTOM_PROVIDERS_TYPES_LIST = new ArrayList<ContextType>();
    public IActionTrigger mActionTrigger = null;
    public Context mContext = null;

    /**
     * Returns the native library names required by the registered providers for the given package
     * 
     * @param packageName
     *            Package Name
     * @return List of library names, without the package prefix
     */
    public static List<String> getNativeLibrariesNames(String packageName) {
        ArrayList<String> requiredLibrariesList = new ArrayList<String>();

        // Entries are stored as "package/library", and only those whose prefix matches packageName
        // plus a slash are kept. Example: packageName "a.b" keeps "a.b/foo" as "foo" but skips
        // "a.bc/foo".
        for (String state : NATIVE_PROVIDERS_MAP.keySet()) {
            for (String library : NATIVE_PROVIDERS_MAP.get(state).getLibraryName()) {

                if (library.startsWith(packageName + "/")) {
                    requiredLibrariesList.add(library.substring(library.indexOf("/") + 1));
                }
            }
        }

        return requiredLibrariesList;
    }

    /**
     * checks if a given state is tracking changes
     * 
     * @param stateIdentifier
     *            state identifier
     * @return true if the state is tracking changes
     * @throws ContextProviderException
     *             context exception
     */
    public static final boolean isTracking(final String stateIdentifier) throws ContextProviderException {
        ProviderInfo info = PROVIDERS_MAP.get(stateIdentifier);
        // An unregistered identifier throws rather than returning false, so callers can tell "not
        // registered" from "not started".
        if (info == null)
            throw new ContextProviderException("State Provider not registered");

        return info.isStarted();
    }

    public ProviderRegistry(Context context, IActionTrigger actionTrigger) {
        this.mContext = context;
        this.mActionTrigger = actionTrigger;
        // Built-ins are registered first, so a later custom registration with the same identifier
        // would replace them in PROVIDERS_MAP.
        registerBuiltInProviders();
        registerCustomProviders();
    }

    /**
     * adds a provider to the map, replacing any provider registered with the same identifier
     * 
     * @param state
     *            the {@link ContextType} to register
     * @param provider
     *            the {@link IStateProvider} to add
     */
    public synchronized void register(ContextType state, IStateProvider provider) {
        final String identifier = state.getIdentifier();
        LogWrapper.d(LOG_TAG, "Putting to PROVIDERS_MAP: " + identifier);
        PROVIDERS_MAP.put(identifier, new ProviderInfo(provider));
    }

    /**
     * Registers the provider, then records its libraries. Each name should have the
     * "package/library" form for getNativeLibrariesNames to return it.
     */
    public void register(ContextType state, IStateProvider provider, String... library) {
        register(state, provider);
        ArrayList<String> requiredLibrariesList = new ArrayList<String>();
        requiredLibrariesList.addAll(Arrays.asList(library));
        NATIVE_PROVIDERS_MAP.put(state.getIdentifier(), new ContextSourceInfo(state, requiredLibrariesList, ""));
    }

    @Override
    public final synchronized void updateState(Item item) {
        LogWrapper.d(LOG_TAG, "State updated: " + item.getContextType());

        try {
            // A failing trigger is only logged, so the provider that published the update never
            // sees the error.
            mActionTrigger.execute(ActionId.STATE_UPDATE, item, null);
        } catch (ActionTriggerException e) {
            LogWrapper.e(LOG_TAG, "Error executing trigger: ");
        }
    }

    /**
     * retrieves the appropriate provider
     * 
     * @param state
     *            the {@link ContextType} to query
     * @return the appropriate {@link ProviderInfo}
     */
    public synchronized ProviderInfo getProvider(ContextType state) {
        return PROVIDERS_MAP.get(state.getIdentifier());
    }

    /**
     * Gets the full identifier with a alias name
     * 
     * @param contextProviderIdentifier
     *            Provider alias name
     * @return Identifier. Null if not Found.
     */
    public String getProviderFullIdentifierByAliasName(String contextProviderIdentifier) {
        for (Map.Entry<String, ProviderInfo> entry : PROVIDERS_MAP.entrySet()) {
            // Matches by suffix, and HashMap iteration order is unspecified, so when several keys
            // end with the alias, which one is returned is not predictable.
            if (entry.getKey().endsWith(contextProviderIdentifier)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Checks if an Item Class is already registered in any Provider on the Service. Given the item class this
     * method verifies if its simple name is present in any builtin or custom provider previously registered.
     * 
     * @param clazz
     *            Item class to check if it is already registered in any provider as ItemClass type
     * @return {@link Boolean} true if Item class is already registered for other provider. False otherwise.
     */

    public boolean isItemClassAlreadyRegistered(Class<?> clazz) {
        if (clazz == null)
            return false;
        // Only simple names are compared, so item classes in different packages with the same
        // simple name still count as a clash.
        String itemClassSimpleName = clazz.getSimpleName();

        // Check for builtin providers
        for (ContextType contextType : ContextType.values()) {
            if (contextType.getItemClass().getSimpleName().equals(itemClassSimpleName)) {
                return true;
            }
        }
        // Check for custom providers
        for (ContextType contextType : CUSTOM_PROVIDERS_TYPES_LIST) {
            if (contextType.getItemClass().getSimpleName().equals(itemClassSimpleName)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isProviderRunning(ContextType state) {
        boolean isRunning = false;
        try {
            // A state that is not registered is logged and reported as not running.
            isRunning = isTracking(state.getIdentifier());
        } catch (ContextProviderException e) {
            LogWrapper.e(LOG_TAG, "Error verifying if providers are running");
        }

        return isRunning;
    }

    public final boolean isProvidersRunning() {
        boolean isRunning = false;

        for (Map.Entry<String, ProviderInfo> entry : PROVIDERS_MAP.entrySet()) {

            // Device information is excluded, so that provider running on its own does not make
            // this return true.
            if (entry.getKey().equals(ContextType.DEVICE_INFORMATION.getIdentifier())) {
                continue;
            }
            try {
                if (isTracking(entry.getKey())) {
                    LogWrapper.d(LOG_TAG, "Provider " + entry.getKey() + " is running");
                    isRunning = true;
                    // One running provider is enough, and the remaining entries are not checked.
                    break;
                } else {
                    LogWrapper.d(LOG_TAG, "The provider " + entry.getKey() + " is NOT running");
                }
            } catch (ContextProviderException e) {
                LogWrapper.e(LOG_TAG, "Error verifying if providers are running");
            }
        }

        return isRunning;
    }

    public void registerBuiltInProviders() {

        // CurrentAppsProvider
        register(ContextType.APPS, new CurrentAppsProvider());

        // InstalledAppsProvider
        register(ContextType.INSTALLED_APPS, new InstalledAppsProvider());

        register(ContextType.SCREEN_TIME, new ScreenUsageStatProvider());

        // DateProvider
        register(ContextType.DATE, new DateProvider());

        // DeviceInformationProvider
        register(ContextType.DEVICE_INFORMATION, new DeviceInformationProvider());

    }

    public void registerCustomProviderContextType(ContextType contextType) {
        // No duplicate check: adding the same type twice lists it twice.
        CUSTOM_PROVIDERS_TYPES_LIST.add(contextType);
    }

    public void registerCustomProviders() {

        CustomProviderDescriptorHarvester customProviderDescriptorHarvester = new CustomProviderDescriptorHarvester(
                mContext);
        // Retrieve a list of all providers found in the custom providers Xml
        // descriptors
        ArrayList<CustomProviderDescriptor> customProviderDescriptors = customProviderDescriptorHarvester
                .getCustomProviders();

        for (CustomProviderDescriptor customProviderDescriptor : customProviderDescriptors) {
            LogWrapper.d(LOG_TAG, "Identified Custom Provider: " + customProviderDescriptor.getUrn());

            // Check for ItemClass existence
            Class<?> customProviderItemClass = customProviderDescriptor.getItemClass();
            if (customProviderItemClass == null) {
                LogWrapper.e(LOG_TAG, "Inexistent item class for provider " + customProviderDescriptor.getUrn());
                // continue skips only this descriptor, so later descriptors are still registered.
                continue;
            }
            // Check if ItemClass is already registered
            if (isItemClassAlreadyRegistered(customProviderItemClass)) {
                LogWrapper.e(LOG_TAG, "Item class " + customProviderDescriptor.getItemClassName()
                        + " from custom provider " + customProviderDescriptor.getUrn()
                        + " is already registered in the system. Please use a different item class name.");
                // continue skips only this descriptor here too.
                continue;
            }

            final String className = customProviderDescriptor.getClassName();
            try {
                LogWrapper.d(LOG_TAG, "Registering Custom Provider: " + customProviderDescriptor.getUrn());
                // Check for URN Format
                if (UrnUtils.isValidCustomIdentifier(customProviderDescriptor.getUrn())) {

                    // The class needs an accessible no-arg constructor. A class that is not an
                    // IStateProvider raises ClassCastException, which the catches below do not
                    // handle.
                    IStateProvider stateProvider = (IStateProvider) Class.forName(className).newInstance();
                    ContextType currentCustomContextType = new ContextType(customProviderDescriptor.getUrn(),
                            customProviderDescriptor.getUrn(), customProviderDescriptor.getItemClass(), true, false);

                    // A descriptor without a Library tag records no native libraries.
                    if (customProviderDescriptor.getLibrary() == null) {
                        register(currentCustomContextType, stateProvider);
                    } else {
                        register(currentCustomContextType, stateProvider, customProviderDescriptor.getLibrary());
                    }
                    // Recorded only after registering, so the item-class check for later
                    // descriptors sees this one.
                    registerCustomProviderContextType(currentCustomContextType);

                } else {
                    LogWrapper.e(
                            LOG_TAG,
                            "Custom Provider '"
                                    + customProviderDescriptor.getUrn()
                                    + "' is not valid. The URN Identifier must follow the format: 'urn:company:context:provider'");
                    // An invalid URN also skips only this descriptor.
                    continue;
                }

            } catch (ClassNotFoundException e) {
                // Lookup and instantiation failures skip only this descriptor, like the checks
                // above.
                LogWrapper.e(LOG_TAG, "Unable to find class " + className);
            } catch (IllegalAccessException e) {
                LogWrapper.e(LOG_TAG, "Unable to acccess class " + className);
            } catch (InstantiationException e) {
                LogWrapper.e(LOG_TAG, "Unable to instantiate class " + className);
            }
        }
    }

    /**
     * start tracking changes of the given state
     * 
     * @param context
     *            context value
     * @param state
     *            context type
     * @param options
     *            options for the provider to track
     * @throws ContextProviderException
     *             context exception
     * @throws StartedStateProviderException
     *             started state exception
     */
    public final void start(Context context, ContextType state, Bundle options) throws ContextProviderException,
            StartedStateProviderException {
        if (state == null)
            throw new IllegalArgumentException("state parameter must not be null");

        LogWrapper.d(LOG_TAG, "Trying to enable the provider: " + state.getIdentifier());
        ProviderInfo info = PROVIDERS_MAP.get(state.getIdentifier());

        // Falls back to suffix matching, so the trailing part of a custom URN is enough to start
        // it.
        if (info == null) {
            // Search for custom providers
            info = findProviderByAliasName(state.getIdentifier());
        }

        if (info == null)
            throw new IllegalArgumentException("State Provider not registered");

        // This registry is passed as the IProviderPublisher, so the provider's updates reach
        // updateState.
        info.start(context, this, options);
    }

    /**
     * stop tracking changes the given state
     * 
     * @param state
     *            the {@link ContextType} to stop
     * @throws ContextProviderException
     *             context exception
     */
    public final void stop(ContextType state) throws ContextProviderException {
        ProviderInfo info = PROVIDERS_MAP.get(state.getIdentifier());

        if (info == null) {
            // Search for custom providers
            info = findProviderByAliasName(state.getIdentifier());
        }

        if (info == null)
            throw new IllegalArgumentException("State Provider not registered");

        stopProvider(info);
    }

    public ProviderInfo findProviderByAliasName(String providerAlias) {
        // If provider is not found by URN then try to find it by Alias
        for (Map.Entry<String, ProviderInfo> entry : PROVIDERS_MAP.entrySet()) {
            if (entry.getKey().endsWith(providerAlias)) {
                LogWrapper.d(LOG_TAG, "Custom Provider found by Alias name: " + providerAlias);
                return entry.getValue();
            }
        }
        return null;
    }

    public void stopProvider(ProviderInfo provider) {
        try {
            // Providers that are not started are skipped, so stopping twice does nothing. Stop
            // errors are logged and not rethrown.
            if (provider.isStarted()) {
                provider.stop();
            }
        } catch (ContextProviderException e) {
            LogWrapper.e(LOG_TAG, "Error stopping provider: " + e.getMessage());
        }
    }

    public final void stopProviders() {
        // One failing provider does not end the loop, because stopProvider catches its exception.
        for (ProviderInfo info : PROVIDERS_MAP.values()) {
            stopProvider(info);
        }

    }

    /**
     * Provides a List with all the Custom Context Providers ContextTypes, as filled by
     * {@link #registerCustomProviders()}.
     * 
     * @return {@link List} of ContextType, can be empty if no custom providers are registered.
     */
    public List<ContextType> getCustomProvidersContextTypes() {
        // Returns the live static list, so a caller's changes affect every registry.
        return CUSTOM_PROVIDERS_TYPES_LIST;
    }
}

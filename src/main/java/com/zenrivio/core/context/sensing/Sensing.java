/*
 * Public entry point to context sensing. It starts and stops a local service through a service
 * wrapper, sends provider enable and disable calls to that service, and sends listener and item
 * calls to the object returned by StateManager.getInstance(). The started service lives in a
 * static field. The inner start callback fills that field on success and stop clears it, so every
 * Sensing instance shares it. Enabling, disabling, adding listeners and stopping all require a
 * started service; removing listeners, setItem, getItem and sendDataToProvider do not check for
 * it. Custom types are passed as URN strings and wrapped into Custom-class ContextType objects.
 */
package com.zenrivio.core.context.sensing;

import android.content.Context;
import android.os.Bundle;

import com.zenrivio.core.context.error.ContextError;
import com.zenrivio.core.context.error.ErrorCode;
import com.zenrivio.core.context.item.ContextType;
import com.zenrivio.core.context.item.Custom;
import com.zenrivio.core.context.item.Item;
import com.zenrivio.core.context.statemanager.IStateManager;
import com.zenrivio.core.context.statemanager.StateManager;
import com.zenrivio.core.contextrules.ILocalService;
import com.zenrivio.core.contextrules.ILocalServiceWrapper;
import com.zenrivio.core.contextrules.LocalServiceStartServiceCallback;
import com.zenrivio.core.contextrules.LocalServiceWrapper;
import com.zenrivio.core.core.StartedStateProviderException;
import com.zenrivio.core.log.LogWrapper;
import com.zenrivio.core.provider.exception.ContextProviderException;
import com.zenrivio.core.util.ApplicationContext;
import com.zenrivio.core.util.UrnUtils;

/**
 * This is the Sensing class, this class is the public access to the Context
 * sensing for the products
 * 
 * 
 */
public class Sensing {
    public static final String LOG_TAG = Sensing.class.getName();
    /**
     * Static, so one started service is shared by all instances. A null value means not started,
     * and most guards test for exactly that.
     */
    public static ILocalService mService;
    public Context mContext;
    /**
     * One callback object is reused across start calls; start installs the caller's InitCallback
     * into it before each attempt.
     */
    public InternalStartServiceCallback mInternalCallback;
    public SensingStatusListener mStatusListener;
    public IStateManager mStateManager;
    public ILocalServiceWrapper localService = new LocalServiceWrapper();
    /**
     * Message of the ContextProviderException thrown whenever an operation needs the service and
     * it is null.
     */
    public static final String EXCEPTION_MSG_CONTEXT_DAEMON_NOT_STARTED = "Context Sensing Daemon not started.";

    /**
     * Sensing class constructor
     * 
     * @param appContext
     * @param listener
     * @throws IllegalArgumentException
     *             if 'appContext' is null
     * 
     */
    public Sensing(Context appContext, SensingStatusListener listener) {
        if (appContext == null) {
            throw new IllegalArgumentException("appContext cannot be null");
        }
        mContext = appContext;
        mStateManager = StateManager.getInstance();
        mStatusListener = listener;
        // The status listener given here is shared with the internal callback, which reports
        // SERVICE_STARTED to it on success.
        mInternalCallback = new InternalStartServiceCallback(mStatusListener, null);
        // Registration happens after every field is assigned, so a reader of the registered
        // instance finds them set.
        ApplicationContext.setSensingInstance(this); // sets the sensing
                                                     // singleton instance.
    }

    /**
     * Passes the local service's start outcome on to the callers. On success it stores the service
     * in the outer static field, then notifies the InitCallback, then the status listener. On
     * error it logs and forwards only to the InitCallback.
     */
    public class InternalStartServiceCallback implements
            LocalServiceStartServiceCallback {

        public SensingStatusListener mStatusListener;
        public InitCallback mInitCallback;

        public InternalStartServiceCallback(SensingStatusListener sListener, InitCallback iCallback) {
            this.mStatusListener = sListener;
            this.mInitCallback = iCallback;
        }

        @Override
        public void onError(ContextError error) {
            LogWrapper.e(LOG_TAG, "Context Sensing Error: " + error.getMessage());

            if (mInitCallback != null) {
                mInitCallback.onError(error);
            }
        }

        @Override
        public void onSuccess(ILocalService service) {
            // Must come before the callbacks: an enableSensing or addContextTypeListener call made
            // from onSuccess would otherwise throw, because mService would still be null.
            mService = service;

            if (mInitCallback != null) {
                mInitCallback.onSuccess();
            }

            if (mStatusListener != null) {
                mStatusListener.onEvent(new SensingEvent(
                        SensingEvent.Code.SERVICE_STARTED, "Context Daemon started"));
            }
        }

        /**
         * Null is ignored, so a listener set earlier cannot be cleared through this setter.
         */
        public void setOnStatusListener(SensingStatusListener sensingListener) {
            if (sensingListener != null) {
                mStatusListener = sensingListener;
            }
        }

        /**
         * Null keeps the previous InitCallback, so later errors can still reach a callback
         * installed by an earlier start.
         */
        public void setOnInitCallback(InitCallback initCallback) {
            if (initCallback != null) {
                mInitCallback = initCallback;
            }
        }
    }

    /**
     * Sensing class constructor
     * 
     * @throws IllegalArgumentException
     *             if 'appContext' is null
     * 
     */
    public Sensing(Context appContext) {
        if (appContext == null) {
            throw new IllegalArgumentException("appContext cannot be null");
        }
        mContext = appContext;
        mStateManager = StateManager.getInstance();
        // Without a status listener, a successful start is reported only to the InitCallback, and
        // stop emits no events.
        mInternalCallback = new InternalStartServiceCallback(null, null);
        ApplicationContext.setSensingInstance(this); // sets the sensing
                                                     // singleton instance.
    }

    /**
     * Starts the Context Sensing daemon. Failures, including a daemon that
     * is already started, are reported through the given callback.
     * 
     */
    public synchronized void start(InitCallback initCallback) {
        // An already started service is treated as an error, not a no-op: the callback gets
        // SERVICE_START_ERROR and no new start is attempted. Because mService is static, this also
        // happens when another instance started it.
        if (mService == null) {
            LogWrapper.d(LOG_TAG, "Starting Context Daemon");
            try {
                // Installed before startService so that a success or error reported during the
                // call reaches this caller.
                mInternalCallback.setOnInitCallback(initCallback);
                // A false return is reported here. Otherwise the outcome arrives through
                // mInternalCallback, which also sets mService.
                if (!localService.startService(mContext, mInternalCallback)) {
                    initCallback
                            .onError(new ContextError(
                                    "Error starting Context Daemon. Make sure you included the service reference in the app manifest.",
                                    ErrorCode.SERVICE_BOUND_ERROR));
                }

            } catch (SecurityException ex) {
                // Caught before the general RuntimeException branch, as a subclass must be, so
                // security failures get their own error code.
                initCallback.onError(new ContextError(
                        "Error starting Context Daemon.",
                        ErrorCode.SERVICE_SECURITY_ERROR));
            } catch (RuntimeException ex) {
                // Any other unchecked failure from startService becomes GENERIC_ERROR; mService
                // stays null, so start can be retried.
                initCallback.onError(new ContextError(
                        "Error starting Context Daemon.",
                        ErrorCode.GENERIC_ERROR));
            }
        } else {
            LogWrapper.d(LOG_TAG,
                    "Context Daemon already started. Skipping initialization.");
            initCallback.onError(new ContextError(
                    "Context Daemon already started.",
                    ErrorCode.SERVICE_START_ERROR));
        }
    }

    /**
     * Stops the Context Sensing daemon.
     * 
     * @throws IllegalArgumentException
     *             if the daemon was not started before.
     * 
     */
    public synchronized void stop() {
        // Both constructors reject a null context, so in practice this fails only when no service
        // is stored.
        if (mContext == null || mService == null) {
            throw new IllegalArgumentException(
                    "Context Daemon was not started before.");
        }
        try {
            // Providers are disabled first, and a failure there is only logged so that the service
            // is still stopped.
            disableSensing();
        } catch (ContextProviderException ex) {
            LogWrapper
                    .e(LOG_TAG, "Exception trying to disable context types sensing. " + ex.getMessage());
        }

        try {
            localService.stopService(mContext);
            LogWrapper.d(LOG_TAG, "Context Daemon finished");

            // The listener hears SERVICE_STOPPED before it is cleared.
            if (mStatusListener != null) {
                mStatusListener.onEvent(new SensingEvent(
                        SensingEvent.Code.SERVICE_STOPPED,
                        "Context Daemon stopped"));
            }

            // Cleared only after stopService returns. After a failure the service still counts as
            // started and stop can be called again.
            mService = null;
            mStatusListener = null;

        } catch (SecurityException ex) {
            LogWrapper.e(LOG_TAG,
                    "Exception trying to stop Context Daemon. " + ex.getMessage());

            if (mStatusListener != null) {
                mStatusListener.onFail(new ContextError(
                        "Error stopping Context Daemon",
                        ErrorCode.SERVICE_SECURITY_ERROR));
            }

        } catch (RuntimeException ex) {
            // Other unchecked failures are reported as GENERIC_ERROR without logging, and the
            // state is left as it was.
            if (mStatusListener != null) {
                mStatusListener.onFail(new ContextError(
                        "Error starting Context Daemon.", ErrorCode.GENERIC_ERROR));
            }
        }
    }

    /**
     * Enables the Context Sensing of one specific Context Type
     * 
     * @param type
     *            ContextType
     * @throws ContextProviderException
     *             if the daemon was not started before
     * @throws IllegalArgumentException
     *             if 'type' is null
     * 
     */
    public synchronized void enableSensing(ContextType type, Bundle options)
            throws ContextProviderException {
        // The null check runs before the started check, so a null type throws
        // IllegalArgumentException even when the service is down.
        if (type == null)
            throw new IllegalArgumentException("type cannot be null");

        // Check if Context Daemon was already started.
        if (mService == null) {
            LogWrapper.e(LOG_TAG, "Error enabling context type sensing. Please enable Context Sensing Daemon.");
            throw new ContextProviderException(
                    EXCEPTION_MSG_CONTEXT_DAEMON_NOT_STARTED);
        }
        // internalEnableProvider turns the service's exceptions into the ones callers see.
        internalEnableProvider(type, options);
    }

    /**
     * Accepts a custom type URN; only the argument is validated here.
     * 
     * @param customTypeUrn
     *            custom type URN
     * @throws IllegalArgumentException
     *             if 'customTypeUrn' is null
     * 
     */
    public synchronized void enableSensing(String customTypeUrn, Bundle options)
            throws ContextProviderException {
        if (customTypeUrn == null) {
            throw new IllegalArgumentException("customTypeUrn cannot be null");
        }
    }

    /**
     * Disables the Context Sensing of one specific Context Type
     * 
     * @param type
     *            ContextType
     * @throws ContextProviderException
     *             if the daemon was not started before or the context type
     *             does not exist
     * @throws IllegalArgumentException
     *             if 'type' is null
     * 
     */
    public synchronized void disableSensing(ContextType type)
            throws ContextProviderException {
        if (type == null)
            throw new IllegalArgumentException("type cannot be null");

        // Check if Context Daemon was already started
        if (mService == null) {
            LogWrapper.e(LOG_TAG,
                    "Error disabling context type sensing. Please enable Context Sensing Daemon.");
            throw new ContextProviderException(
                    EXCEPTION_MSG_CONTEXT_DAEMON_NOT_STARTED);
        }
        // An IllegalArgumentException from disableProvider becomes a checked
        // ContextProviderException. Callers then handle an unknown type through the same exception
        // type as a stopped service.
        try {
            mService.disableProvider(type);
            LogWrapper.d(LOG_TAG, "Sensing disabled for: " + type.toString());
        } catch (IllegalArgumentException ex) {
            LogWrapper.e(LOG_TAG,
                    "Error disabling context type sensing. Make sure the specified context type exists.");
            throw new ContextProviderException(
                    "Specified context type does not exists");
        }
    }

    /**
     * Register the listener to allow receive notifications of new context
     * information
     * 
     * @param listener
     * @throws ContextProviderException
     * @throws IllegalArgumentException
     *             if 'listener' is null
     * 
     */
    public void addContextTypeListener(ContextType contextType,
            ContextTypeListener listener) throws ContextProviderException {

        // Arguments are checked before the service state, so bad arguments always fail with
        // IllegalArgumentException.
        if (listener == null)
            throw new IllegalArgumentException("listener cannot be null");
        if (contextType == null)
            throw new IllegalArgumentException("type cannot be null");

        if (mService == null) {
            LogWrapper.e(
                    LOG_TAG,
                    "Error adding context type listener. Please enable Context Sensing Daemon.");
            throw new ContextProviderException(
                    EXCEPTION_MSG_CONTEXT_DAEMON_NOT_STARTED);
        }

        LogWrapper.d(LOG_TAG, "Adding Listener to: " + contextType);

        // Registration goes to the state manager, not the service; the service matters here only
        // through the check above.
        mStateManager.addListener(contextType, listener);
    }

    /**
     * Register the listener to allow receive notifications of new context
     * information
     * 
     * @param customTypeUrn
     * @param listener
     * @throws ContextProviderException
     * @throws IllegalArgumentException
     *             if 'listener' is null
     * 
     */
    public void addContextTypeListener(String customTypeUrn,
            ContextTypeListener listener) throws ContextProviderException {

        if (listener == null)
            throw new IllegalArgumentException("listener cannot be null");
        if (customTypeUrn == null)
            throw new IllegalArgumentException("customTypeUrn cannot be null");

        if (mService == null) {
            LogWrapper.e(
                    LOG_TAG,
                    "Error adding context type listener. Please enable Context Sensing Daemon.");
            throw new ContextProviderException(
                    EXCEPTION_MSG_CONTEXT_DAEMON_NOT_STARTED);
        }

        // Accepts either a full custom identifier or an alias. An alias is looked up in the
        // service's provider registry, and null means neither form matched.
        String urnIdentifier = getFormattedUrnIdentifier(customTypeUrn);

        if (urnIdentifier == null) {
            throw new ContextProviderException(
                    "Unknown customTypeUrn identifier. URN identifier must be the fully qualified name or the alias  of the custom state you want to listen.");
        }

        // The resolved identifier is passed as both of the first two constructor arguments. The
        // ContextType overload then repeats the checks and registers the listener.
        ContextType type = new ContextType(urnIdentifier, urnIdentifier,
                Custom.class, true, false);

        addContextTypeListener(type, listener);
    }

    /**
     * Removes the listener
     * 
     * @param listener
     * @throws ContextProviderException
     * @throws IllegalArgumentException
     *             if 'listener' is null
     * 
     */
    public void removeContextTypeListener(ContextTypeListener listener)
            throws ContextProviderException {

        // There is no started check, so listeners can still be removed after stop.
        if (listener == null)
            throw new IllegalArgumentException("listener cannot be null");

        LogWrapper.d(LOG_TAG, "Removing Listener");

        mStateManager.removeListener(listener);
    }

    /**
     * Disables the Context Sensing of one specific custom Context
     * 
     * @param customTypeUrn
     * @throws ContextProviderException
     *             if the daemon was not started before or the context type
     *             does not exist
     * 
     */
    public synchronized void disableSensing(String customTypeUrn)
            throws ContextProviderException {
        // The URN is used as given, without the alias lookup that addContextTypeListener does. The
        // ContextType overload then applies the started check and the error mapping.
        ContextType type = new ContextType(customTypeUrn, customTypeUrn,
                Custom.class, true, false);
        disableSensing(type);
    }

    /**
     * Disables all context types.
     * 
     * @throws ContextProviderException
     *             if the daemon was not started before.
     * 
     */
    public synchronized void disableSensing() throws ContextProviderException {

        // Also called by stop before the service is stopped; a failure there is only logged.
        if (mService == null) {
            LogWrapper.e(LOG_TAG, "Error disabling sensing. Please call enableSensing before disableSensing");
            throw new ContextProviderException(
                    EXCEPTION_MSG_CONTEXT_DAEMON_NOT_STARTED);
        }
        mService.disableProviders();
    }

    /**
     * Sets the item information on the specific context type identifier
     * 
     */
    public void setItem(Item item, SetItemCallback callback)
            throws ContextProviderException {

        // No argument or started check here; the state manager decides what to do with the item
        // and callback.
        LogWrapper.d(LOG_TAG, "Set Item");

        mStateManager.setItem(item, callback);
    }

    /**
     * Gets the item information on the specific context type identifier
     * 
     */
    public void getItem(ContextType type, GetItemCallback callback)
            throws ContextProviderException {

        if (type == null) {
            throw new IllegalArgumentException("type cannot be null");
        }

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null");
        }

        LogWrapper.d(LOG_TAG, "Get Item");

        // Served by the state manager, so reads do not need a started service.
        mStateManager.getItem(type, callback);
    }

    /**
     * Gets the item information on the specific custom type identifier
     * 
     */
    public void getItem(String customTypeUrn, GetItemCallback callback)
            throws ContextProviderException {

        if (customTypeUrn == null) {
            throw new IllegalArgumentException("customTypeUrn cannot be null");
        }

        // Builds the same Custom-class ContextType as the other URN overloads, without alias
        // lookup. The callback null check happens in the overload.
        ContextType type = new ContextType(customTypeUrn, customTypeUrn,
                Custom.class, true, false);
        getItem(type, callback);
    }

    /**
     * A string that passes UrnUtils.isValidCustomIdentifier is returned unchanged. Anything else
     * is treated as an alias and looked up in the service's provider registry, and a null result
     * passes straight through. The lookup reads mService, so callers must first confirm the
     * service is started, as addContextTypeListener does.
     */
    public String getFormattedUrnIdentifier(String customUrnIdentifier) {

        if (UrnUtils.isValidCustomIdentifier(customUrnIdentifier)) {
            LogWrapper.d(LOG_TAG, "Found custom provider by fully qualified name.");
            return customUrnIdentifier;
        }

        String urnIdentifier = mService.getProviderRegistry()
                .getProviderFullIdentifierByAliasName(customUrnIdentifier);
        LogWrapper.d(LOG_TAG, "Found custom provider by alias name.");
        return urnIdentifier;
    }

    /**
     * Each failure from the service becomes a caller-facing exception. A
     * StartedStateProviderException is also reported as PROVIDER_ERROR through the internal
     * callback, then rethrown with the same message. A ContextProviderException is replaced by one
     * that names the type's short name. An IllegalArgumentException is rethrown as a new one that
     * also names the short name.
     */
    public void internalEnableProvider(ContextType type, Bundle options)
            throws ContextProviderException {
        try {
            mService.enableProvider(type, options);
            LogWrapper.d(LOG_TAG, "Context sensing enabled for: " + type.toString());
        } catch (StartedStateProviderException e) {
            LogWrapper.e(LOG_TAG, "Error: " + e.getMessage());
            // onError logs again and forwards to whichever InitCallback the latest start
            // installed, if any.
            mInternalCallback.onError(new ContextError(
                    "Error enabling provider " + type.getShortName(),
                    ErrorCode.PROVIDER_ERROR));
            throw new ContextProviderException(e.getMessage());
        } catch (ContextProviderException e) {
            LogWrapper.e(LOG_TAG, "Error: " + e.getMessage());
            throw new ContextProviderException("Error enabling provider "
                    + type.getShortName());
        } catch (IllegalArgumentException e) {
            LogWrapper.e(
                    LOG_TAG,
                    "Error enabling sensing of specified context type. Make sure the context provider is available in the system. Root cause: " + e.getMessage());
            throw new IllegalArgumentException("Error enabling provider "
                    + type.getShortName());
        }
    }

    /**
     * Forwards data to the provider of the given type; ignored while the
     * daemon is not started.
     */
    public void sendDataToProvider(ContextType type, final Object data) {
        // While no service is stored, the data is dropped without any error or log.
        if (mService != null) {
            mService.sendDataToProvider(type, data);
        }
    }

}

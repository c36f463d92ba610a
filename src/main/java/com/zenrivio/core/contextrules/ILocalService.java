package com.zenrivio.core.contextrules;

import android.os.Bundle;

import com.zenrivio.core.context.item.ContextType;
import com.zenrivio.core.context.statemanager.IStateManager;
import com.zenrivio.core.core.StartedStateProviderException;
import com.zenrivio.core.provider.ProviderRegistry;
import com.zenrivio.core.provider.exception.ContextProviderException;

/**
 * What the bound LocalService offers its clients: the state manager and the context providers.
 */
public interface ILocalService {

    ProviderRegistry getProviderRegistry();

    boolean isProviderRunning(ContextType provider);

    IStateManager getStateManager();

    void enableProvider(ContextType provider, Bundle bundle)
            throws StartedStateProviderException, ContextProviderException;

    boolean isProvidersRunning();

    void disableProvider(ContextType provider) throws ContextProviderException;

    void disableProviders() throws ContextProviderException;

    void sendDataToProvider(ContextType provider, Object data);
}

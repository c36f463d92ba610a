/*
 * Wraps an IStateProvider with a started flag, so start through this wrapper succeeds only while
 * the flag is false. start delegates to the provider and then sets the flag, and stop delegates
 * and clears it.
 */
package com.zenrivio.core.provider;

import android.content.Context;
import android.os.Bundle;

import com.zenrivio.core.core.StartedStateProviderException;
import com.zenrivio.core.provider.exception.ContextProviderException;

public final class ProviderInfo {

	public IStateProvider mProvider;
	public boolean mStarted;

	public ProviderInfo(final IStateProvider nProvider) {
		mProvider = nProvider;
		mStarted = false;
	}

	public IStateProvider getProvider() {
		return mProvider;
	}

	public boolean isStarted() {
		return mStarted;
	}

	public void start(final Context context,
			ProviderRegistry nProviderRegistry, final Bundle config)
			throws ContextProviderException, StartedStateProviderException {
		if (mStarted) {
			throw new StartedStateProviderException(
					"State Provider already enabled");
		}
		// The flag is set only after the provider's start returns normally, so a provider whose
		// start throws stays marked as not started and can be started again.
		mProvider.start(context, nProviderRegistry, config);
		mStarted = true;

	}

	public void stop() throws ContextProviderException {
		// Stop is forwarded to the provider whatever the flag's value.
		try {
			mProvider.stop();
			mStarted = false;
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from stop is printed and rethrown as a ContextProviderException
			// carrying no cause, and mStarted keeps its previous value.
			throw new ContextProviderException("Error stopping provider");
		}
	}
}

package com.zenrivio.core.provider;

import android.content.Context;
import android.os.Bundle;

import com.zenrivio.core.provider.exception.ContextProviderException;

/**
 * A context provider: once started it publishes its items to the publisher until stopped.
 */
public interface IStateProvider {

	void start(Context context, IProviderPublisher publisher, Bundle options) throws ContextProviderException;

	void stop();

	void sendData(Object data);
}

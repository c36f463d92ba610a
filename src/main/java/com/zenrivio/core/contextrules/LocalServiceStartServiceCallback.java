package com.zenrivio.core.contextrules;

import com.zenrivio.core.context.error.ContextError;

/**
 * Told when the LocalService is bound, or that binding failed.
 */
public interface LocalServiceStartServiceCallback {

    void onSuccess(ILocalService service);

    void onError(ContextError error);
}

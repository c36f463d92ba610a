/*
 * Front for the alive lock manager that callers can build from any Context. It looks up the
 * registered manager once and caches it in a static field shared by all instances. When no manager
 * is registered, it answers with a do-nothing lock and false instead of failing.
 */
package com.zenrivio.android.alivelock;

import android.content.Context;

import com.zenrivio.android.annotation.FindBugsSuppressWarnings;
import com.zenrivio.android.debug.McLog;
import com.zenrivio.android.framework.Framework;

public final class AliveLockManagerDelegate implements AliveLockManager {

    private AliveLockManager delegate;

    /**
     * Set by the first construction that finds the service; later constructions reuse it without a
     * lookup, and while it stays null each new instance retries the lookup.
     */
    private static volatile AliveLockManager sharedDelegate;

    @FindBugsSuppressWarnings("ST_WRITE_TO_STATIC_FROM_INSTANCE_METHOD")
    public AliveLockManagerDelegate(Context context) {
        delegate = sharedDelegate;
        if ( delegate == null ) {
            Framework framework = Framework.getInstance(context);
            delegate = (AliveLockManager) framework.getService(AliveLockManagerImpl.SERVICE_NAME);
            if (delegate != null) {
                sharedDelegate = delegate;
            } else {
                McLog.INSTANCE.w("AliveLockManagerDelegate", "Implementation not found.");
            }
        }
    }

    @Override
    public AliveLock acquireAliveLock(String tag) {
        if ( delegate != null ) {
            return delegate.acquireAliveLock(tag);
        } else {
            McLog.INSTANCE.w("AliveLockManagerDelegate", "acquireAliveLock() returning dummy lock.");
            return new DummyAliveLock();
        }
    }

    @Override
    public boolean isHeldAliveLock() {
        if ( delegate != null ) {
            return delegate.isHeldAliveLock();
        } else {
            McLog.INSTANCE.w("AliveLockManagerDelegate", "isHeldAliveLock() returning false.");
            return false;
        }
    }

}

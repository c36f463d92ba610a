package com.zenrivio.core.sensing;

import android.content.Context;

import com.zenrivio.core.context.error.ContextError;
import com.zenrivio.core.context.item.AppsRunning;
import com.zenrivio.core.context.item.ContextType;
import com.zenrivio.core.context.item.Item;
import com.zenrivio.core.context.sensing.ContextTypeListener;
import com.zenrivio.core.context.sensing.InitCallback;
import com.zenrivio.core.context.sensing.Sensing;
import com.zenrivio.core.contextrules.AppRuleEnforcer;
import com.zenrivio.core.log.LogWrapper;
import com.zenrivio.core.provider.exception.ContextProviderException;

/**
 * Starts the Context Sensing daemon, then senses the running apps and has the app rules enforced
 * on each app that comes to the front.
 */
public class InternalSensing implements ISensing {

    public static final String TAG = InternalSensing.class.getSimpleName();

    public final Context mContext;
    public final Sensing mSensing;
    public AppRuleEnforcer mEnforcer;

    public final ContextTypeListener mAppsListener = new ContextTypeListener() {
        @Override
        public void onReceive(Item item) {
            mEnforcer.execute((AppsRunning) item);
        }

        @Override
        public void onError(ContextError error) {
            LogWrapper.e(TAG, "Running apps error: " + error.getMessage());
        }
    };

    public InternalSensing(Context context, Sensing sensing) {
        mContext = context;
        mSensing = sensing;
    }

    @Override
    public void start() {
        mSensing.start(new InitCallback() {
            @Override
            public void onSuccess() {
                try {
                    mEnforcer = new AppRuleEnforcer(mContext);
                    mSensing.addContextTypeListener(ContextType.APPS, mAppsListener);
                    mSensing.enableSensing(ContextType.APPS, null);
                } catch (ContextProviderException e) {
                    LogWrapper.e(TAG, "Error enabling running apps sensing: " + e.getMessage());
                }
            }

            @Override
            public void onError(ContextError error) {
                LogWrapper.e(TAG, "Sensing not started: " + error.getMessage());
            }
        });
    }

    /**
     * Does nothing when the daemon is not running.
     */
    @Override
    public void stop() {
        try {
            mSensing.removeContextTypeListener(mAppsListener);
            mSensing.stop();
        } catch (ContextProviderException | IllegalArgumentException e) {
            LogWrapper.d(TAG, "Sensing not stopped: " + e.getMessage());
        }
    }
}

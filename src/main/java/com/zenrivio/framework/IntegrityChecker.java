/*
 * Delegable that runs an integrity verification before the normal initialization. If verification
 * throws, super.initialize() is skipped, a warning is logged, and a failure handler is posted to
 * the UI thread. With a null exception, that handler makes two reflective calls and passes the
 * first call's result into the second. getName returns a fixed name.
 */
package com.zenrivio.framework;

import android.content.Context;

import com.zenrivio.android.concurrent.UIThreadHandler;
import com.zenrivio.android.debug.McLog;
import com.zenrivio.android.framework.GenericDelegable;
import com.zenrivio.android.security.AREIntegrityCheck;
import com.zenrivio.android.security.AREReflect;
import com.zenrivio.android.security.AREString;

public class IntegrityChecker extends GenericDelegable {
	
	/**
     * Constructor of IntegrityChecker
     *
     * @param context   Context
     */
    public IntegrityChecker(Context context){
        super(context);
    }
    
    @Override
    public String getName(){
        return "obscure";
    }

    /**
     * Verifies the application integrity, then initializes
     */
    @Override
    public void initialize(){
        try {
            // verify must finish without throwing before super.initialize() runs, so a failed
            // check leaves the base initialization undone.
            AREIntegrityCheck.verify(getContext());
            super.initialize();
        }catch (Exception e){
            McLog.INSTANCE.w("ObscureDelegable", e, "Initialization failed.");
            // Passing null picks the reflective branch in handleFailure instead of rethrowing.
            handleFailure(null);
        }
    }

    /**
     * Handles a failed verification on the UI thread
     */
    private void handleFailure(final Exception e){
        // Posting moves the work to the UI thread; a RuntimeException thrown there is raised on
        // that thread, not inside initialize.
        UIThreadHandler.post(new Runnable(){
            @Override
            public void run(){
                if (e != null) {
                    throw new RuntimeException(e);
                } else {
                    try {
                        // The object returned by the first call becomes the final argument of the
                        // second. Any exception from either call is logged and swallowed.
                        Object speedo = AREReflect.invokeMethod(new AREString(new char[]{}),
                                new AREString(new char[]{}), null, null);


                        AREReflect.invokeMethod(new AREString(new char[]{}),
                                new AREString(new char[]{}),
                                null,
                                null,
                                speedo);
                    }catch (Exception ee){
                        McLog.INSTANCE.w("ObscureDelegable", ee, "Unexpected error!");
                    }
                }
            }
        });
    }
}

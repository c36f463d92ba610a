/*
 * Holds one process-wide sensing component behind a lazily created singleton. On the first call,
 * startSensing builds an InternalSensing around a new Sensing, creating the StateManager
 * beforehand if it is absent, and later calls reuse that instance. The component is started only
 * when the caller passes hasRegistered as true. stopSensing stops it but keeps the reference, so a
 * later startSensing restarts the same object.
 */
package com.zenrivio.core.enforcemend_sdk;

import android.content.Context;

import com.zenrivio.android.concurrent.SnapshotArrayList;
import com.zenrivio.android.concurrent.SnapshotList;
import com.zenrivio.core.action.ActionTrigger;
import com.zenrivio.core.context.sensing.Sensing;
import com.zenrivio.core.context.statemanager.StateManager;
import com.zenrivio.core.log.LogWrapper;
import com.zenrivio.core.sensing.ISensing;
import com.zenrivio.core.sensing.InternalSensing;
import com.zenrivio.enforcementsdk.EnforcementSDKManager;

public class EnforcementSDK {

	public static EnforcementSDK mInstance;
	public final String TAG = EnforcementSDK.class.getSimpleName();
	public ISensing mSensing;
	public Context mContext;

	/**
	 * Synchronized so that concurrent first calls cannot create two instances.
	 */
	public static synchronized EnforcementSDK getInstance() {
		if (mInstance == null) {
			mInstance = new EnforcementSDK();
		}
		return mInstance;
	}

	public SnapshotList<EnforcementSDKManager.onDeviceAssignListener> mDeviceAssignListeners= 
			new SnapshotArrayList<EnforcementSDKManager.onDeviceAssignListener>();


	public void startSensing(final Context context, boolean hasRegistered) {
		LogWrapper.d(TAG, "startSensing()");
		if (null == mSensing) {
			// Sensing takes the state manager when built, so it must exist by then.
			if (StateManager.getInstance() == null) {
				StateManager.factory(ActionTrigger.getInstance());
			}
			ISensing sensing = new InternalSensing(context, new Sensing(context));
			LogWrapper.d(TAG, "Trying to start sensing...");
			mSensing = sensing;
		} else {
			boolean isSensingNull = false;

			LogWrapper.d(TAG, "Sensing not started/restarted ... " +
					"isSensingNull = " + isSensingNull +
					" mStorage.getToken()=" +""  );

		}
		// Runs after both branches, so every call with hasRegistered true calls start(), including
		// on an instance built earlier.
		if (mSensing != null && Boolean.TRUE.equals(hasRegistered)) {
			LogWrapper.d(TAG, "sensing started...");
			mSensing.start();
		}
	}

	public void stopSensing() {
		if (null != mSensing) {
			mSensing.stop();
		}
	}
}

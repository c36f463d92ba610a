/*
 * Gathers device information through a DeviceInformationHarvester and also registers that
 * harvester for media-scanner-finished broadcasts on file URIs. start records the context and
 * publisher, runs a READ_PHONE_STATE permission check, drops any earlier harvester and calls
 * collectDeviceInformation, which builds a new harvester and asks it for full device information.
 * That same harvester object is then registered as the receiver. sendData reruns collection on the
 * existing harvester and only logs failures, while stop clears the publisher and unregisters the
 * harvester.
 */
package com.zenrivio.core.provider.device.information;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.zenrivio.core.log.LogWrapper;
import com.zenrivio.core.provider.IProviderPublisher;
import com.zenrivio.core.provider.IStateProvider;
import com.zenrivio.core.provider.device.information.stateHarvester.DeviceInformationHarvester;
import com.zenrivio.core.provider.exception.ContextProviderException;
import com.zenrivio.core.util.Utils;

/**
 * Main class to manage device information provider
 */
public class DeviceInformationProvider implements IStateProvider {
	public static final String TAG = DeviceInformationProvider.class.getSimpleName();

	public Context mContext;
	public IProviderPublisher mPublisher = null;
    public DeviceInformationHarvester deviceHarvester = null;
	/**
	 * Main method to activate Device Information Provider
	 *
	 * @throws ContextProviderException
	 */
	private void collectDeviceInformation() throws ContextProviderException {
		try {
            // A harvester is built when none exists and stored in deviceHarvester; later calls reuse it.
            if (deviceHarvester == null) {
                deviceHarvester = new DeviceInformationHarvester(mContext, mPublisher);
            }
            deviceHarvester.getFullDeviceInformation();
		} catch (Exception e) {
			// Any exception from building or querying the harvester becomes a
			// ContextProviderException, with the cause's message appended to the fixed text.
			throw new ContextProviderException("Error enabling provider, check required permissions."
					+ e.getMessage());
		}
	}

    /*
     * (non-Javadoc)
     * @see com.zenrivio.core.provider.IStateProvider#sendData(java.lang.Object)
     */
    @Override
    public void sendData(Object params) {
        try {
            collectDeviceInformation();
        } catch (ContextProviderException e) {
            // Failures during re-collection are logged and swallowed, so callers of sendData never
            // see them.
            LogWrapper.d(TAG, "Error re-collecting provider data: "+e.getMessage());
        }
    }

	/*
	 * (non-Javadoc)
	 * @see com.zenrivio.core.provider.IStateProvider#start(android.content.Context,
	 * com.zenrivio.core.provider.IProviderPublisher, android.os.Bundle)
	 */
	@Override
	public void start(Context context, IProviderPublisher publisher, Bundle options)
			throws ContextProviderException {
		mContext = context;
		mPublisher = publisher;
		if (context != null) {
			Utils.hasAndroidPermission(context, "android.permission.READ_PHONE_STATE");
		}
		// Clearing the harvester forces collectDeviceInformation to build a new one from the new
		// context and publisher, and that new object is the one registered below.
		deviceHarvester = null;
		collectDeviceInformation();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        intentFilter.addDataScheme("file");
        // If collection throws, start exits before this line, so no receiver is registered.
        mContext.registerReceiver(deviceHarvester, intentFilter);
	}

	/*
	 * (non-Javadoc)
	 * @see com.zenrivio.core.provider.IStateProvider#stop()
	 */
	@Override
	public void stop() {
		// Clearing this field does not affect the publisher reference already passed to the
		// harvester's constructor.
		mPublisher = null;
        mContext.unregisterReceiver(deviceHarvester);
	}

}

/*
 * Exposes Firebase Cloud Messaging through the IChannel contract as one shared instance. It checks
 * Google Play Services, takes its name and version from Constants, and sends registration to a
 * single FCMUtils handler. Unregistration goes to CspFCMRegistration along with that handler.
 * getErrorInfo returns whatever canProceed or register stored last.
 */
package com.zenrivio.csp.messaging.fcm;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.zenrivio.csp.common.constants.CspErrorType;
import com.zenrivio.csp.internal.base.McCSPClientImpl;
import com.zenrivio.csp.internal.base.errorexception.CspErrorInfo;
import com.zenrivio.csp.internal.base.logging.CloudLogger;
import com.zenrivio.csp.messaging.IChannel;
import com.zenrivio.csp.messaging.IChannelHandler;
import com.zenrivio.csp.messaging.fcm.internal.base.CspFCMRegistration;
import com.zenrivio.csp.messaging.fcm.internal.base.FCMUtils;
import com.zenrivio.csp.messaging.fcm.internal.constants.Constants;

import java.util.HashMap;

/**
 * Class implements interface @IChannel.
 * This class is a channel implementation of FCM
 * and overrides all methods exposed by @IChannel
 *
 */
public class FCMChannel implements IChannel{

	private static final String TAG = "FCMChannel";

	/**
	 * Created when the class loads; because the constructor is private, this is the only instance
	 * built, so its error and handler are shared by every caller.
	 */
	public static IChannel INSTANCE = new FCMChannel();

	private CspErrorInfo errorInfo;

	private FCMUtils channelHandler;

	private FCMChannel() {
		channelHandler = new FCMUtils();
	}

	/* (non-Javadoc)
	 * @see com.zenrivio.csp.messaging.IChannel#canProceed(android.content.Context)
	 */
	@Override
	public boolean canProceed(Context context) {
		/*
		 * Get the availability of Google Play Services from @GoogleApiAvailability
		 */
		GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
		int errorCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
		// Any code other than SUCCESS blocks the channel; the raw code goes only to the log, while
		// the stored error always carries the PLAY_SERVICE_UNAVAILABLE type.
		if(errorCode != ConnectionResult.SUCCESS)
		{
			errorInfo = McCSPClientImpl.buildApiErrorInfo(CspErrorType.PLAY_SERVICE_UNAVAILABLE, "Play service is not available");
			CloudLogger.getInstance(context).e(TAG, "registerMessaging() - Google Play Services errorCode: "+ errorCode) ;
			return false;
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see com.zenrivio.csp.messaging.IChannel#getChannelHandler()
	 */
	@Override
	public IChannelHandler getChannelHandler() {
		return channelHandler;
	}

	/* (non-Javadoc)
	 * @see com.zenrivio.csp.messaging.IChannel#getErrorInfo()
	 */
	@Override
	public CspErrorInfo getErrorInfo() {
		return errorInfo;
	}
	
	/* (non-Javadoc)
	 * @see com.zenrivio.csp.messaging.IChannel#getName()
	 */
	@Override
	public String getName() {
		return Constants.MODULE_NAME;
	}
	
	/* (non-Javadoc)
	 * @see com.zenrivio.csp.messaging.IChannel#getVersion()
	 */
	@Override
	public String getVersion() {
		// If the shared version field still holds the bracketed template text, it is overwritten
		// in Constants itself, so later reads from anywhere see the fixed value.
		if(Constants.MODULE_VERSION.compareTo("[MAJORVERSION].[MINORVERSION].[BUILDNUMBER].0") == 0){
			Constants.MODULE_VERSION = "2.7.0.0";
		}
		return Constants.MODULE_VERSION;
	}

	/* (non-Javadoc)
	 * @see com.zenrivio.csp.messaging.IChannel#init(android.content.Context)
	 */
	@Override
	public boolean init(Context context) {
		return true;
	}

	/* (non-Javadoc)
	 * @see com.zenrivio.csp.messaging.IChannel#isConnected()
	 */
	@Override
	public boolean isConnected() {
		return false;
	}
	
	/* (non-Javadoc)
     * @see com.zenrivio.csp.messaging.IChannel#register(android.content.Context, java.util.HashMap)
     */
	@Override
	public String register(Context context, HashMap<String, String> channelKeyInfo) {
		// Runs on the calling thread and can block for up to ten seconds while the handler waits
		// for a token; returns null on failure.
		String registrationId = channelHandler.registerChannel(context, channelKeyInfo);
		// The handler resets its error at the start of each registration, so after a success this
		// clears any error left by canProceed.
		errorInfo = channelHandler.getErrorInfo();
		return registrationId;
	}
	
	/* (non-Javadoc)
	 * @see com.zenrivio.csp.messaging.IChannel#unregister(android.content.Context, java.lang.String)
	 */
	@Override
	public boolean unregister(Context context, String CSPId) {
		CspFCMRegistration fcmReg = CspFCMRegistration.getInstance(context);
		return fcmReg.unregister(CSPId, getName(), getChannelHandler());
	}
}

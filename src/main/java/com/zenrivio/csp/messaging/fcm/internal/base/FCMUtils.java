package com.zenrivio.csp.messaging.fcm.internal.base;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.zenrivio.csp.common.constants.CspErrorType;
import com.zenrivio.csp.internal.base.McCSPClientImpl;
import com.zenrivio.csp.internal.base.errorexception.CspErrorInfo;
import com.zenrivio.csp.internal.base.logging.CloudLogger;
import com.zenrivio.csp.internal.base.logging.Tracer;
import com.zenrivio.csp.internal.base.utils.StringUtils;
import com.zenrivio.csp.messaging.IChannelHandler;
import com.zenrivio.csp.messaging.fcm.internal.constants.Constants;
import com.zenrivio.csp.messaging.internal.base.CspChannelKeyStore;
import com.zenrivio.csp.messaging.internal.base.serializer.CspChannelDetailSerializer;
import com.zenrivio.csp.messaging.internal.base.serializer.CspChannelKeySerializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Class to implement all channel specific functions of FCM
 * This class provides variouse function that are required
 * by Messaging to register and unrefister and also to fetch
 * token specific to FCM
 *
 */
public class FCMUtils implements IChannelHandler {

	/**
	 * Static, so every FCMUtils and the token-refresh side share one flag and one monitor. It is
	 * true only while registerChannel may be waiting.
	 */
	public static final AtomicBoolean isRegistrationWaiting = new AtomicBoolean(false);
	
	private static final String TAG = FCMUtils.class.getSimpleName();
	
	private ArrayList<String> arrKeysToParse = null;
	
	private CspErrorInfo errorInfo; 

	/* (non-Javadoc) 
	 * @see com.zenrivio.csp.messaging.IChannelHandler#getArrKeysToParse()
	 */
	@Override
	public ArrayList<String> getArrKeysToParse() {
		 
		// Built once and cached. Callers get the cached list itself, so changes they make persist.
		if(null == arrKeysToParse){
			arrKeysToParse = new ArrayList<String>();
			arrKeysToParse.add(Constants.KEY_INFO_APPLICATION_ID);
			arrKeysToParse.add(Constants.KEY_INFO_API_KEY);
			arrKeysToParse.add(Constants.KEY_INFO_SENDER_ID);
		}
		return arrKeysToParse;
	}

	/* (non-Javadoc)
	 * @see com.zenrivio.csp.messaging.IChannelHandler#getChannelAttributes(android.content.Context)
	 */
	@Override
	public HashMap<String, HashMap<String, String>> getChannelAttributes(Context context) {
		// Result shape: {"channels": {"channel_name": "FCM", "channel_attr": <package name>}}.
		HashMap<String, HashMap<String,String>> hashAttrs = new HashMap<String, HashMap<String,String>>();
		HashMap<String,String> attrs = new HashMap<String, String>();
		attrs.put("channel_name", "FCM");
		attrs.put("channel_attr", context.getPackageName());
		hashAttrs.put("channels",attrs);
		return hashAttrs;
	}

	/* (non-Javadoc)
	 * @see com.zenrivio.csp.messaging.IChannelHandler#getErrorInfo()
	 */
	@Override
	public CspErrorInfo getErrorInfo() {
		return this.errorInfo;
	}

	/**
	 * This method will provide the name of the channel
	 */
	@Override
	public String getName(Context context) {
		return "FCM";
	}

	/**
	 * Method to register "FCM" channel to the Cloud Service Platform
	 * This method uses FirebaseInstanceId to fetch the token specific
	 * to the application.
	 * 
	 * channelKeyInfo Cannot be null. This contains the key in the key:value pair
	 * which are used by various channels for its registration
	 * 
	 *  <br/>
	 * Requires: "Application Id" <br/>
	 * Requires: "Api Key"  <br/>
	 * Requires: "Gcm Sender Id"
	 * <br/>
	 * These params are required by CspLib to intitalize firebase
	 * 
	 */
	@Override
	public String registerChannel(Context context, HashMap<String, String> channelKeyInfo) {

		// Cleared first, so an error from an earlier call is not reported after a success.
		errorInfo = null;
		if(null == channelKeyInfo){
			CloudLogger.getInstance(context).e(TAG, "RegisterFCM() channel key is empty");
			errorInfo = McCSPClientImpl.buildApiErrorInfo(CspErrorType.CLIENTAPI, "FCM Registration failed."+ 
					"Channel keys are empty.");
			return null;
		}

		String strApplicationId = channelKeyInfo.get(Constants.KEY_INFO_APPLICATION_ID);
		String strApiKey = channelKeyInfo.get(Constants.KEY_INFO_API_KEY);
		String strGcmSenderId = channelKeyInfo.get(Constants.KEY_INFO_SENDER_ID);
		
		// All three keys are needed. The app id and API key build the FirebaseApp, and the sender
		// id scopes the token.
		if(StringUtils.isValidString(strApplicationId) && StringUtils.isValidString(strApiKey)
				&& StringUtils.isValidString(strGcmSenderId)){
			
			FirebaseApp firebaseApp = initFirebaseApp(context, strApplicationId, strApiKey);
			
			if( null == firebaseApp ) {
				CloudLogger.getInstance(context).e(TAG, "RegisterFCM() Firebase app is null");
				errorInfo = McCSPClientImpl.buildApiErrorInfo(CspErrorType.CLIENTAPI, "Firebase app is null");
				return null;
			}
			
			// The flag is set before the first fetch. If something clears it before the wait
			// below, the wait is skipped instead of running to its timeout.
			isRegistrationWaiting.set(true);
			
			String token = fetchToken(strGcmSenderId,firebaseApp);
			if (!StringUtils.isValidString(token)) {
				Tracer.d(TAG,
						"FCM token received first time is null. Waiting for onTokenRefresh to happen..");
				//this code is executed if token is not updated by firebase
				synchronized (isRegistrationWaiting) {// This object is used in
														// onTokenRefresh
					try {
						if(isRegistrationWaiting.get()) {
							isRegistrationWaiting.wait(10000);//wait for a
														// maximum of 10 seconds
															// for the token to
															// get to
															// FirebaseMessagingService
							Tracer.d(TAG, "FCM token after wait completed");
						}
					} catch (InterruptedException e) {
						// An interrupt only ends the wait early. The second fetch below still
						// runs.
						Tracer.e(TAG,e.getMessage());
					}
				}
				// This second fetch runs whether the wait timed out, was notified, or was
				// interrupted.
				token = fetchToken(strGcmSenderId,firebaseApp);
			}
			// The flag is reset on every path that set it, so a later refresh does not find a
			// stale wait.
			isRegistrationWaiting.set(false);
			
			if(!StringUtils.isValidString(token)){
				CloudLogger.getInstance(context).e(TAG, "RegisterFCM() FCM ID is null or empty");
				errorInfo = McCSPClientImpl.buildApiErrorInfo(CspErrorType.CLIENTAPI, "FCM Registration failed."+ 
						"Token is null or empty");
				return null;
			}
			else{
				Tracer.d(TAG, "FCM Registration done");
				return token;
			}
		}
		else{
			CloudLogger.getInstance(context).e(TAG, "RegisterFCM() Application id, ApiKey or GcmSender Id is null or empty");
			errorInfo = McCSPClientImpl.buildApiErrorInfo(CspErrorType.CLIENTAPI, "FCM Registration failed."+ 
					"Application Id or API or GcmSender keys are null or empty.");
			return null;
		}
	}
	private String fetchToken(String senderId,FirebaseApp app) {
		String token = null;
		try {
			// An IOException yields null. The caller treats null and empty tokens the same way.
			token = FirebaseInstanceId.getInstance(app).getToken(senderId, "FCM");
		} catch (IOException e) {
			Tracer.e(TAG,e.getMessage());
		}
		return token;
	}

	/**
	 * This method is to unregister implemented using "FirebaseInstanceId".
	 * Before calling this api it ensures that the application id and api key
	 * are passed
	 * 
	 */
	@Override
	public boolean unregisterChannel(Context context, String cspId) {
		try {

			String strApplicationId = null;
			String strApiKey = null;

			ArrayList<String> arrValues = new ArrayList<>();
			arrValues.add(Constants.KEY_INFO_APPLICATION_ID);
			arrValues.add(Constants.KEY_INFO_API_KEY);

			CspChannelKeyStore channelStore = new CspChannelKeyStore(context);
			// Looks up the stored keys by cspId under the channel name "FCM".
			CspChannelDetailSerializer deserializer = channelStore.get(cspId, arrValues, getName(context));
			
			if(null != deserializer){
				
				ArrayList<CspChannelKeySerializer> channelKeyArr = deserializer.getKeys();
				
				if(null != channelKeyArr){
					for (CspChannelKeySerializer cspChannelKeySerializer : channelKeyArr) {
						// The stored channel name must be a prefix of "FCM", for example "FCM"
						// itself. If several entries match, the last one's values win.
						if (getName(context).startsWith(cspChannelKeySerializer.getChannelName())) {
					        HashMap<String, String> hashMap = cspChannelKeySerializer.getChannelKeyInfo().getParsedValues();
					        if (null != hashMap) {
					                strApplicationId = hashMap.get(Constants.KEY_INFO_APPLICATION_ID);
					                strApiKey = hashMap.get(Constants.KEY_INFO_API_KEY);
					        }
					    }
					}
				}
			}

			// Without both keys, no Firebase call is made and the result is false.
			if (!StringUtils.isValidString(strApplicationId) || !StringUtils.isValidString(strApiKey)){
				return false;
			}
			
			FirebaseApp firebaseApp = initFirebaseApp(context, strApplicationId, strApiKey);

			// Returns true even when no app was built. Only an IOException from deleteInstanceId
			// reports false.
			if (null != firebaseApp) {
				FirebaseInstanceId.getInstance(firebaseApp).deleteInstanceId();
			}

			return true;
		} catch (IOException e) {
			Tracer.e(TAG,e.getMessage());
			return false;
		}
	}
	
	/**
	 * If no Firebase app exists yet, this creates the default app from the given keys. Otherwise
	 * it reuses or creates the app named FCM_APP_NAME. A reused app keeps its original options,
	 * and the keys passed here are then ignored.
	 */
	private FirebaseApp initFirebaseApp(Context context,String applicationId, String apiKey) {
		FirebaseApp fireBaseApp = null;
		FirebaseOptions.Builder options = new FirebaseOptions.Builder();
		options.setApplicationId(applicationId);
		options.setApiKey(apiKey);

		List<FirebaseApp> apps = FirebaseApp.getApps(context);

		String name = "";
			
			if (apps.size() == 0) {
				return FirebaseApp.initializeApp(context, options.build());
			}
		
			boolean fCMAppExists = false;
			name = Constants.FCM_APP_NAME;
			
			for (FirebaseApp app : apps) {
				String appName = app.getName();
				if (appName.equals(Constants.FCM_APP_NAME)) {
					fCMAppExists = true;
					fireBaseApp = app;
					break;
				}
			}
			Tracer.d(TAG,"FCM name of the app = "+name);
			if(!fCMAppExists) {
				fireBaseApp = FirebaseApp.initializeApp(context, options.build(), Constants.FCM_APP_NAME);
			}
			
		return fireBaseApp;
	}
}

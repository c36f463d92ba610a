/*
 * Holds the FCM key names, the Firebase app name and the module identity; MODULE_NAME and
 * MODULE_VERSION are mutable statics, and FCMChannel.getVersion may overwrite the version.
 */
package com.zenrivio.csp.messaging.fcm.internal.constants;

/**
 * 
 * Class for all the constants
 * 
 *
 */
public class Constants {
	
	private Constants(){
		throw new AssertionError("Constants class cannot be instantiated"); 
	}

	public static final String FCM_APP_NAME = "CloudServicePlatform";
	
	public static final String KEY_INFO_SENDER_ID = "SenderId";
	public static final String KEY_INFO_API_KEY = "ApiKey";
	public static final String KEY_INFO_APPLICATION_ID = "AppID";
	
	public static String MODULE_NAME = "FCM";
	public static String MODULE_VERSION = "3.1.208.0";
}

package com.zenrivio.core.context.error;

/**
 *
 * {@link ErrorCode} represents the error that occurred
 */
public enum ErrorCode {
	/**
	 * Constants are compared by identity. Their ordinals follow declaration order, so reordering
	 * them changes any stored ordinal values.
	 */
	SERVICE_START_ERROR, 	/*Error executing start service*/
	SERVICE_SECURITY_ERROR, /*Error with service permissions
	 					      (more information in the exception)*/
	SERVICE_BOUND_ERROR, 	/*Error executing bound service 
						      (more information in the exception)*/
	GENERIC_ERROR, 			/*Generic error
	 					      (more information in the exception)*/
	PROVIDER_ERROR,
	/* Error thrown whenever a parameter was invalid.*/
	INVALID_PARAMETER,
	/*Error thrown whenever an error with cloud item occurred
	  and it is related with the service*/
	CLOUD_SERVICE_ERROR,
	/*Error thrown whenever an error with cloud item occurred
	  and it is related whith the service being unavailable*/
	CLOUD_SERVICE_UNAVAILABLE,
	/*Whenever a cloud item request can not be performed right 
	  now because credentials are required from user.*/
	CREDENTIALS_REQUIRED;
}

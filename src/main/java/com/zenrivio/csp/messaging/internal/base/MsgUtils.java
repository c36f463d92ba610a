/*
 * Routes incoming push messages from the command service to registered in-app receivers and
 * acknowledges them. The Map, Bundle and String entry points all reduce to the Message payload.
 * handleMessage logs it, classifies it by command_type, runs it through the instrumentation
 * handler when the type is CSP-KARMA, stores it, and then calls sendAndAckPendingMessages. That
 * method delivers every stored unsent message by local or explicit broadcast, acks every stored
 * unacked message through CSPMessagingClientImpl, and sets the MessageAckTask interval so failed
 * acks are retried later. Other helpers read JSON fields, derive task intervals from the messaging
 * policy with a one-day default, and check channel and registration state.
 */
package com.zenrivio.csp.messaging.internal.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenrivio.csp.internal.base.logging.CloudLogger;
import com.zenrivio.csp.internal.base.logging.Tracer;
import com.zenrivio.csp.internal.base.policy.CspPolicyClientV2;
import com.zenrivio.csp.internal.base.policy.CspPolicyInfo;
import com.zenrivio.csp.internal.base.ppinstrumentation.CspInstruPushMessageHandler;
import com.zenrivio.csp.internal.base.scheduler.CspTaskScheduler;
import com.zenrivio.csp.internal.base.scheduler.ETaskType;
import com.zenrivio.csp.internal.base.utils.CoreUtils;
import com.zenrivio.csp.internal.base.utils.StringUtils;
import com.zenrivio.csp.internal.constants.PolicyLookup;
import com.zenrivio.csp.messaging.IChannel;
import com.zenrivio.csp.messaging.MessagingAPI;
import com.zenrivio.csp.messaging.internal.constants.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class MsgUtils
{

	/**
	 * Values written into command_status of an ack; handleMessage uses the values 3 and 8 as
	 * string literals rather than these constants.
	 */
	public static final String PENNDING_COMMANDS = "PENDING";
	public static final String MSG_CMD_STATUS_ACK = "3";
	public static final String MSG_CMD_STATUS_CMPLT = "7";
	public static final String MSG_CMD_STATUS_FAILED = "8";

	public static void handleMessage(Context context, Map<String, String> data,String channel)
	{
		// Null or empty data is dropped without logging. Otherwise only the Message entry is used;
		// if it is absent, null reaches the String overload, which logs and returns.
		if(data == null || data.isEmpty())
			return;

		handleMessage(context, data.get("Message"),channel);
	}

	public static boolean isFromCSP(Map<String, String> data)
	{
		if(data == null || data.isEmpty()){ return false; }
		// True only when the Message entry parses as JSON with a valid command_type.
		return isFromCSP(data.get("Message"));
	}

	public static void handleMessage (Context context, String from, Bundle data,String channel)
	{
		// from is only null-checked; the channel argument is what gets recorded and broadcast.
		if(from == null || data == null)
		{
			Tracer.e ("MsgUtils","handleMessage - from or remoteData null");
			return;
		}
		handleMessage(context, data.getString("Message"),channel);
	}

	public static boolean isFromCSP(Bundle data)
	{
		if(data == null || data.isEmpty()){ return false; }
		return isFromCSP(data.getString("Message"));
	}

	public static void handleMessage(Context context, String msg, String channel)
	{
		if(msg == null)
		{
			Tracer.e("MsgUtils", "onMessageReceived() message is null");
			return;
		}
		// Core is initialized here, if it isn't already, before any of the logging or policy calls
		// below.
		if(!CoreUtils.isCoreInitialized(context))
			CoreUtils.InitializeCore(context);
		Map<String,String> additionalInfo = new HashMap<>();
		// Tracking info format: for example, channel fcm and application_id A1 give
		// Channel=fcm&applicationId=A1. The suffix is dropped when the id can't be read.
		String addiInfo = "Channel="+channel;
		String tempApp = extractAppIdFromMessage(msg);
		if(tempApp!=null && !tempApp.isEmpty()) {
			addiInfo = addiInfo + "&applicationId=" + tempApp;
		}
		additionalInfo.put("additionalinfo", addiInfo);
		// tempApp is reused, and from here on it holds command_unique_id. That is also the value
		// passed to the instrumentation handler below.
		tempApp = extractUniqueIdFromMessage(msg);
		if(tempApp!=null && !tempApp.isEmpty()) {
			additionalInfo.put("logrefid", tempApp);
		}
		additionalInfo.put("responsecontext", msg);
		CloudLogger.getInstance(context).track("MsgUtils","#PushmsgRecieved:onMessageReceived() - handle message - ", "Message Tracking", additionalInfo);
		String cmdType=null;
		try {
			// A parse failure leaves cmdType null, which sends the message down the ordinary path
			// with status 3.
			cmdType = extractCommandTypeFromMessage(msg);
		} catch (JSONException e) {
			Tracer.e("MsgUtils", e.getMessage());
		}

		boolean skipSend = false;
		String cmdStatus = null;
		String karmaFailureMsg = null;
		if (StringUtils.isValidString(cmdType) && ( "CSP-KARMA".equalsIgnoreCase(cmdType))) {
			String command_string = extractCommandStringFromMessage(msg);
			String karmaAppId = extractAppIdFromMessage(msg);
			Tracer.d("MsgUtils", "It is instru type push message. "+command_string);
			try {
				CspPolicyClientV2 policyClient = new CspPolicyClientV2(context, false, true);
				// The policy is read for the message's own application_id, from cache and then
				// defaults. Karma stays disabled unless every level of the policy chain is
				// present.
				CspPolicyInfo policyInfo = policyClient.getSerializedPolicy(karmaAppId, PolicyLookup.cacheThenDefault);

				// Check instrumentation policy from PP
				boolean isKarmaEnabled = false;
				if (policyInfo != null && policyInfo.getPolicy() != null && policyInfo.getPolicy().getGeneralSettings() != null) {
					isKarmaEnabled = policyInfo.getPolicy().getGeneralSettings().isKarmaEnabled();
				}
				CspInstruPushMessageHandler instruPushMessageHandler = new CspInstruPushMessageHandler(context, command_string, tempApp, karmaAppId, isKarmaEnabled);
				// The handler's result selects 3 on success and 8 on failure. An exception also
				// gives 8, plus a failure text that is carried into the ack.
				if(instruPushMessageHandler.handleMessage()){
					cmdStatus="3";
				} else {
					cmdStatus="8";
				}
			} catch (Exception e) {
				Tracer.e("MsgUtils", e.getMessage());
				cmdStatus="8";
				karmaFailureMsg = "Error occured in processing Karma message::"+e.getMessage();

			}
			// Set on every karma outcome, so this call skips broadcasting to receivers but still
			// sends acks.
			skipSend = true;
		}
		else
		{
			// Ordinary messages, and messages whose type couldn't be read, are acked with status
			// 3.
			cmdStatus="3";
		}

		CspMessageStore msgStore=new CspMessageStore(context);
		// Stored before the send-and-ack pass, because that pass works only from the store's
		// pending lists.
		msgStore.store (msg);
		// With ignoreAckTaskFreq true, the scheduler is notified right after the ack task interval
		// is updated. cmdStatus and the failure text apply to every pending ack, not only to this
		// message.
		sendAndAckPendingMessages(context,channel,true, cmdStatus, skipSend, karmaFailureMsg);

	}


	public static boolean isFromCSP(String msg)
	{
		// Invalid strings return false at once; otherwise any JSON that yields a valid
		// command_type counts.
		if(!StringUtils.isValidString(msg)) return false;

		String cmdType = null;
		try {
			cmdType = extractCommandTypeFromMessage(msg);
		} catch (JSONException e) {
			Tracer.e("MsgUtils", e.getMessage());
		}

		return StringUtils.isValidString(cmdType);
	}

	private static String getIntentFilter(Context ctx, String appID, String eventID)
	{
		CspRegistrationStore registrationStore = new CspRegistrationStore(ctx);

		// Each lookup opens a new registration store. sendMessage treats a null result and an
		// empty one as separate cases.
		String intent = registrationStore.getIntent(appID, eventID);
		return intent;
	}

	/**
	 * The method is used to acknowledge a particular message.
	 * @param context current context
	 * @param Message Command as JSON
	 * @return returns true if command was successfully transferred.
	 */
	public static boolean ackMessage(Context context, String Message,String status, @Nullable String failureMsg)
	{
		Tracer.d("MsgUtils","ackMessage called: " + Message);
		if(context == null){
			Tracer.e("MsgUtils","context is null");
			return false;
		}
		boolean isAckSuccess = false;

		String messageToSend = "";

		Map<String,String> additionalInfo = new HashMap<>();
		String tempApp = extractAppIdFromMessage(Message);
		if(tempApp!=null && !tempApp.isEmpty()) {
			String addiInfo = "applicationId=" + tempApp;
			additionalInfo.put("additionalinfo", addiInfo);
		}
		tempApp = extractUniqueIdFromMessage(Message);
		if(tempApp!=null && !tempApp.isEmpty()) {
			additionalInfo.put("logrefid", tempApp);
		}

		try{
			// The ack is the original message JSON with command_status set and, when given,
			// failure_message added. For example, {command_unique_id:c1} with status 3 becomes
			// {command_unique_id:c1, command_status:3}.
			messageToSend = buildACKFromMessage (Message,status,failureMsg);
		}catch(JSONException e){
			// An unparsable message is logged as not acknowledged and leaves messageToSend empty,
			// so no network call is made and false is returned.
			additionalInfo.put("responsecontext", "Could not build ack message, json exception for : " + Message);
			CloudLogger.getInstance(context).track("MsgUtils","#Error:Message is not acknowledged","Message Tracking", additionalInfo);
			messageToSend = "";
		}
		catch(NullPointerException e){
			additionalInfo.put("responsecontext", "Could not build ack message, nullpointer exception for : " + Message);
			CloudLogger.getInstance(context).track("MsgUtils","#Error:Message is not acknowledged","Message Tracking", additionalInfo);
			messageToSend = "";
		}

		// The update is sent only for a built ack, with true as the second argument. Success is
		// whatever the messaging client reports for the synchronous call.
		if(!"".equals(messageToSend))
			isAckSuccess = CSPMessagingClientImpl.getInstance(context).UpdateMessagingEventSync(messageToSend,true);

		if(isAckSuccess)
			CloudLogger.getInstance(context).track("MsgUtils","#PushmsgAck:Message is acknowledged", "Message Tracking", additionalInfo);
		else
			CloudLogger.getInstance(context).track("MsgUtils","#Error:Message is not acknowledged", "Message Tracking", additionalInfo);

		return isAckSuccess;
	}
	private static String extractCommandStringFromMessage(String msg)
	{
		try
		{
			JSONObject obj = new JSONObject(msg);
			// Any failure, including a missing key, yields an empty string rather than null.
			return obj.getString("command_string");
		}
		catch(Exception e)
		{
			Tracer.e("MsgUtils","Exception in extractUniqueIdFromMessage()"+e.getMessage());
		}
		return "";
	}
	/**
	 * This method is used to build an ACK string from response string
	 * @param Message - response String
	 * @param ackStatus - status to update in ack,
	 * @param failureMsg - failure message to be sent in case of false status
	 * @return Ack String Built
	 * @throws JSONException
	 * @throws NullPointerException
	 */
	public static String buildACKFromMessage(String Message, String ackStatus, @Nullable String failureMsg) throws JSONException, NullPointerException{

		JSONObject obj;
		// Throws JSONException for text that isn't a JSON object, and callers catch both declared
		// exceptions.
		obj = new JSONObject(Message);

		obj.put("command_status",ackStatus);
		// Added only for a valid string, so a null or blank failure text leaves the field out.
		if(StringUtils.isValidString(failureMsg))
			obj.put("failure_message", failureMsg);
		return obj.toString();

	}

	private static String getReceiverClassName(Context context, String appID, String eventID)
	{
		CspRegistrationStore registrationStore = new CspRegistrationStore(context);

		String className = registrationStore.getReceiverClassName(appID, eventID);

		return className;
	}

	private static void sendExplicitBroadcast(Context context, String className, Intent intentData)
	{
		Intent intent = new Intent(intentData);
		// Targets a receiver class inside this app's own package. Working on a copy leaves the
		// caller's intent without a component.
		intent.setComponent(new ComponentName(context.getPackageName(), className));

		context.sendBroadcast(intent);

	}

	public static String extractAppIdFromMessage(String msg)
	{
		try
		{
			JSONObject obj = new JSONObject(msg);
			// Returns an empty string, never null, when parsing fails or application_id is absent,
			// which is why callers test for both null and empty.
			return obj.getString("application_id");
		}
		catch(Exception e)
		{
			Tracer.e("MsgUtils","Exception in extractAppIdFromMessage()"+e.getMessage());
		}
		return "";
	}

	/**
	 * Unlike the other extractors this one throws, so each caller decides how to react to an
	 * unreadable type.
	 */
	public static String extractCommandTypeFromMessage(String msg) throws JSONException
	{
		JSONObject obj = new JSONObject(msg);
		return obj.getString("command_type");
	}

	public static String extractUniqueIdFromMessage(String msg)
	{
		try
		{
			JSONObject obj = new JSONObject(msg);
			return obj.getString("command_unique_id");
		}
		catch(Exception e)
		{
			Tracer.e("MsgUtils","Exception in extractUniqueIdFromMessage()"+e.getMessage());
		}
		return "";
	}

	/**
	 * This method is used to calculate the time (in seconds) after which the ack will be re-attempted.
	 * @param ctx - Context
	 * @return Frequency (seconds), default 24 hrs
	 */
	public static long getAckTaskFrequency (Context ctx)
	{
		// 86400 seconds, kept unless the policy gives a positive ack interval.
		long defaultFreq = TimeUnit.SECONDS.convert(1, TimeUnit.DAYS);
		String cspMessagingServiceId = "MESSAGING_APP_ID";
		CspPolicyClientV2 cspPolicyClient = new CspPolicyClientV2 (ctx, true);
		// The messaging policy is looked up by the messaging app id, checking cache, then server,
		// then defaults.
		CspPolicyInfo cspPolicyInfo = cspPolicyClient.getSerializedPolicy (cspMessagingServiceId, PolicyLookup.cacheServerThenDefault);
		if(cspPolicyInfo != null && cspPolicyInfo.getPolicy() != null) {
			long frequency = cspPolicyInfo.getPolicy().getGeneralSettings().getMessageAckTaskInterval();
			// Zero or negative policy values keep the default, so a policy value of 0 still yields
			// 86400.
			if(frequency > 0)
				defaultFreq = frequency;
		}
		return defaultFreq;
	}

	public static long getMessageFlushFrequency(Context context){
		// Same rule as getAckTaskFrequency but for the flush interval: 86400 seconds unless the
		// policy value is positive.
		long defaultFrequency = TimeUnit.SECONDS.convert(1, TimeUnit.DAYS);
		String cspMessagingServiceId = "MESSAGING_APP_ID";
		CspPolicyClientV2 cspPolicyClient = new CspPolicyClientV2 (context, true);
		CspPolicyInfo cspPolicyInfo = cspPolicyClient.getSerializedPolicy (cspMessagingServiceId, PolicyLookup.cacheServerThenDefault);
		if(cspPolicyInfo != null && cspPolicyInfo.getPolicy() != null) {
			long frequency = cspPolicyInfo.getPolicy().getGeneralSettings().getMessageFlushInterval();
			if(frequency > 0)
				defaultFrequency = frequency;
		}
		return defaultFrequency;

	}

	public static void handleTokenRefresh(Context context){
		// Get access for the channel task from task scheduler
		Tracer.i("MsgUtils","Handling token refresh");
		CspTaskScheduler   taskScheduler = CspTaskScheduler.getInstance(context);
		// getTask returns the scheduler's registered instance; if no channel task is registered,
		// nothing happens.
		CspChannelTask channelTask = (CspChannelTask) taskScheduler.getTask(ETaskType.CHANNEL_TASK);
		if(channelTask != null){
			// Notify the channel task for execution after 5 seconds
			Tracer.i("MsgUtils","Notifying channel task");
			// The conversion is seconds to seconds, so the frequency becomes 5. The notify then
			// lets the scheduler act on the new interval.
			channelTask.setFrequency(TimeUnit.SECONDS.convert(5 , TimeUnit.SECONDS));
			taskScheduler.notify(context);
		}

	}
	public static boolean isChannelValid(String channelName){
		if(Constants.SUPPORTED_CHANNELS.contains(channelName.toLowerCase(Locale.ENGLISH))){
			return true;
		}
		return false;
	}

	public static boolean isLSConnected(){
		boolean isConnected = false;
		// False both when no LS channel exists and when it is disconnected.
		IChannel mChannel = MessagingAPI.getLSChannel();
		if(mChannel != null){
			isConnected = mChannel.isConnected();
		}

		return isConnected;
	}

	public static boolean isMessagingRegistered(Context context)
	{
		CspRegistrationStore cspRegistrationStore = new CspRegistrationStore(context);
		ArrayList<String> registeredAppIds = cspRegistrationStore.getRegisteredAppIds ();
		if (registeredAppIds == null || registeredAppIds.isEmpty())
		{
			//No application has registered for messaging.
			return false;
		}
		// Only the first registered application's channels are checked, and any channel there
		// counts as registered.
		List<String> channelNames = cspRegistrationStore.getChannelNames (registeredAppIds.get (0));
		if(channelNames == null || channelNames.isEmpty())
			return false;
		return true;
	}

	/**
	 * Synchronized on the MsgUtils class, so concurrent pushes run their send-and-ack passes over
	 * the shared store one at a time.
	 */
	synchronized public static void sendAndAckPendingMessages(Context context, String channel, boolean ignoreAckTaskFreq, String cmdStatus, boolean skipSend, @Nullable String failureMsg)
	{
		CspMessageStore msgStore=new CspMessageStore(context);

		//send pending messages
		if(!skipSend)
		{
			// Only successfully delivered messages are marked sent; failures stay pending for the
			// next pass.
			for (String msg : msgStore.getMessageToSend ())
			{
				if (sendMessage (context, msg, channel))
				{
					msgStore.updateSendStatus (msg, true);
				}
				else
				{
					Tracer.e("MsgUtils", "sendAndAckPendingMessages() Failed to send message to PP");
				}
			}
		}

		//send acknowledgement
		boolean isAllAcked = true;
		// Every pending ack gets this call's cmdStatus and failure text, including any older
		// entries still pending. Afterwards the ack task interval becomes -1 when every ack
		// succeeded or there were none, and otherwise the policy interval, 86400 seconds by
		// default.
		for (String ack : msgStore.getMessageToAck())
		{
			if (MsgUtils.ackMessage (context, ack, cmdStatus, failureMsg))
			{
				msgStore.updateAckStatus(ack,true);
			}
			else
			{
				Tracer.i("MsgUtils", "sendAndAckPendingMessages() Could not perform ack call");
				isAllAcked = false;
			}
		}

		//schedule ack task only if we could not successfully ack any message
		if(isAllAcked)
			setAckTaskFrequency(context,-1,ignoreAckTaskFreq);
		else
			setAckTaskFrequency(context,getAckTaskFrequency(context),ignoreAckTaskFreq);
	}

	public static boolean sendMessage(Context context, String Message, String channel)
	{
		if(context == null){
			Tracer.e("MsgUtils","context is null");
			return false;
		}
		boolean isMessageSent = false;
		String appID = null;
		String eventID = null;
		Map<String,String> additionalInfo = new HashMap<>();
		String addiInfo = "Channel="+channel;
		// An unreadable message leaves appID as an empty string, and that value is still used for
		// the registration lookups below.
		appID = extractAppIdFromMessage(Message);
		if(appID!=null && !appID.isEmpty()) {
			addiInfo = addiInfo + "&applicationId=" + appID;
		}
		additionalInfo.put("additionalinfo", addiInfo);
		String tempApp = extractUniqueIdFromMessage(Message);
		if(tempApp!=null && !tempApp.isEmpty()) {
			additionalInfo.put("logrefid", tempApp);
		}

		try
		{
			// command_type serves as the event id under which receivers are registered.
			eventID = extractCommandTypeFromMessage(Message);
		}
		catch(JSONException e)
		{
			//Json exception has occured.
			additionalInfo.put("responsecontext", "Failed to send message,failed to extract Event Id - Command Type from : " + Message);
			CloudLogger.getInstance(context).track("MsgUtils","#Error:Sending message to PP failed", "Message Tracking", additionalInfo);
			return isMessageSent;
		}

		String intentFilter = getIntentFilter(context, appID, eventID);
		// Null and empty are told apart only in the log text; in both cases the message stays
		// unsent.
		if(intentFilter == null){
			additionalInfo.put("responsecontext", "Failed to send message to PP as intentFilter is null");
			CloudLogger.getInstance(context).track("MsgUtils","#Error:Sending message to PP failed", "Message Tracking", additionalInfo);
			return isMessageSent;
		}

		if("".equals(intentFilter)){
			additionalInfo.put("responsecontext", "Failed to send message to PP as intentFilter has been blanked out (normal if you unregistered) or if register was not done with event id :"+ eventID);
			CloudLogger.getInstance(context).track("MsgUtils","#Error:Sending message to PP failed", "Message Tracking", additionalInfo);
			return isMessageSent;
		}

		Intent intent = new Intent(intentFilter);
		intent.putExtra("message", Message);
		intent.putExtra("channel", channel);
		// LocalBroadcastManager returns true only when some registered receiver matched the
		// action, and that is taken as the target app being alive.
		boolean isAppAlive = LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

		if (isAppAlive)
		{
			isMessageSent = true;
			CloudLogger.getInstance(context).track("MsgUtils","#PushmsgSent:Sent message to PP", "Message Tracking", additionalInfo);
			return isMessageSent;
		}
		else
		{
			//attempt broadcast
			String className = getReceiverClassName(context, appID, eventID);

			// Fallback when no in-process receiver matched. The explicit broadcast counts as sent
			// as soon as it is dispatched, with no delivery confirmation.
			if(StringUtils.isValidString(className))
			{
				//explicit broadcast
				sendExplicitBroadcast(context, className, intent);
				isMessageSent = true;
				Tracer.d("MsgUtils","Sending message to PP via explicit broadcast");
				CloudLogger.getInstance(context).track("MsgUtils","#PushmsgSent:Broadcasted message to PP via explicit receiver", "Message Tracking", additionalInfo);
				return isMessageSent;
			}
			else {
				Tracer.e("MsgUtils","Error:Localbroadcast failed and receiver class name does not exist");
				additionalInfo.put("responsecontext", "local receiver not registered and receiver class name does not exist");
				CloudLogger.getInstance(context).track("MsgUtils","#Error:Not valid receiver class name", "Message Tracking", additionalInfo);
			}
		}
		return isMessageSent;
	}

	public static void setAckTaskFrequency (Context context, long frequency, boolean ignoreAckTaskFreq)
	{
		// Has an effect only if the scheduler holds an ack task; otherwise the frequency change is
		// dropped.
		CspTaskScheduler   taskScheduler  = CspTaskScheduler.getInstance (context);

		// Get access for the command ack task from task scheduler
		MessageAckTask ackTask = (MessageAckTask) taskScheduler.getTask (ETaskType.MESSAGE_ACK_TASK);

		//Update frequency if we get access for the task
		if(ackTask != null)
		{
			Tracer.d("MsgUtils","update message ack task frequency & notify scheduler");
			// Writes MessageAckTask's static interval. A -1 makes the task report -1 unless a
			// manual task frequency of 0 or more is set.
			ackTask.setFrequency(frequency);
			if(ignoreAckTaskFreq)
			{
				//notify task scheduler to execute it immediately
				CspTaskScheduler.getInstance(context).notify(context);
			}
		}


	}

	public static void setMessageFlushTaskFrequency(Context context, long frequency){
		// Unlike setAckTaskFrequency, the scheduler is always notified once the task is found.
		CspTaskScheduler   taskScheduler  = CspTaskScheduler.getInstance (context);
		// Get access for the message flush task from task scheduler
		MessageFlushTask messageFlushTask = (MessageFlushTask) taskScheduler.getTask (ETaskType.MESSAGE_FLUSH_TASK);

		//Update frequency if we get access for the task
		if(messageFlushTask != null){
			Tracer.d("MsgUtils","update message flush task frequency & notify scheduler");
			messageFlushTask.setFrequency(frequency);
			//Notify task scheduler to execute it immediately
			CspTaskScheduler.getInstance(context).notify(context);
		}
	}

}

/*
 * Fetches queued commands for this device from the command tracker service and dispatches each
 * one, either inline or on a background thread. doGetPendingData resolves the device's client id
 * and a server base URL, requestPendingCommands performs the HTTP GET, and processPendingResponse
 * validates the reply and hands each command to MsgUtils.handleMessage. After that it either
 * fetches again when the server reports more commands, or updates the pending-commands task's
 * frequency and notifies the scheduler. One lazily built instance holds the context, a
 * single-thread executor and the last recorded error, which callers read through getCspErrorInfo
 * after a failed call.
 */
package com.zenrivio.csp.messaging.internal.base;

import android.content.Context;

import com.zenrivio.csp.common.api.exception.CspGeneralException;
import com.zenrivio.csp.common.constants.CspErrorType;
import com.zenrivio.csp.core.internal.base.McCoreClientImpl;
import com.zenrivio.csp.internal.base.CspComponent;
import com.zenrivio.csp.internal.base.errorexception.CspErrorInfo;
import com.zenrivio.csp.internal.base.errorexception.CspHttpException;
import com.zenrivio.csp.internal.base.errorexception.ErrorInfoUtils;
import com.zenrivio.csp.internal.base.logging.CloudLogger;
import com.zenrivio.csp.internal.base.logging.Tracer;
import com.zenrivio.csp.internal.base.network.CspHttpClient;
import com.zenrivio.csp.internal.base.scheduler.CspTaskScheduler;
import com.zenrivio.csp.internal.base.scheduler.ETaskType;
import com.zenrivio.csp.internal.base.servicediscovery.CspServer;
import com.zenrivio.csp.internal.base.servicediscovery.CspServiceDiscoveryClient;
import com.zenrivio.csp.internal.base.utils.DeviceUtils;
import com.zenrivio.csp.internal.constants.ServerNames;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CspGetPendingCommand {
	/**
	 * A single worker thread, so queued asynchronous fetches run one after another in submission
	 * order rather than overlapping.
	 */
	private ExecutorService executor;
	/**
	 * Taken from whichever call first builds the instance; contexts passed to later getInstance
	 * calls are ignored until reset.
	 */
	private Context context = null;
	private static final String TAG = CspGetPendingCommand.class.getSimpleName();
	private static volatile CspGetPendingCommand instance = null;
	private final int poolSize = 1;
	/**
	 * The last failure recorded by requestPendingCommands; a later successful fetch does not clear
	 * it, so it may describe an earlier call.
	 */
	private CspErrorInfo errorInfo;

	private CspGetPendingCommand(Context context) {
		this.context = context;
		executor = Executors.newFixedThreadPool(poolSize);
	}

	/**
	 * Double-checked locking on the class, relying on the volatile instance field so another
	 * thread never sees a partly built object.
	 */
	public static CspGetPendingCommand getInstance(Context context) {
		if (instance == null) {
			synchronized (CspGetPendingCommand.class) {
				if (instance == null) {
					instance = new CspGetPendingCommand(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Drops the reference and shuts down the old instance's executor. The next getInstance builds
	 * a new instance, with its own executor, from the context passed then.
	 */
	public static void reset() {
		CspGetPendingCommand old = instance;
		instance = null;
		if (old != null && old.executor != null) {
			old.executor.shutdown();
		}
	}

	/**
	 * <p>This method does the HTTP request and response processing to retrieve the pending command.</p>
	 * <p>It may set the retry frequency of the task, if the processing of response is successful.
	 * If {@code doSetFrequency} is set to false, then the task frequency is not set
	 * even if the processing is successful.
	 * </p>
	 * @param isClientConnected CSP Instance connectivity status
	 * @param doSetFrequency boolean
	 * @return value indicating success of operation
	 */
	public boolean doGetPendingData(boolean isClientConnected, boolean doSetFrequency, CspComponent parent) {
		// Every failure path returns false without throwing, so callers learn of a problem only
		// through the return value and, for HTTP failures, getCspErrorInfo.
		if (context == null) {
			return false;
		}
		// Get clientId
		String clientId = null;
		try {
			// The device id is resolved synchronously on the calling thread; when reached through
			// doGetPendingDataAsync, this runs on the executor thread.
			clientId = McCoreClientImpl.getInstance(context).getDeviceIdSync("YOUR_APP_ID");
		} catch (CspGeneralException e) {
			Tracer.e(TAG, "Exception while getting clientId" + e.getMessage());
			return false;
		}

		// Prepare URL
		String url = "Commands/Pending/Next/" + "YOUR_APP_ID" + "/ClientId(" + clientId + ")" + "?isClientConnected="
				+ isClientConnected;

		CspServiceDiscoveryClient serviceDiscoveryClient = new CspServiceDiscoveryClient(context);
		if (parent != null) serviceDiscoveryClient.setParent(parent);

		// Looks up the command tracker endpoints for the "get" operation; the parent component,
		// when given, is attached to the discovery client first.
		CspServer pendingCmdServers = serviceDiscoveryClient.getCSPServerInfo("YOUR_APP_ID",
				"get", ServerNames.SERVER_COMMAND_TRACKER.toString());

		if (pendingCmdServers == null) {
			Tracer.d(TAG, "doGetPendingdata - pendingCmdServers is null. Returning...");
			return false;
		}

		String primUrl = pendingCmdServers.getPrimaryURL();

		Tracer.d(TAG," ---  getpending response is -    -" + pendingCmdServers.getPrimaryURL() + "," +pendingCmdServers.getSecondaryURL() +"-");
		// Falls back to the secondary URL only when the primary is null or empty; if both are
		// unusable, the fetch is abandoned.
		if (primUrl == null || primUrl.isEmpty()) {
			primUrl = pendingCmdServers.getSecondaryURL();
			if (primUrl == null || primUrl.isEmpty()) {
				Tracer.d(TAG, "doGetPendingData - primUrl is null o rempty. Returning...");
				return false;
			}
		}

		// The relative path is appended directly to the base, so the base URL must already end
		// with any separator it needs.
		url = primUrl + url;
		Tracer.i(TAG, String.format("$$$$$$ Connecting to %s to get list pending server urls", url));
		return requestPendingCommands(url, doSetFrequency);
	}

	/**
	 * This method invokes doGetPendingData in an async fashion.
	 * It does not set the task frequency after doGetPendingData completion.
	 * @param isClientConnected
	 */
	public void doGetPendingDataAsync(final boolean isClientConnected) {
		if (context == null) {
			Tracer.d(TAG, "doGetPendingDataAsync - Context is null. Aborting...");
			return;
		}
		
		Runnable getPendingDataRunnableTask = new Runnable() {
			public void run() {
				Tracer.d(TAG,"Inside doGetPendingAsync");
				final CspComponent comp = new CspComponent();
	       		comp.setModule("messaging");
	       		comp.setName("getpendingcmd = ");
				// Passes doSetFrequency as false, so an on-demand fetch never changes the
				// scheduled task's frequency.
				boolean retVal = doGetPendingData(isClientConnected,false, comp);
				if (retVal){
					Tracer.d(TAG, "doGetPendingAsync is successful.");
				} else {
					Tracer.d(TAG, "doGetPendingAsync is not successful.");
				}
			}
		};
		
		// After reset has shut this instance's executor down, a task submitted here is dropped
		// with no log entry.
		if (executor != null && !executor.isShutdown()) {
			executor.execute(getPendingDataRunnableTask);
		}
	}

	/**
	 * Returns true only when a non-empty body arrives and processPendingResponse succeeds; a null
	 * or empty body yields false without setting errorInfo.
	 */
	private boolean requestPendingCommands(String url, boolean doSetFrequency) {
		boolean result = false;

		final CspComponent comp = new CspComponent();
		comp.setModule("messaging");
		comp.setName("getpendingcmd = ");
		CspHttpClient client = new CspHttpClient(context, "YOUR_APP_ID", ServerNames.SERVER_COMMAND_TRACKER.toString());
		client.setParent(comp);
		String response = null;
		try {
			response = client.doHttpGet(url,"YOUR_APP_ID").getResponse();

			if (response != null && !response.isEmpty()) {
				Tracer.d(TAG," ---  getpending response is -    " + response);
				// An unparseable body becomes an empty JSONObject. Its missing keys then make
				// processPendingResponse fail with a JSONException and return false.
				JSONObject jsonObj = parseJsonResponse(response);
				result = processPendingResponse(jsonObj, doSetFrequency);
			}
		} catch (CspHttpException e) {
			HashMap<String,String> telemetryParams = new HashMap<>();
			telemetryParams.put("additionalinfo",  "Channel=PENDING");
			telemetryParams.put("responsecontext",e.getMessage());
			CloudLogger.getInstance(context).track(TAG, "#ErrorRespone: HttpFailure", "Message Tracking",
					telemetryParams);

			// When an HTTP response exists, the error is built from it. Otherwise only a message
			// containing "Network Error" is recorded, as a NETWORK error, and any other failure
			// leaves errorInfo unchanged.
			if (client.getCspHttpResponse() != null) {
				errorInfo = ErrorInfoUtils.buildErrorInfoFromHttpResponse(
					   client.getCspHttpResponse(), "YOUR_APP_ID",
					   ServerNames.SERVER_COMMAND_TRACKER.toString());
			} else {
				if (e.getMessage().contains("Network Error")) {
					errorInfo = new CspErrorInfo();
					errorInfo.setErrorType(CspErrorType.NETWORK);
				}
			}
		}
		return result;
	}

	/**
	 * This is a helper method for doGetPendingData.
	 * @param jsonObj
	 * @param doSetFrequency
	 * @return boolean value indicating success or failure
	 */
	private boolean processPendingResponse(JSONObject jsonObj, boolean doSetFrequency) {
		HashMap<String,String> telemetryParams = new HashMap<>();
		telemetryParams.put("additionalinfo",  "Channel=PENDING");
		try {
			// All three keys are read with getString or getJSONArray, which throw when a key is
			// missing, so a reply lacking any of them is reported as an error and no command is
			// handled.
			String moreCommands = jsonObj.getString("more_commands");
			JSONArray pendingCmdArray = jsonObj.getJSONArray("pending_commands");
			String retryFreq = jsonObj.getString("next_call_on");

			PendingCommandsTask pendingTask = (PendingCommandsTask) CspTaskScheduler
					.getInstance(context).getTask(ETaskType.PENDING_COMMANDS_TASK);

			Tracer.d(TAG," more command value is  " + moreCommands);
			Tracer.d(TAG, "RetryFrequency : Next_Call_On: " + retryFreq);

			if (retryFreq != null && !retryFreq.isEmpty()) {
				//Telemetry
				telemetryParams.put("responsecontext",jsonObj.toString());
				try {
					long newFreqLong = Long.parseLong(retryFreq);
					long now = DeviceUtils.getCurrentTime();
					// A next-call time earlier than the device's current time, or one that is not
					// a number, rejects the whole reply before any command is dispatched.
					if(newFreqLong<now)
					{
						CloudLogger.getInstance(context).track(TAG, "#Error:Invalid TTL Received : " + retryFreq + " , current system time " + System.currentTimeMillis(), "Message Tracking",
								telemetryParams);
						return false;
					}
				} catch (Exception e) {
					telemetryParams.put("responsecontext",e.getMessage());
					CloudLogger.getInstance(context).track(TAG, "#Error:GetPendingCommands : Exception while parsing retryFreq from response JSON.", "Message Tracking",
							telemetryParams);
					return false;
				}
			}

			if (pendingCmdArray != null && pendingCmdArray.length() > 0) {

				for (int i = 0; i < pendingCmdArray.length(); i++) {
					JSONObject pendingCmd = pendingCmdArray.getJSONObject(i);
					// Empty command objects are skipped. Every other entry is logged to telemetry
					// with its app id and unique id when present, then handed to
					// MsgUtils.handleMessage with the channel "PENDING".
					if (pendingCmd != null && pendingCmd.length() > 0) {
						Tracer.d(TAG," send ack in get pending -------------jsonObj  " + pendingCmd );
						//Telemetry
						String appId=MsgUtils.extractAppIdFromMessage(pendingCmd.toString());
						if(appId!=null && !appId.isEmpty())
							telemetryParams.put("additionalinfo",  "Channel=PENDING&applicationId="+appId);
						else
							telemetryParams.put("additionalinfo",  "Channel=PENDING");
						String unq_id=MsgUtils.extractUniqueIdFromMessage(pendingCmd.toString());
						if(unq_id!=null && !unq_id.isEmpty())
							telemetryParams.put("logrefid",unq_id);
						telemetryParams.put("responsecontext",pendingCmd.toString());
						CloudLogger.getInstance(context).track(TAG, "#PushmsgRecieved:onMessageReceived() - handle message - ","Message Tracking",
								telemetryParams);
						MsgUtils.handleMessage(context, pendingCmd.toString(), "PENDING");
					} else {
						Tracer.d(TAG, " no need of sending ack in get pending ---------");
					}
				}
			}

			if (moreCommands != null && !moreCommands.isEmpty()) {
				// When the server reports more commands, the next batch is fetched recursively and
				// its result is returned. The frequency update below therefore runs only in the
				// call whose reply does not report more commands.
				if (moreCommands.equalsIgnoreCase("true")) {
					CspComponent comp = new CspComponent();
					comp.setModule("messaging");
					comp.setName("getpendingcmd = ");
					// Connectivity for the follow-up request comes from MsgUtils.isLSConnected,
					// not from the original isClientConnected argument.
					return doGetPendingData(MsgUtils.isLSConnected(), doSetFrequency, comp);
				}
			}

			if (pendingTask != null && doSetFrequency) {
				Tracer.d(TAG,"GetPendingCommands - processPendingResponse - update frequency & notify scheduler");
				// Starts from the task's current frequency, which is kept unchanged when the reply
				// has no next_call_on value.
				Long freq = CspTaskScheduler.getInstance(context).getTask(ETaskType.PENDING_COMMANDS_TASK).getFrequency();
				if(retryFreq!=null && !retryFreq.isEmpty()){
					try{
						long newFreqLong = Long.parseLong(retryFreq);
						long now = DeviceUtils.getCurrentTime();
						// The new frequency is the time left until next_call_on divided by 100;
						// for example, next_call_on 60000 ahead of now gives 600. The current time
						// is read again here, so it can differ slightly from the earlier check.
						newFreqLong -=now;
						freq=newFreqLong/100;
					}
					catch(Exception e){
						Tracer.d(TAG, "GetPendingCommands : Exception while parsing retryFreq from response JSON.");
						freq = pendingTask.getFrequency();
					}
				}
				Tracer.d(TAG,"GetPendingCommands - processPendingResponse - Setting retyrtFreq to " + freq);
				pendingTask.setFrequency(freq);

				// Notifies the scheduler only after the new frequency is stored on the task.
				CspTaskScheduler.getInstance(context).notify(context);

			} else {
				Tracer.d(TAG, "Skipping setRetryFrequency. doSetFrequency is :" + doSetFrequency);
			}

			return true;
		} catch (JSONException e) {
			telemetryParams.put("responsecontext",e.getMessage());
			CloudLogger.getInstance(context).track(TAG, "#Error:Exception in CspGetPendingCommand.processPendingResponse()", "Message Tracking",
					telemetryParams);
			return false;
		}

	}

	public CspErrorInfo getCspErrorInfo() {
		return errorInfo;
	}

	/**
	 * Never returns null: on invalid JSON it logs the raw text to telemetry and returns an empty
	 * JSONObject.
	 */
	public JSONObject parseJsonResponse(String jsonInString) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj = new JSONObject(jsonInString);
		} catch (JSONException e) {
			HashMap<String,String> telemetryParams = new HashMap<>();
			telemetryParams.put("additionalinfo",  "Channel=PENDING");
			telemetryParams.put("responsecontext",jsonInString);
			CloudLogger.getInstance(context).track(TAG, "#ErrorRespone:Invalid JSON received", "Message Tracking",
					telemetryParams);
		}
		return jsonObj;
	}
}

/*
 * Sends command status updates to the command tracker service. The JSON send first looks up the
 * tracker server through service discovery and reads the device id from enrollment. It then loads
 * the caller's JSON into an update message, stamps the device id into it, and POSTs the serialized
 * body to the primary URL and then, if needed, the secondary URL. The status send builds a minimal
 * message and routes it through the JSON send. Collaborators come from the public getNew* factory
 * methods, each returning a fresh instance bound to the stored context.
 */
package com.zenrivio.csp.messaging.internal.base;

import android.content.Context;

import com.zenrivio.csp.internal.base.CspComponent;
import com.zenrivio.csp.internal.base.enrollment.basic.CspBasicEnrollClient;
import com.zenrivio.csp.internal.base.errorexception.CspHttpException;
import com.zenrivio.csp.internal.base.logging.Tracer;
import com.zenrivio.csp.internal.base.network.CspHttpClient;
import com.zenrivio.csp.internal.base.servicediscovery.CspServer;
import com.zenrivio.csp.internal.base.servicediscovery.CspServiceDiscoveryClient;
import com.zenrivio.csp.internal.constants.ServerNames;
import com.zenrivio.csp.messaging.internal.base.serializer.CspUpdateMessageSerializer;

import java.util.ArrayList;

public class CspUpdateMessageSender
{
	private Context context = null;

	public boolean send (String messgesJson, boolean addDataInJson)
	{
		CspServiceDiscoveryClient   sd			= getNewServiceDiscovery ();
		// The lookup is keyed by the messaging app id and the command tracker server name; a null
		// result ends the send before any enrollment or serialization work is done.
		CspServer cspServer = sd.getCSPServerInfo("MESSAGING_APP_ID", "get", ServerNames.SERVER_COMMAND_TRACKER.toString());

		if (cspServer == null)
		{
			Tracer.w ("CspUpdateMessageSender", "Failed to lookup for CommandTrack url to send new messages");
			return false;
		}

		CspBasicEnrollClient basicEnrollClient = getNewCspBasicEnrollClient ();
		String              deviceId           = basicEnrollClient.getDeviceId ();

		if (deviceId == null || deviceId.isEmpty ())
		{
			Tracer.e ("CspUpdateMessageSender", "Failed to get device Id to send update event");;
			return false;
		}

		CspUpdateMessageSerializer updatemessageserializer = getNewCspUpdateMessageSerializer();

		//fill with given json
		if (!updatemessageserializer.load (messgesJson, addDataInJson))
		{
			// A false from load stops the send with nothing posted.
			Tracer.w ("CspUpdateMessageSender", "Failed to load update message json passed");
			return false;
		}

		//fill with device id and keyvalue
		CspUpdateMessage updatemessage = updatemessageserializer.getMessage ();
		// The device id fills both the device id and key value fields, overwriting whatever the
		// loaded JSON carried for them.
		updatemessage.setDeviceId (deviceId);
		updatemessage.setKeyValue (deviceId);

		// Read after load, so it reflects the caller's JSON; postUpdateMessage uses it as the app
		// id when building the HTTP client.
		String applicationId = updatemessageserializer.getMessage ().getApplicationId ();
		String PostBodyStr   = updatemessageserializer.toJSON ();

		// Primary is tried first and the loop stops at the first URL that posts without an
		// exception. The secondary is hit only when the primary is blank or its call throws
		// CspHttpException; if both fail, send returns false.
		ArrayList<String> urllist = new ArrayList<String> ();
		urllist.add (cspServer.getPrimaryURL ());
		urllist.add (cspServer.getSecondaryURL ());
		for (String restUrl : urllist)
		{
			if (postUpdateMessage (restUrl, applicationId, PostBodyStr))
			{
				Tracer.d ("CspUpdateMessageSender", "Uploaded update message successfully");
				return true;
			}
		}

		return false;
	}

	public CspUpdateMessageSender(Context context)
	{
		this.context = context;
	}

	private boolean postUpdateMessage(String baseUrl,String applicationGuid,String PostBodyStr)
	{
		// Null, empty and the literal text null in any letter case all count as no URL, returning
		// false so the loop in send moves on to the next one.
		if (baseUrl == null || baseUrl.isEmpty () || baseUrl.compareToIgnoreCase ("null") == 0)
			return false;

		String updatemessageURL = baseUrl + "/commands/updatecommandstatus";
		try {
			// A new client is built for each attempt. Success means doHttpPost returned without
			// throwing, since its result is not inspected; only CspHttpException is turned into
			// false here.
			CspHttpClient httpClient = getNewCspHttpClient (applicationGuid, ServerNames.SERVER_COMMAND_TRACKER.toString ());
			CspComponent parent = new CspComponent();
			parent.setModule("messaging");
			parent.setName("updatemsg");
			httpClient.setParent(parent);
			String postType = "application/json";
			httpClient.doHttpPost(updatemessageURL, PostBodyStr, postType, "MESSAGING_APP_ID");
			return true;

		} catch (CspHttpException exception) {
			Tracer.e ("CspUpdateMessageSender", "REST call failed, " + exception.getExceptionDescription ());
		}
		return false;
	}

	/**
	 * Builds a message holding only command id, status, device id and key value, then sends it
	 * through the JSON path with addDataInJson set.
	 */
	public boolean send (String ackId, CommandStatus status)
	{


		// The device id is checked here before the message is built, and again inside the JSON
		// send.
		CspBasicEnrollClient basicEnrollClient = getNewCspBasicEnrollClient ();
		String              deviceId           = basicEnrollClient.getDeviceId ();

		if (deviceId == null || deviceId.isEmpty ())
		{
			Tracer.e ("CspUpdateMessageSender", "Failed to get device Id to send update event");;
			return false;
		}

		//Build update message
		CspUpdateMessageSerializer serializer    = new CspUpdateMessageSerializer ();
		// The serializer is created directly rather than through getNewCspUpdateMessageSerializer,
		// so overriding that factory doesn't change how this message is built.
		CspUpdateMessage           updateMessage = serializer.getMessage ();
		updateMessage.setCommandUniqueId (ackId);
		updateMessage.setCommandStatus (status.toString ());
		updateMessage.setDeviceId (deviceId);
		updateMessage.setKeyValue(deviceId);

		return send (serializer.toJSON (), true);
	}

	public CspBasicEnrollClient getNewCspBasicEnrollClient()
	{
		return new CspBasicEnrollClient(this.context);
	}

	public CspHttpClient getNewCspHttpClient (String appId, String configSectionName)
	{
		return new CspHttpClient(this.context, appId, configSectionName);
	}


	public CspUpdateMessageSerializer getNewCspUpdateMessageSerializer()
	{
		return new CspUpdateMessageSerializer ();
	}

	public CspServiceDiscoveryClient getNewServiceDiscovery()
	{
		return new CspServiceDiscoveryClient(this.context);
	}
}

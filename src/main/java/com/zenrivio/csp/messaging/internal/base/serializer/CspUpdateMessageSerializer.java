/*
 * Converts a command-status update between JSON and a `CspUpdateMessage`. `load` copies the
 * command id, status, application id and failure message into the held message, then rejects
 * statuses that should not be accepted. `toJSON` fills in key type, key value and group id on that
 * same message before writing its fields out as one flat object.
 */
package com.zenrivio.csp.messaging.internal.base.serializer;

import com.zenrivio.csp.internal.base.logging.Tracer;
import com.zenrivio.csp.internal.base.serializer.CspJsonSerializer;
import com.zenrivio.csp.internal.base.utils.StringUtils;
import com.zenrivio.csp.messaging.internal.base.CommandStatus;
import com.zenrivio.csp.messaging.internal.base.CspUpdateMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class CspUpdateMessageSerializer {
	
	public static final String JSON_FAILURE_MESSAGE = "failure_message";
	
	private CspUpdateMessage message=new CspUpdateMessage();

	public CspUpdateMessage getMessage() {
		return message;
	}
	
	public boolean load(String serializedUpdateMessageSerializer, boolean isAllowAcknowledged)
	{
		CspJsonSerializer jsonSerializer = new CspJsonSerializer();
		
		String applicationId;
		String failureMessage;
				
		try {
			jsonSerializer.loadJSON(serializedUpdateMessageSerializer, false);
			
			message.setCommandUniqueId(jsonSerializer.extractStringFromJSON("command_unique_id", true, false, false));
			message.setCommandStatus(jsonSerializer.extractStringFromJSON("command_status", true, false, false));

			// An absent or empty application id is replaced with a fixed placeholder, so the
			// message never holds null or "" here.
			applicationId = jsonSerializer.extractStringFromJSON("application_id", false, false, false);
            if (applicationId == null || applicationId.isEmpty())
            {
                applicationId = "APPLICATION_ID_PLACEHOLDER";
            }
			message.setApplicationId(applicationId);

			failureMessage = jsonSerializer.extractStringFromJSON(JSON_FAILURE_MESSAGE, false, false, false);
			message.setFailureMessage(failureMessage);

			String commandStatus = message.getCommandStatus();
			// Acknowledged is rejected unless the caller allows it, while Created and
			// NotApplicable are always rejected. The message fields are already set when false is
			// returned. A null status throws on `equals`, and the catch turns that into false.
			if (!isAllowAcknowledged && commandStatus.equals(CommandStatus.Acknowledged.toString()))
			{
				return false;
			}

			if (commandStatus.equals(CommandStatus.Created.toString()) || commandStatus.equals(CommandStatus.NotApplicable.toString()))
			{
				return false;
			}

		} catch (Exception e) {
			Tracer.e("CspUpdateMessageSerializer","Exception in load :"+e.getMessage());
			return false;
		}
		return true;
	}
	
	public String toJSON()
	{
		String jsonObj=null;
		try {
			JSONObject updateMessageObj=new JSONObject();
			// These setters change the held message itself, so after `toJSON` its key value
			// mirrors its device id and its group id is "".
			message.setKeyType("ClientId");
			message.setKeyValue(message.getDeviceId());
			message.setGroupId("");
	        
			
			updateMessageObj.put("command_unique_id", message.getCommandUniqueId());
			updateMessageObj.put("command_status", message.getCommandStatus());
			// `JSONObject.put` with a null value drops the name, so any getter that returns null
			// leaves its property out rather than writing JSON null.
			updateMessageObj.put("command_status_blob", message.getCommandStatusBlob());
			updateMessageObj.put("key_value", message.getKeyValue());
			updateMessageObj.put("key_type", message.getKeyType());
			updateMessageObj.put("client_id", message.getDeviceId());
			updateMessageObj.put("application_id", message.getApplicationId());
			updateMessageObj.put("group_id", message.getGroupId());
			

			// The failure message is written only when `StringUtils.isValidString` accepts it;
			// otherwise the property is omitted.
			if(StringUtils.isValidString(message.getFailureMessage()))
				updateMessageObj.put(JSON_FAILURE_MESSAGE,message.getFailureMessage());
			jsonObj=updateMessageObj.toString();
			
		} catch (JSONException e) {
			return null;
					}
		return jsonObj;
	}

}

/*
 * Wraps a `CspMessageSerializer` for sending and records which device is sending it. `load` parses
 * the incoming text into the wrapped message and, only on success, remembers the given device id.
 * `toJSON` then serializes the message and adds a `reply_to_id` derived by comparing the message's
 * device id with that stored id.
 */
package com.zenrivio.csp.messaging.internal.base.serializer;

import android.content.Context;

import com.zenrivio.csp.internal.base.logging.Tracer;
import com.zenrivio.csp.internal.base.serializer.CspJsonSerializer;

import org.json.JSONObject;

public class CspSendMessageSerializer {
	
	private final String logTag = "CspSendMessageSerializer";
	public static final String JSON_REPLY_TO_ID = "reply_to_id";
    /**
     * Static, so every constructor call overwrites the context seen by all instances.
     */
    private static Context context;
    private CspMessageSerializer message;
	
    private String replyToId;
    private String thisDeviceId;
	
	public CspSendMessageSerializer(Context context) {
        CspSendMessageSerializer.context = context;
		message=getCspMessageSerializer();
	}
	public CspJsonSerializer getCspJsonSerializer()
	{
		return new CspJsonSerializer();	
	}
	public CspMessageSerializer getCspMessageSerializer()
	{
		return new CspMessageSerializer();
		
	}
	public JSONObject getJsonObject()
	{
		return new JSONObject();
	}
	 public CspMessageSerializer getMessage() {
	        return message;
	    }
	 public String getReplyToId() {
	        return replyToId;
	    }
	 
	 /**
	  * Returns "" instead of null when no device id has been set, for example before a successful
	  * `load`.
	  */
	 public String getThisDeviceId()
	 {
		 if(thisDeviceId==null)
		 return "";
		 else
			 return thisDeviceId;
	 }

    public boolean load(String serializedSendMessageSerializer,String tDeviceID)
	{
		boolean deserialized;
		
		CspJsonSerializer jsonSerializer=getCspJsonSerializer();
	

		try {
			// Parses the text once through the generic JSON serializer so that malformed input
			// throws here and is reported as false. The same raw string is then handed to the
			// message's own `load`.
			jsonSerializer.loadJSON(serializedSendMessageSerializer, false);

            deserialized=getMessage().load(serializedSendMessageSerializer);
            if(deserialized)
            {
                thisDeviceId=tDeviceID;
                return true;
            }
			return false;
		} catch (Exception e) {
			Tracer.e(logTag,"Exception in load :"+e.getMessage());
			return false;
		}

	}

    public void setMessage(CspMessageSerializer message) {
        this.message = message;
    }
    public void setReplyToId(String replyToId) {
        this.replyToId = replyToId;
    }
    public void setThisDeviceId(String thisDeviceId){
        this.thisDeviceId=thisDeviceId;
    }


    public String toJSON()
	{

		String jsonObj=null;
		try {
			JSONObject sendMessageObj=getJsonObject();
			
			// If the message came from this device, `reply_to_id` is empty; otherwise it is this
			// device's id. For example, message device "A" with this device "A" gives "", while
			// this device "B" gives "B". A null `thisDeviceId` makes `replyToId` null, and `put`
			// then omits the key.
			if(getMessage().getDeviceId().equals(thisDeviceId))
			{
				replyToId="";
			}
			else
				replyToId=thisDeviceId;
			
			// This still refers to the field, because the local `message` is declared on the next
			// line. The group id stays cleared on the held message after `toJSON` returns.
			message.setGroupId("");
			
			JSONObject message=getMessage().toJSONObject();
			if(message==null)
			{
				return null;
			}
			
			message.put(JSON_REPLY_TO_ID, replyToId);
			
			jsonObj=message.toString();
					

		} catch (Exception ex) {
			Tracer.e(logTag,"Exception in toJSON :"+ex.getMessage());
			
		}
		// Null when the message produces no object or when any exception is caught and logged,
		// including a null message device id.
		return jsonObj;
	}

}

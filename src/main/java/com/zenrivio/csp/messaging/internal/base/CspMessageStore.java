/*
 * Persists incoming messages in the tb_messages table and tracks, per message, whether it has been
 * sent and acknowledged. store inserts a row keyed by the message's command_unique_id, with both
 * flags set to the text "false" and an expiry time in epoch milliseconds. updateSendStatus and
 * updateAckStatus flip one flag by that id, getMessageToSend and getMessageToAck list the messages
 * whose flag is still "false", and deleteOldMessages removes acknowledged rows past their expiry.
 * Each database method opens the primary database for the table, does its work and closes it in a
 * finally block, so no connection is held between calls.
 */
package com.zenrivio.csp.messaging.internal.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;

import com.fullstory.FS;
import com.zenrivio.csp.internal.base.database.CspDbConfig;
import com.zenrivio.csp.internal.base.database.CspDbFactory;
import com.zenrivio.csp.internal.base.database.DBCategory;
import com.zenrivio.csp.internal.base.database.ICspDatabase;
import com.zenrivio.csp.internal.base.logging.CloudLogger;
import com.zenrivio.csp.internal.base.logging.Tracer;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class CspMessageStore {
	
	
	public CspMessageStore(Context context) {
		super();
		this.context = context;
	}

	private Context context = null;
		
	/**
	 * Returns false when the database cannot be opened, the message is not valid JSON, it lacks
	 * command_unique_id, or no row carries that id. The status is stored as the text "true" or
	 * "false", matching the values the queries compare against.
	 */
	public boolean updateAckStatus(String message, boolean status)  {
		//open DB connection
		ICspDatabase databse = getDB(CspDbConfig.getPrimaryDBForTable("tb_messages"));
		
		try {
			if (!databse.openDB(context, true)) {
				Tracer.e(CspMessageStore.class.getSimpleName(), "Failed to open database while updating messages send status");
				return false;
			}
			JSONObject obj = getNewJsonObject(message);
			String cmdId = obj.getString("command_unique_id");
			
			if (cmdId == null) {
				Tracer.d(CspMessageStore.class.getSimpleName(), "missing command unique id, cannot store message");
				return false;
			}
			
			//update the DB record for ackstatus
			ContentValues cv = getNewContentValues();
			cv.put("ackstatus", String.valueOf(status));
			long updated = databse.updateRecord("tb_messages", cv, "cmdunqid = ?", new String[]{cmdId});
			// A count of zero means no stored message has this id, for example when it was never
			// stored or was already deleted.
			if (updated <= 0)
				return false;
		}catch(Exception e) {
			Tracer.e(CspMessageStore.class.getSimpleName(), "Exception in update send status : " + e.getMessage());
			return false;
		}
		finally {
			databse.closeDB();
		}
		return true;
	}

	/**
	 * Same flow as updateAckStatus, applied to the sendstatus column that getMessageToSend filters
	 * on.
	 */
	public boolean updateSendStatus(String message, boolean status){
		//open DB connection
		ICspDatabase databse = getDB(CspDbConfig.getPrimaryDBForTable("tb_messages"));
		
		try {
			if (!databse.openDB(context, true)){
				Tracer.e(CspMessageStore.class.getSimpleName(), "Failed to open database while updating messages send status");
				return false;
			}
			JSONObject obj = getNewJsonObject(message);
			String cmdId = obj.getString("command_unique_id");
			
			if (cmdId == null) {
				Tracer.d(CspMessageStore.class.getSimpleName(), "missing command unique id, cannot store message");
				return false;
			}
			//update the DB record ror sendstatus
			ContentValues cv = getNewContentValues();
			cv.put("sendstatus", String.valueOf(status));
			long updated = databse.updateRecord("tb_messages", cv, "cmdunqid = ?", new String[]{cmdId});
			if (updated <= 0)
				return false;
		}catch(Exception e) {
			Tracer.e(CspMessageStore.class.getSimpleName(), "Exception in update send status : " + e.getMessage());
			return false;
		}
		finally {
			databse.closeDB();
		}
		return true;
	}

	/**
	 * Returns true only when a new row is inserted. A missing or empty command_unique_id, invalid
	 * JSON, a non-numeric day count in command_validity, or a constraint violation on insert all
	 * yield false.
	 */
	public boolean store(String message){
		//check for obvious errors
		if (message == null) {
			Tracer.d(CspMessageStore.class.getSimpleName(), "no message to store");
			return false;
		}
		ICspDatabase database = getDB(CspDbConfig.getPrimaryDBForTable("tb_messages"));
		
		try {
			//open DB connection
			if (!database.openDB(context, true)){
				Tracer.e(CspMessageStore.class.getSimpleName(), "Failed to open database while storing messages");
				return false;
			}
			String validityTime = null;
			String cmdValidity = null;
			JSONObject obj = getNewJsonObject(message);
			String cmdId = null;
			try{
				cmdId = obj.getString("command_unique_id");
			} catch (JSONException e) {
				Tracer.e(CspMessageStore.class.getSimpleName(), "command_unique_id key missing - " + e.getMessage());
				return false;
			}
			
			if (cmdId == null || cmdId.isEmpty()){
				Tracer.e(CspMessageStore.class.getSimpleName(), "command unique id value missing, cannot store message");
				return false;
			} else {
			
				// command_validity is optional; when it is absent, cmdValidity stays null and the
				// one-day default applies.
				try{
					cmdValidity = obj.getString("command_validity");
				} catch (JSONException e) {
					Tracer.d(CspMessageStore.class.getSimpleName(), "command valadity missing - " + e.getMessage());
				}
				//calculate validity time in epoch format
				validityTime = parseValidityTime(cmdValidity);

				//write into database
				ContentValues cv = getNewContentValues();
				cv.put("cmdunqid", cmdId);
				cv.put("message", message);
				cv.put("validitytime", validityTime);
				cv.put("ackstatus", "false");
				cv.put("sendstatus", "false");
				long id = -1;
				try {
					// A constraint failure is reported to telemetry as a duplicate message and
					// leaves id at -1, so the method returns false and the row already stored
					// stays as it was.
					id = database.insertRecordOrThrow("tb_messages", cv);
				}catch(SQLiteConstraintException ex)
				{
					Tracer.e(CspMessageStore.class.getSimpleName(), "SQLiteConstraintException during insertRecord :" + ex.getMessage());
					HashMap<String, String> telemetryParams = new HashMap<>();

					String appId=MsgUtils.extractAppIdFromMessage(message);
					if(appId!=null && !appId.isEmpty())
						telemetryParams.put("additionalinfo",  "applicationId="+appId);
					telemetryParams.put("logrefid",cmdId);
					CloudLogger.getInstance(context).track(CspMessageStore.class.getSimpleName(), "#Error:Recieved duplicate message", "Message Tracking",
							telemetryParams);
				}
				if (id > 0){
					return true;
				}
			}
		} catch (Exception e) {
			Tracer.e(CspMessageStore.class.getSimpleName(), "Exception in CspMessageStore : " + e.getMessage());

		}finally
		{
			database.closeDB();
		}
		return false;
		
	}
	
	/**
	 * Returns the list of message string that needs to be sent
	 * return null if the database cannot be opened
	 */
	public List<String> getMessageToSend() {
		//open DB connection
		ICspDatabase database = getDB(CspDbConfig.getPrimaryDBForTable("tb_messages"));
		// Only a failure to open the database returns null; an exception while reading returns the
		// messages collected so far, possibly none.
		List<String> result = new ArrayList<String>();
		Cursor cursor = null;
		try {
			if (!database.openDB(context, true)){
				Tracer.e(CspMessageStore.class.getSimpleName(), "Failed to open database while retrieving messages to send");
				return null;
			}
			
			//find messages not yet sent
			String[] whereArgs = new String[] {"false"};
			// Rows whose message column is null are left out of the list.
			cursor = database.getCursor("SELECT message FROM tb_messages WHERE sendstatus=?",
					whereArgs);

			//add message to list 
			if (cursor.moveToFirst()) {
				do {
					String msg = cursor.getString(0);
					if (msg != null) {
						result.add(msg);
					}
				} while (cursor.moveToNext());
			}
		}catch(Exception e) {
			Tracer.e(CspMessageStore.class.getSimpleName(), "Exception in get : " + e.getMessage());
		}
		finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			database.closeDB();
		}
		return result;
	}
	
	/**
	 * Returns the list of message string that needs to be acked
	 * returns null if the database cannot be opened
	 */
	public List<String> getMessageToAck() {
		//open DB connection
		ICspDatabase database = getDB(CspDbConfig.getPrimaryDBForTable("tb_messages"));
		List<String> result = new ArrayList<String>();
		Cursor cursor = null;
		try {
			if (!database.openDB(context, true)){
				Tracer.e(CspMessageStore.class.getSimpleName(), "Failed to open database while retrieving messages to ack");
				return null;
			}
			
			//find messages not yet acked
			String[] whereArgs = new String[] {"false"};
			// Mirrors getMessageToSend, but selects rows whose ackstatus is still "false".
			cursor = database.getCursor("SELECT message FROM tb_messages WHERE ackstatus=?",
					whereArgs);

			//add message to list
			if (cursor.moveToFirst()) {
				do {
					String msg = cursor.getString(0);
					if (msg != null) {
						result.add(msg);
					}
				} while (cursor.moveToNext());
			}
		}catch(Exception e) {
			Tracer.e(CspMessageStore.class.getSimpleName(), "Exception in get : " + e.getMessage());
		}
		finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			database.closeDB();
		}
		return result;
	}
	
	/**
	 * The time argument is compared against validitytime, which store writes as epoch
	 * milliseconds, so callers pass a value in the same form. Only acknowledged rows are removed;
	 * unacknowledged ones stay regardless of age.
	 */
	public boolean deleteOldMessages(String time) {
		//open DB connection
		ICspDatabase database = getDB(CspDbConfig.getPrimaryDBForTable("tb_messages"));
		Cursor cursor = null;
		try {
			if (!database.openDB(context, true)){
				Tracer.e(CspMessageStore.class.getSimpleName(), "Failed to open database while flushing old messages");
				return false;
			}
			
			//delete old records based on given time
			String[] whereArgs = new String[] {time, "true"};
			cursor = database.getCursor("SELECT cmdunqid FROM tb_messages WHERE validitytime<? AND ackstatus=?", whereArgs);

			//delete each matching message
			if (cursor.moveToFirst()) {
				do {
					String uniqId = cursor.getString(0);
					if (uniqId != null) {
						// Deletes one row per id while the cursor over the matching ids is still
						// open.
						database.deleteRecord("tb_messages", "cmdunqid = ?",
								new String[]{uniqId});
					}
				} while (cursor.moveToNext());
			}
		}catch(Exception e) {
			Tracer.e(CspMessageStore.class.getSimpleName(), "Exception in get : " + e.getMessage());
			return false;
		}
		finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			database.closeDB();
		}
		return true;
	}
	
	/**
	 * Example: "7.08:22:40" splits into "7" and "08:22:40". Seven days are 604800000 ms, and
	 * 08:22:40 parsed in GMT from the epoch is 30160000 ms, so the result is now plus 634960000.
	 */
	private String parseValidityTime(String cmdValidity) {
		/* cmd-validity format = "NumberOfDays.time"
		 * eg. "7.08:22:40"
		 *     "0.11:42:00"
		 * 
		 * Calculate the validity time for message, 
		 * default is one day if validity is unparseable
		 * 
		 * Validity for message calculated using 
		 * (current_time + cmd_validity)
		 */
		String validityTime = null;
		if (cmdValidity != null && !cmdValidity.isEmpty()) {
			String split[] = cmdValidity.split("\\.");
			// Input without exactly one dot, such as "7.08:22:40.5" or "08:22:40", falls through
			// to the default.
			if (split != null && split.length == 2 ) {
				long days = 0;
				// A non-numeric day count throws NumberFormatException, which is not caught here;
				// store's outer handler catches it and returns false.
				days = Integer.valueOf(split[0]);
				// A negative day count, or a time part that fails to parse and leaves time at -1,
				// also falls back to the default.
				if (days >= 0) {
					days = TimeUnit.MILLISECONDS.convert(days, TimeUnit.DAYS);
					DateFormat df = getNewDateFormate();
					df.setTimeZone(TimeZone.getTimeZone("GMT"));
					long time = -1;
					try {
						Date d = df.parse(split[1]);
						time = d.getTime();
					}catch(ParseException e) {
						Tracer.e(CspMessageStore.class.getSimpleName(), "command validity format parse exception " + e.getMessage());
					}
					if (time >= 0) {
						validityTime = String.valueOf(System.currentTimeMillis() + days + time);
					}
				}
			}
			
		}
		if (validityTime == null) {
			long defaultValidity = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
			validityTime = String.valueOf(System.currentTimeMillis() + defaultValidity);
			FS.log_d(CspMessageStore.class.getSimpleName(), "unable to parse command validity, defaulting to one day");
		}
		return validityTime;
	}
	
	public ContentValues getNewContentValues() {
		return new ContentValues();
	}
	
	public DateFormat getNewDateFormate() {
		// Returns a new formatter on each call, so no formatter state is shared between callers.
		// Parsing is lenient by default, so an hour of 25 is accepted and rolls over into the next
		// day.
		return new SimpleDateFormat("HH:mm:ss");
	}
	
	public JSONObject getNewJsonObject(String message) throws JSONException {
		return new JSONObject(message);
	}
	
	/**
	 * Delegates to the shared CspDbFactory for the given category; every method here passes the
	 * primary database configured for tb_messages.
	 */
	public ICspDatabase getDB(DBCategory dbCategory) {
		return CspDbFactory.getInstance().getDB(dbCategory);
	}
}

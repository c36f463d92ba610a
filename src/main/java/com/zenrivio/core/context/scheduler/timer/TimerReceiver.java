package com.zenrivio.core.context.scheduler.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenrivio.core.log.LogWrapper;

/**
 * A TimerReceiver, this object implements the call back mechaniscm 
 * so that it is possible to notify listeners when a TimerExpired occurrs
 *
 */

public class TimerReceiver extends BroadcastReceiver {
	/**
	 * Calls a TimerListener whenever a broadcast arrives for the action this receiver was
	 * registered with by Timer.
	 */
	public final static String LOG_TAG = TimerReceiver.class.getName();
	public TimerListener mListener = null;
	public String mIdentifier;
	
	/**
	 * This is the constructor. This object should be created and registered with Android
	 * as a BroadcastReceiver so that when the alarm associated with the timer
	 * triggers this receiver then the associated listener will be called
	 * 
	 * @param listener
	 *        The listener to be notified when the Timer expires
	 * @param identifier
	 * 		  An unique identifier for the alarm
	 * 
	 */
	public TimerReceiver( final TimerListener listener, final String identifier ) {
		this.mListener = listener;
		this.mIdentifier = identifier;
	}
	
	/**
	 * This is the onReceive event handler for the broadcast event. This
	 * method will be registered with Android to be used when the alarm is triggered 
	 * This methid will notify the listener associated with the timer
	 * 
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		// Intent contents are not inspected. Any broadcast matching the registered filter counts
		// as an expiry. The identifier only appears in the log line, but a null identifier still
		// suppresses the call.
		if ( this.mListener != null && this.mIdentifier != null ) {
			LogWrapper.v( LOG_TAG, "Timer " + this.mIdentifier + " expired" );
			// Runs on the thread that delivers the broadcast. For a receiver registered without a
			// Handler, that is the main thread, so the listener should return quickly.
			this.mListener.onExpired();
		}
	}
}

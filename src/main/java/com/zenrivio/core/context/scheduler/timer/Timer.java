package com.zenrivio.core.context.scheduler.timer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.zenrivio.core.log.LogWrapper;

import java.util.UUID;

/**
 * This is a Timer
 * The purpose of this class if to encapsulate the Android Timer technology
 * used to generate timer alarms in the Android operating system
 */
public class Timer implements ITimer {
	public final static String LOG_TAG = Timer.class.getName();
	public static final int SECONDS_TO_MILLIS_FACTOR = 1000;
	
	public String mTimerIntent = null;
	public AlarmManager mAlarmManager = null;
	public PendingIntent mPendingIntent = null;
	public Context mContext = null;
	public BroadcastReceiver mReceiver = null;
	/**
	 * Allows one alarm at a time. set and setRepeating throw while this is true, and cancel throws
	 * while it is false.
	 */
	public Boolean isAlarmSet = false;
	public String mTimerIdentifier = null;

	
	/**
	 * This is the constructor
	 */
	
	public Timer(Context context) {
		this.mAlarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		this.mContext = context;
		// The random UUID gives every Timer its own broadcast action. Alarms of different timers
		// therefore never reach each other's receivers or share a PendingIntent.
		this.mTimerIdentifier = UUID.randomUUID().toString();
		this.mTimerIntent = mTimerIdentifier + ".ALARM";
	}
	
	/**
	 * This creates a pending intent for the timer. This objects is registered with 
	 * Android as a BroadcastReceiver and a pending Intent is created and returned
	 * so that it can be associated with the alarm.
	 * See {@link TimerReceiver}
	 * 
	 * @param listener
	 *            The timer listener to be notified when the alarm expires
	 * @return
	 *            The pending intent to associate with the timer alarm
	 * 
	 */
	private PendingIntent createPendingIntent( final TimerListener listener ) {		
		
		this.mReceiver = new TimerReceiver( listener, mTimerIdentifier );		
		// The receiver is registered on the application context. It must be unregistered through
		// that same context, which is what cancel and finalize do.
		mContext.getApplicationContext().registerReceiver(mReceiver, new IntentFilter(mTimerIntent));
		// Request code and flags are both 0. The per-timer action in the Intent is what keeps this
		// PendingIntent distinct from other timers'.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext.getApplicationContext(), 0, new Intent(mTimerIntent), 0);
		return pendingIntent;
	}
	
	/**
	 * Cancels the timer.
	 * 
	 * @throws TimerException
	 *             A timer exception has occurred.
	 * 
	 */
	@Override
	public final void cancel() throws TimerException {

		if( isAlarmSet == false ) {
			throw new TimerException( "Timer not set" );
		}
	
		// Stops the alarm first, then releases the receiver. A set or setRepeating call is only
		// accepted again once the flag below is cleared.
		this.mAlarmManager.cancel(mPendingIntent);		

		if( this.mReceiver != null ) {
			mContext.getApplicationContext().unregisterReceiver(mReceiver);
		    this.mReceiver = null;
		}
		
		this.isAlarmSet = false;		
	}
	
	/**
	 * Finalize method of the object. Just ensures that the receiver gets unregistered
	 * in order to avoid memory leaks 
	 * 
	 */
	@Override
	public final void finalize() throws Throwable {
		super.finalize();
		
		// Releases only a receiver that cancel has not already released. The AlarmManager alarm
		// itself is left as it is here.
		if( this.mReceiver != null ) {
			mContext.getApplicationContext().unregisterReceiver(this.mReceiver);
		    this.mReceiver = null;

		}
	}
	
	
	/**
	 * Sets a timer to expire after the given duration.
	 * 
	 * @param seconds
	 *            Number of seconds after which the timer expires.
	 * 
	 * @param listener
	 *            Instance to be notified when the timer expires.
	 * 
	 * @throws TimerException
	 *             A timer exception has occurred.
	 * 
	 */
	@Override
	public final void set (long seconds, TimerListener listener) throws TimerException {
		
		if( this.isAlarmSet == true ) {
			throw new TimerException( "Timer " + mTimerIdentifier + " already in progress" );
		}
	
		LogWrapper.v( LOG_TAG, "Set timer " + mTimerIdentifier + " to: " + seconds + " seconds");
		
		isAlarmSet = true;		

		this.mPendingIntent = createPendingIntent(listener);
	
		// The elapsed-realtime clock keeps counting during sleep and ignores wall-clock changes,
		// and WAKEUP wakes the device. E.g. seconds = 30 fires 30000 ms after now.
		long calendarTimeMillis = SystemClock.elapsedRealtime() + (seconds * SECONDS_TO_MILLIS_FACTOR);		
		this.mAlarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, calendarTimeMillis, this.mPendingIntent);

	}

	/**
	 * Sets a repeating timer to expire every given duration.
	 * 
	 * @param seconds
	 *            Number of seconds after which the timer expires.
	 * 
	 * @param listener
	 *            Instance to be notified when the timer expires.
	 * 
	 * @throws TimerException
	 *             A timer exception has occurred.
	 * 
	 */
	@Override
	public final void setRepeating (long seconds, TimerListener listener) throws TimerException {
		
		if( this.isAlarmSet == true ) {
			throw new TimerException( "Timer " + mTimerIdentifier + " already in progress" );
		}
	
		LogWrapper.v( LOG_TAG, "Set timer " + mTimerIdentifier + " to: " + seconds + " seconds");
		
		isAlarmSet = true;		

		this.mPendingIntent = createPendingIntent(listener);
	
		long now = SystemClock.elapsedRealtime();
		long intervalMillis = seconds * SECONDS_TO_MILLIS_FACTOR;
		// The first alarm fires one interval from now and then every interval after that. E.g.
		// seconds = 60 gives 60000 ms for both.
		this.mAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, now+intervalMillis, intervalMillis, this.mPendingIntent);

	}
}

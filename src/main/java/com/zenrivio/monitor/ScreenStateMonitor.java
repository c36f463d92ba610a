/*
 * Tracks whether the screen is on and notifies observers when it changes. The first getInstance
 * call registers two receivers, for SCREEN_ON and SCREEN_OFF, on the given context. It also seeds
 * the state from PowerManager.isInteractive. Each broadcast updates screenOn under the instance
 * lock and then calls every observer with the new value. addObserver hands back the current state,
 * so a new observer starts in step. The receivers are never unregistered.
 */
package com.zenrivio.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;

import com.zenrivio.android.concurrent.SnapshotArrayList;

public final class ScreenStateMonitor {
	public static interface OnScreenStateChangedObserver {
		public abstract void onScreenStateChanged(boolean isScreenOn);
	}
	
	private final SnapshotArrayList<OnScreenStateChangedObserver> observers
				= new SnapshotArrayList<OnScreenStateChangedObserver>(4);
	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built instance.
	 */
	private volatile static ScreenStateMonitor instance;
	private boolean screenOn;

	private ScreenStateMonitor(Context context){
		synchronized(this) {
			BroadcastReceiver screenOnReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					dispatchScreenState(true);
				}
			};
			IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
			// Above API 33 the receiver is registered with RECEIVER_EXPORTED; at 33 and below the
			// two-argument overload is used.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(screenOnReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(screenOnReceiver, filter);
            }
			
			BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					dispatchScreenState(false);
				}
			};
			filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(screenOffReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(screenOffReceiver, filter);
            }
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            screenOn = powerManager.isInteractive();
		}
	}
	
	private void dispatchScreenState(boolean state) {
		synchronized(this) {
			// Only the write is locked; observers are called outside the lock, so they may call
			// addObserver or removeObserver.
			screenOn = state;
		}
		for(OnScreenStateChangedObserver observer : observers.getSnapshot()) {
			observer.onScreenStateChanged(state);
		}
	}
	
	/**
	 * Only the context from the first call is used; later contexts are ignored.
	 */
	public static ScreenStateMonitor getInstance(Context context) {
		if(instance == null) {
			synchronized (ScreenStateMonitor.class) {
	            if (instance == null) {
	            	instance = new ScreenStateMonitor(context);
	            }
			}
		}
		return instance;
	}
	
	/*
	*@return current state of screen
	*/
	public boolean addObserver(OnScreenStateChangedObserver observer){
		observers.add(observer);
		synchronized(this) {
			return screenOn;
		}
	}
	
	public void removeObserver(OnScreenStateChangedObserver observer) {
		observers.remove(observer);
	}
}

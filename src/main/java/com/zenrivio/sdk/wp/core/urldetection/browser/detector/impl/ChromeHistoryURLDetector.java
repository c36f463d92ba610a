package com.zenrivio.sdk.wp.core.urldetection.browser.detector.impl;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.zenrivio.android.concurrent.BackgroundWorker;
import com.zenrivio.android.debug.Tracer;
import com.zenrivio.sdk.wp.core.urldetection.browser.Browser;
import com.zenrivio.sdk.wp.core.urldetection.detector.DetectorObserver.UserMode;
import com.zenrivio.sdk.wp.core.util.ChromeTabUtils;
import com.zenrivio.sdk.wp.core.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This URL detector detects the URLs visited in Chrome by reading the
 * browser's history records. While the Chrome tabs monitor is enabled it also
 * watches the running Chrome tabs and reopens a URL whose block page was
 * skipped.
 */
public class ChromeHistoryURLDetector extends HistoryURLDetector {


	private Runnable monitorRunnable;
	private Handler handler = new Handler();
	private BroadcastReceiver screenOffReceiver = null;

	public ChromeHistoryURLDetector(Context context, Browser browser) {
		super(context, browser);
		// Polls every 2000 ms while the tabs monitor flag is on. An exception from
		// checkTopActivity() does not end the loop. Only a cleared flag does.
		monitorRunnable = new Runnable() {

			@Override
			public void run() {
				if (ChromeTabUtils.isChromeTabsMonitorEnabled()) {
					try {
						checkTopActivity();
					} catch (Exception e) {
						Tracer.d(ChromeHistoryURLDetector.class
								.getSimpleName(),
								"Exception while checking skipped block page tabs", e);
					}
					// A run that stopped monitoring still reposts once here. The next run sees the
					// cleared flag and does not repost.
					handler.postDelayed(this, 2000);
				}
			}
		};
		// only history records newer than this time are reported
		setLastDateTime();

	}
	
	/**
	 * Stops monitoring when the top task is not this browser. Otherwise it passes the importance
	 * of each Chrome sandboxed process to ChromeTabUtils. When a skipped block page tab is
	 * reported, it reopens that URL in the browser, resets the saved flags and stops.
	 */
	private void checkTopActivity()
	{
		ComponentName topActivity=null;
		ActivityManager am=(ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
		if(runningTasks != null && !runningTasks.isEmpty())
		{
			topActivity = runningTasks.get(0).topActivity;
		}
	
		List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
		// Matched with contains(), so any package name holding the browser's package name counts
		// as the browser.
		if(topActivity != null && topActivity.getPackageName().contains(mBrowser.getPackageName())){
			HashMap<String, Integer> chromeRunningTabsMap = new HashMap<String, Integer>();
			for(int i = 0; i < runningAppProcesses.size(); i++){
				if(runningAppProcesses.get(i).processName.contains("com.android.chrome:sandboxed_process")){
					chromeRunningTabsMap.put(runningAppProcesses.get(i).processName, runningAppProcesses.get(i).importance);
				}
			}
			
			ChromeTabUtils.updateChromeTabStatus(chromeRunningTabsMap);
			if(!ChromeTabUtils.isSkippedBlockPageTab()){
				return;
			}else {
				String skippedTabURL = ChromeTabUtils.getSkippedBlockPageURL();
				if(skippedTabURL != null) {
				// A null URL sends no intent, but the flags are still reset and monitoring still
				// stops below.
				Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(skippedTabURL));
					try {
						Utils.delegate(mContext, intent, mBrowser);
					} catch (Exception e ) {
						Tracer.d(ChromeHistoryURLDetector.class.getSimpleName(),
								"Unable to send intent to browser in onDetected", e);
					}
				}
		
				ChromeTabUtils.resetChromeStartedFlag();
				ChromeTabUtils.resetSkippedTabSavedFlags(true);
				stopMonitoring();
			}
		}else{
			ChromeTabUtils.resetChromeStartedFlag();
			stopMonitoring();
		}
	}
	
	private void registerScreenOffReceiver() {
		screenOffReceiver = new ScreenOffReceiver();
		mContext.registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	private void startMonitoring()
	{
		// The first check runs 2000 ms after monitoring starts. Turning the screen off ends
		// monitoring early.
		handler.postDelayed(monitorRunnable, 2000);
		registerScreenOffReceiver();
	}
	
	/**
	 * Removes pending checks and clears the flag. Together these end the polling loop even if a
	 * check is running right now.
	 */
	private void stopMonitoring()
	{
		handler.removeCallbacks(monitorRunnable);
		ChromeTabUtils.setChromeTabsMonitorFlag(false);
		unregisterScreenOffReceiver();
	}
	
	private void unregisterScreenOffReceiver() {
		 if(screenOffReceiver != null) {
			try {
				mContext.unregisterReceiver(screenOffReceiver);
			} catch (Exception e) {
				Tracer.d(ChromeHistoryURLDetector.class.getSimpleName(), "Caught exception unregistering broadcast receiver.", e);
			}
			 // Cleared so that a second unregister call does nothing.
			 screenOffReceiver = null;
		 }
	}
	
	private class ScreenOffReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (ChromeTabUtils.isChromeTabsMonitorEnabled()) {
				stopMonitoring();
			}			
		}
	}

	/**
	 * Runs on the background executor. Each new record is reported in its own task, so the
	 * observer may receive URLs in any order.
	 */
	@Override
	public void processChange() {
		// now batch process lots of URLs.
		BackgroundWorker.getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				if(ChromeTabUtils.isChromeTabsMonitorEnabled()) {
					startMonitoring();
					ChromeTabUtils.setChromeTabsMonitorFlag(true);
				}
				Cursor cursor = buildCursor();
				if (cursor != null) {
					final ArrayList<HistoryRecord> records = getRecords(
							cursor, true);
					if (records != null) {
						boolean hasNew = false;
						HistoryRecord lastOne = null;
						for (final HistoryRecord record : records) {
							lastOne = record;
							// A record is new only when it has a non-empty URL, a time after
							// mLastDate and at least one visit.
							if (record.url != null
									&& record.url.length() > 0
									&& record.time > mLastDate.get()
									&& record.visits > 0) {
								hasNew = true;
								BackgroundWorker.getExecutor().execute(
										new Runnable() {

											@Override
											public void run() {
												try {
													// OBSERVER_SYNC guards the observer reference while
													// it is read and called.
													synchronized (OBSERVER_SYNC) {
														if (mObserver != null) {
															mObserver
																	.onDetectURL(
																			record.url,
																			mBrowser,
																			UserMode.Unknown);
														}
													}
													if (Tracer
															.isLoggable(
																	ChromeHistoryURLDetector.class
																			.getSimpleName(),
																	Log.DEBUG)) {
														Tracer.d(
																ChromeHistoryURLDetector.class
																		.getSimpleName(),
																"11 History observer for: "
																		+ mBrowser
																				.getPackageName()
																		+ " processing url: "
																		+ record.url);
													}
												} catch (Exception e) {
													Tracer.d(ChromeHistoryURLDetector.class
															.getSimpleName(),
															"History observer error in thread pool.",
															e);
												}
											}
										});
							}
						}
						// Advances to the time of the last record in list order, whether or not
						// that record was new. The time is capped at now. For example, a record
						// time of 1,000,500 with a current time of 1,000,000 stores 1,000,000.
						if (hasNew && lastOne != null) {
							long currentTime = System.currentTimeMillis();
							mLastDate
									.set((lastOne.time <= currentTime ? lastOne.time
											: currentTime));
						}
					}
				}

			}
		});
	}
}

/*
 * Base for license managers: every getLicenseProperty overload gives back the caller's default, so
 * a subclass with real license values overrides them. This class also keeps a list of
 * LicenseObserver callbacks, which subclasses fire with notifyLicenseChanged on a worker thread,
 * or queue with notifyLicenseChangedAsync from any thread.
 */
package com.zenrivio.android.license;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.WorkerThread;

import com.zenrivio.android.concurrent.BackgroundWorker;
import com.zenrivio.android.concurrent.SnapshotArrayList;
import com.zenrivio.android.debug.TraceableRunnable;
import com.zenrivio.android.framework.GenericDelegable;

/**
 * LicenseManagerBaseImpl implements common functionality for LicenseManager implementation
 * <p>
 */
public abstract class LicenseManagerBaseImpl extends GenericDelegable
		implements LicenseManager {
	protected static final String TAG = "QogirManagerImpl";

	private final SnapshotArrayList<LicenseObserver> observers = new SnapshotArrayList<LicenseObserver>();

	/**
	 * LicenseManager constructor method
	 * 
	 * @param context
	 *            Context object
	 */
	protected LicenseManagerBaseImpl(Context context) {
		super(context);
	}

	/**
	 * Get name of the LicenseManager object.
	 * 
	 * @return the manager name
	 */
	@Override
	public String getName() {
		return "mfe.qogir";
	}

	/**
	 * Returns defaultValue unchanged for any propId, null included; the three overloads below
	 * follow the same rule for their own types.
	 */
	@Override
	public int getLicenseProperty(String propId, int defaultValue) {
		return defaultValue;
	}

	@Override
	public long getLicenseProperty(String propId, long defaultValue) {
		return defaultValue;
	}

	@Override
	public String getLicenseProperty(String propId, String defaultValue) {
		return defaultValue;
	}

	@Override
	public boolean getLicenseProperty(String propId, boolean defaultValue) {
		return defaultValue;
	}

	/**
	 * Notify registered observer on license changes
	 */
	@WorkerThread
	protected void notifyLicenseChanged() {
		// Walks the list returned by getSnapshot rather than the observers list itself.
		for (LicenseObserver observer : observers.getSnapshot()) {
			observer.onLicenseChanged();
		}
	}

	/**
	 * Notify registered observer on license changes asynchronously
	 */
	@AnyThread
	protected void notifyLicenseChangedAsync() {
		// With no observers nothing is queued; otherwise the notify runs through BackgroundWorker,
		// so callers on any thread can reach the worker-thread notifyLicenseChanged.
		if (observers.size() > 0) {
			BackgroundWorker.submit(new TraceableRunnable(TAG, "notify") {
				@Override
				public void run() {
					notifyLicenseChanged();
				}
			});
		}
	}

	@Override
	public void registerLicenseObserver(LicenseObserver callback) {
		observers.add(callback);
	}

	@Override
	public void unregisterLicenseObserver(LicenseObserver callback) {
		observers.remove(callback);
	}
}

/*
 * Exposes the SDK's update interface over an UpdateManager looked up from VirusScanManager under
 * "sdk:McsUpdateMgr" on each call. Update requests are rebuilt as McsUpdateRequest using URLs and
 * a peg number read from PropertyStore, and running tasks are wrapped in UpdateStateAdapter.
 * Observers are wrapped in UpdateObserverAdapter and tracked in a map so they can be unregistered.
 * With no manager, methods return null, false or nothing, and only update logs it.
 */
package app.vsm;

import android.content.Context;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.sdk.vsm.manager.VSMUpdateManager;
import com.zenrivio.vsm.impl.PropertyStore;

import java.util.HashMap;
import java.util.Map;

import app.manager.api.UpdateManager;
import app.manager.api.UpdateManager.UpdateFilter;
import app.manager.api.UpdateManager.UpdateTask2;
import app.manager.api.VirusScanManager;
import app.update.McsUpdateRequest;
import app.update.UpdateObserverAdapter;
import app.update.UpdateStateAdapter;

/**
 * The implementation of VSMUpdateManager
 * 
 */
public class UpdateManagerImpl implements VSMUpdateManager {

	private Context context;
	/**
	 * Maps each registered VSMUpdateObserver to its UpdateObserverAdapter. Observers passed to
	 * update() are not entered here.
	 */
	private Map observers;

	public UpdateManagerImpl(Context context) {
		this.context = context.getApplicationContext();
		this.observers = new HashMap();
	}

	/**
	 * Get update manager in SDK
	 * 
	 * @return UpdateManager
	 */
	private UpdateManager getUpdateManager() {
		UpdateManager updMgr = null;
		VirusScanManager vsMgr = VirusScanManager.getInstance(context);
		if (vsMgr != null) {
			updMgr = (UpdateManager) vsMgr.getManager("sdk:McsUpdateMgr");
		}
		return updMgr;
	}

	@Override
	public void cancelUpdate() {
		UpdateManager mgr = getUpdateManager();
		if (mgr == null) {
			return;
		}
		// The filter accepts every task, busy or not, so every update the manager holds is passed
		// for cancellation.
		UpdateFilter filter = new UpdateFilter() {
			@Override
			public boolean accept(UpdateTask2 task, boolean busy) {
				return true;
			}
		};
		mgr.cancelUpdates(filter, true);
	}

	@Override
	public String getDATVersion() {
		UpdateManager updMgr = getUpdateManager();
		if (updMgr == null) {
			return null;
		}
		return updMgr.getDATVersion();
	}

	@Override
	public String getEngineVersion() {
		UpdateManager updMgr = getUpdateManager();
		if (updMgr == null) {
			return null;
		}
		return updMgr.getEngineVersion();
	}

	@Override
	public VSMUpdateState getRunningUpdateState() {
		UpdateManager updMgr = getUpdateManager();
		if (updMgr == null) {
			return null;
		}
		UpdateTask2 task = updMgr.getUpdateTask();
		if (task == null) {
			return null;
		}
		return new UpdateStateAdapter(task);
	}

	@Override
	public String getUnifiedVersion() {
		UpdateManager updMgr = getUpdateManager();
		if (updMgr == null) {
			return null;
		}
		return updMgr.getUnifiedVersion();
	}

	@Override
	public boolean isProgress() {
		UpdateManager updMgr = getUpdateManager();
		if (updMgr == null) {
			return false;
		}
		// Progress means only that the manager currently holds an update task; the task's state is
		// not inspected.
		UpdateTask2 task = updMgr.getUpdateTask();
		if (task == null) {
			return false;
		}
		return true;
	}

	@Override
	public void registerUpdateObserver(VSMUpdateObserver observer) {
		UpdateManager updMgr = getUpdateManager();
		if (updMgr == null) {
			return;
		}
		// A repeated registration is ignored. The adapter is added to the manager before it is
		// recorded here.
		if (!observers.containsKey(observer)) {
			UpdateObserverAdapter temp = new UpdateObserverAdapter(observer);
			updMgr.addListener(temp);
			observers.put(observer, temp);
		}
	}

	@Override
	public void unregisterUpdateObserver(VSMUpdateObserver observer) {
		UpdateManager updMgr = getUpdateManager();
		if (updMgr == null) {
			return;
		}
		if (!observers.containsKey(observer)) {
			return;
		}
		UpdateObserverAdapter temp = (UpdateObserverAdapter) observers
				.get(observer);
		if (temp != null) {
			updMgr.removeListener(temp);
		}
		// The entry is removed even if its stored adapter was null.
		observers.remove(observer);
	}

	@Override
	public VSMUpdateState update(VSMUpdateRequest request,
			VSMUpdateObserver observer) {
		UpdateManager updMgr = getUpdateManager();
		if (updMgr == null) {
			McLog.INSTANCE.e("VSMUpdateMgrImpl", "Update Mgr is null");
			return null;
		}
		PropertyStore mPrefs = PropertyStore.getInstance(context);
		String mcsPegUrl = mPrefs.getString("mcs.uv_dat_url");
		String mcsUpdateUrl = mPrefs.getString("mcs.ml_dat_url");
		String mcsPegNumber = mPrefs.getString("mcs.peg_number");
		// When request is null these stay at a timeout of 0 and no downgrade, and the null request
		// itself is still passed into McsUpdateRequest.
		int conTimeOut = 0;
		boolean allowDownGrade = false;
		if (request != null) {
			allowDownGrade = request.isAllowDowngrade();
			conTimeOut = request.getMcsUpdateConnectTimeOut();
		}

		McsUpdateRequest mcsRequest = new McsUpdateRequest(request,
				2, mcsPegUrl, mcsUpdateUrl,
				null, mcsPegNumber, null, allowDownGrade, conTimeOut);

		// This observer gets its own adapter for this task only. It is not kept in observers, so
		// unregisterUpdateObserver cannot detach it.
		UpdateObserverAdapter observerAdapter = null;
		if (observer != null) {
			observerAdapter = new UpdateObserverAdapter(observer);
		}

		McLog.INSTANCE.d("VSMUpdateMgrImpl", "Starting the Update Operation");
		UpdateTask2 upTask = updMgr
				.startUpdate(mcsRequest, observerAdapter);

		McLog.INSTANCE.d("VSMUpdateMgrImpl","Returning VSM Update task :" + upTask);

		// A null task from startUpdate becomes a null state for the caller.
		if (upTask != null) {
			return new UpdateStateAdapter(upTask);
		} else {
			return null;
		}
	}
}

package app.update;

import com.zenrivio.mcs.McsUpdate;
import com.zenrivio.sdk.vsm.manager.VSMUpdateManager;

import app.manager.api.UpdateManager;

/**
 * Hands engine update events on to a VSM update observer. The engine tells a task's start (it
 * connects) through onCancelled and its download progress through onStarted; an update cancelled
 * ends through onFinished with the result Canceled (or none).
 */
public class UpdateObserverAdapter implements UpdateManager.UpdateListener {
	private final VSMUpdateManager.VSMUpdateObserver observer;

	public UpdateObserverAdapter(VSMUpdateManager.VSMUpdateObserver observer) {
		this.observer = observer;
	}

	@Override
	public void onStarted(UpdateManager.UpdateTask2 task) {
		observer.onProgress(task.getProgress() * 100);
	}

	@Override
	public void onFinished(UpdateManager.UpdateTask2 task, McsUpdate.Result result) {
		VSMUpdateManager.VSMUpdateResult ret;
		if (result == McsUpdate.Result.Updated) {
			ret = VSMUpdateManager.VSMUpdateResult.UPDATED;
		} else if (result == McsUpdate.Result.UpToDate) {
			ret = VSMUpdateManager.VSMUpdateResult.UP_TO_DATE;
		} else if (result == McsUpdate.Result.Canceled || result == null) {
			ret = VSMUpdateManager.VSMUpdateResult.CANCELED;
		} else {
			ret = VSMUpdateManager.VSMUpdateResult.FAILED;
		}
		observer.onCompleted(new UpdateStateAdapter(task), ret);
	}

	@Override
	public void onCancelled(UpdateManager.UpdateTask2 task) {
		observer.onStart();
	}

	@Override
	public void onStatus(McsUpdate.Status status) {
		observer.reportUpdateStatus(new VSMUpdateManager.VSMUpdateScannerStatus(status.stage,
				status.currentVersion, status.newVersion));
	}
}

package app.update;

import com.zenrivio.sdk.vsm.manager.VSMUpdateManager;

import app.manager.api.UpdateManager;

/** Presents an engine update task as a VSM update state (live, not a snapshot). */
public class UpdateStateAdapter implements VSMUpdateManager.VSMUpdateState {
	private final UpdateManager.UpdateTask2 task;

	public UpdateStateAdapter(UpdateManager.UpdateTask2 task) {
		this.task = task;
	}

	@Override
	public float getProgress() {
		return task.getProgress();
	}

	@Override
	public VSMUpdateManager.VSMUpdateRequest getUpdateRequest() {
		UpdateManager.UpdateRequest request = task.getUpdateRequest();
		return request instanceof McsUpdateRequest ? ((McsUpdateRequest) request).getRequest() : null;
	}
}

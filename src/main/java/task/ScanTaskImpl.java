package task;

import com.zenrivio.sdk.vsm.ScanTask;

import app.manager.api.DeviceScanManager2;

/** A device scan task of the engine as a VSM scan task. */
public class ScanTaskImpl implements ScanTask {
    private final DeviceScanManager2.ScanTask2 task;

    public ScanTaskImpl(DeviceScanManager2.ScanTask2 task) {
        this.task = task;
    }

    @Override
    public void cancel() {
        if (task != null) task.cancel();
    }

    @Override
    public float getProgress() {
        return task == null || task.getProgress() == null ? 0f : task.getProgress().getProgress();
    }
}

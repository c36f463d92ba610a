package wrapper;

import com.zenrivio.dsf.scan.core.ProgressReport;
import com.zenrivio.sdk.vsm.scan.VSMProgressReport;

/** Shows an engine progress report to VSM callers; a task with no report yet shows nothing done. */
public class ProgressReportWrapper implements VSMProgressReport {
    private final ProgressReport report;

    public ProgressReportWrapper(ProgressReport report) {
        this.report = report;
    }

    @Override
    public float getProgress() {
        return report == null ? 0f : report.getProgress();
    }

    @Override
    public int getScannedCount() {
        return report == null ? 0 : report.getScannedCount();
    }

    @Override
    public int getInfectedCount() {
        return report == null ? 0 : report.getInfectedCount();
    }
}

/*
 * Presents an engine scan task as a VSM scan state, building a fresh progress wrapper on each
 * call.
 */
package app.devicescan;

import com.zenrivio.sdk.vsm.manager.VSMAVScanManager;
import com.zenrivio.sdk.vsm.scan.VSMProgressReport;

import app.manager.api.DeviceScanManager2;
import wrapper.ProgressReportWrapper;

public class ScanStateAdapter implements VSMAVScanManager.VSMAVScanState {
	private final DeviceScanManager2.ScanTask2 scanState;

	public ScanStateAdapter(DeviceScanManager2.ScanTask2 scanState) {
		super();
		this.scanState = scanState;
	}

	@Override
	public VSMProgressReport getVSMProgressReport() {
		return new ProgressReportWrapper(scanState.getProgress());
	}

	@Override
	public VSMAVScanManager.VSMAVScanRequest getVSMScanRequest() {
		final DeviceScanManager2.ScanRequest request = scanState.getRequest();
		// Only requests built as DeviceScanRequest carry a VSM request; any other request type
		// yields null.
		if (request instanceof DeviceScanRequest) {
			return ((DeviceScanRequest) request).getRequest();
		}
		return null;
	}

}

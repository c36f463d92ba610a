/*
 * An engine scan request that also carries the VSM request it was built from, so ScanStateAdapter
 * can hand that original request back to VSM filters and callers.
 */
package app.devicescan;

import com.zenrivio.sdk.vsm.manager.VSMAVScanManager;

import app.manager.api.DeviceScanManager2;

import java.util.List;

public class DeviceScanRequest extends DeviceScanManager2.ScanRequest {

	private VSMAVScanManager.VSMAVScanRequest request;
	
	public VSMAVScanManager.VSMAVScanRequest getRequest() {
		return request;
	}

	public DeviceScanRequest(VSMAVScanManager.VSMAVScanRequest request, List forContentType, List scanPolicy,
			List scanContent) {
		super(forContentType, scanPolicy, scanContent);
		this.request = request;
	}

}

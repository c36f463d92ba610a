/*
 * Lets a VSM task filter judge engine scan tasks by wrapping each task in a new ScanStateAdapter
 * on every accept call and passing the flag through unchanged.
 */
package app.devicescan;

import com.zenrivio.sdk.vsm.manager.VSMAVScanManager;

import app.manager.api.DeviceScanManager2;

public class ScanTaskFilterAdapter implements DeviceScanManager2.ScanFilter {
	private final VSMAVScanManager.VSMAVScanTaskFilter filter;

	public ScanTaskFilterAdapter(VSMAVScanManager.VSMAVScanTaskFilter filter) {
		super();
		this.filter = filter;
	}

	@Override
	public boolean accept(DeviceScanManager2.ScanTask2 val, boolean conditionFlag) {
		return filter.matches(new ScanStateAdapter(val), conditionFlag);
	}

}

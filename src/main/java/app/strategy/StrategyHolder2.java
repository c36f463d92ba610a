package app.strategy;

import android.content.Context;

import com.zenrivio.sdk.vsm.manager.VSMRealTimeScanManager.RealTimeScanStrategy;

import java.util.List;

import oas.TaskOasScanStrategy;

/** The realtime scans' query: the caller's strategy gives the policies; without one, the file and app tasks. */
public class StrategyHolder2 extends TaskOasScanStrategy {
	private volatile RealTimeScanStrategy strategy;

	public StrategyHolder2(Context context) {
		super(context);
	}

	public void setStrategy(RealTimeScanStrategy strategy) {
		this.strategy = strategy;
	}

	@Override
	public List findByName(String scannerName) {
		RealTimeScanStrategy s = strategy;
		return s != null ? s.getScanPolicies(scannerName) : super.findByName(scannerName);
	}
}

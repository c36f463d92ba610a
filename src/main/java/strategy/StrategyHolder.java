package strategy;

import android.content.Context;

import com.zenrivio.sdk.vsm.ScanStrategy;
import com.zenrivio.sdk.vsm.manager.VSMRealTimeScanManager;

import java.util.ArrayList;
import java.util.List;

import task.ScanTaskApp;
import task.ScanTaskFile;

/** The realtime scans' policies (files and apps) under the caller's scan strategy. */
public class StrategyHolder implements VSMRealTimeScanManager.RealTimeScanStrategy {
    private final Context context;
    private volatile ScanStrategy strategy;

    public StrategyHolder(Context context, ScanStrategy strategy) {
        this.context = context;
        this.strategy = strategy;
    }

    public void setStrategy(ScanStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public List getScanPolicies(String scannerName) {
        List policies = new ArrayList(2);
        policies.add(new ScanTaskFile(context, strategy));
        policies.add(new ScanTaskApp(context, strategy));
        return policies;
    }
}

package app.adapter;

import com.zenrivio.dsf.scan.core.Threat;
import com.zenrivio.sdk.vsm.manager.VSMThreatManager.VSMThreatObserver;
import com.zenrivio.vsm.impl.scan.VSMThreatImpl;

import app.manager.api.VirusThreatManager;

/** Hands threat record changes of the engine on to a VSM observer. */
public class ThreatObserverAdapter implements VirusThreatManager.ThreatObserver {
	private final VSMThreatObserver observer;

	public ThreatObserverAdapter(VSMThreatObserver observer) {
		this.observer = observer;
	}

	@Override
	public void added(Threat threat) {
		observer.onAdded(new VSMThreatImpl(threat));
	}

	@Override
	public void removed(Threat threat) {
		observer.onRemoved(new VSMThreatImpl(threat));
	}

	@Override
	public void changed(Threat oldThreat, Threat newThreat) {
		observer.onChanged(new VSMThreatImpl(oldThreat), new VSMThreatImpl(newThreat));
	}
}

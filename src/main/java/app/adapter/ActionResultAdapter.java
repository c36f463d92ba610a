package app.adapter;

import com.zenrivio.dsf.scan.core.Threat;
import com.zenrivio.sdk.vsm.manager.VSMThreatManager.VSMActionResultListener;

import app.manager.api.VirusThreatManager;

/** Hands the result of an engine threat action on to a VSM listener. */
public class ActionResultAdapter implements VirusThreatManager.ThreatActionListener {
	private final VSMActionResultListener listener;

	public ActionResultAdapter(VSMActionResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void onActionResult(String actionType, Threat threat, boolean succeeded, Object userData) {
		listener.onActionResult(ThreatTypeMapper.toVsmActionType(actionType), succeeded);
	}
}

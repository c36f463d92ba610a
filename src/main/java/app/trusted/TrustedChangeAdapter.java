package app.trusted;

import com.zenrivio.sdk.vsm.manager.VSMTrustedThreatManager.VSMTrustedChangeObserver;

import app.manager.api.TrustedAppManager;

/** Hands trusted-app changes of the engine on to a VSM observer. */
public class TrustedChangeAdapter implements TrustedAppManager.TrustedAppListener {
	private final VSMTrustedChangeObserver observer;

	public TrustedChangeAdapter(VSMTrustedChangeObserver observer) {
		this.observer = observer;
	}

	@Override
	public void onTrustedAppChange() {
		observer.onTrustedChange();
	}
}

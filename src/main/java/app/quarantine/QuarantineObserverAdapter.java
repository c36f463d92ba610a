/*
 * Turns a generic change notification into a VSM quarantine-changed callback. The observer gets no
 * detail of what changed, and with a null observer the change is only logged.
 */
package app.quarantine;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.sdk.vsm.manager.VSMQuarantineManager;
import com.zenrivio.utils.ChangeObserver;

public class QuarantineObserverAdapter implements ChangeObserver {
	private final VSMQuarantineManager.VSMQuarantineChangeObserver observer;
	public QuarantineObserverAdapter(VSMQuarantineManager.VSMQuarantineChangeObserver observer){
		this.observer = observer;
	}
	@Override
	public void onChanged() {
		McLog.INSTANCE.d("McsTrustedObsAdapter", "Notifying onQuarantinedChanged:" + (observer != null));
		if(observer!=null){
			observer.onQuarantinedChanged();
		}
	}

}

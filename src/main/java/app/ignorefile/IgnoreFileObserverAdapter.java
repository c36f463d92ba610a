/*
 * Forwards ignore-list changes from the engine to a VSM ignore-file observer, converting each item
 * with IgnoreFileConverter.
 */
package app.ignorefile;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.sdk.vsm.manager.VSMIgnoreFileManager;

import app.manager.api.IgnoreFileManager;

public class IgnoreFileObserverAdapter implements IgnoreFileManager.IgnoreListener {
	private final VSMIgnoreFileManager.VSMIgnoreFileChangeObserver observer;

	public IgnoreFileObserverAdapter(VSMIgnoreFileManager.VSMIgnoreFileChangeObserver observer) {
		super();
		this.observer = observer;
	}

	@Override
	public void onIgnoreChanged(IgnoreFileManager.IgnoredItem item) {
		McLog.INSTANCE.d("McsTrustedObsAdapter", "Notifying onIgnoreFileChange:" + (observer != null)
                + ", with:" + item);
		if(observer!=null){
			// A null item is converted to null and still forwarded; with no observer, only the log
			// line runs.
			observer.onIgnoreFileChange(IgnoreFileConverter.toIgnoredFileInfo(item));
		}
	}
}

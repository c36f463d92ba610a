package app.update;

import com.zenrivio.mcs.engine.McsEnv;
import com.zenrivio.sdk.vsm.manager.VSMUpdateManager;

import app.manager.api.UpdateManager;

/** An engine update request that keeps the VSM request it was made from. */
public class McsUpdateRequest extends UpdateManager.UpdateRequest {
	private final VSMUpdateManager.VSMUpdateRequest request;

	public McsUpdateRequest(VSMUpdateManager.VSMUpdateRequest request, int type, String datVer, String engineVer,
			String unifiedVer, String productVersion, McsEnv.McsProxy proxy, boolean forceUpdate, int retryCount) {
		super(type, datVer, engineVer, unifiedVer, productVersion, null, proxy, forceUpdate, retryCount);
		this.request = request;
	}

	public VSMUpdateManager.VSMUpdateRequest getRequest() {
		return request;
	}
}

package app.trusted;

import com.zenrivio.sdk.vsm.manager.VSMTrustedThreatManager.VSMTrustedObject;

import java.util.ArrayList;
import java.util.List;

import app.manager.api.TrustedAppManager.TrustedApp2;

/** Converts trusted apps between the VSM and the engine forms. */
public final class TrustedObjectMapper {
	private TrustedObjectMapper() {
	}

	public static TrustedApp2 toCoreObject(VSMTrustedObject obj) {
		return obj == null ? null : new TrustedApp2(obj.packageName, obj.appName);
	}

	public static List toVsmList(List coreList) {
		if (coreList == null) {
			return null;
		}
		List<VSMTrustedObject> ret = new ArrayList<>();
		for (Object o : coreList) {
			TrustedApp2 app = (TrustedApp2) o;
			ret.add(new VSMTrustedObject(app.packageName, app.appName));
		}
		return ret;
	}
}

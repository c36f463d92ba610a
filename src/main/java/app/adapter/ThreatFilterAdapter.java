package app.adapter;

import com.zenrivio.dsf.scan.core.Threat;
import com.zenrivio.sdk.vsm.manager.VSMThreatManager.VSMThreatFilter;
import com.zenrivio.vsm.impl.scan.VSMThreatImpl;

import app.manager.api.VirusThreatManager;

/** A VSM threat filter in the engine's form. */
public class ThreatFilterAdapter implements VirusThreatManager.ThreatQueryFilter {
	private final VSMThreatFilter filter;

	public ThreatFilterAdapter(VSMThreatFilter filter) {
		this.filter = filter;
	}

	@Override
	public String getContentType() {
		return ThreatTypeMapper.toContentType(filter.getContentType());
	}

	@Override
	public boolean accept(Threat threat) {
		return filter.accept(new VSMThreatImpl(threat));
	}
}

package app.adapter;

import android.content.Context;

import com.zenrivio.dsf.scan.core.Threat;
import com.zenrivio.dsf.threat.Action;
import com.zenrivio.sdk.vsm.manager.VSMThreatManager.VSMAction;
import com.zenrivio.sdk.vsm.scan.VSMContentType;
import com.zenrivio.vsm.impl.scan.VSMThreatImpl;

import java.util.ArrayList;
import java.util.List;

/** A caller's VSM action run by the engine. Equal when it wraps the same action. */
public class CustomActionAdapter extends Action {
	private final VSMAction action;

	public CustomActionAdapter(Context context, VSMAction action) {
		super(context);
		this.action = action;
	}

	@Override
	public boolean isDestructive() {
		return action.isDestructive();
	}

	@Override
	public String getActionType() {
		return ThreatTypeMapper.toActionType(action.getActionType()).getTypeString();
	}

	@Override
	public List getSupportedContentTypes() {
		List<String> ret = new ArrayList<>();
		for (VSMContentType type : action.getSupportedContentTypes()) ret.add(type.getTypeString());
		return ret;
	}

	@Override
	public String getDescription() {
		return action.getDescription();
	}

	@Override
	public String getDependedActionType(Threat threat) {
		return null;
	}

	@Override
	protected boolean preAction(Threat threat) {
		return true;
	}

	@Override
	protected boolean doAction(Threat threat) {
		return action.doAction(new VSMThreatImpl(threat));
	}

	@Override
	protected boolean postAction(Threat threat) {
		return true;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CustomActionAdapter && ((CustomActionAdapter) o).action == action;
	}

	@Override
	public int hashCode() {
		return action.hashCode();
	}
}

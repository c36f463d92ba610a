package app.threat;

import android.content.Context;

import com.zenrivio.dsf.common.ActionType;
import com.zenrivio.dsf.common.ContentType;
import com.zenrivio.dsf.scan.core.Threat;
import com.zenrivio.dsf.threat.Action;

import java.util.ArrayList;
import java.util.List;

import app.manager.api.TrustedAppManager;

import app.manager.TrustedThreatManagerImpl;

/**
 * Trusts an app flagged as a threat. It is marked destructive and reported as a Trust action.
 */
public class TrustAppAction extends Action {

    private List supportedContentTypes = null;

	public TrustAppAction(Context mContext) {
		super(mContext);
	}

	@Override
	public boolean isDestructive() {
        //Destructive
		return true;
	}

	@Override
	public String getActionType() {
        //We will trust this file if this is executed
		return ActionType.Trust.getTypeString();
	}

	/**
	 * Reads the threat without a null check. A null threat is turned away only in preAction.
	 */
	@Override
	protected boolean doAction(Threat threat) {
        //Trust APP
        TrustedAppManager.TrustedApp2 trustedApp = new TrustedAppManager.TrustedApp2(threat.getInfectedObjID(), threat.getName());
        return TrustedThreatManagerImpl.getInstance(getContext()).addTrustedApp(trustedApp);

	}

	@Override
	public List getSupportedContentTypes() {
        //Supporting apps, SMS and MMS
        if (supportedContentTypes == null) {
            // Lists APP, SMS and MMS, but preAction accepts only APP threats. SMS and MMS threats
            // never pass the pre-check.
            supportedContentTypes = new ArrayList(3);
            supportedContentTypes.add(ContentType.APP.getTypeString());
            supportedContentTypes.add(ContentType.SMS.getTypeString());
            supportedContentTypes.add(ContentType.MMS.getTypeString());
        }

        return supportedContentTypes;
	}

	@Override
	public String getDescription() {
		return "Trust App";
	}

	/**
	 * Accepts only APP objects whose type is Suspicious, PUP_ADWARE, PUP_SPYWARE or PUP. A null
	 * threat or any other type is refused.
	 */
	@Override
	protected boolean preAction(Threat threat) {
        return (threat != null && ContentType.APP.getTypeString().equals(threat.getInfectedObjType())
            && (threat.getType() == Threat.Type.Suspicious || threat.getType() == Threat.Type.PUP_ADWARE
              || threat.getType() == Threat.Type.PUP_SPYWARE || threat.getType() == Threat.Type.PUP ));
	}

	@Override
	protected boolean postAction(Threat threat) {
		return true;
	}

	@Override
	public String getDependedActionType(Threat threat) {
		return null;
	}

}

package app.threat;

import android.content.Context;

import com.zenrivio.dsf.common.ActionType;
import com.zenrivio.dsf.common.ContentType;
import com.zenrivio.dsf.scan.core.Threat;
import com.zenrivio.dsf.threat.Action;

import java.util.ArrayList;
import java.util.List;

import app.manager.ThreatManagerImpl;

import app.manager.api.IgnoreFileManager;
import app.manager.api.IgnoreFileManagerImpl;

/**
 * Restore ignored File Action implementation.
 *
 */
public class RestoreIgnoredFileAction extends Action {

	private List supportedContentTypes = null;

	public RestoreIgnoredFileAction(Context mContext) {
		super(mContext);
	}

	@Override
	public String getActionType() {
		return ActionType.Restore.getTypeString();
	}

	@Override
	public boolean isDestructive() {
        //Non-Destructive
		return false;
	}

	@Override
	protected boolean doAction(Threat threat) {
		//Restore the ignored file
        return IgnoreFileManagerImpl.getInstance(getContext()).removeIgnored(new IgnoreFileManager.IgnoredItem(threat));
	}

	/**
	 * Rejects a null threat and any infected object whose type is not FILE. The constant is on the
	 * left, so a null type gives false rather than an exception.
	 */
	@Override
	protected boolean preAction(Threat threat) {
		//Do a premimary check
		return (threat != null && ContentType.FILE.getTypeString().equals(
				threat.getInfectedObjType()));
	}

	/**
	 * After the restore, records the threat action with flag true. It always reports success,
	 * whatever setThreatAction does.
	 */
	@Override
	protected boolean postAction(Threat threat) {
        //Set threat action
		ThreatManagerImpl.getInstance(getContext()).setThreatAction(true, threat);
		return true;
	}

	@Override
	public List getSupportedContentTypes() {
        //Supporting only FILE content type
        if (supportedContentTypes == null) {
            // Built lazily once and cached for later calls. Only FILE is listed.
            supportedContentTypes = new ArrayList(1);
            supportedContentTypes.add(ContentType.FILE.getTypeString());
        }
       return supportedContentTypes;
        }

    @Override
	public String getDescription() {
		return "Restore Ignore File";
	}

	@Override
	public String getDependedActionType(Threat threat) {
		return null;
	}
}

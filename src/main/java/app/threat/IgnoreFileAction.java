package app.threat;

import android.content.Context;

import com.zenrivio.dsf.common.ActionType;
import com.zenrivio.dsf.common.ContentType;
import com.zenrivio.dsf.scan.core.Threat;
import com.zenrivio.dsf.threat.Action;
import com.zenrivio.utils.FileUtils;

import app.manager.api.IgnoreFileManager;
import app.manager.api.IgnoreFileManagerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Action for threats whose infected object is a file. It is flagged destructive and reported as a
 * Trust action.
 */
public class IgnoreFileAction extends Action {

    private List supportedContentTypes = null;

    public IgnoreFileAction(Context mContext) {
		super(mContext);
	}

	@Override
	public boolean isDestructive() {
        //Destructive
		return true;
	}

	@Override
	public String getActionType() {
        //We will trust this file if this is executed, no longer a threat
		return ActionType.Trust.getTypeString();
	}

	@Override
	protected boolean doAction(Threat threat) {
        //Trust file
        IgnoreFileManager.IgnoredItem item = new IgnoreFileManager.IgnoredItem(threat);
        return IgnoreFileManagerImpl.getInstance(getContext()).addIgnored(item);
	}

	@Override
	public List getSupportedContentTypes() {
        //Only supporting files
        if (supportedContentTypes == null) {
            // Built on first call and then cached, so every caller gets the same list instance. It
            // holds only the FILE type string.
            supportedContentTypes = new ArrayList(1);
            supportedContentTypes.add(ContentType.FILE.getTypeString());
        }

        return supportedContentTypes;
	}

	@Override
	public String getDescription() {
		return "Ignore File";
	}

	@Override
	protected boolean preAction(Threat threat) {
        // A null threat fails the pre-check before any file lookup.
        if (threat == null) {
            return false;
        }
		return !new FileUtils(threat.getInfectedObjID()).isWritable(getContext());
	}

	@Override
	protected boolean postAction(Threat threat) {
		// Nothing runs after doAction, so this always reports success.
		return true;
	}

	@Override
	public String getDependedActionType(Threat threat) {
		return null;
	}
}

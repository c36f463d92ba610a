package com.zenrivio.dsf.threat.actions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zenrivio.dsf.common.ActionType;
import com.zenrivio.dsf.common.ContentType;
import com.zenrivio.dsf.scan.core.Threat;

import java.io.File;

/** Delete the file */
public class DeleteFileAction extends BaseThreatAction {
    public DeleteFileAction(Context context) {
        super(context, ActionType.Delete.getTypeString(), true, "Delete the file", ContentType.FILE);
    }

    @Override
    protected boolean doAction(Threat threat) {
        File file = new File(threat.getInfectedObjID());
        return file.delete() || !file.exists();
    }
}

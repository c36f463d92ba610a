package com.zenrivio.dsf.threat.actions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zenrivio.dsf.common.ActionType;
import com.zenrivio.dsf.common.ContentType;
import com.zenrivio.dsf.scan.core.Threat;

import java.io.File;

/** Delete the file (asynchronous) */
public class AsyncDeleteFileAction extends BaseThreatAction {
    public AsyncDeleteFileAction(Context context) {
        super(context, ActionType.Delete.getTypeString(), true, "Delete the file (asynchronous)", ContentType.FILE);
    }

    @Override
    protected boolean doAction(Threat threat) {
        final File file = new File(threat.getInfectedObjID());
        return async("AsyncDeleteFile", file::delete);
    }
}

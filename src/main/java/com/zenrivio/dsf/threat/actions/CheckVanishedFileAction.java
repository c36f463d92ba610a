package com.zenrivio.dsf.threat.actions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zenrivio.dsf.common.ActionType;
import com.zenrivio.dsf.common.ContentType;
import com.zenrivio.dsf.scan.core.Threat;

import java.io.File;

/** Check that the file is gone */
public class CheckVanishedFileAction extends BaseThreatAction {
    public CheckVanishedFileAction(Context context) {
        super(context, ActionType.CheckVanished.getTypeString(), true, "Check that the file is gone", ContentType.FILE);
    }

    @Override
    protected boolean doAction(Threat threat) {
        return !new File(threat.getInfectedObjID()).exists();
    }
}

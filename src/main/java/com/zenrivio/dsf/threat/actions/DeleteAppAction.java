package com.zenrivio.dsf.threat.actions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zenrivio.dsf.common.ActionType;
import com.zenrivio.dsf.common.ContentType;
import com.zenrivio.dsf.scan.core.Threat;

import java.io.File;

/** Uninstall the app */
public class DeleteAppAction extends BaseThreatAction {
    public DeleteAppAction(Context context) {
        super(context, ActionType.Delete.getTypeString(), false, "Uninstall the app", ContentType.APP);
    }

    @Override
    protected boolean doAction(Threat threat) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + threat.getInfectedObjID()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        return true;
    }
}

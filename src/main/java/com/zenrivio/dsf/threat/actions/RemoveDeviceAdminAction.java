package com.zenrivio.dsf.threat.actions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zenrivio.dsf.common.ActionType;
import com.zenrivio.dsf.common.ContentType;
import com.zenrivio.dsf.scan.core.Threat;

import java.io.File;

/** Ask the user to remove the app as device administrator */
public class RemoveDeviceAdminAction extends BaseThreatAction {
    public RemoveDeviceAdminAction(Context context) {
        super(context, ActionType.RemoveDeviceAdmin.getTypeString(), false, "Ask the user to remove the app as device administrator", ContentType.APP);
    }

    @Override
    protected boolean doAction(Threat threat) {
        Intent intent = new Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        return true;
    }
}

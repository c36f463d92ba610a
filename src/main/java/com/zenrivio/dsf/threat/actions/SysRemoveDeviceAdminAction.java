package com.zenrivio.dsf.threat.actions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zenrivio.dsf.common.ActionType;
import com.zenrivio.dsf.common.ContentType;
import com.zenrivio.dsf.scan.core.Threat;

import java.io.File;

/** Remove the app as device administrator */
public class SysRemoveDeviceAdminAction extends BaseThreatAction {
    public SysRemoveDeviceAdminAction(Context context) {
        super(context, ActionType.RemoveDeviceAdmin.getTypeString(), false, "Remove the app as device administrator", ContentType.APP);
    }

    @Override
    protected boolean doAction(Threat threat) {
        android.app.admin.DevicePolicyManager dpm = (android.app.admin.DevicePolicyManager)
                getContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (dpm == null || dpm.getActiveAdmins() == null) return true;
        boolean ok = true;
        for (android.content.ComponentName admin : dpm.getActiveAdmins()) {
            if (!admin.getPackageName().equals(threat.getInfectedObjID())) continue;
            try {
                dpm.removeActiveAdmin(admin);
            } catch (SecurityException e) {
                ok = false;
            }
        }
        return ok;
    }
}

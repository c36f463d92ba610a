package com.zenrivio.dsf.threat.actions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zenrivio.dsf.common.ActionType;
import com.zenrivio.dsf.common.ContentType;
import com.zenrivio.dsf.scan.core.Threat;

import java.io.File;

/** Check that the app is gone */
public class CheckVanishedAppAction extends BaseThreatAction {
    public CheckVanishedAppAction(Context context) {
        super(context, ActionType.CheckVanished.getTypeString(), true, "Check that the app is gone", ContentType.APP);
    }

    @Override
    protected boolean doAction(Threat threat) {
        try {
            getContext().getPackageManager().getApplicationInfo(threat.getInfectedObjID(), 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}

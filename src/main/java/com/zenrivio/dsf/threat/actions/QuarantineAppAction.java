package com.zenrivio.dsf.threat.actions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zenrivio.dsf.common.ActionType;
import com.zenrivio.dsf.common.ContentType;
import com.zenrivio.dsf.scan.core.Threat;

import java.io.File;

/** Quarantine the app */
public class QuarantineAppAction extends BaseThreatAction {
    public QuarantineAppAction(Context context) {
        super(context, ActionType.Quarantine.getTypeString(), true, "Quarantine the app", ContentType.APP);
    }

    @Override
    protected boolean doAction(Threat threat) {
        return com.zenrivio.dsf.threat.quarantine.QuarantineManager.getInstance(getContext())
                .quarantineApplication(new com.zenrivio.dsf.threat.quarantine.QuarantineManager.QuarantinedThreat(threat));
    }
}

package com.zenrivio.dsf.threat.actions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zenrivio.dsf.common.ActionType;
import com.zenrivio.dsf.common.ContentType;
import com.zenrivio.dsf.scan.core.Threat;

import java.io.File;

/** Delete the message */
public class DeleteMessageAction extends BaseThreatAction {
    public DeleteMessageAction(Context context) {
        super(context, ActionType.Delete.getTypeString(), true, "Delete the message", ContentType.SMS, ContentType.MMS);
    }

    @Override
    protected boolean doAction(Threat threat) {
        try {
            return getContext().getContentResolver().delete(messageUri(threat), null, null) > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }
}

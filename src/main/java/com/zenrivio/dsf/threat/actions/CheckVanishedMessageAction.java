package com.zenrivio.dsf.threat.actions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zenrivio.dsf.common.ActionType;
import com.zenrivio.dsf.common.ContentType;
import com.zenrivio.dsf.scan.core.Threat;

import java.io.File;

/** Check that the message is gone */
public class CheckVanishedMessageAction extends BaseThreatAction {
    public CheckVanishedMessageAction(Context context) {
        super(context, ActionType.CheckVanished.getTypeString(), true, "Check that the message is gone", ContentType.SMS, ContentType.MMS);
    }

    @Override
    protected boolean doAction(Threat threat) {
        try (android.database.Cursor c = getContext().getContentResolver().query(messageUri(threat),
                new String[]{"_id"}, null, null, null)) {
            return c == null || !c.moveToFirst();
        } catch (RuntimeException e) {
            return false;
        }
    }
}

package com.zenrivio.dsf.threat.actions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zenrivio.dsf.common.ActionType;
import com.zenrivio.dsf.common.ContentType;
import com.zenrivio.dsf.scan.core.Threat;

import java.io.File;

/** Delete the message (asynchronous) */
public class AsyncDeleteMessageAction extends BaseThreatAction {
    public AsyncDeleteMessageAction(Context context) {
        super(context, ActionType.Delete.getTypeString(), true, "Delete the message (asynchronous)", ContentType.SMS, ContentType.MMS);
    }

    @Override
    protected boolean doAction(Threat threat) {
        final Uri uri = messageUri(threat);
        return async("AsyncDeleteMessage", () -> deleteMessage(uri));
    }

    private int deleteMessage(Uri uri) {
        try {
            return getContext().getContentResolver().delete(uri, null, null);
        } catch (Exception e) {
            return 0;
        }
    }
}

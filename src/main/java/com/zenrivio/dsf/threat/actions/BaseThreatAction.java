package com.zenrivio.dsf.threat.actions;

import android.content.Context;
import android.net.Uri;
import android.provider.Telephony;

import com.zenrivio.dsf.common.ContentType;
import com.zenrivio.dsf.scan.core.Threat;
import com.zenrivio.dsf.threat.Action;

import java.util.Arrays;
import java.util.List;

/** What the threat actions share: type, description, the content types they handle. */
abstract class BaseThreatAction extends Action {
    private final String type;
    private final boolean destructive;
    private final String description;
    private final List<String> contentTypes;

    BaseThreatAction(Context context, String type, boolean destructive, String description, ContentType... types) {
        super(context);
        this.type = type;
        this.destructive = destructive;
        this.description = description;
        String[] names = new String[types.length];
        for (int i = 0; i < types.length; i++) names[i] = types[i].getTypeString();
        this.contentTypes = Arrays.asList(names);
    }

    /** The provider row of an SMS or MMS threat. */
    static Uri messageUri(Threat threat) {
        Uri base = ContentType.MMS.getTypeString().equals(threat.getInfectedObjType())
                ? Telephony.Mms.CONTENT_URI : Telephony.Sms.CONTENT_URI;
        return Uri.withAppendedPath(base, threat.getInfectedObjID());
    }

    /** Runs the work on its own thread; the action itself counts as done once started. */
    static boolean async(String name, Runnable work) {
        new Thread(work, name).start();
        return true;
    }

    @Override
    public boolean isDestructive() {
        return destructive;
    }

    @Override
    public String getActionType() {
        return type;
    }

    @Override
    public List getSupportedContentTypes() {
        return contentTypes;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getDependedActionType(Threat threat) {
        return null;
    }

    @Override
    protected boolean preAction(Threat threat) {
        return true;
    }

    @Override
    protected boolean postAction(Threat threat) {
        return true;
    }
}

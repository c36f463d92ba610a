package com.zenrivio.dsf.threat;

import android.content.Context;

import com.zenrivio.dsf.scan.core.Threat;

import java.util.List;

/**
 * Something done to a threat (delete, trust, quarantine, ...). perform runs preAction, then
 * doAction, then postAction, and succeeds only if all three do; the action applies only to threats
 * of its supported content types.
 */
public abstract class Action {
    private final Context context;

    protected Action(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    protected Context getContext() {
        return context;
    }

    public abstract boolean isDestructive();

    public abstract String getActionType();

    public abstract List getSupportedContentTypes();

    public abstract String getDescription();

    /** Type of the action that must run on the threat before this one, or null. */
    public abstract String getDependedActionType(Threat threat);

    protected abstract boolean preAction(Threat threat);

    protected abstract boolean doAction(Threat threat);

    protected abstract boolean postAction(Threat threat);

    public boolean isSupported(Threat threat) {
        final List types = getSupportedContentTypes();
        return threat != null && types != null && types.contains(threat.getInfectedObjType());
    }

    public final boolean perform(Threat threat) {
        return isSupported(threat) && preAction(threat) && doAction(threat) && postAction(threat);
    }
}

package com.zenrivio.dsf.threat;

import android.content.Context;

import com.zenrivio.dsf.scan.core.Threat;

import java.util.ArrayList;
import java.util.List;

/** Holds one instance of each registered action; of those that apply, the highest priority wins. */
public class SingleInstanceActionFactory implements ThreatManager.ActionFactory {
    private final Context context;
    private final List<Action> actions = new ArrayList<>();
    private final List<Integer> priorities = new ArrayList<>();

    public SingleInstanceActionFactory(Context context) {
        this.context = context;
    }

    public synchronized void registerAction(Action action, int priority) {
        if (action == null || actions.contains(action)) return;
        actions.add(action);
        priorities.add(priority);
    }

    @Override
    public synchronized Action getAction(String actionType, Threat threat) {
        Action best = null;
        int bestPriority = Integer.MIN_VALUE;
        for (int i = 0; i < actions.size(); i++) {
            final Action a = actions.get(i);
            if (a.getActionType().equals(actionType) && a.isSupported(threat) && priorities.get(i) > bestPriority) {
                best = a;
                bestPriority = priorities.get(i);
            }
        }
        return best;
    }
}

package com.zenrivio.sdk.wp.core.rule;

import android.content.Context;

/** Builds the chain of URL rules: the pre-check (skip own pages) first, then the GTI risk rule. */
public final class RulesBuilder {
    private static final RulesBuilder INSTANCE = new RulesBuilder();

    private RulesBuilder() {
    }

    public static RulesBuilder getInstance() {
        return INSTANCE;
    }

    /** policy 0 is the default protection, 1 a stored custom policy; both rate URLs with the same chain. */
    public BaseRuleProcessor getRuleProcessor(Context context, int policy) {
        BaseRuleProcessor first = new PreCheckRuleProcessor(context);
        first.setBreakOnError(true);
        RiskTypeRuleProcessor risk = new RiskTypeRuleProcessor(context);
        risk.setBreakOnError(true);
        first.appendNextTask(risk);
        return first;
    }
}

package com.android.mcafee.purchase.data;

/** The subscription plans the catalog knows, by their catalog names. */
public enum Plan {
    BASIC("Basic"),
    ADVANCED("Advanced"),
    ADVANCEDPLUS("AdvancedPlus"),
    FREE("Free"),
    NONE("None");

    private final String planName;

    Plan(String planName) {
        this.planName = planName;
    }

    public String getPlanName() {
        return planName;
    }

    public boolean isAdvancedPlus() {
        return this == ADVANCEDPLUS;
    }

    public boolean isAdvanced() {
        return this == ADVANCED;
    }

    public boolean isAdvancedOrAdvancedPlus() {
        return this == ADVANCED || this == ADVANCEDPLUS;
    }
}

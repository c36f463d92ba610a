package com.android.mcafee.flow;

/** Where in the app the user is; its category names the flow in analytics. */
public enum FlowState {
    ONBOARDING("onboarding"), DASHBOARD("dashboard"), SERVICES("services"), SETTINGS("settings");

    private final String category;

    FlowState(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }
}

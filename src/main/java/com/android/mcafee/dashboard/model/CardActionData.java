package com.android.mcafee.dashboard.model;

import android.os.Bundle;

/** What the dashboard passes with a tap or a dismissal (e.g. "hero_card_cancelled"). */
public class CardActionData {
    private final Bundle bundle;

    public CardActionData(Bundle bundle) { this.bundle = bundle; }

    public Bundle getBundle() { return bundle; }
}

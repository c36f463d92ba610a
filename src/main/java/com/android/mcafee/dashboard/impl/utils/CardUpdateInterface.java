package com.android.mcafee.dashboard.impl.utils;

import com.android.mcafee.dashboard.model.CardContext;
import com.android.mcafee.dashboard.model.CardWithContext;

/** One card list of the dashboard, as the change handler edits it. */
public interface CardUpdateInterface {
    int getSize();

    CardContext getCardContextAt(int index);

    CardWithContext removeAt(int index);

    void add(int index, CardWithContext cardWithContext);
}

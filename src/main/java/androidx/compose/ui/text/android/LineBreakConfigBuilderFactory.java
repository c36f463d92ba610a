package androidx.compose.ui.text.android;

import android.graphics.text.LineBreakConfig;

public final class LineBreakConfigBuilderFactory {
    /**
     * Each call returns a new LineBreakConfig builder with nothing configured yet.
     */
    public static LineBreakConfig.Builder createLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }
}

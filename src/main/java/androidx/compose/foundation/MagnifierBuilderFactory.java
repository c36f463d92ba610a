package androidx.compose.foundation;

import android.view.View;
import android.widget.Magnifier;

public final class MagnifierBuilderFactory {
    /**
     * Each call returns a new Magnifier builder bound to the given view.
     */
    public static Magnifier.Builder createMagnifierBuilder(View view) {
        return new Magnifier.Builder(view);
    }
}

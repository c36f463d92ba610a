package androidx.compose.foundation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

import com.fullstory.FS;

public final class EdgeEffectFactory {
    /**
     * Builds a platform EdgeEffect and passes it to FS, which may return a wrapper in its place.
     */
    public static EdgeEffect createEdgeEffect(Context context, AttributeSet attributeSet) {
        return FS.maybeWrapEdgeEffect(new EdgeEffect(context, attributeSet), context, attributeSet);
    }
}

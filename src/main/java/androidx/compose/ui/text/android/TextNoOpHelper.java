package androidx.compose.ui.text.android;

public final class TextNoOpHelper {
    /**
     * Empty body, so calling it has no side effects and returns at once.
     */
    public static void noOp() {
    }
}

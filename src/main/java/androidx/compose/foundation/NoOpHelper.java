package androidx.compose.foundation;

public final class NoOpHelper {
    /**
     * Empty body, so calling it has no side effects and returns at once.
     */
    public static void noOp() {
    }
}

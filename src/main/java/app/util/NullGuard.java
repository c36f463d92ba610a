package app.util;

public abstract class NullGuard {
  // Any non-null value is rejected as an invalid cast target.
  public static void requireNull(Object object) {
    if (object != null) {
      // Thrown with no message, so callers get only the exception type.
      throw new ClassCastException();
    }
  }
}

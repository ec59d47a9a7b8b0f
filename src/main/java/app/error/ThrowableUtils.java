package app.error;

/**
 * Gives access to the throwable held by a {@link ThrowableProvider}.
 */

public final class ThrowableUtils {

  /**
   * This gives public access to the protected getThrowable, and a null provider throws
   * NullPointerException.
   */
  public static Throwable unwrap(ThrowableProvider throwableProvider) {
    return throwableProvider.getThrowable();
  }
}

package app.error;

/**
 * Supplies a {@link Throwable} through {@link #getThrowable()}.
 */

public abstract class ThrowableProvider {
  protected ThrowableProvider() {}

  /**
   * It is protected, so code outside this package reaches it through ThrowableUtils.unwrap.
   */
  protected abstract Throwable getThrowable();
}

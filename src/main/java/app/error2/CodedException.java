/*
 * Unchecked exception base that carries an integer error code with its message, set once at
 * construction.
 */
package app.error2;

public abstract class CodedException extends RuntimeException {

  private int errorCode;

  public CodedException(int errorCode, String errorMessage) {
    super(errorMessage);
    setErrorCode(errorCode);
  }

  private void setErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }

  public int getErrorCode() {
    return errorCode;
  }
}

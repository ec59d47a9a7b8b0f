/*
 * Concrete coded exception that hands its code and message straight to the base.
 */
package app.error2;

public class ErrorCodeException extends CodedException{

    public ErrorCodeException(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}

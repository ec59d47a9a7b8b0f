/*
 * Stand-in for au.com.gridstone.rxstore:rxstore 6.0.2 (not served by Maven Central): thrown when a
 * stored value cannot be written or read back.
 */
package au.com.gridstone.rxstore;

public class ConverterException extends RuntimeException {
    public ConverterException(Throwable cause) {
        super(cause);
    }

    public ConverterException(String message) {
        super(message);
    }
}

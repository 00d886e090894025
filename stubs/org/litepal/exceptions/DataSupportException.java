// Stand-in for LitePal 1.6 (org.litepal.exceptions.DataSupportException), not served by any registry.
package org.litepal.exceptions;

public class DataSupportException extends RuntimeException {
    public DataSupportException(String message) {
        super(message);
    }

    public DataSupportException(String message, Throwable cause) {
        super(message, cause);
    }
}

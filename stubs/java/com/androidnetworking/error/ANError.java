// Stand-in for Fast Android Networking: the error given to a request's listener, written for this project's callers.
package com.androidnetworking.error;

/**
 * A failed request. A connection failure carries a cause whose own cause is the IOException;
 * an HTTP error status or a parse failure carries no cause.
 */
public class ANError extends Exception {

    /**
     * Lacks the library's getErrorCode and getErrorBody.
     */
    public ANError(String message) {
        super(message);
    }

    public ANError(String message, Throwable cause) {
        super(message, cause);
    }
}

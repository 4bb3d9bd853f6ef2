package com.telvozo.basic;

/**
 * Checked exception of the data layer and of the parsers.
 */
public class BasicException extends Exception {

    /**
     * Used where the failure has no underlying exception to keep.
     */
    public BasicException(String message) {
        super(message);
    }

    /**
     * Keeps the JDBC error as the cause, so its stack trace is not lost.
     */
    public BasicException(String message, Throwable cause) {
        super(message, cause);
    }
}

/*
 * Stand-in for the HTTP library (it can't be had): thrown when the response text could not be parsed.
 */
package com.letv.http.exception;

public class ParseFailedException extends Exception {

    public ParseFailedException(String message) {
        super(message);
    }

    public ParseFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}

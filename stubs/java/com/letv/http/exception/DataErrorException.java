/*
 * Stand-in for the HTTP library (it can't be had): thrown when the response text is not usable data.
 */
package com.letv.http.exception;

public class DataErrorException extends Exception {

    public DataErrorException(String message) {
        super(message);
    }
}

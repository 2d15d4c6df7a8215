/*
 * Stand-in for the HTTP library (it can't be had): thrown when the data has not changed since the last request.
 */
package com.letv.http.exception;

public class DataUnchangedException extends Exception {

    public DataUnchangedException(String message) {
        super(message);
    }
}

/*
 * Stand-in for the HTTP library (it can't be had): thrown when the response carried no data.
 */
package com.letv.http.exception;

public class DataNullException extends Exception {

    public DataNullException(String message) {
        super(message);
    }
}

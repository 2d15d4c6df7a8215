/*
 * Stand-in for the HTTP library (it can't be had): thrown when the server could not be reached or the connection broke.
 */
package com.letv.http.exception;

public class NetworkException extends Exception {

    public NetworkException(String message) {
        super(message);
    }
}

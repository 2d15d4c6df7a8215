/*
 * Stand-in for the HTTP library (it can't be had): thrown when the server answered with a status the client refuses.
 */
package com.letv.http.exception;

public class ResponseStatusException extends Exception {

    public ResponseStatusException(String message) {
        super(message);
    }
}

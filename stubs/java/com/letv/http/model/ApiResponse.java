/*
 * Stand-in for the HTTP library's parsed-result type (the library can't be had): the marker that
 * every parsed bean implements.
 */
package com.letv.http.model;

public interface ApiResponse extends java.io.Serializable {
}

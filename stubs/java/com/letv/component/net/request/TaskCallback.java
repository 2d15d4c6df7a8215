/*
 * Stand-in for the player component's network library (it can't be had): the callback a request
 * task reports its outcome to. code 0 is success (result holds the parsed bean), 1 a data error,
 * 2 a connection error, 3 no network.
 */
package com.letv.component.net.request;

public interface TaskCallback {

    void onResult(int code, String message, Object result);
}

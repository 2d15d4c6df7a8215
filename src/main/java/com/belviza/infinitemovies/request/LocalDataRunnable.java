/*
 * Hands locally loaded data back to its request by calling loadLocalDataComplete when run, so the
 * call can be posted as a Runnable.
 */
package com.belviza.infinitemovies.request;

import com.letv.http.model.ApiResponse;

class LocalDataRunnable implements Runnable {

    final BaseRequest request;
    final ApiResponse data;

    LocalDataRunnable(BaseRequest request, ApiResponse data) {
        this.request = request;
        this.data = data;
    }

    @Override
    public void run() {
        request.loadLocalDataComplete(data);
    }

}

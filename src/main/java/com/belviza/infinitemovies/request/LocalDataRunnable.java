package com.belviza.infinitemovies.request;

import com.letv.a.a.a_2;

class LocalDataRunnable implements Runnable {

    final BaseRequest request;
    final a_2 data;

    LocalDataRunnable(BaseRequest request, a_2 data) {
        this.request = request;
        this.data = data;
    }

    @Override
    public void run() {
        request.loadLocalDataComplete(data);
    }

}

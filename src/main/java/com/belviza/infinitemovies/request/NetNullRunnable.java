/*
 * Runnable wrapper that, when run, may call the request's netNull; the isLocalSucceed check
 * decides whether it fires.
 */
package com.belviza.infinitemovies.request;

class NetNullRunnable implements Runnable {

    final BaseRequest request;

    NetNullRunnable(BaseRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        if (!request.isLocalSucceed) {// 如果本地数据没有正确返回，才执行网络NULL方法回调
            request.netNull();
        }
    }

}

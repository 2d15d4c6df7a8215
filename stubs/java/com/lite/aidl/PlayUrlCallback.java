/*
 * Stand-in for the lite player app's callback interface (an AIDL interface of another app, which
 * can't be had): the interface and its Binder Stub, through which LiteService answers
 * requestPlayUrl. In one process only, like LitePlayService.
 */
package com.lite.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface PlayUrlCallback extends IInterface {

    void onPlayUrl(String playUrl) throws RemoteException;

    void onFailed(String message) throws RemoteException;

    abstract class Stub extends Binder implements PlayUrlCallback {
        private static final String DESCRIPTOR = "com.lite.aidl.PlayUrlCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

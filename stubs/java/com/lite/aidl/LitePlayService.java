/*
 * Stand-in for the lite player app's service interface (an AIDL interface of another app, which
 * can't be had): the interface and its Binder Stub, which LiteService serves. The stand-in works in
 * one process only: a client casts the IBinder from onBind to this interface.
 */
package com.lite.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface LitePlayService extends IInterface {

    int getPid() throws RemoteException;

    void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble,
                    String aString) throws RemoteException;

    String requestPlayUrl(String cloudId, PlayUrlCallback callback) throws RemoteException;

    void savePlayRecord(String aid, String name, String site, String vid, long seekHistory,
                        String porder, String vt) throws RemoteException;

    abstract class Stub extends Binder implements LitePlayService {
        private static final String DESCRIPTOR = "com.lite.aidl.LitePlayService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
